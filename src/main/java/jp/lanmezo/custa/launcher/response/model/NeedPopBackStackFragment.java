package jp.lanmezo.custa.launcher.response.model;

/*
 * Notice need pop back stack fragment
 */

public class NeedPopBackStackFragment {

    /**
     * Carries no data; only its type signals the pop.
     */
    public NeedPopBackStackFragment(){
    }
}

package jp.lanmezo.custa.launcher.response.model;

/*
 * Notice need search by keyword
 */

public class NeedSearchByKeyword {

    public String keyword;

    /**
     * Event object carrying the keyword for a keyword search.
     */
    public NeedSearchByKeyword(String keyword){
        this.keyword = keyword;
    }
}

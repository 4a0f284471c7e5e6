package jp.lanmezo.custa.launcher.response.model;

/*
 * Notice need app search by keyword
 */

public class NeedAppSearch {
    public String keyword;

    /**
     * Event object carrying the keyword for an app search.
     */
    public NeedAppSearch(String keyword){
        this.keyword = keyword;
    }
}

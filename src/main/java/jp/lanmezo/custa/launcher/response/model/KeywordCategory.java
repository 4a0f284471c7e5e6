/*
 * Holds one keyword category, pairing a name with its numeric id.
 */
package jp.lanmezo.custa.launcher.response.model;

public class KeywordCategory {
    public String name;
    public int id;
}

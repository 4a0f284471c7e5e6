/*
 * Wraps the list of keyword categories in one field.
 */
package jp.lanmezo.custa.launcher.response;

import java.util.List;

import jp.lanmezo.custa.launcher.response.model.KeywordCategory;

public class GetCategoryKeywordsResponse {
    public List<KeywordCategory> keywords;
}

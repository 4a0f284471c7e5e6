/*
 * Checks the defaults WallpaperSearch gives when nothing is saved, then checks that options saved
 * through saveSearchOption are read back unchanged.
 */
package jp.lanmezo.custa.launcher.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.lanmezo.custa.launcher.api.GetRankingImageListRequest;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSearchTest {

    @Test
    public void defaultsWhenNothingSavedThenSavedOptionsReadBack() {
        WallpaperSearch defaults = WallpaperSearch.getSearchOption();
        assertEquals("photo", defaults.imageType);
        // By default, people is stored as the ordinal of NoPeople.
        assertEquals(GetRankingImageListRequest.People.NoPeople.ordinal(), defaults.people);
        assertEquals("pop", defaults.sortOrder);
        // The default keyword is empty.
        assertEquals("", defaults.keyword);

        WallpaperSearch.saveSearchOption(new WallpaperSearch("illust", 0, "new", "sea"));
        WallpaperSearch saved = WallpaperSearch.getSearchOption();
        assertEquals("illust", saved.imageType);
        assertEquals(0, saved.people);
        assertEquals("new", saved.sortOrder);
        assertEquals("sea", saved.keyword);
    }
}

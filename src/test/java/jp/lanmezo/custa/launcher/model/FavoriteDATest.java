/*
 * Tests FavoriteDA's static store of favourite image ids and their URLs on Robolectric's database,
 * covering inserts, lookups, duplicates, deletes and special characters.
 */
package jp.lanmezo.custa.launcher.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FavoriteDATest {

    @Test
    public void storesFindsRefusesDuplicatesAndDeletes() {
        FavoriteDA.insert(new FavoriteDAO("img1", "http://x/1.png"));
        FavoriteDA.insert(new FavoriteDAO("img2", "http://x/2.png"));
        // The id img1 is already stored, so this insert is refused.
        FavoriteDA.insert(new FavoriteDAO("img1", "http://x/other.png"));

        assertEquals(2, FavoriteDA.getCountAll());
        // The first URL is kept after the duplicate insert.
        assertEquals("http://x/1.png", FavoriteDA.getSelectOne("img1").imageUrl);
        assertNull(FavoriteDA.getSelectOne("missing"));

        // Only img1 is removed, which leaves img2.
        FavoriteDA.deleteOne("img1");
        assertNull(FavoriteDA.getSelectOne("img1"));
        assertEquals(1, FavoriteDA.getCountAll());

        FavoriteDA.deleteAll();
        assertEquals(0, FavoriteDA.getCountAll());
    }

    @Test
    public void valueWithQuoteIsStoredAsParameter() {
        // An id with a single quote is stored and read back as given.
        FavoriteDA.insert(new FavoriteDAO("it's", "u"));
        assertEquals("u", FavoriteDA.getSelectOne("it's").imageUrl);
    }
}

/*
 * Pins AppsCustomizePagedView's page-count and cell-span arithmetic to worked examples, including
 * the boundary where, with 20 as the second argument, 20 items still give one page and 21 give
 * two, and the empty case also gives one page.
 */
package jp.lanmezo.custa.launcher.view.pagedview;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AppsCustomizePagedViewTest {

    @Test
    public void pagesForItemCountAndWidgetCellSpans() {
        assertEquals(1, AppsCustomizePagedView.pageCount(0, 20));
        assertEquals(1, AppsCustomizePagedView.pageCount(20, 20));
        assertEquals(2, AppsCustomizePagedView.pageCount(21, 20));
        assertEquals(1, AppsCustomizePagedView.cellSpan(10, 1f));
        assertEquals(4, AppsCustomizePagedView.cellSpan(250, 1f));
        assertEquals(4, AppsCustomizePagedView.cellSpan(500, 2f));
    }
}

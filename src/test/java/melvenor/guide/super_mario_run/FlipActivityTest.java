/*
 * Robolectric tests of FlipActivity, the chapter reader, each opened through Host.openReader by
 * tapping a row of the main list. They check the toolbar title, the HTML loaded into the WebView,
 * the "n/total" counter and bottom bar, and how many StartApp ads the Ads log records as pages
 * flip or the reader closes.
 */
package melvenor.guide.super_mario_run;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static melvenor.guide.super_mario_run.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlipActivityTest {
    /**
     * The cast fails if the id names a view that is not a TextView.
     */
    static String text(FlipActivity reader, int id) {
        return ((TextView) reader.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric's WebView shadow records the last loadDataWithBaseURL call; its data is the
     * current chapter's HTML page.
     */
    static String page(FlipActivity reader) {
        return shadowOf((WebView) reader.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void readerShowsTitleAndChapterPages() throws Exception {
        FlipActivity reader = openReader(webApiData(), 0);
        assertEquals("Getting Started", text(reader, R.id.toolbar_title));
        assertTrue(page(reader).contains("<h2>The Basics</h2><p>Your runner moves on its own. <b>Tap</b>"));
        assertEquals("1/3", text(reader, R.id.bar_title));
        assertTrue(reader.findViewById(R.id.bottom_bar).isShown());
    }

    @Test
    public void nextAndBackFlipWithAdsOnOddPagesAndAtEnds() throws Exception {
        FlipActivity reader = openReader(webApiData(), 0);
        View back = reader.findViewById(R.id.bar_back);
        View next = reader.findViewById(R.id.bar_next);
        // The expected counts trace the rule under test. Back on page 1 stays put but adds an ad
        // (1). 1→2 adds one (2). 2→3 adds none (2). Next on page 3 stays put but adds one (3). 3→2
        // adds one (4).
        back.performClick();
        assertEquals("1/3", text(reader, R.id.bar_title));
        assertEquals(1, adsShown());
        next.performClick();
        assertEquals("2/3", text(reader, R.id.bar_title));
        assertEquals(2, adsShown());
        next.performClick();
        assertEquals("3/3", text(reader, R.id.bar_title));
        assertTrue(page(reader).contains("<h2>Lives</h2>"));
        assertEquals(2, adsShown());
        next.performClick();
        assertEquals("3/3", text(reader, R.id.bar_title));
        assertEquals(3, adsShown());
        back.performClick();
        assertEquals("2/3", text(reader, R.id.bar_title));
        assertEquals(4, adsShown());
    }

    @Test
    public void bottomBarHiddenWithOneChapterOrNone() throws Exception {
        assertEquals(View.GONE, openReader(webApiData(), 2).findViewById(R.id.bottom_bar).getVisibility());
        // CACHE's only article has an empty chapter list. With no pages, the bar is gone and no
        // WebView is created at all.
        FlipActivity empty = openReader(MainActivityTest.CACHE, 0);
        assertEquals(View.GONE, empty.findViewById(R.id.bottom_bar).getVisibility());
        assertNull(empty.findViewById(R.id.web_view));
    }

    @Test
    public void closeAndBackFinishWithAnAd() throws Exception {
        FlipActivity reader = openReader(webApiData(), 1);
        reader.findViewById(R.id.toolbar_btn_close).performClick();
        assertTrue(reader.isFinishing());
        // A fresh reader is opened, so back is checked separately from close. The final 2 means
        // each exit showed one ad.
        reader = openReader(webApiData(), 1);
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
        assertEquals(2, adsShown());
    }
}

/*
 * Builds each of three activities under Robolectric and checks that its WebView loaded the URL
 * from the matching string resource with JavaScript and DOM storage on. It then feeds progress
 * values to the web chrome client and checks that the title shows a loading text while the load is
 * partial and the app's name once it is complete.
 */
package zdx.tvelevira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Test
    public void eachPageLoadsWithScriptsAndStorageAndTitlesItselfWhenDone() {
        Class<?>[] screens = {MediaPlayerDemo_Audio.class, VideoViewDemo.class, MediaPlayerDemo.class};
        // The entries pair with screens by index, so both arrays must keep the same length and
        // order.
        int[] pages = {R.string.page1, R.string.page2, R.string.page3};
        for (int i = 0; i < screens.length; i++) {
            // setup() takes the activity through create, start and resume, so the page load has
            // been requested before the asserts run.
            Activity page = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            WebView web = (WebView) page.findViewById(R.id.wvDisplay);
            ShadowWebView shadow = shadowOf(web);
            assertEquals(page.getString(pages[i]), shadow.getLastLoadedUrl());
            assertTrue(web.getSettings().getJavaScriptEnabled());
            assertTrue(web.getSettings().getDomStorageEnabled());

            // Any value below 100 counts as a partial load; 100 marks it done.
            shadow.getWebChromeClient().onProgressChanged(web, 50);
            assertEquals("Carregando...", page.getTitle().toString());
            shadow.getWebChromeClient().onProgressChanged(web, 100);
            assertEquals(page.getString(R.string.vitamio_demo_name), page.getTitle().toString());
        }
    }
}

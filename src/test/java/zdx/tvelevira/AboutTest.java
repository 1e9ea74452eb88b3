/*
 * Opens the About screen under Robolectric while a StationServer is serving. It checks that the
 * screen shows the station's id, name and company text, then loads a logo whose bitmap is 160
 * pixels wide.
 */
package zdx.tvelevira;

import static org.junit.Assert.assertEquals;
import static zdx.tvelevira.Host.waitFor;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import station.StationServer;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutShowsTheStationsIdNameCompanyAndLogo() throws Exception {
        StationServer station = Host.startStation();
        try {
            Activity about = Robolectric.buildActivity(About.class).setup().get();
            assertEquals("1", ((TextView) about.findViewById(R.id.uid)).getText().toString());
            assertEquals("Rádio e TV", ((TextView) about.findViewById(R.id.name)).getText().toString());
            assertEquals("Rádio e TV Comunicações", ((TextView) about.findViewById(R.id.empresa)).getText().toString());
            ImageView logo = (ImageView) about.findViewById(R.id.logo);
            // The logo comes from a fetch on another thread, so waitFor keeps running the main
            // looper until the view holds a BitmapDrawable.
            waitFor(() -> logo.getDrawable() instanceof BitmapDrawable);
            assertEquals(160, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
        } finally {
            // Stopping in finally shuts the server down even when an assertion fails.
            station.stop();
        }
    }
}

package zdx.tvelevira;

import static org.robolectric.Shadows.shadowOf;
import static zdx.tvelevira.Host.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import station.StationServer;

/**
 * The start run (README), not a test: with the station stand-in serving, the app's launcher
 * activity from the manifest is started under Robolectric as Android starts it, and the run plays
 * Android's part (the service and activity starts the app asks for, time passing) until the radio
 * screen shows the station's song title.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StationServer station = Host.startStation();
        try {
            BroadcastService service = null;
            Activity screen = null;
            // The first activity is the manifest's launcher, as Android would pick it.
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Each screen may start another; the loop ends when one starts none.
            while (next != null) {
                System.out.println("Android starts " + next.getComponent().getClassName());
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                // Starts from every screen go to the same service, so one player runs throughout.
                service = Host.runStartedServices(service);
                // Three seconds covers the splash delay before it forwards.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                next = shadowOf(app).getNextStartedActivity();
            }
            TextView title = (TextView) screen.findViewById(R.id.view_main_text_meta_title);
            // The title appears only once the stream's title has arrived.
            waitFor(() -> title.getText().length() > 0);
            System.out.println(screen.getClass().getSimpleName() + " plays the station, now: " + title.getText());
        } finally {
            station.stop();
        }
    }
}

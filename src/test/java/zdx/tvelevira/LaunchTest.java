/*
 * Follows the manifest's launch intent to Splash. Splash starts BroadcastService, shows its layout
 * for three seconds, then opens Demo_Audio and finishes. A saved "key" of false makes it skip
 * straight to the radio. Without a network it opens Pop instead, whose message mentions internet.
 */
package zdx.tvelevira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The package manager's launch intent must name Splash, so the test starts what the
        // manifest starts.
        assertEquals(Splash.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Splash.class, intent).setup().get();
    }

    @Test
    public void splashShowsForThreeSecondsThenLaterLaunchesGoStraightToRadio() {
        Activity splash = launch();
        assertEquals(BroadcastService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
        // At 2900 ms nothing has started; the next 100 ms reach the three-second mark where
        // Demo_Audio is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Demo_Audio.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The radio screen saved that it is playing: no splash this time.
        app.getSharedPreferences(Splash.PREFS_NAME, 0).edit().putBoolean("key", false).commit();
        // After the preference write, Demo_Audio is started with only REORDER_TO_FRONT, bringing
        // an existing radio screen forward, and Splash sets no content and finishes.
        Activity again = launch();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(Demo_Audio.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, next.getFlags());
        assertEquals(0, ((ViewGroup) again.findViewById(android.R.id.content)).getChildCount());
        assertTrue(again.isFinishing());
    }

    @Test
    public void withoutNetworkOnlyPopOpensAndSaysThereIsNoConnection() {
        // A null active network is how the shadow ConnectivityManager reports no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity splash = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent pop = shadowOf(splash).getNextStartedActivity();
        assertEquals(Pop.class.getName(), pop.getComponent().getClassName());
        // Only Pop starts; Demo_Audio must not follow it.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());

        Activity screen = Robolectric.buildActivity(Pop.class, pop).setup().get();
        // Pop's content holds a TextView as its first child, and its text must mention internet.
        TextView message = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(message.getText().toString().contains("internet"));
    }
}

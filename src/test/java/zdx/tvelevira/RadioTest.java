/*
 * Tests the radio screen Demo_Audio and BroadcastService against a StationServer whose stream
 * carries the title read from title.txt. Services the app starts are run by hand through
 * Host.runStartedServices and kept in the service field, so every start reaches the same instance.
 * The "desligar" extra is 1 to play and 2 to stop, as the starts and the stop and exit buttons
 * show. Broadcasts, the "META" and "key" preferences, the notification and the views are checked,
 * with waits and sleeps because the player works on other threads.
 */
package zdx.tvelevira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zdx.tvelevira.Host.waitFor;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import station.StationServer;

@RunWith(RobolectricTestRunner.class)
public class RadioTest {

    /**
     * The stream address the radio screen must send as sentAudioLink.
     */
    private static final String STREAM = "http://127.0.0.1:8089/stream";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(Demo_Audio.PREFS_NAME, 0);
    /**
     * Robolectric's live list of sent broadcasts: later broadcasts appear in it without fetching
     * it again, which titlesInAWhile relies on.
     */
    private final List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
    private StationServer station;
    private BroadcastService service;
    private String title;

    @Before
    public void startStation() throws Exception {
        station = Host.startStation();
        // The expected title is the trimmed text of title.txt in the server's data folder.
        title = new String(Files.readAllBytes(new File(StationServer.DATA, "title.txt").toPath()), StandardCharsets.UTF_8).trim();
    }

    @After
    public void stopStation() {
        station.stop();
    }

    private void runStartedServices() {
        // Passing the field back in keeps one service across starts; Host creates it at the first
        // queued start.
        service = Host.runStartedServices(service);
    }

    private void startService(int desligar) {
        Intent intent = new Intent(app, BroadcastService.class).putExtra("desligar", desligar).putExtra("sentAudioLink", STREAM);
        app.startService(intent);
        runStartedServices();
    }

    /** Whether the title was broadcast; the list is copied under its lock, the player adds to it. */
    private boolean sent(String action, String extra) {
        return new ArrayList<>(broadcasts).stream().anyMatch(i -> i.getAction().equals(action) && title.equals(i.getStringExtra(extra)));
    }

    /** How many titles the service broadcasts in a while, once the player had time to react. */
    private int titlesInAWhile() throws InterruptedException {
        // The first pause lets the player react to what came before; only broadcasts in the
        // following 400 ms are counted.
        Thread.sleep(300);
        int before = broadcasts.size();
        Thread.sleep(400);
        return broadcasts.size() - before;
    }

    /** Ends the station's stream and delivers the titles still on their way, so none comes later. */
    private void endStream() throws InterruptedException {
        station.stop();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Demo_Audio playingRadio(ActivityController<Demo_Audio> controller) throws InterruptedException {
        Demo_Audio radio = controller.setup().get();
        runStartedServices();
        TextView text = (TextView) radio.findViewById(R.id.view_main_text_meta_title);
        // Returns once the stream's title is on screen, so callers begin from a playing radio.
        waitFor(() -> title.equals(text.getText().toString()));
        return radio;
    }

    @Test
    public void radioScreenPlaysTheStreamAndShowsItsTitleLogoAndNotification() throws Exception {
        Demo_Audio radio = Robolectric.buildActivity(Demo_Audio.class).setup().get();
        Intent sent = shadowOf(app).peekNextStartedService();
        // Opening the screen alone must ask for a play start with the stream address.
        assertEquals(1, sent.getIntExtra("desligar", 0));
        assertEquals(STREAM, sent.getStringExtra("sentAudioLink"));
        runStartedServices();

        TextView text = (TextView) radio.findViewById(R.id.view_main_text_meta_title);
        waitFor(() -> title.equals(text.getText().toString())
                && radio.findViewById(R.id.view_main_button_stop).getVisibility() == View.VISIBLE);
        // While playing, the progress bar is hidden and the stop button shown.
        assertEquals(View.INVISIBLE, radio.findViewById(R.id.probar).getVisibility());
        // Notification 1 must carry the app name as title and the stream title as text, and
        // tapping it opens Splash.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(app.getString(R.string.vitamio_demo_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Splash.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        ImageView logo = (ImageView) radio.findViewById(R.id.imageView1);
        assertFalse(logo.getDrawable() instanceof BitmapDrawable);
        // The logo is not there at first. After two seconds of main-looper time and the fetch, it
        // must be a 120-pixel-wide bitmap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> logo.getDrawable() instanceof BitmapDrawable);
        assertEquals(120, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void serviceBroadcastsAndSavesStreamTitlesUntilStoppedAndResendsTheSavedOne() throws Exception {
        startService(1);
        waitFor(() -> title.equals(prefs.getString("META", null)));
        // Each title goes out twice: as action "4" with extra Datas and as action "1" with extra
        // Data.
        waitFor(() -> sent("4", "Datas"));
        assertTrue(sent("1", "Data"));

        startService(2);
        // After a stop start, no title arrives in the counting window.
        assertEquals(0, titlesInAWhile());

        // A start with no extras must rebroadcast the saved title as action "1", checked as the
        // last broadcast.
        app.startService(new Intent(app, BroadcastService.class));
        runStartedServices();
        Intent resent = broadcasts.get(broadcasts.size() - 1);
        assertEquals("1", resent.getAction());
        assertEquals(title, resent.getStringExtra("Data"));
    }

    @Test
    public void callStopsThePlayerAndItsEndPlaysAgainOnlyWhilePlaying() throws Exception {
        startService(1);
        waitFor(() -> title.equals(prefs.getString("META", null)));
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        // A ringing call stops the player, so no titles flow; going idle plays again because the
        // service was playing.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(0, titlesInAWhile());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(titlesInAWhile() > 0);

        // Once stopped with 2, the end of a call must not restart playback.
        startService(2);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(0, titlesInAWhile());
    }

    @Test
    public void stopButtonClearsTitleAndPreferencesAndLeavingThenFinishes() throws Exception {
        ActivityController<Demo_Audio> controller = Robolectric.buildActivity(Demo_Audio.class);
        Demo_Audio radio = playingRadio(controller);
        // The stream is ended first, so no late title refills the view after the stop clears it.
        endStream();

        radio.findViewById(R.id.view_main_button_stop).performClick();
        // The stop button sends desligar 2 and empties the preferences.
        assertEquals(2, shadowOf(app).getNextStartedService().getIntExtra("desligar", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((TextView) radio.findViewById(R.id.view_main_text_meta_title)).getText().toString());
        assertTrue(prefs.getAll().isEmpty());
        assertEquals(View.INVISIBLE, radio.findViewById(R.id.view_main_button_stop).getVisibility());

        // Pausing a stopped radio finishes the screen and cancels notification 1.
        controller.pause();
        assertTrue(radio.isFinishing());
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));
    }

    @Test
    public void buttonsOpenTheirScreensStopSavesThePlayFlagAndTheAlertFinishes() throws Exception {
        ActivityController<Demo_Audio> controller = Robolectric.buildActivity(Demo_Audio.class);
        Demo_Audio radio = playingRadio(controller);

        radio.findViewById(R.id.list).performClick();
        assertEquals(VitamioListActivity.class.getName(), shadowOf(radio).getNextStartedActivity().getComponent().getClassName());

        // Leaving while playing only stops the screen and saves key as false, the flag that makes
        // the next launch skip the splash.
        controller.pause().stop();
        assertFalse(radio.isFinishing());
        assertFalse(prefs.getBoolean("key", true));
        controller.restart().resume();
        // Starts queued earlier are dropped so the next started service is the exit button's own.
        shadowOf(app).clearStartedServices();
        endStream();

        radio.findViewById(R.id.exit).performClick();
        assertEquals(2, shadowOf(app).getNextStartedService().getIntExtra("desligar", 0));
        assertTrue(prefs.getAll().isEmpty());
        assertEquals(VideoViewBuffer.class.getName(), shadowOf(radio).getNextStartedActivity().getComponent().getClassName());

        // Pressing this alert's neutral button, then running the main looper, must finish the
        // screen.
        radio.showAlertDialog(radio, "", "", false);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(radio.isFinishing());
    }
}

/*
 * Tests the TV screen VideoViewBuffer. It reads the video address from the served dados.json and
 * gives it to the VideoView, as a URI for http addresses and as a path otherwise. It pauses with a
 * spinner while buffering, shows the buffering percent, and opens Splash when there is no network.
 * The player's listeners are driven by hand through Robolectric shadows.
 */
package zdx.tvelevira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zdx.tvelevira.Host.waitFor;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import station.StationServer;

@RunWith(RobolectricTestRunner.class)
public class VideoViewBufferTest {

    /**
     * Holds the dados.json that the path test serves instead.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private StationServer station;

    @Before
    public void startStation() throws Exception {
        station = Host.startStation();
    }

    @After
    public void stopStation() {
        station.stop();
    }

    private VideoViewBuffer openTv() {
        return Robolectric.buildActivity(VideoViewBuffer.class).setup().get();
    }

    @Test
    public void tvScreenHandsTheStationsVideoAddressToThePlayer() throws Exception {
        ShadowVideoView video = shadowOf((android.widget.VideoView) openTv().findViewById(R.id.buffer));
        // The address arrives through a network fetch, so the test waits until the view has a URI.
        waitFor(() -> video.getVideoURIString() != null);
        assertEquals("http://127.0.0.1:8089/tv", video.getVideoURIString());
    }

    @Test
    public void anAddressThatIsNotHttpGoesToTheVideoPath() throws Exception {
        // The first server is stopped so a new one on port 8089 can serve a dados.json whose only
        // user has a file path as its video.
        station.stop();
        Files.write(new File(folder.getRoot(), "dados.json").toPath(), "{\"user\":[{\"video\":\"/sdcard/tv.mp4\"}]}".getBytes());
        station = new StationServer(folder.getRoot(), 8089);

        ShadowVideoView video = shadowOf((android.widget.VideoView) openTv().findViewById(R.id.buffer));
        waitFor(() -> video.getVideoPath() != null);
        assertEquals("/sdcard/tv.mp4", video.getVideoPath());
    }

    @Test
    public void bufferingPausesWithSpinnerResumesWithoutAndShowsThePercent() {
        VideoViewBuffer tv = openTv();
        android.widget.VideoView view = (android.widget.VideoView) tv.findViewById(R.id.buffer);
        MediaPlayer player = new MediaPlayer();
        // Hands a new MediaPlayer to the prepared listener; the screen registers its info and
        // buffering listeners on it, which the next steps invoke.
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        View spinner = tv.findViewById(R.id.probar);
        TextView loadRate = (TextView) tv.findViewById(R.id.load_rate);

        view.start();
        // Buffering start pauses playback and shows the spinner and download rate, while the
        // percent label stays hidden.
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertFalse(view.isPlaying());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals(View.VISIBLE, tv.findViewById(R.id.download_rate).getVisibility());
        assertEquals(View.INVISIBLE, loadRate.getVisibility());

        // The buffering listener is read from MediaPlayer's private field; an update of 42 must
        // show as "42%".
        ReflectionHelpers.<MediaPlayer.OnBufferingUpdateListener>getField(player, "mOnBufferingUpdateListener").onBufferingUpdate(player, 42);
        assertEquals("42%", loadRate.getText().toString());

        // Buffering end resumes playback and hides the spinner and the percent label.
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertTrue(view.isPlaying());
        assertEquals(View.GONE, spinner.getVisibility());
        assertEquals(View.GONE, loadRate.getVisibility());
    }

    @Test
    public void withoutNetworkSplashOpensAndBackOpensTheRadio() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        VideoViewBuffer tv = openTv();
        // With no network, opening the TV screen starts Splash at once.
        assertEquals(Splash.class.getName(), shadowOf(tv).getNextStartedActivity().getComponent().getClassName());

        // Back then opens the radio screen and finishes the TV screen.
        tv.onBackPressed();
        assertEquals(Demo_Audio.class.getName(), shadowOf(tv).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tv.isFinishing());
    }
}

package zdx.tvelevira;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import station.StationServer;

/**
 * The host's part that tests and the start run share: the station stand-in on the port of
 * url_dados, the service starts that Android would run, and waiting while the main looper runs
 * what other threads post to it.
 */
final class Host {

    static StationServer startStation() throws IOException {
        String url = RuntimeEnvironment.getApplication().getString(R.string.url_dados);
        // The port comes from url_dados so the app's own fetches reach this server; the data
        // folder is fixed.
        return new StationServer(StationServer.DATA, Uri.parse(url).getPort());
    }

    /** Runs each service start that the app asked for on the one BroadcastService, made at the first. */
    static BroadcastService runStartedServices(BroadcastService service) {
        // Drains every pending start in order, including starts queued before this call.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            // Made lazily at the first start and passed back, so later starts reach the service
            // that is already playing.
            if (service == null) service = Robolectric.setupService(BroadcastService.class);
            service.onStartCommand(intent, 0, 1);
        }
        return service;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs what background threads posted, such as onPostExecute, before the condition is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            // Lets background threads progress between checks.
            Thread.sleep(50);
        }
    }
}

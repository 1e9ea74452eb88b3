/*
 * Exercises History against the Robolectric app's private files. It covers adding URLs, writing,
 * reading back into a new instance, and reading a file that was cut short.
 */
package zdx.tvelevira;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.spoledge.aacdecoder.History;

import java.io.DataOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void urlsStayUniqueInOrderAndSurviveWriteAndRead() {
        History history = new History(context);
        // Reading before anything was written must give an empty history rather than fail.
        history.read();
        assertEquals(0, history.size());
        history.addUrl("http://127.0.0.1:8089/a");
        history.addUrl("http://127.0.0.1:8089/b");
        // The repeated "a" must neither add a second entry nor move "a" after "b", as the adapter
        // order below shows.
        history.addUrl("http://127.0.0.1:8089/a");
        history.write();

        History again = new History(context);
        again.read();
        ArrayAdapter<String> adapter = again.getArrayAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("http://127.0.0.1:8089/a", adapter.getItem(0));
        assertEquals("http://127.0.0.1:8089/b", adapter.getItem(1));
    }

    @Test
    public void aTruncatedFileKeepsTheEntriesReadBeforeItsEnd() throws Exception {
        // Writes two ints and just one UTF string, then closes, giving a file cut short. read must
        // stop at its end and keep the one URL read before it.
        DataOutputStream out = new DataOutputStream(context.openFileOutput("history.dat", 0));
        out.writeInt(1);
        out.writeInt(3);
        out.writeUTF("http://127.0.0.1:8089/a");
        out.close();

        History history = new History(context);
        history.read();
        assertEquals(1, history.size());
    }
}

/*
 * Drives the grid of VitamioListActivity under Robolectric against a StationServer and the test's
 * own Contacts provider. Expected values come from the first entry of the "user" array in the
 * served dados.json. Each tap goes through tap(), which waits until the tile's JSON fetch ends in
 * a started activity or a new dialog, and press() then answers that dialog. Whether a contact tile
 * opens the contact or offers to add it depends on what is in Contacts.known before the tap.
 */
package zdx.tvelevira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zdx.tvelevira.Host.waitFor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.GridView;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import station.StationServer;

@RunWith(RobolectricTestRunner.class)
public class ContactTilesTest {

    /** The host's contacts: a row, with id 7, for each DATA1 value in known. */
    public static class Contacts extends ContentProvider {
        /**
         * Values that query reports as existing contacts; an empty set makes every lookup find
         * nothing.
         */
        final Set<String> known = new HashSet<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (known.contains(args[0])) cursor.addRow(new Object[] {"7"});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private StationServer station;
    private JSONObject user;
    private Contacts contacts;
    private VitamioListActivity tiles;

    @Before
    public void open() throws Exception {
        station = Host.startStation();
        user = new JSONObject(new String(Files.readAllBytes(new File(StationServer.DATA, "dados.json").toPath()), "UTF-8"))
                .getJSONArray("user").getJSONObject(0);
        // Registered under the contacts authority so the activity's contact queries reach this
        // provider.
        contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        tiles = Robolectric.buildActivity(VitamioListActivity.class).setup().get();
    }

    @After
    public void stopStation() {
        station.stop();
    }

    /** The tap only starts the fetch: what it opens, an activity or a dialog, comes once the JSON is there. */
    private Intent tap(int position) throws InterruptedException {
        // Remembers the dialog shown before the tap so that a new dialog can be told apart from an
        // old one.
        Dialog shown = ShadowAlertDialog.getLatestDialog();
        GridView grid = (GridView) tiles.findViewById(R.id.gridView);
        grid.performItemClick(null, position, 0);
        // Nothing may start at once: the activity acts only after its JSON fetch completes.
        assertNull(shadowOf(tiles).peekNextStartedActivity());
        waitFor(() -> shadowOf(tiles).peekNextStartedActivity() != null || ShadowAlertDialog.getLatestDialog() != shown);
        // Null when the tap led to a dialog rather than an activity.
        return shadowOf(tiles).getNextStartedActivity();
    }

    private void press(int button) throws InterruptedException {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        waitFor(() -> shadowOf(tiles).peekNextStartedActivity() != null);
    }

    @Test
    public void eachOfTheElevenTilesDoesItsAction() throws Exception {
        // Adds the "55"-prefixed WhatsApp address and the plain phone number, so tiles 7 and 10
        // find existing contacts and skip the dialog.
        contacts.known.add("55" + user.getString("whatsapp") + "@s.whatsapp.net");
        contacts.known.add(user.getString("phone"));
        assertEquals(11, ((GridView) tiles.findViewById(R.id.gridView)).getAdapter().getCount());

        Intent share = tap(0);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text must end with the app's package id as the id parameter.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=zdx.tvelevira"));
        String[] links = {"facebook", "twitter", "instagram", "gplus", "linkedin"};
        // Tiles 1 to 5 each open, with ACTION_VIEW, the link under the matching key. For example,
        // i = 2 taps tile 3 and expects the user's "instagram" URL.
        for (int i = 0; i < links.length; i++) {
            Intent link = tap(i + 1);
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(user.getString(links[i]), link.getDataString());
        }
        Intent youtube = tap(6);
        assertEquals("com.google.android.youtube", youtube.getPackage());
        assertEquals(user.getString("youtube"), youtube.getDataString());
        // Tile 7 finds contact id 7 through the provider and opens its data row.
        assertEquals("content://com.android.contacts/data/7", tap(7).getDataString());
        assertEquals(user.getString("website"), tap(8).getDataString());
        Intent email = tap(9);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals(user.getString("email"), email.getDataString());
        Intent phone = tap(10);
        assertEquals(Intent.ACTION_DIAL, phone.getAction());
        assertEquals("tel:" + user.getString("phone"), phone.getDataString());
    }

    @Test
    public void withoutTheYoutubeAppAnyViewerOpensTheLink() throws Exception {
        // With activity checks on, only activities registered here resolve. There is no YouTube
        // app, so the tile must drop the package and let the http viewer take the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("browser", "browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(tiles.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(tiles.getPackageManager()).addIntentFilterForActivity(browser, filter);

        Intent youtube = tap(6);
        assertNull(youtube.getPackage());
        assertEquals(user.getString("youtube"), youtube.getDataString());
    }

    @Test
    public void unknownContactsGetADialogThatAddsUsOrJustDials() throws Exception {
        // With known empty, the WhatsApp tile finds no contact, so the tap shows a dialog and
        // starts nothing.
        assertNull(tap(7));
        press(AlertDialog.BUTTON_POSITIVE);
        Intent addWhatsapp = shadowOf(tiles).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, addWhatsapp.getAction());
        assertEquals(tiles.getString(R.string.vitamio_demo_name), addWhatsapp.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals(user.getString("whatsapp"), addWhatsapp.getStringExtra(ContactsContract.Intents.Insert.PHONE));

        assertNull(tap(10));
        press(AlertDialog.BUTTON_POSITIVE);
        Intent addPhone = shadowOf(tiles).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, addPhone.getAction());
        assertEquals(user.getString("phone"), addPhone.getStringExtra(ContactsContract.Intents.Insert.PHONE));

        // Tile 10 again, this time declining the add: the negative button dials the number
        // directly.
        assertNull(tap(10));
        press(AlertDialog.BUTTON_NEGATIVE);
        Intent dial = shadowOf(tiles).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + user.getString("phone"), dial.getDataString());
    }
}

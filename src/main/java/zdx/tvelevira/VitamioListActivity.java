/*
 * Shows a grid of eleven icon tiles that link to contact channels, and every tap fetches a JSON
 * document from the url_dados string resource in the background before acting. The result arrives
 * on the UI thread, and the first object of its "user" array supplies the link or number for the
 * tapped tile. The tile can open a web or app link, share the app, open the dialer or mail app, or
 * find a matching contact. ImageAdapter fixes the tile order, and the click handler's switch
 * relies on that same order. CarregaDados is the shared fetch base, and each caller subclasses it
 * with its own onPostExecute. The url field must be set in onCreate before any fetch runs, and
 * each completed fetch overwrites the shared user field.
 */
package zdx.tvelevira;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class VitamioListActivity extends Activity {

    /**
     * Set once in onCreate from the url_dados string resource and read by every CarregaDados task
     * in doInBackground, so it must be assigned before any task is executed.
     */
    String url;

    /**
     * Replaced by each completed fetch with that response's "user" array; callers only ever read
     * its first object, index 0.
     */
    JSONArray user = null;

    // JSON Node names
    private static final String TAG_USER = "user";
    /**
     * Keys looked up in the first user object; each one supplies the link, number or address that
     * a tile or dialog button acts on.
     */
    private static final String TAG_FACEBOOK = "facebook";
    private static final String TAG_TWITTER = "twitter";
    private static final String TAG_GPLUS = "gplus";
    private static final String TAG_LINKEDIN = "linkedin";
    private static final String TAG_INSTAGRAM = "instagram";
    private static final String TAG_PHONE = "phone";
    private static final String TAG_WHATSAPP = "whatsapp";
    private static final String TAG_WEBSITE = "website";
    private static final String TAG_EMAIL = "email";
    private static final String TAG_YOUTUBE = "youtube";

    String urlView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, which is why this
        // call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.tiles);

        url = getString(R.string.url_dados);

        GridView gridView = (GridView) findViewById(R.id.gridView);
        // The adapter's drawable order defines the positions that the click handler's switch maps
        // to actions.
        gridView.setAdapter(new ImageAdapter(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The JSON is fetched off the UI thread; the tile acts on it once it is there.
                new CarregaDados() {
                    @Override
                    protected void onPostExecute(JSONObject json) {
                        try {
                            // Getting the user array
                            user = json.getJSONArray(TAG_USER);

                            // first entry holds all contact links
                            JSONObject c = user.getJSONObject(0);

                            // position is the tile index, so case n handles the icon at
                            // mThumbIds[n]; for example, position 3 shows the instagram drawable
                            // and opens the "instagram" value. Positions outside 0 to 10 cannot
                            // occur because getCount returns 11.
                            switch (position) {
                                case 0:
                                    Share();
                                    break;
                                case 1:
                                    Intent facebook = new Intent(Intent.ACTION_VIEW);
                                    facebook.setData(Uri.parse(c.getString(TAG_FACEBOOK)));
                                    startActivity(facebook);
                                    break;
                                case 2:
                                    Intent twitter = new Intent(Intent.ACTION_VIEW);
                                    twitter.setData(Uri.parse(c.getString(TAG_TWITTER)));
                                    startActivity(twitter);
                                    break;
                                case 3:
                                    Intent instagram = new Intent(Intent.ACTION_VIEW);
                                    instagram.setData(Uri.parse(c.getString(TAG_INSTAGRAM)));
                                    startActivity(instagram);
                                    break;
                                case 4:
                                    Intent googlemais = new Intent(Intent.ACTION_VIEW);
                                    googlemais.setData(Uri.parse(c.getString(TAG_GPLUS)));
                                    startActivity(googlemais);
                                    break;
                                case 5:
                                    Intent linkedin = new Intent(Intent.ACTION_VIEW);
                                    linkedin.setData(Uri.parse(c.getString(TAG_LINKEDIN)));
                                    startActivity(linkedin);
                                    break;
                                case 6:
                                    try {
                                        Intent youtube = new Intent(Intent.ACTION_VIEW);
                                        // Pinning the package makes startActivity throw
                                        // ActivityNotFoundException when the YouTube app is
                                        // absent, which sends control to the catch below.
                                        youtube.setPackage("com.google.android.youtube");
                                        youtube.setData(Uri.parse(c.getString(TAG_YOUTUBE)));
                                        startActivity(youtube);

                                    } catch (ActivityNotFoundException yg) {
                                        // YouTube app missing, open in any viewer
                                        Intent youtube = new Intent(Intent.ACTION_VIEW);
                                        youtube.setData(Uri.parse(c.getString(TAG_YOUTUBE)));
                                        startActivity(youtube);
                                    }
                                    break;
                                case 7:
                                    Cursor cx = getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{"_id"}, ContactsContract.Data.DATA1 + "=?", new String[]{"55" + c.getString(TAG_WHATSAPP) + "@s.whatsapp.net"}, null);
                                    cx.moveToFirst();
                                    if (c != null && cx.moveToFirst()) {
                                        // The matched row's _id is appended to the contacts data
                                        // URI, so the viewer opens that exact entry. The cursor is
                                        // closed before startActivity because the id has already
                                        // been read.
                                        Intent whatsapp = new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.contacts/data/" + cx.getString(0)));
                                        cx.close();
                                        startActivity(whatsapp);
                                    } else {
                                        cx.close();
                                        // When no row matches, the user is asked whether to add
                                        // the number as a contact.
                                        AddWhatsAppContact();
                                    }

                                    break;
                                case 8:
                                    Intent website = new Intent(Intent.ACTION_VIEW);
                                    website.setData(Uri.parse(
                                            c.getString(TAG_WEBSITE)));
                                    startActivity(website);
                                    break;
                                case 9:
                                    // The email value is used as the whole data URI with no scheme
                                    // added, unlike the phone tile, which adds "tel:" itself.
                                    Intent emailto = new Intent(Intent.ACTION_SENDTO);
                                    emailto.setData(Uri.parse(c.getString(TAG_EMAIL)));
                                    startActivity(emailto);
                                    break;
                                case 10:
                                    // Matches DATA1 exactly against the raw phone value; the + ""
                                    // only yields a String. A contact stored with different
                                    // formatting will not match and leads to the Call() dialog.
                                    Cursor cxs = getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{"_id"}, ContactsContract.Data.DATA1 + "=?", new String[]{c.getString(TAG_PHONE) + ""}, null);
                                    cxs.moveToFirst();
                                    if (cxs != null && cxs.moveToFirst()) {
                                        // ACTION_DIAL only fills the dialer with the number; the
                                        // user still has to place the call.
                                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + c.getString(TAG_PHONE))));
                                        cxs.close();
                                    } else {
                                        cxs.close();
                                        Call();
                                    }
                                    break;
                            }
                        } catch (JSONException e) {
                            // A response without the "user" array or the needed key is logged, and
                            // the tap has no effect.
                            e.printStackTrace();
                        } catch (ActivityNotFoundException e) {
                            // No installed app handles the link: the tap does nothing.
                            e.printStackTrace();
                        }
                    }
                }.execute();
            }
        });
    }


    /**
     * Supplies one square icon per tile; the tile count is the length of mThumbIds.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context mContext;

        public ImageAdapter(Context c) {
            mContext = c;
        }

        @Override
        public int getCount() {
            return mThumbIds.length;
        }

        @Override
        public Object getItem(int position) {
            // The click handler uses only the position, so getItem and getItemId return
            // placeholders.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        // aqui setamos o tamanho dos thumbs no grid, podemos também setar o padding.
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a fresh ImageView on every call instead of reusing convertView.
            ImageView imageView = new ImageView(mContext);
            // GridView.LayoutParams takes raw pixels, so each tile is 150 by 150 pixels whatever
            // the screen density.
            imageView.setLayoutParams(new GridView.LayoutParams(150, 150));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(8, 8, 8, 8);
            imageView.setImageResource(mThumbIds[position]);
            return imageView;
        }

        // aqui referenciamos o icone a ser mostrado em cada position
        private Integer[] mThumbIds = {
                R.drawable.share, R.drawable.facebook, R.drawable.twitter, R.drawable.instagram, R.drawable.gplus, R.drawable.linkdin, R.drawable.youtube, R.drawable.whatsapp, R.drawable.website, R.drawable.email,
                R.drawable.fone

        };
    }

    /**
     * Fetches url_dados off the UI thread; onPostExecute gets the JSON, or null, on the UI thread.
     */
    abstract class CarregaDados extends AsyncTask<Void, Void, JSONObject> {
        /**
         * Runs on a worker thread and reads the outer url field here. Each subclass handles the
         * result in its own onPostExecute.
         */
        @Override
        protected JSONObject doInBackground(Void... params) {
            // Creating JSON Parser instance
            JSONParser jParser = new JSONParser();

            // getting JSON from URL
            return jParser.getJSONFromUrl(url);
        }
    }

    /**
     * Shares plain text that recommends the app, using the Play Store details link with
     * getPackageName() appended as the id; for a package "a.b", the link ends in "?id=a.b".
     */
    public void Share() {

        String codigo =
                "https://play.google.com/store/apps/details?id=";

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Olá!" + " quero te recomendar este app " + codigo + getPackageName());
        sendIntent.setType("text/plain");
        // Without a chooser wrapper, the system's usual share resolution picks or asks for the
        // target app.
        startActivity(sendIntent);

    }

    /**
     * Used when the WhatsApp lookup finds no contact. "Sim" fetches the JSON again and opens the
     * new-contact form, filled with the app name string and the whatsapp value.
     */
    public void AddWhatsAppContact() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage("Não estamos em seus contatos. Deseja nos adicionar?");
        alert.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The insert intent is built before the fetch and captured by the task; its name
                // and phone extras are added only once the JSON arrives.
                Intent cs = new Intent(Intent.ACTION_INSERT);
                cs.setType(ContactsContract.Contacts.CONTENT_TYPE);

                new CarregaDados() {
                    @Override
                    protected void onPostExecute(JSONObject json) {
                        try {
                            // Getting the user array
                            user = json.getJSONArray(TAG_USER);

                            JSONObject css = user.getJSONObject(0);

                            cs.putExtra(ContactsContract.Intents.Insert.NAME,
                                    getString(R.string.vitamio_demo_name));
                            cs.putExtra(ContactsContract.Intents.Insert.PHONE,
                                    css.getString(TAG_WHATSAPP));
                            // Only the raw whatsapp value is filled in, without the "55" prefix
                            // and "@s.whatsapp.net" suffix used in the lookup.
                            startActivity(cs);
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                }.execute();
            }
        });

        // "Não" only dismisses the dialog.
        alert.setNegativeButton("Não", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
            }
        });
        alert.show();
    }

    /**
     * Used when the phone lookup finds no contact. Each button starts its own fetch: "Sim" opens
     * the new-contact form with the phone number, and "Apenas Ligar" opens the dialer without
     * adding a contact.
     */
    public void Call() {
        AlertDialog.Builder alerts = new AlertDialog.Builder(this);
        alerts.setMessage("Não estamos em sua lista de contatos. Deseja nos adicionar?");
        alerts.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                new CarregaDados() {
                    @Override
                    protected void onPostExecute(JSONObject json) {
                        try {
                            // Getting the user array
                            user = json.getJSONArray(TAG_USER);

                            JSONObject css = user.getJSONObject(0);
                            // Here the phone value is used, not the whatsapp one as in AddWhatsAppContact.
                            Intent cs = new Intent(Intent.ACTION_INSERT);
                            cs.setType(ContactsContract.Contacts.CONTENT_TYPE);
                            cs.putExtra(ContactsContract.Intents.Insert.NAME,
                                    getString(R.string.vitamio_demo_name));
                            cs.putExtra(ContactsContract.Intents.Insert.PHONE,
                                    css.getString(TAG_PHONE));
                            startActivity(cs);
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                }.execute();
            }
        });

        // The negative button is the "just call" choice: it fetches the JSON again and dials
        // "tel:" plus the phone value, the same as a tap on a phone number that is already saved.
        alerts.setNegativeButton("Apenas Ligar",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        new CarregaDados() {
                            @Override
                            protected void onPostExecute(JSONObject json) {
                                try {
                                    // Getting the user array
                                    user = json.getJSONArray(TAG_USER);

                                    JSONObject css = user.getJSONObject(0);
                                    startActivity(new Intent(Intent.ACTION_DIAL, Uri
                                            .parse("tel:" + css.getString(TAG_PHONE))));
                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }
                            }
                        }.execute();

                    }
                });
        alerts.show();
    }


}

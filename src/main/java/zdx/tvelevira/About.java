/*
 * Shows the first entry of the "user" array from a JSON document fetched at the URL in the
 * url_dados string resource. Its id, name and empresa go into three text views, and its logo URL
 * is handed to ImageLoader for the logo view. Everything runs inside onCreate.
 */
package zdx.tvelevira;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class About extends Activity {
	
	String url;
	JSONArray user = null;

	// JSON Node names
	private static final String TAG_USER = "user";
	private static final String TAG_ID = "id";
	private static final String TAG_NAME = "name";
	private static final String TAG_EMPRESA = "empresa";
	private static final String TAG_LOGO = "logo";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_main);
		
		url = getString(R.string.url_dados);
		
		JSONParser jParser = new JSONParser();

		JSONObject json = jParser.getJSONFromUrl(url);

		try {
			user = json.getJSONArray(TAG_USER);

			// Only the first entry is used; an empty array or a missing key throws JSONException,
			// which is caught below.
			JSONObject c = user.getJSONObject(0);

			String id = c.getString(TAG_ID);
			String name = c.getString(TAG_NAME);
			String empresa = c.getString(TAG_EMPRESA);

			TextView uid = (TextView) findViewById(R.id.uid);
			TextView name1 = (TextView) findViewById(R.id.name);
			TextView empresa1 = (TextView) findViewById(R.id.empresa);

			uid.setText(id);
			name1.setText(name);
			empresa1.setText(empresa);

			ImageView image = (ImageView) findViewById(R.id.logo);
			String image_url = c.getString(TAG_LOGO);

			ImageLoader imgLoader = new ImageLoader(getApplicationContext());
			imgLoader.DisplayImage(image_url, image);

		} catch (JSONException e) {
			// A JSON error is only logged, so views filled before the failing key keep their new
			// text and the rest keep the layout's text.
			e.printStackTrace();
		}
		
		
		
	}
}

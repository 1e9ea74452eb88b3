package zdx.tvelevira;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

/**
 * Fetches a JSON document with an HTTP GET; null when the fetch or the parse fails.
 */
public class JSONParser {

	public JSONObject getJSONFromUrl(String url) {
		try {
			InputStream in = new URL(url).openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// The whole body is read before parsing, so a partial document is never handed to
			// JSONObject.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever the server declares; an empty body or one that
			// is not a JSON object gives null.
			return new JSONObject(out.toString("UTF-8"));
		} catch (Exception e) {
			Log.e("JSONParser", "Erro ao obter " + url, e);
			return null;
		}
	}
}

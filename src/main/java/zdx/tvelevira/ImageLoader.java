/*
 * Fetches an image by URL on an AsyncTask worker thread and sets the decoded Bitmap on the
 * ImageView on the UI thread. A failed fetch or decode is logged and leaves the view as it was.
 */
package zdx.tvelevira;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an image off the UI thread and sets it on the view on the UI thread.
 */
public class ImageLoader {

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		new AsyncTask<Void, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(Void... params) {
				try {
					InputStream in = new URL(url).openStream();
					Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					return bitmap;
				} catch (Exception e) {
					Log.e("ImageLoader", "Erro ao obter " + url, e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A null bitmap is ignored, so any earlier image stays. It comes from an exception
				// or from decodeStream being unable to decode the data.
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}.execute();
	}
}

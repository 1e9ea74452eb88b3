package zdx.tvelevira;

import android.app.Activity;
import android.os.Bundle;

/**
 * Tells the user that there is no internet connection.
 */
public class Pop extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only shows the layout; this screen has no buttons or logic of its own.
		setContentView(R.layout.popwindow);
	}
}

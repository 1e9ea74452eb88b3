/*
 * Decides where the app goes on launch. It first starts BroadcastService. When offline it sends
 * the user to Pop. Otherwise it shows a splash screen for three seconds and then opens Demo_Audio,
 * or, once the splash has been shown in this process and the stored flag is false, brings
 * Demo_Audio straight to the front. A static flag records whether the splash was shown, and the
 * "key" preference can reset it.
 */
package zdx.tvelevira;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

public class Splash extends Activity {

	public static final String PREFS_NAME = "Preferences";

	/**
	 * Static, so it keeps its value across Splash instances for the life of the process; only the
	 * stored flag or a new process makes the splash show again.
	 */
	private static boolean splashLoaded = false;
	Intent serviceIntent;
	boolean savedMusicStopped;  

	private SharedPreferences.OnSharedPreferenceChangeListener callback = new SharedPreferences.OnSharedPreferenceChangeListener(){

	  @Override
	  public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
	  }
	};
	 
	private boolean boolMusicStopped = true;
	 
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceIntent = new Intent(this, BroadcastService.class);
 		startService(serviceIntent);
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		settings.registerOnSharedPreferenceChangeListener(callback);
		// Reads the flag stored under "key". When nothing is stored it falls back to true, which
		// resets splashLoaded and forces the splash.
		savedMusicStopped = settings.getBoolean("key", boolMusicStopped);

	    // Without a network only Pop is opened: Demo_Audio would have nothing to load.
	    if (!isConnected()) {
	    	   Intent goToPopWindow= new Intent(this, Pop.class);
	   	    	startActivity(goToPopWindow);   		
	   	    	finish();
	   	    	return;
	    } else
			
		if(savedMusicStopped ) {
			splashLoaded = false;
		}
		
	if (!splashLoaded) {//Verifica se o splash já foi carregado antes ou não.
            setContentView(R.layout.splash);
            // Three seconds becomes 3 * 1000 = 3000 ms for postDelayed.
            int secondsDelayed = 3;
            new Handler().postDelayed(new Runnable() {
                    public void run() {
                        startActivity(new Intent(Splash.this, Demo_Audio.class));
                        finish();
                    }
            }, secondsDelayed * 1000);
            // Set as soon as the delayed launch is posted, not when the Runnable runs.
            splashLoaded = true;
    } else {
            Intent goToMainActivity = new Intent(this, Demo_Audio.class);
            // REORDER_TO_FRONT brings an existing Demo_Audio in the task forward instead of
            // stacking a new copy.
            goToMainActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(goToMainActivity);
            finish();
    }
}
	
		public boolean isConnected() {
			
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			
			// getActiveNetworkInfo returns null when no network is active, hence the null check
			// before isConnected.
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

			if (networkInfo != null && networkInfo.isConnected())
				
				return true;
				
			else
		
				return false;
			
		}
}

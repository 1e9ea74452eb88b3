/*
 * Plays a video stream full screen with Vitamio. onCreate fetches a JSON document in a background
 * AsyncTask from the url_dados string, takes the "video" field of the first element of its "user"
 * array, and hands it to the VideoView. While playback buffers, onInfo pauses the video and shows
 * a progress bar, and onBufferingUpdate writes the buffered percentage. When buffering ends,
 * playback resumes and the indicators hide. Without a network, Splash is started instead; the
 * activity finishes on pause, and Back opens Demo_Audio.
 */
package zdx.tvelevira;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoViewBuffer extends Activity implements MediaPlayer.OnInfoListener,
    MediaPlayer.OnBufferingUpdateListener {

	public static final String PREFS_NAME = "Preferences";
  // JSON Node names
  private static final String TAG_STREAMTV = "video";
  private static final String TAG_USER = "user";

	public static final String mBroadcastArrayListAction = "3";
	public static final String mBroadcastStringAction = "1";
	public static final String mBroadcastStringActionImage = "2";

  private TextView downloadRateView, loadRateView;
  private VideoView mVideoView;
  private ProgressBar pb;
  String url;
	JSONArray user = null;

  @Override
  public void onCreate(Bundle icicle) {
      requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(icicle);
    setContentView(R.layout.videobuffer);

    Vitamio.isInitialized(getApplicationContext());
    
    // Without a network only Splash is opened; nothing is loaded or played.
    if (!isConnected()) {
 	   Intent goToSplash= new Intent(this, Splash.class);
  	    	startActivity(goToSplash);       	
  	    	// Returns before any view is bound and before the fetch starts, so none of the fields
  	    	// below are set on this path.
  	    	return;
   }
    
    url = getString(R.string.url_dados);
    
    mVideoView = (VideoView) findViewById(R.id.buffer);
    pb = (ProgressBar) findViewById(R.id.probar);

    downloadRateView = (TextView) findViewById(R.id.download_rate);
    loadRateView = (TextView) findViewById(R.id.load_rate);

    Window w = getWindow(); 
    w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    mVideoView.setMediaController(new MediaController(this));
    mVideoView.requestFocus();
    // stretch layout, default aspect ratio
    mVideoView.setVideoLayout(2, 0.0f);
    mVideoView.setOnInfoListener(this);
    mVideoView.setOnBufferingUpdateListener(this);
    mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

      @Override
      public void onPrepared(MediaPlayer mp) {
        // 1.0f is the normal playback rate, applied once the player reports it is prepared.
        mp.setPlaybackSpeed(1.0f);
      }
    });
    
    // Started only after mVideoView is bound, because onPostExecute hands the found address to it.
    new CarregaDadosAsync().execute();
  
  }

  @Override
  public boolean onInfo(MediaPlayer mp, int what, int extra) {
    switch (what) {
    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
      // Only a playing video is paused and given the indicators; a buffering start while already
      // paused leaves the views unchanged.
      if (mVideoView.isPlaying()) {
        mVideoView.pause();
        pb.setVisibility(View.VISIBLE);
        downloadRateView.setText("");
        loadRateView.setText("");
        downloadRateView.setVisibility(View.VISIBLE);
        loadRateView.setVisibility(View.INVISIBLE);
      }
      break;
    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
      // Resumes playback and hides the progress bar and both rate views whatever onInfo did at
      // buffering start.
      mVideoView.start();
      pb.setVisibility(View.GONE);
      downloadRateView.setVisibility(View.GONE);
      loadRateView.setVisibility(View.GONE);
      break;
    }
    // Returning true reports every info event as handled.
    return true;
  }

  @Override
  public void onBufferingUpdate(MediaPlayer arg0, int percent) {
    // The buffered share is shown as text, so a percent of 45 becomes "45%".
    loadRateView.setText(percent + "%");
  }

  /**
   * Runs the network fetch off the UI thread. It shares url with the activity and passes its
   * result to onPostExecute, which runs on the UI thread, through urlView.
   */
  private class CarregaDadosAsync extends AsyncTask<Void, Void, Void> {

        String urlView;

       @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * getting stream JSON
         * */
        
      @Override
    protected Void doInBackground(Void... params) {
    	JSONParser jParser = new JSONParser();
		
		// getting JSON string from URL
		JSONObject json = jParser.getJSONFromUrl(url);

		try {

			// Expects a document shaped like {"user":[{"video":"..."}]} and reads only the first
			// element. A missing key or an empty array throws JSONException, which is logged and
			// leaves urlView null.
			user = json.getJSONArray(TAG_USER);

			JSONObject c = user.getJSONObject(0);

			urlView = c.getString(TAG_STREAMTV);
			 
			} catch (JSONException e) {
			e.printStackTrace();
			}
		return null;
	}

        /**
         * After completing background task **
         * */
        @Override
        protected void onPostExecute(Void result) {
        	
            super.onPostExecute(result);

                // A null urlView means the fetch or parse gave no address, so nothing is played.
                if (urlView == null) {
                    return;
                }
                         
                if(urlView.equals("")){
                	
                }
                try {
                    // Addresses beginning with "http:" are parsed into a Uri for setVideoURI; any
                    // other string is passed to setVideoPath as it is.
                    if (urlView.startsWith("http:")) {
                  	  mVideoView.setVideoURI(Uri.parse(urlView));
                    } else {
                   	
                   	  mVideoView.setVideoPath(urlView);
                    }
                } catch (Exception e) {
                    // An exception while setting the source is only logged, and the screen stays
                    // without video.
                    e.printStackTrace();

              }
     
        }   

    }
    public boolean isConnected() {
    	
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isConnected())
			
			return true;
			
		else
	
			return false;
		
	}
    
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	
	    // After the default Back handling finishes this activity, Demo_Audio is started
	    // explicitly.
	    Intent goToMainActivity= new Intent(this, Demo_Audio.class);
	  	    startActivity(goToMainActivity);   
		
	}
    
    @Override
    public void onPause() {
        super.onPause();
 
        // Finishing on pause means leaving this screen ends playback for good; coming back needs a
        // fresh launch, which fetches the JSON again.
        finish();
        
    }
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
	}

}

/*
 * Plays a radio stream through MultiPlayer as a started service, driven by the "desligar" extra of
 * each start intent (1 plays the link in "sentAudioLink", 2 stops). A TeleListener stops the
 * player while a call rings or is active and restarts it when the line goes idle. Stream metadata
 * from MultiPlayer is relayed as broadcasts to Demo_Audio, and the latest title is saved under
 * "META" in shared preferences. boolMusicPlaying records that playback was requested, and a call
 * pause leaves it unchanged so the idle state can restart the player.
 */
package zdx.tvelevira;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.spoledge.aacdecoder.MultiPlayer;
import com.spoledge.aacdecoder.PlayerCallback;

import java.io.InputStream;
import java.io.OutputStream;

public class BroadcastService extends Service implements PlayerCallback {

	private String LOG_TAG = null;
	private static final String PREFS_NAME = "Preferences";
	private static final int NOTIFY_ME_ID = 1;
	private String sntAudioLink;
	private MultiPlayer multiPlayer;
	private String savedTitle;
	InputStream in = null;
	OutputStream out = null;
	String value;
	/**
	 * Set by a desligar=1 request and cleared only by desligar=2; pausePlayer leaves it true on
	 * purpose.
	 */
	private boolean boolMusicPlaying = false;
	private TeleListener teleListener;
	

	@Override
	public void onCreate() {
		super.onCreate();
		TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		teleListener = new TeleListener();
		TelephonyMgr.listen(teleListener,PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	public void onDestroy() {
		// Stops listening, so an ended service gets no more call events.
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(teleListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		// The saved title, or the field value when none is stored, is rebroadcast on every start
		// so a reopened screen shows the current title at once.
		savedTitle = settings.getString("META", value);

		//enviar meta for broadcast
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction(Demo_Audio.mBroadcastStringAction);
		broadcastIntent.putExtra("Data", savedTitle);
		sendBroadcast(broadcastIntent);

		Bundle b = intent.getExtras();
		if (b != null) {
			//Pegar valor do desligar tanto se é 1 quando 2
			int desligar = b.getInt("desligar");
			//Executar a ação se houver em desligar
			//quando desligar = 1 estamos a reproduzir musica
			if (desligar == 1) {
				sntAudioLink = intent.getExtras().getString("sentAudioLink");
				// A repeated play request while playing is ignored, so a second press never starts
				// a second player.
				if (!boolMusicPlaying) {
					multiPlayer = new MultiPlayer(BroadcastService.this);
					multiPlayer.playAsync(sntAudioLink);
					boolMusicPlaying = true;
				}
			}

			if (desligar == 2) {
				//Se encontrar 2 no extra desligar ele irá desligar a musica
				if (multiPlayer != null) {
					multiPlayer.stop();
				}
				// Nulling the player lets startPlayer build a fresh one on the next resume.
				multiPlayer = null;
				boolMusicPlaying = false;
			}
		}
			// START_NOT_STICKY means a service killed by the system is not recreated until the
			// next startService call.
			return START_NOT_STICKY;
	}


	@Override
	public IBinder onBind(Intent intent) {
		Log.i(LOG_TAG, "In onBind");
		return null;
	}

	/**
	 * Builds a player only when none exists, reusing the link from the last desligar=1 request.
	 */
	public void startPlayer() {
		if (multiPlayer == null) {
			multiPlayer = new MultiPlayer(BroadcastService.this);
			multiPlayer.playAsync(sntAudioLink);
		}
	}

	private void stopPlayer() {
		if (multiPlayer != null) {
			multiPlayer.stop();
			multiPlayer = null;
		}
	}

	//phone
	class TeleListener extends PhoneStateListener
	{
    	/**
    	 * Example: playing, a call rings, so stopPlayer stops and nulls the player; when the call
    	 * ends, IDLE finds boolMusicPlaying true and startPlayer opens the same link again.
    	 */
    	public void onCallStateChanged(int state,String incomingNumber)
        {
    		switch(state)
              {
    		case TelephonyManager.CALL_STATE_IDLE:
    			//Quando não está em uma chamada ele retoma a musica
    			resumePlayer();
    			break;
    		case TelephonyManager.CALL_STATE_OFFHOOK:
    			pausePlayer();
                  break;
    		case TelephonyManager.CALL_STATE_RINGING:
    			pausePlayer();
                  break;
			default:
				break;

              }
              super.onCallStateChanged(state, incomingNumber);
    }
  }

	/**
	 * These callbacks do nothing; the start of playback is signalled to the screen through
	 * playerMetadata instead.
	 */
	public void playerStarted() {
	}

	public void playerPCMFeedBuffer(boolean isPlaying, int bufSize,int bufCapacity) {
	}

	public void playerStopped(int perf) {
	}

	public void playerException(Throwable t) {
	}

	public void playerAudioTrackCreated(AudioTrack atrack) {
	}

	public void playerStop() {
	}

	/**
	 * Called by MultiPlayer for each metadata pair; the value is passed back unchanged.
	 */
	public String playerMetadata(String key, String value) {
    	
		// Only the stream title refreshes the "1" text and is saved under "META".
		if("StreamTitle".equals(key)) {
    		
    		Intent broadcastIntent = new Intent();
    		broadcastIntent.setAction(Demo_Audio.mBroadcastStringAction);
    		broadcastIntent.putExtra("Data", value);
    		sendBroadcast(broadcastIntent);
    	}
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);

     // Guardar estado aberto
     SharedPreferences.Editor editor = settings.edit();
     // The editor is committed for every key, but only StreamTitle writes anything.
     if("StreamTitle".equals(key)) {
    	 editor.putString("META", value);
     }

     // Commit ao editar
     editor.commit();
     
    	Log.d("MUSICA", String.valueOf(value));
    	
    	// Any non-null metadata value sends action "4", which Demo_Audio reads as playback having
    	// started.
    	if(value != null) {

      		//enviar meta for broadcast
      		Intent broadcastsIntent = new Intent();
      		broadcastsIntent.setAction(Demo_Audio.mBroadcastStringActionload);
      		broadcastsIntent.putExtra("Datas", value);
      		sendBroadcast(broadcastsIntent);
      	}
      	
      	return value;
    	
    }

	/**
	 * Restarts only when playback was requested, so an idle line after a user stop stays silent.
	 */
	public void resumePlayer() {
		if(boolMusicPlaying) {
			startPlayer();
		}
	}

	/**
	 * Stops the player only while playback is requested.
	 */
	public void pausePlayer() {
		if(boolMusicPlaying) {
			stopPlayer();
		}
		
	}
}

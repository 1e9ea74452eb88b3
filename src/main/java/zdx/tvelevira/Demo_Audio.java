/*
 * Main radio screen: it reads the station JSON (first "user" entry) for a logo URL and a stream
 * link, and asks BroadcastService to play or stop through the "desligar" extra. The service's
 * broadcasts update the title text, the stop button, the progress bar and a notification.
 * boolMusicStopped is the state shared by these steps: an action "4" broadcast sets it false and
 * shows the stop button, the buttons and Exit set it back, and onStop stores it under "key" so the
 * next onCreate can restore the stop button. Clearing preferences on stop or exit drops both "key"
 * and the saved title.
 */
package zdx.tvelevira;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.spoledge.aacdecoder.MultiPlayer;

import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Demo_Audio extends Activity implements View.OnClickListener { 

	public ImageLoader imageLoader;

	ProgressDialog pd; 

	TextView txtJson;
	String url;

	JSONArray user = null;

	private static final String TAG_USER = "user";
	private static final String TAG_LOGO = "logoradio";
	private static final String TAG_STREAM = "stream";

	private static final String LOG = "MyActivity";

	/**
	 * Value of "key" read in onCreate, defaulting to true when nothing was stored.
	 */
	boolean savedMusicStopped;

	/**
	 * True while no audio is playing, false once playback has been reported.
	 */
	private boolean boolMusicStopped = true;
	private static final int NOTIFY_ME_ID = 1;

	private ProgressBar progress;

	String value;
	String musica;
	// Declaring our Views
	ImageView logo_image;
	ImageView layout_image;
	ImageButton btnPlay;
	ImageButton btnlist;
	ImageButton btnStop;
	ImageButton btnExit;
	SeekBar volumeSeekBar;

	public static final String PREFS_NAME = "Preferences";

	/**
	 * Only logs which preference key changed.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener callback = new SharedPreferences.OnSharedPreferenceChangeListener() {
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			Log.i("Script", key + " updated");
		}
	};

	/**
	 * Action names shared with BroadcastService: "1" carries the stream title in extra "Data", and
	 * "4" carries any metadata value in extra "Datas".
	 */
	public static final String mBroadcastStringAction = "1";
	public static final String mBroadcastStringActionImage = "2";
	public static final String mBroadcastArrayListAction = "3";
	public static final String mBroadcastStringActionload = "4";
	private IntentFilter mIntentFilter;

	private TextView mTextView;
	Intent serviceIntent;

	private MultiPlayer multiPlayer;

	boolean volumeSeekBarBeingAdjusted = false;

	InputStream in = null;
	OutputStream out = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main);

		url = getString(R.string.url_dados);

		// Above API 9 the thread policy is relaxed to permit everything, which lets the JSON
		// fetches in this class run on the main thread.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// The Handler is built on the main thread, so the logo fetch runs there 2000 ms after
		// onCreate.
		new Handler().postDelayed(new Runnable() {
			public void run() {

				JSONParser jParser = new JSONParser();

				JSONObject json = jParser.getJSONFromUrl(url);
				try {

					// An empty array or missing "logoradio" key throws JSONException, which is
					// logged and leaves the logo as laid out.
					user = json.getJSONArray(TAG_USER);

					JSONObject c = user.getJSONObject(0);

					// user JSON objects
					logo_image = (ImageView) findViewById(R.id.imageView1);
					imageLoader = new ImageLoader(getApplicationContext());
					String imageUrl = c.getString(TAG_LOGO);

					// Loader image url (logo_image, and loading view, loader data)
					imageLoader.DisplayImage(imageUrl, logo_image);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, 2000);

		mTextView = (TextView) findViewById(R.id.view_main_text_meta_title);
		mTextView.setText(mTextView.getText());
		mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(mBroadcastStringAction);
		mIntentFilter.addAction(mBroadcastStringActionload);
		//Mostrar o titulo em marquee
		mTextView.setSelected(true);
		mTextView.setTypeface(null,Typeface.BOLD);
		mTextView.setSingleLine();
		mTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		mTextView.setHorizontallyScrolling(true);

		progress = (ProgressBar) findViewById(R.id.probar);

		btnPlay = (ImageButton) findViewById(R.id.view_main_button_opencore);
		btnStop = (ImageButton) findViewById(R.id.view_main_button_stop);
		btnlist = (ImageButton) findViewById(R.id.list);
		btnPlay.setOnClickListener(this);
		btnStop.setOnClickListener(this);

		btnExit = (ImageButton) findViewById(R.id.exit);

		// onStart tests this field for null to hide the progress bar.
		multiPlayer = new MultiPlayer();

		serviceIntent = new Intent(this, BroadcastService.class);
		startService(serviceIntent);

		// Acessar ao dados guardados ao preferencias
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		settings.registerOnSharedPreferenceChangeListener(callback);

		// Example: a stored false shows the stop button and marks music as playing; with no stored
		// value the default is true and the button is hidden.
		savedMusicStopped = settings.getBoolean("key", boolMusicStopped);
		if (savedMusicStopped == false) {
			btnStop.setVisibility(View.VISIBLE);
			boolMusicStopped = false;
		} else if (boolMusicStopped == true) {
			btnStop.setVisibility(View.INVISIBLE);
			boolMusicStopped = true;
		}
	}

	/**
	 * After either button, a playing state flips to stopped and hides the stop button; after play,
	 * the next action "4" broadcast shows it again.
	 */
	public void onClick(View v) {

		try {
			switch (v.getId()) {
			case R.id.view_main_button_opencore:

				play();
				progress.setVisibility(View.VISIBLE);
				break;
			case R.id.view_main_button_stop:

				stop();
				progress.setVisibility(View.INVISIBLE);
				break;
			}

			if (!boolMusicStopped) {

				btnStop.setVisibility(View.INVISIBLE);
				boolMusicStopped = true;
			}
		} catch (Exception e) {
			Log.e(LOG, "ERROS", e);
		}

	}

	@SuppressLint("NewApi")
	// Notificação com o nome da aplicação e o titulo da musica
	private void initNotification() {

		// musica is the last received title, null before the first one arrives.
		Notification.Builder builder = new Notification.Builder(this)
		.setSmallIcon(R.drawable.noti)
		.setContentTitle(getText(R.string.vitamio_demo_name))
		.setContentText(musica);

		Intent notificationIntent = new Intent(this, Splash.class);
		// Tapping the notification opens Splash; FLAG_UPDATE_CURRENT with request code 0 reuses
		// the same pending intent each time.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(contentIntent);

		NotificationManager notificationManager = (NotificationManager) getSystemService(
				Context.NOTIFICATION_SERVICE);
		// The fixed id replaces an earlier notification instead of adding another.
		notificationManager.notify(NOTIFY_ME_ID, builder.build());
	}

	//Atualizçao do titulo da musica
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// A title broadcast updates the marquee text and rebuilds the notification with it.
			if (intent.getAction().equals(mBroadcastStringAction)) {
				mTextView.setText(intent.getStringExtra("Data"));
				musica = intent.getStringExtra("Data");
				initNotification();
			}

			if (intent.getAction().equals(mBroadcastStringActionload)) {
				// Only the first "4" broadcast after a stopped state changes the screen; later
				// ones are ignored until the flag is set true again.
				if (boolMusicStopped) {
					btnStop.setVisibility(View.VISIBLE);
					boolMusicStopped = false;

					progress.setVisibility(View.INVISIBLE);
					initNotification();

				}
			}
		}
	};

	//Obter o link do stream e iniciar a reprodução no serviço
	public void play() {

		// The fetch runs on the calling thread, and the stream link comes from the "stream" key of
		// the first "user" entry.
		JSONParser jParser = new JSONParser();

		JSONObject jsonFromUrl = jParser.getJSONFromUrl(url);

		try {

			user = jsonFromUrl.getJSONArray(TAG_USER);

			JSONObject c = user.getJSONObject(0);

			String audioLink = c.getString(TAG_STREAM);

			// Extras stay on the shared serviceIntent, so a later stop re-sends this link along
			// with desligar=2.
			serviceIntent.putExtra("sentAudioLink", audioLink); 
			serviceIntent.putExtra("desligar", 1);
			startService(serviceIntent);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		//Mostrar o carregamento
		progress.setVisibility(View.VISIBLE);
	}


	public void stop() {
		// Quando stop, o serviço para a musica e o titulo é apagado
		serviceIntent.putExtra("desligar", 2);
		startService(serviceIntent);
		mTextView.setText("");
		// Apagar as preferencias guardadas
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.commit();

	}



	@Override
	protected void onStop() {
		super.onStop();

		// Both branches store the current flag under "key" for the next onCreate.
		if (!boolMusicStopped) {

			// Guardar preferencias aplicando valores
			// Acessar ao dados guardados ao preferencias
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
			// editar dados
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("key", boolMusicStopped);

			// Commit ao editar
			editor.commit();

		} else if (boolMusicStopped) {

			// Guardar preferencias aplicando valores
			// Acessar ao dados guardados ao preferencias
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
			// editar dados
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("key", boolMusicStopped);

			// Commit ao editar
			editor.commit();

		}

	}

	/**
	 * Stops the service only when music is playing, clears preferences and opens VideoViewBuffer.
	 */
	public void Exit(View view) {

		if (!boolMusicStopped) {

			serviceIntent.putExtra("desligar", 2);
			startService(serviceIntent);
			mTextView.setText("");
		}
		//Apagar as preferencias quando sair de esta aplicação
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.clear();
		editor.commit();

		Intent intent = new Intent( this, VideoViewBuffer.class );
		startActivity(intent);

		// Traced: playing means the stop button is hidden and the flag becomes true; stopped means
		// the button is shown and the flag becomes false.
		if (!boolMusicStopped) {

			btnStop.setVisibility(View.INVISIBLE);
			boolMusicStopped = true;
		} else if (boolMusicStopped == true) {

			btnStop.setVisibility(View.VISIBLE);
			boolMusicStopped = false;
		}
	}

	/**
	 * Opens VitamioListActivity without touching playback.
	 */
	public void List(View view) {

		Intent intent = new Intent( this, VitamioListActivity.class );
		startActivity(intent);
	}

	// Metodo para desactivar a notificação automaticamente quando apagarmos a aplicação
	private void ClearNotification() {
		NotificationManager notificationManager = 
				(NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		notificationManager.cancel(NOTIFY_ME_ID);
	}

	protected void onPause() {
		super.onPause();
		// Deixar de receber broadcasts; sem musica a tocar apaga a notificação e fecha
		unregisterReceiver(mReceiver);
		if(boolMusicStopped){
			ClearNotification();
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		registerReceiver(mReceiver, mIntentFilter);
	}

	/**
	 * Each start registers the receiver and re-sends desligar=1 with a freshly fetched link; the
	 * service ignores it while already playing.
	 */
	public void onStart() {
		super.onStart();
		// Registar no Broadcast
		registerReceiver(mReceiver, mIntentFilter);

		JSONParser jParser = new JSONParser();

		JSONObject jsonFromUrl = jParser.getJSONFromUrl(url);

		try {

			user = jsonFromUrl.getJSONArray(TAG_USER);

			JSONObject c = user.getJSONObject(0);

			String audioLink = c.getString(TAG_STREAM);

			serviceIntent.putExtra("sentAudioLink", audioLink);
			serviceIntent.putExtra("desligar", 1);
			startService(serviceIntent);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		
		// Quando o multiPlayer existe o progressbar fica invisible
		if (multiPlayer != null) {
			progress.setVisibility(View.INVISIBLE);
		}
	}

	// Window de mensagem quando não a conecção no application
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(Demo_Audio.this);
		// Setting Dialog Title
		alertDialog.setTitle("INFORMAÇÃO");

		// Setting Dialog Message
		alertDialog.setMessage("Vi que você não está conectado a internet. Conecte-se para continuar-mos.");

		// Setting OK Button
		alertDialog.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			// OK closes this activity.
			public void onClick(DialogInterface dialog, int which) {
				finish();	

			}
		});

		// Showing Alert Message
		AlertDialog alert = alertDialog.create();
		alert.show();
	}
}

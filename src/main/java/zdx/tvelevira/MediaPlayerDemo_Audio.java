/*
 * Shows the web page from the page1 string resource in a WebView with JavaScript and DOM storage
 * on, keeping link navigation inside it. Load progress drives the window's progress bar, with the
 * title reading "Carregando..." until the page reaches 100.
 */
package zdx.tvelevira;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

@SuppressLint("SetJavaScriptEnabled")
public class MediaPlayerDemo_Audio extends Activity
{
	private WebView webView;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Requesting the progress feature has to happen before setContentView, or Android throws
		// an exception.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		
		setContentView(R.layout.webview);
		
		getWindow().setFeatureInt( Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
		
		String url = (String) getText( R.string.page1);
		
		webView = (WebView)findViewById(R.id.wvDisplay);
		WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
		// Without a WebViewClient, followed links would leave this WebView for another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl( url);
		
		final Activity activity = this;
		webView.setWebChromeClient(new WebChromeClient() {
		    @Override
		    public void onProgressChanged(WebView view, int progress) {
		        activity.setTitle("Carregando...");
		        // Progress is multiplied by 100 to fill the window bar's 0 to 10000 range, so 25
		        // becomes 2500.
		        activity.setProgress(progress * 100);
		        // The app name replaces the loading title once the page is complete.
		        if (progress == 100){
		        	 activity.setTitle(R.string.vitamio_demo_name);
		        }
		    }
		});
		
	}
	

}

/*
 * Shows the web page from the page3 string resource in a WebView with JavaScript and DOM storage
 * on, keeping link navigation inside it. Load progress drives the window's progress bar and the
 * title, which reads "Carregando..." until the page reaches 100.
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
public class MediaPlayerDemo extends Activity
{
	private WebView webView;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or Android throws an exception.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		
		setContentView(R.layout.webview);
		
		getWindow().setFeatureInt( Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
		
		String url = (String) getText( R.string.page3);
		
		webView = (WebView)findViewById(R.id.wvDisplay);
		WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl( url);
		
		final Activity activity = this;
		webView.setWebChromeClient(new WebChromeClient() {
		    @Override
		    public void onProgressChanged(WebView view, int progress) {
		        activity.setTitle("Carregando...");
		        // Page progress runs 0 to 100 and the window bar 0 to 10000, so 50 becomes 5000.
		        activity.setProgress(progress * 100);
		        // At 100 the title goes back to the app name.
		        if (progress == 100){
		        	 activity.setTitle(R.string.vitamio_demo_name);
		        }
		    }
		});
		
	}
	

}

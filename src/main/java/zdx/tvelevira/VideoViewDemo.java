/*
 * Shows the page named by the page2 string in a WebView with JavaScript and DOM storage enabled.
 * Load progress is reported in the window's progress bar and title.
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
public class VideoViewDemo extends Activity
{
	private WebView webView;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // FEATURE_PROGRESS must be requested before setContentView, or Android rejects the
        // request.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.webview);
        
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
        
        String url = (String) getText(R.string.page2);

        webView = (WebView)findViewById(R.id.wvDisplay);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        final Activity demo = this;
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int progress)
            {
                demo.setTitle("Carregando...");
                // WebView progress runs from 0 to 100 and the window bar from 0 to 10000, so a
                // progress of 50 becomes 5000.
                demo.setProgress(progress * 100);              
                // At 100 the title switches from the loading text to vitamio_demo_name.
                if (progress == 100)
                     demo.setTitle(R.string.vitamio_demo_name);
            }
        });        
    }
}

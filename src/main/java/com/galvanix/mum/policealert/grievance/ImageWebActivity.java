/*
 * Shows one of up to three document URLs, received as the extras eduURL0 to eduURL2, in a WebView.
 * onCreate fills urls, builds a blocking progress dialog and calls loadDocument. loadDocument
 * posts the WebView setup and the load of urls[pageIndex] to the view's queue. Image URLs load
 * directly, and other URLs are appended to viewerPrefix. The WebViewClient shows the dialog when a
 * page starts and dismisses it when the page finishes.
 */
package com.galvanix.mum.policealert.grievance;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.galvanix.mum.policealert.R;
import com.galvanix.mum.policealert.apputils.Utility;

import unnamed.LocaleHelper;

public class ImageWebActivity
  extends AppCompatActivity
{
  /**
   * Static, so every instance shares it and it keeps its value across launches while the process
   * lives. It starts at 0 and must stay between 0 and 2 to index urls.
   */
  public static int pageIndex = 0;
  public String firstUrl = "";
  public Button nextButton;
  public Button previousButton;
  public ProgressDialog progressDialog;
  public String secondUrl = "";
  public SpannableString noString;
  public String thirdUrl = "";
  public String viewerPrefix;
  public WebView webView;
  public SpannableString yesString;
  /**
   * Filled in onCreate in the order first, second, third; loadDocument reads only the entry at
   * pageIndex.
   */
  public String[] urls = new String[3];
  
  @SuppressLint("SetJavaScriptEnabled")
  public final void loadDocument()
  {
    try
    {
      // Posting moves the settings and the load onto the WebView's message queue, which runs on
      // the UI thread.
      this.webView.post(new Runnable()
      {
        public void run()
        {
          ImageWebActivity.this.webView.getSettings().setJavaScriptEnabled(true);
          // The bridge is registered as HTMLOUT before any page loads, because the script run in
          // onPageFinished calls it through window.HTMLOUT.
          ImageWebActivity.this.webView.addJavascriptInterface(new ImageWebActivity.HtmlBridge(), "HTMLOUT");
          ImageWebActivity.this.webView.getSettings().setSupportZoom(true);
          ImageWebActivity.this.webView.getSettings().setBuiltInZoomControls(true);
          ImageWebActivity.this.webView.getSettings().setAllowFileAccess(false);
          ImageWebActivity.this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
          ImageWebActivity.this.webView.getSettings().setLoadWithOverviewMode(true);
          ImageWebActivity.this.webView.getSettings().setLoadsImagesAutomatically(true);
          ImageWebActivity.this.webView.getSettings().setUseWideViewPort(true);
          ImageWebActivity.this.webView.getSettings().setLoadWithOverviewMode(true);
          ImageWebActivity.this.webView.setWebViewClient(new WebViewClient()
          {
            @Override
            public void onPageFinished(WebView view, String url)
            {
              super.onPageFinished(view, url);
              try
              {
                ImageWebActivity.this.progressDialog.dismiss();
                // Passes the loaded page's HTML to the JavaScript bridge
                ImageWebActivity.this.webView.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                return;
              }
              catch (Exception e)
              {
                e.printStackTrace();
              }
            }
            
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
              super.onPageStarted(view, url, favicon);
              try
              {
                // Stays up while the page loads; onPageFinished closes it.
                ImageWebActivity.this.progressDialog.show();
                return;
              }
              catch (Exception e)
              {
                e.printStackTrace();
              }
            }
            
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
              // A load error only raises a toast carrying the WebView's description.
              Utility.showToast(ImageWebActivity.this, "Oh no! " + description);
            }
          });
          // A null firstUrl skips loading entirely and leaves open the dialog shown in onCreate.
          // This happens when extras exist but lack eduURL0.
          if (ImageWebActivity.this.firstUrl != null)
          {
            // Images load directly, other documents go through the online viewer
            if ((ImageWebActivity.this.urls[pageIndex].contains("jpg")) || (ImageWebActivity.this.urls[pageIndex].contains("png")))
            {
              ImageWebActivity.this.webView.loadUrl(ImageWebActivity.this.urls[pageIndex]);
              return;
            }
            // The document's URL is the viewer's url parameter, so it is encoded whole: its own
            // query and reserved characters stay part of it.
            ImageWebActivity.this.webView.loadUrl(ImageWebActivity.this.viewerPrefix + Uri.encode(ImageWebActivity.this.urls[pageIndex]));
          }
        }
      });
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  @Override
  public void attachBaseContext(Context context)
  {
    super.attachBaseContext(LocaleHelper.wrapContext(context));
  }
  
  @Override
  @SuppressLint({"NewApi"})
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    Utility.setSecureWindow(this);
    setContentView(R.layout.activity_image_web);
    Bundle extras = getIntent().getExtras();
    // Without extras the three fields keep their initial empty strings; with extras, a missing key
    // gives null.
    if (extras != null)
    {
      this.firstUrl = extras.getString("eduURL0");
      this.secondUrl = extras.getString("eduURL1");
      this.thirdUrl = extras.getString("eduURL2");
    }
    this.urls[0] = this.firstUrl;
    this.urls[1] = this.secondUrl;
    this.urls[2] = this.thirdUrl;
    this.progressDialog = new ProgressDialog(this);
    this.progressDialog.setMessage("Please wait");
    this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    // Not cancelable, so the user cannot close it; only onPageFinished dismisses it.
    this.progressDialog.setCancelable(false);
    this.previousButton = ((Button)findViewById(R.id.btnprevious));
    this.nextButton = ((Button)findViewById(R.id.btnNext));
    // loadDocument appends the Uri.encode form of the document URL to this prefix.
    this.viewerPrefix = "https://docs.google.com/viewer?url=";
    try
    {
      // Shown before loadDocument so it covers the gap until the posted load starts.
      this.progressDialog.show();
      this.webView = ((WebView)findViewById(R.id.webPage));
      this.yesString = new SpannableString("YES");
      // The span ends, 3 here and 2 for "NO", equal each word's length, so the 1.25 size and the
      // colour cover the whole word.
      this.yesString.setSpan(new RelativeSizeSpan(1.25F), 0, 3, 0);
      this.yesString.setSpan(new ForegroundColorSpan(Color.parseColor("#008080")), 0, 3, 0);
      this.noString = new SpannableString("NO");
      this.noString.setSpan(new RelativeSizeSpan(1.25F), 0, 2, 0);
      this.noString.setSpan(new ForegroundColorSpan(Color.parseColor("#008080")), 0, 2, 0);
      loadDocument();
      return;
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }
  
  public class HtmlBridge
  {
    public HtmlBridge() {}
    
    @JavascriptInterface
    public void processHTML(String html) {}
  }
}

/*
 * Shows the HTML page packaged in the app's assets, in the WebView of the tips layout.
 */
package com.melsalio.water.youmi;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class TipsActivity extends Activity
{
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.tips);
      WebView webView = (WebView)findViewById(R.id.web_view);
      webView.loadUrl("file:///android_asset/tips.html");		// 喝水小常识
  }
}

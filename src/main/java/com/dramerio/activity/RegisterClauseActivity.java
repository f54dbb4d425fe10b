/*
 * Shows the registration terms page: a back button closes the screen, and a WebView loads the
 * address that UIHelper returns for the app context.
 */
package com.dramerio.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.dramerio.common.UIHelper;

import dramerio.lg.R;

public class RegisterClauseActivity extends AbstractBaseActivity{
    private WebView webView;
	private ImageView img_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_clause);
		
		 img_back = (ImageView)findViewById(R.id.img_back);
		 
		  img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
		
		
		 // webView is already set here because setContentView triggers onContentChanged, which
		 // looks it up; moving loadUrl before setContentView would call it on null.
		 webView.loadUrl(UIHelper.getApp_register_caluse(getApplicationContext()));
        // Even an empty client subclass makes the WebView open followed links itself instead of
        // handing them to another app.
        webView.setWebViewClient(new webViewClient());
    }

    private class webViewClient extends WebViewClient {
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        webView = (WebView)findViewById(R.id.register_clause_web);
    }
}

/*
 * WebView client for the dashboard page. At each page start it defines the script variables uid
 * and jwt in the page. At each page finish it reports false to the Callback2, which
 * DashboardActivity uses to close its loading dialog. It refuses every navigation the page
 * requests, so the WebView stays on the dashboard page.
 */
package com.pelravo.android.gamedashboard;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelravo.android.Callback2;

public class DashboardWebViewClient extends WebViewClient {

    private final String jwt;
    private final Callback2<Boolean> callback;
    private final String uid;

    public DashboardWebViewClient(Callback2<Boolean> callback, String jwt, String uid) {
        this.callback = callback;
        this.jwt = jwt;
        this.uid = uid;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
        // Returning true tells the WebView not to load the requested URL itself, and nothing else
        // loads it, so links inside the page go nowhere.
        return true;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Always false, whatever page or error led here. DashboardActivity treats false as the
        // signal to hide its loading dialog.
        callback.onResult(false);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Runs on every page start, so the variables are set again for each load. uid is the
        // member id as a decimal string, built by DashboardActivity.
        super.onPageStarted(view, url, favicon);
        // Expose the member id and token to the page's scripts.
        view.loadUrl("javascript:var uid='" + uid + "'; var jwt='" + jwt + "';");
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}

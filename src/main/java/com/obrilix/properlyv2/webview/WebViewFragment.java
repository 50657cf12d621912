/*
 * Hosts a WebView that opens the "url" argument after clearing cookies, cache and history, with
 * JavaScript and DOM storage enabled and a suffix added to the user agent. It exposes
 * AndroidInterface to page scripts under a fixed name. When the host context implements
 * HostOnboardingListner, the fragment shows that host's web view header on attach, hides it on
 * detach, and closes itself through popWebView; without a listener, success finishes the activity
 * instead. Popup windows opened by the page are added as child WebViews and removed once
 * navigation goes to a host that does not contain "airbnb". Scripts can report success or ask,
 * through a confirmation dialog, to open a URL in an external browser.
 */
package com.obrilix.properlyv2.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.analytics.AnalyticsHandler;
import com.obrilix.properlyv2.login.hostOnboarding.HostOnBoardingActivity;
import com.obrilix.properlyv2.login.hostOnboarding.HostOnboardingListner;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment extends Fragment {

    private ProgressBar progressBar;
    public WebView webView;
    private View view;
    private String url;
    private static final String badurl = "http://obrilix.com.invalid/";
    /**
     * Child WebView created for a popup window; null when no popup is open.
     */
    private WebView mWebviewPop;
    /**
     * Stays null when the host context does not implement the interface, and every use checks for
     * null.
     */
    private HostOnboardingListner listener = null;
    private boolean forResult = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HostOnboardingListner) {
            listener = (HostOnboardingListner) context;
            listener.toggleWebviewHeaderVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null)
            listener.toggleWebviewHeaderVisibility(View.GONE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.webview_fragment, container, false);
        // Requires arguments that contain "url"; forResult falls back to false.
        url = getArguments().getString("url");
        forResult = getArguments().getBoolean("forResult", false);
        initWebView();
        return view;
    }

    private void initWebView() {
        progressBar = view.findViewById(R.id.progressBar);
        webView = view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Appends ";properly-android" to the default agent string, so the server can recognize
        // requests coming from this screen.
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + ";" + USERAGENT);
        // Multiple windows plus automatic window opening are what make
        // UriChromeClient.onCreateWindow fire for popups.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new UriWebViewClient());
        jsInterface = new AndroidInterface();
        // Page scripts reach this object through window.AndroidInterface, and only its methods
        // annotated with @JavascriptInterface are callable.
        webView.addJavascriptInterface(jsInterface, JAVASCRIPT_IDENTIFIER);
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on key up: it goes back in the web history when it can, and otherwise
                // finishes the activity. Returning true for both the down and up events of back
                // keeps the activity from also handling the key.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        getActivity().finish();
                    }
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        // Clearing all stored state before the first load means each session starts with no
        // earlier login cookies, form data or cache.
        clearCookies();
        webView.setWebChromeClient(new UriChromeClient());
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        webView.clearMatches();
        webView.clearSslPreferences();
        webView.loadUrl(url);
    }

    private void clearCookies() {
        // API 21 and above clear cookies asynchronously and flush them; older versions go through
        // CookieSyncManager instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(getActivity());
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            // this will clear session (memory only) cookies
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    class UriChromeClient extends WebChromeClient{
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                      Message resultMsg) {

            // The popup is added as a child of the WebView that asked for it. Passing it through
            // the WebViewTransport and calling sendToTarget completes the window creation, and
            // returning true reports that a window was made.
            mWebviewPop = new WebView(getContext());
            mWebviewPop.setVerticalScrollBarEnabled(false);
            mWebviewPop.setHorizontalScrollBarEnabled(false);
            mWebviewPop.setWebViewClient(new UriWebViewClient());
            mWebviewPop.getSettings().setJavaScriptEnabled(true);
            mWebviewPop.getSettings().setSavePassword(false);
            mWebviewPop.setLayoutParams
            (
                new FrameLayout.LayoutParams
                (
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT
                )
            );
            view.addView(mWebviewPop);
            WebView.WebViewTransport transport = (WebView.WebViewTransport)resultMsg.obj;
            transport.setWebView(mWebviewPop);
            resultMsg.sendToTarget();

            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            // Only logs the close; the popup is actually removed in shouldOverrideUrlLoading.
            Log.d("onCloseWindow", "called");
        }
    }


    private final String JAVASCRIPT_IDENTIFIER = "AndroidInterface";
    private final String USERAGENT = "properly-android";
    private AndroidInterface jsInterface;

    private class UriWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i("INFO", "Page Loaded");
            // Hides the progress bar that onPageStarted showed for this load.
            progressBar.setVisibility(View.GONE);
            progressBar.setProgress(100);
            super.onPageFinished(view, url);
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.d("error", error.toString());
            super.onReceivedError(view, request, error);
        }
        @Override
        public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
            // maximum amount of redirects reached
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String uriS) {
            String host = Uri.parse(uriS).getHost();
            // A URL with no host, or with a host that does not contain "airbnb", removes any open
            // popup; for example, a redirect to example.com closes it.
            if((host == null || !host.contains("airbnb")) && mWebviewPop!=null){
                mWebviewPop.setVisibility(WebView.GONE);
                view.removeView(mWebviewPop);
                mWebviewPop=null;
            }
            // Plain substring checks anywhere in the URL, so a URL such as
            // "...?error=false&message=x&partner=y" closes the fragment through the listener.
            if (uriS.contains("error=false") && uriS.contains("message") && uriS.contains("partner") && listener != null) {
                listener.popWebView();
            }

            // Returning false means the navigation continues inside the same WebView.
            return false; // let the WebView load the url itself
        }
    }

    private class AndroidInterface {
		/**
		 * Bridge calls run on a WebView background thread, not on the main thread.
		 */
		@JavascriptInterface
		public void taskFinishedWithSuccess() {
            if (listener != null) {
                listener.popWebView();
            } else {
                getActivity().finish();
            }

		}

        @JavascriptInterface
        public void taskFinishedWithFailure() {
        }

        @JavascriptInterface
        public void openInExternalBrowser(String s) {
            try {
                // Expects a JSON object string; "partner" defaults to an empty string, and
                // "message" is read only after the user presses OK. If "message" is missing, the
                // inner catch shows a toast.
                JSONObject obj = new JSONObject(s);
                String partner = "";
                if (obj.has("partner")  )
                    partner = obj.getString("partner");

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                        .setTitle(getString(R.string.import_properties))
                        .setMessage(getString(R.string.h_onboarding_import_browser_desc, partner))
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            dialog.dismiss();
                            try {
                                if (listener != null) {
                                    // Moves onboarding to the property-selection step before the
                                    // browser opens.
                                    listener.setCurrentStep(HostOnBoardingActivity.Companion.getSELECT_PROPERTY());
                                }
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(obj.getString("message")));
                                startActivity(intent);

                            } catch (JSONException e) {
                                Log.d("Error", e.toString());
                                Toast.makeText(getContext(), getString(R.string.sorry_something_went_wrong_please_try_again_later), Toast.LENGTH_SHORT).show();
                            }
                        }).setNegativeButton(android.R.string.cancel, null);
                // The dialog is posted to the WebView's thread because this method runs on the
                // bridge thread.
                webView.post(builder::show);

                // Logged as soon as the dialog is scheduled, whether or not the user confirms.
                AnalyticsHandler.getInstance().onBoardingImportPropertiesViaBrowser();
            } catch (JSONException e) {
                Log.d("Error", e.toString());
                // Posted to the WebView's thread for the same reason as the dialog.
                webView.post(() -> Toast.makeText(getContext(), getString(R.string.oops_sorry), Toast.LENGTH_SHORT).show());
            }
        }
    }
}

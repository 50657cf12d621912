/*
 * Shows a single map page in a WebView, built from a bundled HTML asset, for the address passed in
 * the "address" intent extra. onCreate binds the WebView and reads the address. Each onResume sets
 * up the toolbar, enables JavaScript, registers a bridge object and loads the page. That page can
 * then call getAddress() on the bridge to get the address. The toolbar's home button closes the
 * activity.
 */
package com.obrilix.properlyv2.shared.maps;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;

public class MapActivity extends ProperlyBaseActivity {

    private WebView webviewMap;
    private String propertyAddress;

    /**
     * Pops this activity's fragment back stack instead of finishing the activity.
     */
    private View.OnClickListener Back = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d("CleanerFragment_Map", "Back");
            backToPreviousFragment();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        initViews();
        // Runs in onCreate, so the address is already stored before onResume loads the page that
        // asks for it.
        initVar();


    }

    @Override
    public void onResume() {
        Log.d("CleanerFragment_Map", "onResume");
        super.onResume();
        // setViews runs on every resume, so the toolbar is set again and the page reloads each
        // time the activity comes back to the foreground.
        setViews();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up/home arrow simply finishes the activity.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initViews() {
        webviewMap = findViewById(R.id.webGoogleMap);
    }


    private void initVar() {
        // Null when the starting intent carries no "address" extra, and the page then receives
        // null.
        propertyAddress = getIntent().getStringExtra("address");
    }

    private void setViews() {
        setSupportActionBar((Toolbar) findViewById(io.intercom.android.R.id.toolbar));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getResources().getString(R.string.location));

        // Padding is in raw pixels, not density-independent units.
        webviewMap.setPadding(100, 100, 100, 100);

        // Enable JavaScript on the WebView
        WebSettings webSettings = webviewMap.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Registered before loadUrl so that page scripts can reach this object as "android", for
        // example android.getAddress().
        webviewMap.addJavascriptInterface(new JS(), "android");
        webviewMap.loadUrl("file:///android_asset/GoogleMap.html");

    }


    //==============================================================================================
    //===========================================METHODS============================================
    //==============================================================================================


    private void backToPreviousFragment() {
        getSupportFragmentManager().popBackStack();
    }


    public class JS {
        @JavascriptInterface
        public String getAddress() {
            return propertyAddress;

        }

    }

}

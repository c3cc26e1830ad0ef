/*
 * Shows Google Maps through the JavaScript API in a WebView, reusing BaseMapProvider's location,
 * geocoding and search. getView loads a bundled HTML asset with the API key, language and region
 * filled in, and registers a bridge object. When the page calls onMapLoaded, the bridge moves to
 * the main thread, reports readiness, and then either starts location or centres on currentLatLng.
 * Map moves are sent as javascript: URLs. There is no end-point marker or saved state here, and
 * onDestroy tears the WebView down.
 */
package com.raldetia.mosantim.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.raldetia.mosantim.R;
import com.raldetia.mosantim.utils.FileUtils;

import java.util.Locale;

public class GoogleWebMapProvider extends BaseMapProvider {

    private WebView webView;

    public GoogleWebMapProvider(Context context) {
        super(R.string.map_google_web, context);
    }

    @Override
    String getPackageName() {
        return null;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public View getView() {
        View view = LayoutInflater.from(context).inflate(R.layout.map_google_web, null);
        webView = (WebView) view.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The page reaches the bridge as the global object named GoogleWebMap.
        webView.addJavascriptInterface(new JsBridge(), "GoogleWebMap");
        // The placeholders get the API URL with its key and the default locale's language and
        // country codes, e.g. "en" and "US".
        String mapData = FileUtils.readAsset(context, "google_map.html", true)
                .replace("MAP_URL", "https://maps.googleapis.com/maps/api/js?key="
                        + context.getString(R.string.google_map_key))
                .replace("LANG_TOKEN", Locale.getDefault().getLanguage())
                .replace("REGION_TOKEN", Locale.getDefault().getCountry());
        webView.loadDataWithBaseURL("www.googleapis.com", mapData, "text/html", "base64", null);

        locationButton = (ImageView) view.findViewById(R.id.iv_location);
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLocation();
            }
        });
        return view;
    }

    public void centerMap(LatLng p) {
        // Locale.US keeps '.' as the decimal separator, so the fallback centre becomes
        // centerMap(39.937795, 116.387224).
        String url = String.format(Locale.US, "javascript:centerMap(%1$f, %2$f);", p.latitude, p.longitude);
        // Requires getView to have run and onDestroy not to have destroyed the WebView.
        webView.loadUrl(url);
    }

    @Override
    public void setCenter(double latitude, double longitude) {
        centerMap(new LatLng(latitude, longitude));
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        // resumeTimers and pauseTimers act on every WebView in the process, not just this one.
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    public void onPause() {
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    public void saveState(Bundle outState) {
    }

    @Override
    public void setEndPoint(double latitude, double longitude) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Loads a blank page before removing and destroying the view. Nulling the field makes
            // a second onDestroy do nothing.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onLowMemory() {
    }

    private class JsBridge {
        /**
         * JavascriptInterface methods run off the main thread, so the work is posted to the main
         * looper, where views may be touched.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @JavascriptInterface
        public void onMapLoaded() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Fires the listener's onMapReady before the map is centred or location
                    // starts.
                    GoogleWebMapProvider.super.initView();
                    if (enabled) {
                        startLocation();
                    } else {
                        centerMap(currentLatLng);
                    }
                }
            });
        }
    }
}

/*
 * Builds one section screen as a WebView that loads the page chosen by the section id.
 * getNewInstance stores the id in the fragment's arguments, and onCreateView later reads it back
 * to pick an entry from the section_urls array. The view is recreated from those arguments, so the
 * id has to be set through getNewInstance before the fragment is shown.
 */
package com.lorlavio.amzingvideosx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * Shows the videos page of one section (ids 1 to 4) in a WebView.
 */
public class AmzVideosXFragment extends Fragment {
    private static final String ARG_ID = "id";

    /**
     * The id goes into the arguments Bundle rather than a field, so the framework restores it when
     * it recreates the fragment.
     */
    public static AmzVideosXFragment getNewInstance(int id) {
        AmzVideosXFragment fragment = new AmzVideosXFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        // Video pages need JavaScript to play, and the client keeps their links inside the app.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String[] urls = getResources().getStringArray(R.array.section_urls);
        // Ids start at 1, so id 1 loads urls[0] and id 4 loads urls[3]. An id outside 1 to the
        // array length throws an index error, and a fragment built without arguments fails in
        // requireArguments.
        webView.loadUrl(urls[requireArguments().getInt(ARG_ID) - 1]);
        return webView;
    }
}

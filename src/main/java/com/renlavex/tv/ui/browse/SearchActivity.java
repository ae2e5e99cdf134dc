package com.renlavex.tv.ui.browse;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;

import com.renlavex.kouddy.mobile.R;

import java.util.ArrayList;

import app.browse.ActivityCallbacks;
import app.browse.ContentSearch;
import app.browse.LetterClickListener;
import app.browse.LiveTvPrefetch;
import app.browse.PosterAdapter2;
import app.browse.SearchClickListener;
import app.browse.SearchFocusListener;
import app.browse.SearchKeyAction;
import app.browse.SearchPollingContinuationKt;
import views.SearchViews;

/**
 * TV search: an on-screen keyboard types the query, and the catalogue index (movies, series and
 * live channels, ContentSearch) is searched on every change; results open like elsewhere (live
 * channels in the player, the rest in the detail screen, ActivityCallbacks 10). While the series
 * catalogue is still loading the search polls until it is ready.
 */
public final class SearchActivity extends ComponentActivity {
    /** Keys per row of the on-screen keyboard. LetterClickListener reads it. */
    public static final int keyboardLayout = 7;
    /** Index of the key focused when the screen opens (the first letter). SearchClickListener reads it. */
    public static final int DEFAULT_STATE_INDEX = 0;
    /** SearchKeyAction reads it; this screen starts nothing for a result, so it is 0. */
    public static final int REQUEST_CODE = 0;
    /** Keys of the on-screen keyboard, in order. */
    private static final String KEYS = "abcdefghijklmnñopqrstuvwxyz0123456789";
    private static final int RESULT_COLUMNS = 5;

    public SearchViews b;
    /** The query typed so far. */
    public final StringBuilder query = new StringBuilder();
    public ListAdapter resultsAdapter;
    /** The search button's action; every query change runs it too. */
    public SearchClickListener searchAction;
    /** The last keyboard key that had focus; BACK from the results returns there. */
    public View lastFocusedKey;
    public final ArrayList<View> keys = new ArrayList<>();

    /** A keyboard key gained or lost focus: it grows while focused and is remembered. */
    public static void onFieldFocusChanged(SearchActivity activity, View view, boolean hasFocus) {
        float scale = hasFocus ? 1.12f : 1f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(90L).start();
        if (hasFocus) {
            activity.lastFocusedKey = view;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = SearchViews.inflate(getLayoutInflater());
        setContentView(b.root);
        // Builds the search index if this process has not yet.
        LiveTvPrefetch.startPrefetch(this);

        buildKeyboard();
        searchAction = new SearchClickListener(0, this);
        b.btnSearch.setOnClickListener(searchAction);
        b.btnSpace.setOnClickListener(new SearchClickListener(1, new SearchKeyAction(this, 0)));
        b.btnDelete.setOnClickListener(new SearchClickListener(1, new SearchKeyAction(this, 1)));
        b.btnClear.setOnClickListener(new SearchClickListener(1, new SearchKeyAction(this, 2)));
        for (View key : new View[]{b.btnSpace, b.btnDelete, b.btnClear, b.btnSearch}) {
            key.setOnFocusChangeListener(new SearchFocusListener(this, 0));
        }

        resultsAdapter = new PosterAdapter2(new ActivityCallbacks(10, this), null, true,
                LifecycleOwnerKt.getLifecycleScope(this));
        b.resultsList.setLayoutManager(new GridLayoutManager(this, RESULT_COLUMNS));
        b.resultsList.setAdapter(resultsAdapter);

        updateQueryText();
        b.emptyText.setText("Escribe al menos 2 letras");
        b.emptyText.setVisibility(View.VISIBLE);
        if (!ContentSearch.seriesLoaded) {
            SearchPollingContinuationKt.launchSearchPolling(this);
        }
        View firstKey = keys.get(DEFAULT_STATE_INDEX);
        firstKey.post(firstKey::requestFocus);
    }

    /** Rows of keyboardLayout letter and digit keys; each click appends its character. */
    private void buildKeyboard() {
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length(); i++) {
            if (i % keyboardLayout == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                b.keyboard.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            char letter = KEYS.charAt(i);
            TextView key = new TextView(this);
            key.setText(String.valueOf(Character.toUpperCase(letter)));
            key.setGravity(Gravity.CENTER);
            key.setTextSize(18f);
            key.setTextColor(0xFFFFFFFF);
            key.setBackgroundResource(R.drawable.live_key_bg);
            key.setFocusable(true);
            key.setClickable(true);
            key.setOnClickListener(new LetterClickListener(this, letter));
            key.setOnFocusChangeListener(new SearchFocusListener(this, 0));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(key, params);
            keys.add(key);
        }
    }

    /** Adds text to the end of the query. */
    public final void appendQuery(String text) {
        query.append(text);
        onQueryChanged();
    }

    /** The keyboard's control keys: "SPACE", "DEL" (last character) and "CLEAR" (everything). */
    public final void onKeyPressed(String key) {
        switch (key) {
            case "SPACE":
                // No leading or doubled spaces.
                if (query.length() > 0 && query.charAt(query.length() - 1) != ' ') {
                    query.append(' ');
                }
                break;
            case "DEL":
                if (query.length() > 0) {
                    query.setLength(query.length() - 1);
                }
                break;
            case "CLEAR":
                query.setLength(0);
                break;
            default:
                return;
        }
        onQueryChanged();
    }

    private void onQueryChanged() {
        updateQueryText();
        refreshSearch();
    }

    private void updateQueryText() {
        b.queryText.setText(query.length() == 0 ? "Buscar películas, series y canales" : query.toString());
        b.queryText.setAlpha(query.length() == 0 ? 0.6f : 1f);
    }

    /** Runs the search for the current query and shows its results or a message. */
    public final void refreshSearch() {
        searchAction.onClick(b.btnSearch);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK from the results goes back to the keyboard first.
        View focused = getCurrentFocus();
        if (keyCode == KeyEvent.KEYCODE_BACK && focused != null && b.resultsList.findContainingItemView(focused) != null) {
            View target = lastFocusedKey != null ? lastFocusedKey : keys.get(DEFAULT_STATE_INDEX);
            target.requestFocus();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

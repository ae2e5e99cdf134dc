/*
 * Poster grid of saved entries: onCreate builds the adapter and a grid whose column count follows
 * the screen width, and onResume submits the stored list, switches the empty message and, once per
 * activity instance, moves focus to the first poster.
 */
package com.renlavex.tv.ui.mylist;

import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

import app.browse.ActivityCallbacks;
import app.browse.ContentItem;
import app.browse.PosterAdapter2;
import app.databinding.MyListBinding;
import app.util.MyListStore;

/**
 * My List: the saved titles and channels (MyListStore) as a poster grid. A live channel opens in
 * the player, anything else in the detail screen (ActivityCallbacks 24). The list is read again
 * each time the screen shows, since the detail screen can add or remove entries.
 */
public final class MyListActivity extends ComponentActivity {
    public MyListBinding binding;
    public PosterAdapter2 adapter;
    /** Whether the first non-empty list has taken focus already. */
    private boolean focused;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MyListBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // The adapter gets this activity's callbacks and its lifecycle scope.
        adapter = new PosterAdapter2(new ActivityCallbacks(24, this), null, true, LifecycleOwnerKt.getLifecycleScope(this));
        // 152 dp per poster, at least 3 columns.
        float posterWidth = 152 * getResources().getDisplayMetrics().density;
        // The cast truncates: 1080 px wide at density 2.0 gives 1080 / 304 = 3.55, so 3 columns;
        // 2400 px gives 7; 720 px gives 2, raised to the minimum of 3.
        int columns = Math.max(3, (int) (getResources().getDisplayMetrics().widthPixels / posterWidth));
        binding.rvMyList.setLayoutManager(new GridLayoutManager(this, columns));
        binding.rvMyList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        List<ContentItem> items = MyListStore.loadFavorites(this);
        adapter.submitList(items);
        // The empty message is visible only while the list has no items, and hidden again as soon
        // as one comes back.
        binding.tvMyListEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // Focus is taken only on the first non-empty load, so later resumes leave the user's focus
        // where it was.
        if (!focused && !items.isEmpty()) {
            focused = true;
            // Posted so the request runs after the grid has laid out its children; if none is laid
            // out yet, nothing gets focus and focused still stays true.
            binding.rvMyList.post(() -> {
                View first = binding.rvMyList.getChildAt(0);
                if (first != null) {
                    first.requestFocus();
                }
            });
        }
    }
}

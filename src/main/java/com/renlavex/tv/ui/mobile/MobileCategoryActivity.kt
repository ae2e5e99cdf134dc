package com.renlavex.tv.ui.mobile

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.browse.ActivityCallbacks
import app.browse.SearchClickListener
import app.mobile.databinding.MobileCategoryBinding
import app.mobile.loaders.MediaAdapter
import app.mobile.loaders.categoryLoadJob
import kotlinx.coroutines.launch

/**
 * The titles of one catalogue category in a poster grid, opened from a category chip of
 * MobileBrowseActivity with the extras "browse_type" ("series", else movies), "category_id" and
 * "category_name". The load is [categoryLoadJob]; a tap on a poster opens MobileDetailActivity
 * (ActivityCallbacks 16); the back arrow closes the screen (SearchClickListener 2).
 */
class MobileCategoryActivity : ComponentActivity() {

    lateinit var binding: MobileCategoryBinding

    /** "series" or "movie": whether the category is fetched with get_series or get_vod_streams. */
    @JvmField
    var contentType = "movie"

    @JvmField
    var categoryId = ""

    val categoryAdapter = MediaAdapter(2, ActivityCallbacks(16, this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.BLACK
        contentType = if (intent.getStringExtra("browse_type") == "series") "series" else "movie"
        categoryId = intent.getStringExtra("category_id").orEmpty()

        binding = MobileCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvTitle.text = intent.getStringExtra("category_name").orEmpty()
        binding.btnBack.setOnClickListener(SearchClickListener(2, this))
        binding.rvItems.layoutManager = GridLayoutManager(this, 3)
        binding.rvItems.adapter = categoryAdapter

        lifecycleScope.launch { categoryLoadJob(this@MobileCategoryActivity) }
    }

    companion object {
        const val DEFAULT_STATE_INDEX = 0

        /** Shows msg in place of the grid (no connection, an empty category). */
        @JvmStatic
        fun showError(activity: MobileCategoryActivity, msg: String) {
            activity.binding.tvMessage.text = msg
            activity.binding.tvMessage.visibility = View.VISIBLE
        }
    }
}

package app.browse

import com.renlavex.tv.ui.browse.BrowseActivity
import com.renlavex.tv.ui.browse.DetailActivity

// The first commit names each TV screen's view binding both ways: the Java activity keeps it in
// its field b, the Kotlin steps (BrowseTask, loadCategoryGrid, LoadDetailCoroutine) read it
// as binding. Both are the same object; like b, it is set in onCreate.

/** BrowseActivity's view binding, its field b. */
internal val BrowseActivity.binding: databinding.BrowseBinding
    get() = b ?: throw UninitializedPropertyAccessException("lateinit property b has not been initialized")

/** DetailActivity's view binding, its field b. */
internal val DetailActivity.binding: app.databinding.DetailBinding
    get() = b ?: throw UninitializedPropertyAccessException("lateinit property b has not been initialized")

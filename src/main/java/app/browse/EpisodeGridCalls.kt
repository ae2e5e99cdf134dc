package app.browse

import com.renlavex.tv.ui.browse.BrowseActivity

// The category grid's two background steps in the call form CategoryGridLoader.kt uses:
// StepClass(args).invoke(), without the continuation slot of the compiled class. Each step has no
// suspension point, so invoke runs it on the caller's thread (the caller wraps it in
// withContext(Dispatchers.IO)).

/** BrowseCredentialsLoader without the continuation slot. */
fun BrowseCredentialsLoader(activity: BrowseActivity): BrowseCredentialsLoader = BrowseCredentialsLoader(activity, null)

/** The saved Xtream account, or null when the app has not been activated. */
fun BrowseCredentialsLoader.invoke(): Credentials? = invokeSuspend(Unit) as Credentials?

/** BrowseContentLoader without the continuation slot. */
fun BrowseContentLoader(activity: BrowseActivity, creds: Credentials, catId: String): BrowseContentLoader =
    BrowseContentLoader(activity, creds, catId, null)

/** The items of the category: its series when the screen browses "series", its movies otherwise. */
@Suppress("UNCHECKED_CAST")
fun BrowseContentLoader.invoke(): List<ContentItem> = invokeSuspend(Unit) as List<ContentItem>

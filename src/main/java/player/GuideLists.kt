package player

import app.browse.Category
import app.browse.Channel
import app.browse.Credentials
import app.browse.RankComparator
import app.browse.SortComparator
import app.browse.XtreamApi

/**
 * The live guide's server lists (blocking; run them on Dispatchers.IO). Categories come in the
 * order the rest of the app shows them (ChannelCategorizer's ranking, as the live prefetch sorts
 * them); a category's channels as the server lists them.
 */
internal fun loadLiveCategories(creds: Credentials): List<Category> =
    XtreamApi.getLiveCategories(creds).sortedWith(SortComparator(2, RankComparator.KEY_TWO))

internal fun loadLiveChannels(creds: Credentials, categoryId: String): List<Channel> =
    XtreamApi.getLiveStreams(creds, categoryId)

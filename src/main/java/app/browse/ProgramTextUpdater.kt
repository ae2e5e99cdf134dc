package app.browse

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun updateProgramText(holder: RailViewHolder, adapter: ChannelAdapter, channel: Channel) {
    val programs = withContext(Dispatchers.IO) { adapter.loadDictionary(channel) }
    val current = EpgClient.currentAndNext(programs).now
    // A missing or empty current title falls back to the not-found message.
    holder.binding.subtitle.text = current?.title?.takeIf { it.isNotEmpty() } ?: "No se encontraron programas"
}

/**
 * The job ChannelAdapter runs for each bound channel holder: [updateProgramText] for that channel.
 * completion is the launch's parent continuation, null there.
 */
class ProgramTextUpdater(
    private val holder: RailViewHolder,
    private val adapter: ChannelAdapter,
    private val channel: Channel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = updateProgramText(holder, adapter, channel)
}

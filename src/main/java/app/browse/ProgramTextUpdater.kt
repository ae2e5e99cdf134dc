package app.browse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun updateProgramText(holder: ChannelAdapter.RailViewHolder, adapter: ChannelAdapter, channel: Channel) {
    val programs = withContext(Dispatchers.IO) { adapter.loadDictionary(channel) }
    val current = EpgClient.currentAndNext(programs).now
    // A missing or empty current title falls back to the not-found message.
    holder.binding.programText.text = current?.title?.takeIf { it.isNotEmpty() } ?: "No se encontraron programas"
}

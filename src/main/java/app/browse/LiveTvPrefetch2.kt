package app.browse

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Prefetches the live lineup once and shares the running Deferred between callers.
 */
internal object LiveTvPrefetch2 {
    @Volatile
    private var job: Deferred<Map<String, List<Channel>>>? = null

    // Scope propio con SupervisorJob sobre IO; dura la vida del proceso.
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    internal suspend fun fetchLineup(context: Context, creds: Credentials): Map<String, List<Channel>> {
        // get_live_streams sin category_id: 2 intentos con espera corta; si
        // sigue vacío, cae al recorrido por categoría.
        repeat(2) { attempt ->
            val start = System.currentTimeMillis()
            val all = XtreamApi.getLiveStreams(creds, null)
            Log.d("EnVivoPerf", "lineup intento ${attempt + 1}/2: ${all.size} canales en ${System.currentTimeMillis() - start}ms")
            if (all.isEmpty()) {
                // The wait happens only between attempts, not after the last one.
                if (attempt < 1) delay(1500)
                return@repeat
            }

            // Channels with an empty categoryId are not cached below but remain in the returned
            // map.
            val byCategory = all.groupBy { it.categoryId }
            val now = System.currentTimeMillis()
            val prefs = context.applicationContext.getSharedPreferences("kouddy_live_tv_cache", Context.MODE_PRIVATE)
            // One editor is used, so all categories and full_lineup_ts go out in a single
            // asynchronous apply().
            val editor = prefs.edit()
            for ((catId, channels) in byCategory) {
                if (catId.isEmpty()) continue
                LiveTvCache.channelCache[catId] = CachedChannels(channels, now)
                val arr = JSONArray()
                for (ch in channels) {
                    arr.put(
                        JSONObject().apply {
                            put("id", ch.id); put("name", ch.name); put("logoUrl", ch.logoUrl)
                            put("categoryId", ch.categoryId); put("num", ch.num)
                            put("epgChannelId", ch.epgChannelId); put("url", ch.url)
                        },
                    )
                }
                // This matches what cachedLineupLoader reads back: a "channels_<catId>" key
                // holding a JSON array.
                editor.putString("channels_$catId", arr.toString())
                editor.putLong("channels_ts_$catId", now)
            }
            // It shares the timestamp written for every category in this pass.
            editor.putLong("full_lineup_ts", now)
            editor.apply()
            return byCategory
        }

        Log.d("EnVivoPerf", "lineup: llamado masivo vacío tras 2 intentos, cae a categoría por categoría")
        // Se registra en Crashlytics; un fallo al reportar no corta el fallback.
        runCatching {
            FirebaseCrashlytics.getInstance().recordException(
                IllegalStateException("LiveTvPrefetch: get_live_streams(null) vacío tras 2 intentos, usando fallback"),
            )
        }
        LiveTvCache.loadCategories(context)
        val currentCats = LiveTvCache.categories.ifEmpty {
            // Si no hay categorías cargadas, se piden a la red y se guardan.
            val fetched = XtreamApi.getLiveCategories(creds)
            if (fetched.isNotEmpty()) LiveTvCache.saveCategories(context, fetched)
            fetched
        }
        var result = mutableMapOf<String, List<Channel>>()
        // El fallback recorre solo las primeras 10 categorías.
        for (cat in currentCats.take(10)) {
            val catChannels = XtreamApi.getLiveStreams(creds, cat.id)
            if (catChannels.isNotEmpty()) {
                result[cat.id] = catChannels
                LiveTvCache.saveChannels(context, cat.id, catChannels)
            }
        }
      return result
    }

    /**
     * Synchronized so concurrent callers cannot start two jobs.
     */
    @Synchronized
    fun startPrefetch(context: Context, creds: Credentials): Deferred<Map<String, List<Channel>>> {
        val existing = job
        if (existing != null) {
            if (existing.isActive) return existing
            // Un job terminado solo se reusa si entregó un mapa no vacío.
            if (existing.isCompleted) {
                // getCompleted throws for a failed or cancelled job. That becomes null here, so
                // the job is replaced.
                val result = runCatching { existing.getCompleted() }.getOrNull()
                if (result != null && result.isNotEmpty()) return existing
            }
        }
        val appContext = context.applicationContext
        // Arranque por defecto (no LAZY): el fetch corre aunque nadie espere el resultado.
        return scope.async {
            cachedLineupLoader(appContext, creds)
        }.also { job = it }
    }

    /**
     * This is set once per process and never reset, even if the prefetch fails.
     */
    @Volatile
    var started = false

    // Lanza el prefetch del lineup una sola vez por proceso, si hay credenciales guardadas.
    fun startIfNeeded(context: Context) {
        val appContext = context.applicationContext
        
        // Invalidación de caché por versión
        val prefsCheck = appContext.getSharedPreferences("kouddy_live_tv_cache", Context.MODE_PRIVATE)
        val currentCacheVersion = 2
        // A missing key reads as 0, so a first run also clears the cache before the version is
        // stored.
        if (prefsCheck.getInt("cache_version", 0) != currentCacheVersion) {
            LiveTvCache.clearCache(appContext)
            prefsCheck.edit().putInt("cache_version", currentCacheVersion).apply()
        }
        
        val creds = XtreamApi.loadCredentials(context)
        Log.d("XtreamHttp", "LiveTvPrefetch.startIfNeeded creds=${creds != null} started=$started")
        // Credentials are checked before started is set, so a call without them does not use up
        // the single start.
        if (creds == null) return
        if (started) return
        started = true
        scope.launch { LiveTvPrefetchJob(appContext, creds, null).invoke(this, null) }
    }
}

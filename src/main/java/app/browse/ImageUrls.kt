/*
 * Cleans image URLs taken from catalogue JSON before they reach the image loader.
 */
package app.browse

/**
 * The image URL of a catalogue field (stream_icon, cover, movie_image ...) as the screens load it:
 * trimmed, with JSON-escaped slashes undone, and empty when the provider sends none or "null".
 */
fun normalizeImageUrl(url: String?): String {
    val trimmed = url?.trim().orEmpty().replace("\\/", "/")
    // The match ignores case and runs after trimming, so " NULL " also gives "". For example,
    // "\/img\/a.png" becomes "/img/a.png".
    return if (trimmed.equals("null", ignoreCase = true)) "" else trimmed
}

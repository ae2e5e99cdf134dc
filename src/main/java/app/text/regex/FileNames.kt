package app.text.regex

/**
 * A file name without its extension (the part from the last '.' on): "1234.mp4" gives "1234"; a
 * name without a '.' is returned as it is. Used on the last segment of Xtream stream URLs.
 */
fun stripExtension(fileName: String): String = fileName.substringBeforeLast('.')

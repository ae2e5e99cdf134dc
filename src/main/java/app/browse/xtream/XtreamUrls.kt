package app.browse.xtream

/**
 * An Xtream stream address from its parts, by name, as DetailItemResolver.kt builds it
 * (app.browse.XtreamUrl is a Java class, whose constructor takes them in this order).
 */
fun XtreamUrl(server: String, username: String, password: String, id: String, contentType: String): app.browse.XtreamUrl =
    app.browse.XtreamUrl(server, username, password, id, contentType)

package app.browse

/**
 * Kotlin's data-class copy for ContentItem (a Java class): a new item with the named fields
 * replaced and every other field kept, e.g. item.copy(plot = "...").
 */
fun ContentItem.copy(
    id: String? = this.id,
    streamId: String? = this.streamId,
    seriesId: String? = this.seriesId,
    type: String? = this.type,
    name: String? = this.name,
    logoUrl: String? = this.logoUrl,
    categoryId: String? = this.categoryId,
    rating: String? = this.rating,
    added: Long = this.added,
    tmdbId: String? = this.tmdbId,
    poster: String? = this.poster,
    backdrop: String? = this.backdrop,
    heroBackdrop: String? = this.heroBackdrop,
    url: String? = this.url,
    year: String? = this.year,
    genre: String? = this.genre,
    plot: String? = this.plot,
    titleLogo: String? = this.titleLogo,
    positionMs: Long = this.positionMs,
    durationMs: Long = this.durationMs,
): ContentItem = ContentItem(
    id, streamId, seriesId, type, name, logoUrl, categoryId, rating, added, tmdbId, poster, backdrop,
    heroBackdrop, url, year, genre, plot, titleLogo, positionMs, durationMs,
)

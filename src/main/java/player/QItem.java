package player;

/**
 * One entry of the VOD play queue (the "vod_queue" extra): the episode's stream URL, its name, its
 * poster, and its season and episode numbers (0 when unknown).
 */
public final class QItem {
    public final String url;
    public final String name;
    public final String poster;
    public final int season;
    public final int episode;

    public QItem(String url, String name, String poster, int season, int episode) {
        this.url = url;
        this.name = name;
        this.poster = poster;
        this.season = season;
        this.episode = episode;
    }

    @Override
    public String toString() {
        return "QItem(url=" + url + ", name=" + name + ", poster=" + poster + ", season=" + season + ", episode=" + episode + ')';
    }
}

/*
 * Drives MyListStore through toggle. Three adds are listed newest first, and the extra fields of a
 * live entry are kept. Lookups work by a type and id key, and a second toggle removes an entry.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.browse.ContentItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My List: toggling adds and removes, entries list newest first, and a live channel keeps its fields. */
@RunWith(RobolectricTestRunner.class)
public class MyListStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an entry as a JSON string, the form toggle takes, with its name and url derived from
     * the id.
     */
    private static String item(String type, String id) throws Exception {
        return new JSONObject().put("id", id).put("type", type).put("name", "Name " + id).put("url", "http://h/" + id).toString();
    }

    private List<String> favoriteKeys() {
        List<String> keys = new ArrayList<>();
        // keyFor yields type:id, as the expected lists below show.
        for (JSONObject entry : MyListStore.getFavorites(context)) keys.add(MyListStore.keyFor(entry));
        return keys;
    }

    @Test
    public void toggleAddsNewestFirstThenRemoves() throws Exception {
        assertTrue(MyListStore.toggle(context, item("movie", "1")));
        assertTrue(MyListStore.toggle(context, item("series", "2")));
        // A live entry adds a channel number and an EPG id, which must come back unchanged.
        String channel = new JSONObject(item("live", "3")).put("num", 7).put("epgChannelId", "ch3").toString();
        assertTrue(MyListStore.toggle(context, channel));

        assertEquals(Arrays.asList("live:3", "series:2", "movie:1"), favoriteKeys());
        JSONObject live = MyListStore.getFavorites(context).get(0);
        assertEquals(7, live.optInt("num"));
        assertEquals("ch3", live.optString("epgChannelId"));
        // loadFavorites turns the same stored entries into ContentItem objects, in the same
        // newest-first order.
        ContentItem liveItem = MyListStore.loadFavorites(context).get(0);
        assertEquals("live", liveItem.type);
        assertEquals("http://h/3", liveItem.url);

        // The player probes with type and id only.
        assertTrue(MyListStore.contains(context, MyListStore.keyFor(new JSONObject().put("type", "live").put("id", "3"))));
        assertFalse(MyListStore.contains(context, MyListStore.keyFor(new JSONObject().put("type", "movie").put("id", "3"))));

        // Toggling an entry that is already present removes it and returns false.
        assertFalse(MyListStore.toggle(context, item("series", "2")));
        assertEquals(Arrays.asList("live:3", "movie:1"), favoriteKeys());
        assertFalse(MyListStore.contains(context, "series:2"));
    }
}

package events;

import app.browse.Category;

import com.renlavex.tv.ui.player.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Click on a row of the live guide's category sidebar (code 7, the only one used): the sidebar
 * position is an index into PlayerActivity.categories, whose channels are then listed with the
 * playing channel marked. The sidebar stays where it is.
 */
public final class CategoryClickCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final int code;
    public final PlayerActivity activity;

    public CategoryClickCallback(int code, PlayerActivity activity) {
        super(1);
        this.code = code;
        this.activity = activity;
    }

    @Override
    public final Unit invoke(Integer position) {
        PlayerActivity activity = this.activity;
        int index = position.intValue();
        if (index >= 0 && index < activity.categories.size()) {
            activity.loadChannelList(((Category) activity.categories.get(index)).id, activity.streamUrl, false);
        }
        return Unit.INSTANCE;
    }
}

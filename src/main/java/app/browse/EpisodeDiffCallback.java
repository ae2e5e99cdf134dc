/*
 * Adapts ItemDiffCallback2's episode rule to a DiffUtil callback typed for Episode. Item identity
 * is delegated to that rule, while content equality uses Episode.equals.
 */
package app.browse;

import androidx.recyclerview.widget.DiffUtil;

/**
 * The episode lists' diff comparer. ItemDiffCallback2 holds the rule for episodes
 * (areEpisodesTheSame) but is typed for ContentItem, so its own methods would cast each Episode to
 * ContentItem when a season change diffs the list.
 */
public final class EpisodeDiffCallback extends DiffUtil.ItemCallback<Episode> {
    public final ItemDiffCallback2 rules;

    public EpisodeDiffCallback(ItemDiffCallback2 rules) {
        this.rules = rules;
    }

    @Override
    public boolean areItemsTheSame(Episode oldEpisode, Episode newEpisode) {
        // DiffUtil calls this first and asks areContentsTheSame only for pairs this method
        // matches.
        return rules.areEpisodesTheSame(oldEpisode, newEpisode);
    }

    @Override
    public boolean areContentsTheSame(Episode oldEpisode, Episode newEpisode) {
        // oldEpisode must be non-null, because equals is called on it.
        return oldEpisode.equals(newEpisode);
    }
}

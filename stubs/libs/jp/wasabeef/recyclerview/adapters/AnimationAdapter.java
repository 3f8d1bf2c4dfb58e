// Stand-in for the unpublished jp.wasabeef recyclerview-animators library (not served by any registry): only the members this app calls.
package jp.wasabeef.recyclerview.adapters;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;
import java.util.WeakHashMap;

/**
 * Wraps another adapter: every adapter call goes on to the wrapped one, its change notifications
 * come back out of this one, and a row plays the subclass's animation the first time it appears.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // The duration is fixed at 300 ms with no setter in this stub; the library's adapter uses the
    // same default but lets setDuration(..) change it.
    private static final long DURATION_MS = 300;

    private final RecyclerView.Adapter adapter;
    private int lastAnimatedPosition = -1;
    private final WeakHashMap<android.view.View, Animator[]> running = new WeakHashMap<>();

    public AnimationAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> wrapped) {
        this.adapter = wrapped;
        super.setHasStableIds(wrapped.hasStableIds());
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { notifyDataSetChanged(); }
            @Override public void onItemRangeChanged(int start, int count) { notifyItemRangeChanged(start, count); }
            @Override public void onItemRangeChanged(int start, int count, Object payload) { notifyItemRangeChanged(start, count, payload); }
            @Override public void onItemRangeInserted(int start, int count) { notifyItemRangeInserted(start, count); }
            @Override public void onItemRangeRemoved(int start, int count) { notifyItemRangeRemoved(start, count); }
            @Override public void onItemRangeMoved(int from, int to, int count) {
                for (int i = 0; i < count; i++) {
                    notifyItemMoved(from + i, to + i);
                }
            }
        });
    }

    /** Animators that bring the row's view in; started on first display of each position. */
    protected abstract Animator[] getAnimators(android.view.View view);

    public RecyclerView.Adapter<? extends RecyclerView.ViewHolder> getWrappedAdapter() {
        return adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.onBindViewHolder(holder, position);
        animate(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        adapter.onBindViewHolder(holder, position, payloads);
        animate(holder, position);
    }

    private void animate(RecyclerView.ViewHolder holder, int position) {
        finish(holder.itemView);
        // Rows only ever animate on their first display in this stub: a position at or below the
        // highest one already animated is skipped. The library's adapter does this by default but
        // lets setFirstOnly(false) animate every bind, and setStartPosition(..) choose where
        // animation begins.
        if (position <= lastAnimatedPosition) {
            return;
        }
        lastAnimatedPosition = position;
        Animator[] animators = getAnimators(holder.itemView);
        running.put(holder.itemView, animators);
        for (Animator animator : animators) {
            animator.setDuration(DURATION_MS);
            animator.start();
        }
    }

    /** Jumps a row's unfinished animation to its end, so a reused row never keeps a half-faded look. */
    private void finish(android.view.View view) {
        Animator[] animators = running.remove(view);
        if (animators != null) {
            for (Animator animator : animators) {
                animator.end();
            }
        }
    }

    @Override public int getItemCount() { return adapter.getItemCount(); }
    @Override public int getItemViewType(int position) { return adapter.getItemViewType(position); }
    @Override public long getItemId(int position) { return adapter.getItemId(position); }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        finish(holder.itemView);
        adapter.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return adapter.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        adapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        adapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        adapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        adapter.onDetachedFromRecyclerView(recyclerView);
    }
}

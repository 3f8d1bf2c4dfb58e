// Stand-in for the unpublished com.dl7.recycler library (not served by any registry): only the members this app calls.
package com.dl7.recycler.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dl7.recycler.listener.OnRecyclerViewItemClickListener;
import com.dl7.recycler.listener.OnRequestDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter: one row layout (attachLayoutRes) filled by convert(..) for each item, an optional
 * header view at position 0, row clicks, and load-more (when enabled, binding the last row asks
 * the OnRequestDataListener for more once, until loadComplete() or noMoreData()).
 * The adapter keeps its own copy of the items: updateItems replaces it, addItems appends to it.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 0x7f0d1000;

    protected Context mContext;
    private final List<T> data = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private View headerView;
    private int headerVersion;
    private OnRecyclerViewItemClickListener itemClickListener;
    private OnRequestDataListener requestDataListener;
    private boolean loadMoreEnabled;
    private boolean loading;
    private boolean noMore;

    public BaseQuickAdapter(Context context) {
        this.mContext = context;
    }

    public BaseQuickAdapter(Context context, List<T> items) {
        this(context);
        if (items != null) {
            data.addAll(items);
        }
    }

    protected abstract int attachLayoutRes();

    protected abstract void convert(BaseViewHolder holder, T item);

    public void updateItems(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        loading = false;
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int start = headerCount() + data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /** Shows view above the items, at position 0; a second call replaces the earlier header. */
    public void addHeaderView(View view) {
        boolean had = headerView != null;
        headerView = view;
        headerVersion++;
        if (had) {
            notifyItemChanged(0);
        } else {
            notifyItemInserted(0);
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setRequestDataListener(OnRequestDataListener listener) {
        this.requestDataListener = listener;
    }

    /** Turns load-more on or off; turning it on also forgets an earlier noMoreData(). */
    public void enableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        if (enable) {
            noMore = false;
        }
    }

    /** The requested page has arrived (or failed): the next bind of the last row may ask again. */
    public void loadComplete() {
        loading = false;
    }

    /** There are no further pages: stop asking. */
    public void noMoreData() {
        noMore = true;
        loading = false;
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // a new view type per header view, so a replaced header never reuses the old one's holder
        return position < headerCount() ? TYPE_HEADER + headerVersion : TYPE_ITEM;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_ITEM) {
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new BaseViewHolder(headerView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(attachLayoutRes(), parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (position < headerCount()) {
            return;
        }
        convert(holder, data.get(position - headerCount()));
        if (position == getItemCount() - 1 && loadMoreEnabled && !loading && !noMore
                && requestDataListener != null) {
            loading = true;
            final OnRequestDataListener listener = requestDataListener;
            mainHandler.post(listener::onLoadMore);
        }
    }

    /** In a grid the header takes the whole row. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            final GridLayoutManager.SpanSizeLookup previous = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position < headerCount() ? grid.getSpanCount()
                            : previous.getSpanSize(position);
                }
            });
        }
    }
}

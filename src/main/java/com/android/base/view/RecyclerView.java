package com.android.base.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A list view holder: wraps a support RecyclerView and gives its callers simple adapters built
 * from a data list and a holder factory.
 */
public class RecyclerView extends FrameLayout {

    /**
     * Fills this frame; set in the constructor with a vertical linear layout manager.
     */
    public android.support.v7.widget.RecyclerView listView;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new android.support.v7.widget.RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public android.support.v7.widget.RecyclerView getListView() {
        return listView;
    }

    /** The list, ready for an adapter. */
    public android.support.v7.widget.RecyclerView prepare() {
        // Returns the same list as getListView; nothing about it is changed here.
        return listView;
    }

    public android.support.v7.widget.RecyclerView.Adapter getAdapter() {
        return listView.getAdapter();
    }

    public interface ViewHolderFactory {
        ViewHolder create(ViewGroup parent, int viewType);
    }

    public interface HolderFactory extends ViewHolderFactory {
    }

    public interface ItemFactory {
        ItemHolder createHolder(ViewGroup parent, int viewType);
    }

    /** One row; a click on the row reaches onItemClick with action 0. */
    public abstract static class ViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder
            implements View.OnClickListener {
        /**
         * Set by the adapter right after the factory returns, so it is still null in the
         * constructor and in bindViews.
         */
        public Adapter adapter;

        public ViewHolder(ViewGroup parent, int layout) {
            super(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
            itemView.setOnClickListener(this);
            // Runs inside the base constructor, before subclass field initialisers; overrides must
            // not rely on subclass fields.
            bindViews();
        }

        public void bindViews() {
        }

        public abstract void onBind(int position);

        public void onItemClick(int position, int what) {
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION comes while the row is being removed or not yet laid out; such clicks
            // are dropped. The row itself reports 0, any other view its id.
            if (position != android.support.v7.widget.RecyclerView.NO_POSITION)
                onItemClick(position, v == itemView ? 0 : v.getId());
        }

        public <V extends View> V findView(int id) {
            // Unchecked cast: a wrong V fails at the caller's assignment, not here.
            return (V) itemView.findViewById(id);
        }

        public Object getItem(int position) {
            return adapter.getItem(position);
        }
    }

    /** Row of an {@link ItemAdapter}; views set up in initViews, data shown in bindData. */
    public abstract static class ItemHolder extends ViewHolder {
        public ItemHolder(ViewGroup parent, int layout) {
            super(parent, layout);
        }

        @Override
        public void bindViews() {
            initViews();
        }

        @Override
        public void onBind(int position) {
            bindData(position);
        }

        @Override
        public void onItemClick(int position, int what) {
            // Base-class clicks are routed to the three-argument form with no view.
            onItemClick(position, what, null);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position != android.support.v7.widget.RecyclerView.NO_POSITION)
                onItemClick(position, v.getId(), v);
        }

        public abstract void initViews();

        public abstract void bindData(int position);

        public void onItemClick(int position, int actionId, View actionView) {
        }
    }

    public static class Adapter extends android.support.v7.widget.RecyclerView.Adapter<ViewHolder> {
        /**
         * Kept by reference: changes to the caller's list show after a notify call.
         */
        public final List data;
        public final ViewHolderFactory factory;

        public Adapter(List data, ViewHolderFactory factory) {
            this.data = data;
            this.factory = factory;
        }

        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = factory.create(parent, viewType);
            holder.adapter = this;
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.onBind(position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /** Items after an optional header row; an empty list shows one placeholder row. */
    public static class ItemAdapter extends Adapter {
        public static final int TYPE_ITEM = 0, TYPE_HEADER = 1, TYPE_EMPTY = 2;
        public final ItemFactory item, header, empty;

        public ItemAdapter(List data, ItemFactory item, ItemFactory header, ItemFactory empty) {
            // Holders come from the three ItemFactory fields, so the base factory stays null.
            super(data, null);
            this.item = item;
            this.header = header;
            this.empty = empty;
        }

        public int headerCount() {
            return header != null ? 1 : 0;
        }

        @Override
        public Object getItem(int position) {
            // Positions include the header row. Example: with a header, position 1 is data item 0.
            return data.get(position - headerCount());
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCount()) return TYPE_HEADER;
            // With an empty list, every non-header position is the placeholder.
            return data.isEmpty() ? TYPE_EMPTY : TYPE_ITEM;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A null header or empty factory is never chosen, because getItemCount gives those
            // rows only when the factory is set.
            ItemFactory f = viewType == TYPE_HEADER ? header : viewType == TYPE_EMPTY ? empty : item;
            ViewHolder holder = f.createHolder(parent, viewType);
            holder.adapter = this;
            return holder;
        }

        @Override
        public int getItemCount() {
            // Example: a header and 5 items give 6. A header, no items and an empty factory give
            // 2. No items and no empty factory give just the header count.
            return headerCount() + (data.isEmpty() && empty != null ? 1 : data.size());
        }
    }
}

/*
 * Keeps the rows in a private ArrayList. Its mutators do not notify the RecyclerView, so callers
 * must call notifyDataSetChanged after clear and addAll.
 */
package com.quanotra.piano2luckycoin.ui.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter that holds its items; subclasses make and bind the rows.
 */
public abstract class RecyclerTypeAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<T> mItems = new ArrayList<>();

    public T getItem(int position) {
        return mItems.get(position);
    }

    /**
     * position must lie in 0..size, or ArrayList throws IndexOutOfBoundsException.
     */
    public void addAll(int position, List<T> items) {
        mItems.addAll(position, items);
    }

    public void clear() {
        mItems.clear();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}

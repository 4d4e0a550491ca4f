/*
 * A RecyclerView adapter that shows one thumbnail per int in filterIds. onCreateViewHolder
 * delegates to inflateViewHolder, which builds a ThumbHolder around an item_filter row.
 * onBindViewHolder delegates to bindImage, which hands the int at that position to Glide to load
 * into the holder's ImageView. The item count is the array length.
 */
package com.melneria.photo.poster.maker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ThumbHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The caller's array reference is kept as is, so positions index straight into it.
     */
    private int[] filterIds;

    class ThumbHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        public ThumbHolder(View v) {
            super(v);
            thumbnail = v.findViewById(R.id.item_filterView);
        }
    }

    FilterAdapter(Context context, int[] filterIds) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.filterIds = filterIds;
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, int position) {
        bindImage(holder, position);
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return filterIds.length;
    }

    /**
     * Glide ties the request to the context's lifecycle. A new into() on a recycled holder's
     * ImageView replaces that view's earlier request.
     */
    public void bindImage(ThumbHolder holder, int position) {
        Glide
                .with(context)
                .load(filterIds[position])
                .into(holder.thumbnail);
    }

    public ThumbHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params resolve.
        View view  =   inflater.inflate(R.layout.item_filter, parent, false);
        ThumbHolder viewHolder = new ThumbHolder(view);
        return viewHolder;
    }
}

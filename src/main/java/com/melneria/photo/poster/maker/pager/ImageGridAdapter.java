/*
 * Fills a grid with one of five static drawable arrays from ThumbnailIds; the array is chosen by
 * the value passed to the constructor. Each cell shows the drawable at its position, so a tapped
 * position is also the index into that array. Cells are created by createHolder and filled by
 * bindImage.
 */
package com.melneria.photo.poster.maker.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melneria.photo.poster.maker.R;
import com.melneria.photo.poster.maker.ThumbnailIds;

public class ImageGridAdapter extends RecyclerView.Adapter {

	private int[] layouts;
	private LayoutInflater inflater;

	public ImageGridAdapter(Context context, int value) {

		inflater = LayoutInflater.from(context);

		// Values 1 to 5 map to thumbsGroup7 through thumbsGroup11. Any other value leaves layouts
		// unset.
		if (value == 1) {
			layouts = ThumbnailIds.thumbsGroup7;
		} else if (value == 2) {
			layouts = ThumbnailIds.thumbsGroup8;

		} else if (value == 3) {
			layouts = ThumbnailIds.thumbsGroup9;

		} else if (value == 4) {
			layouts = ThumbnailIds.thumbsGroup10;

		} else if (value == 5) {
			layouts = ThumbnailIds.thumbsGroup11;

		}

	}

	@Override
	public int getItemCount() {
		return layouts.length;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	    // The cast holds because onCreateViewHolder gets its holders only from createHolder.
	    bindImage((ImageViewHolder) holder, position);
	}

	public void bindImage(ImageViewHolder holder, int position) {

		 holder.imageView.setImageResource(layouts[position]);
	}

	public ImageViewHolder createHolder(ViewGroup parent, int viewType) {

		View layout = inflater.inflate(R.layout.grid_item, parent, false);
		ImageViewHolder viewHolder = new ImageViewHolder(layout);
		return viewHolder;
	}

	class ImageViewHolder extends RecyclerView.ViewHolder {
		ImageView imageView;

		ImageViewHolder(View itemView) {
			super(itemView);

			imageView = itemView.findViewById(R.id.gridImageView);

		}

	}

}

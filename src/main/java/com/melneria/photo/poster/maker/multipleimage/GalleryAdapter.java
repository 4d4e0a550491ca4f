/*
 * Backs the gallery grid with its own list of GalleryImage items, whose selected flags hold the
 * user's picks. setImages replaces the list and refreshes the grid. getView loads each thumbnail
 * from its file path with Glide. toggleSelection flips one flag and updates that cell's mark at
 * once, and getSelectedImages collects the flagged items in list order. setMultiSelect must be
 * called before cells are created, because the mark's visibility is set only when a cell is
 * inflated.
 */
package com.melneria.photo.poster.maker.multipleimage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melneria.photo.poster.maker.R;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

	private boolean 			multiSelect;
	private LayoutInflater 		inflater;
	private ArrayList<GalleryImage> images = new ArrayList<GalleryImage>();
	private Context context;

	public GalleryAdapter(Context context) {

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	public GalleryImage getImage(int position) {
		return images.get(position);
	}

	public ArrayList<GalleryImage> getSelectedImages() {
		ArrayList<GalleryImage> selected = new ArrayList<GalleryImage>();
		for (int i = 0; i < images.size(); i++) {
			if (images.get(i).selected)
				selected.add(images.get(i));
		}
		return selected;
	}

	public void toggleSelection(View v, int position) {

		// Updating the flag and the visible mark together keeps the cell correct without rebinding
		// the whole grid.
		images.get(position).selected = images.get(position).selected ? false
				: true;
		ViewHolder holder = (ViewHolder) v.getTag();
		holder.selectedMark.setSelected(images.get(position).selected);
	}

	public void setImages(ArrayList<GalleryImage> images) {
		try {
			// Copies the caller's list into this adapter's list. A null argument makes addAll
			// throw; that is caught and printed, leaving the list empty.
			this.images.clear();
			this.images.addAll(images);

		} catch (Exception e) {
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}

	public void setMultiSelect(boolean multiSelect) {

		this.multiSelect = multiSelect;
	}

	@Override
	public int getCount() {

		return images.size();
	}

	@Override
	public Object getItem(int position) {

		return getImage(position);
	}

	@Override
	public long getItemId(int position) {

		// Positions double as item IDs.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {

		ViewHolder holder;
		if (view == null) {

			view = inflater.inflate(R.layout.gallery_item, null);
			holder = new ViewHolder();
			holder.thumbnail = (ImageView) view.findViewById(R.id.imgQueue);
			holder.selectedMark = (ImageView) view
					.findViewById(R.id.imgQueueMultiSelected);
			holder.selectedMark.setVisibility(multiSelect ? View.VISIBLE
					: View.GONE);
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}
		try {
			Glide.with(context)
					.load("file://" + images.get(position).path).into(holder.thumbnail);

			// Cells are recycled, so the mark's state is set again on every bind from the item at
			// this position.
			if (multiSelect) {
				holder.selectedMark.setSelected(images.get(position).selected);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	public class ViewHolder {

		ImageView thumbnail;
		ImageView selectedMark;
	}
}

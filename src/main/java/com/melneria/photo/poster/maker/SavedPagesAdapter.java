/*
 * A BaseAdapter for a grid of saved images, given as a list of file paths. Each cell decodes its
 * file to a bitmap and shows the day of month and weekday of the file's last-modified time. Each
 * cell's menu button passes that row's path to the options dialog of the live
 * ViewSavedPageActivity, reached through its static getInstance. The path list is the caller's own
 * object, so removals made there appear after notifyDataSetChanged.
 */
package com.melneria.photo.poster.maker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SavedPagesAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * This is the same list object ViewSavedPageActivity holds, not a copy; its delete action
     * removes entries from it.
     */
    private List<String> pagePaths;
    private ExifInterface exif = null;

    SavedPagesAdapter(Context context, List<String> pagePaths) {
        this.pagePaths = pagePaths;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return pagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return pagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so after a delete the same id points to a different file.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are recycled: a new cell is inflated and its child views are cached in a
        // ViewHolder tag; a reused cell reads the cached holder back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_collage_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.collageImage = (ImageView) convertView.findViewById(R.id.collageImageView);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.dateText);
            viewHolder.dayText = (TextView) convertView.findViewById(R.id.dayText);
            viewHolder.menuButton = (ImageButton) convertView.findViewById(R.id.btn_item_menu);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // decodeFile returns null when the file cannot be decoded, and setImageBitmap(null) then
        // leaves the cell without an image.
        final Bitmap bitmap = BitmapFactory.decodeFile((pagePaths.get(position)));

        viewHolder.collageImage.setImageBitmap(bitmap);

        File file = new File((String) getItem(position));
        // lastModified is milliseconds since the epoch, and it is 0 when the file is missing,
        // which gives a Date at the epoch.
        Date lastModDate = new Date(file.lastModified());

        // "dd" gives a two-digit day of month; for example, a file last changed on a Tuesday the
        // 5th shows "05" here and "Tuesday" below.
        String date = new SimpleDateFormat("dd").format(lastModDate);
        // "EEEE" is the full weekday name in the device's default locale.
        String Day = (String) DateFormat.format("EEEE", lastModDate);
        try {
            exif = new ExifInterface(pagePaths.get(position));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            exif.getAttribute("DateTime");
        }

        viewHolder.dateText.setText(date);
        viewHolder.dayText.setText(Day);
        // The menu button remembers the position of the row it belongs to
        viewHolder.menuButton.setTag(position);
        // All rows share one listener; the position tag set just above tells it which row was
        // tapped.
        viewHolder.menuButton.setOnClickListener(menuClickListener);

        return convertView;
    }

    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds an Integer that gets unboxed to index the shared list, so it must
            // match the current list for the right path to be chosen.
            String path = pagePaths.get((Integer) v.getTag());
            // This depends on ViewSavedPageActivity having stored itself in instance during
            // onCreate.
            ViewSavedPageActivity.getInstance().showOptionsDialog(path);
        }
    };

    class ViewHolder {
        ImageView collageImage;
        TextView dateText, dayText;
        ImageButton menuButton;
    }

}

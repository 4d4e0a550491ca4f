/*
 * Shows thumbnail group 1 as a four-column grid inside the style pager. A tap stores the position
 * in ThumbnailIds.thumbIndex and 1 in thumbCount, then starts CustomGalleryActivity in multi-pick
 * mode. The gallery reads those static fields in its onCreate to set how many images it requires,
 * so they must be written before startActivity. Long presses do nothing.
 */
package com.melneria.photo.poster.maker.pager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melneria.photo.poster.maker.R;
import com.melneria.photo.poster.maker.ThumbnailIds;
import com.melneria.photo.poster.maker.multipleimage.CustomGalleryActivity;
import com.melneria.photo.poster.maker.utils.RecyclerItemClickListener;

public class Page1Fragment extends Fragment {

    public static Fragment newInstance(Context context) {
        Page1Fragment fragment = new Page1Fragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.viewpager_common_page, container, false);

        RecyclerView imageGridView = rootView.findViewById(R.id.pageGridView);
        imageGridView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        imageGridView.setAdapter(new ImageGridAdapter(getContext(), 1));

        imageGridView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {

                // With thumbCount 1, any position from 0 to 4 makes the gallery require exactly
                // one image.
                ThumbnailIds.thumbIndex = position;
                ThumbnailIds.thumbCount = 1;
                Intent intent = new Intent(getContext(), CustomGalleryActivity.class);
                // This action string makes CustomGalleryActivity use its multi-select listener and
                // show the bottom container with the OK button.
                intent.setAction("luminous.ACTION_MULTIPLE_PICK");
                startActivity(intent);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }

        }));

        return rootView;
    }




    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

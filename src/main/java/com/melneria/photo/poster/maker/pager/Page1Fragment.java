package com.melneria.photo.poster.maker.pager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melneria.photo.poster.maker.R;
import com.melneria.photo.poster.maker.ThumbnailIds;
import com.melneria.photo.poster.maker.multipleimage.CustomGalleryActivity;
import com.melneria.photo.poster.maker.utils.RecyclerItemClickListener;

public class Page1Fragment extends androidx.g.a.c {

    public static androidx.g.a.c newInstance(Context context) {
        Page1Fragment fragment = new Page1Fragment();
        return fragment;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.viewpager_common_page, container, false);

        RecyclerView imageGridView = rootView.findViewById(R.id.pageGridView);
        imageGridView.setLayoutManager(new GridLayoutManager(g(), 4));
        imageGridView.setAdapter(new ImageGridAdapter(g(), 1));

        imageGridView.a(new RecyclerItemClickListener(g(), new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {

                ThumbnailIds.thumbIndex = position;
                ThumbnailIds.thumbCount = 1;
                Intent intent = new Intent(g(), CustomGalleryActivity.class);
                intent.setAction("luminous.ACTION_MULTIPLE_PICK");
                a(intent);
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }

        }));

        return rootView;
    }




    @Override
    public void a(Activity activity) {
        super.a(activity);
    }

    @Override
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
    }
}

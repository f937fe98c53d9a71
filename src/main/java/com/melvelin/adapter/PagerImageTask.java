package com.melvelin.adapter;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.melvelin.gclass.ImageLoadTask;
import com.melvelin.gccss_33.R;

import java.util.HashMap;
import java.util.List;

final class PagerImageTask extends AsyncTask {

    final ViewPagerAdapter owner;

    PagerImageTask(ViewPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Only params[0] is used, as a HashMap.
        return loadImages((HashMap[]) params);
    }

    private List loadImages(HashMap... items) {

        try {
            owner.imageList = owner.loadFirstPages(items[0]);
            // The images load when the 4 guide pages get one each; the first condition adds
            // nothing.
            if (owner.imageList.size() > 0 && owner.imageList.size() >= 4) {
                // The image views are looked up in the adapter's own pages, attached or not; the
                // further tasks are started here on the background thread.
                ImageView imageView1 = (ImageView) ((View) owner.views.get(0)).findViewById(R.id.one);
                ImageLoadTask task1 = new ImageLoadTask(imageView1);
                task1.execute(new String[]{(String) (owner.imageList.get(0))});

                ImageView imageView2 = (ImageView) ((View) owner.views.get(1)).findViewById(R.id.two);
                ImageLoadTask task2 = new ImageLoadTask(imageView2);
                task2.execute(new String[]{(String) (owner.imageList.get(1))});

                ImageView imageView3 = (ImageView) ((View) owner.views.get(2)).findViewById(R.id.three);
                ImageLoadTask task3 = new ImageLoadTask(imageView3);
                task3.execute(new String[]{(String) (owner.imageList.get(2))});

                ImageView imageView4 = (ImageView) ((View) owner.views.get(3)).findViewById(R.id.four);
                ImageLoadTask task4 = new ImageLoadTask(imageView4);
                task4.execute(new String[]{(String) (owner.imageList.get(3))});


            }
        } catch (Exception e) {
        }

        return null;
    }

}

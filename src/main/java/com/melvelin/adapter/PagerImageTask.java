package com.melvelin.adapter;

import android.os.AsyncTask;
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
            // The images load only when more than 4 are returned, yet only the first 4 are shown;
            // the first condition adds nothing.
            if (owner.imageList.size() > 0 && owner.imageList.size() > 4) {
                // findViewById and the starting of further tasks run here on the background
                // thread.
                ImageView imageView1 = (ImageView) owner.activity.findViewById(R.id.one);
                ImageLoadTask task1 = new ImageLoadTask(imageView1);
                task1.execute(new String[]{(String) (owner.imageList.get(0))});

                ImageView imageView2 = (ImageView) owner.activity.findViewById(R.id.two);
                ImageLoadTask task2 = new ImageLoadTask(imageView2);
                task2.execute(new String[]{(String) (owner.imageList.get(1))});

                ImageView imageView3 = (ImageView) owner.activity.findViewById(R.id.three);
                ImageLoadTask task3 = new ImageLoadTask(imageView3);
                task3.execute(new String[]{(String) (owner.imageList.get(2))});

                ImageView imageView4 = (ImageView) owner.activity.findViewById(R.id.four);
                ImageLoadTask task4 = new ImageLoadTask(imageView4);
                task4.execute(new String[]{(String) (owner.imageList.get(3))});


            }
        } catch (Exception e) {
        }

        return null;
    }

}

/*
 * Full-screen image viewer. It reads a list of image URLs and a start index from the intent, pages
 * through them in a ViewPager, and loads each page into a zoomable PhotoView with Glide. Tapping
 * any image closes the activity.
 */
package com.minerex.stellar.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.minerex.stellar.R;
import com.minerex.stellar.utils.HackyViewPager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoActivity extends Activity {
    private ArrayList<View> listViews = null;
    private HackyViewPager pager;
    private ArrayList<String> imgUrl = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置无标头和全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo);
        initialize();
    }

    public void initialize() {
        Intent intent = this.getIntent();
        // Start page; it defaults to 0, and ViewPager clamps it to the range of available pages.
        int position = intent.getIntExtra("position", 0);
        imgUrl = intent.getStringArrayListExtra("list");
        for(int i=0;i < imgUrl.size();i++) {
            initListViews(imgUrl.get(i));
        }
        pager = (HackyViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(new SamplePagerAdapter());
        pager.setCurrentItem(position);
        pager.setLocked(false);
    }

    /**
     * Adds one black, full-size ImageView to listViews for each URL; the adapter builds its own
     * PhotoView pages and does not use these views.
     */
    private void initListViews(String str) {
        if (listViews == null)
            listViews = new ArrayList<View>();

        ImageView img = new ImageView(this);//构造ImageView对象
        img.setBackgroundColor(Color.BLACK);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listViews.add(img);//添加view
    }

    class SamplePagerAdapter extends PagerAdapter {

        public SamplePagerAdapter() {
        }

        @Override
        public int getCount() {
            // One page per URL in the intent's list.
            return imgUrl.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // A fresh PhotoView is built for each page instantiated, and the same loading image is
            // shown while loading and on failure.
            PhotoView photoView = new PhotoView(container.getContext());
            Glide.with(PhotoActivity.this).load(imgUrl.get(position)).placeholder(R.mipmap.picloading).error(R.mipmap.picloading).into(photoView);


            // Now just add PhotoView to ViewPager and return it
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    // 点击图片时关闭本activity
                    PhotoActivity.this.finish();
                }
            });
            // The page added here is removed by destroyItem; the view itself is returned as the
            // page key.
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity check works because instantiateItem returns the page view as its own key.
            return view == o;
        }
    }
}

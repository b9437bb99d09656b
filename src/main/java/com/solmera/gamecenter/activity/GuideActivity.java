/*
 * Shows a two-page first-run guide and then opens MainActivity. An optional home-page data object
 * arriving under the "home_source" extra is forwarded to MainActivity unchanged. initPager
 * inflates the two page views, builds two indicator dots and hooks up PageChangeListener. The
 * listener moves the highlighted dot and calls enterMainActivity when the user drags past the last
 * page. The second page also shows a start button with its own click listener. enterMainActivity
 * stores false under show_first_guide before leaving.
 */
package com.solmera.gamecenter.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solmera.gamecenter.R;
import com.solmera.gamecenter.download.PreferenceStoreProvider;
import com.solmera.gamecenter.model.HomePageRes;
import com.solmera.gamecenter.widgets.CustomViewPager;

import java.util.ArrayList;

/**
 * 
 * <导航页面>
 * 
 */
public class GuideActivity extends BaseActivity
{
    /**
     * Never changed in this class, so the guide always opens on page 0 with the first dot
     * highlighted.
     */
    private int currentPage = 0;// 当前显示第几屏，从0开始

    private CustomViewPager viewPager;// viewpage的视图

    /**
     * Holds only the most recently inflated page. The pages themselves are kept in the adapter's
     * list.
     */
    private View itemView;// viewpage里面的每一屏的View

    private GuidePagerAdapter pagerAdapter;

    private ImageView[] indicatorViews;// 指示点

    private HomePageRes.HomePageDataRes homeData;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setDefaultBehaviorEnabled(false);
        Bundle bundle=getIntent().getExtras();
        if(null!=bundle){
            // A bundle without this key gives null, which makes enterMainActivity open
            // MainActivity without extras.
            homeData=(HomePageRes.HomePageDataRes)bundle.getSerializable("home_source");
        }

    }


    @Override
    public int getLayoutId()
    {
        return R.layout.activity_first_start_layout;
    }


    @Override
    public void initViews()
    {
        initPager();
    }


    @Override
    protected void setStatusBarColor(int color) {
        // The given color is ignored and the guide status bar color resource is always passed up
        // instead.
        super.setStatusBarColor(R.color.guide_statubar_bg);
    }

    /**
     * 简要说明:ViewPager初始化
     * 
     */
    private void initPager()
    {
        ((RelativeLayout) findViewById(R.id.ll_guide)).setVisibility(View.VISIBLE);
        viewPager = (CustomViewPager) findViewById(R.id.view_pager);
        ArrayList<View> imageViews = new ArrayList<View>();

        inflater = LayoutInflater.from(this);
        // The adapter keeps a reference to this same list rather than a copy, so the two pages
        // added below are the ones it serves.
        pagerAdapter = new GuidePagerAdapter(imageViews);
        // 将引导页面1，2的视图取出来加入imageViews中
        for (int i = 0; i < 2; i++)
        {
            itemView = inflater.inflate(R.layout.adapter_guide_item_layout, null);
            imageViews.add(itemView);
        }

        // The array must exist before initIndicator fills it, and initIndicator must run before
        // the loops below index it, or they would fail on null entries.
        indicatorViews = new ImageView[2];// 该数组中共有两个元素
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        initIndicator();
        viewPager.setCurrentItem(currentPage);

        // 初始化指示点
        for (int i = 0; i < 2; i++)
        {
            indicatorViews[i].setImageResource(R.drawable.guide_switch_1);
        }
        if (indicatorViews != null)
        {
            indicatorViews[currentPage].setImageResource(R.drawable.guide_switch_2);
        }
    }


    /**
     * 简要说明:指示点初始化数据
     * 
     */
    private void initIndicator()
    {
        // The indicator container is cast to ViewGroup, and each dot is appended with equal left
        // and right margins from guide_indicator_padding.
        View indiButton = findViewById(R.id.indicator);
        for (int i = 0; i < 2; i++)
        {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams intent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            intent.setMargins(getResources().getDimensionPixelSize(R.dimen.guide_indicator_padding), 0, getResources()
                    .getDimensionPixelSize(R.dimen.guide_indicator_padding), 0);
            imageView.setLayoutParams(intent);
            indicatorViews[i] = imageView;
            indicatorViews[i].setImageResource(R.drawable.guide_switch_1);
            ((ViewGroup) indiButton).addView(indicatorViews[i]);
        }
    }


    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * 简要说明:跳转到主页面
     * 
     * 
     */
    final void enterMainActivity()
    {
        // 保存第一次引导标记
        PreferenceStoreProvider.getDefaultStore(getApplicationContext()).putBoolean("show_first_guide",false);
        if(null!=homeData){
            Bundle bundle=new Bundle();
            bundle.putSerializable("home_source",homeData);
            openActivity(MainActivity.class, "home_source", bundle, true);
        }else{
            openActivity(MainActivity.class, true);
        }
    }

    /**
     * 
     * <GuidePagerAdapter.class> <滑动适配器>
     * 
     */
    class GuidePagerAdapter extends PagerAdapter
    {
        final GuideActivity activity = GuideActivity.this;

        private ArrayList<View> views = new ArrayList<View>();


        public GuidePagerAdapter(ArrayList<View> arrayList)
        {
            views = arrayList;
        }


        @Override
        public int getCount()
        {
            return views.size();
        }


        @Override
        public void destroyItem(ViewGroup view, int index, Object object)
        {
            // The view is only detached, not dropped from the list, so instantiateItem can attach
            // the same instance again later.
            view.removeView(views.get(index));

        }


        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup view, int index)
        {
            // Pages are inflated in advance and reused, so the image is set again on each attach.
            // An OutOfMemoryError while decoding is caught and printed, and the page is then shown
            // without its picture.
            View imageLayout = this.views.get(index);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.iv_guide);
            if (index == 0)
            {
                try
                {
                    imageView.setImageResource(R.drawable.guide_1);
                }
                catch (OutOfMemoryError e)
                {
                    e.printStackTrace();
                }
            }
            else if (index == 1)
            {
                try
                {
                    imageView.setImageResource(R.drawable.guide_2);
                }
                catch (OutOfMemoryError e)
                {
                    e.printStackTrace();
                }
                // Only the second page, index 1, shows the start button.
                ImageView imageButton = (ImageView) imageLayout.findViewById(R.id.iv_start_game);
                imageButton.setVisibility(View.VISIBLE);
                imageButton.setOnClickListener(new GuideNextClickListener(this));
            }

            // The reused view may still have a parent. Removing it first avoids the exception that
            // adding a view with a parent throws.
            view.removeView(imageLayout);
            view.addView(imageLayout);
            return imageLayout;
        }
    }

    /**
     * <滑动监听>
     * 
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener
    {
        /**
         * Copied from atLastPage on each scroll-state change, so it lags one state change behind.
         * The exit therefore needs the last page to have been selected already at the previous
         * state change, not just reached by the current swipe.
         */
        private boolean wasAtLastPage;

        private boolean atLastPage;


        @Override
        public void onPageScrollStateChanged(int state)
        {
            wasAtLastPage = atLastPage;
        }


        @Override
        public void onPageSelected(int position)
        {
            // 更换指示点的图片
            for (int i = 0; i < indicatorViews.length; i++)
            {
                indicatorViews[i].setImageResource(R.drawable.guide_switch_1);
            }
            indicatorViews[position].setImageResource(R.drawable.guide_switch_2);
            // With two pages the last index is 1, so only selecting page 1 sets the flag.
            if (position == pagerAdapter.getCount() - 1)
            {
                atLastPage = true;
            }
            else
            {
                atLastPage = false;
            }
        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            // Fires when, resting on the last page (position 1, offset 0 and 0 pixels), the user
            // drags again toward a page that does not exist.
            if (atLastPage && position == pagerAdapter.getCount() - 1 && positionOffset == 0
                    && positionOffsetPixels == 0 && wasAtLastPage)
            {
                // Both flags are reset before leaving so further scroll callbacks cannot open
                // MainActivity a second time.
                atLastPage = false;
                wasAtLastPage = false;
                enterMainActivity();
            }
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }
}

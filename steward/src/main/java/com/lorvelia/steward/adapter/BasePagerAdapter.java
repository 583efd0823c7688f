/*
 * Serves as a base for ViewPager adapters whose pages are plain views. The subclass builds a page
 * view with createPageView and fills it for a position in bindPageView, and this class adds the
 * page to the pager and removes it again. The page view itself is the key object the pager tracks.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BasePagerAdapter<T> extends PagerAdapter {

    private LayoutInflater inflater;

    private List<T> items;

    protected BasePagerAdapter(Context context, List<T> items){
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createPageView(inflater);
        bindPageView(view, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public T getItemAt(int position){
        // Returns null when no list was given; an out-of-range position still throws.
        return (items != null) ? items.get(position) : null;
    }

    public abstract View createPageView(LayoutInflater inflater);
    public abstract void bindPageView(View view, int position);

    /**
     * The result is cast unchecked to whatever view type the caller assigns it to.
     */
    public <K extends View> K findViewOf(View view, int id){
        return (K)view.findViewById(id);
    }
}

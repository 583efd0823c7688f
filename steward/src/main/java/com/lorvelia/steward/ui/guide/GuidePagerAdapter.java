/*
 * Supplies ViewPager pages from a list of GuidePage, one inflated item per page showing that
 * page's imageRes. Page views are created and removed on demand as the pager asks for them.
 */
package com.lorvelia.steward.ui.guide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
	private List<GuidePage> pages;
	private Context context;

	public GuidePagerAdapter(Context context, List<GuidePage> pages) {

		this.pages = pages;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The page count follows the list given to the constructor, so changes to that list change
		// the count.
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated view itself as the page key, so identity comparison
		// is enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the view that instantiateItem added, so it is removed from the same
		// container.
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Inflated without a parent, then added to the container explicitly below.
		View view = LayoutInflater.from(context).inflate(
				R.layout.style_viewpager_item, null);
		ImageView img = (ImageView) view.findViewById(R.id.style_frame_img);
		img.setImageResource(pages.get(position).imageRes);
		// The click handler only logs the position captured when the item was created.
		img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v("dev", "================v==getId========="+position);
				
			}
		});
		container.addView(view);
		return view;
	}

}

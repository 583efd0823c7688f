/*
 * Supplies the pages of a guide pager: five items, each an icon drawable with a title and subtitle
 * taken by index from the guide_titles and guide_sub_titles string arrays. Pages are inflated
 * fresh for each position, and the page view itself is the key object. So isViewFromObject
 * compares by identity and destroyItem removes that view from the container.
 */
package com.lorvelia.steward.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends InfinitePagerAdapter {

    private Context context;

    private List<GuideItem> guideItems;

    public GuidePagerAdapter(Context context) {
        this.context = context;
        initItems();
    }

    private void initItems() {
        guideItems = new ArrayList<GuideItem>();
        String[] titles = context.getResources().getStringArray(R.array.guide_titles);
        String[] subtitles = context.getResources().getStringArray(R.array.guide_sub_titles);

        int[] resId = new int[]{
                R.drawable.icon_tuku,
                R.drawable.icon_riji,
                R.drawable.icon_gongsi,
                R.drawable.icon_fuwu,
                R.drawable.icon_zhuangxiuguanli
        };
        // The count is fixed at five, so both string arrays need at least five entries or the loop
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 5; i++) {
            GuideItem item = new GuideItem();
            item.iconRes = resId[i];
            item.title = titles[i];
            item.subTitle = subtitles[i];
            guideItems.add(item);
        }

    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions past the real count wrap around: with five items, position 7 maps to 7 % 5 =
        // 2, the third page.
        position = position % guideItems.size();
        View itemView = View.inflate(context, R.layout.guide_viewpager_item, null);
        ImageView img = (ImageView) itemView.findViewById(R.id.viewpager_img);
        TextView title = (TextView) itemView.findViewById(R.id.txt_item_title);
        TextView subTitle = (TextView) itemView.findViewById(R.id.txt_sub_item_title);

        GuideItem item = guideItems.get(position);

        img.setImageResource(item.iconRes);
        title.setText(item.getTitle());
        subTitle.setText(item.getSubTitle());
        container.addView(itemView);

        return itemView;
    }


    @Override
    public int getRealCount() {
        // The five built items, before any wrapping of positions.
        return guideItems.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {

        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    /**
     * Holds one page's icon resource, title and subtitle; initItems writes the fields directly.
     */
    public static class GuideItem {
        private int iconRes;
        private String title;
        private String subTitle;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }
    }
}

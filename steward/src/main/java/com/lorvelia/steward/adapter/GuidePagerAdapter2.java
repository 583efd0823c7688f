/*
 * Pages through GuidePage images in a CenViewPager and lets the user mark up to maxSelected of
 * them. Tapping a page that is not the current one only asks the listener to move to it. Tapping
 * the current page toggles its mark, and if the limit is already reached the oldest mark is
 * dropped to make room. Marked pages are kept in selection order, and each bound page view is
 * registered with the pager so destroyItem can remove it.
 */
package com.lorvelia.steward.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvelia.loopviewpager.CenViewPager;
import com.lorvelia.steward.application.TApplication;
import com.lorvelia.steward.ui.guide.GuidePage;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter2 extends BasePagerAdapter<GuidePage> {

    private CenViewPager viewPager;
    private SelectionListener listener;
    /**
     * Must track the pager's current page through setSelectedIndex. It starts at 0, so until it is
     * set, taps on page 0 toggle and taps on any other page navigate.
     */
    private int selectedIndex;
    /**
     * Defaults to one, so a new mark replaces the previous one unless setMaxSelected raises the
     * limit.
     */
    private int maxSelected = 1;
    /**
     * Holds the marked pages in the order they were marked, which is also the order the limit
     * evicts them in; getSelected returns this same list.
     */
    private List<GuidePage> selected = new ArrayList<>();


    public GuidePagerAdapter2(List<GuidePage> data, CenViewPager viewPager) {
        super(TApplication.getAppContext(), data);
        this.viewPager = viewPager;
        // Pages already flagged as selected are collected in list order, with no check against
        // maxSelected.
        for (GuidePage page : data) {
            if (page.selected == true) {
                selected.add(page);
            }
        }
    }

    @Override
    public View createPageView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.viewpager_loop_item, null);
    }

    @Override
    public void bindPageView(View item, final int position) {
        ImageView imageView = (ImageView) findViewOf(item, R.id.viewPager_loop_img);
        ImageView checker = (ImageView) findViewOf(item, R.id.viewPager_loop_tag);
        imageView.setImageResource(getItemAt(position).imageRes);
        checker.setSelected(getItemAt(position).selected);
        // The page keeps a reference to its check view so that, if a tap on another page later
        // evicts it, that view can still be unmarked.
        getItemAt(position).setImage(checker);
        imageView.setTag(checker);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedIndex != position) {
                    if (listener != null) {
                        listener.setCurrentItem(position);
                    }
                } else {
                    ImageView iv = (ImageView) view.getTag();
                    GuidePage page = getItemAt(position);
                    if (page.selected == true) {
                        page.selected = false;
                        removeSelected(page);
                        iv.setSelected(false);
                        if (listener != null) {
                            listener.selectEmpty();
                        }
                    } else {
                        if (canSelectMore()) {
                            page.setImage(iv);
                            page.selected = true;
                            addSelected(page);
                            iv.setSelected(true);
                        } else {
                            // at the limit: the oldest selection gives way to the new one
                            GuidePage first = removeSelectedAt(0);
                            // With maxSelected at 1 and page A marked, tapping the current page B
                            // clears A's check view and flag, marks B, and leaves the list as [B].
                            // The null check covers a page whose view was never set.
                            if (first.getImage() != null) {
                                first.getImage().setSelected(false);
                            }
                            first.selected = false;
                            page.setImage(iv);
                            page.selected = true;
                            addSelected(page);
                            iv.setSelected(true);
                        }

                        if (listener != null) {
                            listener.selectOne();
                        }
                    }

                }

            }
        });
        // Recorded so destroyItem can look the view up by position, which requires bindPageView to
        // have run for that position first.
        viewPager.putPageView(position, item);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewPager.getPageView(position));
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setMaxSelected(int maxSelected) {
        this.maxSelected = maxSelected;
    }

    public static interface SelectionListener {
        public void setCurrentItem(int position);

        public void selectOne();

        public void selectEmpty();
    }

    private boolean canSelectMore() {
        return selected.size() < maxSelected;
    }

    private void addSelected(GuidePage page) {
        selected.add(page);
    }

    private void removeSelected(GuidePage page) {
        selected.remove(page);
    }

    private GuidePage removeSelectedAt(int position) {
        return selected.remove(position);
    }

    public List<GuidePage> getSelected() {
        return selected;
    }
}

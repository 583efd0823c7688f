/*
 * Drives a looping pager of guide pages where tapping the centred page toggles its selection and
 * tapping any other page asks the listener to scroll there. The constructor seeds the selected
 * list from pages already flagged selected. bindPageView then gives each selected entry the tag
 * image of the bound view whose page has the same title, so that marker can be cleared later.
 * Selection is capped by maxSelect: above one, a full list only reports selectFull, while a cap of
 * one swaps the oldest page out. setCurrentPosition must be kept in step with the pager, because
 * the click handler compares against it.
 */
package com.lorvelia.steward.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorvelia.loopviewpager.LoopCentViewPager;
import com.lorvelia.steward.application.TApplication;
import com.lorvelia.steward.ui.guide.GuidePage;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

public class GuideLoopAdapter extends BasePagerAdapter<GuidePage> {

    private SelectionListener selectionListener;
    /**
     * Cap on simultaneous selections; the click handler treats a count of maxSelect or more as
     * full.
     */
    private int maxSelect = 2;
    private int currentPosition;
    private LoopCentViewPager pager;
    private List<ImageView> tagViews;


    /**
     * Selected pages in the order they were chosen, so index 0 is the oldest and is the one
     * replaced when maxSelect is 1. getSelected returns this same list.
     */
    private List<GuidePage> selected = new ArrayList<>();

    public GuideLoopAdapter(List<GuidePage> dataset, LoopCentViewPager viewPager) {
        super(TApplication.getAppContext(), dataset);
        this.pager = viewPager;
        for(GuidePage p : dataset) {
            if(p.selected) selected.add(p);
        }
        tagViews = new ArrayList<>();
    }

    @Override
    public View createPageView(LayoutInflater li) {
        return li.inflate(R.layout.viewpager_loop_item,null);
    }

    @Override
    public void bindPageView(View view, final int position) {
        final ImageView guildImg = findViewOf(view, R.id.viewPager_loop_img);
        final ImageView tagImg = findViewOf(view, R.id.viewPager_loop_tag);
        guildImg.setImageResource(getItemAt(position).imageRes);
        tagImg.setSelected(getItemAt(position).selected);
        // The tag image rides on the guide image's tag so the click handler can reach this row's
        // marker from the clicked view alone.
        guildImg.setTag(tagImg);
        //cache tag image
        for(GuidePage p : selected) {
            // Matching is by title. This is what lets the single-select swap find the old page's
            // marker and clear it.
            if(p.title.equals(getItemAt(position).title)) {
                p.setImage(tagImg);
            }
        }
        guildImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a click on the current page toggles selection; a click on a neighbouring
                // page is passed on as a request to move to it.
                if(currentPosition == position) {
                    ImageView selectImg = (ImageView) view.getTag();
                    GuidePage page = getItemAt(position);
                    if(page.selected) {
                        page.selected = false;
                        removeSelected(page);
                        selectImg.setSelected(false);
                        if(selectionListener != null)
                            selectionListener.selectOnclick();
                        if(selected.size() == 0 && selectionListener !=null)
                            selectionListener.selectEmpty();
                    } else {
                        // Full means count > maxSelect - 1, that is count >= maxSelect. With the
                        // default 2 and two pages chosen, a third tap reports selectFull and
                        // changes nothing.
                        if(selectedCount() > maxSelect - 1) {
                            if(maxSelect > 1) {
                                if(selectionListener != null) selectionListener.selectFull();
                            } else {
                                GuidePage old = removeSelectedAt(0);
                                old.selected = false;
                                if(old.getImage() != null) old.getImage().setSelected(false);
                                page.selected = true;
                                addSelected(page);
                                page.setImage(selectImg);
                                selectImg.setSelected(true);
                            }
                        } else {
                            // selectOne fires only on the step from none selected to one, so the
                            // count is checked before the page is added.
                            if(selectedCount() == 0 && selectionListener != null)
                                selectionListener.selectOne();
                            page.selected = true;
                            addSelected(page);
                            page.setImage(selectImg);
                            selectImg.setSelected(true);
                        }
                        if(selectionListener != null)
                            selectionListener.selectOnclick();
                    }
                } else {
                    if(selectionListener != null)
                        selectionListener.setCurrentItem(position);
                }
            }
        });

        // destroyItem looks the view up here by position rather than using the object it is
        // handed, so every bound view has to be registered.
        pager.putPageView(position,view);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pager.getPageView(position));
    }

    /**
     * Sets the position of the current page.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Default is 2.
     */
    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
    }

    private int selectedCount() {
        return selected.size();
    }

    private void addSelected(GuidePage item) {
        selected.add(item);
    }

    private void removeSelected(GuidePage item) {
        selected.remove(item);
    }

    private GuidePage removeSelectedAt(int position) {
        return selected.remove(position);
    }

    public List<GuidePage> getSelected() {
        return selected;
    }

    public static interface SelectionListener {
        void selectOnclick();
        void selectFull();
        void selectOne();
        void selectEmpty();
        void setCurrentItem(int pos);
    }
}

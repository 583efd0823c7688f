/*
 * Switches between five fragments in one container, driven by five bottom tab layouts. The
 * constructor adds the first fragment and wires the tabs. A tab click notifies the host activity
 * through adaptercall, swaps the visible fragment in changeTable and repaints every tab icon and
 * label so that only the chosen one is highlighted. currentTab is the shared index read by
 * getCurrentFragment; showTab and onClick update it. changeTablewhithbg lets code select a tab as
 * if it had been clicked.
 */
package com.lorvelia.assistant.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvelia.wireless.to8to.R;

import java.util.List;

public class FragmentTabAdapter implements View.OnClickListener {

    /**
     * Index of the visible fragment; it starts at 0, the fragment the constructor adds.
     */
    private int currentTab;
    private List<Fragment> fragments;
    private MainFragmentActivity fragmentActivity;
    private RadioGroup rgs;
    /**
     * These are static, so setBackgroud repaints the icons found by the most recent initviews;
     * setBackgroud fails if initviews has not yet run.
     */
    private static ImageView radio_home = null;
    private static ImageView radio_map = null;
    private static ImageView radio_expert = null;
    private static ImageView radio_baibaoxiang = null;
    private static ImageView radio_mycenter = null;
    private View radio_home_layout;
    private View radio_tk_layout;
    private View radio_baibaoxiang_layout;
    private TextView homeTextView;
    private TextView tukuTextView;
    private TextView findcompanyTextview;
    private TextView baibaoxiangTextView;
    private TextView mycenterTextView;
    private View raido_expert_layout;
    private View radio_mycenter_layout;

    private int fragmentContentId;

    public FragmentTabAdapter(FragmentActivity fragmentActivity,
                              List<Fragment> fragments, int fragmentContentId, View views) {
        this.fragments = fragments;
        // The activity must be a MainFragmentActivity or this cast throws; adaptercall is called
        // on it for each tab click.
        this.fragmentActivity = (MainFragmentActivity) fragmentActivity;
        this.fragmentContentId = fragmentContentId;
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager()
                .beginTransaction();
        // Only the first fragment is added now; each other fragment is added the first time
        // changeTable selects it.
        ft.add(fragmentContentId, fragments.get(0));
        ft.commit();
        initviews(views);
    }

    public void initviews(View view) {
        radio_home = (ImageView) view.findViewById(R.id.radio_home);
        radio_map = (ImageView) view.findViewById(R.id.radio_map);
        radio_expert = (ImageView) view.findViewById(R.id.radio_expert);
        radio_baibaoxiang = (ImageView) view
                .findViewById(R.id.radio_baibaoxiang);
        radio_mycenter = (ImageView) view.findViewById(R.id.radio_mycenter);

        radio_home_layout = view.findViewById(R.id.radio_home_layout);
        radio_home_layout.setOnClickListener(this);
        radio_tk_layout = view.findViewById(R.id.radio_tk_layout);
        radio_tk_layout.setOnClickListener(this);
        raido_expert_layout = view.findViewById(R.id.radio_expert_layout);
        raido_expert_layout.setOnClickListener(this);
        radio_baibaoxiang_layout = view
                .findViewById(R.id.radio_baibaoxiang_layout);
        radio_baibaoxiang_layout.setOnClickListener(this);
        radio_mycenter_layout = view.findViewById(R.id.radio_mycenter_layout);
        radio_mycenter_layout.setOnClickListener(this);

        // The home icon starts highlighted to match fragment 0.
        radio_home.setImageResource(R.drawable.buttom_sy_hold);

        homeTextView = (TextView) view.findViewById(R.id.hometext);
        tukuTextView = (TextView) view.findViewById(R.id.tukutext);
        findcompanyTextview = (TextView) view
                .findViewById(R.id.findcompanytext);
        baibaoxiangTextView = (TextView) view
                .findViewById(R.id.baibaoxiangtext);
        mycenterTextView = (TextView) view.findViewById(R.id.mycentertext);

    }

    /**
     * Commits one transaction per fragment, showing the one at idx and hiding all the others.
     */
    private void showTab(int idx) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction ft = obtainFragmentTransaction(idx);
            if (idx == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
        }
        currentTab = idx;
    }

    /**
     * The index is not used; each call starts a new transaction.
     */
    private FragmentTransaction obtainFragmentTransaction(int index) {
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager()
                .beginTransaction();
        return ft;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentTab);
    }

    @Override
    public void onClick(View v) {
        // Each case uses a fixed index from 0 to 4, so fragments must hold at least five entries.
        switch (v.getId()) {
            case R.id.radio_home_layout:
                fragmentActivity.adaptercall(0);
                changeTable(0);
                currentTab = 0;
                setBackgroud();
                settextcolor();

                radio_home.setImageResource(R.drawable.buttom_sy_hold);
                homeTextView.setTextColor(fragmentActivity.getResources()
                        .getColor(R.color.mainstyleclor));

                break;
            case R.id.radio_tk_layout:

                fragmentActivity.adaptercall(1);
                setBackgroud();
                settextcolor();
                changeTable(1);
                currentTab = 1;
                radio_map.setImageResource(R.drawable.buttom_tk_hold);
                tukuTextView.setTextColor(fragmentActivity.getResources()
                        .getColor(R.color.mainstyleclor));

                break;
            case R.id.radio_expert_layout:

                fragmentActivity.adaptercall(2);
                changeTable(2);
                currentTab = 2;


                setBackgroud();
                settextcolor();
                radio_expert.setImageResource(R.drawable.buttom_zgs_hold);
                findcompanyTextview.setTextColor(fragmentActivity
                        .getResources().getColor(R.color.mainstyleclor));
                break;
            case R.id.radio_baibaoxiang_layout:


                fragmentActivity.adaptercall(3);
                changeTable(3);
                currentTab = 3;

                setBackgroud();
                settextcolor();
                radio_baibaoxiang.setImageResource(R.drawable.baibaoxpress);
                baibaoxiangTextView.setTextColor(fragmentActivity
                        .getResources().getColor(R.color.mainstyleclor));

                break;
            case R.id.radio_mycenter_layout:
                fragmentActivity.adaptercall(4);
                changeTable(4);
                currentTab = 4;
                setBackgroud();
                settextcolor();
                radio_mycenter.setImageResource(R.drawable.buttom_wdtbt_hold);
                mycenterTextView.setTextColor(fragmentActivity.getResources()
                        .getColor(R.color.mainstyleclor));

                break;

            default:
                break;
        }
    }

    /**
     * Puts every tab icon in its normal state; onClick then switches the chosen one to its held
     * image.
     */
    public static void setBackgroud() {
        radio_home.setImageResource(R.drawable.buttom_sy_normal);
        radio_map.setImageResource(R.drawable.buttom_tk_normal);
        radio_expert.setImageResource(R.drawable.buttom_zgs_normal);
        radio_baibaoxiang.setImageResource(R.drawable.baibaoxiangnormal);
        radio_mycenter.setImageResource(R.drawable.buttom_wdtbt_normal);
    }

    /**
     * Resets every tab label to the normal color before onClick highlights the chosen label.
     */
    public void settextcolor() {
        homeTextView.setTextColor(fragmentActivity.getResources().getColor(
                R.color.question_item_title_color));
        tukuTextView.setTextColor(fragmentActivity.getResources().getColor(
                R.color.question_item_title_color));
        findcompanyTextview.setTextColor(fragmentActivity.getResources()
                .getColor(R.color.question_item_title_color));
        baibaoxiangTextView.setTextColor(fragmentActivity.getResources()
                .getColor(R.color.question_item_title_color));
        mycenterTextView.setTextColor(fragmentActivity.getResources()
                .getColor(R.color.question_item_title_color));
    }

    /**
     * getCurrentFragment still returns the outgoing tab here, so that fragment is the one paused.
     * The target is resumed directly if it is already added, or else added in ft, which is
     * committed after the transactions in showTab.
     */
    public void changeTable(int index) {
        Fragment fragment = fragments.get(index);
        FragmentTransaction ft = obtainFragmentTransaction(index);
        getCurrentFragment().onPause();
        if (fragment.isAdded()) {
            fragment.onResume();
        } else {
            ft.add(fragmentContentId, fragment);
        }
        showTab(index);
        ft.commit();
    }

    /**
     * Replays the click on the matching tab layout, so icons and labels update as well; an index
     * outside 0 to 4 does nothing.
     */
    public void changeTablewhithbg(int index) {
        if (index == 0) {
            onClick(radio_home_layout);
        }
        if (index == 1) {
            onClick(radio_tk_layout);
        }
        if (index == 2) {
            onClick(raido_expert_layout);
        }
        if (index == 3) {
            onClick(radio_baibaoxiang_layout);
        }
        if (index == 4) {
            onClick(radio_mycenter_layout);
        }
    }
}

/*
 * Builds and drives the home list header: a banner pager sized to half the screen width, a page
 * indicator and three shortcut buttons. The constructor inflates the view and routes shortcut
 * clicks through an inner listener to whatever listener setClickListener supplies. It also
 * attaches an auto-scroller that the page indicator reports page changes to. loadAds fetches
 * banners for the current city and, when any arrive, installs a BannerAdapter, positions the pager
 * and restarts auto-scrolling; the owner calls stopAutoPlay when it is destroyed. The nested
 * AdClickListener handles a tap on one banner: it logs an event, opens a target chosen by the ad's
 * link type, and reports the click.
 */
package com.lorvelia.steward.ui.index;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.lorvelia.api.TAdApi;
import com.lorvelia.api.entity.index.TIndexAdEntity;
import com.lorvelia.api.network.ResultCallback;
import com.lorvelia.api.network.TDataResult;
import com.lorvelia.steward.TMainActivity;
import com.lorvelia.steward.adapter.BannerAdapter;
import com.lorvelia.steward.custom.PageMark;
import com.lorvelia.steward.ui.bill.ZxlcIndexActivity;
import com.lorvelia.steward.ui.company.TFindCompanyActivity;
import com.lorvelia.steward.ui.knowledge.TKnowledgeActivity;
import com.lorvelia.steward.ui.locale.TLocaleBestActivity;
import com.lorvelia.steward.ui.web.TCommWebActivity;
import com.lorvelia.steward.update.TUpdateService;
import com.lorvelia.steward.util.AppUtils;
import com.lorvelia.wireless.to8to.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class IndexHeader {

    private View headerView;
    private Context context;

    private ViewPager viewPager;
    private PageMark pageMark;
    private View.OnClickListener clickListener;
    /**
     * Created in the constructor before any ads load, so stop() and stopAutoPlay can be called
     * even when no banner has been shown.
     */
    private BannerAutoScroller pageListener;

    public IndexHeader(Context context) {
        this.context = context;
        headerView = View.inflate(context, R.layout.index_head_view, null);

        // Banner area height is half the screen width; for example, 1080px wide gives 540px.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        headerView.findViewById(R.id.relative_head_view).getLayoutParams()
                .height = (int) (0.5F * screenWidth);
        viewPager = (ViewPager) headerView.findViewById(R.id.view_pager);
        pageMark = (PageMark) headerView.findViewById(R.id.page_mark);
        // innerClickListener is a field initializer, which runs before this constructor body, so
        // it is already non-null here.
        headerView.findViewById(R.id.txt_home_type_design).setOnClickListener(innerClickListener);
        headerView.findViewById(R.id.txt_decorate_offer).setOnClickListener(innerClickListener);
        headerView.findViewById(R.id.txt_find_company).setOnClickListener(innerClickListener);

        pageListener = new BannerAutoScroller(viewPager);
        // The indicator forwards page changes to the auto-scroller.
        pageMark.setOnPageChangeListener(pageListener);
    }

    public View getHeaderView() {
        return headerView;
    }

    public void loadAds(String provinceId) {
        TAdApi api = new TAdApi();
        // Requests ads with the city id from AppUtils. Only the network response is shown; cached
        // results and errors are ignored.
        api.getAds(2, "", AppUtils.getCityId(context), new ResultCallback<TDataResult<List<TIndexAdEntity>>>() {
            @Override
            public void onResponse(TDataResult<List<TIndexAdEntity>> result) {
                Log.e("ray>>>size",(result.getData() == null ? 0 : result.getData().size())+"");
                showAds(result.getData());
            }

            @Override
            public void onCacheResult(TDataResult result) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    private void showAds(List<TIndexAdEntity> banners) {
        // A null or empty result leaves the pager untouched, keeping any banners already shown.
        if (banners == null || banners.size() == 0) {
            return;
        }
        // Keeps every banner page alive offscreen, so the pager does not re-create pages as it
        // cycles.
        viewPager.setOffscreenPageLimit(banners.size());
        viewPager.setAdapter(new BannerAdapter(context, banners));
        // Starts at a multiple of the banner count rather than at 0; for example, 4 banners gives
        // page 2000. Passing false jumps there without animation.
        viewPager.setCurrentItem(banners.size() * 500, false);
        pageMark.setViewPager(viewPager);
        // Stop then start restarts the scroller after each successful load.
        pageListener.stop();
        pageListener.start();
    }

    public void stopAutoPlay() {
        pageListener.stop();
    }


    private View.OnClickListener innerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that arrive before setClickListener is called are dropped.
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    };


    /**
     * One instance per banner, holding that banner's ad and its index in the list.
     */
    public static class AdClickListener implements View.OnClickListener {

        public TIndexAdEntity ad;
        private int position = 0;
        /**
         * Only the first four banner positions have an analytics event; a tap at position 4 or
         * later skips logging but still navigates and reports.
         */
        private static final String[] BANNER_EVENTS = {"home_banner_1", "home_banner_2",
                "home_banner_3", "home_banner_4"};

        public AdClickListener(TIndexAdEntity ad, int position) {
            this.ad = ad;
            this.position = position;
            this.api = new TAdApi();
        }

        @Override
        public void onClick(final View v) {
            if (position < BANNER_EVENTS.length) {
                MobclickAgent.onEvent(v.getContext(), BANNER_EVENTS[position]);
            }
            // Unknown link types fall to default and open nothing, yet the click is still reported
            // below.
            switch (ad.getLinktype()) {
                case 7:
                    ZxlcIndexActivity.startActivity(v.getContext());
                    break;
                case 1:
                    TCommWebActivity.start(v.getContext(), ad.getLinkurl(), "");
                    break;
                case 2:
                    ((TMainActivity) v.getContext()).setCurrentItem(1);
                    break;
                case 3:
                    v.getContext().startActivity(new Intent(v.getContext(), TLocaleBestActivity.class));
                    break;
                case 4:
                    TKnowledgeActivity.startActivity(v.getContext(), 1);
                    break;
                case 5:
                    TFindCompanyActivity.start(v.getContext());
                    break;
                case 6:
                    // If the app is installed, it is launched or brought forward; otherwise the
                    // user is asked to confirm before a download starts.
                    if (AppUtils.isAppInstalled(v.getContext(), ad.getPackagename())) {
                        launchApp(v.getContext(), ad.getPackagename(), ad.getClassname());
                    } else {
                        AppUtils.showConfirmDialog(v.getContext(), v.getContext().getString(R.string.common_prompt), "您未安装此应用，是否开始下载？", "开始下载",
                                "暂不下载", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Invoked through showConfirmDialog's callback; starts the
                                        // download with the ad's download URL.
                                        startUpdate(v.getContext(), ad.getDownloadurl());
                                    }
                                }
                        );
                    }
                    break;
                default:
                    break;
            }
            // Runs after every branch, so each tap is reported by ad id; the response is not used.
            api.reportAdClick(ad.getAdid(), new ResultCallback<TDataResult<Integer>>() {
                @Override
                public void onResponse(TDataResult<Integer> result) {

                }

                @Override
                public void onCacheResult(TDataResult result) {

                }

                @Override
                public void onError(VolleyError error) {

                }
            });
        }


        /* 跳转到另一个app */
        private void launchApp(Context context, String packageName, String activityName) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Scans up to 100 running tasks for one whose top activity belongs to the target
            // package.
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);
            boolean isAppRunning = false;
            if (taskList != null && taskList.size() > 0) {
                for (ActivityManager.RunningTaskInfo task : taskList) {
                    if (packageName.equals(task.topActivity.getPackageName())) {
                        isAppRunning = true;
                        // A matching task is brought to the front, and no new launch is made.
                        am.moveTaskToFront(task.id, 0);
                        break;
                    }
                }
            }
            if (!isAppRunning) {
                try {
                    //根据应用包名和类名启动应用
                    Intent intent = new Intent();
                    ComponentName cn = new ComponentName(packageName, activityName);
                    intent.setComponent(cn);
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // NEW_TASK lets the other app start in its own task, and is needed when the
                    // context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);


                } catch (Exception e) {
                    e.printStackTrace();
                    // Any launch failure, such as a class name missing from the installed app,
                    // ends in a short toast rather than a crash.
                    Toast.makeText(context, "请更新该应用至最新版本", Toast.LENGTH_SHORT).show();
                }
            }
        }

        private void startUpdate(Context context, String downloadUrl) {
            // Hands the download to TUpdateService with a start_update action and the URL as an
            // extra.
            Intent updateAction = new Intent(context, TUpdateService.class);
            updateAction.putExtra("update_action", "start_update");
            updateAction.putExtra("http://pic.vendor.example/app/android/app.apk", downloadUrl);
            context.startService(updateAction);
        }

        /**
         * Set in the constructor; onClick uses it to report each tap.
         */
        private TAdApi api;
    }
}

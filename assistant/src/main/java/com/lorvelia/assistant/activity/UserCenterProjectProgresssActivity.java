/*
 * Shows a renovation project's four work stages and lets the owner act on each one. onCreate takes
 * the project from the launching Intent, binds the views and calls getprogress. The GET response
 * is parsed into four ProjectProgress objects, which setdata paints as text, arrow and dot colors
 * plus a bottom button bar. onClick reads the same objects to choose between the
 * acceptance-request screen, the rating screen, a payment confirmation or nothing.
 * onActivityResult updates those objects locally from child results and repaints, sendresult posts
 * the payment agreement, and finish clears context so late network callbacks skip their toasts.
 */
package com.lorvelia.assistant.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.bean.MProject;
import com.lorvelia.bean.ProjectProgress;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the four stage rows and the ok and no buttons, so onClick
 * dispatches on the clicked view's id.
 */
public class UserCenterProjectProgresssActivity extends FragmentActivity
        implements View.OnClickListener {

    /**
     * Progress texts per stage: nimu, shuidian, youqi and jungong are filled from the wood, water,
     * paint and end objects of the server response respectively.
     */
    private TextView nimuTextView, shuidianTextView, youqiTextView,
            jungongTextView;
    /**
     * Button bar that setdata hides or shows depending on the end stage's progress id and pay
     * flag.
     */
    private LinearLayout layout;
    /**
     * Set to this in onCreate and nulled in finish; the network callbacks test it so they do not
     * toast on a closed screen.
     */
    private Context context;
    private MProject mProject;
    /**
     * LeftTextview receives the remaining-days sentence; setdata reaches R.id.text by a fresh
     * findViewById rather than through infoTextView.
     */
    private TextView infoTextView, LeftTextview;
    /**
     * Both buttons dispatch through onClick; sendresult greys and disables them after a successful
     * post.
     */
    private Button ok, no;
    /**
     * Copied from the project once in onCreate: zid goes into the payment and refusal parameters,
     * yid into the rating and refusal screens.
     */
    private String zid, yid, gdid;
    /**
     * Clickable rows, one per stage, each routed through onClick by its id.
     */
    private LinearLayout jungonglayout, shuidianlayout, nimulayout,
            youqilayout;

    /**
     * Order matters here: the layout must be set before any findViewById, pdlog must exist before
     * getprogress shows it, and mProject must be read before getprogress asks it for the zid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenterprojectprgress);
        context = this;
        // Defaults to true when the extra is absent; false makes onClick ignore every stage row
        // and bar button, leaving only the back button active.
        candoaction = getIntent().getBooleanExtra("candoaction", true);
        // One progress dialog reused by getprogress and sendresult; each request shows it and its
        // callbacks dismiss it.
        pdlog = new ToolUtil().createDialog(this, null);
        nimuTextView = (TextView) findViewById(R.id.jiedian_nimu);
        shuidianTextView = (TextView) findViewById(R.id.jiedian_shuidian);
        youqiTextView = (TextView) findViewById(R.id.jiedian_youqi);
        jungongTextView = (TextView) findViewById(R.id.jiedian_jungong);
        layout = (LinearLayout) findViewById(R.id.btnlayout);
        ok = (Button) findViewById(R.id.ok);
        no = (Button) findViewById(R.id.no);
        ok.setOnClickListener(this);
        no.setOnClickListener(this);
        infoTextView = (TextView) findViewById(R.id.text);

        // The "prj" extra is required: the next line already dereferences it, so launching without
        // it fails here.
        mProject = (MProject) getIntent().getSerializableExtra("prj");
        Log.i("osme", "--ch--" + mProject.getChenghu());

        zid = mProject.getZid();
        yid = mProject.getYid();
        gdid = mProject.getGdid();

        // The back button has its own listener, so it still works when candoaction is false or
        // data has not loaded.
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jungonglayout = (LinearLayout) findViewById(R.id.jungong_layout);
        shuidianlayout = (LinearLayout) findViewById(R.id.shuidian_layout);
        nimulayout = (LinearLayout) findViewById(R.id.nimu_layout);
        youqilayout = (LinearLayout) findViewById(R.id.youqi_layout);
        jungonglayout.setOnClickListener(this);
        shuidianlayout.setOnClickListener(this);
        nimulayout.setOnClickListener(this);
        youqilayout.setOnClickListener(this);
        LeftTextview = (TextView) findViewById(R.id.leftday);

        // These TextViews carry only an arrow background and the ImageViews a dot; setdata
        // recolors both per stage.
        sdtagimg = (TextView) findViewById(R.id.sdtagimg);
        nmtagimg = (TextView) findViewById(R.id.nmtagimg);
        yqtagimg = (TextView) findViewById(R.id.yqtagimg);
        jgtagimg = (TextView) findViewById(R.id.jgtagimg);
        sddotimgView = (ImageView) findViewById(R.id.sddot);
        nmdotImageView = (ImageView) findViewById(R.id.nmdot);
        yqdotImageView = (ImageView) findViewById(R.id.yqdot);
        jgdotImageView = (ImageView) findViewById(R.id.jgdot);
        // Single load of the progress data; the tag passed is not inspected by this request's
        // listener.
        getprogress("");

    }

    /**
     * Fetches the four stage states for this project's zid and the logged-in uid. On success it
     * stores them in the progress fields and repaints through setdata. On failure it only closes
     * the dialog, leaving the fields as they were.
     */
    public void getprogress(String tag) {
        // Shown before the request so the user cannot act on stale state; both callbacks dismiss
        // it.
        pdlog.show();
        To8toParameters params = new To8toParameters();
        params.addParam("requestype", "get");
        params.addParam(
                "url",
                "http://www.renovation.example/mobileapp/xnjz/index.php?controller=zxgj&action=gongdiprogress");
        params.addParam("zid", mProject.getZid());
        params.addParam("uid", To8toApplication.uid);
        // The activity and tag are handed to the request helper, which returns the tag to
        // whichever callback it invokes.
        new To8toRequestInterfaceImp().dorequest(params,
                new To8toResponseListener() {

                    @Override
                    public void onException(Exception e, String tag) {
                        // No toast on transport failure; if this was the first load,
                        // jungongProgress stays null and onClick ignores every tap.
                        pdlog.dismiss();
                    }

                    @Override
                    public void onComplete(JSONObject json, String tag) {
                        pdlog.dismiss();
                        Log.i("osme", json.toString());
                        try {
                            // All four keys must exist under "content"; any missing one throws
                            // JSONException, so setdata is skipped and the container is never made
                            // visible.
                            JSONObject jb = json.getJSONObject("content");
                            shuidianProgress = JsonParserUtils
                                    .getprogress(jb.getJSONObject("water"));
                            nimuProgress = JsonParserUtils.getprogress(jb
                                    .getJSONObject("wood"));
                            youqiProgress = JsonParserUtils.getprogress(jb
                                    .getJSONObject("paint"));
                            // The end stage is parsed last, so once jungongProgress is assigned by
                            // this pass the other three were assigned before it; onClick relies on
                            // that with its single null check.
                            jungongProgress = JsonParserUtils.getprogress(jb
                                    .getJSONObject("end"));
                            // Runs only after all four stages parsed, since setdata dereferences
                            // every progress field.
                            setdata();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The failure toast is skipped once finish has nulled context.
                            if (context != null) {
                                new MyToast(context, "加载失败！");
                            }
                        }

                    }
                }, this, tag);
    }

    /**
     * Paints the loaded state: texts, then one color per stage, then the button bar. It is called
     * after every load and after every child result. All four progress fields must be non-null.
     */
    public void setdata() {

        // The container is revealed only here, so a failed first load keeps the content hidden.
        findViewById(R.id.container).setVisibility(View.VISIBLE);
        Log.i("osme", "dd" + nimuProgress.getProgressid());
        nimuTextView.setText(nimuProgress.getProgress());
        shuidianTextView.setText(shuidianProgress.getProgress());
        youqiTextView.setText(youqiProgress.getProgress());
        jungongTextView.setText(jungongProgress.getProgress());

        // Stored as text so it can be concatenated into the countdown sentence below.
        dayleft = jungongProgress.getDayleft() + "";
        // Progress id 0 gives a gray arrow and white dot, 1 a red arrow and red dot, and any other
        // value a green arrow and focused dot. For example, a stage at 3 after rating shows green.
        // The same mapping is repeated for the other three stages below.
        if (shuidianProgress.getProgressid() == 0) {
            sdtagimg.setBackgroundResource(R.drawable.uct_grayarrow);

            sddotimgView.setImageResource(R.drawable.dot_white);

        } else if (shuidianProgress.getProgressid() == 1) {
            sdtagimg.setBackgroundResource(R.drawable.uct_redarrow);
            sddotimgView.setImageResource(R.drawable.dot_red);
        } else {
            sdtagimg.setBackgroundResource(R.drawable.uct_greenarrow);
            sddotimgView.setImageResource(R.drawable.dot_focused);

        }

        if (nimuProgress.getProgressid() == 0) {
            nmtagimg.setBackgroundResource(R.drawable.uct_grayarrow);
            nmdotImageView.setImageResource(R.drawable.dot_white);
        } else if (nimuProgress.getProgressid() == 1) {
            nmtagimg.setBackgroundResource(R.drawable.uct_redarrow);
            nmdotImageView.setImageResource(R.drawable.dot_red);
        } else {
            nmtagimg.setBackgroundResource(R.drawable.uct_greenarrow);
            nmdotImageView.setImageResource(R.drawable.dot_focused);

        }

        if (youqiProgress.getProgressid() == 0) {
            yqtagimg.setBackgroundResource(R.drawable.uct_grayarrow);
            yqdotImageView.setImageResource(R.drawable.dot_white);

        } else if (youqiProgress.getProgressid() == 1) {
            yqtagimg.setBackgroundResource(R.drawable.uct_redarrow);
            yqdotImageView.setImageResource(R.drawable.dot_red);

        } else {
            yqtagimg.setBackgroundResource(R.drawable.uct_greenarrow);
            yqdotImageView.setImageResource(R.drawable.dot_focused);

        }

        if (jungongProgress.getProgressid() == 0) {
            jgtagimg.setBackgroundResource(R.drawable.uct_grayarrow);
            jgdotImageView.setImageResource(R.drawable.dot_white);
        } else if (jungongProgress.getProgressid() == 1) {
            jgtagimg.setBackgroundResource(R.drawable.uct_redarrow);

            jgdotImageView.setImageResource(R.drawable.dot_red);
        } else {
            jgtagimg.setBackgroundResource(R.drawable.uct_greenarrow);
            jgdotImageView.setImageResource(R.drawable.dot_focused);


        }
        // Button bar rules by end-stage id: 0 hides it, 1 hides it and reveals the info text, and
        // anything above 1 shows it unless pay is 1. For example, id 2 with pay 0 and 5 days left
        // shows the bar and a sentence ending in 5 followed by the day unit.
        if (jungongProgress.getProgressid() == 0) {
            layout.setVisibility(View.GONE);
        }
        if (jungongProgress.getProgressid() == 1) {
            findViewById(R.id.text).setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        }
        if (jungongProgress.getProgressid() > 1) {

            // A pay value of 1 hides the bar while the countdown text is still written.
            if (1 == jungongProgress.getPay()) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }
            // Only written when the end stage is above 1; with ids 0 or 1 the text keeps whatever
            // the layout or a previous call left.
            LeftTextview.setText("距离自动打款给装修公司还有" + dayleft + "天");

        }

    }

    private String pay;
    /**
     * Days left of the end stage, filled in setdata from getDayleft.
     */
    private String dayleft;
    private String stop;
    /**
     * Read from the Intent in onCreate; the initializer only matters before that.
     */
    private boolean candoaction = true;
    private Dialog pdlog;
    /**
     * Null until the first successful response; onActivityResult mutates their ids locally without
     * refetching.
     */
    private ProjectProgress shuidianProgress, nimuProgress, youqiProgress,
            jungongProgress;
    private TextView sdtagimg;
    private TextView nmtagimg;
    private TextView yqtagimg;
    private TextView jgtagimg;
    private ImageView sddotimgView;
    private ImageView nmdotImageView;
    private ImageView yqdotImageView;
    private ImageView jgdotImageView;

    /**
     * Ignores all taps until data has loaded or when actions are disabled. Stage rows route by
     * progress id: 3 does nothing, 2 opens the rating screen, 0 opens the acceptance-request
     * screen, and 1 falls through with no action. The end row also needs the other three stages
     * rated. The bar buttons branch on whether the end stage is at 3.
     */
    @Override
    public void onClick(View v) {
        if (!candoaction || jungongProgress == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.shuidian_layout:

                // A rated stage is final, so the tap is ignored.
                if (shuidianProgress.getProgressid() == 3) {
                    return;
                } else {
                    if (shuidianProgress.getProgressid() == 2) {
                        Bundle bundle1 = new Bundle();
                        // The rating screen receives this stage's ProjectProgress under "prj",
                        // while the acceptance screen below receives the whole MProject under the
                        // same key.
                        bundle1.putSerializable("prj", shuidianProgress);
                        bundle1.putString("yid", yid);

                        // Request codes 125 to 128 let onActivityResult know which stage was
                        // rated.
                        ScreenSwitch
                                .switchActivity(
                                        UserCenterProjectProgresssActivity.this,
                                        UserCenterCompanyCommentActivity.class,
                                        bundle1, 125);
                    }
                    if (shuidianProgress.getProgressid() == 0) {
                        Bundle bundle3 = new Bundle();
                        bundle3.putSerializable("prj", mProject);
                        // The stage's server id travels as a string under "gcjd" so the acceptance
                        // screen can target this stage.
                        bundle3.putString("gcjd", shuidianProgress.getId() + "");
                        bundle3.putString("title", "申请水电验收");
                        // Request codes 121 to 124 let onActivityResult know which stage's
                        // acceptance was requested.
                        ScreenSwitch
                                .switchActivity(
                                        UserCenterProjectProgresssActivity.this,
                                        UserCenteraskforCheckActivity.class,
                                        bundle3, 121);
                    }
                }
                break;
            case R.id.nimu_layout:
                if (nimuProgress.getProgressid() == 3) {
                    return;
                } else {
                    if (nimuProgress.getProgressid() == 2) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("prj", nimuProgress);
                        bundle1.putString("yid", yid);
                        ScreenSwitch
                                .switchActivity(
                                        UserCenterProjectProgresssActivity.this,
                                        UserCenterCompanyCommentActivity.class,
                                        bundle1, 126);
                    }
                    if (nimuProgress.getProgressid() == 0) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("prj", mProject);
                        bundle1.putString("gcjd", nimuProgress.getId() + "");

                        bundle1.putString("title", "申请泥木验收");
                        ScreenSwitch
                                .switchActivity(
                                        UserCenterProjectProgresssActivity.this,
                                        UserCenteraskforCheckActivity.class,
                                        bundle1, 122);
                    }
                }
                break;
            case R.id.youqi_layout:
                if (youqiProgress.getProgressid() == 3) {
                    return;
                } else {
                    if (youqiProgress.getProgressid() == 2) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putSerializable("prj", youqiProgress);
                        bundle1.putString("yid", yid);
                        ScreenSwitch
                                .switchActivity(
                                        UserCenterProjectProgresssActivity.this,
                                        UserCenterCompanyCommentActivity.class,
                                        bundle1, 127);
                    }
                    if (youqiProgress.getProgressid() == 0) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("prj", mProject);
                        bundle2.putString("gcjd", youqiProgress.getId() + "");

                        bundle2.putString("title", "申请油漆验收");
                        ScreenSwitch
                                .switchActivity(
                                        UserCenterProjectProgresssActivity.this,
                                        UserCenteraskforCheckActivity.class,
                                        bundle2, 123);
                    }
                }
                break;
            case R.id.jungong_layout:
                if (jungongProgress.getProgressid() == 3) {
                    return;
                } else {
                    // Shows a toast and blocks the end stage until wood, water and paint are all
                    // rated.
                    boolean b = checkcanapplyforend();

                    if (!b) {

                        return;
                    } else {
                        if (jungongProgress.getProgressid() == 2) {
                            Bundle bundle1 = new Bundle();
                            bundle1.putSerializable("prj", jungongProgress);
                            bundle1.putString("yid", yid);
                            ScreenSwitch
                                    .switchActivity(
                                            UserCenterProjectProgresssActivity.this,
                                            UserCenterCompanyCommentActivity.class,
                                            bundle1, 128);
                        }
                        if (jungongProgress.getProgressid() == 0) {
                            Bundle bundle4 = new Bundle();
                            bundle4.putSerializable("prj", mProject);
                            bundle4.putString("gcjd", jungongProgress.getId() + "");

                            bundle4.putString("title", "申请竣工验收");
                            ScreenSwitch
                                    .switchActivity(
                                            UserCenterProjectProgresssActivity.this,
                                            UserCenteraskforCheckActivity.class,
                                            bundle4, 124);
                        }
                    }

                }
                break;
            case R.id.ok:

                // With the end stage at 3, the bar asks to confirm payment. The agreeing choice is
                // registered as the negative button and the cancel as the positive one, so the
                // handler that posts is the one under the negative slot.
                if (jungongProgress.getProgressid() == 3) {
                    new AlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("确定同意付款吗？")
                            .setNegativeButton("同意",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {

                                            To8toParameters to8toParameters = new To8toParameters();
                                            to8toParameters
                                                    .addParam(
                                                            "url",
                                                            "http://www.renovation.example/mobileapp/xnjz/index.php?controller=zxgj&action=agreepay");
                                            to8toParameters
                                                    .addParam("uid",
                                                            To8toApplication.uid);
                                            // Concatenation turns a null zid into the text "null"
                                            // rather than throwing.
                                            to8toParameters.addParam("zid", ""
                                                    + zid);
                                            // The "ok" tag selects the matching branch in
                                            // sendresult's response handler.
                                            sendresult(to8toParameters, "ok");
                                            // Disabled at once to stop double submission;
                                            // sendresult re-enables it if the server reports a
                                            // non-1 status.
                                            ok.setClickable(false);
                                        }
                                    })
                            .setPositiveButton("取消",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();

                } else {
                    // Any other end state shows a prompt to rate first; its confirm opens the
                    // rating screen with commentype 114 and request code 114, which
                    // onActivityResult matches to no branch and only repaints.
                    new AlertDialog.Builder(this)
                            .setTitle("温馨提示")
                            .setPositiveButton("去评价",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialogInterface,
                                                int i) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("commentype", 114);
                                            bundle.putSerializable("yid",
                                                    mProject.getYid());
                                            ScreenSwitch
                                                    .switchActivity(
                                                    UserCenterProjectProgresssActivity.this,
                                                            UserCenterCompanyCommentActivity.class,
                                                            bundle, 114);
                                        }
                                    })
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialogInterface,
                                                int i) {
                                            dialogInterface.dismiss();
                                        }
                                    })
                            .setMessage("您还未对该项目进行竣工评价").create().show();
                }

                break;
            case R.id.no:

                // The refusal is not sent from here. The parameters are serialized under "data"
                // for the refuse screen, which is started without a request code, so no result
                // comes back to this activity.
                if (jungongProgress.getProgressid() == 3) {
                    To8toParameters mto8toParameters = new To8toParameters();
                    mto8toParameters
                            .addParam(
                                    "url",
                                    "http://www.renovation.example/mobileapp/xnjz/index.php?controller=zxgj&action=agreepay");
                    mto8toParameters.addParam("yz_id", To8toApplication.uid);
                    mto8toParameters.addParam("zid", "" + zid);
                    mto8toParameters.addParam("yid", "" + yid);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", mto8toParameters);
                    ScreenSwitch.switchActivity(
                            UserCenterProjectProgresssActivity.this,
                            UsercenterRefuseActivity.class, bundle);
                } else {

                    // Same rate-first prompt as the ok button when the end stage is not at 3.
                    new AlertDialog.Builder(this)
                            .setTitle("温馨提示")
                            .setPositiveButton("去评价",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialogInterface,
                                                int i) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("commentype", 114);
                                            bundle.putSerializable("yid",
                                                    mProject.getYid());
                                            ScreenSwitch
                                                    .switchActivity(
                                                    UserCenterProjectProgresssActivity.this,
                                                            UserCenterCompanyCommentActivity.class,
                                                            bundle, 114);
                                        }
                                    })
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialogInterface,
                                                int i) {
                                            dialogInterface.dismiss();
                                        }
                                    })
                            .setMessage("您还未对该项目进行竣工评价").create().show();
                }

            default:
                break;
        }
    }

    /**
     * Posts the given parameters and updates the bar buttons from the server's status field. The
     * tag decides which UI update runs; status 1 means success and any other status shows the
     * server's "content" message or a fallback toast.
     */
    public void sendresult(To8toParameters parameters, String tag) {
        pdlog.show();
        // Forces POST regardless of what the caller put in, after the caller's own parameters.
        parameters.addParam("requestype", "post");
        new To8toRequestInterfaceImp().dorequest(parameters,
                new To8toResponseListener() {

                    @Override
                    public void onComplete(JSONObject json, String tag) {
                        // Both the tag and a live context are required, so a response arriving
                        // after finish changes nothing.
                        if (tag.equals("ok") && context != null) {
                            try {
                                // Success locks the bar: ok greyed and unclickable, no hidden, so
                                // payment cannot be agreed twice.
                                if (json.getInt("status") == 1) {
                                    pdlog.dismiss();
                                    ok.setClickable(false);
                                    ok.setBackgroundResource(R.drawable.gray);
                                    no.setVisibility(View.INVISIBLE);
                                    new MyToast(context, "提交成功！");
                                } else {
                                    pdlog.dismiss();
                                    // Failure re-enables ok, which the dialog handler disabled
                                    // before posting, so the user can retry.
                                    ok.setClickable(true);
                                    if (!json.isNull("content")) {
                                        new MyToast(context, json.getString("content"));
                                    } else {
                                        new MyToast(context, "提交失败！");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // The "no" branch greys both buttons on success but leaves no clickable.
                        if (tag.equals("no") && context != null) {
                            try {
                                if (json.getInt("status") == 1) {
                                    pdlog.dismiss();
                                    ok.setClickable(false);
                                    no.setClickable(true);
                                    no.setBackgroundResource(R.drawable.gray);
                                    ok.setBackgroundResource(R.drawable.gray);
                                } else {
                                    if (!json.isNull("content")) {
                                        new MyToast(context, json.getString("content"));
                                    } else {
                                        new MyToast(context, "提交失败！");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    // Closes the dialog without a toast; ok stays unclickable if the payment post
                    // failed this way.
                    @Override
                    public void onException(Exception e, String tag) {
                        pdlog.dismiss();
                        // String.valueOf turns a null exception message into the text "null", so
                        // the log call always gets a string.
                        Log.i("osme", String.valueOf(e.getMessage()));
                    }
                }, this, tag);
    }

    // Request codes 121-124 mark an acceptance request as sent, 125-128 mark a stage as rated.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 2 counts; any other result, including a cancelled child, leaves the
        // stage ids unchanged but still reaches the repaint below. For example, rating the water
        // stage returns 125 with 2, setting shuidian to 3, so its arrow turns green and further
        // taps on its row are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2 && requestCode == 121) {
            shuidianProgress.setProgressid(1);
        }
        if (resultCode == 2 && requestCode == 122) {
            nimuProgress.setProgressid(1);
        }
        if (resultCode == 2 && requestCode == 123) {
            youqiProgress.setProgressid(1);
        }
        if (resultCode == 2 && requestCode == 124) {
            jungongProgress.setProgressid(1);
        }

        if (resultCode == 2 && requestCode == 125) {
            shuidianProgress.setProgressid(3);
        }
        if (resultCode == 2 && requestCode == 126) {
            nimuProgress.setProgressid(3);
        }
        if (resultCode == 2 && requestCode == 127) {
            youqiProgress.setProgressid(3);
        }
        if (resultCode == 2 && requestCode == 128) {
            jungongProgress.setProgressid(3);
        }
        // Repaints from local state; child screens are only started from onClick, which already
        // required the progress fields to be loaded.
        setdata();
    }

    /**
     * Returns true only when wood, water and paint all have progress id 3. The checks run in that
     * order and stop at the first unrated stage, each showing the same toast. For example, wood 3
     * and water 2 toasts once and returns false.
     */
    public boolean checkcanapplyforend() {
        boolean b = false;
        if (nimuProgress.getProgressid() != 3) {
            new MyToast(
                    this,
                    "尊敬的业主，请在申请竣工验收之前对装修公司的节点服务进行评价。");
        } else if (shuidianProgress.getProgressid() != 3) {
            new MyToast(
                    this,
                    "尊敬的业主，请在申请竣工验收之前对装修公司的节点服务进行评价。");
        } else if (youqiProgress.getProgressid() != 3) {
            new MyToast(
                    this,
                    "尊敬的业主，请在申请竣工验收之前对装修公司的节点服务进行评价。");
        } else {
            b = true;

        }
        return b;
    }

    /**
     * Used by the back button and system finishes alike.
     */
    @Override
    public void finish() {
        super.finish();
        // Nulled after super.finish so in-flight request callbacks see the screen as closed and
        // skip their toasts and button updates.
        context = null;

    }
}

/*
 * Shows a renovation expense ledger with six fixed cost categories, each carrying a stored budget
 * and that category's stored payments, plus totals for budget, spending and remainder. Each time
 * the screen comes to the front, and after any screen it started returns a result, getmx rereads
 * the stored payments and budgets. It then refills the list the adapter is bound to and refreshes
 * the totals through jisuan. Tapping a row hands the whole row list and the tapped position to the
 * payment-item screen, and the edit button opens the entry editor.
 */
package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.platformtools.Log;
import com.lorvelia.adapter.ZxlcmxrAdapter;
import com.lorvelia.bean.PayItem;
import com.lorvelia.bean.Zxlcmx;
import com.lorvelia.util.ScreenSwitch;
import com.lorvelia.util.ShouCangUtile;
import com.lorvelia.wireless.to8to.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZxlczmbActivity extends Activity {
    private LinearLayout zxlc_ys_layout;
    private String[] array;
    private EditText[] array_et = new EditText[6];
    private TextView zysTextview;
    private TextView zzcTextview;
    private TextView zyeTextview;

    /**
     * Holds the six category rows in display order once getmx has run; it is the same list object
     * the adapter holds, so it is cleared and refilled in place and never replaced.
     */
    private List<Zxlcmx> mxList;
    private ZxlcmxrAdapter mx_adapter;

    private ListView playitemlistview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zmb);
        // 预算table根布局
        zxlc_ys_layout = (LinearLayout) this.findViewById(R.id.zxlc_ys_layout);
        array = this.getResources().getStringArray(R.array.zxlc_ys_title);

        mxList = new ArrayList<Zxlcmx>();
        playitemlistview = (ListView) findViewById(R.id.listview);
        // The adapter keeps this list, which is still empty here; rows appear when onResume calls
        // getmx.
        mx_adapter = new ZxlcmxrAdapter(ZxlczmbActivity.this, mxList);
        playitemlistview.setAdapter(mx_adapter);
        playitemlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ZxlczmbActivity.this, PayItemActivity.class);
                // ArrayList is Serializable, so the cast holds, and the receiver gets every row,
                // not only the tapped one.
                intent.putExtra("data", (Serializable) mxList);
                // The index sent is one-based: tapping the first row, position 0, sends 1.
                intent.putExtra("index", position + 1);
                startActivity(intent);
            }
        });
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("账目本");
        // One font loaded from the assets folder is shared by the three total fields.
        Typeface fontFace = Typeface.createFromAsset(this.getAssets(), "font/liquidno.ttf");
        zzcTextview = (TextView) this.findViewById(R.id.zzc);
        zysTextview = (TextView) this.findViewById(R.id.zys);
        zyeTextview = (TextView) this.findViewById(R.id.zye);
        zysTextview.setTypeface(fontFace);
        zzcTextview.setTypeface(fontFace);
        zyeTextview.setTypeface(fontFace);
        this.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.findViewById(R.id.btn_right).setVisibility(View.GONE);

        this.findViewById(R.id.hqys).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://decor.example/mobileapp/freeapply.php?sid=186");
                ScreenSwitch.switchActivity(ZxlczmbActivity.this, PublicSendWebActivity.class, bundle);
            }
        });

        this.findViewById(R.id.edt).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request code 103 is never inspected, because onActivityResult reloads on any
                // result.
                ScreenSwitch.switchActivity(ZxlczmbActivity.this, ZxlcEdtMxActivity.class, null, 103);
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloading here keeps the ledger in step with edits made on other screens.
        getmx();
        super.onResume();
    }

    /**
     * Stored collection 6 supplies the payments and collection 7 supplies a budget per category
     * name. Each payment joins the row whose type id matches, from "1" for design to "6" for
     * other, and a payment with any other id is skipped. A row's payment list stays null until its
     * first payment arrives.
     */
    public void getmx() {
        List<PayItem> payitems = (List<PayItem>) ShouCangUtile.getshoucang(6, this, null, null);
        Zxlcmx sj_zxmi = new Zxlcmx();
        Zxlcmx zx_zxmi = new Zxlcmx();
        Zxlcmx rz_zxmi = new Zxlcmx();
        Zxlcmx jd_zxmi = new Zxlcmx();
        Zxlcmx zc_zxmi = new Zxlcmx();
        Zxlcmx qt_zxmi = new Zxlcmx();

        sj_zxmi.setType("设计费");
        zx_zxmi.setType("装修费");
        jd_zxmi.setType("家电费");
        rz_zxmi.setType("软装费");
        zc_zxmi.setType("主材费");
        qt_zxmi.setType("其他费");
        Map<String, Float> ys = (Map<String, Float>) ShouCangUtile.getshoucang(7, this, null, null);
        // Budgets arrive as Float values and are kept as strings, so 2000.0f becomes "2000.0",
        // which jisuan parses again.
        sj_zxmi.setBudget(ys.get("sheji").toString());
        zx_zxmi.setBudget(ys.get("zhuangxiugongsi").toString());
        rz_zxmi.setBudget(ys.get("ruanzhuang").toString());
        jd_zxmi.setBudget(ys.get("jiadian").toString());
        zc_zxmi.setBudget(ys.get("zhucai").toString());
        qt_zxmi.setBudget(ys.get("qita").toString());

        for (PayItem pitem : payitems) {
            Log.i("osme", "mx:" + pitem.getId());

            if (pitem.getTypeid().equals("1")) {
                if (sj_zxmi.getPayitems() == null) {
                    sj_zxmi.setPayitems(new ArrayList<PayItem>());
                }
                sj_zxmi.getPayitems().add(pitem);
            }
            if (pitem.getTypeid().equals("2")) {
                if (zx_zxmi.getPayitems() == null) {
                    zx_zxmi.setPayitems(new ArrayList<PayItem>());
                }
                zx_zxmi.getPayitems().add(pitem);
            }
            if (pitem.getTypeid().equals("3")) {
                if (zc_zxmi.getPayitems() == null) {
                    zc_zxmi.setPayitems(new ArrayList<PayItem>());
                }
                zc_zxmi.getPayitems().add(pitem);
            }

            if (pitem.getTypeid().equals("4")) {

                if (rz_zxmi.getPayitems() == null) {
                    rz_zxmi.setPayitems(new ArrayList<PayItem>());
                }
                rz_zxmi.getPayitems().add(pitem);
            }

            if (pitem.getTypeid().equals("5")) {
                if (jd_zxmi.getPayitems() == null) {
                    jd_zxmi.setPayitems(new ArrayList<PayItem>());
                }
                jd_zxmi.getPayitems().add(pitem);
            }

            if (pitem.getTypeid().equals("6")) {
                if (qt_zxmi.getPayitems() == null) {
                    qt_zxmi.setPayitems(new ArrayList<PayItem>());
                }
                qt_zxmi.getPayitems().add(pitem);
            }
        }

        // Each row computes its own totals first, because jisuan below reads every row's pay
        // value.
        qt_zxmi.jisuan();
        zc_zxmi.jisuan();
        jd_zxmi.jisuan();
        rz_zxmi.jisuan();
        zx_zxmi.jisuan();
        sj_zxmi.jisuan();

        // Rows are listed in this display order, which the index sent on a row tap refers to:
        // design, renovation, main materials, soft furnishing, appliances, other.
        mxList.clear();
        mxList.add(sj_zxmi);
        mxList.add(zx_zxmi);
        mxList.add(zc_zxmi);
        mxList.add(rz_zxmi);
        mxList.add(jd_zxmi);
        mxList.add(qt_zxmi);
        mx_adapter.notifyDataSetChanged();
        jisuan();
    }

    /**
     * Sums the parsed budget and pay of every row. For example, budgets 2000 and 500 with payments
     * 300 and 0 show 2500.0, 300.0 and 2200.0. Overspending shows a negative remainder, and a
     * value that is not a number makes parseFloat throw.
     */
    public void jisuan() {
        float maxys = 0;
        float maxzc = 0;
        for (Zxlcmx zx : mxList) {
            maxzc += Float.parseFloat(zx.getPay());
            maxys += Float.parseFloat(zx.getBudget());
        }

        // Appending an empty string prints the float's default form, so whole amounts keep a
        // trailing .0.
        zysTextview.setText(maxys + "");
        zzcTextview.setText(maxzc + "");
        zyeTextview.setText((maxys - maxzc) + "");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads whatever the request or result code was, so returning from any screen started
        // for a result refreshes the ledger.
        getmx();
    }
}

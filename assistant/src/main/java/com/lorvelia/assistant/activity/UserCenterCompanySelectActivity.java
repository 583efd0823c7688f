/*
 * Loads a project's details for the "yid" passed in the intent, then builds a screen where the
 * user picks one of the returned companies, a trailing "以上都不满意" entry, or types another company
 * name. For a real company the user also sets start and end dates, a total price, a switch value
 * and up to four contract photos taken by camera or chosen from the gallery. check() validates
 * these and submitcompany() posts them. The handlers share compnayid, where null means a typed
 * company and "-1" means none of them. They also share htFiles and pzimgs, both indexed by
 * currentimgposition. context is cleared in finish() so that request callbacks arriving later skip
 * all UI work.
 */
package com.lorvelia.assistant.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.android.bitmapfun.util.ImageCache;
import com.example.android.bitmapfun.util.Utils;
import com.lorvelia.assistant.activity.api.FileItem;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.assistant.activity.view.Switch;
import com.lorvelia.bean.Company;
import com.lorvelia.bean.ProjectDetail;
import com.lorvelia.util.JsonParserUtils;
import com.lorvelia.util.MyToast;
import com.lorvelia.util.ToolUtil;
import com.lorvelia.wireless.to8to.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择装修公司
 */

public class UserCenterCompanySelectActivity extends FragmentActivity implements View.OnClickListener{
    /**
     * Section holding the dates, price, switch and photos; hidden when the trailing "-1" row is
     * chosen and shown for any other choice.
     */
    private View otherinfolayout;
    /** 开始施工时间 */
    private TextView startimeTextView;
    /** 结束时间 */
    private TextView endtimeTextView;
    /**
     * Slot 0 holds the start date and slot 1 the end date, each written by showselectime with
     * colons as separators.
     */
    private String[] times;
    private String startime;
    /** 结束时间 */
    private String endtime;
    /** 其他公司 */
    private String othercompany;
    /** 装修公司的id */
    private String compnayid;
    private ListView listview;
    private ImageView selectag;
    /**
     * Project id from the launching intent; sent with both requests and returned as the "id" extra
     * on success.
     */
    private String yid;
    private EditText othercompanyEdt;
    /**
     * Progress dialog created in onCreate; every request callback dismisses it while the activity
     * is alive.
     */
    private Dialog pdlog;
    private EditText projectpriceEdt;
    private LinearLayout imglayout;
    private ImageView pzimg1,pzimg2,pzimg3,pzimg4;
    /**
     * Photo slot 0–3 chosen by onClick before the picker opens; onActivityResult reads it to know
     * which htFiles and pzimgs entry the returned image fills.
     */
    private int currentimgposition;
    /**
     * Set in onCreate and nulled in finish(); callbacks test it so a response that arrives after
     * finishing does not touch dialogs or toasts.
     */
    private Context context;
    private Switch sqbzView;
    /**
     * Mirrors the switch as 1 (checked, the initial state) or 0, and is sent as the "zxbyh"
     * parameter.
     */
    private int sqzxb=1;
    /** 合同照片文件 */
    private File[] htFiles = new File[4];
    /**
     * Thumbnail views in the same slot order as htFiles.
     */
    private ImageView[] pzimgs;
    private int currentindex;
    /**
     * Check-mark image of each company row in list order, including the appended "-1" row as the
     * last entry.
     */
    private List<ImageView> selectimgs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercentercompanyselect);
        yid = getIntent().getStringExtra("yid");
        ((TextView)findViewById(R.id.title_tv)).setText("选择装修公司");
        context = this;
        // Created before the load starts because both load callbacks dismiss it.
        pdlog = new ToolUtil().createDialog(this,null);
        // The rest of the UI is built only in the load callback, through initview.
        LoadProjectDeta();
        findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Looked up here so the row listeners created later in initview can toggle it.
        otherinfolayout = findViewById(R.id.otherinfo);
    }

    /**
     * With a null detail only the code after the if runs: company rows, date pickers and the
     * other-company row stay unwired, while the submit button, switch and photo slots are still
     * set up.
     */
    private void initview(ProjectDetail projectDetail){
        if(projectDetail!=null){
            selectag = (ImageView) findViewById(R.id.selecttag);
            othercompanyEdt = (EditText) findViewById(R.id.othercompanyedt);
            projectpriceEdt = (EditText) findViewById(R.id.projectprice);
            selectimgs = new ArrayList<>();
            LinearLayout companylayout = (LinearLayout) findViewById(R.id.companycontainer);
            LayoutInflater inflater = LayoutInflater.from(this);
            List<Company> companies = projectDetail.getCompanys();
            // The "-1" entry is appended to the server's list in place, and only when at least one
            // company came back; an empty or null list produces no rows.
            if(companies!=null&&companies.size()>0){
                Company company = new Company();
                company.setCid("-1");
                company.setCname("以上都不满意");
                companies.add(company);
            }

            for(int i=0;companies!=null&&i<companies.size();i++){
                 final Company company  = companies.get(i);
                 // Per-row index captured by the listener. With three companies plus the appended
                 // entry there are four check marks, and clicking index 3 (size - 1) hides the
                 // extra section.
                 final int finalI = i;
                 View view = inflater.inflate(R.layout.textlayoutselect, null);
                 view.setClickable(true);
                 TextView textView = (TextView) view.findViewById(R.id.textview);
                 ImageView slect= (ImageView) view.findViewById(R.id.select);
                 selectimgs.add(slect);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(finalI==selectimgs.size()-1){
                            otherinfolayout.setVisibility(View.GONE);
                        }else{
                            otherinfolayout.setVisibility(View.VISIBLE);
                        }
                        for(int j=0;j<selectimgs.size();j++){
                            selectimgs.get(j).setImageResource(R.drawable.nocheck);
                        }
                        selectimgs.get(finalI).setImageResource(R.drawable.checked);
                        // Picking a list row leaves the typed-company mode: the name field is
                        // hidden and that row's mark is cleared.
                        compnayid = company.getCid();
                        othercompanyEdt.setVisibility(View.GONE);
                        selectag.setImageResource(R.drawable.nocheck);
                    }
                });
                textView.setText(company.getCname());
                // Each row is full width and 40dp high; the 1px bottom margin leaves a gap between
                // rows.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ToolUtil.dip2px(this,40));
                layoutParams.bottomMargin=1;
                companylayout.addView(view, layoutParams);
            }
            findViewById(R.id.scroll_view).setVisibility(View.VISIBLE);

            // The listener reads startimeTextView when clicked, after it has been assigned below,
            // so the order of these statements is harmless.
            findViewById(R.id.startimelayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showselectime(0,startimeTextView);
                }
            });
            findViewById(R.id.endtimelayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showselectime(1,endtimeTextView);
                }
            });
            startimeTextView = (TextView) findViewById(R.id.startime);
            endtimeTextView = (TextView) findViewById(R.id.endtime);
            // Typed-company mode: clears every list mark, shows the name field and sets compnayid
            // to null, the value check() and submitcompany() treat as "use the typed name".
            findViewById(R.id.selectlayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for(int i=0;i<selectimgs.size();i++){
                        selectimgs.get(i).setImageResource(R.drawable.nocheck);
                    }
                    othercompanyEdt.setVisibility(View.VISIBLE);
                    selectag.setVisibility(View.VISIBLE);
                    selectag.setImageResource(R.drawable.checked);
                    otherinfolayout.setVisibility(View.VISIBLE);
                    compnayid = null;
                }
            });
        }


        startime=null;
        endtime = null;
        // Both entries start as null until a date is picked.
        times = new String[]{startime, endtime};
        TextView button = (TextView) findViewById(R.id.btn_right);
        button.setText("提交");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission happens only when validation passes; check() shows its own toast
                // otherwise.
                if(check()){
                    submitcompany();
                }
            }
        });
        sqbzView = (Switch) findViewById(R.id.sqzxb);
        sqbzView.setChecked(true);
        sqbzView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               Log.i("osme",""+isChecked);
                if(isChecked){
                    sqzxb=1;
                }else {
                    sqzxb=0;
                }
            }
        });
        imglayout = (LinearLayout) findViewById(R.id.imglayout);
        pzimg1 = (ImageView) findViewById(R.id.pz1);
        pzimg2 = (ImageView) findViewById(R.id.pz2);
        pzimg3 = (ImageView) findViewById(R.id.pz3);
        pzimg4 = (ImageView) findViewById(R.id.pz4);
        pzimg1.setOnClickListener(this);
        pzimg2.setOnClickListener(this);
        pzimg3.setOnClickListener(this);
        pzimg4.setOnClickListener(this);

        // A long press on a slot asks to clear it; each index matches the slot's position in
        // pzimgs.
        pzimg4.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                deleteimg(3);
                return true;
            }
        });
        pzimg3.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                deleteimg(2);
                return true;
            }
        });
        pzimg2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                deleteimg(1);
                return true;
            }
        });
        pzimg1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                deleteimg(0);
                return true;
            }
        });

       // Slot order here fixes the index mapping used by onClick, the long-press handlers and
       // onActivityResult.
       pzimgs = new ImageView[]{pzimg1,pzimg2,pzimg3,pzimg4};
    }

    /**
     * Sends a GET with the user's uid and the project yid, parses the reply into a ProjectDetail,
     * and builds the screen only if the activity is still alive; a failure shows a toast instead.
     */
    public void LoadProjectDeta(){
        To8toParameters parameters = new To8toParameters();
        parameters.addParam("url","http://api.example/mobileapp/xnjz/index.php?controller=zxgj&action=projectdetail");
        parameters.addParam("uid",To8toApplication.uid);
        parameters.addParam("yid",yid);

        parameters.addParam("requestype","get");
        To8toRequestInterfaceImp imp = new To8toRequestInterfaceImp();
        imp.dorequest(parameters, new To8toResponseListener() {
            @Override
            public void onComplete(JSONObject json, String tag) {
               final ProjectDetail projectDetail = JsonParserUtils.getprojectdetail(json);
                if (context != null) {
                    pdlog.dismiss();
                    initview(projectDetail);
                }
            }

            @Override
            public void onException(Exception e, String tag) {
                if (context != null) {
                    pdlog.dismiss();
                    new MyToast(context, "加载失败！");
                }
            }
        }, this, "");
    }


    /**
     * Builds and sends the POST for the chosen company. The start and end texts are shown as Y-M-D
     * and are sent as Y:M:D after the dash replacement.
     */
    public void submitcompany(){
        To8toParameters parameters = new To8toParameters();
        parameters.addParam("url","http://api.example/mobileapp/xnjz/index.php?controller=zxgj&action=companyapply");
        parameters.addParam("yz_id",To8toApplication.uid);
        // Dates, price and switch value go only with a real company, not with a typed one (null)
        // or the "-1" entry.
        if(compnayid!=null&&!compnayid.equals("-1")){
            parameters.addParam("stime",startimeTextView.getText().toString().replace("-",":"));
            parameters.addParam("ftime",endtimeTextView.getText().toString().replace("-",":"));
            parameters.addParam("c_price",projectpriceEdt.getText().toString());
            parameters.addParam("zxbyh",sqzxb+"");
        }
        Log.i("osme","zxbyh"+sqzxb);
        // A null id sends the typed name as "other"; any other id, "-1" included, is sent as
        // "uid". Both branches send nomatch "0".
        if(compnayid==null){
            othercompany = othercompanyEdt.getText().toString();
            parameters.addParam("other",othercompany);
            parameters.addParam("nomatch","0");
        }else{
            parameters.addParam("uid",compnayid);
            parameters.addParam("nomatch","0");
        }
        // Attachments are numbered over the non-null slots only, so photos in slots 0 and 2 are
        // sent as filename0 and filename1.
        int i=0;
        for(File file:htFiles){
            if(file!=null){
                parameters.addAttachment("filename"+i, new FileItem(file));
                i++;
            }
        }
        parameters.addParam("yid",yid);
        parameters.addParam("requestype","post");
        Log.i("osme","zxbyh767"+sqzxb);
        new To8toRequestInterfaceImp().dorequest(parameters, new To8toResponseListener() {
            @Override
            public void onComplete(JSONObject json, String tag) {
                Log.i("osme",json.toString());
                if(context!=null){
                    pdlog.dismiss();
                    try {
                        // Status 1 returns result code 2 with the project id and closes the
                        // screen. Otherwise the server's "content" text is shown, or a generic
                        // failure toast when it is absent.
                        if(json.getInt("status")==1){
                            new MyToast(context,"提交成功！");
                            Intent intent = new Intent();
                            intent.putExtra("id",yid);
                            setResult(2,intent);
                            finish();
                        }else if(!json.isNull("content")){
                            new MyToast(context,json.getString("content"));
                        }else{
                            new MyToast(context,"提交失败！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onException(Exception e, String tag) {
                Log.i("osme",e.getMessage()+"   ---"+e);
                if(context!=null){
                    pdlog.dismiss();
                    new MyToast(context,"提交失败！");
                }
            }
        },this,"");
        // The progress dialog is shown after the request is handed off; the callbacks above
        // dismiss it.
        pdlog.show();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches scale the picked image, save a JPEG copy into htFiles and show the bitmap
        // in the current slot.
        switch (requestCode){
            case 3023:  //返回拍照的路径，并执行缩放操作
                // Activity.RESULT_OK is -1. The camera branch reads the photo path from
                // ToolUtil.file, not from the returned intent.
                if (resultCode == -1) { //返回回来的结果是否为-1，为-1是执行成功，结果存在：ToolUtil.file
                    String path_pz = ToolUtil.file.getPath();
                    Bitmap sbitmap = scaleCard(path_pz);
                    LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(ToolUtil.dip2px(this,60),ToolUtil.dip2px(this,60));
                    // The name includes the current time in milliseconds, so each pick hashes to
                    // its own cache file and does not overwrite earlier slots.
                    htFiles[currentimgposition] = new File(saveTompdir(sbitmap,"ht"+System.currentTimeMillis()+".jpg"));
                    pzimgs[currentimgposition].setImageBitmap(sbitmap);
                }
                break;
            case 3024:  //返回相册的路径，并执行缩放操作
                // The gallery branch tests only for returned data and resolves the content Uri to
                // a file path through the MediaStore DATA column of the first row.
                if(data!=null) {
                    Uri uri = data.getData();
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);  //从返回的结果中解析imageUri
                    cursor.moveToFirst();                               //转换成本地路径
                    String path_xiangce = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    cursor.close();
                    Bitmap sbitmap = scaleCard(path_xiangce);  //根据路径来改变图片大小
                    LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(ToolUtil.dip2px(this,60),ToolUtil.dip2px(this,60));
                    htFiles[currentimgposition] = new File(saveTompdir(sbitmap,"ht"+System.currentTimeMillis()+".jpg"));
                    if(sbitmap==null){
                        Log.i("osmd","哈哈哈哈");
                    }
                    // Rebuilds the slot array from the four view fields when it is not set yet.
                    if(pzimgs==null){
                        pzimgs = new ImageView[]{pzimg1,pzimg2,pzimg3,pzimg4};
                    }
                    pzimgs[currentimgposition].setImageBitmap(sbitmap);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Compresses the bitmap as JPEG at quality 80 into the app's disk cache directory, named by
     * hashKeyForDisk(url) plus ".jpg". The path is returned even when writing failed, because
     * exceptions are only printed.
     */
    public String saveTompdir(Bitmap bitmap,String url) {
        File diskCacheDir = Utils.getDiskCacheDir(this);
        File mpfle = new File(diskCacheDir, ImageCache.hashKeyForDisk(url) + ".jpg");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(mpfle);
            bitmap.compress(Bitmap.CompressFormat.JPEG,80,fileOutputStream);
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ""+mpfle.getPath();
    }

    /**
     * Reads only the image bounds first, then shrinks the image so its longer side is at most
     * 600px, keeping the aspect ratio. For example, 1200x800 gives scale 0.5 and a 600x400 result;
     * 500x300 keeps scale 1. Square images take the height branch.
     */
    public Bitmap scaleCard(String imgpath){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;                    //只解析图片边沿
        BitmapFactory.decodeFile(imgpath, options);
        int with = options.outWidth;                         //原图的实际宽高
        int height = options.outHeight;
        float scale = 1;
        if(with>height){                                      //计算放大比例
            if(with>600){
                scale = 600f/with;
            }
        }else{
            if(height>600){
                scale = 600f/height;
            }
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale,scale);
        Bitmap resizeBmp = BitmapFactory.decodeFile(imgpath);
        // The full image is decoded and then redrawn through the matrix; the width and height from
        // the bounds pass are the full source size.
        resizeBmp = Bitmap.createBitmap(resizeBmp,0,0,with,height, matrix, true);//新建图片
        return resizeBmp;
    }

    /**
     * Opens a date picker preset to today. On selection the target view shows year-month-day and
     * times[index] gets the colon-separated form.
     */
    public void showselectime(final int index,final TextView targetview){
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int myear, int monthOfYear, int dayOfMonth) {
                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(myear,monthOfYear,dayOfMonth);
                // DatePicker months are zero-based, hence the +1; there is no zero padding, so
                // month 3 day 5 prints as "-3-5".
                String time = myear + "-" + (monthOfYear+1) + "-" + dayOfMonth;
                times[index] = time.replace("-", ":");
                targetview.setText(time);
            }
        },year,month,day);
        dialog.show();
    }

    /**
     * The checks run in order and the first failure shows its toast. A typed company needs a
     * non-blank name. The "-1" entry passes without dates, price or photos. Any other case needs
     * both dates, a non-blank price and at least one photo slot filled.
     */
    public boolean check(){
        boolean ischeckpass = false;
        if(compnayid==null&& TextUtils.isEmpty(othercompanyEdt.getText().toString().trim())){
            new MyToast(this,"请选择一个装修公司");
        }else if((compnayid!=null&&Integer.parseInt(compnayid)==-1)){
            ischeckpass = true;
        }else if(TextUtils.isEmpty(startimeTextView.getText())||TextUtils.isEmpty(endtimeTextView.getText())){
            new MyToast(this, "请选择开始竣工时间");
        }else if(TextUtils.isEmpty(projectpriceEdt.getText().toString().trim())){
            new MyToast(this, "请输入工程总价");
        }else if(htFiles[0]==null&&htFiles[1]==null&&htFiles[2]==null&&htFiles[3]==null){
            new MyToast(this, "请选择合同照片");
        }else{
            ischeckpass = true;
        }
       return ischeckpass;
    }

    /**
     * Offers camera (item 0) or gallery (item 1) through ToolUtil. The chosen image returns
     * through onActivityResult into the slot set beforehand in currentimgposition.
     */
    public void showaddpic(){
        new AlertDialog.Builder(this).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setItems(new String[]{"拍照","从相册选取"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which==0){
                    ToolUtil.paiZhao(UserCenterCompanySelectActivity.this);
                }else{
                    ToolUtil.xiangce(UserCenterCompanySelectActivity.this);
                }
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Maps each photo view to its slot index before opening the picker; other views are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.pz1:
                currentimgposition = 0;
                showaddpic();
                break;
            case R.id.pz2:
                currentimgposition = 1;
                showaddpic();
                break;
            case R.id.pz3:
                currentimgposition = 2;
                showaddpic();
                break;
            case R.id.pz4:
                currentimgposition = 3;
                showaddpic();
                break;
            default:
                break;
        }
    }
    /**
     * The parameter shadows the field, so this deletes the long-pressed slot and leaves the picker
     * slot unchanged. Confirming restores the add icon and clears the file, so check() and
     * submitcompany() no longer see it.
     */
    public void deleteimg(final int currentimgposition){
        new AlertDialog.Builder(UserCenterCompanySelectActivity.this).setMessage("删除此图片？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                pzimgs[currentimgposition].setImageResource(R.drawable.usercenter_addpic);
                htFiles[currentimgposition]=null;
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create().show();
    }

    /**
     * Clearing context after finishing makes pending request callbacks skip their dialog and toast
     * work.
     */
    @Override
    public void finish() {
        super.finish();
        context = null;
    }
}

package com.lorvelia.steward.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.lorvelia.api.network.NetworkHelper;
import com.lorvelia.api.network.ResponseWrapper;
import com.lorvelia.steward.application.TApplication;
import com.lorvelia.wireless.to8to.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppUtils {

    private static final String[] CALCULATOR_TYPE_NAMES = {"地砖", "墙砖", "地板", "壁纸", "涂料", "窗帘"};

    public static String[] getCalculatorTypeNames() {
        return CALCULATOR_TYPE_NAMES.clone();
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * 密码的 MD5（小写十六进制）
     */
    public static String encodePassword(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 手机号中间四位打码，如 13812345678 显示为 138****5678
     */
    public static String formatAccount(String account) {
        if (account == null || account.length() < 11) {
            return account;
        }
        return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
    }

    public static boolean areFieldsEmpty(EditText... fields) {
        for (EditText field : fields) {
            if (TextUtils.isEmpty(field.getText().toString().trim())) {
                return true;
            }
        }
        return false;
    }

    public static String getCityId(Context context) {
        return PreferenceUtil.getString("COMPANY_SELECTED_CITY_ID");
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ";" + Build.VERSION.RELEASE;
    }

    /**
     * 网页地址附带的公共参数
     */
    public static String getCommonParams(Context context) {
        StringBuilder sb = new StringBuilder("appostype=1&appid=29&version=2.5&t8t_device_id=")
                .append(Uri.encode(getDeviceId(context)));
        String uid = NetworkHelper.getBaseParams().get("uid");
        if (!TextUtils.isEmpty(uid)) {
            sb.append("&uid=").append(Uri.encode(uid));
        }
        return sb.toString();
    }

    /**
     * @return 0 无网络，1 WIFI，2 移动网络
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static String getResizedUrl(String url, String width) {
        return getResizedUrl(url, width, width);
    }

    /**
     * 图片地址加上需要的尺寸
     */
    public static String getResizedUrl(String url, String width, String height) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }

    /**
     * 视图在屏幕上的位置和大小：{x, y, 宽, 高}
     */
    public static int[] getViewLocation(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return new int[]{xy[0], xy[1], view.getWidth(), view.getHeight()};
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 下载图片保存到相册目录
     */
    public static void savePicture(final Context context, final String url) {
        ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "to8to");
                File file = new File(dir, Math.abs(url.hashCode()) + ".jpg");
                try {
                    dir.mkdirs();
                    OutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    out.close();
                    ToastUtil.show("图片已保存到" + file.getAbsolutePath());
                } catch (IOException e) {
                    ToastUtil.show("图片保存失败");
                }
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.show("图片保存失败");
            }
        });
        NetworkHelper.addRequest(request);
    }

    /**
     * star 为 "0" 到 "5" 的星数，前 star 颗显示为亮星
     */
    public static void setStarLevel(Context context, ImageView star1, ImageView star2, ImageView star3,
                                    ImageView star4, ImageView star5, String star) {
        int level;
        try {
            level = Integer.parseInt(star.trim());
        } catch (NumberFormatException e) {
            level = 0;
        }
        ImageView[] stars = {star1, star2, star3, star4, star5};
        for (int i = 0; i < stars.length; i++) {
            stars[i].setImageResource(i < level ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    public static void showAlertDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        showAlertDialog(context, title, message, context.getString(android.R.string.ok), listener, true);
    }

    public static void showAlertDialog(Context context, String title, String message, String buttonText,
                                       DialogInterface.OnClickListener listener, boolean cancelable) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(buttonText, listener).setCancelable(cancelable).show();
    }

    public static void showTipDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        showAlertDialog(context, title, message, listener);
    }

    public static void showConfirmDialog(Context context, DialogInterface.OnClickListener listener) {
        showConfirmDialog(context, context.getString(R.string.common_prompt), "确定删除吗？", listener);
    }

    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        showConfirmDialog(context, context.getString(R.string.common_prompt), message, listener);
    }

    public static void showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        showConfirmDialog(context, title, message, "确定", "取消", listener);
    }

    public static void showConfirmDialog(Context context, String title, String message, String positive,
                                         String negative, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positive, listener).setNegativeButton(negative, null).show();
    }

    public static void showError(VolleyError error) {
        showError(TApplication.getAppContext(), error);
    }

    /**
     * 服务端的提示原样显示，网络问题显示通用提示
     */
    public static void showError(Context context, VolleyError error) {
        if (error instanceof ResponseWrapper) {
            ToastUtil.show(((ResponseWrapper) error).result.getData());
        } else if (error instanceof NoConnectionError || error instanceof TimeoutError) {
            ToastUtil.show(R.string.net_error_prompt);
        } else {
            ToastUtil.show("加载失败，请稍后重试");
        }
    }
}

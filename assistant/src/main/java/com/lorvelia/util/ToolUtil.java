package com.lorvelia.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.example.android.bitmapfun.util.ImageCache;
import com.example.android.bitmapfun.util.ImageFetcher;
import com.example.android.bitmapfun.util.Utils;
import com.lorvelia.assistant.activity.To8toApplication;
import com.lorvelia.assistant.activity.api.To8toParameters;
import com.lorvelia.assistant.activity.api.To8toRequestInterfaceImp;
import com.lorvelia.assistant.activity.api.To8toResponseListener;
import com.lorvelia.assistant.activity.api.WebUtils;
import com.lorvelia.bean.Blogs;
import com.lorvelia.bean.Filename;
import com.lorvelia.bean.RiziMessage;
import com.lorvelia.bean.Visitor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 工具类：网络、拨号、拍照、图片、日期、配置文件
 */
public class ToolUtil {

	/**
	 * 拍照时相机写入的文件
	 */
	public static File file = new File(Confing.to8to_cach, "paizhao.jpg");

	public static String logStringCache = "";

	private static final Pattern IMG = Pattern.compile("\\[img\\](.*?)\\[/img\\]",
			Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

	/**
	 * 网络状态：0没有连接，1 WIFI等，2移动网络
	 */
	public static int checkNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 1;
	}

	/**
	 * 11位、1开头的手机号
	 */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 打开拨号界面
	 */
	public static void calltelephone(String number, Context context) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 打开微信，没装微信时提示
	 */
	public static void callweixin(Activity activity) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(
				"com.tencent.mm");
		if (intent == null) {
			new MyToast(activity, "您还没有安装微信");
		} else {
			activity.startActivity(intent);
		}
	}

	/**
	 * 拍照，照片写到file，结果回到requestCode 3023
	 */
	public static void paiZhao(Activity activity) {
		File dir = new File(Confing.to8to_cach);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		file = new File(dir, System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, 3023);
	}

	/**
	 * 从相册选图，结果回到requestCode 3024
	 */
	public static void xiangce(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 3024);
	}

	/**
	 * 把path的图片缩到边长不超过800，存成缓存目录里的jpg并返回它的路径；handler不为null时
	 * 发送what 200（缩好的Bitmap）和what 300（新路径）。失败返回空串
	 */
	public static String getFilePath(String path, Handler handler) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int longest = Math.max(opts.outWidth, opts.outHeight);
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = 1;
		while (longest / opts.inSampleSize > 800) {
			opts.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
		if (bitmap == null) {
			return "";
		}
		File dir = new File(Confing.to8to_cach);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File out = new File(dir, MD5Util.getMD5String(path) + "_s.jpg");
		try {
			OutputStream os = new FileOutputStream(out);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(200, bitmap));
			handler.sendMessage(handler.obtainMessage(300, out.getPath()));
		}
		return out.getPath();
	}

	/**
	 * 在当前线程下载图片，结果以what 100发给handler（失败时obj为null）
	 */
	public static void getbitmap(String url, Handler handler) {
		handler.sendMessage(handler.obtainMessage(100, WebUtils.getbitmap(url)));
	}

	/**
	 * 把网络图片存到缓存目录，文件名取url最后一段
	 */
	public static void savetosdcard(String url, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		File dir = new File(Confing.to8to_cach);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		try {
			OutputStream os = new FileOutputStream(new File(dir,
					url.substring(url.lastIndexOf("/") + 1)));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 圆角图片
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/**
	 * 图片加载器，缓存放在Utils.dirname，图片尺寸取屏幕长边的一半
	 */
	public static ImageFetcher getImageFetcher(FragmentActivity activity) {
		ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(
				activity, Utils.dirname);
		cacheParams.setMemCacheSizePercent(0.125f);
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		int longest = Math.max(dm.heightPixels, dm.widthPixels) / 2;
		ImageFetcher imageFetcher = new ImageFetcher(activity, longest);
		imageFetcher.addImageCache(activity.getSupportFragmentManager(),
				cacheParams);
		return imageFetcher;
	}

	public ProgressDialog createDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message == null || message.length() == 0 ? "正在加载..."
				: message);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * 读完输入流（UTF-8），流为null时返回空串
	 */
	public String getStringByInpuStream(InputStream input) throws IOException {
		if (input == null) {
			return "";
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = input.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		input.close();
		return bos.toString("UTF-8");
	}

	public void updateConfigfile(String data) {
		writePrivateFile("to8toconfig.txt", data);
	}

	public void updateConfigfileShenzhen(String data) {
		writePrivateFile("shenzhen.txt", data);
	}

	private void writePrivateFile(String name, String data) {
		try {
			OutputStream os = To8toApplication.getInstance().openFileOutput(
					name, Context.MODE_PRIVATE);
			try {
				os.write(data.getBytes("UTF-8"));
			} finally {
				os.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 复制文件，目标目录不存在时建好
	 */
	public void movefile(String from, String to) {
		File target = new File(to);
		if (target.getParentFile() != null) {
			target.getParentFile().mkdirs();
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(from);
			out = new FileOutputStream(target);
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 当前任务里除了activity还有别的界面（应用已经启动过）
	 */
	public boolean hasstartedapplication(Activity activity) {
		ActivityManager am = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		return tasks != null && !tasks.isEmpty() && tasks.get(0).numActivities > 1;
	}

	public static String getMetaValue(Context context, String name) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (ai.metaData != null) {
				return ai.metaData.getString(name);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getLogText(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(
				"log_text", "");
	}

	/**
	 * yyyy-MM-dd HH:mm:ss，只有日期时按yyyy-MM-dd；解析不了返回null
	 */
	public static Date strToDateLong(String strDate) {
		Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strDate,
				new ParsePosition(0));
		if (date == null) {
			date = new SimpleDateFormat("yyyy-MM-dd").parse(strDate,
					new ParsePosition(0));
		}
		return date;
	}

	public static String Datetostr(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/**
	 * 时间转秒：数字原样返回，否则按yyyy-MM-dd HH:mm或yyyy-MM-dd解析；解析不了为0
	 */
	public static long getTime(String time) {
		if (time == null) {
			return 0;
		}
		time = time.trim();
		if (time.matches("\\d+")) {
			return Long.parseLong(time);
		}
		Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time,
				new ParsePosition(0));
		if (date == null) {
			date = new SimpleDateFormat("yyyy-MM-dd").parse(time,
					new ParsePosition(0));
		}
		return date == null ? 0 : date.getTime() / 1000;
	}

	/**
	 * 秒级时间离现在多久：刚刚、n分钟前、n小时前、n天前，一个月以上显示日期
	 */
	public static String getdaynumberBeforer(long time) {
		long diff = System.currentTimeMillis() / 1000 - time;
		if (diff < 60) {
			return "刚刚";
		}
		if (diff < 3600) {
			return diff / 60 + "分钟前";
		}
		if (diff < 86400) {
			return diff / 3600 + "小时前";
		}
		if (diff < 30 * 86400L) {
			return diff / 86400 + "天前";
		}
		return Datetostr(new Date(time * 1000));
	}

	/**
	 * 日记的每一楼：正文按[img]地址[/img]切成一段段文字和它后面的图片
	 */
	public static ArrayList<Visitor> splitBlogs(List<RiziMessage> messages,
			String totalpage) {
		ArrayList<Visitor> visitors = new ArrayList<Visitor>();
		if (messages == null) {
			return visitors;
		}
		for (RiziMessage message : messages) {
			ArrayList<Blogs> blogs = new ArrayList<Blogs>();
			ArrayList<String> images = new ArrayList<String>();
			String text = message.getMessage() == null ? "" : message.getMessage();
			Matcher m = IMG.matcher(text);
			int start = 0;
			while (m.find()) {
				String url = m.group(1).trim();
				blogs.add(new Blogs(text.substring(start, m.start()).trim(), url));
				images.add(url);
				start = m.end();
			}
			String rest = text.substring(start).trim();
			if (rest.length() > 0 || blogs.isEmpty()) {
				blogs.add(new Blogs(rest, ""));
			}
			visitors.add(new Visitor(message, totalpage, blogs, images));
		}
		return visitors;
	}

	public static ArrayList<Filename> getRiziUriList(List<String> images) {
		ArrayList<Filename> list = new ArrayList<Filename>();
		if (images != null) {
			for (String url : images) {
				list.add(new Filename(url));
			}
		}
		return list;
	}

	/**
	 * 检查新版本：服务器的版本号大于本机时提示下载
	 */
	public static void update(final Activity activity) {
		final int versionCode;
		try {
			versionCode = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		To8toParameters params = new To8toParameters();
		params.addParam("url",
				"http://www.decorapp.example/mobileapp/zxhelper.php?action=getversion");
		params.addParam("requestype", "get");
		params.addParam("version", String.valueOf(versionCode));
		new To8toRequestInterfaceImp().dorequest(params,
				new To8toResponseListener() {

					@Override
					public void onComplete(JSONObject result, String tag) {
						JSONObject content = result.optJSONObject("content");
						if (content == null || activity.isFinishing()
								|| content.optInt("version") <= versionCode) {
							return;
						}
						final String url = content.optString("url");
						new AlertDialog.Builder(activity)
								.setTitle("发现新版本")
								.setMessage(content.optString("info"))
								.setPositiveButton("下载",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												activity.startActivity(new Intent(
														Intent.ACTION_VIEW, Uri.parse(url)));
											}
										}).setNegativeButton("以后再说", null).show();
					}

					@Override
					public void onException(Exception e, String tag) {
					}
				}, activity, "");
	}
}

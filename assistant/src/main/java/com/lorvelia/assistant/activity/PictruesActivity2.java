package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.graphics.Bitmap;

import com.lorvelia.util.Confing;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 下载到的图片按地址存进缓存目录（文件名取地址最后一个 / 之后的部分），下次直接从文件读
 */
public class PictruesActivity2 extends Activity {
	private static final List<Map<String, Bitmap>> bitmaplist = new ArrayList<Map<String, Bitmap>>();

	public static void addbitmaptolist(Map<String, Bitmap> b) {
		synchronized (bitmaplist) {
			bitmaplist.add(b);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				savebitmaps();
			}
		}).start();
	}

	private static void savebitmaps() {
		while (true) {
			Map<String, Bitmap> b;
			synchronized (bitmaplist) {
				if (bitmaplist.isEmpty()) {
					return;
				}
				b = bitmaplist.remove(0);
			}
			for (Map.Entry<String, Bitmap> e : b.entrySet()) {
				String url = e.getKey();
				if (url == null || e.getValue() == null || e.getValue().isRecycled()) {
					continue;
				}
				File dir = new File(Confing.to8to_cach);
				dir.mkdirs();
				File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(file);
					e.getValue().compress(Bitmap.CompressFormat.JPEG, 90, out);
				} catch (IOException ex) {
					ex.printStackTrace();
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (IOException ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		}
	}
}

/*
 * Static helpers that scale a bitmap to a fixed width, download an image into memory, and read or
 * write image files in folders at the root of external storage. The save methods check that
 * storage is mounted and create their folder before writing a PNG. Failures end in a null bitmap,
 * a printed stack trace or a silent return, not an exception to the caller.
 */
package com.lorvelia.assistant.activity.widgetwater;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

import com.lorvelia.util.MD5Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class Utils {
	/**
	 * Scales to a width of 256 keeping the aspect ratio: 512x300 gives factor 0.5 and a 256x150
	 * copy; the input is not recycled here.
	 */
	public static Bitmap resizeBitmapBasedWidth(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// 获得图片的宽高
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// 设置想要的大小  
		int newWidth = 256;  
		// 计算缩放比例  
		float scaleWidth = ((float) newWidth) / width;  
		float scaleHeight = scaleWidth;  // 取得想要缩放的matrix参数  
		Matrix matrix = new Matrix();  
		matrix.postScale(scaleWidth, scaleHeight);  // 得到新的图片  
		Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height,  matrix, false);  
		return newbm;

	}
	
	public static Bitmap getBitmapFromSDCard(String fileName) {
		Bitmap bm = null;
		String dealDir = "deals";
		// Reads <external storage>/deals/<fileName>.jpeg; a missing file is caught and the method
		// returns null.
		String url = Environment.getExternalStorageDirectory()+ File.separator + dealDir + File.separator + fileName +".jpeg";
		File pic = new File(url);
		InputStream in = null;
		try {
			in = new FileInputStream(pic);
			long length = pic.length();
			byte[] bytes = new byte[(int)length];
			int offset = 0;
			int numRead = 0;
			// read may return fewer bytes than asked, so it loops until the buffer is full or the
			// stream ends.
			while (offset < bytes.length && (numRead = in.read(bytes, offset, bytes.length-offset)) >= 0) {
				offset += numRead;
			}
			bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length); 

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bm;
	}

	/**
	 * Buffers the whole response in memory before decoding; an IOException, or an OutOfMemoryError
	 * while decoding, yields null.
	 */
	public static Bitmap getBitmapFromIntenet(String imageUrl) {
		Bitmap bm = null;
		InputStream in = null;
		try {
			URL aURL = new URL(imageUrl);
			 in = new BufferedInputStream(aURL.openStream(), 1024); 
	            ByteArrayOutputStream dataStream = new ByteArrayOutputStream(); 
	            OutputStream out = new BufferedOutputStream(dataStream, 1024); 
	            copy(in, out); 
	            out.flush(); 

	            try { 
	                byte[] data = dataStream.toByteArray(); 
	                bm =  BitmapFactory.decodeByteArray(data, 0, data.length); 
	            } 
	            catch (OutOfMemoryError e) { 
	                bm = null; 
	                
	            } 
			

		} catch (IOException e) {
			e.printStackTrace();
			bm = null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return bm;
	}
	 /**
	  * Copies in 1024-byte chunks until end of stream; neither stream is closed here.
	  */
	 public static void copy(InputStream in, OutputStream out) 
	            throws IOException { 
	        byte[] b = new byte[1024]; 
	        int read; 
	        while ((read = in.read(b)) != -1) { 
	            out.write(b, 0, read); 
	        } 
	    } 
	
	/**
	 * 检测SD卡是否存在
	 * @return 
	 */
	public static boolean isSDExist() {
		// True only for MEDIA_MOUNTED, so read-only or removed storage counts as absent.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 保存图片到SD卡中
	 * @param fileName
	 * @param bm
	 */
	public static void saveBitmapToSDCard(String fileName, Bitmap bm) {
		String dealDir = "deals";
		// Null input or unmounted storage ends the call with nothing written.
		if (bm == null || fileName == null || !isSDExist()) {
			return;
		}
		//保存文件夹是否存在,不存在则新建文件夹
	    File dealFile = new File(Environment.getExternalStorageDirectory()+ File.separator + dealDir);
	    if(!dealFile.exists()){
	    	// mkdir creates only the last folder, which is enough because its parent is the
	    	// storage root.
	    	dealFile.mkdir();
	    }
		File file = new File(Environment.getExternalStorageDirectory()+ File.separator + dealDir);
		if (!file.exists()) {
			file.mkdir();
		}
		
		FileOutputStream out = null;
		File picFile = null;
		try {
			picFile = new File(file, fileName+ ".png");
			if (!picFile.exists()) {
				picFile.createNewFile();
			}

			out = new FileOutputStream(picFile);
			// Quality 100 has no effect for lossless PNG; an IOException from creating or writing
			// the file is caught without a trace.
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);

		} catch (IOException e) {
		} finally {
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
	}

	/**
	 * 下载图片并保存到SD卡中
	 * @param url
	 */
	public static void saveToSDCardCollect(String url) {
		// Downloads before checking storage, on the calling thread, so this blocks for the whole
		// transfer and cannot run on the Android main thread.
		Bitmap bm = getBitmapFromIntenet(url);
		String dealDir = "to8to";
		// The file is named by MD5Util.getMD5String(url) plus .png in the to8to folder, so saving
		// the same url again overwrites one file.
		String fileName = MD5Util.getMD5String(url);

		if (bm == null || fileName == null || !isSDExist()) {
			return;
		}
		//保存文件夹是否存在,不存在则新建文件夹
	    File dealFile = new File(Environment.getExternalStorageDirectory()+ File.separator + dealDir);
	    if(!dealFile.exists()){
	    	dealFile.mkdir();
	    }
		File file = new File(Environment.getExternalStorageDirectory()+ File.separator + dealDir);
		if (!file.exists()) {
			file.mkdir();
		}
		
		FileOutputStream out = null;
		File picFile = null;
		try {
			picFile = new File(file, fileName+ ".png");
			if (!picFile.exists()) {
				picFile.createNewFile();
			}

			out = new FileOutputStream(picFile);
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);

		} catch (IOException e) {
		} finally {
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
	}

}

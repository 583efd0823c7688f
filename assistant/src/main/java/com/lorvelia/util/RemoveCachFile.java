/*
 * Deletes the files directly inside a fixed image cache folder on its own thread; a missing folder
 * or a null listing deletes nothing.
 */
package com.lorvelia.util;

import android.util.Log;

import java.io.File;

public class RemoveCachFile extends Thread {

	@Override
	public void run() {
		File file=new File("/sdcard/Android/com.lorvelia.wireless.to8to/data/cach/images");
		Log.i("osme","ssasasasas99fdfjkdfjldjfldjfldjfldfjdljfdljfdljf");
		if(file.exists()){
			File[] files=file.listFiles();
			for(File f:files!=null?files:new File[0]){
				Log.i("osme", f.getPath()+"");
				f.delete();
			}
		}
		
		
		super.run();
	}
}

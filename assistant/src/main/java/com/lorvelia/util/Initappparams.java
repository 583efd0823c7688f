package com.lorvelia.util;

import android.content.Context;
import android.content.Intent;

import com.lorvelia.service.To8oService;

/**
 * 应用参数（筛选条件、城市）丢失时重新加载：To8oService读本地配置并从网络更新
 */
public class Initappparams {

	public void startinitparams(Context context) {
		context.startService(new Intent(context, To8oService.class));
	}
}

package com.lorvelia.util;

import android.os.Environment;

/**
 * 全局配置：接口地址、第三方应用的key、缓存目录和屏幕尺寸
 */
public class Confing {

	/**
	 * 屏幕宽高，LogoActivity启动时写入
	 */
	public static int screenwith;
	public static int screenheight;

	/**
	 * 图片缓存目录和保存图片的目录
	 */
	public static final String to8to_cach = Environment
			.getExternalStorageDirectory().getPath() + "/to8to_cach";
	public static final String savepic = Environment
			.getExternalStorageDirectory().getPath() + "/to8to_pic";

	/**
	 * Intent和Map里用的key
	 */
	public static final String BAIDUPUSH = "baidupush";
	public static final String DESIGNERS = "designers";
	public static final String SLIDINGMENUEENABLE = "slidingmenuenable";

	/**
	 * 第三方平台的key（测试环境用的占位值）
	 */
	public static final String QQ_APPID = "100000000";
	public static final String BAIDUPUSH_APPKEY = "test-push-apikey";
	public static final String BAIDUPUSH_SECRET = "test-push-secretkey";

	private static final String HOST = "http://www.decorapp.example/mobileapp/";

	// 登录
	public static final String Login = HOST + "ask_model.php?action=verify_to8to_ask";
	public static final String qq_login_to8to = HOST + "ask_model.php";

	// 图库、专题
	public static final String getImgs = HOST + "zxhelper.php?action=getimg";
	public static final String getzhuanti = HOST + "zxhelper.php?action=getzhuanti";

	// 预算同步
	public static final String sendyusuan = HOST + "zxhelper.php?action=setyushuan";

	// 装修问答
	public static final String getquestionlist = HOST + "ask_model.php?action=getquestionlist";
	public static final String getserchquestion = HOST + "ask_model.php?action=getserchquestion";
	public static final String getquestionanserlist = HOST + "ask_model.php?action=getquestionanserlist";
	public static final String getOtherAsklist = HOST + "ask_model.php?action=getotherasklist";
	public static final String accessanser = HOST + "ask_model.php?action=accessanser";
	public static final String getsolvepronumber = HOST + "ask_model.php?action=getsolvepronumber";
	public static final String getuserinfolist = HOST + "ask_model.php?action=getuserinfolist";
	public static final String getwduserinfo = HOST + "ask_model.php?action=getwduserinfo";
}

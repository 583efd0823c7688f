/*
 * Holds the server endpoints and image base addresses as static strings that request classes copy
 * into hostUrl_. Most endpoints are the same script and differ only in the action query parameter.
 * A few fields are not final, and reassigning one changes the address for every later reader.
 */
package com.lorvelia.assistant.activity.api;

public class DefineApi {
	/**
	 * Host carries no query string, so any request built on it must add its own action parameter.
	 */
	public static final String Host = "http://decorapp.example/mobileapp/zxhelper.php";

	/**
	 * The image base addresses end in a slash, so a relative file name can be appended directly.
	 */
	public static final String IMAGE_HEAD = "http://pic.decorapp.example/";

	public static final String IMAGE_COMPANY_ANLIE = "http://pic.decorapp.example/c_newcase/";

	public static final String LONG_IMAGE_PIC = "http://decorapp.example/pic/gongdi_pic/";

	public static final String IMAGE_ZHENGSHU_HEAD = "http://pic.decorapp.example/c_zhengshu/";
	/**
	 * This field is not final, so assigning to it changes the address for every class that reads
	 * it afterwards.
	 */
	public static String HTTP_URL = "http://www.decorapp.example/mobileapp/zxhelper.php?action=getrecommendapp";

	public static final String DIARYTYPE_URL = "http://www.decorapp.example/mobileapp/zxdiary.php?action=getthreadtype";// 获取日记本类型

	/**
	 * 个人配置相关
	 */
	public static final String TYPE_CONFIG_URL = "http://www.decorapp.example/mobileapp/zxhelper.php?action=getconfig";
	public static final String CILENT_URL = "http://www.decorapp.example/mobileapp/zxhelper.php?action=getuserinfo";// 个人设置获取信息
	public static final String EDITE_USERNAME_URL = "http://www.decorapp.example/mobileapp/zxhelper.php?action=setusernick";// 个人设置更改昵称
	public static String UP_LOAD_USERHEAD_URL = "http://www.decorapp.example/mobileapp/zxhelper.php?action=setheadphoto";// 上传用户头像接口
	/**
	 * Read by CityApi, which sends the city name as cityname.
	 */
	public static final String CITY_URL = "http://www.decorapp.example/mobileapp/zxhelper.php?action=gettown";// 获取区间

	public static final String TYPE_LONGLOGIN_URL = "http://decorapp.example/mobileapp/zxhelper.php?action=entergongdi";// 工地登录
	/**
	 * Read by both GongdiApi, for a filtered page, and GongdiSingeApi, for one gid. The two
	 * classes also set the same cmdType_.
	 */
	public static final String TYPE_GONGDI_URL = "http://www.decorapp.example/mobileapp/zxhelper.php?action=getgongdi";// 工地
	/**
	 * Uses the same action as MAP_URL, so both names reach one server call. Unlike MAP_URL, this
	 * field is mutable and its host has no www prefix.
	 */
	public static String TUKU_URL = "http://decorapp.example/mobileapp/zxhelper.php?action=getimg";// 获取工地图谱
	/**
	 * Has no action query, so requests that use it must supply the action in their own parameters.
	 */
	public static final String KaizhiMingxi_URL = "http://www.decorapp.example/mobileapp/zxhelper.php";

	/**
	 * 客户端通用接口
	 */
	public static final String HOMECHOOSE_URL = "http://www.decorapp.example/mobileapp/zxhelper.php?action=getslide";// 首页精选信息

	/**
	 * 
	 * 提交iD验证。
	 */
	public static final String TO8TO_URL = "http://www.decorapp.example/mobileapp/ask_model.php?action=verify_to8to_ask";

	public static final String QQ_URL = "http://www.decorapp.example/mobileapp/ask_model.php?action=verify_qq_ask";// 提交qq号

	public static final String MAP_URL = "http://www.decorapp.example/mobileapp/zxhelper.php?action=getimg";// 公司作品api
	public static final String ZBLIST_URL = "http://www.decorapp.example/mobileapp/zxhelper.php?action=getyuyue";
	public static final String TYPE_YUYUE_URL = "http://www.decorapp.example/mobileapp/zxhelper.php?action=yuyuegongdi";// 预约工地

	public static final String LONGPIC_URL = "http://decorapp.example/mobileapp/zxhelper.php?action=getgongdipic";// 长图

	public static final String REPLYT_URL = "http://www.decorapp.example/mobileapp/zxdiary.php?action=replythread";
	public static final String YUSUAN_URL = "http://www.decorapp.example/mobileapp/zxhelper.php?action=getyushuan";// 预算
	public static final String SAVEYUSUAN_URL = "http://www.decorapp.example/mobileapp/zxhelper.php?action=setyushuan";// 预算

	public static String JiZhang_Delete_URL = "http://www.decorapp.example/mobileapp/zxhelper.php?action=deljizhang";// 记账删除
	public static final String Zhinengbaojia_URL = "http://www.decorapp.example/mobileapp/zxhelper.php?action=setbaojia";// 智能报价
	public static final String YOUHUIJUAN_URL = "http://www.decorapp.example/mobileapp/zxhelper.php?action=getyouhuiquan";// 优惠券
	public static final String YIJIANFANKUI = "http://www.decorapp.example/mobileapp/zxhelper.php?action=feedback";// 意见反馈

	public static final String RIZI_INFO_URL = "http://www.decorapp.example/mobileapp/zxdiaryandroid.php?action=getposts";

	public static final String SAVEJIZHANG_URL = "http://www.decorapp.example/mobileapp/zxhelper.php?action=setjizhang";
	public static final String BIDU_ARTLIST = "http://www.decorapp.example/mobileapp/zxhelper.php?action=getread";
	/**
	 * Uses the same action as uploadImage_URL but is mutable, so the two diverge if this field is
	 * reassigned.
	 */
	public static String YUANCHENG_GONGDI_UPLOADIMGS_URL = "http://www.decorapp.example/mobileapp/zxhelper.php?action=setgongdipic";// 公司远程参观，上传图片
	public static final String uploadImage_URL="http://www.decorapp.example/mobileapp/zxhelper.php?action=setgongdipic";//客户上传工地图片
	
	/**
	 * Read by AddViews, which sends its request as POST.
	 */
	public static final String ADD_VIEW_URL="http://www.decorapp.example/mobileapp/zxhelper.php?action=addviewnumber";
	//下载优惠券接口
	public static final String DOWNLOADYHJAPI_URL = "http://www.decorapp.example/mobileapp/zxhelper.php?action=downloadyouhui";
	public static final String TYPE_SENDMESSAGE_URL="http://www.decorapp.example/mobileapp/zxhelper.php?action=sendmessage";
	// 免费预约
	public static final String TYPE_FREE_URL = "http://www.decorapp.example/mobileapp/zxhelper.php?action=freeapply";
	public static final String TYPE_LONGAPPLY_URL = "http://www.decorapp.example/mobileapp/zxhelper.php?action=gongdiapply";// apply
	
}

/*
 * Int codes, one per request kind, in two ranges starting at 0x1000 and 0x2000; all values are
 * distinct, though declared out of order, so check every one before adding a new code.
 */
package com.lorvelia.assistant.activity.interfaces;

public class InterfaceConst {

	public static final int mapWaters = 0x1000;
	
	//工长列表
	public static final int exper=0x1002;
	
	public static final int experinfo=0x1003;
	
	public static final int type_congig=0X1001;
	
	public static final int city = 0x1006;
	
	public static final int gongdi = 0x1005;
	
	public static final int free = 0x1007;
	
	public static final int longlogin = 0x1008;
	
	public static final int longapply =0x1009;
	
	public static final int  apply =0X1004;
	
	/**
	 * Hexadecimal, so this follows 0x1009 with six unused codes between them, 0x100A to 0x100F.
	 */
	public static final int longpic = 0X1010;
	//预算
	public static final int yusuan = 0X1011;
	public static final int qq_login = 0X1012;
	//看图选底
	public static final int bidu_list = 0X1013;
	//保存预算
	public static final int saveyusyuan = 0X1014;
	//优惠券
	public static final int youhuijuan = 0X1016;
	
	public static final int to8to_login = 0X1017;
	
	public static final int yuyue = 0X1018;
	//发送信息
	public static final int sendmessage = 0X1019;
	//保存记账
	public static final int savejizhang = 0X1015;
	
	/**
	 * Jumps ahead to 0X1091, leaving 0X101A to 0X1090 unused.
	 */
	public static final int yijianfankui=0X1091;
	
	public static final int cilentuserinfor=0X1092;
	
	public static final int editeusername=0X1093;
	
	//装修好店灵感取得
	public static final int homechoose = 0X2000;
	//装修日志列表
	public static final int rizi =0X2001;
	
	public static final int rizi_info =0X2002;
	
	public static final int diarytype=0X2003;
	
	public static final int addview=0X2004;
	
	public static final int downloadyhj=0X2005;
	
	//装修日志嘉奖令
	public static final int rizi_jh =0X2006;
	
	
}

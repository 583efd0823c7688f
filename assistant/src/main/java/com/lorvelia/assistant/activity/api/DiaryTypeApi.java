/*
 * Requests the diary type list for a numeric type, sent as the ftype query parameter, and stores
 * the parsed DiaryType list in diarytypelist.
 */
package com.lorvelia.assistant.activity.api;

import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.bean.DiaryType;
import com.lorvelia.util.JsonParserUtils;

import java.util.List;

public class DiaryTypeApi extends InterfaceBase {
	public DiaryTypeApi(Handler handler, int type) {
		this.notifyHandler_ = handler;
		hostUrl_ = DefineApi.DIARYTYPE_URL;
		cmdType_ = 8195;
		// The int is turned into text once, here. For example, type 3 becomes "3", and BuildParams
		// then produces "&ftype=3".
		this.ftype = String.valueOf(type);
	}

	@Override
	public void run() {
		this.Perform();
	}

	@Override
	protected void BuildParams() {
		rawReq_ = "&ftype=" + ftype;
	}

	@Override
	protected void ParseResult() {
		diarytypelist = JsonParserUtils.getInstance().getDiaryTypeList(rawRsp_);
	}

	public List<DiaryType> diarytypelist;
	public String ftype;
}

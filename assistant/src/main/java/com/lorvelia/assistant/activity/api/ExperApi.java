/*
 * Builds a paged, filtered company list query and parses the response into a list of Exper. The
 * address, with its fixed source and version parameters, is set in the constructor. BuildParams
 * then adds the page and city, plus each numeric filter that is set.
 */
package com.lorvelia.assistant.activity.api;

import android.os.Handler;

import com.lorvelia.assistant.activity.interfaces.InterfaceBase;
import com.lorvelia.bean.Exper;
import com.lorvelia.util.JsonParserUtils;

import java.util.ArrayList;

public class ExperApi extends InterfaceBase{
	int page;
	String cityname;
	public ArrayList<Exper> list;
	int town;
	int price;
	int mainstyle;
	int fq;
	int w;
	public ExperApi(Handler handler,int page,String cityname,int town,int price,int mainstyle,int fq,int w){
		this.notifyHandler_=handler;
		hostUrl_="http://www.decorapp.example/mobileapp/zxhelperandroid.php?action=getcomp&source=1&version=1";
		cmdType_=4098;
		this.page=page;
		this.cityname = cityname;
		this.town=town;
		this.price=price;
		this.mainstyle=mainstyle;
		this.fq=fq;
		this.w=w;
	}
	@Override
	public void run() {
		this.Perform();
	}

	@Override
	protected void BuildParams() {
		StringBuilder buffer=new StringBuilder();
		buffer.append("&p=");
		buffer.append(page);
		buffer.append("&cityname=");
		buffer.append(cityname);
		// A filter of zero or below counts as unset and is left out. For example, page 1, city
		// "x", price 2 and every other filter 0 give "&p=1&cityname=x&price=2".
		if(town>0){
			buffer.append("&town=");
			buffer.append(town);
		}
		if(price>0){
			buffer.append("&price=");
			buffer.append(price);
		}
		if(mainstyle>0){
			buffer.append("&mainstyle=");
			buffer.append(mainstyle);
		}
		if(fq>0){
			buffer.append("&fq=");
			buffer.append(fq);
		}
		if(w>0){
			buffer.append("&w=");
			buffer.append(w);
		}
		rawReq_=buffer.toString();
	}

	@Override
	protected void ParseResult() {
		// list holds whatever getExper returns for rawRsp_ and is replaced on each parse.
		list=JsonParserUtils.getInstance().getExper(rawRsp_);
	}
}

/*
 * Backs a list of certificate images. Each row view is inflated once, its ImageView is kept in a
 * Model holder stored as the view's tag, and on every bind the shared BitmapGcManager is asked to
 * load a fixed certificate path plus that item's filename.
 */
package com.lorvelia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvelia.bean.Certificate;
import com.lorvelia.util.BitmapGcManager;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;

public class AddisAdapter extends BaseAdapter {
    
	private LayoutInflater inflater;
	private ArrayList<Certificate> list;

	public AddisAdapter(Context context,ArrayList<Certificate> list ){
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position) ;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Model holder = null ; 
		// The row is inflated and given its selector background only when no view is handed in for
		// reuse, so that setup runs once per row view. A recycled row gets its holder back from
		// the tag.
		if(null == convertView){
			holder = new Model() ;
			convertView = this.inflater.inflate(R.layout.addisadapter_item, null) ;
			holder.iv_head = ((ImageView)convertView.findViewById(R.id.iv_head)) ;
			holder.iv_head.setBackgroundResource(R.drawable.list_select_normal);
			convertView.setTag(holder) ;
		}else{
			holder = (Model) convertView.getTag() ;
		}
		// This guard keeps a position past the end of the list from indexing it. Such a row gets
		// no image load and is made non-clickable instead.
		if(position < list.size()){
			BitmapGcManager.getinstance().loadBitmap("http://pic.lorvelia.com/c_zhengshu/"+list.get(position).getFilename(), holder.iv_head) ;
		}else{
			holder.iv_head.setClickable(false);
		}
		return convertView;
	}
	public static class Model{
		public ImageView iv_head ;
	}
}

/*
 * Shows a dialog in a custom style holding a BrowseGallery of three fixed image pages. Every page
 * has a close icon that calls back through a ZxlcysActivity.CloseListener to dismiss this
 * fragment. The adapter holds that listener and is the only path from a page click back to the
 * fragment.
 */
package com.lorvelia.assistant.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvelia.assistant.activity.view.BrowseGallery;
import com.lorvelia.wireless.to8to.R;

public class ZXLC_YS_DiloagFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.zxlc_ysdialogfragment);
		View vv = LayoutInflater.from(getActivity()).inflate(
				R.layout.licaipopuwindow, null);
		BrowseGallery gallery = (BrowseGallery) vv
				.findViewById(R.id.licaigallery);
		// Closing through DialogFragment.dismiss() also removes the fragment from its manager,
		// rather than hiding only the Dialog.
		ZxlcysActivity.CloseListener closelistener = new ZxlcysActivity.CloseListener() {

			@Override
			public void close() {
				ZXLC_YS_DiloagFragment.this.dismiss();

			}
		};
		gallery.setAdapter(new GAdapter(getActivity(), closelistener));
		dialog.setContentView(vv);
		return dialog;

	}

	class GAdapter extends BaseAdapter {
		LayoutInflater inf;
		Context context;
		ZxlcysActivity.CloseListener closelistener;

		public GAdapter(Context context, ZxlcysActivity.CloseListener closelistener) {
			this.context = context;
			inf = LayoutInflater.from(context);
			this.closelistener = closelistener;

		}

		@Override
		public int getCount() {
			// Fixed at three to match the three cases in getView; a larger count would give pages
			// with no image set here.
			return 3;
		}

		@Override
		public Object getItem(int position) {
			// Pages are chosen by position alone, so no item object is needed.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated each time and convertView is ignored, so each page gets its
			// own close listener and image.
			View view = inf.inflate(R.layout.licgallery_item, null);
			ImageView close = (ImageView) view.findViewById(R.id.close);
			close.setClickable(true);
			close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					closelistener.close();
				}
			});
			ImageView imm = (ImageView) view.findViewById(R.id.smimg);
			switch (position) {
			case 0:
				imm.setImageResource(R.drawable.mys1);
				break;
			case 1:
				imm.setImageResource(R.drawable.mys2);
				break;
			case 2:
				imm.setImageResource(R.drawable.mys3);
				break;

			}

			return view;
		}

	}

}

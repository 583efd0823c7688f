package com.lorvelia.assistant.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorvelia.bean.Question;
import com.lorvelia.wireless.to8to.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/** Reads question lists and follows the screens an activity starts. */
final class Screens {

	private Screens() {
	}

	/** The list of a question screen: the pull-to-refresh list under {@code root} (or root itself). */
	static ListView questionList(View root) {
		return ((PullToRefreshListView) root.findViewById(R.id.pulltorefreshlistview)).getRefreshableView();
	}

	/** The subjects of the questions that a question list holds, in its order (none while it is not there). */
	static List<String> subjects(View root) {
		List<String> subjects = new ArrayList<String>();
		if (root.findViewById(R.id.pulltorefreshlistview) == null) {
			return subjects;
		}
		ListView list = questionList(root);
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof Question) {
				subjects.add(((Question) list.getItemAtPosition(i)).getSubject());
			}
		}
		return subjects;
	}

	/** Opens the screen that {@code from} started last, as the system would. */
	static <T extends Activity> T open(Activity from, Class<T> cls) {
		return Robolectric.buildActivity(cls, HomeTest.next(from, cls)).setup().get();
	}
}

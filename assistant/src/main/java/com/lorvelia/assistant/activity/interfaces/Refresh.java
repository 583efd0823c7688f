/*
 * One-method interface; MessageDialog calls refdata after its submit button dismisses the dialog.
 */
package com.lorvelia.assistant.activity.interfaces;

public interface Refresh {

	//用来刷新列表
	void refdata();
}

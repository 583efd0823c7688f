package com.lorvelia.steward.ui.locale;

/**
 * 日记列表所在界面，列表项交给它处理点击
 */
public interface LocaleCallback {
}

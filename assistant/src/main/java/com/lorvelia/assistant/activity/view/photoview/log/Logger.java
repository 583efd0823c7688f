/*
 * Logging contract with a method pair for each of five levels, verbose through error; each takes a
 * tag and message, one form also a Throwable, and returns an int.
 */
package com.lorvelia.assistant.activity.view.photoview.log;

public interface Logger {

    public int v(String tag, String msg);

    public int v(String tag, String msg, Throwable t);

    public int d(String tag, String msg);

    public int d(String tag, String msg, Throwable t);

    public int i(String tag, String msg);

    public int i(String tag, String msg, Throwable t);

    public int w(String tag, String msg);

    public int w(String tag, String msg, Throwable t);

    public int e(String tag, String msg);

    public int e(String tag, String msg, Throwable t);
}

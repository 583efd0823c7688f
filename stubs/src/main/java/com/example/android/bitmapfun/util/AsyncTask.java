// A small working replacement of bitmapfun's AsyncTask: hands on to the platform's android.os.AsyncTask.
package com.example.android.bitmapfun.util;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}

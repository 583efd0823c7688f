package com.lorvelia.clickstream.net;

public class PoolingByteArrayOutputStream extends com.android.volley.toolbox.PoolingByteArrayOutputStream {
	public PoolingByteArrayOutputStream(ByteArrayPool pool, int size) {
		super(pool, size);
	}
}

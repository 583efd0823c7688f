package com.lorvelia.clickstream.net;

/**
 * 复用读取响应用的字节数组，与 Volley 的同名类相同。
 */
public class ByteArrayPool extends com.android.volley.toolbox.ByteArrayPool {
	public ByteArrayPool(int sizeLimit) {
		super(sizeLimit);
	}
}

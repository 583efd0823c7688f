// A small working replacement of the codec library's Base64 text encoder: hands on to java.util.Base64.
package codec;

import java.util.Base64;

public class Base64TextEncoder {

	public String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}

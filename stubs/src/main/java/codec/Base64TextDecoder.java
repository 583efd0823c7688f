// A small working replacement of the codec library's Base64 text decoder: hands on to java.util.Base64.
package codec;

import java.io.IOException;
import java.util.Base64;

public class Base64TextDecoder {

	/** Line breaks and other non-alphabet characters are skipped, as in MIME text. */
	public byte[] decode(String text) throws IOException {
		try {
			return Base64.getMimeDecoder().decode(text);
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}
}

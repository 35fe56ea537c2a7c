/*
 * Strips a leading byte-order mark, either from the string's UTF-8 bytes or from its first
 * character.
 */
package demon.classlibrary.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class StringUtil {
	
	public static String utf8Bom(String content) {
		try {
			// U+FEFF encodes to EF BB BF in UTF-8, so this looks for the same mark that removeBOM
			// does.
			byte[] bytes = content.getBytes("utf-8");
			int j = 0;
			
			// UTF-8 BOM: EF BB BF
			if (bytes.length >= 3 && bytes[0] == (byte) 0xef && bytes[1] == (byte) 0xbb && bytes[2] == (byte) 0xbf) {
				byte[] withoutBom = new byte[bytes.length - 3];
				for (int i = 3; i < bytes.length; i++) {
					withoutBom[j++] = bytes[i];
				}
				return new String(withoutBom, "utf-8");
			} else {
				return new String(bytes, "utf-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public final static String removeBOM(String data) {
		// Null and empty input come back unchanged.
		if (TextUtils.isEmpty(data)) {
			return data;
		}
		
		if (data.startsWith("\ufeff")) {
			return data.substring(1);
		} else {
			return data;
		}
	}
}

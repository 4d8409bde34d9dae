package com.daldevex.harmony.resources.images;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class InLoader {
	
	public static final byte[] DATA = readRawKey();
	
	
	private static byte[] readRawKey() {
		InputStream input = InLoader.class.getResourceAsStream("files/in32.png");
		byte[] bytes = null;
		try {
			bytes = new byte[input.available()];
			input.read(bytes);
		} catch (Exception ex) {
			Logger.getLogger("global").log(Level.SEVERE, null, ex);
		} finally {
			try {
				// The key file is not shipped, so the stream can be null; closing it unchecked threw
				// out of the static initialiser past the catch above.
				if (input != null) {
					input.close();
				}
			} catch (IOException ex) {
				Logger.getLogger("global").log(Level.SEVERE, null, ex);
			}
		}
		return bytes;
	}

}

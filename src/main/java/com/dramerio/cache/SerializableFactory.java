/*
 * Has one static writer that opens an object stream on a named file and closes it whatever the
 * outcome.
 */
package com.dramerio.cache;

import com.dramerio.common.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * Writes objects with Java serialization into the app's folder on external storage.
 */
public class SerializableFactory {

	/**
	 * Saves obj as <sd>/dramerio/<fileName>. Returns false when obj is not serializable or the
	 * file cannot be written.
	 */
	public static boolean SaveSerializableObject(Object obj, String fileName) {
		File dir = new File(Utils.getSDPath() + File.separator + "dramerio");
		if (!dir.exists()) {
			// If the folder cannot be made, opening the file below throws and the method returns
			// false.
			dir.mkdirs();
		}
		ObjectOutputStream out = null;
		try {
			// An existing file of the same name is overwritten.
			out = new ObjectOutputStream(new FileOutputStream(new File(dir, fileName)));
			out.writeObject(obj);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// close runs on every path, including after writeObject fails.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

/*
 * Static, stateless helpers that turn byte arrays into strings, either as decoded text or as hex
 * digits.
 */
package com.tallanor.client.model.machinecontrol;

import java.nio.charset.Charset;

/**
 * Byte helpers for the device command channel.
 */
public class Transform {

	/**
	 * Text of a UTF-8 buffer, up to the first 0 byte (the buffer may be padded with zeros).
	 */
	public static String Bytes2String(byte[] data) {
		if (data == null)
			return "";
		int len = 0;
		while (len < data.length && data[len] != 0)
			len++;
		return new String(data, 0, len, Charset.forName("UTF-8"));
	}

	/**
	 * Two upper-case hex digits per byte, joined by sep; null gives "".
	 */
	public static String Bytes2HexString(String sep, byte[] data) {
		StringBuilder sb = new StringBuilder();
		if (data != null) {
			for (int i = 0; i < data.length; i++) {
				if (i > 0)
					sb.append(sep);
				// & 0xFF maps a negative byte into 0–255. For example, -1 becomes 255 and prints
				// as FF.
				sb.append(String.format("%02X", data[i] & 0xFF));
			}
		}
		return sb.toString();
	}
}

/*
 * Holds reply bytes and decodes them as UTF-8 when toStr is called.
 */
package com.ibm.db2.navigator.admin;

import java.nio.charset.StandardCharsets;

/**
 * Turns text that the server returns as a byte array (for example the output of a command) into
 * a String. The server writes such text as UTF-8, as it writes every text field of a DB2Message.
 */
public class DB2Convertor {

	private byte[] bytes;

	public DB2Convertor(byte[] bytes) {
		this.bytes = bytes;
	}

	/**
	 * @return the text; "" for no bytes
	 */
	public String toStr() {
		// Null bytes give an empty string, as does an empty array.
		if (bytes == null) {
			return "";
		}
		return new String(bytes, StandardCharsets.UTF_8);
	}
}

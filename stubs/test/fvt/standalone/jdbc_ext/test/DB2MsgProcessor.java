/*
 * Stand-in for a class of the vendor's test harness that the program's developer window
 * (calbefen.JdbcCallsWindow) uses to dump a request or reply to a file: it writes the fields the
 * program wrote or read, as the message recorded them, as comments, then every field of the
 * DB2Message, one per line, as "TYPE value".
 */
package test.fvt.standalone.jdbc_ext.test;

import com.ibm.db2.navigator.admin.DB2Message;

import java.io.PrintWriter;

public class DB2MsgProcessor {

	/**
	 * @param pw where the lines go
	 * @param msg the message
	 * @param gettingData true for a received reply (read from its start), false for a request
	 *        (its written fields)
	 * @param fileBase the path and name prefix of the dump files, written as a comment
	 * @param name the name of the message, written as a comment
	 */
	public static void printLinesOut(PrintWriter pw, DB2Message msg, boolean gettingData, String fileBase,
			String name) {
		pw.println("# " + name + " (" + fileBase + ") sender " + msg.getSenderId() + " " + msg.getMessageName());
		for (int i = 0; i < msg.getRecordedCalls().size(); i++) {
			pw.println("# " + (gettingData ? "read: " : "written: ") + msg.getRecordedCalls().elementAt(i));
		}
		DB2Message m = msg;
		if (gettingData) {
			m.recv(null);
		} else {
			m = new DB2Message();
			m.recv(msg.outMessage());
		}
		m.setRecordingCalls(false);
		while (m.hasMoreParams()) {
			Object value = m.nextParam();
			String type = (value == null) ? "NULL" : value.getClass().getSimpleName().toUpperCase();
			if (value instanceof byte[]) {
				value = ((byte[]) value).length + " bytes";
			}
			pw.println(type + " " + value);
		}
	}
}

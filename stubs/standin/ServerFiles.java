/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. The server's files are the files of the
 * machine the stand-in runs on; a name that is not absolute is in the stand-in's data folder.
 */
package standin;

import java.io.File;

final class ServerFiles {

	/** the data folder of the stand-in host that registered last */
	private static File folder = new File(".");

	private ServerFiles() {
	}

	static void setFolder(File dataFolder) {
		folder = dataFolder;
	}

	/** the file of a server file name */
	static File file(String name) {
		File f = new File(name.trim());
		return f.isAbsolute() ? f : new File(folder, name.trim());
	}
}

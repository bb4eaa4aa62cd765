/*
 * Works out the folder the Information Center documents live in. In an applet this is a URL
 * resolved against the code base; otherwise it is the relative BOOK_DIR path.
 */
package info;

import java.net.URL;

import javax.swing.JApplet;

/**
 * Where the Information Center finds the documents its index files name. They lie in doc/html
 * beside the cc folder that holds the index files: ../doc/html from the program's working folder,
 * or the same place relative to the applet's code base.
 */
class ICGlobal {

	/** The document folder, relative to the folder the index files are read from. */
	static final String BOOK_DIR = "../doc/html";

	/**
	 * The document folder: in an applet, the URL of doc/html beside the code base; else
	 * BOOK_DIR, which Lookup.normalize drops, so a document name is taken relative to the
	 * document folder the help manager opens files from.
	 */
	static String getBookDir(JApplet applet) {
		if (applet != null && applet.getCodeBase() != null) {
			try {
				// The trailing slash makes the URL resolve as a folder. The next line strips that
				// slash again, so callers get the folder without a separator at the end.
				String dir = new URL(applet.getCodeBase(), BOOK_DIR + "/").toString();
				return dir.substring(0, dir.length() - 1);
			}
			catch (Exception e) {
			}
		}
		return BOOK_DIR;
	}

}

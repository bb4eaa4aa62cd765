/*
 * Holds one help-page entry: a short title with a cached lowercase copy, a long description, a
 * category bit mask and a file name. The static normalize turns a file name into a URL or path,
 * and getURL feeds it this entry's name and the book directory from ICGlobal.
 */
package info;

import javax.swing.JApplet;

class Lookup {
    private String shortDesc;
    private long categories;
    private String longDesc;
    private String fileName;
    private String asLower;

    /**
     * The lowercase copy is derived only in the four-argument constructor, so it stays "" here
     * even after setShortDesc.
     */
    public Lookup() {
        shortDesc = "";
        categories = 0;
        longDesc = "";
        fileName = "";
        asLower = "";
    }

    public Lookup(String mShortDesc, long mCategories, String mLongDesc, String mFileName) {
        shortDesc = mShortDesc;
        asLower = mShortDesc.toLowerCase();
        longDesc = mLongDesc;
        fileName = mFileName;
        categories = mCategories;
    }

    public void cleanup() {
        asLower = null;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String _shortDesc) {
        shortDesc = _shortDesc;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public void setLongDesc(String _longDesc) {
        longDesc = _longDesc;
    }

    public String toString() {
        return (shortDesc);
    }

    public long getCategories() {
        return (categories);
    }

    public String getFileName() {
        return (fileName);
    }

    /**
     * Returns the cached lowercase title, which becomes null once cleanup has run.
     */
    public String toLowerCase() {
        return (asLower);
    }

    public static String normalize(String name, String bookDir, JApplet applet) {

        String f1 = "file:///%DB2PATH%/doc/html/";
        String f2 = "help/en_US/";
        String targ1 = "http:";
        String targ2 = "file:";

        // The two prefixes are stripped in order, so a name carrying the first followed by the
        // second loses both.
        if (name.startsWith(f1)) {
                name = name.substring(f1.length(), name.length());
        }

        if (name.startsWith(f2)) {
                name = name.substring(f2.length(), name.length());
        }

        // Names that are already http: or file: URLs, in any letter case, come back unchanged.
        if (name.toLowerCase().startsWith(targ1) ||
            name.toLowerCase().startsWith(targ2)) {
                return name;
        }

        String f = "/";

        // outside an applet, use the platform separator and keep only an http book dir
        if (applet == null) {
                f = System.getProperty("file.separator");
                if (!bookDir.toLowerCase().startsWith(targ1))
                        bookDir = "";
        }

        // With applet non-null and bookDir "B", "help/en_US/index.htm" becomes "B/index.htm";
        // without an applet and with a non-http bookDir, it becomes the separator followed by
        // "index.htm".
        name = bookDir + f + name;

        return name;
    }

    public String getURL(JApplet applet) {

    	return (normalize(getFileName(),ICGlobal.getBookDir(applet),applet));
    }

    public void finalize() {

          shortDesc = null;
          longDesc = null;
          fileName = null;
          asLower = null;

          try {
                super.finalize();
          } catch (Throwable e) {
          }

    }


}

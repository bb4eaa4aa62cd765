/*
 * Opens a named file under the server install path, or under a subdirectory of it, as a
 * DataInputStream as soon as the object is built. It records whether the open succeeded. Callers
 * should check isInputDataOK before reading from the public in field, because that field stays
 * null when the file is not found.
 */
package calbefen;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class InputData
{
    public DataInputStream in;
    private boolean inputDataOK;
    private String filename;
    private String directory;
    
    public void finalize() {
        this.in = null;
        this.filename = null;
        try {
            super.finalize();
        }
        catch (Throwable t) {}
    }
    
    public InputData(final String filename, final String directory) {
        this.inputDataOK = false;
        this.directory = "";
        this.filename = filename;
        this.directory = directory;
        this.makeAppStream();
    }
    
    public boolean isInputDataOK() {
        return this.inputDataOK;
    }
    
    private void makeAppStream() {
        final String sServerInstallPath = Host.getSingleInstance().getServerInstallPath();
        String s;
        if (this.directory != "") {
            s = String.valueOf(sServerInstallPath) + File.separator + this.directory;
        }
        else {
            s = sServerInstallPath;
        }
        FileInputStream fileInputStream;
        try {
            // The file is resolved against the chosen folder. A missing file sets the flag to
            // false and leaves in unset, so nothing is wrapped.
            final File file = new File(s, this.filename);
            fileInputStream = new FileInputStream(file);
            this.inputDataOK = true;
        }
        catch (FileNotFoundException ex) {
            this.inputDataOK = false;
            return;
        }
        // The stream is wrapped only after a successful open.
        this.in = new DataInputStream(fileInputStream);
    }
}

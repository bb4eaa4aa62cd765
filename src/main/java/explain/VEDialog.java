/*
 * Dialog built from a main panel whose CENTER holds the caller's client component and whose SOUTH
 * holds a button bar. The constructor assembles this panel tree, installs it with the inherited
 * setClient, and registers the dialog as its own window listener. Buttons made by addButton report
 * to actionPerformed, which is empty here. Closing, whether by the user or through shutdown, runs
 * windowClosing, which hides, disposes and clears the fields. The remaining helpers are text
 * utilities: SQL line breaking, clipboard copy, and column-aligned rendering of VEObjectDetails
 * rows.
 */
package explain;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.ResultProcessor;
import com.ibm.db2.tools.common.UIButtonbarLayout;

import common.GenericObjectVector;
import common.HotKeyFrame;

import java.awt.BorderLayout;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import navigator.NavTrace;

/**
 * This class defines a dialog with buttons along the bottom area for
 * providing application specific operations.
 */
public class VEDialog extends CommonDialog {

    /**
     * May be null; in that case the window owner is taken from creator instead.
     */
    protected  HotKeyFrame   parent;
    protected  Object        lockKey;

    /**
     * Field initializers run after the CommonDialog constructor returns, so both panels exist
     * before the constructor body lays them out.
     */
    private    JPanel        buttonPanel = getPanel();
    private    JPanel        mainPanel   = getPanel();


    /**
     * Delegates with isModeless set to false; the trace is created only after the full constructor
     * has finished.
     */
    public VEDialog (String title, HotKeyFrame parent, String helpId, ResultProcessor creator)
    {
        this(title, parent, helpId, creator, false);

        NavTrace vt = new NavTrace (this, "VEDialog(Mpdeless)");
        vt.x();
    }

    public VEDialog (String title, HotKeyFrame parent, String helpId,  ResultProcessor creator, boolean isModeless)
    {
        // When parent is null, creator is cast to JFrame, so it must be a JFrame in that case or
        // the cast throws ClassCastException.
        super(parent == null ? (JFrame) creator : parent, title, isModeless, helpId, "",
                creator, 0L);

        NavTrace vt = new NavTrace (this, "VEDialog");

        this.parent = parent;

        mainPanel.setLayout(new BorderLayout(0, 0));

        // The intermediate panel keeps the button bar at its NORTH edge, so the bar keeps its
        // preferred height instead of stretching.
        JPanel southPanel = getPanel();  //make room for ButtonBar
        southPanel.setLayout(new BorderLayout(0, 0));

        buttonPanel.setLayout(new UIButtonbarLayout());

        southPanel.add (BorderLayout.NORTH, buttonPanel);

        mainPanel.add (BorderLayout.SOUTH, southPanel);

        // Calls the superclass method on purpose: this class overrides setClient to add into
        // mainPanel's CENTER, so calling it here would try to add mainPanel into itself.
        super.setClient(mainPanel);

        addNotify();
        // Registers the dialog itself, so windowClosing below handles close events.
        addWindowListener(this);

        vt.x(isModeless);
    }



    /**
     * Handler for when window is closed.
     *
     * @param  we  Event.
     */
    public void windowClosing (WindowEvent we)
    {
        NavTrace vt = new NavTrace (this, "windowClosing");

        // Superclass handling runs first; the fields are cleared only after hide and dispose.
        super.windowClosing(we);
        hide();
        dispose();
        freeMemory();
        finalize();

        vt.x();
    }


       /**
     * Set main display window.
     *
     * @param  b  component.
     */
    public void setClient (JComponent b)
    {
        NavTrace vt = new NavTrace (this, "setClient");

        // Only CENTER is filled here; calling this again replaces the previous client in
        // BorderLayout's center slot.
        mainPanel.add(BorderLayout.CENTER, b);
        validate();

        vt.x();
    }

    /**
     * Add a button to the button area of the dialog.
     *
     * @param s button label.
     * @return newly created button.
     */
    public JButton addButton (String s)
    {
        NavTrace vt = new NavTrace (this, "addButton");

        JButton b = new JButton(s);
        buttonPanel.add(b);
        // Clicks go to this dialog's actionPerformed, so a subclass must override that method to
        // react.
        b.addActionListener(this);

        vt.x(s);
        return b;
    }


    /**
     * Method that will perform all steps necessary to shutdown the dialog.
     */
    protected void shutdown ()
    {

        NavTrace vt = new NavTrace (this, "shutdown");

        // Sending a WINDOW_CLOSING event sends shutdown through the same windowClosing teardown as
        // a user close.
        dispatchEvent (new WindowEvent(this, WindowEvent.WINDOW_CLOSING ));
        vt.x();
    }



    protected void showInfo (String info)
    {
        NavTrace vt = new NavTrace (this, "showInfo(text)");
        showStatusInfo (info);
        vt.x ();
    }

    public void showInfo(int index)
    {
         NavTrace vt = new NavTrace (this, "showInfo(text id)");
        // Looks up the message text by index in the string pool and shows it like the String
        // overload.
        showStatusInfo(VeStringPool.get(index));
        vt.x ();
    }

    public HotKeyFrame getFrameParent()
    {
        return parent;
    }

    protected void formatAndDisplaySQL (String sqltext, JTextArea targetJTA)
    {
        NavTrace vt = new NavTrace (this, "formatAndDisplaySQL");

        int styleKeys=0;
        String tempLine = "";
        String outStr = "";
        targetJTA.setText("");

        // Splits only on whitespace, so a keyword attached to punctuation, such as "WHERE(", does
        // not start a new line.
        StringTokenizer st = new StringTokenizer (sqltext);
        while (st.hasMoreTokens()) {
                String token     = st.nextToken();
        String tokenUC   = token.toUpperCase();
        // Matches are case-insensitive because tokenUC is compared; "(SELECT" is listed so
        // subqueries also start a line.
        if (((tokenUC.compareTo("(SELECT")==0)  ||
           (tokenUC.compareTo("SELECT")==0)   ||
           (tokenUC.compareTo("UPDATE")==0)   ||
           (tokenUC.compareTo("DELETE")==0)   ||
           (tokenUC.compareTo("INSERT")==0)  ||
           (tokenUC.compareTo("HAVING")==0) ||
           (tokenUC.compareTo("WHERE")==0) ||
           (tokenUC.compareTo("GROUP")==0) ||
           (tokenUC.compareTo("CASE")==0)   ||
           (tokenUC.compareTo("THEN")==0)   ||
           (tokenUC.compareTo("WHEN")==0)   ||
           (tokenUC.compareTo("ELSE")==0)   ||
           (tokenUC.compareTo("ORDER")==0) ||
           (tokenUC.compareTo("OPTIMIZE")==0) ||
           (tokenUC.compareTo("FROM")==0) )
           )
           {
                   styleKeys = 1;
           }
          // A keyword flushes the current line and starts a new one. For example, "select a from
          // t" becomes "select a " and then "from t ".
          if (styleKeys>0) {
            if (tempLine.length() > 0)
                 targetJTA.append (tempLine+"\n");
            tempLine = token + " ";
            styleKeys=0;
          }
          else if (tempLine.length() > 50)  {
                targetJTA.append (tempLine+"\n");
            tempLine = "   " + token +" ";
          }
          else tempLine = tempLine + token +" ";
        }
        // The last line is appended without a trailing newline; every line keeps its trailing
        // space.
        if (tempLine.length() > 0)
            targetJTA.append (tempLine);

         vt.x();
    }

    protected void copyToClipboard (String s)
    {
        NavTrace vt = new NavTrace (this, "copyToClipboard");

        Clipboard cp = getToolkit().getSystemClipboard();
        StringSelection contents = new StringSelection(s);
        cp.setContents(contents, contents);
        vt.x(s);
    }

    protected void veTrace (String traceLine)
    {
        VEBase.veTrace (traceLine);
    }

    protected void  veTempTrace (String traceLine)
    {
        VEBase.veTempTrace (traceLine);
    }

    protected String formatCnrObjectsAsString (GenericObjectVector tempVector)
    {
        NavTrace vt = new NavTrace (this, "formatCnrObjectsAsString");

        // -10 marks a column with no heading; after the +2 below it becomes -8, which is still
        // negative, so that column is skipped.
        int c1Len = -10;
        int c2Len = -10;
        int c3Len = -10;
        int c4Len = -10;
        int c5Len = -10;
        int c6Len = -10;
        int c7Len = -10;

        int len;
        int size;
        int i;
        int j;
        String hdr;
        String temp;
        String newLine = "\n";
        String content = "";
        size = tempVector.size();
        // An empty vector returns an empty string with no heading line.
        if (size > 0)
        {
            //find longest strings
            String[] headings = ((VEObjectDetails) tempVector.elementAt(0)).getDetailHeadings(); //assume all the same
            String[] details;
            len = headings.length;
            // An empty heading gives width 0, which still counts as a column and becomes width 2
            // after padding.
            if (len > 0)
                c1Len = headings[0].length();
            if (len > 1)
                c2Len = headings[1].length();
            if (len > 2)
                c3Len = headings[2].length();
            if (len > 3)
                c4Len = headings[3].length();
            if (len > 4)
                c5Len = headings[4].length();
            if (len > 5)
                c6Len = headings[5].length();
            if (len > 6)
                c7Len = headings[6].length();
            for (i = 0; i < size; i++)
            {
                details = ((VEObjectDetails) tempVector.elementAt(i)).getDetailStrings();
                // Width is the longest of the heading and all detail values in that column. For
                // example, heading "Name" (4) and values "ab" and "abcdef" give 6.
                if (c1Len >= 0 && details[0].length() > c1Len) c1Len = details[0].length();
                if (c2Len >= 0 && details[1].length() > c2Len) c2Len = details[1].length();
                if (c3Len >= 0 && details[2].length() > c3Len) c3Len = details[2].length();
                if (c4Len >= 0 && details[3].length() > c4Len) c4Len = details[3].length();
                if (c5Len >= 0 && details[4].length() > c5Len) c5Len = details[4].length();
                if (c6Len >= 0 && details[5].length() > c6Len) c6Len = details[5].length();
                if (c7Len >= 0 && details[6].length() > c7Len) c7Len = details[6].length();
            }
            // Adds two spaces of separation, so the example width of 6 becomes 8 per cell.
            c1Len = c1Len + 2;
            c2Len = c2Len + 2;
            c3Len = c3Len + 2;
            c4Len = c4Len + 2;
            c5Len = c5Len + 2;
            c6Len = c6Len + 2;
            c7Len = c7Len + 2;

            //Add heading
            if (c1Len > 0)
            {
                 // The heading row uses the same widths as the data rows, so columns line up.
                 hdr = headings[0];
                 content = content + paddedString (hdr, c1Len);
            }
            if (c2Len > 0)
            {
                 hdr = headings[1];
                 content = content + paddedString (hdr, c2Len);
            }
            if (c3Len > 0)
            {
                 hdr = headings[2];
                 content = content + paddedString (hdr, c3Len);
            }
            if (c4Len > 0)
            {
                 hdr = headings[3];
                 content = content + paddedString (hdr, c4Len);
            }
            if (c5Len > 0)
            {
                 hdr = headings[4];
                 content = content + paddedString (hdr, c5Len);
            }
            if (c6Len > 0)
            {
                 hdr = headings[5];
                 content = content + paddedString (hdr, c6Len);
            }
            if (c7Len > 0)
            {
                 hdr = headings[6];
                 content = content + paddedString (hdr, c7Len);
            }
            content = content + newLine;

            //Add one line per object
            for (j = 0; j < size; j++)
            {
                // Each object fills one line, and its cells are padded to the computed column
                // widths.
                details = ((VEObjectDetails) tempVector.elementAt(j)).getDetailStrings();
                if (c1Len > 0)
                {
                     temp    = details[0];
                     content = content + paddedString (temp, c1Len);
                }
                if (c2Len > 0)
                {
                     temp    = details[1];
                     content = content + paddedString (temp, c2Len);
                }
                if (c3Len > 0)
                {
                     temp    = details[2];
                     content = content + paddedString (temp, c3Len);
                }
                if (c4Len > 0)
                {
                     temp    = details[3];
                     content = content + paddedString (temp, c4Len);
                }
                if (c5Len > 0)
                {
                     temp    = details[4];
                     content = content + paddedString (temp, c5Len);
                }
                if (c6Len > 0)
                {
                     temp    = details[5];
                     content = content + paddedString (temp, c6Len);
                }
                if (c7Len > 0)
                {
                     temp    = details[6];
                     content = content + paddedString (temp, c7Len);
                }
                content = content + newLine;
            }
        }

        vt.x(content);

        return content;
    }

    /**
     * Pads with trailing spaces up to newLen; a string already that long or longer is returned
     * unchanged because diff is not positive. For example, "ab" with 5 gives "ab   ".
     */
    protected String paddedString (String origStr, int newLen)
    {
        NavTrace vt = new NavTrace (this, "paddedString");

        String newStr = origStr;
        int diff = newLen - origStr.length();
        for (int i=0; i< diff; i++)
             newStr = newStr + " ";
        vt.x();
        return newStr;
    }

    private void freeMemory()
    {
        // Drops the panel, owner and lock references once the dialog is closed.
        buttonPanel = null;
        mainPanel   = null;
        parent      = null;
        lockKey     = null;
    }

    /**
     * Override of finalize() method in Object class.
     */
    public synchronized void finalize ()
    {
        NavTrace vt = new NavTrace (this, "finalize()");

        // Uses the same cleanup as windowClosing, so running both only sets the fields to null
        // again.
        freeMemory();

        try
        {
            super.finalize();
        }
        catch (Throwable t) {}
        vt.x();
    }

    /**
     * Left empty; subclasses override it to handle clicks from buttons made by addButton.
     */
    public void actionPerformed (ActionEvent ae) {}

}

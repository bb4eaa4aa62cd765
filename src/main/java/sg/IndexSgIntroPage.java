/*
 * The opening page of the index guide passes its title, introduction text and image number 241 to
 * the superclass, then shows a single row that names the database being tuned in bold. The
 * constructor casts the parent to IndexSg and keeps it in theIndexSg before initialize runs,
 * because initialize reads the full database name from it. Any failure while the panels are built
 * is written to the trace, and finalize clears the held references.
 */
package sg;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class IndexSgIntroPage extends SgNotebookPage
{
    //----------------------------------------------------------
    //  IndexSg Intro Page Constructor
    //----------------------------------------------------------
    public IndexSgIntroPage(SgSmartGuide parentSg)
    {
        super(
                parentSg,                                  // The parent smart guide
                "tainsgsu",
                "",
                SgStringPool.get(615),                     // The title text
                "" + SgStringPool.get(616) +               // The introduction text
                " " + SgStringPool.get(617)  +
                " " + SgStringPool.get(618) +
                " " + SgStringPool.get(619) + "\n\n" +
                SgStringPool.get(620),
                SgStringPool.get(614),
                241                                        // The image
             );

        // Must come before initialize, which calls theIndexSg.getFullDatabaseName(); a parent that
        // is not an IndexSg makes this cast throw ClassCastException.
        theIndexSg = (IndexSg)parentSg;
        initialize();
    }

    //----------------------------------------------------------
    //  initialize
    //----------------------------------------------------------
    private void initialize()
    {
        try {
            //------------------------------------------------------------------------------------
            // Create the label used to indicate the name of the database to tune, and the field
            // used to display the label.
            //------------------------------------------------------------------------------------
            JLabel databaseNameText = new JLabel(SgStringPool.get(486));
            databaseName = new JLabel( theIndexSg.getFullDatabaseName() );
            Font theFont = databaseName.getFont();
            // Keeps the label's own font family and size and changes only the style to bold.
            theFont = new Font(theFont.getName(),Font.BOLD,theFont.getSize());
            databaseName.setFont(theFont);

            // Put these components in a panel.
            JPanel databasePanel = new JPanel();
            // The X_AXIS box puts the caption, a 10-pixel gap and the name on one row.
            databasePanel.setLayout(new BoxLayout(databasePanel,BoxLayout.X_AXIS));
            databasePanel.add(databaseNameText);
            databasePanel.add(Box.createHorizontalStrut(10));
            databasePanel.add(databaseName);

            JPanel westPanel = new JPanel();
            westPanel.setLayout(new BorderLayout());
            // Nesting the row at WEST inside a panel placed at NORTH keeps it at its preferred
            // size in the top-left corner instead of stretching it across or down the page.
            westPanel.add(databasePanel,BorderLayout.WEST);

            JPanel clientPanel = new JPanel();
            clientPanel.setLayout(new BorderLayout());
            clientPanel.add(westPanel,BorderLayout.NORTH);
            setClient(clientPanel);
        } catch (Throwable e) {
            // The exception is traced and not rethrown, so the constructor still returns;
            // setClient may then never have been called.
            handleException(e);
        }
    }

    //----------------------------------------------------------
    //  handleException
    //----------------------------------------------------------
    private void handleException(Throwable e) {
        CommonTrace trace = new CommonTrace(this, "handleException()");
        // Writes the exception message as the exit record of the trace.
        CommonTrace.exit(trace, e.getMessage());
    }

    //----------------------------------------------------------
    //  finalize
    //----------------------------------------------------------
    public void finalize() {
        databaseName = null;
        theIndexSg = null;

        // Any Throwable from the superclass finalize is swallowed.
        try {
            super.finalize();
        } catch (Throwable e) {}
    }

    //----------------------------------------------------------
    //  Fields
    //----------------------------------------------------------
    private JLabel databaseName;  // Displays the database name
    private IndexSg theIndexSg;
}

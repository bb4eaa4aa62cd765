package sg;

import common.GenericObjectVector;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import navigator.NavStringPool;

/**
 * Summary page
 */
class TablespaceNewSgSummaryPage extends SgNotebookPage
{
  /** Text component for summary */
  private JTextArea textArea;
  /** Button to display the SQL statement */
  private JButton showSQL;
  /** reference to TablespaceNewSg*/
  private TablespaceNewSg sgRef;
  /** container to hold buttons to push to one side */
  private JPanel buttonPanel;
  /** container to collapse the button to its minimum size */
  private JPanel panel1;

  /**
   * Constructor
   * @param  sg TablespaceNewSg
   */
  public TablespaceNewSgSummaryPage(SgSmartGuide sg)
  {
    // call constructor for parent
    super(sg, "" , "",
        SgStringPool.get(794),
        SgStringPool.get(795) + " " + 
        SgStringPool.get(796) + " " + 
        SgStringPool.get(797),
        SgStringPool.get(793),
        23);

    // The cast throws unless sg is a TablespaceNewSg; the SQL button and pageSelected both read
    // through sgRef.
    sgRef = (TablespaceNewSg)sg;

    // initialize components
    init();
  }

  /**
   * initialize components
   */
  private void init()
  {
    /// create the textarea
    textArea = new JTextArea();
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);
    textArea.setEditable(false);

    // create sql button
    showSQL = new JButton(NavStringPool.get(422));
    showSQL.setMnemonic(NavStringPool.getMnemonicCode(422));
    showSQL.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          sgRef.displaySQLDialog();
        }
      });
    // The summary uses the button's font, so it looks like dialog text rather than an edit field.
    textArea.setFont(showSQL.getFont());

    // panel to hold buttons
    JPanel bp = new JPanel();
    bp.setLayout(new BoxLayout(bp, BoxLayout.X_AXIS) );
    bp.add(showSQL);
    // A 20 pixel empty border keeps space below the button.
    bp.setBorder(BorderFactory.createEmptyBorder(0, 0, 20, 0));

    // create a container to hold the location panel and button panel
    // and so that the button panel remains in the SOUTH
    panel1 = new JPanel();
    panel1.setLayout(new BorderLayout(5,5));

    // set the background color of the textarea to be the same as the component
    textArea.setBackground(panel1.getBackground());

    // add location and button panel
    panel1.add(textArea,BorderLayout.CENTER);
    panel1.add(bp,BorderLayout.SOUTH);

    // set it to be the client area
    setClient(panel1);
  }

  /**
     page is selected, so set the text component
  */
  public void pageSelected()
  {
    // first sentence
    String[] areas = {sgRef.namePage.tabSpaceName.getText()};
    // The text is rebuilt each time the page is shown: setText drops the old summary, and each
    // later sentence is appended.
    String text = SgStringPool.get(798, areas);
    textArea.setText(text);

    // Sentences are split with the platform line separator, so the line breaks follow the host
    // system.
    String separator = System.getProperty("line.separator");

    // second sentence
    if(sgRef.typePage.regularRadio.isSelected())
      textArea.append(separator + SgStringPool.get(799));
    else if(sgRef.typePage.longRadio.isSelected())
      textArea.append(separator + SgStringPool.get(801));
    else // temporary
      textArea.append(separator + SgStringPool.get(802));

    // third sentence
    if(sgRef.typePage.indexes.isSelected() && 
      sgRef.typePage.regularRadio.isSelected())
      textArea.append(separator + SgStringPool.get(800));

    // fourth sentence, manage
    if(sgRef.getIsSMS())
      textArea.append(separator + SgStringPool.get(803));
    else
      textArea.append(separator + SgStringPool.get(804));

    // fifth sentence, containers
    GenericObjectVector cVector = sgRef.getContainerVector();
    String amtStr = "";
    // The count is taken when the page is shown; with no containers the sentence still appears,
    // with 0.
    int amt = cVector.size();
    areas = new String[] {String.valueOf(amt)};
    text = SgStringPool.get(805, areas);
    textArea.append(separator + text);
  }

  /**
   * frees up resources
   */
  public void finalize()
  {
    textArea=null;
    showSQL=null;

    sgRef=null;

    buttonPanel=null;
    panel1=null;

    try
    {
      super.finalize();
    }
    catch(Throwable ignore)
    {
    }
  }
} // end of class

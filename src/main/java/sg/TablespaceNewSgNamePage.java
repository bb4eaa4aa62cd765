package sg;

import com.ibm.db2.tools.common.MultiLineLabel;

import common.FixedTextField;

import calbefen.SgStringPool;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
   Name selection page
*/
class TablespaceNewSgNamePage extends SgNotebookPage 
  implements DocumentListener
{
  JPanel panel1;
  JPanel panel2;
  JPanel panel3;

  MultiLineLabel tabSpaceNameLab;
  public FixedTextField tabSpaceName;

  // ts generatedSG
  protected TablespaceNewSg sgRef;

  /**
   * constructor
   * @param sg TablespaceNewSg generated SG
   */
  public TablespaceNewSgNamePage(SgSmartGuide sg)
  {
    // call constructor for parent
    super(sg, "ptssg02", "",
        SgStringPool.get(746),
        SgStringPool.get(747) + " " + 
        SgStringPool.get(748) + " " + 
        SgStringPool.get(749) + " " + 
        SgStringPool.get(750),
        SgStringPool.get(745), 53);

    // The cast throws unless sg is a TablespaceNewSg; sgRef must be set before init, which
    // registers it as a label listener.
    sgRef = (TablespaceNewSg)sg;

    // initialize components
    init();
  }

  /**
   * initialize components
   */
  private void init()
  {
    // panels
    tabSpaceNameLab = new MultiLineLabel(SgStringPool.get(751));
    tabSpaceNameLab.addMultiLineListener(sgRef);

    tabSpaceName = new FixedTextField(true, 18, 18);
    tabSpaceName.getDocument().addDocumentListener(this);

    panel3 = new JPanel();
    panel3.setLayout(new BorderLayout(5,5));

    panel2 = new JPanel();
    panel2.setLayout(new BorderLayout(5,5));

    panel1 = new JPanel();
    panel1.setLayout(new BorderLayout(5,5));

    panel3.add(tabSpaceNameLab, BorderLayout.WEST);
    panel3.add(tabSpaceName, BorderLayout.CENTER);

    panel2.add(panel3,BorderLayout.WEST);

    panel1.add(panel2,BorderLayout.NORTH); // forces components to be next to each other

    // The field starts empty, so the page starts incomplete; the document listener updates it on
    // every edit.
    setPageComplete(false);
    setClient(panel1);
  }

  //////////////////////
  // Document Listener
  //////////////////////

  /**
     changed update, called for doc change
     @param e DocumentEvent
  */
  public void changedUpdate(DocumentEvent e)
  {
    // A plain text field reports typing through insertUpdate and removeUpdate only, so
    // completeness is decided there.
    new Exception("this method should never be called").printStackTrace();
  }

  /**
     insert update, called for doc insert
     @param e DocumentEvent
  */
  public void insertUpdate(DocumentEvent e)
  {
    // page is complete only when the name is not blank
    if (tabSpaceName.getText().trim().equals(""))
      setPageComplete(false);
    else
      setPageComplete(true);
  }

  /**
     remove update, called for doc removal
     @param e DocumentEvent
  */
  public void removeUpdate(DocumentEvent e)
  {
    // for either insert of remove of a character the logic still
    // reverses to check to see whether the text component is blank
    insertUpdate(e);
  }

  public void finalize()
  {
    panel1=null;
    panel2=null;
    panel3=null;

    tabSpaceNameLab=null;
    tabSpaceName=null;

    try
    {
      // Any Throwable from the superclass finalizer is dropped.
      super.finalize();
    }
    catch(Throwable ignore)
    {
    }
  }
} // end of class

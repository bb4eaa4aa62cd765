package sg;

import com.ibm.db2.tools.common.MultiLineLabel;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
   Management selection page
*/
public class TablespaceNewSgManagementPage extends SgNotebookPage 
  implements ItemListener
{
  /** Panel to store radio choices */
  private JPanel radioPanel;
  /** System managed space radio */
  private JRadioButton smsRadio;
  /** Database managed space radio */
  private JRadioButton dmsRadio;
  /** Button group for manage check */
  private ButtonGroup managementCheckGroup;
  /** Label for SMS text */
  private MultiLineLabel smsLabel;
  /** Label for DMS text */
  private MultiLineLabel dmsLabel;
  
  /** SMS description */
  private String smsText =
    SgStringPool.get(770) + " " +
    SgStringPool.get(771);
  
  /** DMS description */
  private String dmsText =
    SgStringPool.get(773) + " " + 
    SgStringPool.get(774);

  /**
     Constructor
     @param sg TablespaceNewSg
  */
  public TablespaceNewSgManagementPage(SgSmartGuide sg)
  {
    // call constructor for parent
    super(sg, "ptssg04", "",
        SgStringPool.get(766),
        SgStringPool.get(767) + " " + 
        SgStringPool.get(768),
        SgStringPool.get(765), 55);

    // initialize components
    init();

  } // end of constructor

  /**
     Initialize components
  */
  private void init()
  {
    // JPanel to put radios in to preserve layout
    radioPanel = new JPanel();

    // set layout of radioPanel to be a grid layout in two rows
    radioPanel.setLayout(new GridLayout(2,1,5,5));

    // create button group for radio buttons
    managementCheckGroup = new ButtonGroup();

    // container to put components in
    Container choiceContainer;

    ///////////
    // SMS
    ///////////

    // create choice container for SMS
    choiceContainer = new JPanel();

    // add radio to button group for mutual exclusion
    managementCheckGroup.add(smsRadio = new JRadioButton(
          SgStringPool.get(769), true));
    // The mnemonic comes from the same string pool entry as the label, so the shortcut key follows
    // the label text.
    smsRadio.setMnemonic(SgStringPool.getMnemonicCode(
          769));

    // label for SMS text
    smsLabel = new MultiLineLabel(smsText);
    // force the width of the label
    smsLabel.setForcedWidth(400);

    // set layout for SMS container
    choiceContainer.setLayout(new BorderLayout(5,5));

    /////
    // add components to SMS container
    /////

    // add SMS radio to NORTH of container
    choiceContainer.add(smsRadio, BorderLayout.NORTH);
    // The description sits in the center, under its radio, inside the same bordered choice.
    choiceContainer.add(smsLabel, BorderLayout.CENTER);

    // add SMS container to the panel
    radioPanel.add(choiceContainer);


    ///////////
    // DMS
    ///////////

    // create choice container for DMS
    choiceContainer = new JPanel();

    // add radio to button group for mutual exclusion
    managementCheckGroup.add(dmsRadio = new JRadioButton(
          SgStringPool.get(772),false));
    dmsRadio.setMnemonic(SgStringPool.getMnemonicCode(
          772));
  
    // label for DMS text
    dmsLabel = new MultiLineLabel(dmsText);
    // force the width of the label
    dmsLabel.setForcedWidth(400);

    // set layout for DMS container
    choiceContainer.setLayout(new BorderLayout(5,5));

    /////
    // add components to DMS container
    /////

    // add DMS radio to NORTH of container
    choiceContainer.add(dmsRadio, BorderLayout.NORTH);
    choiceContainer.add(dmsLabel, BorderLayout.CENTER);

    // add DMS container to the panel
    radioPanel.add(choiceContainer);

    // add listener to manage check box
    smsRadio.addItemListener(this);
    // Both radios share a button group, so one switch fires a deselect on one and a select on the
    // other, and the handler runs once for each.
    dmsRadio.addItemListener(this);
    
    // Putting the grid in NORTH, and that panel in WEST, keeps the radios at their preferred size
    // in the top left instead of stretched over the page.
    Container northPanel = new JPanel(new BorderLayout());
    northPanel.add(radioPanel, BorderLayout.NORTH);

    Container choicePanel = new JPanel(new BorderLayout());
    choicePanel.add(northPanel, BorderLayout.WEST);
    setClient(choicePanel);
  }

  /**
     get the SMS checkbox component
     @return JRadioButton SMS choice 
  */
  public JRadioButton getSmsCheckBox()
  {
    return smsRadio;
  }

  /**
     get the DMS checkbox component
     @return JRadioButton DMS choice 
  */
  public JRadioButton getDmsCheckBox()
  {
    return dmsRadio;
  }

  /**
     get the value of the SMS checkbox
     @return boolean whether SMS is selected
  */
  public boolean getIsSMS()
  {
    return smsRadio.isSelected();
  }

  /**
     set the selection only on DMS because of type selection
     this method also disables the SMS radio button
     @param isDMS if true then set only DMS on and disable radio buttons
  */
  public void setDMSonly(boolean isDMS)
  {
    // Passing false does not select SMS again; it only re-enables the SMS radio, so the current
    // choice is kept.
    if(isDMS)
    {
      dmsRadio.setSelected(true);
    }
    // With DMS selected and SMS disabled, the user cannot pick SMS until this is called with
    // false.
    smsRadio.setEnabled(!isDMS);

    // If setSelected changed the selection, the item listener has already run this; the direct
    // calls cover the case where nothing changed.
    setGraphic();

    // update the container list on the selected containter page
    ((TablespaceNewSg)parentSG).updateContainersList();
  }

  /**
     set the graphic for the selection
  */
  public void setGraphic()
  {
    // Image 55 is shown for SMS and 51 for DMS; 55 matches the image given to the constructor,
    // where SMS is the default.
    if(getIsSMS())
      sgChangeImage(55);
    else
      sgChangeImage(51);

    // Turning to this page again redisplays it with the new image; focus is then put back on the
    // selected radio.
    getSmartGuide().turnToPage(this);

    // force focus back to radio options
    if(getIsSMS())
      smsRadio.requestFocus();
    else 
      dmsRadio.requestFocus();
  }

  /**
     respond to radio buttons listener
     @param e ItemEvent
  */
  public void itemStateChanged(ItemEvent e)
  {
    // Runs for both the deselect and the select event of one switch.
    setGraphic();

    // update the container list on the selected containter page
    ((TablespaceNewSg)parentSG).updateContainersList();
  }

  /**
   * frees up resources
   */
  public void finalize()
  {
    radioPanel=null;

    smsRadio=null;
    dmsRadio=null;

    managementCheckGroup=null;

    smsLabel=null;
    dmsLabel=null;

    smsText=null;
    dmsText=null;

    try
    {
      // Any Throwable from the superclass finalizer is dropped, so finalization never throws from
      // here.
      super.finalize();
    }
    catch(Throwable ignore)
    {
    }
  }
} // end of class

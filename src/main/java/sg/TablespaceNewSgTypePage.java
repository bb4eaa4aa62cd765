package sg;

import com.ibm.db2.tools.common.MultiLineLabel;

import common.GroupBox;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Type selection page
 */
public class TablespaceNewSgTypePage extends SgNotebookPage 
  implements ItemListener
{
  /** Regular radio button */
  public JRadioButton regularRadio;
  /** Long space radio button */
  public JRadioButton longRadio;
  /** System temporary radio button */
  public JRadioButton tempRadio;
  /** Check for creating index */
  public JCheckBox indexes;

  /** Manage type radio button group */
  private ButtonGroup typeCheckGroup;
  /** Types of tablespaces */
  private GroupBox typeGroup;

  /** Label for regular text */
  private MultiLineLabel regLabel;
  /** Long space text */
  private MultiLineLabel longLabel;
  /** System temporary text */
  private MultiLineLabel tempLabel;

  /** Regular text */
  private String regText = SgStringPool.get(759);
  /** Long space text */
  private String longText = SgStringPool.get(762);
  /** System temporary text */
  private String tempText = SgStringPool.get(764);

  /** constant 10 is regular tablespace */
  public static final int regularTS=10;

  /** constant 11 is index tablespace */
  public static final int regularIndexTS=11;

  /** constant 20 is long tablespace */
  public static final int longTS=20;

  /** constant 30 is system temporary tablespace */
  public static final int temporaryTS=30;

  /** reference to parent sg */
  protected TablespaceNewSg sgRef;

  /**
   * Constructor
   * @param  sg TablespaceNewSg
   */
  public TablespaceNewSgTypePage(SgSmartGuide sg)
  {
    // call constructor for parent
    super(sg, "ptssg03", "", 
        SgStringPool.get(753),
        SgStringPool.get(754) + " " + 
        SgStringPool.get(755),
        SgStringPool.get(752), 58);

    // When not launched from the table wizard the description is replaced; that flag also keeps
    // typeSelected from enabling the indexes box.
    if(!((TablespaceNewSg)sg).launchedFromTableSG)
      setDescription(SgStringPool.get(754) + 
          "\n" + SgStringPool.get(756));

    // sgRef must be set before init, which reads it.
    sgRef = (TablespaceNewSg)sg;

    // initialize components
    init();
  }

  /** 
   * initialize components
   */
  private void init()
  {
    // Container to place all components
    Container container;

    GridLayout gLayout;

    // box layout for components
    container = Box.createVerticalBox();

    // create button group for radio buttons
    typeCheckGroup = new ButtonGroup();

    // container to put components in
    Container choiceContainer;

    ///////////
    // Regular
    ///////////

    // create choice container for regular panel
    choiceContainer = new JPanel();

    // set layout for regular container
    choiceContainer.setLayout(new BorderLayout(5,5));

    // add radio and indexes check to button group for regular container
    typeCheckGroup.add(regularRadio = new JRadioButton(
          SgStringPool.get(
            757), true));
    regularRadio.setMnemonic(SgStringPool.getMnemonicCode(
          757));

    // regular label
    regLabel = new MultiLineLabel(regText);

    // The indexes box is not in the type button group, so it can stay ticked while another type is
    // chosen; getType counts it only under regular.
    indexes = new JCheckBox(
        SgStringPool.get(
          758));
    indexes.setMnemonic(SgStringPool.getMnemonicCode(
          758));

    // create panel to hold radio and check
    JPanel rcPanel = new JPanel();
    // layout to split into two columns
    gLayout = new GridLayout(1,2,30,0);
    // One row of two equal columns with a 30 pixel gap between the regular radio and the indexes
    // box.
    rcPanel.setLayout(gLayout);
    rcPanel.add(regularRadio);
    rcPanel.add(indexes);

    // add regular/indexs to NORTH of container
    choiceContainer.add(rcPanel,BorderLayout.NORTH);
    choiceContainer.add(regLabel,BorderLayout.CENTER);

    // add container to the box container
    container.add(choiceContainer);   

    // create rigid area between regular and long
    Box.createHorizontalStrut(5);

    ///////////
    // Long
    ///////////

    // create choice container for long panel
    choiceContainer = new JPanel();

    // add radio to button group for long container
    typeCheckGroup.add(longRadio = new JRadioButton(SgStringPool.get(
            761), false));
    longRadio.setMnemonic(SgStringPool.getMnemonicCode(
          761));

    // long description
    longLabel = new MultiLineLabel(longText);

    // set layout for long container
    choiceContainer.setLayout(new BorderLayout(5,5));

    // add long radio to NORTH of long container
    choiceContainer.add(longRadio,BorderLayout.NORTH);
    choiceContainer.add(longLabel,BorderLayout.CENTER);

    // add container to the box container
    container.add(choiceContainer);   

    // create rigid area between long and temporary
    Box.createHorizontalStrut(5);

    ///////////
    // Temporary
    ///////////

    // create choice container for temporary panel
    choiceContainer = new JPanel();

    // add radio to button group so mutually exclusive
    typeCheckGroup.add(tempRadio = new JRadioButton(SgStringPool.get(
            763), false));
    tempRadio.setMnemonic(SgStringPool.getMnemonicCode(
          763));
  
    // temp description
    tempLabel = new MultiLineLabel(tempText);

    // set the layout of the temporary container to be border
    choiceContainer.setLayout(new BorderLayout(5,5));

    // add temporary radio to NORTH of the temporary container
    choiceContainer.add(tempRadio,BorderLayout.NORTH);
    choiceContainer.add(tempLabel,BorderLayout.CENTER);

    // add container to the box container
    container.add(choiceContainer);   

    // add listener to radio buttons
    regularRadio.addItemListener(this);
    longRadio.addItemListener(this);
    // Each switch between grouped radios fires a deselect and a select, so typeSelected runs twice
    // per switch.
    tempRadio.addItemListener(this);

    // add listener to the indexes check box
    indexes.addItemListener(this);

    JPanel mainPanel = new JPanel(new BorderLayout());
    mainPanel.add(BorderLayout.NORTH,container);

    Container choicePanel = new JPanel(new BorderLayout());
    // The box is placed NORTH so the three choices keep their preferred height at the top.
    choicePanel.add(BorderLayout.NORTH,container);
    setClient(choicePanel);
  }

  /**
     get the type of tablespace
     @return int type of tablespace
  */
  public int getType()
  { 
    // The order matters: temporary and long are checked before the indexes box. For example, long
    // with indexes ticked gives longTS, 20, not regularIndexTS, 11.
    if(tempRadio.isSelected()) // temporary
    {
      return temporaryTS;
    }
    if(longRadio.isSelected()) // longs
    {
      return longTS;
    }
    // check if indexes was created which means indexes tablespace
    if(indexes.isSelected())
    {
      return regularIndexTS; // index tablespace
    }

    return regularTS;
  }

  /**
     set the type of tablespace
     @param type int
  */
  public void setType(int type)
  {
    // A value other than the four constants changes no control, but typeSelected and the page turn
    // still run.
    switch(type)
    {
      case regularTS:
        regularRadio.setSelected(true);
        regularRadio.setEnabled(true);
        indexes.setSelected(false);
        // Both regular cases lock the choice: the indexes box is set and then disabled, and the
        // other radios are disabled.
        indexes.setEnabled(false);

        // disable other radios
        longRadio.setEnabled(false);
        tempRadio.setEnabled(false);
        
        break;
      case regularIndexTS:
        regularRadio.setSelected(true);
        regularRadio.setEnabled(true);        
        indexes.setSelected(true);
        indexes.setEnabled(false);

        // disable other radios
        longRadio.setEnabled(false);
        tempRadio.setEnabled(false);        
        break;
      case longTS:
        // Enable states are set before the selection; setSelected fires an item event, so
        // typeSelected may already run with these states.
        regularRadio.setEnabled(false);
        indexes.setEnabled(false);
        longRadio.setEnabled(true);
        tempRadio.setEnabled(false);

        longRadio.setSelected(true);        
        break;
      case temporaryTS:
        regularRadio.setEnabled(false);
        indexes.setEnabled(false);
        longRadio.setEnabled(false);
        tempRadio.setEnabled(true);

        tempRadio.setSelected(true);        
        break;
    }

    // change image, manage buttons, and change the way dlg looks
    typeSelected();

    // With the type fixed by the caller, the wizard moves on to the name page.
    sgRef.turnToPage(sgRef.namePage);
  }

  /**
    called when type of tablespace is selected
    *change image, 
    *manage buttons, 
    *change the way dlg looks
  */
  public void typeSelected()
  { 
    // regularIndexTS and longTS allow only DMS; regularTS and temporaryTS re-enable SMS. Images:
    // 58 regular, 56 index, 57 long, 59 temporary.
    switch(getType())
    {
      case regularTS:
        sgChangeImage(58);

        // set indexes enabled
        if(!((TablespaceNewSg)parentSG).launchedFromTableSG)
          indexes.setEnabled(true);

        // selection as SMS/DMS will be determined
        // on Management page
        ((TablespaceNewSg)parentSG).setDMSonly(false);
        break;
      case regularIndexTS:
        sgChangeImage(56);

        // set indexes enabled
        if(!((TablespaceNewSg)parentSG).launchedFromTableSG)
          indexes.setEnabled(true);

        // only DMS is allowed
        ((TablespaceNewSg)parentSG).setDMSonly(true);
        break;
      case longTS:
        sgChangeImage(57);

        // set indexes disabled
        if(!((TablespaceNewSg)parentSG).launchedFromTableSG)
          indexes.setEnabled(false);

        // only DMS is allowed
        ((TablespaceNewSg)parentSG).setDMSonly(true);
        break;
      case temporaryTS:
        sgChangeImage(59);

        // set indexes disabled
        if(!((TablespaceNewSg)parentSG).launchedFromTableSG)
          indexes.setEnabled(false);

        // selection as SMS/DMS will be determined
        // on Management page
        ((TablespaceNewSg)parentSG).setDMSonly(false);
        break;
    }
  }

  /**
     respond to radio buttons action
     @param e ItemEvent
  */
  public void itemStateChanged(ItemEvent e)
  {
    // change image, manage buttons, and change the way dlg looks
    typeSelected();

    // redisplay this page
    getSmartGuide().turnToPage(this);

    // Focus returns to the control that matches the type; for regularIndexTS that is the indexes
    // box, whose toggle raised the event.
    switch(getType())
    {
      case regularTS:
        regularRadio.requestFocus();
        break;
      case regularIndexTS:
        indexes.requestFocus();
        break;
      case longTS:
        longRadio.requestFocus();
        break;
      case temporaryTS:
        tempRadio.requestFocus();
        break;
    }
  }

  /**
   * frees up resources
   */
  public void finalize()
  {
    regularRadio=null;
    longRadio=null;
    tempRadio=null;
    indexes=null;

    typeCheckGroup=null;
    typeGroup=null;

    regLabel=null;
    longLabel=null;
    tempLabel=null;

    regText=null;
    longText=null;
    tempText=null;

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

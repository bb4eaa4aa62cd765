/*
 * Builds a modal dialog for editing the nine stored parameters of a publish step, which are read
 * from and written back to the program parameter records of the step's aggregate function. The
 * constructor lays out the OLAP credential fields, the catalog fields and the option check boxes,
 * registers itself as a listener on each text document and on three check boxes, then fills the
 * fields through setValuesFromStep. Document events recompute whether OK may be enabled, and check
 * box events couple the delete and generate boxes and switch the limit spinners. On OK the
 * passwords must match before each listed parameter record is updated by order number and the
 * dialog closes.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.ErrorHandler;
import common.SpinButton;

import elmeria.VWRC;

import eltevo.DDDAggreFunc;
import eltevo.DDDBusinessView;
import eltevo.DDDProgParm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

/**
 * This class extends the CommonDialog class, creates the window that
 * displays the Olap publish properties.
 */


class PublishOlapProperties extends CommonDialog implements ActionListener,DocumentListener,DVWStringPoolValues
{

  /**
   * All seven text fields must be non-empty for enableOK to pass. Each password field has a verify
   * twin that is loaded with the same stored value and must match it on OK.
   */
  private JTextField olapUseridTF;
  private JPasswordField olapPasswordTF;
  private JPasswordField olapVerifyTF;
  private JTextField  catalogNameTF;
  private JTextField  catalogUseridTF;
  private JPasswordField catalogPasswordTF;
  private JPasswordField catalogVerifyTF;
  private JCheckBox generateCB;
  private JCheckBox deleteCB;
  private JCheckBox limit1CB;
  private JCheckBox limit2CB;
  private SpinButton limit1SB;
  private SpinButton limit2SB;

  private JPanel mainPane;

  /**
   * The DDD object of this step is cast to DDDBusinessView in both load and save, so the step
   * passed in must carry one.
   */
  private Step thisStep;
  /**
   * actionPerformed tells these check box commands apart from the dialog's own buttons, such as
   * "OK", by comparing strings, so they must not equal any button command.
   */
  static final String deleteCommand = "delete";
  static final String limit1Command = "limit1";
  static final String limit2Command = "limit2";

  /**
   * Create the Olap publish properties dialog for the given step
   */
   public PublishOlapProperties(JFrame parent,Step publishStep)
   {

      super(parent, DVWStringPool.get(5) + publishStep.getName(), true, 14L); // 14L: dialog button set
      JPanel olapPane = new JPanel();
      JPanel catalogPane = new JPanel();
	    JPanel limitPane = new JPanel();
      JPanel checkPane = new JPanel();

      CommonTrace ct = new NavTrace(this, "PublishOlapProperties");

      thisStep = publishStep;
      setBackground(Color.lightGray);
  
  
      //top panel with the Olap information
      VariableGridLayout olapLayout  = new VariableGridLayout(3, 2, 35, 10);
      olapPane.setLayout(olapLayout);
      olapLayout.setColumnExpandable(1);

      olapPane.add(new JLabel(DVWStringPool.get(1621)));
      olapPane.add(olapUseridTF = new JTextField(20));

      olapPane.add(new JLabel(DVWStringPool.get(1622)));
      olapPane.add(olapPasswordTF = new JPasswordField(20));

      olapPane.add(new JLabel(DVWStringPool.get(1607)));
      olapPane.add(olapVerifyTF = new JPasswordField(20));
      olapPane.setBorder(new EmptyBorder(0,5,5,20));
      // The listeners are added before setValuesFromStep runs, so each loaded value also fires
      // insertUpdate and re-evaluates the OK button.
      olapUseridTF.getDocument().addDocumentListener(this);
      olapPasswordTF.getDocument().addDocumentListener(this);
      olapVerifyTF.getDocument().addDocumentListener(this);

      // The grid is wrapped twice: the inner pane carries the titled border and the outer pane
      // places it in the main layout.
      JComponent optionPane = CMDef.addBorderPanes(null, null, olapPane, null, null);
      optionPane.setBorder(new TitledBorder(DVWStringPool.get(1620)));
      JPanel paraPane = CMDef.addBorderPanes(null, null, optionPane, null, null);

 
//catalog panel

      VariableGridLayout catalogLayout  = new VariableGridLayout(4, 2, 20, 10);
      catalogPane.setLayout(catalogLayout);
      catalogLayout.setColumnExpandable(1);

      catalogPane.add(new JLabel(DVWStringPool.get(1604)));
      catalogPane.add(catalogNameTF = new JTextField(20));

      catalogPane.add(new JLabel(DVWStringPool.get(1605)));
      catalogPane.add(catalogUseridTF = new JTextField(20));

      catalogPane.add(new JLabel(DVWStringPool.get(1606)));
      catalogPane.add(catalogPasswordTF = new JPasswordField(20));

      catalogPane.add(new JLabel(DVWStringPool.get(1607)));
      catalogPane.add(catalogVerifyTF = new JPasswordField(20));
      catalogPane.setBorder(new EmptyBorder(0,5,5,20));
      catalogNameTF.getDocument().addDocumentListener(this);
      catalogUseridTF.getDocument().addDocumentListener(this);
      catalogPasswordTF.getDocument().addDocumentListener(this);
      catalogVerifyTF.getDocument().addDocumentListener(this);

      optionPane = CMDef.addBorderPanes(null, null, catalogPane, null, null);
      optionPane.setBorder(new TitledBorder(DVWStringPool.get(1603)));
      JPanel privatePane = CMDef.addBorderPanes(null, null, optionPane, null, null);
//check box panel

      generateCB = new JCheckBox(DVWStringPool.get(1611), true);
      generateCB.setMnemonic(DVWStringPool.getMnemonic(1611));

      // Delete starts selected without disabling generate. The coupling is applied only when the
      // stored order-7 value is "Y" or the box is clicked.
      deleteCB   = new JCheckBox(DVWStringPool.get(1612), true);
      deleteCB.setMnemonic(DVWStringPool.getMnemonic(1612));
      deleteCB.setActionCommand(deleteCommand);
      deleteCB.addActionListener(this);

      limit1CB  = new JCheckBox(DVWStringPool.get(1626), false);
      limit1CB.setMnemonic(DVWStringPool.getMnemonic(1626));
      limit1CB.setActionCommand(limit1Command);
      limit1CB.addActionListener(this);

      limit2CB  = new JCheckBox(DVWStringPool.get(1627), false);
      limit2CB.setMnemonic(DVWStringPool.getMnemonic(1627));
      limit2CB.setActionCommand(limit2Command);
      limit2CB.addActionListener(this);


      VariableGridLayout limitLayout = new VariableGridLayout(2, 2, 15, 5);
      limitPane.setLayout(limitLayout);
      limitLayout.setColumnExpandable(1);

      limitPane.add(limit1CB);
      // Both spinners start disabled and their check boxes start cleared. They are
      // enabled only when a stored limit above zero is loaded or the box is toggled on.
      limit1SB = new SpinButton(1);
      limit1SB.setColumns(2);
      limit1SB.setRange(1, 9999);
      limit1SB.setEnabled(false);
      limitPane.add(limit1SB);

      limitPane.add(limit2CB);
      limit2SB = new SpinButton(1);
      limit2SB.setColumns(2);
      limit2SB.setRange(1, 9999);
      limit2SB.setEnabled(false);
      limitPane.add(limit2SB);
      limitPane.setBorder(new EmptyBorder(5,0,0,15));

      VariableGridLayout checkLayout  = new VariableGridLayout(3, 1, 0, 5);
      checkPane.setLayout(checkLayout);
      checkLayout.setColumnExpandable(0);
      checkPane.setBorder(new EmptyBorder(10,5,0,0));

      checkPane.add(generateCB);
      checkPane.add(deleteCB);
      checkPane.add(limitPane);

 //main panel

     mainPane = new JPanel();
     mainPane.setLayout(new BorderLayout());

     mainPane.add(paraPane, BorderLayout.NORTH);
     mainPane.add(privatePane, BorderLayout.CENTER);
     mainPane.add(checkPane, BorderLayout.SOUTH);

//main panel end

      mainPane.setBorder(new EmptyBorder(10,5,10,5));

      setClient(mainPane);

      addButtonsActionListener(this);
      setDefaultButton(2L); //set the default button


      pack();

      getFocusField().requestFocus();

      // The explicit OK check after loading covers the case where no record sets any text, so no
      // document event fires.
      setValuesFromStep();
      if (enableOK())
      getButton("OK").setEnabled(true);
      else
      getButton("OK").setEnabled(false);

      ct.x();

   }
  /**
   * assigns the values from the step's program parameters to the fields
   */
  public void setValuesFromStep()
  {
      // Each record is routed by its order number to a field. Records with other order numbers are
      // ignored, and a field with no record keeps its initial value.
      DDDBusinessView   step_ddd;
      DDDAggreFunc   agg_ddd = new DDDAggreFunc();
      DDDProgParm    parm_ddd = new DDDProgParm();

      VWRC rc = new VWRC();

      step_ddd = (DDDBusinessView)(thisStep.getDDDObject());
      // getAggreFunc reports failure through rc. On error, the fields stay at their initial
      // values.
      agg_ddd = step_ddd.getAggreFunc(rc);

      if(rc.hasError())
      {
				ErrorHandler.handleError(this,rc);
				return;
      }

      rc = parm_ddd.listFirstByRef(agg_ddd);
      // listFirstByRef and listNext return code 0 while a record is current, and the loop stops at
      // the first nonzero code.
      while(rc.getCode() == 0)
      {
         switch(parm_ddd.getOrderNo())
         {
            case 1: olapUseridTF.setText(parm_ddd.getParmData());
                    break;

            // The verify field gets the same stored value, so an unedited dialog passes
            // verifyPasswords.
            case 2: olapPasswordTF.setText(parm_ddd.getParmData());
                    olapVerifyTF.setText(parm_ddd.getParmData());
                    break;

            case 3: catalogUseridTF.setText(parm_ddd.getParmData());
                    break;

            case 4: catalogPasswordTF.setText(parm_ddd.getParmData());
                    catalogVerifyTF.setText(parm_ddd.getParmData());
                    break;

            case 5: catalogNameTF.setText(parm_ddd.getParmData());
                    break;
            // Any value other than exactly "Y", including a lowercase "y", clears the box.
            case 6: if(((parm_ddd.getParmData()).equals("Y")))
                      generateCB.setSelected(true);
                    else
                      generateCB.setSelected(false);
                    break;
            case 7: if(((parm_ddd.getParmData()).equals("Y")))
                    {
                      deleteCB.setSelected(true);
                      // A stored "Y" locks generate the same way a click on delete does, but it
                      // leaves generate's selection to the order-6 record.
                      generateCB.setEnabled(false);
                    }
                    else
                      deleteCB.setSelected(false);
                    break;
            // Integer.valueOf throws NumberFormatException for non-numeric data. A value of 0 or
            // less leaves the box cleared and the spinner disabled. For example, "25" checks
            // limit1CB, shows 25 and widens the range from 1..9999 to 1..Integer.MAX_VALUE.
            case 8: if((Integer.valueOf(parm_ddd.getParmData())).intValue() > 0)
                    {
                      limit1CB.setSelected(true);
                      limit1SB.setValue(parm_ddd.getParmData());
                      limit1SB.setEnabled(true);
                      limit1SB.setRange(1, Integer.MAX_VALUE);
                    }
                    break;
            case 9: if((Integer.valueOf(parm_ddd.getParmData())).intValue() > 0)
                    {
                      limit2CB.setSelected(true);
                      limit2SB.setValue(parm_ddd.getParmData());
                      limit2SB.setEnabled(true);
                      limit2SB.setRange(1, Integer.MAX_VALUE);
                    }
                    break;
         }
         rc = parm_ddd.listNext();
      }
      // After the loop rc is nonzero. Only code 3142 passes silently, and any other code is
      // reported.
      if(rc.getCode() != 0 && rc.getCode() != 3142)
      {
				ErrorHandler.handleError(this,rc);
				return;
      }

  }

  /**
   * The constructor gives this field the initial focus.
   */
  public JTextField getFocusField()
  {
      return olapUseridTF;
  }

  /**
   * Checks whether all fields needed to enable the OK button are filled in
   */

  public boolean enableOK()
  {
    // Only the seven text fields count here. The check boxes and spinners have no effect, and
    // whether the passwords match is left to verifyPasswords on OK.
    if (catalogNameTF.getText() !=null && !catalogNameTF.getText().equals("") &&
        catalogUseridTF.getText() !=null && !catalogUseridTF.getText().equals("") &&
        catalogPasswordTF.getText() !=null && !catalogPasswordTF.getText().equals("") &&
        catalogVerifyTF.getText() !=null && !catalogVerifyTF.getText().equals("") &&
        olapUseridTF.getText() !=null && !olapUseridTF.getText().equals("") &&
        olapPasswordTF.getText() !=null && !olapPasswordTF.getText().equals("") &&
        olapVerifyTF.getText() !=null && !olapVerifyTF.getText().equals(""))
    {
      return true;
    }
    else
    {
      return false;
    }

  }

/**
 * Checks whether passwords are matching correctly
 */

  public boolean verifyPasswords()
  {
      // The OLAP pair is checked first, so when both pairs differ only the OLAP mismatch message
      // appears. Returning false leaves the OK branch with nothing to do, so the dialog stays open
      // for correction.
      if((olapPasswordTF.getText()).equals(olapVerifyTF.getText()))
      {
              
           if((catalogPasswordTF.getText()).equals(catalogVerifyTF.getText()))
             {
              
                 return true;
              
           }
           else
           {
              ErrorHandler.handleMsgs(this, DVWStringPool.get(1623)); 
              return false;
            }
      }
      else
      {
         ErrorHandler.handleMsgs(this, DVWStringPool.get(1624)); 
         return false;
      }
    
  }
/**
 * Handles the check boxes and saves the parameters on OK
 */

  public void actionPerformed(ActionEvent ae)
  {
    new NavTrace(this,"actionPerformed");
    // Selecting delete forces generate on and locks it. Clearing delete unlocks generate but keeps
    // its current selection.
    if(ae.getActionCommand().equals(deleteCommand))
    {
      if(deleteCB.isSelected())
      {
        generateCB.setSelected(true);
        generateCB.setEnabled(false);
      }
      else
        generateCB.setEnabled(true);
    }
    else
    if(ae.getActionCommand().equals(limit1Command))
    {
      // Enabling widens the range to Integer.MAX_VALUE. Disabling keeps the shown value, but save
      // stores 0 because it tests the box, not the spinner.
      if(limit1CB.isSelected())
      {
        limit1SB.setEnabled(true);
        limit1SB.setRange(1, Integer.MAX_VALUE);
      }
      else
        limit1SB.setEnabled(false);
    }
    else
    if(ae.getActionCommand().equals(limit2Command))
    {
      if(limit2CB.isSelected())
      {
        limit2SB.setEnabled(true);
        limit2SB.setRange(1, Integer.MAX_VALUE);
      }
      else
        limit2SB.setEnabled(false);
    }
    else
    if(ae.getActionCommand().equals("OK"))
    {
       // Save walks the same records as setValuesFromStep and writes each field back by order
       // number. The verify fields are never written; only their twins are.
       if(verifyPasswords() == true)
       {
                   DDDBusinessView   step_ddd;
                   DDDAggreFunc   agg_ddd = new DDDAggreFunc();
                   DDDProgParm    parm_ddd = new DDDProgParm();

                   VWRC rc = new VWRC();

                   step_ddd = (DDDBusinessView)(thisStep.getDDDObject());
                   agg_ddd = step_ddd.getAggreFunc(rc);

                   if(rc.hasError())
                   {
      				ErrorHandler.handleError(this,rc);
      				return;
                   }

                   rc = parm_ddd.listFirstByRef(agg_ddd);
                   while(rc.getCode() == 0)
                   {
                      switch(parm_ddd.getOrderNo())
                      {
                         case 1: rc = parm_ddd.setParmData(olapUseridTF.getText());
                                 break;

                         case 2: rc = parm_ddd.setParmData(olapPasswordTF.getText());
                                 break;

                         case 3: rc = parm_ddd.setParmData(catalogUseridTF.getText());
                                 break;

                         case 4: rc = parm_ddd.setParmData(catalogPasswordTF.getText());
                                 break;

                         case 5: rc = parm_ddd.setParmData(catalogNameTF.getText());
                                 break;

                         // Flags are stored as "Y" or "N", which matches the "Y" test on load.
                         case 6: if(generateCB.isSelected() == true)
                                   rc = parm_ddd.setParmData(new String ("Y"));
                                 else
                                   rc = parm_ddd.setParmData(new String ("N"));
                                 break;
                         case 7: if(deleteCB.isSelected() == true)
                                   rc = parm_ddd.setParmData(new String ("Y"));
                                 else
                                   rc = parm_ddd.setParmData(new String ("N"));
                                 break;
                         // An unchecked limit is stored as "0", and the greater-than-zero test on
                         // load turns that back into a cleared box with a disabled spinner.
                         case 8: if(limit1CB.isSelected() == true)
                                   rc = parm_ddd.setParmData(String.valueOf(limit1SB.getValue()));
                                 else
                                   rc = parm_ddd.setParmData(String.valueOf(0));
                                 break;
                         case 9: if(limit2CB.isSelected() == true)
                                   rc = parm_ddd.setParmData(String.valueOf(limit2SB.getValue()));
                                 else
                                   rc = parm_ddd.setParmData(String.valueOf(0));
                                 break;
                      }
                      // Each record is updated right after its data is set. An error from
                      // setParmData or update skips listNext, so rc keeps that error when the loop
                      // condition tests it, and the records before it stay written.
                      if(rc.hasError() == false)
                        rc = parm_ddd.update();
                      if(rc.hasError() == false)
                       rc = parm_ddd.listNext();

                   }
                   // As on load, only 3142 counts as a normal end. Otherwise the error is reported
                   // and the superclass never receives the OK event.
                   if(rc.getCode() != 0 && rc.getCode() != 3142)
                    {
      				ErrorHandler.handleError(this,rc);
                   }
                   else
    	               super.actionPerformed(ae);          // pass off the call to the superclass

		    // Once the passwords matched, the dialog closes whether the save succeeded or an error
		    // was reported.
		    super.close();
      }

     }
    else
      	super.actionPerformed(ae);          // pass off the call to the superclass

  }

/**
 * Document attribute changes need no handling
 * @param de DocumentEvent
 */
  public void changedUpdate(DocumentEvent de)
  {
  }

/**
 * Updates the OK button after text is inserted
 * @param de DocumentEvent
 */
  public void insertUpdate(DocumentEvent de)
  {
    // OK is re-evaluated on every insertion, including text set by the program while loading.
    if(enableOK())
      getButton("OK").setEnabled(true);
    else
      getButton("OK").setEnabled(false);
  }

/**
 * Updates the OK button after text is removed
 * @param de DocumentEvent
 */
  public void removeUpdate(DocumentEvent de)
  {
    // Deleting the last character of any required field disables OK.
    if(enableOK())
      getButton("OK").setEnabled(true);
    else
      getButton("OK").setEnabled(false);
  }
}

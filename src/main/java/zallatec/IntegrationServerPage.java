/*
 * Gathers the settings for exporting selected star schemas: catalog and schema names, a time and
 * an account dimension table, a user ID with a password typed twice, and an error option chosen
 * with radio buttons. The constructor builds the whole form once through makeLayout, and the
 * owning dialog reads the values back through the getters. populateComboBoxes fills both dimension
 * lists from the schemas that parentDialog reports as selected, and comboBoxesPopulated records
 * whether that run got its data without error. missingInfo and passwordsMatch let the dialog check
 * the input, and the document listener methods let it react as the mandatory fields are edited.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.ComboBox;
import common.ErrorHandler;
import common.FixedTextField;
import common.FixedTextPwdField;
import common.SizingMultiLineLabel;
import common.SloshBucketObject;

import elmeria.VWRC;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

import navigator.NavigatorTreeNode;

public class IntegrationServerPage extends CommonPanel
          implements DVWStringPoolValues {

   /**
    * These codes are the only values getOlapErrorOption returns, one for each of the three radio
    * buttons.
    */
   private final String UPDATE_OPTION = "u";
   private final String RETURN_OPTION = "n";
   private final String REPLACE_OPTION = "r";

   private JTextField userIDTF;
   private JTextField schemaNameTF ;
   private JTextField catalogNameTF ;

   private JPasswordField pwdPF;
   private JPasswordField verifyPwdPF;
   
   private ComboBox timeDimensionCB;
   private ComboBox accountDimensionCB;

   private JRadioButton updateRB;
   private JRadioButton returnRB;
   private JRadioButton replaceRB;

   protected ExportStarSchemaDialog parentDialog;

   /**
    * Set to true as soon as populateComboBoxes has read the selected schemas, and set back to
    * false if getting their data resources reported an error.
    */
   protected boolean comboBoxesPopulated = false;

	public IntegrationServerPage(ExportStarSchemaDialog parentDialog) {
        super();
        final CommonTrace ct = CommonTrace.create(this, "IntegrationServerPage(ExportStarSchemaDialog)");
        this.parentDialog = parentDialog;
        makeLayout();
        CommonTrace.exit(ct);
    }


   /**
    * Covers exactly the four fields that missingInfo tests; the schema name field and the combo
    * boxes get no listener, so edits there fire nothing. To detach it, pass the same listener
    * instance to removeMandatoryFieldDocumentListener.
    */
   public void addMandatoryFieldDocumentListener (
               DocumentListener dl ) {
      pwdPF.getDocument().addDocumentListener(dl);
      verifyPwdPF.getDocument().addDocumentListener(dl);
      userIDTF.getDocument().addDocumentListener(dl);
      catalogNameTF.getDocument().addDocumentListener(dl);
   }

   public void removeMandatoryFieldDocumentListener (
               DocumentListener dl ) {
      pwdPF.getDocument().removeDocumentListener(dl);
      verifyPwdPF.getDocument().removeDocumentListener(dl);
      userIDTF.getDocument().removeDocumentListener(dl);
      catalogNameTF.getDocument().removeDocumentListener(dl);
   }

   public void setInitialFocus() {
      CommonTrace ct = CommonTrace.create(this, "setInitialFocus");
      catalogNameTF.requestFocus();
      CommonTrace.exit(ct);
   }


   /**
    * Selecting the whole password lets the user overwrite it by typing, which suits a failed
    * passwordsMatch check; the verify field is left as it is.
    */
   public void setErrorFocus() {
      CommonTrace ct = CommonTrace.create(this, "setErrorFocus");
      pwdPF.requestFocus();
      pwdPF.selectAll();
      CommonTrace.exit(ct);
   }

   public String getCatalogName() {
      return catalogNameTF.getText();
   }

    public String getUserid() {
      return userIDTF.getText();
   }


   /**
    * The char array is copied into a new String, so the result is never null; an empty field gives
    * "".
    */
   public String getPassword() {
      char[] pw = pwdPF.getPassword();
      return new String(pw);
   }

   public String getVerifyPassword() {
      char[] pw = verifyPwdPF.getPassword();
      return new String(pw);
   }

   /**
    * REPLACE_OPTION is the starting value, so a code is returned even if no button were selected.
    * The three buttons share one ButtonGroup and returnRB starts selected, so by default this
    * returns RETURN_OPTION; with updateRB selected it returns UPDATE_OPTION.
    */
   public String getOlapErrorOption() {
      String selection = REPLACE_OPTION;

      if (updateRB.isSelected()) {
         selection = UPDATE_OPTION;
      } else if (returnRB.isSelected()) {
         selection = RETURN_OPTION;
      } else if (replaceRB.isSelected()) {
         selection = REPLACE_OPTION;
      }

      return selection;
   }

   public String getCatalogSchemaName() {
      return schemaNameTF.getText();
   }

   /**
    * The first item is the blank entry that populateComboBoxes always adds, so "" means no table
    * was chosen.
    */
   public String getTimeDimensionTableName() {
      return (String) timeDimensionCB.getSelectedItem();
   }

   public String getAccountDimensionTableName() {
      return (String) accountDimensionCB.getSelectedItem();
   }

   /**
    * The two texts must be equal character for character; two empty fields also count as a match,
    * so it is missingInfo that rejects an empty password.
    */
   public boolean passwordsMatch() {
      final CommonTrace ct = CommonTrace.create(this, "passwordsMatch");
      boolean matches = false;

      String pw1 = getPassword();
      String pw2 = getVerifyPassword();

      if ((pw1 != null) && (pw1.equals(pw2))) {
         matches = true;
      }
      CommonTrace.exit(ct, matches);
      return matches;
   }


	/**
	 * The input fields go in the north panel and the explanatory labels and radio buttons in the
	 * south panel.
	 */
	private void makeLayout() {
      this.setLayout(new BorderLayout());
      this.setBorder(new EmptyBorder(5,5,5,20));
	   this.add(makeNorthPanel(), BorderLayout.NORTH);
      this.add(makeSouthPanel(), BorderLayout.SOUTH);
	}
   
   
   /**
    * Counts how many selected schemas contain each data resource name and keeps only the names
    * whose count equals the number of selected schemas. For example, if schema A has T1 and T2 and
    * schema B has T2 and T3, the counts are T1=1, T2=2 and T3=1, so both lists become "" and T2. A
    * name listed twice within one schema is counted twice.
    */
   protected void populateComboBoxes() {
      final CommonTrace ct = CommonTrace.create(this, "populateComboBoxes");
      
      // Clearing first keeps repeated calls from adding items a second time.
      timeDimensionCB.removeAllItems();
      accountDimensionCB.removeAllItems();
      
      timeDimensionCB.addItem("");
      accountDimensionCB.addItem("");
      
      
      Object[] slotObjArray = parentDialog.getSelectedSchemas();
      comboBoxesPopulated = true;
      Hashtable dimHt = new Hashtable();
      
      // One return code is shared by every getDataResources call, so the check after the loop sees
      // an error raised for any of the schemas; the common names are still added after an error.
      VWRC rc = new VWRC();
      for (int i = 0; i < slotObjArray.length; i++) {
         SloshBucketObject slotObj = (SloshBucketObject) slotObjArray[i];
         NavigatorTreeNode treeNode = 
                    (NavigatorTreeNode) slotObj.getPath().getLastPathComponent();
         // Assumes each selected tree node's model is a StarSchema; any other model makes this
         // cast throw ClassCastException.
         StarSchema schema = (StarSchema) treeNode.getModel();
         
         Vector dimVect = new Vector();
         schema.getDataResources(dimVect, rc);
         
         Enumeration e = dimVect.elements();
         while (e.hasMoreElements()) {
            DataResource dr = (DataResource) e.nextElement();
            Integer count = (Integer) dimHt.get(dr.getName());
            if (count == null) {
               dimHt.put(dr.getName(), new Integer(1));
            } else {
               dimHt.put(dr.getName(), new Integer(count.intValue() + 1));
            }
         }
      }
      
      if (rc.hasError()) {
         CommonTrace.write(ct, (new StringBuffer(
                             "Error retrieving DataResources: ")).append(rc.getCode()).toString());
         ErrorHandler.handleError(this, rc);
         comboBoxesPopulated = false;
      }
      
      // only offer the tables that are present in every selected schema
      Enumeration e = dimHt.keys();
      while (e.hasMoreElements()) {
         Object obj = e.nextElement();
         int count = ((Integer) dimHt.get(obj)).intValue();
         // With no schemas selected the table stays empty, so only the blank entry is offered. The
         // names are added in Hashtable key order, not in schema order.
         if (count == slotObjArray.length) {
            timeDimensionCB.addItem(obj);
            accountDimensionCB.addItem(obj);
         }
      }
      
      CommonTrace.exit(ct);
   }


	/**
	 * Builds seven rows, with a label in grid columns 0 to 1 and its field in columns 2 to 3; the
	 * field's weightx of 10 makes it take up any extra width.
	 */
	private JPanel makeNorthPanel() {
		JPanel np = getPanel() ;
		np.setBorder(new EmptyBorder(5,5,5,5));

		np.setLayout(new GridBagLayout());

      JLabel lbl;
		int currentRow = 0;

      lbl = new JLabel(DVWStringPool.get(1371));
      constrain(np, lbl, 0, currentRow, 2, 1,
		            0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,  
			         5,5,5,5);
		catalogNameTF = new FixedTextField(true);
      constrain(np, catalogNameTF, 2, currentRow, 2, 1,
		            10, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,  
			         5,5,5,5);
		currentRow++;

      lbl = new JLabel(DVWStringPool.get(1372));
      constrain(np, lbl, 0, currentRow, 2, 1,
		            0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,  
			         5,5,5,5);
		schemaNameTF = new FixedTextField(true);
      constrain(np, schemaNameTF, 2, currentRow, 2, 1,
		            10, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,  
			         5,5,5,5);
      currentRow++;
      
      
      lbl = new JLabel(DVWStringPool.get(1413));
      constrain(np, lbl, 0, currentRow, 2, 1,
		            0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,  
			         5,5,5,5);
      timeDimensionCB = new ComboBox();
		constrain(np, timeDimensionCB, 2, currentRow, 2, 1,
		            10, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,  
			         5,5,5,5);
		currentRow++;
      
      
      lbl = new JLabel(DVWStringPool.get(1414));
      constrain(np, lbl, 0, currentRow, 2, 1,
		            0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,  
			         5,5,5,5);
      accountDimensionCB = new ComboBox();
		constrain(np, accountDimensionCB, 2, currentRow, 2, 1,
		            10, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,  
			         5,5,5,5);
		currentRow++;


      lbl = new JLabel(DVWStringPool.get(10));
      constrain(np, lbl, 0, currentRow, 2, 1,
		            0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,  
			         5,5,5,5);
		userIDTF = new FixedTextField(true);
      constrain(np, userIDTF, 2, currentRow, 2, 1,
		            10, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,  
			         5,5,5,5);
		currentRow++;

      lbl = new JLabel(DVWStringPool.get(8));
      constrain(np, lbl, 0, currentRow, 2, 1,
		            0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,  
			         5,5,5,5);
		pwdPF = new FixedTextPwdField(true);
      constrain(np, pwdPF, 2, currentRow, 2, 1,
		            10, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,  
			         5,5,5,5);
      currentRow++;

      lbl = new JLabel(DVWStringPool.get(9));
      constrain(np, lbl, 0, currentRow, 2, 1,
		            0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,  
			         5,5,5,5);
		verifyPwdPF = new FixedTextPwdField(true);
      constrain(np, verifyPwdPF, 2, currentRow, 2, 1,
		            10, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,  
			         5,5,5,5);

      return np;
	} // end makeNorthPanel


	/**
	 * A gridwidth of 0 is GridBagConstraints.REMAINDER, so each label spans the rest of its row.
	 * Each radio button sits in column 1 beside a blank label in column 0, which indents it.
	 */
	private JPanel makeSouthPanel() {
		JPanel np = getPanel() ;
		np.setBorder(new EmptyBorder(5,5,5,5));

		np.setLayout(new GridBagLayout());

      SizingMultiLineLabel lbl;
		int currentRow = 0;

		lbl = new SizingMultiLineLabel(DVWStringPool.get(1373));
      constrain(np, lbl, 0, currentRow, 0, 1,
		            10, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,  
			         5,5,5,5);
		currentRow++;


		lbl = new SizingMultiLineLabel(DVWStringPool.get(1374));
      constrain(np, lbl, 0, currentRow, 0, 1,
		            10, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,  
			         5,5,5,5);
		// Skipping a row index adds no space, because GridBagLayout gives an empty row no height.
		currentRow += 2;

      JLabel rbMargin = new JLabel(" ");
      constrain(np, rbMargin, 0, currentRow, 1, 1,
		            0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,  
			         5,5,5,5);

		updateRB = new JRadioButton(DVWStringPool.get(1375));
      constrain(np, updateRB, 1, currentRow, 0, 1,
		            10, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,  
			         5,5,5,5);
		currentRow++;

      rbMargin = new JLabel(" ");
      constrain(np, rbMargin, 0, currentRow, 1, 1,
		            0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,  
			         5,5,5,5);

		// Selected at start, so the return option is the default until the user picks another.
		returnRB = new JRadioButton(DVWStringPool.get(1376), true);
      constrain(np, returnRB, 1, currentRow, 0, 1,
		            10, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,  
			         5,5,5,5);
		currentRow++;


      rbMargin = new JLabel(" ");
      constrain(np, rbMargin, 0, currentRow, 1, 1,
		            0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,  
			         5,5,5,5);

		replaceRB = new JRadioButton(DVWStringPool.get(1377));
      constrain(np, replaceRB, 1, currentRow, 0, 1,
		            10, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,  
			         5,5,5,5);


      // The group makes the three buttons exclusive, which getOlapErrorOption relies on when it
      // tests them in order.
      ButtonGroup errorRBBuGroup = new ButtonGroup();
      errorRBBuGroup.add(updateRB);
      errorRBBuGroup.add(returnRB);
      errorRBBuGroup.add(replaceRB);

      return np;
	} // end makeSouthPanel


	/**
	 * The integer weights are stored in the double weight fields of GridBagConstraints. Insets are
	 * set only when their sum is positive; otherwise the default zero insets stay. The container
	 * must already use a GridBagLayout or the cast throws ClassCastException, so each panel sets
	 * its layout before the first call.
	 */
	private void constrain(final Container container,
                          final Component component,
                          final int         gridX,
                          final int         gridY,
                          final int         gridWidth,
                          final int         gridHeight,
                          final int         weightX,
                          final int         weightY,
                          final int         anchor,
                          final int         fill,
                          final int         topInset,
                          final int         leftInset,
                          final int         bottomInset,
                          final int         rightInset) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx  = gridX;
		c.gridy  = gridY;

		c.gridwidth  = gridWidth;
		c.gridheight = gridHeight;

		c.weightx    = weightX;
		c.weighty    = weightY;

      c.anchor     = anchor;
   	c.fill       = fill;

		if ((topInset + bottomInset + leftInset + rightInset) > 0) {
			c.insets  = new Insets(topInset, leftInset, bottomInset, rightInset);
		}

   	((GridBagLayout)container.getLayout()).setConstraints(component, c);
	   container.add(component);
	} // end constrain



   /**
    * This method returns a value based on whether all of
    * the required fields have been entered.
    * @return true if a mandatory field is missing or the catalog
    *         name is still the selection placeholder, otherwise false.
    */
   public boolean missingInfo() {
      // The catalog name counts as missing only when it equals the pool string with id 912; it is
      // not tested for being empty. Otherwise input is complete only when the user ID, the
      // password and the verify password are all non-empty. The schema name and the dimension
      // choices are not checked here.
      CommonTrace ct = CommonTrace.create(this, "missingInfo");
      boolean missingInput = false;

      if (catalogNameTF.getText().equals(DVWStringPool.get(912))) {
         missingInput = true;

      } else if ((userIDTF.getText().length() > 0) &&
                 (pwdPF.getPassword().length > 0) &&
                 (verifyPwdPF.getPassword().length > 0)) {
         missingInput = false;
      } else {
         missingInput = true ;
      }
      CommonTrace.exit(ct, missingInput);
      return missingInput;
   } // missingInfo

}

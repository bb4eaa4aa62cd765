/*
 * Builds and runs a Swing dialog that changes the user ID and/or password on the navigator objects
 * passed in, for those that are an AgentSite or an InfoResource. The constructor assembles nested
 * panels and prefills the ID field when exactly one object is selected. Two checkboxes decide
 * which fields are editable; their action commands come back through actionPerformed to setIDField
 * and setPWField. On OK, the password pair must match before each object refreshes its details and
 * receives the new values. A value whose checkbox is cleared is passed as null.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import common.ErrorHandler;

import elmeria.VWRC;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import navigator.NavObject;

// Class implementation =========================================
public class ChangeIDPasswordDialog extends CommonDialog implements ActionListener, DVWStringPoolValues
{
   // a copyright statement
   private static final String copyright_notice =
         "Licensed Materials - Property of Example Corp "
         + "(c) Copyright Example Corp. 1999.  All Rights Reserved. US Government Users"
         + " Restricted Rights - Use, duplication, or  discolsure restricted "
         + "by GSA ADP Schedule Contract with Example Corp.";

   // Fields ======================================================
   protected static final String changeUserIDText = DVWStringPool.get(1731);
   /**
    * Label texts are looked up in the shared string pool by index, once, when the class loads.
    */
   protected static final String changePasswordText = DVWStringPool.get(1733);
   protected static final String userIDText = DVWStringPool.get(1732);
   protected static final String passwordText = DVWStringPool.get(1734);
   protected static final String verifyPasswordText = DVWStringPool.get(1735);

   // panes
   private JPanel dialog, idCheckPane, pwCheckPane, idPane, pwPane, pwLabelPane, pwTextPane,
         idPane1, idPane2, pwPane1, pwLabelPane1, pwLabelPane2, pwTextPane1, pwTextPane2,
         idLabelPane, idLabelPane1, idTextPane, idTextPane1;

   // checkboxes
   private JCheckBox idCheckBox, pwCheckBox;

   // text fields
   private JPasswordField password, verify;
   private JTextField userid;

   // labels
   private JLabel useridLabel, passwordLabel, verifyLabel;

   private ObjectCollection_VW collection;        // OBJECT COLLECTION
   private boolean changesMade = false;            // DID WE MAKE ANY CHANGES?

   // data members
   WarehouseCenter warehouseCenter; // warehouse center
   Warehouse warehouse;            // warehouse
   NavObject[] selectedObjs;       // selected objects
   /**
    * Holds the object currently being handled by the OK loop in actionPerformed.
    */
   NavObject obj;

   // Constructors ================================================
   // Dialog with the given title for changing the ID/password of the selected objects
   public ChangeIDPasswordDialog(WarehouseCenter wc, String title, NavObject[] objs)
   {
      super(wc, title, false, 14L);
      warehouseCenter = wc;
      // Assigned before any field is built because getDefaultUserid, called below, reads
      // selectedObjs.
      selectedObjs = objs;

      dialog = new JPanel();
      idCheckPane = new JPanel();
      pwCheckPane = new JPanel();
      idPane = new JPanel();
      idPane1 = new JPanel();
      idPane2 = new JPanel();
      pwPane = new JPanel();
      pwPane1 = new JPanel();
      pwLabelPane = new JPanel();
      pwLabelPane1 = new JPanel();
      pwLabelPane2 = new JPanel();
      pwTextPane = new JPanel();
      pwTextPane1 = new JPanel();
      pwTextPane2 = new JPanel();
      idLabelPane = new JPanel();
      idLabelPane1 = new JPanel();
      idTextPane = new JPanel();
      idTextPane1 = new JPanel();

      // checkboxes
      idCheckBox = new JCheckBox(changeUserIDText, false);
      idCheckBox.addActionListener(this);
      // These command strings are what actionPerformed compares against to tell the two checkbox
      // clicks apart from button presses.
      idCheckBox.setActionCommand("SetID");
      pwCheckBox = new JCheckBox(changePasswordText, false);
      pwCheckBox.setActionCommand("SetPW");

      // checkbox panel
      idCheckPane.setLayout(new BorderLayout());
      idCheckPane.setBorder(new EmptyBorder(20, 10, 3, 5));
      idCheckPane.add(idCheckBox, BorderLayout.WEST);
      idCheckBox.addActionListener(this);

      pwCheckPane.setLayout(new BorderLayout());
      pwCheckPane.setBorder(new EmptyBorder(20, 10, 3, 5));
      pwCheckPane.add(pwCheckBox, BorderLayout.WEST);
      pwCheckBox.addActionListener(this);

      // labels
      GridLayout oGL = new GridLayout(1, 1);
      idLabelPane.setLayout(oGL);
      idLabelPane1.setLayout(new BorderLayout());
      idLabelPane1.setBorder(new EmptyBorder(3, 10, 10, 5));
      idLabelPane1.add(useridLabel = new JLabel(userIDText));
      idLabelPane.add(idLabelPane1);

      // ----- text fields
      GridLayout pGL = new GridLayout(1, 1);
      idTextPane.setLayout(pGL);
      idTextPane1.setLayout(new BorderLayout());
      idTextPane1.setBorder(new EmptyBorder(3, 10, 10, 5));
      idTextPane1.add(userid = new JTextField("", 20));
      // With one selected AgentSite or InfoResource the field shows that object's current ID;
      // otherwise it opens empty.
      userid.setText(getDefaultUserid());
      idTextPane.add(idTextPane1);
      // Both checkboxes start cleared, so this makes the ID field read-only and dims its label
      // until the box is ticked.
      setIDField();

      // make a labels/text fields panel
      VariableGridLayout idGL = new VariableGridLayout(1, 2);
      idGL.setColumnExpandable(1, 1);
      idGL.setColumnExpandable(2, 2);
      idPane.setLayout(idGL);
      idPane.setBorder(new EmptyBorder(3, 20, 10, 5));
      idPane.add(idLabelPane);
      idPane.add(idTextPane);

      // ----- holds (vertically) the labels
      GridLayout lGL = new GridLayout(2, 1);
      pwLabelPane.setLayout(lGL);
      pwLabelPane1.setLayout(new BorderLayout());
      pwLabelPane1.setBorder(new EmptyBorder(3, 10, 10, 5));
      pwLabelPane1.add(passwordLabel = new JLabel(passwordText));
      pwLabelPane2.setLayout(new BorderLayout());
      pwLabelPane2.setBorder(new EmptyBorder(3, 10, 10, 5));
      pwLabelPane2.add(verifyLabel = new JLabel(verifyPasswordText));
      pwLabelPane.add(pwLabelPane1);
      pwLabelPane.add(pwLabelPane2);

      // ----- text fields
      GridLayout nGL = new GridLayout(2, 1);
      pwTextPane.setLayout(nGL);
      pwTextPane1.setLayout(new BorderLayout());
      pwTextPane1.setBorder(new EmptyBorder(3, 10, 10, 5));
      pwTextPane1.add(password = new JPasswordField("", 8));

      pwTextPane2.setLayout(new BorderLayout());
      pwTextPane2.setBorder(new EmptyBorder(3, 10, 10, 5));
      pwTextPane2.add(verify = new JPasswordField("", 8));

      pwTextPane.add(pwTextPane1);
      pwTextPane.add(pwTextPane2);
      // Runs only after both password fields and their labels exist; with the box cleared it
      // empties and locks them.
      setPWField();

      // make the labels\texts panel
      VariableGridLayout pwGL = new VariableGridLayout(1, 2);
      pwGL.setColumnExpandable(1, 1);
      pwGL.setColumnExpandable(2, 2);
      pwPane.setLayout(pwGL);
      pwPane.setBorder(new EmptyBorder(3, 20, 10, 5));
      pwPane.add(pwLabelPane);
      pwPane.add(pwTextPane);

      // make up the dialog pane
      VariableGridLayout dialogGL = new VariableGridLayout(4, 1);
      dialog.setLayout(dialogGL);
      dialogGL.setRowExpandable(1, 1);
      dialogGL.setRowExpandable(2, 1);
      dialogGL.setRowExpandable(3, 1);
      dialogGL.setRowExpandable(4, 2);
      dialog.add(idCheckPane);
      dialog.add(idPane);
      dialog.add(pwCheckPane);
      dialog.add(pwPane);

      Container client = new JPanel();
      client.setLayout(new BorderLayout());
      // The info line shows the name that the warehouse supplies for the info area.
      setInfoLineText(warehouseCenter.getWarehouse().getNameForInfoArea());
      client.add("Center", dialog);
      setClient(client);
      setClient(client);
      // Sends the dialog buttons, including OK, into actionPerformed alongside the checkbox
      // commands.
      addButtonsActionListener(this);
      pack();
      userid.requestFocus();
      setVisible(true);
   }

   /** ACTION PERFORMED **/
   public void actionPerformed(ActionEvent e)
   {
      // A fresh return code; it is replaced by each changeIDPassword call in the loop below.
      VWRC rc = new VWRC();

      if (e.getActionCommand().equals("OK"))
      {
         // On a mismatch nothing is changed: passwordVerifies has already shown the message and
         // cleared both fields, and the dialog stays open.
         if (passwordVerifies())
         {
            for (int i = 0; i < selectedObjs.length; i++)
            {
               obj = selectedObjs[i];
               // Each object reloads its details and then receives the ID and password; either
               // argument is null when its checkbox is cleared.
               if (obj instanceof AgentSite)
               {
                  ((AgentSite)obj).refreshDetails();
                  rc = ((AgentSite)obj).changeIDPassword(getUserid(), getPassword());
               }
               else if (obj instanceof InfoResource)
               {
                  ((InfoResource)obj).refreshDetails();
                  rc = ((InfoResource)obj).changeIDPassword(getUserid(), getPassword());
               }

               // A non-zero code is reported through the error handler; a zero code closes the
               // dialog.
               if (rc.getCode() != 0)
               {
                  ErrorHandler.handleError(null, rc);
               }
               else
               {
                  super.close();
               }
            }
            // After the loop, OK is also handed to the base dialog.
            super.actionPerformed(e);
         }
      }

      // just clicked the Change ID checkbox
      else if (e.getActionCommand().equals("SetID"))
      {
         setIDField();
      }

      else if (e.getActionCommand().equals("SetPW"))
      {
         setPWField();
      }
      else
      {
         // Any command not handled above goes to the base dialog.
         super.actionPerformed(e);
      }
   }

   /** GET THE USERID **/
   public String getUserid()
   {
      // A cleared checkbox yields null, which is what the change calls receive as the ID.
      if (idCheckBox.isSelected())
      {
         return userid.getText();
      }
      return null;
   }

   public String getDefaultUserid()
   {
      // Starts empty, so with zero or several selected objects, or a single one of another type,
      // the ID field opens blank.
      String uid = new String("");
      if (selectedObjs.length == 1)
      {
         NavObject obj = selectedObjs[0];
         if (obj instanceof AgentSite)
         {
            uid = ((AgentSite)obj).getUserid();
         }
         else if (obj instanceof InfoResource)
         {
            uid = ((InfoResource)obj).getUserid();
         }
      }
      return uid;
   }

   /** IF PASSWORD CHECKBOX IS SELECTED CHECK IF PASSWORD VERIFIES **/
   public boolean passwordVerifies()
   {
      boolean verifies = true;            // DO THEY VALIDATE
      // IF CHECKBOX SELECTED COMPARE PASSWORDS
      if (pwCheckBox.isSelected())
      {
         // getPassword is non-null here because the box is checked. Two empty fields compare equal
         // and pass; "abc" against "abd" fails.
         verifies = getPassword().equals(getVerify());
         if (verifies == false)
         {
            // Shows the mismatch message from the string pool, then both fields are emptied so the
            // user types them again.
            ErrorHandler.handleMsgs(this, DVWStringPool.get(1736));
            password.setText("");
            verify.setText("");
         }
      }
      return verifies;
   }

   /** GET THE PASSWORD FROM THE PASSWORD FIELDS **/
   public String getPassword()
   {
      if (pwCheckBox.isSelected())
      {
         // Builds a String from the char array that the password field returns.
         return String.copyValueOf(password.getPassword());
      }
      return null;
   }

   /** GET THE VERIFY PASSWORD **/
   public String getVerify()
   {
      // Unlike getPassword, this reads the field whatever the checkbox state.
      return String.copyValueOf(verify.getPassword());
   }

   /**
    * Empty body: this dialog has no button state to update.
    */
   public void setButtonState()
   {
   }

   /** ENABLE/DISABLE THE ID FIELD **/
   public void setIDField()
   {
      // The field is made read-only rather than disabled, so its text, including any prefilled ID,
      // stays visible.
      userid.setEditable(idCheckBox.isSelected());
      useridLabel.setEnabled(idCheckBox.isSelected());
   }

   /** ENABLE/DISABLE THE PASSWORD/VERIFY FIELDS **/
   public void setPWField()
   {
      // Clearing the box erases both entries, so ticking it again starts from empty fields.
      if (!pwCheckBox.isSelected())
      {
         password.setText("");
         verify.setText("");
      }
      password.setEditable(pwCheckBox.isSelected());
      verify.setEditable(pwCheckBox.isSelected());

      passwordLabel.setEnabled(pwCheckBox.isSelected());
      verifyLabel.setEnabled(pwCheckBox.isSelected());
   }
}

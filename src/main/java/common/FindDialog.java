/*
 * Shows a find prompt that collects a search string and a case-sensitivity choice and passes them
 * to a FindInterface owner. Construction builds nested panels, seeds the text field and checkbox
 * from the owner, registers listeners and shows the dialog at once. Text edits enable the OK
 * button only while the field is non-empty. OK or Enter hides the dialog and calls the owner's
 * find, showing the dialog again when that returns -1. Closing sends a synthetic WINDOW_CLOSING
 * event, so OK and Cancel both end in windowClosing, which hides and disposes the dialog.
 */
package common;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;

public class FindDialog extends CommonDialog implements DocumentListener
{
   /**
    * The search target: read by init for the starting text and case flag, and called on every
    * search and every checkbox toggle.
    */
   private FindInterface findOwner;
   private JCheckBox checkbox = new JCheckBox(NavStringPool.get(484));

   private AssistField textField = new AssistField(false,
                                                   "                    ",
                                                   1);

   private boolean textChanged = false;

   /**
    * Set only in find(), so getFindString returns null until a search has run.
    */
   private String findString;
   private boolean checkboxState;

   private JPanel dlgPanel;


   public FindDialog(JFrame frame, FindInterface owner)
   {
      super(frame,
            NavStringPool.get(259),
            true,
            "cfind01",
            "",
            null,
            14L);
      findOwner = owner;
      init();
   }


   /**
    * Same as the frame constructor, but takes the parent frame from another dialog and records
    * that dialog as parent before init shows this one.
    */
   public FindDialog(CommonDialog dialog, FindInterface owner)
   {
      super(dialog.getParentFrame(),
            NavStringPool.get(259),
            true,
            "cfind01",
            "",
            null,
            14L);
      findOwner = owner;
      setParentDialog(dialog);
      init();
   }

   private void init()
   {
      makeLayout();

      // The text is set before the document listener is attached, so seeding it does not run
      // insertUpdate.
      textField.setText(findOwner.getFindString());
      textField.requestFocus();
      checkbox.addActionListener(this);
      checkbox.setSelected(findOwner.getCaseSensitive());
      textField.getDocument().addDocumentListener(this);
      addButtonsActionListener(this);
      getRootPane().setDefaultButton(getButton(2L));
      pack();
      setSize(getPreferredSize());
      // init ends by showing the dialog, so constructing one also displays it.
      setVisible(true);
   }


   private void makeLayout()
   {
      JPanel panel = getPanel();
      makeMainPanel(panel);
      setClient(panel);

      checkbox.setMnemonic(NavStringPool.getMnemonicCode(484));
   }

   /**
    * Each builder fills the panel it is given and returns it, with children from fresh getPanel()
    * calls: a label on the west, the text field in the centre, an empty label on the east, and the
    * checkbox in a row below.
    */
   private JPanel makeMainPanel(JPanel panel)
   {
      panel.setLayout(new BorderLayout(0, 0));
      panel.setBorder(new EmptyBorder(6, 6, 6, 6));

      panel.add(BorderLayout.NORTH, makeControlsPanel(getPanel()));
      return panel;
   }

   private JPanel makeControlsPanel(JPanel panel)
   {
      panel.setLayout(new BorderLayout(0, 0));
      panel.add(BorderLayout.NORTH, makeControlsN(getPanel()));
      panel.add(BorderLayout.SOUTH, makeControlsS(getPanel()));

      // those are the only panels in the contols sub-layout
      return panel;
   }

   private JPanel makeControlsN(JPanel panel)
   {
      panel.setLayout(new BorderLayout(0, 0));
      panel.add(BorderLayout.WEST,   makeControlLabelsW(getPanel()));
      panel.add(BorderLayout.CENTER, makeControlFields(getPanel()));
      panel.add(BorderLayout.EAST,   makeControlLabelsE(getPanel()));

      // those are the only panels in this sub-layout
      return panel;
   }

   private JPanel makeControlLabelsW(JPanel panel)
   {
      panel.setLayout(new GridLayout(1, 1, 0, 0));
      panel.add(new JLabel(NavStringPool.get(483)));

      return panel;
   }

   private JPanel makeControlFields(JPanel panel)
   {
      panel.setLayout(new GridLayout(1, 1, 0, 0));
      panel.setBorder(new EmptyBorder(6, 6, 6, 6));

      panel.add(textField);

      return panel;
   }

   private JPanel makeControlLabelsE(JPanel panel)
   {
      panel.setLayout(new GridLayout(1, 1, 0, 0));

      panel.add(new JLabel());

      return panel;
   }

   private JPanel makeControlsS(JPanel panel)
   {
      panel.setLayout(new BorderLayout(0, 0));
      panel.setBorder(new EmptyBorder(6, 6, 6, 6));
      panel.add(BorderLayout.WEST, makeSCB(new JPanel()));

      return panel;
   }

   private JPanel makeSCB(JPanel panel)
   {
      panel.setLayout(new GridLayout(1, 1, 0, 0));
      panel.add(checkbox);

      return panel;
   }

   public String getFindString()
   {
      return(findString);
   }

   public boolean getCheckboxState()
   {
      return(checkbox.isSelected());
   }


   /**
    * Enter runs the same search as OK but does not call shutdown afterwards, and reports the key
    * as handled.
    */
   public boolean processEnterKey()
   {
      find();
      return(true);
   }

   /**
    * Hides before searching. A disabled OK means the field is empty, so no search runs and the
    * dialog stays hidden. A result of -1 shows the dialog again, with the old text selected by
    * setVisible.
    */
   private void find()
   {
      // hide the dialog, just
      setVisible(false);

      if (getButton("OK").isEnabled())
      {
         findString = textField.getText();
         if (findOwner.find(findString, checkbox.isSelected()) == -1)
            setVisible(true);
      }
   }


   /**
    * OK searches and then closes whatever find returned. The checkbox branch flips the owner's
    * flag instead of reading the checkbox; the two stay in step because init seeded the checkbox
    * from that flag. Unmatched events go to CommonDialog.
    */
   public void actionPerformed(ActionEvent event)
   {
      if (event.getActionCommand() == "OK")
      {
         find();
         shutdown();
         return;
      }
      if (event.getActionCommand() == "Cancel")
      {
         shutdown();
         return;
      }
      if (event.getActionCommand() == "Help")
      {
         showHelp();
         return;
      }
      if (event.getSource() == checkbox)
      {
         findOwner.setCaseSensitive(!findOwner.getCaseSensitive());
         return;
      }
      super.actionPerformed(event);
   }



   // DocumentListener implementation

   public void changedUpdate(DocumentEvent event)
   {
      // Prints a stack trace for any attribute change on the field's document and does nothing
      // else.
      Exception ex = new Exception("this method should never be called");
      ex.printStackTrace();
   }

   /**
    * Runs on each insertion into the field's document. For example, typing one character into an
    * empty field enables OK. removeUpdate reuses this method, so deleting the last character
    * disables OK.
    */
   public void insertUpdate(DocumentEvent event)
   {
      if (event.getDocument() == textField.getDocument())
      {
         if ("".equals(textField.getText()))
         {
            setButtons(false);
            return;
         }
         setButtons(true);
      }
   }

   public void removeUpdate(DocumentEvent event)
   {
      insertUpdate(event);
   }

   private void setButtons(boolean enable)
   {
      if (enable)
         getButton("OK").setEnabled(true);
      else
         getButton("OK").setEnabled(false);
   }


   /**
    * Receives shutdown's synthetic event: runs the base handling, then hides and disposes the
    * dialog, with entry and exit traced.
    */
   public void windowClosing(WindowEvent event)
   {
      CommonTrace trace = new NavTrace(this, "windowClosing");
      super.windowClosing(event);
      setVisible(false);
      dispose();
      trace.x();
   }
   /**
    * OK and Cancel use the same close path as the window's own close control.
    */
   private void shutdown()
   {
      dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
   }
   /**
    * Disposes the dialog on collection and ignores any failure from the superclass finalizer.
    */
   public void finalize()
   {
      try
      {
         super.finalize();
      }
      catch (Throwable t) {}
      dispose();
   }

   /**
    * Each time the dialog is shown, the field gets focus with all its text selected, so typing
    * replaces the previous search string.
    */
   public void setVisible(boolean visible)
   {
      if (visible)
      {
         textField.requestFocus();
         textField.selectAll();
      }
      super.setVisible(visible);
   }

}

/*
 * Builds the two inputs of a reorganization, a temporary table space and an index, in one of two
 * forms chosen once by the constructor's mode: text fields for mode 1 and combo boxes for any
 * other mode. The populate and getter methods work on whichever form exists and do nothing, or
 * fall back to "", for the other, so callers need not check the mode. shutDown drops all four
 * references, after which both getters return "" in every mode.
 */
package common;

import com.ibm.db2.tools.common.CommonPanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;

/**
 * The choices of a table reorganization: the temporary table space to reorganize in and the
 * index to order the rows by. In a warehouse step (mode 1) both are typed into text fields; on a
 * table of the navigator they are picked from the table's temporary table spaces and indexes,
 * whose first entry, a blank, means none.
 */
public class ReorgTablePanel extends CommonPanel
{
   /** the temporary table space field of mode 1 */
   public FixedTextField tempSpaceField;
   /** the index field of mode 1 */
   public FixedTextField indexField;

   private JComboBox tempSpaceCB;
   private JComboBox indexCB;
   private int mode;

   /**
    * @param mode the mode of the table (DB2UDBTableUtilityInfoInterface.getMode)
    */
   public ReorgTablePanel(int mode)
   {
      super("", "");
      // The mode is kept because selected uses it to decide between field and box.
      this.mode = mode;
      setLayout(new BorderLayout(5, 5));
      setBorder(new EmptyBorder(8, 8, 8, 8));

      JPanel labels = new JPanel(new GridLayout(2, 1, 5, 5));
      JPanel fields = new JPanel(new GridLayout(2, 1, 5, 5));
      labels.add(new JLabel(NavStringPool.get(99)));   // table space
      labels.add(new JLabel(NavStringPool.get(16)));   // index
      if (mode == 1)
      {
         fields.add(tempSpaceField = new FixedTextField(true, 18));
         fields.add(indexField = new FixedTextField(true, 257));
      }
      else
      {
         fields.add(tempSpaceCB = new JComboBox());
         fields.add(indexCB = new JComboBox());
         // Each combo box starts with a single blank; selected trims it to "", so choosing it
         // means none.
         tempSpaceCB.addItem(" ");
         indexCB.addItem(" ");
      }
      add(BorderLayout.WEST, labels);
      add(BorderLayout.CENTER, fields);
   }

   /** Offers the names of the temporary table spaces (null offers none). */
   public void populateTablespaces(Vector names)
   {
      // Names are appended after the existing items, so a second call adds duplicates. In mode 1
      // the box is null and nothing happens.
      fill(tempSpaceCB, names);
   }

   /** Offers the qualified names of the table's indexes (null offers none). */
   public void populateIndexes(Vector names)
   {
      fill(indexCB, names);
   }

   public void populateTablespaceField(String name)
   {
      // Null becomes empty text. In combo-box mode there is no field, so the call is ignored.
      if (tempSpaceField != null)
         tempSpaceField.setText(name == null ? "" : name);
   }

   public void populateIndexField(String name)
   {
      if (indexField != null)
         indexField.setText(name == null ? "" : name);
   }

   /** Tells the listener of every change of the two fields of mode 1. */
   public void addTFDocumentListener(DocumentListener l)
   {
      // Only tempSpaceField is checked, because both fields are created together in mode 1 and
      // cleared together in shutDown.
      if (tempSpaceField != null)
      {
         tempSpaceField.getDocument().addDocumentListener(l);
         indexField.getDocument().addDocumentListener(l);
      }
   }

   /** The table space chosen, "" for none. */
   public String getSelectedTablespace()
   {
      return selected(tempSpaceField, tempSpaceCB);
   }

   /** The index chosen, "" for none. */
   public String getSelectedIndex()
   {
      return selected(indexField, indexCB);
   }

   public boolean shutDown()
   {
      tempSpaceCB = null;
      indexCB = null;
      tempSpaceField = null;
      indexField = null;
      // Always returns true.
      return true;
   }

   private static void fill(JComboBox box, Vector names)
   {
      if (box == null || names == null)
         return;
      for (int i = 0; i < names.size(); i++)
         box.addItem(names.elementAt(i));
   }

   private String selected(FixedTextField field, JComboBox box)
   {
      // Field text is returned untrimmed, while a combo item is trimmed, so the blank first item
      // gives "".
      if (mode == 1 && field != null)
         return field.getText();
      if (box == null || box.getSelectedItem() == null)
         return "";
      return box.getSelectedItem().toString().trim();
   }
}

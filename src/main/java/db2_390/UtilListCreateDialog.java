/*
 * Runs the dialog that defines a utility list: a name, a comment and an ordered table of
 * UtilityListElement rows. The constructor's mode decides the source: a folder for create, or an
 * existing list whose elements are refreshed and then either shared for properties or cloned for
 * like. Rows change through UtilListElementAddDlg, which receives this dialog, and through the
 * remove and move buttons; each edit sets elementsChanged and reruns updateEnablement. OK builds
 * the list with getList and runs create or alter on a CommandThread, adding a created list to the
 * folder only on success.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.ErrorHandler;
import common.ObjectDataContainer;
import common.ObjectDataContainerModel;
import common.Retryable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavObject;
import navigator.NavTrace;

/**
 * Creates a utility list (mode 0, from the lists folder), shows and changes its properties
 * (mode 1: comment and elements) or creates a list like another one (mode 2). The elements are
 * added and changed through UtilListElementAddDlg; OK writes DSNACC.UTLIST / UTLISTE through
 * UtilityList.create or alter.
 */
public class UtilListCreateDialog extends CommonDialog390
implements DocumentListener, ListSelectionListener, D390StringPoolValues, D391StringPoolValues
{
   /**
    * Any mode other than MODE_CREATE is treated as having a source list.
    */
   public static final int MODE_CREATE = 0;
   public static final int MODE_PROPERTIES = 1;
   public static final int MODE_LIKE = 2;

   protected int mode;
   protected Subsystem subsystem;
   /**
    * Folder that receives a newly created list; it stays null when a source list's parent is not a
    * folder, and then nothing is added.
    */
   protected ObjectCollection_390 folder;
   /** The list shown (properties) or copied (like). */
   protected UtilityList source;
   /**
    * The source's comment trimmed at load time, compared in the OK handler to tell whether the
    * comment changed.
    */
   protected String origComment = "";
   /**
    * Holds any error from refreshing the source's elements; a fresh Context when creating.
    */
   protected Context context;

   protected JTextField nameTF;
   protected JTextField commentTF;
   protected ObjectDataContainer table;
   protected ObjectDataContainerModel model;
   protected JButton addBtn;
   protected JButton changeBtn;
   protected JButton removeBtn;
   protected JButton upBtn;
   protected JButton downBtn;
   /**
    * Set by any add, change, remove or move, and passed to alter as the elements-changed flag.
    */
   protected boolean elementsChanged;

   public UtilListCreateDialog(JFrame frame, NavObject obj, String title, int mode)
   {
      super(frame, title, false, OK_BUTTON | CANCEL_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "UtilListCreateDialog()");
      this.mode = mode;
      context = new Context(this);
      Vector elements = new Vector();
      if (mode == MODE_CREATE)
      {
         folder = (ObjectCollection_390) obj;
         subsystem = folder.getSubsystem();
      }
      else
      {
         source = (UtilityList) obj;
         subsystem = source.getSubsystem();
         if (source.getParentTreeObject() instanceof ObjectCollection_390)
            folder = (ObjectCollection_390) source.getParentTreeObject();
         // Refreshes the source's elements before reading them; any error is kept and reported
         // once the dialog is built.
         context = source.refreshElements(this);
         if (source.getComment() != null)
            origComment = source.getComment().trim();
         Vector v = source.getListElements();
         if (v != null)
            for (int i = 0; i < v.size(); i++)
               elements.addElement(mode == MODE_LIKE ? ((UtilityListElement) v.elementAt(i)).clone()
                                                     : v.elementAt(i));
      }
      setHelpPanelID(HelpId390.genId((short) 1, subsystem.getDB2Version()));
      buildClient(elements);
      addButtonsActionListener(this);
      setDefaultButton(OK_BUTTON);
      updateEnablement();
      pack();
      // Refresh errors are reported only after the dialog is laid out.
      if (context.hasError())
         ErrorHandler.handleError(this, context);
      trace.x();
   }

   protected void buildClient(Vector elements)
   {
      nameTF = new JTextField(18);
      commentTF = new JTextField(40);
      commentTF.setText(origComment);
      // An existing list's name cannot change; in like mode the name starts empty, so OK stays off
      // until one is typed.
      if (mode == MODE_PROPERTIES)
      {
         nameTF.setText(source.getName());
         nameTF.setEditable(false);
      }
      // Only the name is listened to, because OK depends on the name and the row count but not on
      // the comment.
      nameTF.getDocument().addDocumentListener(this);
      JPanel labels = new JPanel(new GridLayout(2, 1, 5, 5));
      JPanel fields = new JPanel(new GridLayout(2, 1, 5, 5));
      labels.add(label(958, nameTF));
      labels.add(label(960, commentTF));
      fields.add(nameTF);
      fields.add(commentTF);
      JPanel top = new JPanel(new BorderLayout(5, 0));
      top.add(labels, BorderLayout.WEST);
      top.add(fields, BorderLayout.CENTER);

      table = new ObjectDataContainer();
      table.setProfileKey("d390UtilListCreateDialog");
      // The column definitions come from an element that belongs to no list.
      model = new ObjectDataContainerModel(elements, new UtilityListElement((UtilityList) null).getColumns(null));
      table.setModel(model);
      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      table.getSelectionModel().addListSelectionListener(this);
      // Sizes the viewport to show about eight rows.
      table.setPreferredScrollableViewportSize(new Dimension(520, 8 * table.getRowHeight()));
      JScrollPane scroll = new JScrollPane(table);

      addBtn = button(D390StringPool.get(0));
      changeBtn = button(D390StringPool.get(2));
      removeBtn = button(D390StringPool.get(3));
      upBtn = button(D391StringPool.get(977));
      downBtn = button(D391StringPool.get(978));
      JPanel buttons = new JPanel(new GridLayout(5, 1, 0, 5));
      buttons.add(addBtn);
      buttons.add(changeBtn);
      buttons.add(removeBtn);
      buttons.add(upBtn);
      buttons.add(downBtn);

      JPanel list = new JPanel(new BorderLayout(5, 5));
      list.add(new JLabel(D391StringPool.get(976)), BorderLayout.NORTH);
      list.add(CMDef.giveTableWhiteBackground(scroll, table), BorderLayout.CENTER);
      list.add(CMDef.pinBorderPaneNW(buttons), BorderLayout.EAST);

      JPanel client = new JPanel(new BorderLayout(0, 10));
      client.add(top, BorderLayout.NORTH);
      client.add(list, BorderLayout.CENTER);
      client.setBorder(new EmptyBorder(5, 5, 5, 5));
      setClient(client);
   }

   private JLabel label(int key, JTextField field)
   {
      JLabel l = new JLabel(D391StringPool.get(key));
      l.setDisplayedMnemonic(D391StringPool.getMnemonic(key));
      l.setLabelFor(field);
      return l;
   }

   private JButton button(String text)
   {
      JButton b = new JButton(text);
      b.addActionListener(this);
      return b;
   }

   public Subsystem getSubsystem()
   {
      return subsystem;
   }

   /** The name of the list being defined, upper case unless delimited. */
   public String getListName()
   {
      String name = nameTF.getText().trim();
      // A name starting with a double quote is kept exactly as typed; any other is upper-cased, so
      // abc becomes ABC.
      return name.startsWith("\"") ? name : name.toUpperCase();
   }

   /** The element of the selected row (UtilListElementAddDlg changes it). */
   public UtilityListElement getSelectedObject()
   {
      int row = table.getSelectedRow();
      // Null when no row is selected.
      return row < 0 ? null : (UtilityListElement) table.getObjectAt(row);
   }

   public void addRow(UtilityListElement element)
   {
      table.addRow(element);
      elementsChanged = true;
      updateEnablement();
   }

   public void changeRow(UtilityListElement element)
   {
      table.chgRow(element);
      elementsChanged = true;
      updateEnablement();
   }

   protected void updateEnablement()
   {
      int row = table.getSelectedRow();
      changeBtn.setEnabled(row >= 0);
      removeBtn.setEnabled(row >= 0);
      // Up needs a row above and down a row below; with three rows and the last (index 2)
      // selected, down is off because 2 is not less than 2. OK needs a name and at least one
      // element.
      upBtn.setEnabled(row > 0);
      downBtn.setEnabled(row >= 0 && row < model.getRowCount() - 1);
      enableButton(OK_BUTTON, getListName().length() > 0 && model.getRowCount() > 0);
   }

   /** The list with the name, comment and elements of the dialog. */
   protected UtilityList getList()
   {
      // Copies the table's rows into a new vector, so the list does not share the model's
      // collection.
      Vector elements = new Vector(model.getObjects());
      UtilityList list;
      // Properties mode updates the source in place; the other modes build a new list with the
      // upper-cased or quoted name and the trimmed comment.
      if (mode == MODE_PROPERTIES)
      {
         list = source;
         list.setComment(commentTF.getText());
         list.setListElements(elements);
      }
      else
         list = new UtilityList(subsystem, getListName(), commentTF.getText().trim(), elements);
      // Points every element at the list that now owns it, which also re-points clones copied from
      // the source in like mode.
      for (int i = 0; i < elements.size(); i++)
         ((UtilityListElement) elements.elementAt(i)).setList(list);
      return list;
   }

   public void actionPerformed(ActionEvent e)
   {
      Object src = e.getSource();
      if (src == addBtn)
         new UtilListElementAddDlg(this);
      else if (src == changeBtn)
         new UtilListElementAddDlg(this, true);
      else if (src == removeBtn)
      {
         table.removeRow(changeBtn, removeBtn);
         elementsChanged = true;
      }
      else if (src == upBtn)
      {
         table.upRow();
         elementsChanged = true;
      }
      else if (src == downBtn)
      {
         table.downRow();
         elementsChanged = true;
      }
      else if ("OK".equals(e.getActionCommand()))
      {
         // All values are read on the event thread and captured in finals before the command
         // thread runs.
         final UtilityList list = getList();
         // Compares the trimmed text with the trimmed original, so whitespace-only edits do not
         // count as a change.
         final boolean commentChanged = !commentTF.getText().trim().equals(origComment);
         final boolean changed = elementsChanged;
         final Retryable r = this;
         DefaultCTListener l = new DefaultCTListener(this, true);
         CommandThread t = new CommandThread(l, this)
         {
            protected void command()
            {
               Context c;
               if (mode == MODE_PROPERTIES)
                  c = list.alter(r, commentChanged, changed);
               else
               {
                  c = list.create(r);
                  // The new list joins the folder only when create reports no error and a folder
                  // is known.
                  if (!c.hasError() && folder != null)
                     folder.add(list);
               }
               handleReturn(c);
            }
         };
         t.setProgressMsg(D391StringPool.get(979), D391StringPool.get(997));
         t.start();
         // Returns before updateEnablement, because the work finishes on the thread and its result
         // goes through handleReturn.
         return;
      }
      else
      {
         super.actionPerformed(e);
         return;
      }
      // Reached after the add, change, remove and move buttons, so the row buttons and OK reflect
      // the new selection and row count.
      updateEnablement();
   }

   public void valueChanged(ListSelectionEvent e)
   {
      updateEnablement();
   }

   public void insertUpdate(DocumentEvent e)
   {
      updateEnablement();
   }

   public void removeUpdate(DocumentEvent e)
   {
      updateEnablement();
   }

   /**
    * Attribute changes leave the name text as it was, so nothing is rechecked.
    */
   public void changedUpdate(DocumentEvent e)
   {
   }
}

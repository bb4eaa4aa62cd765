/*
 * Builds a utility procedure as an ordered list of elements and saves it. The constructor picks
 * the procedure to work on by mode: a new empty one for create, the source itself for properties,
 * and a new one holding clones of the source's elements for like. Child dialogs call back through
 * getUtilProcedure, getSubsystem, addRow and changeRow. Every edit of the list sets
 * elementsChanged and reruns updateEnablement, which enables OK and Statement from the name field
 * and the row count. OK runs create or alter on a CommandThread, and a successful create is added
 * to the folder when one is known.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CMObjectSerialization;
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
import java.util.Hashtable;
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
 * Creates a utility procedure (mode 0, from the procedures folder), shows and changes its
 * properties (mode 1) or creates a procedure like another (mode 2). Each element is a utility on
 * a utility list; Add goes through UtilProcElementAddDlg, Change reopens the list utility dialog
 * with the options the element was saved with. Statement shows the statements of the elements,
 * OK writes DSNACC.UTPROC / UTPROCE / UTPROCET through UtilityProcedure.create or alter.
 */
public class UtilProcCreateDialog extends CommonDialog390
implements DocumentListener, ListSelectionListener, D390StringPoolValues, D391StringPoolValues
{
   public static final int MODE_CREATE = 0;
   public static final int MODE_PROPERTIES = 1;
   public static final int MODE_LIKE = 2;

   /**
    * One of the MODE_ constants; the constructor only tests for MODE_CREATE and MODE_LIKE, and OK
    * only for MODE_PROPERTIES, so like mode otherwise behaves as create.
    */
   protected int mode;
   protected Subsystem subsystem;
   /**
    * Stays null when the source's parent is not an ObjectCollection_390; a procedure created then
    * is not added to any folder.
    */
   protected ObjectCollection_390 folder;
   /** The procedure shown (properties) or copied (like). */
   protected UtilityProcedure source;
   /** The procedure the elements are built for. */
   protected UtilityProcedure utilProc;
   /**
    * Trimmed comment of the source, empty in create mode; OK compares it with the trimmed field to
    * compute commentChanged.
    */
   protected String origComment = "";
   /**
    * Replaced by the result of refreshElements in properties and like mode, so read errors are
    * kept here rather than shown.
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
    * Starts false and is set by any add, change, remove or move; OK passes it to alter.
    */
   protected boolean elementsChanged;

   public UtilProcCreateDialog(JFrame frame, NavObject obj, String title, int mode)
   {
      super(frame, title, false, OK_BUTTON | STATEMENT_BUTTON | CANCEL_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "UtilProcCreateDialog()");
      this.mode = mode;
      context = new Context(this);
      Vector elements = new Vector();
      if (mode == MODE_CREATE)
      {
         folder = (ObjectCollection_390) obj;
         subsystem = folder.getSubsystem();
         utilProc = new UtilityProcedure(subsystem, "");
      }
      else
      {
         source = (UtilityProcedure) obj;
         subsystem = source.getSubsystem();
         if (source.getParentTreeObject() instanceof ObjectCollection_390)
            folder = (ObjectCollection_390) source.getParentTreeObject();
         // Must run before getProcElements below so the element list is read fresh from the host.
         context = source.refreshElements(this);
         if (source.getComment() != null)
            origComment = source.getComment().trim();
         // In properties mode the table rows are the source's own element objects, so later
         // changes act on them directly.
         utilProc = (mode == MODE_PROPERTIES) ? source : new UtilityProcedure(subsystem, "");
         Vector v = source.getProcElements();
         if (v != null)
            for (int i = 0; i < v.size(); i++)
            {
               UtilityProcElement element = (UtilityProcElement) v.elementAt(i);
               if (mode == MODE_LIKE)
               {
                  // Cloning keeps setUtilityProcedure from re-parenting the source's elements to
                  // the new procedure.
                  element = (UtilityProcElement) element.clone();
                  element.setUtilityProcedure(utilProc);
               }
               elements.addElement(element);
            }
      }
      setHelpPanelID(HelpId390.genId((short) 1, subsystem.getDB2Version()));
      buildClient(elements);
      addButtonsActionListener(this);
      setDefaultButton(OK_BUTTON);
      // In create and like mode the name is empty, so OK starts disabled until a name is typed.
      updateEnablement();
      pack();
      trace.x();
   }

   protected void buildClient(Vector elements)
   {
      nameTF = new JTextField(18);
      commentTF = new JTextField(40);
      commentTF.setText(origComment);
      if (mode == MODE_PROPERTIES)
      {
         // The name is set before the document listener is added, because updateEnablement would
         // otherwise run while table and model are still null.
         nameTF.setText(source.getName());
         nameTF.setEditable(false);
      }
      // Only the name field is listened to; edits of the comment never change enablement.
      nameTF.getDocument().addDocumentListener(this);
      JPanel labels = new JPanel(new GridLayout(2, 1, 5, 5));
      JPanel fields = new JPanel(new GridLayout(2, 1, 5, 5));
      labels.add(label(1134, nameTF));
      labels.add(label(1135, commentTF));
      fields.add(nameTF);
      fields.add(commentTF);
      JPanel top = new JPanel(new BorderLayout(5, 0));
      top.add(labels, BorderLayout.WEST);
      top.add(fields, BorderLayout.CENTER);

      table = new ObjectDataContainer();
      table.setProfileKey("d390UtilProcCreateDialog");
      // Column definitions are taken from a UtilityProcElement built with a null procedure.
      model = new ObjectDataContainerModel(elements, new UtilityProcElement(null).getColumns(null));
      table.setModel(model);
      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      table.getSelectionModel().addListSelectionListener(this);
      // The viewport is sized to show eight rows.
      table.setPreferredScrollableViewportSize(new Dimension(560, 8 * table.getRowHeight()));
      JScrollPane scroll = new JScrollPane(table);

      addBtn = button(D390StringPool.get(0));
      changeBtn = button(D390StringPool.get(2));
      removeBtn = button(D390StringPool.get(3));
      upBtn = button(D391StringPool.get(1141));
      downBtn = button(D391StringPool.get(1142));
      JPanel buttons = new JPanel(new GridLayout(5, 1, 0, 5));
      buttons.add(addBtn);
      buttons.add(changeBtn);
      buttons.add(removeBtn);
      buttons.add(upBtn);
      buttons.add(downBtn);

      JPanel list = new JPanel(new BorderLayout(5, 5));
      list.add(new JLabel(D391StringPool.get(1136)), BorderLayout.NORTH);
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

   /** Messages of reading the procedure shown (properties / like). */
   public Context getContext()
   {
      return context;
   }

   /** The procedure new elements belong to. */
   public UtilityProcedure getUtilProcedure()
   {
      return utilProc;
   }

   public Subsystem getSubsystem()
   {
      return subsystem;
   }

   /** The name entered, upper case unless delimited. */
   public String getProcName()
   {
      // For example, typing myproc gives MYPROC, while "myProc" with its quotes is returned as
      // typed.
      String name = nameTF.getText().trim();
      return name.startsWith("\"") ? name : name.toUpperCase();
   }

   public void addRow(UtilityProcElement element)
   {
      table.addRow(element);
      elementsChanged = true;
      updateEnablement();
   }

   public void changeRow(UtilityProcElement element)
   {
      table.chgRow(element);
      elementsChanged = true;
      updateEnablement();
   }

   protected void updateEnablement()
   {
      // The selected row is -1 when nothing is selected. With three rows and row 2 selected, Up is
      // enabled and Down is not, since 2 < 2 is false.
      int row = table.getSelectedRow();
      changeBtn.setEnabled(row >= 0);
      removeBtn.setEnabled(row >= 0);
      upBtn.setEnabled(row > 0);
      downBtn.setEnabled(row >= 0 && row < model.getRowCount() - 1);
      boolean hasRows = model.getRowCount() > 0;
      // OK needs both a name and at least one element; Statement needs only elements.
      enableButton(OK_BUTTON, getProcName().length() > 0 && hasRows);
      enableButton(STATEMENT_BUTTON, hasRows);
   }

   /** The elements in table order, owned by proc. */
   protected Vector getElements(UtilityProcedure proc)
   {
      // The new Vector copies references only, so setUtilityProcedure re-parents the very element
      // objects shown in the table.
      Vector elements = new Vector(model.getObjects());
      for (int i = 0; i < elements.size(); i++)
         ((UtilityProcElement) elements.elementAt(i)).setUtilityProcedure(proc);
      return elements;
   }

   /**
    * Reopens the list utility dialog of the selected element with the options it was saved
    * with; the dialog hands the changed element back through changeRow.
    */
   protected void changeElement()
   {
      // Change is enabled only with a selected row, so the row index here is never -1.
      UtilityProcElement element = (UtilityProcElement) table.getObjectAt(table.getSelectedRow());
      Vector lists = new Vector();
      // A blank UtilityList serves only to look up the list the element was built from, by its
      // saved name.
      Context c = new UtilityList(subsystem, "").getObjectsByName(lists, element.getListName(), this);
      // A failed query shows its error, and an empty result means no list of that name exists any
      // more; in both cases no dialog opens.
      if (c.hasError() || lists.isEmpty())
      {
         if (c.hasError())
            ErrorHandler.handleError(this, c);
         else
            ErrorHandler.handleMsgs(this, java.text.MessageFormat.format(D391StringPool.get(1179),
                                                                         new Object[] { element.getListName() }));
         return;
      }
      // Only the first match is used.
      UtilityList ulist = (UtilityList) lists.elementAt(0);
      Hashtable initVals = null;
      // With no saved data, initVals stays null and is passed as null to the utility dialog.
      if (element.getSerializedData() != null && element.getSerializedData().length > 0)
         initVals = (Hashtable) CMObjectSerialization.unSerialize(element.getSerializedData());
      StringBuffer options = element.getOptionStmt();
      String prefix = D391StringPool.get(1146) + " - ";
      String utName = element.getUtName();
      // A utility name other than these four opens nothing, so Change then has no effect.
      if (utName.equals("QUIESCE"))
         new ListQuiesceDialog(this, null, prefix + D390StringPool.get(162), ulist, initVals, options);
      else if (utName.equals("REORG TABLESPACE"))
         new ListTbspReorgDialog(this, null, prefix + D390StringPool.get(174), ulist, initVals, options);
      else if (utName.equals("REORG INDEX"))
         new ListIndexReorgDialog(this, null, prefix + D390StringPool.get(174), ulist, initVals, options);
      else if (utName.equals("COPY"))
      {
         // The copy is treated as concurrent only if the saved copy type equals CONCURRENT_COPY.
         // This picks both the title string (129 or 132) and the flag passed to ListCopyDialog.
         boolean concurrent = initVals != null
            && new Integer(TbspCopyParms.CONCURRENT_COPY).equals(initVals.get(TbspCopyParms.HT_COPY_TYPE));
         new ListCopyDialog(this, null, prefix + D390StringPool.get(concurrent ? 129 : 132), ulist,
                            concurrent, initVals, options);
      }
   }

   public void actionPerformed(ActionEvent e)
   {
      Object src = e.getSource();
      String cmd = e.getActionCommand();
      // The own buttons are matched by source before any command string is tested.
      if (src == addBtn)
         new UtilProcElementAddDlg(this, subsystem);
      else if (src == changeBtn)
         changeElement();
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
      else if ("Statement".equals(cmd))
      {
         // Statement builds a throwaway procedure from clones, so the rows in the table keep their
         // owning procedure.
         UtilityProcedure shown = new UtilityProcedure(subsystem, getProcName());
         Vector copies = new Vector();
         for (int i = 0; i < model.getRowCount(); i++)
         {
            UtilityProcElement element = (UtilityProcElement) ((UtilityProcElement) model.getObjectAt(i)).clone();
            element.setUtilityProcedure(shown);
            copies.addElement(element);
         }
         shown.setProcElements(copies);
         new ShowStmtsDialog(this, shown);
      }
      else if ("OK".equals(cmd))
      {
         // Properties mode alters the source in place; the other modes create a new procedure
         // named from the field.
         final UtilityProcedure proc;
         if (mode == MODE_PROPERTIES)
            proc = source;
         else
            proc = new UtilityProcedure(subsystem, getProcName());
         proc.setComment(commentTF.getText());
         proc.setProcElements(getElements(proc));
         // The comparison is on trimmed text, so whitespace-only edits do not count as a comment
         // change.
         final boolean commentChanged = !commentTF.getText().trim().equals(origComment);
         final boolean changed = elementsChanged;
         final Retryable r = this;
         DefaultCTListener l = new DefaultCTListener(this, true);
         // The host call runs on the CommandThread, and its Context goes to handleReturn.
         CommandThread t = new CommandThread(l, this)
         {
            protected void command()
            {
               Context c;
               if (mode == MODE_PROPERTIES)
                  c = proc.alter(r, commentChanged, changed);
               else
               {
                  c = proc.create(r);
                  // The folder gets the procedure only after a create without error.
                  if (!c.hasError() && folder != null)
                     folder.add(proc);
               }
               handleReturn(c);
            }
         };
         t.setProgressMsg(D391StringPool.get(1143), D391StringPool.get(1144));
         t.start();
         // Returns so the updateEnablement at the end is skipped while the thread runs.
         return;
      }
      else
      {
         // Cancel, Help and other dialog buttons are left to the superclass.
         super.actionPerformed(e);
         return;
      }
      // Reached only after an add, change, remove or move, since these can change the selection
      // and the row count.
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

   public void changedUpdate(DocumentEvent e)
   {
   }
}

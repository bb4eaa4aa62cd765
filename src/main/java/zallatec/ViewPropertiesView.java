/*
 * Builds a modeless dialog that edits a View on three tabs: a general page of text fields, a
 * columns page and a foreign-keys page. When OK is pressed, it creates or updates the View on a
 * DDDCommandThread. The constructor decides between new and existing: a TableProcessStep is first
 * replaced by its table, and anything that is not then a View is cast to the collection the new
 * view will join. Every edit of the name or schema, and every field event from either page, runs
 * fieldChanged, which enables or disables OK. OK copies the fields into the model, applies the
 * pages and starts the thread, whose success, warning or failure callback then closes, reports or
 * keeps the dialog.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThreadListener;
import common.CommonTabbedPane;
import common.ErrorHandler;

import elmeria.VWRC;

import eltevo.DDDCommandThread;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavObject;

/**
 * The properties notebook of a view of a source or target: its name, schema, business name and
 * description, its columns and its foreign keys. Opened on a view (or its step in a process) to
 * change it, or on the view collection of a source to define a new one.
 */
public class ViewPropertiesView extends CommonDialog
    implements ActionListener, FieldListener, DocumentListener, CommandThreadListener,
    DVWStringPoolValues
{
   private View model;
   private ObjectCollection_VW collection;
   private boolean isNew;

   private JTextField nameTField = new JTextField(30);
   private JTextField schemaTField = new JTextField(30);
   private JTextField busNameTField = new JTextField(30);
   private JTextArea descTArea = new JTextArea(3, 30);

   private CommonTabbedPane notebook = new CommonTabbedPane();
   private TableColumnsPage columnsPage;
   private TableForeignKeysPage foreignKeysPage;

   /**
    * @param frame the frame of the navigator
    * @param obj a View, a TableProcessStep or the collection of views to define one in
    */
   public ViewPropertiesView(JFrame frame, NavObject obj)
   {
      super(frame, "", false, 14L);
      // Unwrapping comes first, so a process step is edited through the same View object as the
      // view itself.
      if (obj instanceof TableProcessStep)
         obj = (NavObject)((TableProcessStep)obj).getTable();
      isNew = !(obj instanceof View);
      if (isNew) {
         // For a new view the object must be an ObjectCollection_VW; the blank-named View gets the
         // collection's warehouse and parent now, but joins the collection only after a successful
         // create.
         collection = (ObjectCollection_VW)obj;
         model = new View(collection.getWarehouse(), "");
         model.setParentObject(collection.getParentObject());
         setTitle(DVWStringPool.get(150));
      }
      else {
         model = (View)obj;
         setTitle(DVWStringPool.get(4) + DVWStringPool.get(7) + model.getName());
      }

      // Four rows of label and field; the description sits in a scroll pane and wraps at word
      // boundaries.
      JPanel general = new JPanel(new VariableGridLayout(4, 2, 20, 10));
      general.setBorder(new EmptyBorder(10, 10, 10, 10));
      general.add(CMDef.pinBorderPaneNW(new JLabel(DVWStringPool.get(15))));
      general.add(nameTField);
      general.add(CMDef.pinBorderPaneNW(new JLabel(DVWStringPool.get(68))));
      general.add(schemaTField);
      general.add(CMDef.pinBorderPaneNW(new JLabel(DVWStringPool.get(557))));
      general.add(busNameTField);
      general.add(CMDef.pinBorderPaneNW(new JLabel(DVWStringPool.get(16))));
      descTArea.setLineWrap(true);
      descTArea.setWrapStyleWord(true);
      general.add(new JScrollPane(descTArea));
      // Placing the grid at NORTH keeps it at its preferred height when the tab is taller than the
      // fields.
      JPanel generalHolder = new JPanel(new BorderLayout());
      generalHolder.add(general, BorderLayout.NORTH);

      nameTField.setText(model.getName());
      schemaTField.setText(model.getSchema());
      // The schema can be typed only for a new view; an existing view shows its schema read-only.
      schemaTField.setEditable(isNew);
      busNameTField.setText(model.getBusName());
      descTArea.setText(model.getComments());
      // Only name and schema are watched, because those are the two text fields that fieldChanged
      // requires; business name and description never affect OK.
      nameTField.getDocument().addDocumentListener(this);
      schemaTField.getDocument().addDocumentListener(this);

      columnsPage = new TableColumnsPage(frame, model, isNew, this);
      foreignKeysPage = new TableForeignKeysPage(frame, model, this);
      columnsPage.addFieldListener(this);
      foreignKeysPage.addFieldListener(this);

      notebook.addTab(DVWStringPool.get(141), generalHolder);
      notebook.addTab(DVWStringPool.get(147), columnsPage);
      notebook.addTab(DVWStringPool.get(149), foreignKeysPage);
      // A page reads the resource's columns and keys the first time it is shown.
      columnsPage.init();
      notebook.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e)
            {
               initSelectedPage();
            }
         });

      JPanel client = new JPanel(new BorderLayout());
      client.add(notebook, BorderLayout.CENTER);
      setClient(client);
      setInfoLineText(model.getNameForInfoArea());
      setDefaultButton(2L);
      addButtonsActionListener(this);
      // This first call sets OK from the values just loaded; fieldChanged never reads its event,
      // so null is acceptable here.
      fieldChanged(null);
      pack();
      nameTField.requestFocus();
   }

   /** The columns page, for the column actions of its popup menus. */
   public TableColumnsPage getColumnsPage()
   {
      return columnsPage;
   }

   /** The foreign keys page, for the key actions of its popup menus. */
   public TableForeignKeysPage getForeignKeysPage()
   {
      return foreignKeysPage;
   }

   /** OK needs a name, a schema and complete columns. */
   public void fieldChanged(FieldEvent event)
   {
      // A name or schema made only of spaces counts as empty, which matches the trim okAction
      // applies when it stores them.
      getButton("OK").setEnabled(nameTField.getText().trim().length() > 0
                                 && schemaTField.getText().trim().length() > 0
                                 && !columnsPage.missingInfo()
                                 && !foreignKeysPage.missingInfo());
   }

   public void changedUpdate(DocumentEvent e)
   {
      fieldChanged(null);
   }

   public void insertUpdate(DocumentEvent e)
   {
      fieldChanged(null);
   }

   public void removeUpdate(DocumentEvent e)
   {
      fieldChanged(null);
   }

   public void actionPerformed(ActionEvent event)
   {
      // Only OK is handled here; every other button command goes on to CommonDialog.
      if ("OK".equals(event.getActionCommand()))
         okAction();
      else
         super.actionPerformed(event);
   }

   /** Hands the pages' values to the resource, then creates or updates it on the DDD thread. */
   private void okAction()
   {
      // The model changes before the pages apply, so if an apply returns false, the dialog stays
      // open while these new values are already in the model.
      model.setName(nameTField.getText().trim());
      model.setSchema(schemaTField.getText().trim());
      model.setBusName(busNameTField.getText().trim());
      model.setComments(descTArea.getText());
      if (!columnsPage.apply())
         return;
      // An uninitialised foreign-keys page was never shown, so it has nothing to apply.
      if (foreignKeysPage.isInitialized() && !foreignKeysPage.apply())
         return;
      DDDCommandThread thread = new DDDCommandThread(this, this) {
            protected void command()
            {
               CommonTrace ct = CommonTrace.create(this, "command");
               // isNew, fixed in the constructor, chooses between create and update on the command
               // thread, and the returned code is traced on exit.
               VWRC rc = isNew ? model.create() : model.update();
               handleReturn(rc);
               CommonTrace.exit(ct, rc.getCode());
            }
         };
      thread.setShowProgressDlg(true);
      thread.setProgressDelay(1000);
      thread.start();
   }

   public void commandThreadSuccess(Object o)
   {
      // Pages are post-processed only after the command succeeded; the foreign-keys page is
      // post-processed only if it was initialised and applied.
      columnsPage.postProcessing();
      if (foreignKeysPage.isInitialized())
         foreignKeysPage.postProcessing();
      // The new view joins its collection only here, so a failed create leaves the collection
      // unchanged; the property change then hands the saved model to listeners.
      if (isNew && collection != null)
         collection.add(model);
      firePropertyChange("View", null, model);
      close();
   }

   public void commandThreadWarning(Object o)
   {
      // A warning is shown first and then treated as success, so the dialog still post-processes
      // and closes.
      ErrorHandler.handleWarning(this, (VWRC)o);
      commandThreadSuccess(o);
   }

   public void commandThreadFailure(Object o)
   {
      // On failure the dialog stays open with the user's entries, so OK can be pressed again.
      ErrorHandler.handleError(this, (VWRC)o);
   }

   private void initSelectedPage()
   {
      // The foreign-keys page is initialised only the first time its tab is selected; okAction and
      // commandThreadSuccess check isInitialized for the same reason.
      if (notebook.getSelectedComponent() == foreignKeysPage && !foreignKeysPage.isInitialized())
         foreignKeysPage.init();
   }
}

package calbefen;

import com.ibm.db2.navigator.admin.NodeDirectoryEntry;
import com.ibm.db2.tools.common.CommonDialog;

import common.Context;
import common.FixedTextField;
import common.LockManager;
import common.MessageDialog;
import common.ShowSQLBaseDialog;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Non-modal dialog that edits a database's catalog entry. While open it holds update locks on both
 * the database and its instance, and windowClosing releases them.
 */
public class AlterDatabaseDialog extends CommonDialog{

   // account for "Alias:" label, "Drive:" or "Path:" label, etc.
   // some labels differ on a per-platform basis
   JLabel dbNameLabel,
          defDriveLabel,
          aliasLabel,
          commentLabel;
   FixedTextField dbNameTF;
   JComboBox defDriveC;
   FixedTextField defDriveShortTF;
   private boolean usingDefDriveShortTF = false;
   FixedTextField defDriveTF;
   FixedTextField aliasTF;
   
   FixedTextField commentTF;

   // strings to hold field values, for access after previous window disposed of
   String dbName="", drive="", alias="", comment="";

   // true if client selected is Unix-based; false otherwise.
   boolean isUnix;

   Database database;
   /**
    * Each key identifies this dialog as the lock holder; unlockFromUpdate must be given the same
    * key object.
    */
   private Object databaseUpdateKey = new Object();
   private Object instanceUpdateKey = new Object();
   /**
    * These flags record which locks were actually taken, so windowClosing releases only those.
    */
   private boolean databaseLocked = false;
   private boolean instanceLocked = false;
   
   public AlterDatabaseDialog(Database db, JFrame frame) {
      super(frame,
            NavStringPool.get(521) + " - " + db.getName(),
            false,
            "tadbal01",
            ""
            ,null,8206L
           );
     NavTrace tr=new NavTrace(this,"AlterDatabaseDialog()");
     String msg[] = null;
     database = db;
     // A null Context means the lock was granted. Otherwise the first error message, if any, is
     // shown and the dialog closes before any widget is built.
     Context ctx = LockManager.lockForUpdate(database, databaseUpdateKey);
     if(ctx != null)
     {
     	databaseLocked = false;
     	if(ctx.hasAnyMessage())
     	{
     		msg = new String[1];
			msg[0] = (String)ctx.getErrorMsg().elementAt(0);			
     		MessageDialog msgDialog = new MessageDialog(getParentFrame(),msg,MessageDialog.MSG_OK,null,true);
     	}
     	// shutdown goes through windowClosing; with both flags still false, nothing is unlocked.
     	shutdown();
     	tr.x();
     	return;
     }
     	
     databaseLocked = true;
     // The instance is locked only after the database lock. If this step fails, databaseLocked is
     // already true, so windowClosing still releases the database lock.
     ctx = LockManager.lockForUpdate(database.getInstance(), instanceUpdateKey);
     if(ctx != null)
     {
     	instanceLocked = false;
     	if(ctx.hasAnyMessage())
     	{
     		msg = new String[1];
			msg[0] = (String)ctx.getErrorMsg().elementAt(0);			
     		MessageDialog msgDialog = new MessageDialog(getParentFrame(),msg,MessageDialog.MSG_OK,null,true);
     	}
     	shutdown();
     	tr.x();
     	return;
     }	
     instanceLocked = true;
     
     // makeMainPanel creates the fields that initFields fills, so it must run first; pack then
     // sizes the dialog to those widgets.
     JPanel p = this.getPanel();
     makeMainPanel(p);

     setClient(p);

     pack();

     initFields();
     
     setVisible(true);
     toFront(); // get it out in front of parent window
     commentTF.requestFocus();
     
     // The button with id 2L becomes the root pane's default button, so Enter fires it.
     addButtonsActionListener(this);
     getRootPane().setDefaultButton(getButton(2L));
     tr.x();
  }

  /**
   * Creates "top" (or "main") panel -- contains the database name label
   * and the center panel with the input fields.
   *
   * @param p JPanel to add above elements to.
   * @return JPanel fully populated and valid state.
   */
  private JPanel makeMainPanel (JPanel p) {
    NavTrace tr=new NavTrace(this,"makeMainPanel()");

    p.setLayout(new BorderLayout());
    // Inset on 4 sides.
    p.setBorder(new EmptyBorder(8,8,8,8));
    p.add("North", new JLabel(database.getFullName()));
    p.add("Center", makeCenterPanel(getPanel()));
    
    tr.x()
;    return p;
  }

  /**
   * Lays out the rows name, path, alias and comment, where the path row exists only on a local
   * system. The path widget depends on the shared file system: when it is usable and not Unix, a
   * combo of drive names; when it is usable and Unix, a wide text field. When it is not usable,
   * the node entry decides: anything neither OS/2 nor Windows counts as Unix, and the rest get a
   * two-character field. isUnix and usingDefDriveShortTF record this choice, and initFields,
   * actionPerformed and showSQLButton read them to pick the same widget. On a remote system no
   * path widget is created and isUnix stays false.
   */
  private JPanel makeCenterPanel (JPanel p) {
    NavTrace tr=new NavTrace(this,"makeCenterPanel()");

    GridBagLayout gridBagLay = new GridBagLayout();
    JPanel tmp  = new JPanel();
    tmp.setLayout(gridBagLay);

    int row=0;    
    
    // database name
    dbNameLabel = new JLabel(NavStringPool.get(153));
    dbNameTF  = new FixedTextField(8);
    
    if (database.getSystem().isLocal()) {
       FileSystem fs = database.getSystem().getSharedFileSystem();
       if (fs.usable()) {
          if (! fs.isUnix()) {
             isUnix = false;
             defDriveLabel = new JLabel(NavStringPool.get(154));
             defDriveC = new JComboBox();
             Vector v = new Vector();
             fs.driveList(v, false);
             // Every element filled in by driveList must be a FileSystemDriveAttributes, or the
             // cast throws ClassCastException.
             for (int i = 0; i < v.size(); i++) {
                defDriveC.addItem(((FileSystemDriveAttributes)v.elementAt(i)).getName());
             }
          }
          else {
            isUnix = true;
            defDriveLabel = new JLabel(NavStringPool.get(157));
            defDriveTF    = new FixedTextField(215);
          }
        }
        else {
          NodeDirectoryEntry ne = database.getSystem().getAdminNodeEntry();
          if((!ne.isOs2()) && (!ne.isWindows())) {
            isUnix = true;
            defDriveLabel = new JLabel(NavStringPool.get(157));
            defDriveTF    = new FixedTextField(215);
          }
          else {
            isUnix = false;
            defDriveLabel = new JLabel(NavStringPool.get(154));
            usingDefDriveShortTF = true;
            defDriveShortTF = new FixedTextField(2);
          }
        }
     } // if (database.getSystem().isLocal())

     // alias
     aliasLabel    = new JLabel(NavStringPool.get(115));
     aliasTF       = new FixedTextField(8);
   
     // comment
     commentLabel = new JLabel(NavStringPool.get(118));
     commentTF = new FixedTextField(30,30);

     // make constraints
     row = 0;
     constrain(tmp, dbNameLabel,
               0, row,
               1, 1,
               0, 0,
               GridBagConstraints.WEST,
               GridBagConstraints.NONE,
               5,     // top
               0,
               0,
               0);
     constrain(tmp, dbNameTF,
               1, row,
               2, 1,
               100, 0,
               GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL,
               5,     // top
               5,     // left
               0,
               0);
      // The path row is added only on local systems, so alias sits on row 2 when local and row 1
      // when remote.
      row++;
      if (database.getSystem().isLocal()) {
         constrain(tmp, defDriveLabel,
                   0, row,
                   1, 1,
                   0, 0,
                   GridBagConstraints.WEST,
                   GridBagConstraints.NONE,
                   5,     // top
                   0,
                   0,
                   0);
         if (isUnix) {
            // The Unix path field spans three columns and fills horizontally; the drive widgets
            // below take one column at natural size.
            constrain(tmp, defDriveTF,
                      1, row,
                      3, 1,
                      100, 0,
                      GridBagConstraints.WEST,
                      GridBagConstraints.HORIZONTAL,
                      5,     // top
                      5,     // left
                      0,
                      0);
        }
        else {
           if(!usingDefDriveShortTF) {
             constrain(tmp, defDriveC,
                       1, row,
                       1, 1,
                       0, 0,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       5,    // top
                       5,    // left
                       0,
                       0);
           } else {
             constrain(tmp, defDriveShortTF,
                       1, row,
                       1, 1,
                       0, 0,
                       GridBagConstraints.WEST,
                       GridBagConstraints.NONE,
                       5,    // top
                       5,    // left
                       0,
                       0);
           }
        }
        row++;
     }
     constrain(tmp, aliasLabel,
               0,row,
               1,1,
               0,0,
               GridBagConstraints.WEST,
               GridBagConstraints.NONE,
               5,    // top
               0,
               0,
               0);
     constrain(tmp, aliasTF,
               1,row,
               2,1,
               100,  // weight x
               0,    // weight y
               GridBagConstraints.WEST,    
               GridBagConstraints.HORIZONTAL,
               5,    // top
               5,    // left
               0,
               0);
     row++;
     constrain(tmp, commentLabel,
               0,row,
               1,1,
               0,0,
               GridBagConstraints.WEST,
               GridBagConstraints.NONE,
               5,    // top
               0,
               0,
               0);
     constrain(tmp, commentTF,
               1,row,
               3,1,
               100,  // weight x
               0,    // weight y
               GridBagConstraints.WEST,    
               GridBagConstraints.HORIZONTAL,
               5,    // top
               5,    // left
               0,
               0);

     p.setLayout(gridBagLay);
     // The inner grid panel fills p, with weight 100 in both directions.
     constrain(p, tmp,
               0,0,
               1,1,
               100, 100,
               GridBagConstraints.WEST,
               GridBagConstraints.BOTH);

     tr.x(isUnix);
     return p;
  }

  /**
   * Adds component to container using gridbag settings.
   *
   * @param cont  Container  -- container to add comp to.
   * @param comp  Component  -- component to add to container.
   * @param gridx int        -- column in which to start comp.
   * @param gridy int        -- row in which to start comp.
   * @param gridwidth int    -- number of columns for comp's display area.
   * @param gridheight int   -- number of rows for comp's display area.
   * @param weightx int      -- relative weight of current column wrt/ other columns.
   * @param weighty int      -- relative weight of current row wrt/ other rows.
   * @param anchor int       -- relative location in display area, ie, "NORTHWEST".
   * @param fill   int       -- resize behavior of component.
   *                            ie, "VERTICAL".
   * @param top    int       -- top inset
   * @param left   int       -- left inset
   * @param bottom int       -- bottom inset
   * @param right  int       -- right inset
   * @see GridBagConstraints
   */
  private void constrain(Container cont,
                         Component comp,
                         int gridx, int gridy,
                         int gridwidth, int gridheight,
                         int weightx, int weighty,
                         int anchor, int fill,
                         int top,int left,int bottom,int right){
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx=gridx;gbc.gridy=gridy;
    gbc.gridwidth=gridwidth;gbc.gridheight=gridheight;
    gbc.weightx=weightx; gbc.weighty=weighty;
    gbc.anchor=anchor;  // direction to position component if no fill
    gbc.fill=fill; // how to resize component
    // Insets are set only when the four values sum above zero; otherwise the default zero insets
    // stay. For example (5,5,0,0) gives Insets(5,5,0,0).
    if ((top + bottom + left + right) > 0)
      gbc.insets = new Insets(top, left, bottom, right);    
    ((GridBagLayout)cont.getLayout()).setConstraints(comp, gbc);
    cont.add(comp);  // add this component to given container.
  }

  /**
   * Adds component to container using gridbag settings, using default values
   * for insets (ie, 0 inset).
   *
   * @param cont  Container  -- container to add comp to.
   * @param comp  Component  -- component to add to container.
   * @param gridx int        -- column in which to start comp.
   * @param gridy int        -- row in which to start comp.
   * @param gridwidth int    -- number of columns for comp's display area.
   * @param gridheight int   -- number of rows for comp's display area.
   * @param weightx int      -- relative weight of current column wrt/ other columns.
   * @param weighty int      -- relative weight of current row wrt/ other rows.
   * @param anchor int       -- relative location in display area, ie, "NORTHWEST".
   * @param fill   int       -- resize behavior of component.
   *                            ie, "VERTICAL".
   */
  private void constrain(Container cont,
                         Component comp,
                         int gridx, int gridy,
                         int gridwidth, int gridheight,
                         int weightx, int weighty,
                         int anchor, int fill) {
   // All-zero insets sum to 0, so the default insets are kept.
   constrain(cont, comp,
             gridx,gridy,
             gridwidth,gridheight,
             weightx, weighty,
             anchor, fill,
             0,0,0,0);
  }

   /**        
    * Initializes data fields from the database object.          
    */        
   private void initFields() {        
      NavTrace tr = new NavTrace(this,"initFields()");
      dbNameTF.setText(database.getDBName()); 
      aliasTF.setText(database.getAlias());
      // Name and alias are shown read-only; only the comment and the path can be edited, yet
      // actionPerformed still reads all of them back.
      dbNameTF.setEnabled(false);
      aliasTF.setEnabled(false);
      commentTF.setText(database.getComment());
      if (database.getSystem().isLocal()) { 
         if (isUnix) {
            defDriveTF.setText(database.getPath());
         }
         else {
            if(!usingDefDriveShortTF) {
              // The drive is the first two characters of the path, e.g. "C:\DB2" gives "C:". A
              // non-editable JComboBox ignores an item that is not in its list, so the previous
              // selection stays.
              if (database.getPath().length() > 1) {
                 defDriveC.setSelectedItem(database.getPath().substring(0,2));
              }
            } else {
              if (database.getPath().length() > 1) {
                 defDriveShortTF.setText(database.getPath().substring(0,2));
              }
            }
         }
      }
      tr.x();
   }
    
   /**
    * Handles "window closing" events, allows parent to update
    * this Dialog's default handling.
    *
    * @param we WindowEvent -- resulting from this Dialog's being closed.
    */
   public void windowClosing (WindowEvent we) {
     NavTrace tr = new NavTrace (this, "windowClosing");
     super.windowClosing(we);
     // This handler runs for Cancel, for a successful OK, for a failed lock and for the window's
     // close button, so lock release lives only here.
     if(databaseLocked)
	   LockManager.unlockFromUpdate(database, databaseUpdateKey);
     if(instanceLocked)
       LockManager.unlockFromUpdate(database.getInstance(), instanceUpdateKey);	
     setVisible(false);
     dispose();
     tr.x();
   }

   /**
   * Listens for actions comming from GUI input, such as mouse pressed events.
   *
   * @param e ActionEvent -- for action firing.
   */   
   public void actionPerformed(ActionEvent e) {
      NavTrace tr = new NavTrace(this, "actionPerformed");

      String cmd = e.getActionCommand();   
      if (cmd == "OK") {
         dbName = dbNameTF.getText().trim();
         database.setDBName(dbName);

         if (database.getSystem().isLocal()) {
            if (isUnix)
               drive = defDriveTF.getText().trim();
            else {
               if (!usingDefDriveShortTF)
                  drive = ((String)defDriveC.getSelectedItem()).trim();
               else
                  drive = defDriveShortTF.getText().trim();
 
            }
            // Remote systems always store an empty path.
            database.setPath(drive);
         } else {
           database.setPath("");
         }

         alias = aliasTF.getText().trim();
         // An empty alias falls back to the database name.
         if (alias.length() == 0 ) {
            database.setAliasName(dbName);
         } else {
            database.setAliasName(alias);
         }

         comment = commentTF.getText().trim();
         database.setComment(comment);
         // A local database gets type "0" and no node; a remote one gets type "1" and the
         // instance's node name.
         if (database.isLocal()) {
            database.setType("0");
            database.setNodeName("");
         } else {
            database.setType("1");
            database.setNodeName(database.getInstance().getNodeName());
         }

         Context context = null;
         // When alter returns a non-zero RC, the dialog stays open and both locks stay held, so
         // the user can correct the fields and retry.
         context = database.alter();
               
         // shutdown only if no error or warning
         if (context.getRC() == 0)
         	shutdown();
      }
      else
      if (cmd == "Cancel") {
         // don't execute -- just exit
         shutdown();
      }
      else
      if (cmd == "Command"){
         this.showSQLButton();
      }
      else
      if (cmd == "Help"){
         this.showHelp();
      }
      else {
        super.actionPerformed(e); // let upper classes listen to what we're interested in
      } // end if (cmd == "OK") and else ifs
      tr.x(e.getSource().toString());
   } // end actionPerformed (ActionEvent e)
   
   /**
    * Shuts down the Dlg.
    */
   private void shutdown () {
     // Closing through a WINDOW_CLOSING event reuses windowClosing, so unlocking and dispose
     // happen in one place.
     WindowEvent windowEvent = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
     dispatchEvent(windowEvent);
   }

  /**
   * Shows SQLBaseDialog to allow user to view SQL text.
   *
   * @return boolean -- indicates whether SQLBase dialog was successfully
   *                    displayed.
   */
  private boolean showSQLButton () {
    // Shows, without executing it, an UNCATALOG statement followed by a CATALOG statement built
    // from the current field values. For example, name SAMPLE, empty alias, Unix path /db and
    // comment "x" give "CATALOG DATABASE SAMPLE AS SAMPLE ON /db WITH 'x'". It always returns
    // true.
    ShowSQLBaseDialog d = new ShowSQLDialog(this, false, database.getSystem());
    String sqlSrc;
    // default is to set to uncat sql.
    d.setSQL(new StringBuffer("UNCATALOG DATABASE ").append(dbNameTF.getText().trim()).toString());

    sqlSrc = new StringBuffer("CATALOG DATABASE ").append(dbNameTF.getText().trim()).toString();
    
    if (aliasTF.getText().length() > 0)
       sqlSrc = new StringBuffer(sqlSrc).append(" AS ").append(aliasTF.getText().trim()).toString();
    else
       sqlSrc = new StringBuffer(sqlSrc).append(" AS ").append(dbNameTF.getText().trim()).toString();

    if (database.getSystem().isLocal()) {
      if (isUnix)
        sqlSrc = new StringBuffer(sqlSrc).append(" ON ").append(defDriveTF.getText().trim()).toString();
      else
        if(!usingDefDriveShortTF)
          sqlSrc = new StringBuffer(sqlSrc).append(" ON ").append(((String)defDriveC.getSelectedItem()).trim()).toString();
        else
          sqlSrc = new StringBuffer(sqlSrc).append(" ON ").append(defDriveShortTF.getText().trim()).toString();
    } else {
     // A remote database uses AT NODE with the instance's node name instead of ON path, matching
     // what actionPerformed stores.
     sqlSrc = new StringBuffer(sqlSrc).append(" AT NODE ").append(database.getInstance().getNodeName()).toString();
    }

    if (commentTF.getText().length() > 0)
       sqlSrc = new StringBuffer(sqlSrc).append(" WITH '").append(commentTF.getText().trim()).append("'").toString();

    d.addSQL(sqlSrc);
    return true;
  }

}

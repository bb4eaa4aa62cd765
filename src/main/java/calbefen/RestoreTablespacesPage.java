/*
 * Lets the user choose between a full restore and a restore of chosen tablespaces, using two
 * grouped radio buttons and a two-list slosh bucket. Tablespace names come from a RecoveryHistory
 * or a Vector, and loadValues shows them in the right-hand list. Choosing the selective button
 * moves every name to the left list, so the user builds the right list by hand. fillInput and
 * getTSVector turn the right list into restore or rollforward input. An optional BackupOptionsPage
 * is told to enable or disable its online options when the mode changes.
 */
package calbefen;

import com.ibm.db2.tools.common.AssistList;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.SloshBucketItemsArrayPanel;
import com.ibm.db2.tools.common.SloshBucketPanel;

import common.SloshBucketList;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

import sched.RecoveryHistory;

class RestoreTablespacesPage extends CommonPanel implements ItemListener
{
    private CommonDialog            parent;
    /**
     * Names of the tablespaces; stays null when built from a null RecoveryHistory, and then
     * loadValues leaves both lists untouched.
     */
    private Vector                  tbSpaces;
    private JRadioButton            useFullRadio;
    private JRadioButton            useSelectRadio;
    private RecoveryHistory         selectedRHObject;
    private SloshBucketPanel        sloshBucket;
    /**
     * Stays null unless setBackupOptionsPage is called, and every use checks for null.
     */
    private BackupOptionsPage       backupOptions;

    /**
     * Constructor, pass the selected recovery history object
     */
    RestoreTablespacesPage(CommonDialog parent,
                            RecoveryHistory selectedRHObject)
    {
       super("tadbrs02", null);

       this.parent = parent;
       this.selectedRHObject = selectedRHObject;

       if(this.selectedRHObject != null)
       {
           tbSpaces = this.selectedRHObject.getTablespaces();
       }

       // init builds the widgets before filling them, because loadValues reads sloshBucket and
       // useFullRadio.
       init();
    }
    // Constructor, pass the table space names
    RestoreTablespacesPage(CommonDialog _parent,
                           Vector _tbSpaces)
    {
       super("tadbrs02", null);

       parent = _parent;
       tbSpaces = _tbSpaces;

       init();
    }
    private void init()
    {
       CommonTrace trace = new NavTrace(this, "init()");

       // create the panel
       setLayout();
       loadValues();

       trace.x();
    }
    private void setLayout()
    {
      CommonTrace trace = new NavTrace(this, "setLayout()");

      setLayout(new BorderLayout(0,5));
      setBorder( new EmptyBorder(5, 5, 5, 5));

      add ("North",
           (JPanel)makeNorthPanel(parent.getPanel()));
      add ("Center",
           (JPanel)makeCenterPanel(parent.getPanel()));

      trace.x();
    }
    private Container makeNorthPanel(Container panel)
    {
      // The ButtonGroup keeps the two radios exclusive, and full restore starts selected.
      ButtonGroup group = new ButtonGroup();

      group.add(useFullRadio =
        new JRadioButton(NavStringPool.get(1004), true));
      useFullRadio.setMnemonic(NavStringPool.getMnemonicCode(1004));
      group.add(useSelectRadio =
        new JRadioButton(NavStringPool.get(1007), false));
      useSelectRadio.setMnemonic(NavStringPool.getMnemonicCode(1007));

      useFullRadio.addItemListener(this);
      useSelectRadio.addItemListener(this);

      panel.setLayout(new GridLayout(2, 1, 0, 0));
      panel.add(useFullRadio);
      panel.add(useSelectRadio);

      return panel;
    }
    private Container makeCenterPanel(Container panel)
    {
      sloshBucket = new SloshBucketPanel(
                    new SloshBucketList(
                        NavStringPool.get(1006), false),
                    new SloshBucketList(
                        NavStringPool.get(1005), false,
                            new AssistList(true, false)));

      panel.setLayout(new GridLayout(1, 1));
      ((JPanel)panel).setBorder( new EmptyBorder(0, 10, 10, 10) );
      panel.add(sloshBucket);

      return panel;
    }
    public void loadValues()
    {
      CommonTrace trace = new NavTrace(this, "loadValues()");

      if(tbSpaces != null)
      {
        ((SloshBucketItemsArrayPanel)sloshBucket.getLeftPanel()).removeAllItems();
        ((SloshBucketItemsArrayPanel)sloshBucket.getRightPanel(0)).removeAllItems();

        for(int i = 0;i < tbSpaces.size();i++)
        {
            Object item[] = new Object[1];
            // Names are trimmed here, so "TS1  " shows as "TS1"; selectFullRadio(false) adds them
            // to the left list without trimming.
            item[0] = ((String)tbSpaces.elementAt(i)).trim();
            ((SloshBucketItemsArrayPanel)sloshBucket.getRightPanel(0)).addItems(item, true);
        }
        // The bucket is editable only in selective mode.
        sloshBucket.setEnabled(!useFullRadio.isSelected());

      }

      trace.x();
    }
    public void itemStateChanged(ItemEvent e)
    {
      CommonTrace trace = new NavTrace(this, "itemStateChanged");

      // Events arrive for deselection as well as selection, so one switch calls this for both
      // buttons: the full button's event passes true and the selective button's event passes
      // false.
      selectFullRadio(e.getSource() == useFullRadio);
      super.itemStateChanged(e);

      trace.x();
    }
    public void selectFullRadio(boolean selectFullRadio)
    {
      CommonTrace trace = new NavTrace(this, "selectFullRadio");

      // Selective mode: every name starts in the left list, and the right list stays empty until
      // the user moves items across.
      if(!selectFullRadio)
      {
          ((SloshBucketItemsArrayPanel)sloshBucket.getLeftPanel()).removeAllItems();
          ((SloshBucketItemsArrayPanel)sloshBucket.getRightPanel(0)).removeAllItems();
          sloshBucket.setEnabled(true);

          // A null name list gives an empty enumeration, which leaves both lists empty.
          Enumeration e = (tbSpaces != null) ? tbSpaces.elements() : new Vector().elements();

          while(e.hasMoreElements())
          {
            Object item[] = new Object[1];
            item[0] = (String)e.nextElement();
            ((SloshBucketItemsArrayPanel)sloshBucket.getLeftPanel()).addItems(item, true);
          }
          if(backupOptions != null)
            backupOptions.enableOnline();  // enable incremental and deltas
      }else{
          ((SloshBucketItemsArrayPanel)sloshBucket.getLeftPanel()).removeAllItems();
          ((SloshBucketItemsArrayPanel)sloshBucket.getRightPanel(0)).removeAllItems();
          // Full mode: loadValues puts every name back in the right list, so the lists show the
          // complete set.
          loadValues();
          sloshBucket.setEnabled(false);
          if(backupOptions != null)
            backupOptions.disableOnline();  // disable incremental and deltas
      }

      trace.x();
    }
    public void fillInput(RestoreInputObject rio)
    {
      CommonTrace trace = new NavTrace(this, "fillInput(RestoreInputObject)");

      java.util.Vector v = new java.util.Vector();

      // Type 4 carries the right-list names, so moving two names right gives type 4 with those
      // two; type 0 sends an empty list.
      if(!useFullRadio.isSelected())
      {
          rio.setRestoreType(4);
          Object item[] = ((SloshBucketItemsArrayPanel)sloshBucket.getRightPanel(0)).getAllItems();
          for(int i = 0;i < item.length;i++)
            v.addElement(item[i]);
          rio.setTablespaceList(v);
      }else{
          rio.setRestoreType(0);
          rio.setTablespaceList(new Vector());
      }

      trace.x();
    }
    public void fillInput(RollforwardInputObject rio)
    {
      CommonTrace trace = new NavTrace(this, "fillInput(RollforwardInputObject)");

      java.util.Vector v = new java.util.Vector();

      // Unlike the restore form, this reads the right list whichever radio is chosen.
      Object item[] = ((SloshBucketItemsArrayPanel)sloshBucket.getRightPanel(0)).getAllItems();
      for(int i = 0;i < item.length;i++)
        v.addElement(item[i]);
      rio.setTablespaceVector(v);

      trace.x();
    }
    public Vector getTSVector()
    {
      Vector v = new Vector();
      Object item[] = ((SloshBucketItemsArrayPanel)sloshBucket.getRightPanel(0)).getAllItems();

      // A full restore always yields an empty vector, even though the right list then holds every
      // name.
      if (isFullRestore())
        return v;

      if(item != null )
        for(int i = 0; i < item.length; i++ )
          v.addElement(item[i]);

      return v;
    }
    public void setRecoveryHistory(RecoveryHistory recoveryHistory)
    {
        CommonTrace trace = new NavTrace(this, "setRecoveryHistory");

        selectedRHObject = recoveryHistory;
        if(selectedRHObject != null)
            tbSpaces = selectedRHObject.getTablespaces();

        loadValues();

        trace.x();
    }
    /** Set the tablespaces and reload the list
    */
    public void setTablespaces(Vector vector)
    {
      CommonTrace trace = new NavTrace(this, "setTablespaces");

      tbSpaces = vector;
      loadValues();

      trace.x();
    }
    /** Return whether or not the full restore button is selected
    *
    */
    public boolean isFullRestore()
    {
      return useFullRadio.isSelected();
    }
    /** Return wether the full restore option is enabled
    */
    public boolean isFullRestoreEnabled()
    {
      return useFullRadio.isEnabled();
    }
    public boolean isTablespaceRestoreEnabled()
    {
      return useSelectRadio.isEnabled();
    }
    /** Enable/disable the use full radio button
    */
    public void disableFullRestore(boolean disable)
    {
      // The lists are rebuilt before the radio changes; selecting useSelectRadio afterwards also
      // fires itemStateChanged, which runs selectFullRadio again.
      selectFullRadio(!disable);

      if(disable)
         useSelectRadio.setSelected(true);

      // Disabling the button stops the user from going back to a full restore.
      useFullRadio.setEnabled(!disable);

    }
    /** Enable or disable the tablespace restore
    */
    public void disableTablespaceRestore(boolean disable)
    {
      // Disabling rebuilds the lists for full mode and moves the selection to the full restore button.
      selectFullRadio(disable);
      if(disable)
         useFullRadio.setSelected(true);
      useSelectRadio.setEnabled(!disable);
    }
    public void clean()
    {
      parent = null;
      selectedRHObject = null;
    }
    public void setBackupOptionsPage(
          BackupOptionsPage backupOptions)
    {
      // Lets selectFullRadio tell the options page when the mode changes.
      this.backupOptions = backupOptions;
    }
}

/*
 * Shows a confirmation dialog for removing a set of database objects, and locks each object for
 * drop before the dialog appears. The constructor takes drop locks one at a time under one key for
 * this dialog. If any lock is refused, it shows the first error message, releases the locks
 * already taken and disposes the dialog without building the UI. Otherwise it shows every object
 * preselected in a list, two option checkboxes seeded from tool settings, and OK, Cancel and Help
 * buttons. OK releases the held locks and passes the selected objects to the caller's result
 * processor. Cancel or closing the window releases the locks and disposes the dialog.
 */
package repl;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.LockManager;
import common.MessageDialog;
import common.SizingMultiLineLabel;

import calbefen.DB2AConfirmListArgs;
import calbefen.DB2UDBObject;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.ToolsSettingsObject;

public class DPConfirmRmvSubDialog extends CommonDialog
{
   /**
    * Rows hold the full names in InitialList order, so a selected row index maps straight back to
    * InitialList.
    */
   private JList  repSubList;
   /**
    * Receives this dialog and the built DB2AConfirmListArgs when OK is pressed.
    */
   private ResultProcessor caller;

   private JButton okButton;
   private JButton cancelButton;
   private JButton helpButton;

   /**
    * Built fresh on each OK press and holds the answer text and the selected objects.
    */
   private DB2AConfirmListArgs args;
   /**
    * Objects given to the constructor; an index here matches both a list row and an entry of
    * locked.
    */
   private DB2UDBObject        InitialList[];

   private SizingMultiLineLabel question;
   private JCheckBox iDelTargetTable;
   private JCheckBox iDropTblSpc;

  /**
   * Identity passed to LockManager on both lock and unlock, so all locks taken by this dialog
   * share one owner.
   */
  private Object dropKey = new Object();
  /**
   * locked[i] is true while InitialList[i] holds a drop lock taken by this dialog; it is cleared
   * on unlock so no lock is released twice.
   */
  private boolean[] locked;

    /**
     * Drops references to widgets and data, then delegates to the superclass finalizer and ignores
     * any Throwable from it.
     */
    public void finalize()
    {
        repSubList= null;
        caller= null;
        okButton= null;
        cancelButton= null;
        helpButton= null;
        args= null;
        InitialList= null;
        question= null;
        iDelTargetTable= null;
        iDropTblSpc= null;
        dropKey= null;
        locked = null;

        try{ super.finalize(); }
        catch (Throwable e){}
    }

/**
   @param rmvList     objects to be removed; each is locked for drop
   @param rcaller     receives the result when OK is pressed
   @param parent      parent frame
*/
   public DPConfirmRmvSubDialog( DB2UDBObject[] rmvList,
                                 ResultProcessor rcaller,
                                 JFrame parent)
   {
      super( parent, ReplStringPool.get( 34 ),
                 false, "refw01", "", null, 0L );
      caller = rcaller;
      InitialList = new DB2UDBObject[rmvList.length];
      InitialList = rmvList;
      locked = new boolean[rmvList.length];
      String[] prefixString = {};
      boolean doit = true;

      if ((rmvList != null) && (rmvList.length > 0))
      {
        for ( int i=0; i < rmvList.length; i++ )
        {
          // A non-null Context means the lock was refused. For example, with three objects where
          // the second is already locked, object 0 gets locked, object 1 fails, and the loop stops
          // before trying object 2.
          Context context = LockManager.lockForDrop(rmvList[i], dropKey );
          if ( context != null )
          {
            doit = false;
            locked[i] = false;
            if (context.hasAnyMessage())
            {
              prefixString = new String[1];
              prefixString[0] =
                 (String)context.getErrorMsg().elementAt(0);
              new MessageDialog( getParentFrame(), prefixString, MessageDialog.MSG_OK, null, true);
            }
            // pressCancel unlocks only entries whose flag is true, so the earlier locks are
            // released and the dialog is disposed before any widget is created.
            pressCancel();
            break;
          }
          // Reached only when the lock succeeded; the flag lets pressCancel and pressOK release
          // exactly the locks held.
          locked[i] = true;
        }

      }

      // doit stays true only when every lock succeeded or the list was empty; only then is the UI
      // built and shown.
      if ( doit )
      {
        JPanel mainpanel = getPanel();
        // Must run before the settings and listener lines below, because it creates the checkboxes
        // and buttons they use.
        makeMainPanel(mainpanel);
        setClient(mainpanel);
        pack();
        // Tool setting 7 equal to "1" preselects the target-table checkbox; any other value leaves
        // it unchecked.
        String db2trs =  ToolsSettingsObject.getToolSetting( 7 );
        if ( db2trs.equals("1") )
          iDelTargetTable.setSelected(true);

			// The same rule applies with tool setting 8 for the table-space checkbox.
			db2trs =  ToolsSettingsObject.getToolSetting( 8 );
        if ( db2trs.equals("1") )
          iDropTblSpc.setSelected(true);
     
	   addWindowListener( this );
       okButton.addActionListener( this );
       cancelButton.addActionListener( this );
       helpButton.addActionListener( this );
       setVisible( true );
      }
   }


   /**
    * Lays out one column, with the question label, the scrollable object list, the two checkboxes
    * and a right-aligned button row; RELATIVE gridy stacks each below the previous one.
    */
   private void makeMainPanel( JPanel mainpanel )
   {
      // main panel, buttons panel added to mainpanel
      mainpanel.setLayout( new BorderLayout() );

      Container panel = getPanel();
      GridBagLayout gbagpanel = new GridBagLayout();
      panel.setLayout( gbagpanel );
      GridBagConstraints gridbagconstraints;

      //question
      question = new SizingMultiLineLabel(ReplStringPool.get( 49 ));
      gridbagconstraints = new GridBagConstraints();
      gridbagconstraints.gridx = 0;
      gridbagconstraints.gridy = 0;
      gridbagconstraints.gridwidth = 1;
      gridbagconstraints.gridheight = 2;
      gridbagconstraints.weightx = 100;
      gridbagconstraints.weighty = 10;
      gridbagconstraints.anchor = GridBagConstraints.WEST;
      gridbagconstraints.fill = GridBagConstraints.BOTH;
      gridbagconstraints.insets = new Insets(8,10,10,10);
      gbagpanel.setConstraints(question, gridbagconstraints);
      panel.add(question);

      //subscriptions list
      repSubList = new JList();
      repSubList.setSelectionMode(
       			 ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

      //populate repSubList
      if (InitialList != null)
      {
        String[] sublist = new String[InitialList.length];
        for (int i=0; i < InitialList.length; i++)
             sublist[i] = InitialList[i].getFullName();
        repSubList.setListData(sublist);
        // Every row starts selected, so pressing OK without changes returns all the objects.
        repSubList.setSelectionInterval(0, (sublist.length)-1);
        repSubList.setVisibleRowCount(4);
      }

      gridbagconstraints = new GridBagConstraints();
      gridbagconstraints.gridx = 0;
      gridbagconstraints.gridy = GridBagConstraints.RELATIVE;
      gridbagconstraints.gridwidth = 1;
      gridbagconstraints.gridheight = 3;
      gridbagconstraints.weightx = 100;
      // weighty 100 here against 10 for the question and 0 for the checkboxes and buttons gives
      // the list most of any extra vertical space.
      gridbagconstraints.weighty = 100;
      gridbagconstraints.anchor = GridBagConstraints.WEST;
      gridbagconstraints.fill = GridBagConstraints.BOTH;
      gridbagconstraints.insets = new Insets(0,10,10,5);
      JScrollPane rmvSubScroll = new JScrollPane(repSubList);
      gbagpanel.setConstraints(rmvSubScroll, gridbagconstraints);
      panel.add(rmvSubScroll);

      //Delete target table
		String label = NavStringPool.get( 233 );
      iDelTargetTable = new JCheckBox( label );
      gridbagconstraints = new GridBagConstraints();
      gridbagconstraints.gridx = 0;
      gridbagconstraints.gridy = GridBagConstraints.RELATIVE;
      gridbagconstraints.gridwidth = 1;
      gridbagconstraints.gridheight = 1;
      gridbagconstraints.weightx = 100;
      gridbagconstraints.weighty = 0;
      gridbagconstraints.anchor = GridBagConstraints.WEST;
      gridbagconstraints.fill = GridBagConstraints.BOTH;
      gridbagconstraints.insets = new Insets(0,10,5,5);
      gbagpanel.setConstraints(iDelTargetTable, gridbagconstraints);
      panel.add(iDelTargetTable);

      //Drop Tablespace
		label = NavStringPool.get( 234 );
      iDropTblSpc = new JCheckBox( label );
      gridbagconstraints = new GridBagConstraints();
      gridbagconstraints.gridx = 0;
      gridbagconstraints.gridy = GridBagConstraints.RELATIVE;
      gridbagconstraints.gridwidth = 1;
      gridbagconstraints.gridheight = 1;
      gridbagconstraints.weightx = 100;
      gridbagconstraints.weighty = 0;
      gridbagconstraints.anchor = GridBagConstraints.WEST;
      gridbagconstraints.fill = GridBagConstraints.BOTH;
      gridbagconstraints.insets = new Insets(0,10,5,5);
      gbagpanel.setConstraints(iDropTblSpc, gridbagconstraints);
      panel.add(iDropTblSpc);


      //separate panel for Buttons
      Container bPanel = getPanel();
      bPanel.setLayout( new FlowLayout( FlowLayout.RIGHT ) );
      bPanel.add( okButton     = new JButton( NavStringPool.get( 363 )));
      bPanel.add( cancelButton = new JButton( NavStringPool.get( 364 )));
      bPanel.add( helpButton   = new JButton( NavStringPool.get( 66 )));

      gridbagconstraints = new GridBagConstraints();
      gridbagconstraints.gridx = 0;
      gridbagconstraints.gridy = GridBagConstraints.RELATIVE;
      gridbagconstraints.gridwidth = 1;
      gridbagconstraints.gridheight = 1;
      gridbagconstraints.weightx = 100;
      gridbagconstraints.weighty = 0;
      gridbagconstraints.anchor = GridBagConstraints.EAST;
      gridbagconstraints.fill = GridBagConstraints.BOTH;
      gridbagconstraints.insets = new Insets(0,10,5,5);
      gbagpanel.setConstraints(bPanel, gridbagconstraints);
      panel.add(bPanel);

      mainpanel.add("Center", panel);
    }

   /**
    * Both read the checkbox state at the time of the call, so the caller can query them from
    * processResult.
    */
   public boolean dropTargetTable()  {return iDelTargetTable.isSelected();}
   public boolean dropTableSpace()  {return iDropTblSpc.isSelected();}


   /**
    * This is referred to by WindowListener
    */
   public void windowClosing(WindowEvent e)
   {
       CommonTrace theta = new NavTrace(this, "windowClosing");
       super.windowClosing(e);
       // Closing the window counts as Cancel, so the drop locks are released here too.
       pressCancel();
       theta.x();
   }

   public void actionPerformed(ActionEvent e)
   {
       CommonTrace theta = new NavTrace(this, "actionPerformed");
       if (e.getSource() == okButton)
           pressOK();
       else if (e.getSource() == cancelButton)
           pressCancel();
       else if (e.getSource() == helpButton)
           showHelp();
       // The superclass handler runs after the button-specific handling for every event, including
       // unrelated sources.
       super.actionPerformed(e);
       theta.x();
   }

   /**
    * Releases each drop lock still marked as held, then hides and disposes the dialog; a second
    * call unlocks nothing because the flags are already cleared.
    */
   public void pressCancel()
   {
     if ((InitialList != null) && (InitialList.length > 0))
     {
     	for ( int i=0; i < InitialList.length; i++ )
     	{
     	  if ( locked[i] )
     	  {
     		LockManager.unlockFromDrop( InitialList[i], dropKey );
     		locked[i] = false;
     	  }
     	}
     }
     setVisible( false );
     dispose();
   }

    private void pressOK()
    {
       args = new DB2AConfirmListArgs();
       // Answer carries the same pool string used as the OK button label.
       args.Answer = NavStringPool.get( 363 );
       // The selection is read from the list before any lock is released.
       args.DB2ObjectsList = getDB2ObjectsList(repSubList.
				              getSelectedIndices());
     	// Locks are dropped before processResult is called, so the caller gets the objects with
     	// this dialog's locks already released.
     	if ((InitialList != null) && (InitialList.length > 0))
     	{
     	   for ( int i=0; i < InitialList.length; i++ )
     	   {
     	      if ( locked[i] )
     	      {
     		     LockManager.unlockFromDrop( InitialList[i], dropKey );
     		     locked[i] = false;
     	      }
     	   }
     	}

	    caller.processResult( this, args );
    }

   /**
    * Maps selected row indexes back to InitialList in index order. For example, indexes {0, 2}
    * over three objects return InitialList[0] and InitialList[2]; an empty selection gives an
    * empty array.
    */
   private DB2UDBObject[] getDB2ObjectsList(int[] selIndexes)
   {
	DB2UDBObject[] list = new DB2UDBObject[selIndexes.length];
	int i=0;

	for ( i=0; i < selIndexes.length; i++ )
	{
	   int selIndex = selIndexes[i];
	   list[i] = InitialList[selIndex];
	}
	return list;
   }

}

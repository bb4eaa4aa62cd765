/*
 * Shows a subscription member's target columns in a single-selection table beside a column of
 * three buttons (create, change, show keys), and keeps the column flags in line with the chosen
 * target type. The constructor only builds the layout from the parent dialog. initialize must
 * follow: it copies the member definition's target columns into the shared vector and attaches the
 * listeners. setTypPage must be called before updateUOW, which reads the type page. Clicks on
 * table cells flip a column's primary-key or subscribe flag, and the buttons open dialogs that are
 * handed the same member and column vector.
 */
package repl;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.GenericObjectVector;
import common.ObjectDataInterface;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JPanel;

import navigator.NavTrace;

class DPSubAdvTgtCol extends CommonPanel implements MouseListener 
{
  /**
   * Owning dialog. It supplies the subscription member, the parent frame for the table, and the
   * flag that records whether the five IBMSNAP columns are currently in the list.
   */
  private DPSubAdvancedDialog iParent;
  /**
   * Target-type page read by updateUOW; it stays null until setTypPage is called.
   */
  private DPSubAdvTgtTyp iTypPage;
  /**
   * Most recently opened add, change and show-key dialogs; each button press replaces the
   * reference with a new instance.
   */
  private DPSubAddChgColumn iAddColDialog;
  private DPSubAddChgColumn iChgColDialog;
  private DPSubShowKey iShowKeyDialog;
  
  private CommonContainer subscribeCols;
  /**
   * Backing list for subscribeCols. Row indexes from the table are used directly as indexes into
   * it, so the rows and the vector elements must stay in the same order.
   */
  private GenericObjectVector subColumnsVector;
  
  private JButton bCreateColumn;
  private JButton bChange;
  private JButton bShowKeys;
  
  /**
   * Cleared by initialize for old members, so that cell clicks no longer toggle the primary-key or
   * subscribe flags.
   */
  private boolean iCheckBoxesEnabled  = true;

  /**
   * Drops the references to the dialogs, table and buttons, then runs the superclass finalizer and
   * swallows anything it throws, so no error escapes finalization.
   */
  public void finalize()
  {
    iParent = null;
    iTypPage = null;
    iAddColDialog = null;
    iChgColDialog = null;
    iShowKeyDialog = null;
    subscribeCols = null;
    subColumnsVector = null;
    bCreateColumn = null;
    bChange = null;
    bShowKeys = null;

    try //catches common traps in the finalizer
    {
      super.finalize();
    }
    catch(Throwable t)
    {
    }

  }
  
  /**
   * Builds the widgets only; the column list stays empty and no listeners are attached until
   * initialize runs.
   */
  DPSubAdvTgtCol(DPSubAdvancedDialog apParent)
  {
    
    super("redw05", null);
    
    iParent = apParent;
    layoutTgtCol();
    
  }
  
  /**
   * Returns the field itself, so callers work on the same vector that the table displays and that
   * updateUOW edits.
   */
  public GenericObjectVector getColList()
  {
    return subColumnsVector;
  }
  
  public void enableCreateButton(boolean apBoolean)
  {
      if(apBoolean)
        bCreateColumn.setEnabled(true);
      else
        bCreateColumn.setEnabled(false);
  }

  public void enableChangeButton(boolean apBoolean)
  {
      if(apBoolean)
        bChange.setEnabled(true);
      else
        bChange.setEnabled(false);
  }

  
    
  /**
   * Re-applies the column rules after the target type changes; old members are left untouched. For
   * example, a read-only staging table with UOW columns gains the five IBMSNAP columns once, and
   * switching to any other type strips them again.
   */
  public void updateUOW()
  {
    if(!iParent.getSubMember().isOldMember())
    {
      // the UOW columns are only kept for read-only staging tables with UOW columns
      if(iTypPage.isReadOnly() && iTypPage.isStagingTable() && iTypPage.isUOWTabCol())
      {
        addUOWColumns();
      }
      else
      {
        removeUOWColumns();
      }
      // For replica targets, only type A columns can keep their subscribe flag; every other type
      // is unsubscribed. When the member definition's source view qualifier is above zero, type A
      // columns that are not master are unsubscribed too. For example, a qualifier of 1 leaves
      // only master A columns subscribed, while a qualifier of 0 leaves every A column's flag as
      // it was.
      if(iTypPage.isReplica())
      {
        Enumeration enumeration = subColumnsVector.getVectorContents().elements(); 
        while (enumeration.hasMoreElements())
        {
          DPSubColumn tempColumn = (DPSubColumn)enumeration.nextElement();
          if(tempColumn.getColumnType().equals("A"))
          {
            if((iParent.getSubMember().getMemberDef().getSourceViewQual())>0)
            {
              if(!(tempColumn.isMaster()))
                tempColumn.setSubscribe(false);
            }
          }
          else
          {
            tempColumn.setSubscribe(false);
          }
        }//while 
      }//is replica
    }
  }

  
  void setTypPage(DPSubAdvTgtTyp apTgtTab)
  {
    iTypPage = apTgtTab;
  }
    
  /**
   * Puts the table in grid cell (0,0), taking all extra width and height, and a three-row button
   * grid in cell (1,0), pinned top-right with no horizontal growth.
   */
  private void layoutTgtCol()
  {
    
    JPanel pnl;
    GridBagLayout gridBag = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    setLayout(gridBag);
    
    //column List
    subColumnsVector = new GenericObjectVector("repl.DPSubColumn");
    // The table is bound to subColumnsVector when it is created, so the vector must exist first.
    subscribeCols = new CommonContainer(iParent.getParentFrame(),
                                        subColumnsVector,
                                        false,
                                        false,
                                        "subAdvProfileKey",
                                        "");

    subscribeCols.setSingleSelection(true);
    subscribeCols.createContainer();
    subscribeCols.setMinimumSize(new Dimension(150, 50));
    subscribeCols.setPreferredSize(new Dimension(300, 60));
    
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 100;
    gbc.weighty = 100;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(5, 5, 5, 5);
    
    gridBag.setConstraints(subscribeCols, gbc);
    add(subscribeCols);
    
    // button panel
    pnl = new JPanel();
    pnl.setLayout(new GridLayout(3, 1, 5, 4));
    
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.weightx = 0;
    gbc.weighty = 100;
    gbc.anchor = GridBagConstraints.NORTHEAST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(5, 5, 5, 5);
    
    gridBag.setConstraints(pnl, gbc);
    add(pnl);
    
    // buttons
    bCreateColumn = new JButton(ReplStringPool.get(105));
    // GridLayout sets each child's bounds itself, so these reshape bounds are replaced once the
    // panel is laid out.
    bCreateColumn.reshape(0, 0, 54, 24);
    pnl.add(bCreateColumn);
    bChange = new JButton(ReplStringPool.get(11));
    bChange.reshape(0, 28, 54, 24);
    pnl.add(bChange);
    bShowKeys = new JButton(ReplStringPool.get(119));
    bShowKeys.reshape(0, 56, 54, 24);
    pnl.add(bShowKeys);
    
    return;

  }
  
  /**
   * Must run only once after construction, because adding the listeners again would deliver each
   * event twice. For an old member, cell clicks stop toggling and all three buttons are disabled,
   * though the listeners are still attached.
   */
  void initialize()
  {
    fillColumns();
    if(iParent.getSubMember().isOldMember())
    {
      iCheckBoxesEnabled = false;
      bCreateColumn.setEnabled(false);
      bChange.setEnabled(false);
      bShowKeys.setEnabled(false);
    }
    bCreateColumn.addActionListener(this);
    bChange.addActionListener(this);
    bShowKeys.addActionListener(this);
    
    subscribeCols.addMouseListenerToContainer(this);
  }
  
  /**
   * Appends to the list without clearing it first, so it relies on being called while the list is
   * empty.
   */
  void fillColumns()
  {
    
    DPSubColumn tempColumn;
    
    DPSubMemberDef memberDef = iParent.getSubMember().getMemberDef();
    
    for ( int i=0; i < memberDef.getTargetColumnList().size(); i++)
    {
      tempColumn = (DPSubColumn) memberDef.getTargetColumnList().elementAt(i);
      subColumnsVector.addElement(tempColumn);
    }
  }
  
  /**
   * Any click, not only a double-click, goes to the toggle handler.
   */
  public void mouseClicked(MouseEvent me)
  {
    subscribeColumn_Action(me);
  }
  
  /**
   * Picks the action by comparing the event source with the three buttons, then always passes the
   * event on to CommonPanel's handler and closes the trace with the source's text.
   */
  public void actionPerformed(ActionEvent ae)
  {
    CommonTrace trc = new NavTrace(this, "actionPerformed");
    if (ae.getSource() == bCreateColumn) 
    {
      addColumn_Action();
    }
    else if (ae.getSource() == bChange) 
    {
      chgColumn_Action();
    }
    else if (ae.getSource() == bShowKeys)
    {
      showKey_Action();
    }
    
    super.actionPerformed(ae);
    trc.x(ae.getSource().toString());
  } 

  /**
   * Maps the click to a table cell; -1 from either lookup means the click missed a row or column,
   * and nothing changes. Column 0 flips the primary-key flag unless the column is a LOB or
   * datalink; column 3 flips subscribe. Clicks on other columns change no flag, but the table is
   * still refreshed.
   */
  void subscribeColumn_Action(MouseEvent me)
  {
    if(iCheckBoxesEnabled)
    {
      int columnIndex = subscribeCols.getColumnIndexAtX(me.getX());
      int rowIndex = subscribeCols.getRowAtPoint(me.getPoint());
      
      if (rowIndex != -1 && columnIndex != -1)
      {
        // Relies on the table rows matching the vector order, so a click on row 2 toggles the
        // third element.
        DPSubColumn tempColumn = (DPSubColumn) subColumnsVector.elementAt(rowIndex);
        if (columnIndex == 0 && !tempColumn.isLOBcolumn() && !tempColumn.isDatalinkColumn())
          tempColumn.setPrimaryKey(!tempColumn.getPrimaryKey());
        else if(columnIndex == 3)
        {
          tempColumn.setSubscribe(!tempColumn.getSubscribe());
        }
        
        subscribeCols.refreshContainer();
      }
    }
  }
  
  /**
   * Passes null where chgColumn_Action passes the selected column.
   */
  void addColumn_Action()
  {
    // pop up Add/Change Column dialog 
    iAddColDialog = new DPSubAddChgColumn(iParent, iParent.getSubMember(), subColumnsVector, null);
  }

  void chgColumn_Action()
  {
    DPSubColumn tempColumn = null;
    
    // With single selection, at most one object is selected, so only the first entry is used. A
    // null array or a null first entry leaves tempColumn null, and no dialog opens.
    ObjectDataInterface[] selectedObjects = subscribeCols.getSelectedObjects();
    
    if(selectedObjects != null)
    {
      tempColumn = (DPSubColumn) selectedObjects[0];
    }
    
    if (tempColumn != null)
    {
      // pop up Add/Change Column dialog
      iChgColDialog = new DPSubAddChgColumn(iParent, iParent.getSubMember(), subColumnsVector, tempColumn);
    }
  }

  
  void showKey_Action()
  {
    // launch Show Keys panel
    iShowKeyDialog = new DPSubShowKey(iParent, iParent.getSubMember());
  }

  /**
   * Guarded by the parent's flag, so repeated updateUOW calls add the five columns only once. Each
   * column copies the member's source and target schema and name, uses the same column name on
   * both sides, and is subscribed, type A, not a key and not master.
   */
  private void addUOWColumns()
  {
    if(!(iParent.isUOWColumnsAdded()))
    {
      DPSubColumn tempColumn = new DPSubColumn(false,//primaryKey
                                               "IBMSNAP_UOWID",//name
                                               true,//subscribe
                                               iParent.getSubMember().getTargetSchema(),//targetSchema
                                               iParent.getSubMember().getTargetName(),//targetName
                                               "IBMSNAP_UOWID",//targetColName
                                               iParent.getSubMember().getSourceSchema(),//sourceSchema
                                               iParent.getSubMember().getSourceName(),//sourceName
                                               "IBMSNAP_UOWID",//sourceColName
                                               "A",//colType
                                               true,//enabledForSubscription
                                               false,//isAggreegated
                                               false,//isAliased
                                               false);//isMaster
      subColumnsVector.addElement(tempColumn);
      tempColumn = new DPSubColumn(false,//primaryKey
                                   "IBMSNAP_AUTHTKN",//name
                                   true,//subscribe
                                   iParent.getSubMember().getTargetSchema(),//targetSchema
                                   iParent.getSubMember().getTargetName(),//targetName
                                   "IBMSNAP_AUTHTKN",//targetColName
                                   iParent.getSubMember().getSourceSchema(),//sourceSchema
                                   iParent.getSubMember().getSourceName(),//sourceName
                                   "IBMSNAP_AUTHTKN",//sourceColName
                                   "A",//colType
                                   true,//enabledForSubscription
                                   false,//isAggreegated
                                   false,//isAliased
                                   false);//isMaster
      subColumnsVector.addElement(tempColumn);
      tempColumn = new DPSubColumn(false,//primaryKey
                                   "IBMSNAP_AUTHID",//name
                                   true,//subscribe
                                   iParent.getSubMember().getTargetSchema(),//targetSchema
                                   iParent.getSubMember().getTargetName(),//targetName
                                   "IBMSNAP_AUTHID",//targetColName
                                   iParent.getSubMember().getSourceSchema(),//sourceSchema
                                   iParent.getSubMember().getSourceName(),//sourceName
                                   "IBMSNAP_AUTHID",//sourceColName
                                   "A",//colType
                                   true,//enabledForSubscription
                                   false,//isAggreegated
                                   false,//isAliased
                                   false);//isMaster
      subColumnsVector.addElement(tempColumn);
      tempColumn = new DPSubColumn(false,//primaryKey
                                   "IBMSNAP_REJ_CODE",//name
                                   true,//subscribe
                                   iParent.getSubMember().getTargetSchema(),//targetSchema
                                   iParent.getSubMember().getTargetName(),//targetName
                                   "IBMSNAP_REJ_CODE",//targetColName
                                   iParent.getSubMember().getSourceSchema(),//sourceSchema
                                   iParent.getSubMember().getSourceName(),//sourceName
                                   "IBMSNAP_REJ_CODE",//sourceColName
                                   "A",//colType
                                   true,//enabledForSubscription
                                   false,//isAggreegated
                                   false,//isAliased
                                   false);//isMaster
      subColumnsVector.addElement(tempColumn);
      tempColumn = new DPSubColumn(false,//primaryKey
                                   "IBMSNAP_APPLY_QUAL",//name
                                   true,//subscribe
                                   iParent.getSubMember().getTargetSchema(),//targetSchema
                                   iParent.getSubMember().getTargetName(),//targetName
                                   "IBMSNAP_APPLY_QUAL",//targetColName
                                   iParent.getSubMember().getSourceSchema(),//sourceSchema
                                   iParent.getSubMember().getSourceName(),//sourceName
                                   "IBMSNAP_APPLY_QUAL",//sourceColName
                                   "A",//colType
                                   true,//enabledForSubscription
                                   false,//isAggreegated
                                   false,//isAliased
                                   false);//isMaster
      subColumnsVector.addElement(tempColumn);
      iParent.setUOWColumnsAdded(true);
    }
  }
   /**
    * Restarts the enumeration from the head after each removal, because removing from the vector
    * during a live enumeration would skip elements. With n matching columns, the list is scanned
    * up to n+1 times. The parent's flag is cleared even when no such columns were present.
    */
   private void removeUOWColumns()
   { 
     Enumeration enumeration = subColumnsVector.getVectorContents().elements(); 
     while (enumeration.hasMoreElements())
     {
       DPSubColumn tempColumn = (DPSubColumn)enumeration.nextElement();
       if((tempColumn.getOriginalName().equals("IBMSNAP_UOWID")) ||
          (tempColumn.getOriginalName().equals("IBMSNAP_AUTHTKN")) ||
          (tempColumn.getOriginalName().equals("IBMSNAP_AUTHID")) ||
          (tempColumn.getOriginalName().equals("IBMSNAP_REJ_CODE")) ||
          (tempColumn.getOriginalName().equals("IBMSNAP_APPLY_QUAL")))
       {
         subColumnsVector.removeElement(tempColumn);
         enumeration = subColumnsVector.getVectorContents().elements();
       }
     }
      iParent.setUOWColumnsAdded(false);
  }

}

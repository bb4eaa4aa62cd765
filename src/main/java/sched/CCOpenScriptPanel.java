/*
 * Panel that lists the scripts of a DB2 system in a single-selection grid and reports selection
 * changes to the dialog hosting it. refreshScripts empties the backing vector and asks a new
 * ScCommandScript to list scripts, with the panel as its observer. update then loads the returned
 * scripts into the grid or clears it, depending on the action's return code. Passing a
 * CommandCenter to the constructor turns on command-center mode, which construct and
 * refreshScripts(db, type) apply to scripts. setParent must be called before valueChanged can
 * forward selections to the host's OK button.
 */
package sched;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;

import common.CommonContainer;
import common.GenericObjectInitializerI;
import common.GenericObjectVector;
import common.HotKeyFrame;
import common.MessageDialog;
import common.ObjectDataInterface;

import calbefen.DB2System;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

import evvelio.sac.SelectScriptDialog;

public class CCOpenScriptPanel extends CommonPanel implements Observer,GenericObjectInitializerI
{
  private CommandCenter commandCenter;
  private CommonContainer detailsGrid;
  /**
   * The one vector the grid shows; refreshes replace its contents, and emptyGenericObjectVector is
   * what they copy in to blank it.
   */
  private GenericObjectVector gridObjects = new GenericObjectVector("ScCommandScript",20);
  private GenericObjectVector emptyGenericObjectVector = new GenericObjectVector("ScCommandScript",0,1);
  private ScCommandScript selectedScript;
  private static final int INSET = 5;
  private String          PROFILE_KEY         = "OPENSCRIPTPANEL_CNR";
  private CommonDialog parent;
  
  /**
   * Creates a new Script Open panel. Use of this constructor indicates
   * the panel is running in command center mode.
   */
  public CCOpenScriptPanel(CommandCenter parent)
  {
    super("tcmdp08", null);
    commandCenter=parent;
    createDetailsGrid(parent);
    makeLayout();
  }
  
  /**
   * Leaves commandCenter null, so neither construct nor refreshScripts(db, type) puts scripts into
   * command-center mode.
   */
  public CCOpenScriptPanel(HotKeyFrame parent) 
  {
    super("tcmdp08", null);
    createDetailsGrid(parent);  
    makeLayout();
  }  
  
  /**
   * The grid sends list-selection, mouse and key events to this panel; selection changes arrive in
   * valueChanged.
   */
  private void createDetailsGrid(JFrame parent) 
  {
    gridObjects.setPackageName("sched");
    detailsGrid = new CommonContainer(parent, gridObjects, false, true, PROFILE_KEY,"");
    detailsGrid.setSelectionRequired(true);
    detailsGrid.setPreferredSize(new Dimension(420,230));  
    detailsGrid.addListSelectionListenerToContainer(this);
    detailsGrid.addMouseListenerToContainer(this);
    detailsGrid.addKeyListenerToContainer(this);
    detailsGrid.setSingleSelection(true);
  }

  private void makeLayout()
  {
    BorderLayout bl = new BorderLayout(INSET, INSET);
    this.setLayout(bl);
    this.add("Center",detailsGrid);
  }
  
  /**
   * Only the first selected object is used, which the grid's single selection allows. The result
   * is null when nothing is selected and is also kept in selectedScript.
   */
  public ScCommandScript getSelectedScript() 
  {
  	ObjectDataInterface[] objects=detailsGrid.getSelectedObjects();
  	if(objects==null)
  	  selectedScript=null;
  	else
  	  selectedScript=(ScCommandScript)objects[0];
  	return selectedScript;	
  }
  
  /**
   * Touches only ScCommandScript objects, and only when a CommandCenter was supplied.
   */
  public synchronized void construct(Object obj) 
  {
  	// in command center mode, put each constructed script into command center mode
  	if((obj instanceof ScCommandScript) && commandCenter!=null)
       ((ScCommandScript)obj).setModeCommandCenter();
  }  
	
	/**
	 * @see java.util.Observer#update(Observable, Object)
	 */
	public synchronized void update(Observable observable, Object arg)
	{
	  // Deregisters first, so each ScCommandScript reaches this panel at most once. Only last
	  // action 4 is handled. rc 0 with a non-null list fills the grid, and rc 0 with a null list
	  // leaves it as it was. rc 4 also leaves the grid alone. Any other rc, for example 8, clears
	  // the grid.
	  if(observable instanceof ScCommandScript)
	  {
	  	ScCommandScript so = (ScCommandScript)observable;
	    so.deregisterObserver(this);
	    int rc = so.getLastActionRc();
	    if (so.getLastAction() ==4) 
	    {
          if (rc==0) 
          {
    	    GenericObjectVector gv = so.getScripts();
    	    if (gv!= null) 
    	    {
    	      gridObjects.setVectorContents(gv);
    	      detailsGrid.replaceObjectList(gridObjects,null);
    	    }
    	    gv=null;
          }
          else 
          {
            if (rc!=4) 
            {
              gridObjects.setVectorContents(emptyGenericObjectVector);
              detailsGrid.replaceObjectList(gridObjects,null);
            }
          }	  	  
	    }
	  	so=null;
	  }
	}
	
    /**
     * Picks the message by return code: 12 shows the script's message list, and 16 shows the text
     * of its last exception. Any other code builds an id from the reason code, so a reason code of
     * 1234 gives "DBA1234".
     */
    private void displayMessage(ScCommandScript so) 
    {
      if (so.getLastActionRc() ==12) 
      {
        MessageDialog dia=new MessageDialog(commandCenter,so.getMessages(),MessageDialog.MSG_OK,null);
      } 
      else {
        if (so.getLastActionRc()==16) {
          MessageDialog dia=new MessageDialog(commandCenter,new String[]{so.getLastException().getMessage()},MessageDialog.MSG_OK,null);  
        } 
        else
          {
        String messageId="DBA"+Integer.toString(so.getLastActionRs());
        MessageDialog dia=new MessageDialog(commandCenter,messageId,null,MessageDialog.MSG_OK,null,this,false);
      }
        }
    }
    
  /**
   * Always returns 0. The backing vector is emptied at once, but the grid itself changes only when
   * update runs. A null db requests nothing.
   */
  public int refreshScripts(DB2System db) 
  {
    int rc=0;
   
    gridObjects.setVectorContents(emptyGenericObjectVector);
    if(db!=null) 
    {
      ScCommandScript scObject = null;
      scObject = new ScCommandScript(db);
      scObject.registerObserver(this);
      scObject.listScripts();
    }
    return rc;
  }
  
  /**
   * Sets command-center mode and the script type before listScripts, and registers the observer
   * before the request so the reply reaches update.
   */
  public int refreshScripts(DB2System db,String type) 
  {
  	int rc = 0;

	gridObjects.setVectorContents(emptyGenericObjectVector);
    if(db!=null) 
    {
      ScCommandScript scObject = null;
      scObject = new ScCommandScript(db);
      if (commandCenter!=null) {
      	scObject.setModeCommandCenter();
      }
      scObject.registerObserver(this);
      scObject.setSacScriptType(type);
      scObject.listScripts();
    }    
  	return rc;
  }
  
  /**
   * A SelectScriptDialog host also gets single-selection mode on the underlying table.
   */
  public void setParent(CommonDialog p)
  {
  	parent=p;
  	if(parent instanceof SelectScriptDialog)
  	  detailsGrid.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }
  
  /**
   * True exactly when the grid reports a non-null selection array.
   */
  public boolean hasSelection()
  {
  	boolean hasSelection=false;
  	if(detailsGrid.getSelectedObjects()!=null)
  	  hasSelection=true;
  	return hasSelection;
  }
  
  /**
   * A SelectScriptDialog is asked to update its OK button. For a CCOpenDialog, OK is enabled only
   * on a final event with a selection and disabled while the selection is adjusting. A final event
   * with no selection leaves the button as it was.
   */
  public void valueChanged(ListSelectionEvent evt)
  {
  	if(parent!=null)
  	  if(parent instanceof SelectScriptDialog)
  	  	((SelectScriptDialog)parent).updateOKButton();
      else
      {
      	if(parent instanceof CCOpenDialog)
      	{
      	  if(detailsGrid.getSelectedObjects()!=null&&!evt.getValueIsAdjusting())
      	  	((CCOpenDialog)parent).enableButton("OK",true);
      	  else
      	  	if(evt.getValueIsAdjusting())
      	  	  ((CCOpenDialog)parent).enableButton("OK",false);
      	}
      }
  }
}

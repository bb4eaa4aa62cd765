/*
 * Shows the foreign-key rows of an FKeyColsModelTD in a gridless table with a preferred viewport
 * of 300 by 200. Whenever the selection changes, it asks the owning FKeyPanelTD to enable its
 * action buttons, but only once that pane reports its object pane as drawn.
 */
package db2_390;

import common.BasicContainer;

import java.awt.Dimension;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;

public class FKeyColsTableTD  extends BasicContainer 
{

	private FKeyPanelTD theMainPane; 
	private CreateTableDialog theMainDlg;

	/**
    * Creates a new FKeyColsTable object.
    *
    * 
    * @param theModel table model
    * @param mPane FKeyPanel object
    * @param dlg CreateTableDialog object
    */
	FKeyColsTableTD(FKeyColsModelTD theModel, FKeyPanelTD mPane, 
	CreateTableDialog dlg, String id){     
		super(theModel, id) ; 

		this.theMainPane=mPane;
		this.theMainDlg=dlg;
		setShowGrid(false);
		setPreferredScrollableViewportSize(new Dimension(300,200));

	}

	protected void addMouseListenerToHeader() {

		super.addMouseListenerToHeader();
	}

   /**
    * valueChanged for selections
    *
    * @param        e ListSelectionEvent event
    */
   public void valueChanged(ListSelectionEvent e)
   {  
   
	  // The base selection handling runs first; a null pane, or one not yet drawn, is skipped.
	  super.valueChanged(e);
	  // enable appropriate buttons
	  if(theMainPane!=null && theMainPane.isObjectPaneDrawn)
		theMainPane.enableActionButtons();
   }

   /**
    * tableChanged, called when keypresses are entered, enable 
    *                appropriate buttons etc
    *
    * @param        e TableModelEvent event
    */
	 public void tableChanged(TableModelEvent e)
	 {
	 
	   super.tableChanged(e);
	 }
}

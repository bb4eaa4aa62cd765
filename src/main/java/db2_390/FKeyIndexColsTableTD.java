/*
 * Shows the columns held by an FKeyIndexColsModelTD in a gridded table sized to about four rows.
 * It keeps references to the AddFKeysTDDialog and CreateTableDialog it was built with. Selection
 * and model-change handling pass straight through to BasicContainer.
 */
package db2_390;

import common.BasicContainer;

import java.awt.Dimension;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;

public class FKeyIndexColsTableTD  extends BasicContainer 
{

	private AddFKeysTDDialog theFKeysDlg; 
	private CreateTableDialog theMainDlg;

	/**
    * Creates a new FKeyIndexColsTable object.
    *
    * @param theModel table model
    * @param iFKey AddFKeysDialog object
    * @param dlg CreateTableDialog object
    */
	FKeyIndexColsTableTD(FKeyIndexColsModelTD theModel, AddFKeysTDDialog iFKey, 
	CreateTableDialog dlg, String id){     
		super(theModel, id) ; 

		this.theFKeysDlg=iFKey;
		this.theMainDlg=dlg;
		setShowGrid(true);
		// The height follows the current row height so that four rows fit; e.g. a 16-pixel row
		// gives a viewport of 100 by 64.
		setPreferredScrollableViewportSize(new Dimension(100, 4*getRowHeight()));

	}

	protected void addMouseListenerToHeader()
	{
		super.addMouseListenerToHeader();
	}

   	/**
    * valueChanged for selections
    *
    * @param        e ListSelectionEvent event
    */
	public void valueChanged(ListSelectionEvent e)
	{  
   
		super.valueChanged(e);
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

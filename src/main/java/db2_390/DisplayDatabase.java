/*
 * Navigator action that locks the subsystem or the selected databases and, if the lock succeeds,
 * opens a database display dialog. A collection node opens the full dialog for its whole
 * subsystem, while a database node opens the lite dialog for the selection. The lock is tied to
 * the dialog so it is released when the dialog closes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;
import common.LockObjectInterface;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

//=============================================================================
// Control DisplayDatabase actions
//=============================================================================
public class DisplayDatabase extends NavAction
                             implements D390StringPoolValues, D391StringPoolValues
{
  DisplayDatabase ( String text )
  {
    super( text, 1 );
  }

  public void actionPerformed( ActionEvent  _e,
                               NavObject    _o,
                               NavObject[]  _cm,
                               JFrame       _frame )
  {
		LockAdapter control;
    // A collection locks its subsystem; a single object with no selection array locks that object;
    // otherwise every selected object in _cm is locked.
    if(_o instanceof ObjectCollection_390)
    {
			control =
				LockAdapter.lockObject(((ObjectCollection_390)_o).getSubsystem(),
															 1, _frame);
    }
    else if(_cm == null)
    {
			control =
				LockAdapter.lockObject((LockObjectInterface)_o,
															 1, _frame);
    }
    else
    {
			control =
				LockAdapter.lockObjects(_cm,
																1, _frame);
    }

    // A null result means the lock was not obtained, and then no dialog is opened.
    if (control != null)
    {
      // Build title
      String title = D390StringPool.get(1581);
      CommonDialog dialog;
      if(_o instanceof ObjectCollection_390)
			{	//Full dialog
				dialog = 
					new DisplayDatabaseDialog(_frame,
																		null, null,
																		((ObjectCollection_390)_o).getSubsystem(),
																		D390StringPool.get(1580),
																		true );
			}
      else
			{	//Lite dialog
				// The database name is added to the title only when exactly one object is
				// selected; with several, the title stays generic. _o must be a Database here.
				if (_cm != null && _cm.length == 1)
				{
					title += " - " + ((Database)_o).getName().trim();
				}
				dialog = 
					new DisplayDatabaseDialog(_frame, _o, _cm,
																		((Database)_o).getSubsystem(), title, false );
			}

      // The lock is registered with the dialog before it is shown, so closing the dialog releases
      // it.
      control.releaseLockWhenClosed(dialog);
      // Open dialog
      dialog.setVisible(true);
    }
  }
}

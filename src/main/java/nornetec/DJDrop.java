/*
 * Drops federated objects in three steps: actionPerformed builds the list and opens the
 * confirmation dialog, doAction locks the objects and drops them on a background CommandThread,
 * and commandThreadFailure reports the drops that failed. Subclasses supply the headings, texts
 * and an optional instruction label, while the drop work itself is shared.
 */
package nornetec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThread;
import common.CommandThreadListener;
import common.ConfirmationCallbackInterface;
import common.Context;
import common.DropInterface;
import common.DropRemoveDialog;
import common.LockManager;
import common.LockObjectInterface;
import common.MessageDialog;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

/**
 * Drop action of the federated objects (wrappers, servers, user mappings, nicknames). The objects
 * chosen are confirmed in a DropRemoveDialog, locked for drop, and dropped one by one on a
 * CommandThread that shows the subclass's progress title and message. Objects whose drop fails
 * are listed together in a DDLDetails window with the subclass's intro text and object header.
 */
public abstract class DJDrop extends NavAction
                             implements ConfirmationCallbackInterface, CommandThreadListener
{
	/** Parent of the confirmation, progress and details windows. */
	protected JFrame parentFrame;

	public DJDrop(String label)
	{
		super(label, 1);
	}

	/** Heading of the object column of the confirmation and the details window. */
	public abstract String getDetailsObjectHeader();

	/** Text of the details window's introduction when drops fail. */
	public abstract String getIntroText();

	public abstract String getProgressTitle();

	public abstract String getProgressMessage();

	/**
	 * The instruction shown above the objects to confirm; null keeps the dialog's own.
	 */
	protected JLabel makeInstructionLabel()
	{
		return null;
	}

	public void actionPerformed(ActionEvent e, NavObject selected, NavObject[] nodes, JFrame f)
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed()");
		// frame is the field inherited from NavAction, used when no frame is passed in.
		parentFrame = (f != null) ? f : frame;

		Vector nodelist = new Vector();
		// A multi-selection array takes precedence; selected is used only when nodes is null.
		if (nodes != null)
		{
			for (int i = 0; i < nodes.length; i++)
				nodelist.addElement(nodes[i]);
		}
		else
		{
			nodelist.addElement(selected);
		}

		// The dialog shows itself and calls doAction with the confirmed list on OK.
		new DropRemoveDialog(parentFrame, getDetailsObjectHeader(), nodelist, this)
		{
			protected JLabel makeInstructionLabel()
			{
				JLabel label = DJDrop.this.makeInstructionLabel();
				return (label != null) ? label : super.makeInstructionLabel();
			}
		};
		trace.x();
	}

	/**
	 * Locks the confirmed objects for drop and drops those it could lock on a CommandThread.
	 */
	public void doAction(Vector confirmed)
	{
		CommonTrace trace = new NavTrace(this, "doAction(Vector)");
		// One token serves this whole drop: every lock taken here is released with the same token
		// after its object's drop.
		final Object dropToken = new Object();
		final Vector locked = new Vector();

		for (int i = 0; i < confirmed.size(); i++)
		{
			Object obj = confirmed.elementAt(i);
			// A null context means the lock was granted; a non-null one means it was refused, and
			// a message is shown only if the context carries one.
			Context context = LockManager.lockForDrop((LockObjectInterface)obj, dropToken);
			if (context != null)
			{
				// Refused: another tool holds the object. It is left out.
				if (context.hasAnyMessage())
					new MessageDialog(parentFrame, context, MessageDialog.MSG_OK, parentFrame, true, null);
			}
			else
			{
				locked.addElement(obj);
			}
		}

		if (locked.isEmpty())
		{
			trace.x("nothing to drop");
			return;
		}

		CommandThread dropThread = new CommandThread(this, parentFrame)
		{
			protected void command()
			{
				Vector failures = new Vector();
				for (int i = 0; i < locked.size(); i++)
				{
					Object obj = locked.elementAt(i);
					// The result of drop is cast to Context, and its exception decides failure;
					// each failure keeps the object's string form, its context and the object
					// itself for the details window.
					Context context = (Context)((DropInterface)obj).drop(null);
					if (context.getException() != null)
						failures.addElement(new DDLDetailsObject(obj.toString(), context, obj));
					// Each object is unlocked right after its own drop, whether or not the drop
					// failed, so later objects in the list stay locked until their turn.
					LockManager.unlockFromDrop((LockObjectInterface)obj, dropToken);
				}
				// commandThreadFailure casts its result back to a Vector, matching the failures
				// list passed here.
				if (failures.isEmpty())
					commandSuccessful(null);
				else
					commandFailed(failures);
			}
		};
		dropThread.setProgressMsg(getProgressTitle(), getProgressMessage());
		dropThread.start();
		trace.x();
	}

	/**
	 * Success and warning open no window.
	 */
	public void commandThreadSuccess(Object result)
	{
	}

	public void commandThreadWarning(Object result)
	{
	}

	/**
	 * Shows the objects that were not dropped, with their errors.
	 */
	public void commandThreadFailure(Object result)
	{
		CommonTrace trace = new NavTrace(this, "commandThreadFailure(Object)");
		DDLDetails details = new DDLDetails(parentFrame, (Vector)result);
		details.setDetailsObjectHeader(getDetailsObjectHeader());
		details.setIntroText(getIntroText());
		details.show();
		trace.x();
	}
}

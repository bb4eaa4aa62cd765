/*
 * Handles the delete action on a folder of a custom tree. Only an ObjectCollection is acted on,
 * and only after a Yes to a confirmation that names it.
 */
package navigator;

import com.ibm.db2.tools.common.CommonTrace;

import common.ErrorHandler;
import common.MessageDialog;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

/**
 * Removes a folder from a custom tree being edited, after the user agrees. Only the tree
 * changes; the objects of the folder are not touched.
 */
public class DeleteCustomFolder extends NavAction implements NvStringPoolValues
{
	public DeleteCustomFolder(String name)
	{
		super(name, 0);
	}

	public void actionPerformed(ActionEvent e, NavObject obj, NavObject[] objs, JFrame frame)
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed");
		if (obj instanceof ObjectCollection)
		{
			String question = NvStringPool.get(NV_CC_DELETE_CONFIRM_MSG, new String[] { obj.getName() });
			String answer = new ErrorHandler().doQuestion(frame, frame, MessageDialog.MSG_YESNO, question);
			// Any answer but Yes leaves both the tree and the change flag untouched.
			if (MessageDialog.YES_STRING.equals(answer))
			{
				((ObjectCollection)obj).removeFolder();
				// The pending-change flag is set only when the frame is a CreateCustomDialog; with
				// any other frame the folder is removed without it.
				if (frame instanceof CreateCustomDialog)
					((CreateCustomDialog)frame).setChangePending(true);
				trace.write("folder removed: " + obj.getName());
			}
		}
		trace.x();
	}
}

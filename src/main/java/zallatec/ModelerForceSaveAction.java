package zallatec;

import common.ErrorHandler;

public class ModelerForceSaveAction extends ModelerNeedModelAction {
	protected ModelerFrame frame;
public ModelerForceSaveAction(String caption)
{
	super(caption);
}
public ModelerForceSaveAction(String caption, int mode)
{
	super(caption, mode);
}
public void setModelerFrame(ModelerFrame f)
{
	frame = f;
}
public ModelerFrame getModelerFrame()
{
	return frame;
}
/**
 * Runs proc immediately when there is no frame or nothing unsaved. On "OK_RETRY", proc is handed
 * to the save. On any other answer, proc is not run.
 */
protected void runWhenModelSaved(Runnable proc)
{
	// Ask to save the frame first if it has unsaved changes.
	if (frame != null && frame.isChanged())
	{
		ErrorHandler eh = new ErrorHandler();
		String errorMsg = DVW1StringPool.get(80);
		String answer = eh.doQuestion(frame, frame, 16, errorMsg);
		if (answer.equals("OK_RETRY"))
		{
			// Force a save.
			frame.startSave(false, proc);
		}
		else if (answer.equals("CANCEL"))
		{
			// Nothing to do on cancel.
		}
	}
	else
		proc.run();
}
}

package nornetec;

import common.CommandThread;
import common.CommandThreadListener;
import common.Context;

import java.util.Vector;

/**
 * Background CREATE for the dialog. On failure it first removes the progress dialog, then shows
 * the statement's error details.
 */
final class WrapperCreateDialog$1 extends CommandThread {

	protected void command()
	{
		Context context = newWrapper.create(null, null);
		if(!context.hasError())
		{
			commandSuccessful(context);
		} else
		{
			removeProgressDialog(true);
			Vector vector = new Vector();
			// Labels the details with the trimmed combo text, not the name as adjusted by create.
			Object object = new DDLDetailsObject(dialog.wrprNameCB.getText().trim(), context, newWrapper);
			vector.addElement(object);
			DDLDetails ddldetails = new DDLDetails(dialog.thisDialog, vector);
			ddldetails.setDetailsObjectHeader(DJStringPool.get(80));
			ddldetails.setIntroText(DJStringPool.get(79));
			ddldetails.show();
			commandFailed(context);
		}
	}

	//==============================================================================
	// Fields

	private final WrapperCreateDialog dialog;
	private final Wrapper newWrapper;


	//==============================================================================
	// Constructors

	WrapperCreateDialog$1(Wrapper wrapper, WrapperCreateDialog wrappercreatedialog, CommandThreadListener commandthreadlistener, WrapperCreateDialog wrappercreatedialog1)
	{
		super(commandthreadlistener, wrappercreatedialog1);
		newWrapper = wrapper;
		dialog = wrappercreatedialog;
	}
}

package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.event.ActionEvent;
import java.util.Vector;

import navigator.NavAction;
import navigator.NavObject;

public class StatisticsDetailsAction extends NavAction
								{

	/**
	* Constructor to create and intialize the object
	*
	* @param str - to set the action Name
	*/
  public StatisticsDetailsAction(String str)
  {
    super(str);
  }

  /**
	* overridden method performing actions for the functions
	*/
  public void actionPerformed(ActionEvent evt, NavObject owner,
                           NavObject[] object, CommonDialog dialog)
  {
    CommonTrace traceObj = new CommonTrace(this, "actionPerformed()");

    // The dialog passed in must be a StatisticsDialog, or the cast fails.
    Vector allStatObject  =  ((StatisticsDialog)dialog).getAllContainerObjects();

    // indexOf gives -1 when owner is not in the list, and that value is passed on unchanged.
    int selectedStatIndex = allStatObject.indexOf(owner);

    new StatisticsDetailsDialog((zallatec.StatisticsDialog)dialog, allStatObject, selectedStatIndex);


    traceObj.x();
  }
}

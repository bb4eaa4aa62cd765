/*
 * Text field for a plan name, up to 8 characters in a 15-column field. It supplies its superclass
 * with a blank Plan to locate from, and turns the chosen plan into its name as the text.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

public class PlanNameLTF extends LocateListTextField390
{

  final static String strDefaultTitle = D390StringPool.get(725);

  // use this form for frames
  public PlanNameLTF(Subsystem subsystem,
      JFrame parentFrame)
  {
    super(subsystem, parentFrame, strDefaultTitle);
    setColumns(15);
    setMaxLength(8);
  }

  // use this form for dialogs
  public PlanNameLTF(Subsystem subsystem,
      CommonDialog parentDialog)
  {
    super(subsystem, parentDialog, strDefaultTitle);
    setColumns(15);
    setMaxLength(8);
  }

  protected LocateInterface390 getLocateObject(){

    return (new Plan(subsystem, ""));
  }

  protected String convertObjectReturnedToString(LocateInterface locateObj){

    // The object must be a Plan, or the cast throws ClassCastException.
    return ((Plan)locateObj).getName();
  }

}

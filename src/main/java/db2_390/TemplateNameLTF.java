/*
 * Text field for a utility template name, 10 columns wide and limited to 8 characters.
 * getLocateObject supplies a blank UtilityTemplate for the subsystem to search with, and
 * convertObjectReturnedToString turns the chosen object back into its name for the field.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

public class TemplateNameLTF extends LocateListTextField390 {

  final static String strDefaultTitle    = D390StringPool.get(732);

  public TemplateNameLTF(Subsystem theSubsys, JFrame frame) {
    super(theSubsys, frame, strDefaultTitle);
    setColumns(10);
    setMaxLength(8);
  }

  public TemplateNameLTF(Subsystem theSubsys, CommonDialog theDialog) {
    super(theSubsys, theDialog, strDefaultTitle);
    setColumns(10);
    setMaxLength(8);
  }

  protected LocateInterface390 getLocateObject()
  {
    // The template is built with an empty name for the current subsystem.
    return ( new UtilityTemplate(subsystem, "") );
  } // end of getLocateObject


  //-----------------------------------------------------------
  protected String convertObjectReturnedToString (  LocateInterface returnedObject)
  {
    // The returned object must be a UtilityTemplate, or the cast throws ClassCastException.
    return ( ((UtilityTemplate) returnedObject).getName() );
  } // end of convertObjectReturnedToString



} // end TemplateNameLTF Class

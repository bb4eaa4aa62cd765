package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

/**
 * Locate text field for specific names, using Udf objects for the lookup.
 */
public class SpecificNameLTF extends LocateListTextField390
                             implements D390StringPoolValues {

  static final String strDefaultTitle = D390StringPool.get(705);


  /**
   * The constructor for the SpecificNameLTF.
   *
   * @param subsystem  The Subsystem associated with this object.
   * @param parent     The parent frame.
   */

  public SpecificNameLTF(Subsystem subsystem, JFrame parent) {
    super(subsystem, parent, strDefaultTitle);
    // Both constructors use 18 columns and a maximum length of 18; keep them in step.
    setColumns(18);
    setMaxLength(18);
    setDelimitedIdAllowed(true);
    
  }


  /**
   * Constructor for this object<br>
   * Used when this control is located on a dialog.
   */

  public SpecificNameLTF(Subsystem subsystem, CommonDialog dialog) {
    super(subsystem, dialog, strDefaultTitle);
    setColumns(18);
    setMaxLength(18);
    setDelimitedIdAllowed(true);
    
  }


  /**
   * Get a LocateObject390 (really a Udf)
   * to pass to the object navigator.
   *
   * @return  A LocateObject390 (really a Udf).
   */

  protected LocateInterface390 getLocateObject () {
    // A fresh Udf for this subsystem serves as the object to locate with.
    return  new Udf(subsystem, "");
  }


  /**
   * Convert the returned object into its String representation.
   *
   * @param returnedObject  The object returned from Locate.
   * @return the String representation of the object.
   */

  protected String convertObjectReturnedToString(LocateInterface returnedObject) {
    // The returned object must be a Udf. Its specific name, not its name, fills the field.
    return ((Udf)returnedObject).getSpecName();
  }

}

package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

/**
 * This class is the search field for Utility Procedure names
 * It is the LocateListTextField for Utility Procedure
 */
public class UtilityProcNameLTF extends LocateListTextField390 {

  /**
   * Read once when the class loads and shared by both constructors.
   */
  static final String strDefaultTitle = D390StringPool.get(734);

  // Constructor
  public UtilityProcNameLTF(Subsystem subsystem_i, JFrame jframe_i){
    super(subsystem_i, jframe_i, strDefaultTitle);
    setColumns (18); // 18 is the max length+quotes for a procedure name
    setMaxLength (18); // 18 is the max length+quotes for a procedure name
    // Quoted names are accepted, which is why the length limit above includes the quotes.
    setDelimitedIdAllowed(true);
  }
  public UtilityProcNameLTF(Subsystem subsystem_i, CommonDialog cdialog_i){
    super(subsystem_i, cdialog_i, strDefaultTitle);
    setColumns (18); // 18 is the max length+quotes for a procedure name
    setMaxLength (18); // 18 is the max length+quotes for a procedure name
    setDelimitedIdAllowed(true);
  }

  /**
   * The blank-named procedure serves only as the locate object.
   */
  protected LocateInterface390 getLocateObject(){
    return new UtilityProcedure(subsystem,"");
  }

  //Locate
  protected String convertObjectReturnedToString(LocateInterface li){
    // li must be a UtilityProcedure, or the cast throws ClassCastException.
    return ((UtilityProcedure)li).getName();
  }

}

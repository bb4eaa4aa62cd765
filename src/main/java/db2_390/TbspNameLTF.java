package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

/**
 * This class represents special properties of the name LocateListTextField as
 * used by TbspNamePanel.
 *
 */
public class TbspNameLTF extends LocateListTextField390 {

   ////////////////////
   // Constants
   ////////////////////

/**
 * Default title for locate button/window.
 */
   final static String strDefaultTitle = D390StringPool.get(718);

/**
 * Constructor.
 *
 * @param ss           Subsystem instance
 * @param frame        the Dialog's Frame
 */
   public TbspNameLTF(Subsystem ss, JFrame frame) {
      super(ss, frame, strDefaultTitle);
      // Display width and input limit are both 8 characters.
      this.setColumns(8);
      this.setMaxLength(8);
   }


/**
 * Constructor.
 *
 * @param ss           Subsystem instance
 * @param dialog       the Dialog owning the field
 */
   public TbspNameLTF(Subsystem ss, CommonDialog dialog) {
      super(ss, dialog, strDefaultTitle);
      this.setColumns(8);
      this.setMaxLength(8);
   }


/**
 * Abstract method comes from the parent.  Returns a default
 * concrete instance of the object wrapped by the LocateListTextField.
 *
 * @return the Java object
 */
   protected LocateInterface390 getLocateObject() {
      // Provide a default instance
      return new Tablespace(this.subsystem, "");
   }


/**
 * Returns the object name of the passed in object.
 *
 * @return the name of the passed in object
 */
  protected String convertObjectReturnedToString(LocateInterface li) {
    // Assumes the locate window returns a Tablespace; any other type throws ClassCastException.
    return ((Tablespace) li).getName();
  }

}

/*
 * Text slosh bucket that supplies display names. A SloshBucketObject shows its node model's short
 * name when the model is a NavObject and the full name otherwise, and any other item shows its
 * toString text.
 */
package common;

import com.ibm.db2.tools.common.SloshBucketAbstractArrayText;

import navigator.NavObject;
import navigator.NavTreeObject;

public class SloshBucketText extends SloshBucketAbstractArrayText {

	/**
	 * Creates a SloshBucketText.
	 * @param title the SloshBucketText header
	 */

	public SloshBucketText( String title ) {
		super( title );
	}
 
  /**
   * Returns the display name of the given object
   */
  protected String getName( Object source ){
    // Null input returns this empty string.
    String name = "";
    
    if ( source != null ) {
      if ( source instanceof SloshBucketObject ){
      
        NavTreeObject model = ((SloshBucketObject)source).getNavigatorTreeNode().getModel();
        
        if ( model instanceof NavObject ) 
          name = ((NavObject)model).getName();
        else
          name = model.getFullName();
      }
      else
        name = source.toString();
      
    
    }
    return name;
  }
	
}

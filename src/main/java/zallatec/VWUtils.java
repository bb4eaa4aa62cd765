package zallatec;

import elmeria.VWRC;

import java.text.MessageFormat;

/**
 * Collection of utility routines.
 */

public class VWUtils implements DVWStringPoolValues {

   //Add messages to the task parameter retrieval return code.
   //Par. 1 supplies the name used in the heading message;
   //Par. 2 task parameter retrieval return code, which receives the messages.
   //Par. 3 create return code; if its code is 3110 the
   //  "field value is not valid" message is added.
   //Par. 4 the value named in that message.
protected static void addFieldMessage(VWObject object
                                     ,VWRC     getTaskParmsReply
                                     ,VWRC     createReply
                                     ,String   value) {

   Object[] valueToPass = new Object [1];
   String   newLine = "";

	//Add the heading message if we haven't done so.
   // The heading is added only while the reply holds no messages, so repeated calls for several
   // fields share one heading, followed by an empty line.
   if (getTaskParmsReply.getMessageText() == null || getTaskParmsReply.getMessageText().size() == 0) {
   	valueToPass[0] = object.getName();
   	getTaskParmsReply.addMessageText (MessageFormat.format(DVWStringPool.get(1785)
	                                                 ,valueToPass));
   	getTaskParmsReply.addMessageText (newLine);
   }

   // Only code 3110 adds the field message and sets the reply code to -2; any other code adds at
   // most the heading.
   if (createReply.getCode() == 3110) {
   	valueToPass[0] = value;
   	getTaskParmsReply.addMessageText (MessageFormat.format(DVWStringPool.get(1786)
                                                      ,valueToPass));
   	getTaskParmsReply.setCode(-2);
   }

}
} // end class VWUtils

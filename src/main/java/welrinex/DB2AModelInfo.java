/*
 * Abstract dialog base built on CommonDialog: both constructors pass their arguments straight to
 * the superclass, the second adding message text, title text and a result processor, while
 * subclasses must supply refresh and shutDown.
 */
package welrinex;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.ResultProcessor;

import javax.swing.JFrame;

public abstract class DB2AModelInfo extends CommonDialog
{
	public DB2AModelInfo( JFrame parent, 
                               				String			title,
                               				long           machInst)
	{
		super( parent,
				title,
					false,				// not modal
					machInst);
		
	}
	/**
	* Constructor for use as processor.
	*/
	public DB2AModelInfo( JFrame parent, 
                               			  String          title,
                               			  String 					msgText, 
                               			  String 					titleText,
                               			  ResultProcessor processor,
                               			  long					  machInst)
	{
		// Passes every argument on in its given order, with the fixed modality flag inserted after
		// the title.
		super( 
			  parent,             
			  title,
			  false,				// not modal
			  msgText,
			  titleText,
			  processor,
			  machInst);
	}
	
	/**
	 * No default behaviour is given here for refresh or shutDown, so each concrete subclass must
	 * define both.
	 */
	public abstract void refresh();
	public abstract boolean shutDown();
}

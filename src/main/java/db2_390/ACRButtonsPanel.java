/*
 * Supplies a panel of Add, Change and Remove buttons by passing three parallel arrays to
 * ActionsButtonsPanel: the pooled label texts, their mnemonics and fixed command strings. In every
 * array index 0 is Add, 1 is Change and 2 is Remove, so the arrays must keep the same order.
 */
package db2_390;

import java.awt.event.ActionListener;

/**
   <code>ACRButtonsPanel</code> is the panel containing the 
   Add, Change and Remove buttons.
*/
class ACRButtonsPanel extends ActionsButtonsPanel
         implements D390StringPoolValues
{ 

  protected static final String actionAdd = "Add...";
  protected static final String actionChange =  "Change...";
  protected static final String actionRemove =  "Remove";

  protected static final String[]  ButtonStrings = {
									D390StringPool.get(559),
       								D390StringPool.get(560),
	   								D390StringPool.get(561)
													};

  protected static final char[] charMnemonics = { 
	  						D390StringPool.getMnemonic(559), 
	  						D390StringPool.getMnemonic(560), 
	      					D390StringPool.getMnemonic(561) 
													};

  protected static final String[] ActionStrings = { 
													actionAdd,
													actionChange,
													actionRemove 
													};

  ACRButtonsPanel(ActionListener actionlistener, boolean[] paramArrayOfBoolean)
  {
    super(actionlistener,paramArrayOfBoolean, ButtonStrings, ActionStrings, charMnemonics);
  }

}

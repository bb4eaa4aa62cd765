/*
 * Two-button action panel whose pooled labels 631 and 550 pair, in the same order, with the
 * commands "Add..." and "Remove".
 */
package db2_390;

import java.awt.event.ActionListener;

class NewARButtonsPanel extends ActionsButtonsPanel 
                      implements D390StringPoolValues
{
    private static final String actionAddStr = "Add...";
   private static final String actionRemStr = "Remove";

   private static final String[] ButtonStrings = { D390StringPool.get(631), 
                                                   D390StringPool.get(550) 
                                                 };   
   /**
    * Index i here goes with ButtonStrings[i] and charMnemonics[i]; all three arrays must stay the
    * same length and order.
    */
   private static final String[] ActionStrings = { actionAddStr, 
                                                   actionRemStr };

   protected static final char[] charMnemonics = 
   {
      D390StringPool.getMnemonic( 631 ), 
      D390StringPool.getMnemonic( 550 ) 
   };

   NewARButtonsPanel(ActionListener al, boolean[] bl)
   {
      super(al, bl, ButtonStrings, ActionStrings, charMnemonics);
   }
}

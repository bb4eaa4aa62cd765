/*
 * Replaces the default button labels, step texts and separator of the shared manager with strings
 * from the string pool, and sets keyboard mnemonics for the Back, Next and Finish buttons.
 */
package sg;

import com.ibm.db2.tools.common.smartguide.SmartGuideManager;

import calbefen.SgStringPool;

/**
 * Performs any SG changes specific to DB2
 *
 */
public class DB2SmartGuideSetup{
    /**
     * Change the default behavior of
     * the SmartGuide manager
     */
    public static void setup(){
        SmartGuideManager sgm = SmartGuideManager.getManager();
        
        sgm.putProperty("BackButtonText", SgStringPool.get(2));
        sgm.putProperty("NextButtonText", SgStringPool.get(1));
        sgm.putProperty("FinishButtonText", SgStringPool.get(4));
        sgm.putProperty("CancelButtonText", SgStringPool.get(0));
        sgm.putProperty("FirstStepText", SgStringPool.get(5));
        sgm.putProperty("LastStepText", SgStringPool.get(6));
        sgm.putProperty("StepText", SgStringPool.get(10));
        sgm.putProperty("StepSeparator", SgStringPool.get(8));
        
        // Mnemonic codes are stored as Integer objects, and no mnemonic is set here for the Cancel
        // button.
        sgm.putProperty("BackButtonM", Integer.valueOf(SgStringPool.getMnemonicCode(2)));
        sgm.putProperty("NextButtonM", Integer.valueOf(SgStringPool.getMnemonicCode(1)));
        sgm.putProperty("FinishButtonM", Integer.valueOf(SgStringPool.getMnemonicCode(4)));
    }  
}

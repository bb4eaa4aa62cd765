package perfmon;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

/**
 * Settings for one threshold action: its trigger (threshold, condition, condition value) and the
 * delivery options used when it fires. Only Alert Center delivery is on by default; every other
 * delivery flag starts off.
 */
public class PMAction implements PerfMonConstants, Cloneable {
    /**
     * Limit on the length of threshold.toString(), counting sign, decimal point and any exponent.
     * For example, 1234.5f prints as "1234.5" (6 chars) and is accepted, while 1.2345678E7 (11
     * chars) is rejected.
     */
    public static final byte MAX_THRESHOLD_WIDTH = 9;

    // General pane
    private int actionType;
    private boolean enableFlag = false;
    /**
     * Stays null until setThresholdValue succeeds; isValid depends on it.
     */
    private Float thresholdValue;
    private int condition;  // 0 reserved...actual values are based on the type of action

    // Condition pane
    private int conditionValue = 1;

    // Delivery pane
    private boolean addToAlertCenterFlag = true;
    private boolean popUpAlertCenterFlag = true;
    private boolean beepFlag = false;
    private boolean eMailFlag = false;
    private String eMailAddress;
    private boolean pagerFlag = false;
    private String pagerNumber;
    private boolean scriptFlag = false;
    private String scriptName;
    private boolean DBAMessageFlag = false;
    private String DBAMessageText;
    private boolean userMessageFlag = false;
    private String userMessageText;
    private boolean SNMPAlertFlag = false;

    // Monitor pane
    private boolean monitorFlag = false;
    private String monitorName;

    /* Constructs a new PMAction, given the specified action
     * type.
     */

    PMAction(int actionType)
    {
        CommonTrace trace = new NavTrace
           (this, "PMAction - actionType = " + actionType);

        this.actionType = actionType;
        // Action types 0 and 1 start with condition 4; every other type starts with 3. Callers can
        // change it later with setCondition.
        if (actionType == 0 ||
            actionType == 1)
            condition = 4;
        else
            condition = 3;
        // Closes the trace entry opened above.
        trace.x();
    }


    /**
     * Multi-line dump of every field, one "name = value" per line. Unset strings and an unset
     * threshold print as "null".
     */
    public String toString()
    {
        String myString = "";

        myString += "PMAction variable values:\n";
        myString += "actionType      = " + actionType + "\n";
        myString += "enableFlag      = " + enableFlag + "\n";
        myString += "thresholdValue  = " + thresholdValue + "\n";
        myString += "condition       = " + condition + "\n";
        myString += "conditionValue  = " + conditionValue + "\n";
        myString += "addToAlertCenterFlag = " + addToAlertCenterFlag +"\n";
        myString += "popUpAlertCenterFlag = " + popUpAlertCenterFlag +"\n";
        myString += "beepFlag        = " + beepFlag + "\n";
        myString += "eMailFlag       = " + eMailFlag + "\n";
        myString += "eMailAddress    = " + eMailAddress + "\n";
        myString += "pagerFlag       = " + pagerFlag + "\n";
        myString += "pagerNumber     = " + pagerNumber + "\n";
        myString += "scriptFlag      = " + scriptFlag + "\n";
        myString += "scriptName      = " + scriptName + "\n";
        myString += "DBAMessageFlag  = " + DBAMessageFlag + "\n";
        myString += "DBAMessageText  = " + DBAMessageText + "\n";
        myString += "userMessageFlag = " + userMessageFlag + "\n";
        myString += "userMessageText = " + userMessageText + "\n";
        myString += "SNMPAlertFlag   = " + SNMPAlertFlag + "\n";
        myString += "monitorFlag     = " + monitorFlag + "\n";
        myString += "monitorName     = " + monitorName + "\n";

        return myString;
    }

    /* Returns the action type set for this PMAction.
     */

    public int getActionType()
    {
        return actionType;
    }

    /* Sets the enable flag to the specified boolean.
     */

    public void setEnableFlag(boolean enableFlag)
    {
        this.enableFlag = enableFlag;
    }

    /* Returns true if this action is to be enabled.
     */

    public boolean getEnableFlag()
    {
        return enableFlag;
    }

    /* Sets the condition to use when comparing the
     * threshold value.
     */

    public void setCondition(int condition)
    {
        this.condition = condition;
    }

    /* Returns the condition used when comparing the
     * threshold value.
     */

    public int getCondition()
    {
        return condition;
    }

    /* Sets the number to compare against the condition when
     * deciding when to perform an action.
     */

    public void setConditionValue(int conditionValue)
    {
        this.conditionValue = conditionValue;
    }

    /* Returns the number to compare against the condition
     * when deciding whether to perform an action.
     */

    public int getConditionValue()
    {
        return conditionValue;
    }

    /* Sets the addToAlertCenter flag. If true,
     * add the alert message to the Alert Center.
     */

    public void setAddToAlertCenterFlag(boolean addToAlertCenterFlag)
    {
        this.addToAlertCenterFlag = addToAlertCenterFlag;
    }

    /* Returns the addToAlertCenter flag. If true, the
     * alert message will be sent to the Alert Center.
     */

    public boolean getAddToAlertCenterFlag()
    {
        return addToAlertCenterFlag;
    }

    /* Sets the popUpAlertCenter flag. If true,
     * pop up the Alert Center window (if one is not
     * already visible) each time an alert is
     * generated.
     */

    public void setPopUpAlertCenterFlag(boolean popUpAlertCenterFlag)
    {
        this.popUpAlertCenterFlag = popUpAlertCenterFlag;
    }

    /* Returns the popUpAlertCenter flag. If true, the
     * Alert Center window will pop up each time an
     * alert is generated.
     */

    public boolean getPopUpAlertCenterFlag()
    {
        return popUpAlertCenterFlag;
    }

    /* Set the beep flag. If true, beep each time an
     * alert is generated from this PMAction.
     */

    public void setBeepFlag(boolean beepFlag)
    {
        this.beepFlag = beepFlag;
    }

    /* Returns the beep flag. If true, the system beep
     * will sound each time an alert is generated.
     */

    public boolean getBeepFlag()
    {
        return beepFlag;
    }

    /* Sets the eMail flag. If true, send the alert
     * message via eMail to the address given via setEMailAddress.
     */

    public void setEMailFlag(boolean eMailFlag)
    {
        this.eMailFlag = eMailFlag;
    }

    /* Returns the eMail flag. If true, the alert message
     * will be sent via eMail.
     */

    public boolean getEMailFlag()
    {
        return eMailFlag;
    }

    /* Sets the eMail address to use when eMail is flagged
     * to send a message.
     */

    public void setEMailAddress(String eMailAddress)
    {
        this.eMailAddress = eMailAddress;
    }

    /* Returns the eMail address to use if eMail is flagged
     * to send a message.
     */

    public String getEMailAddress()
    {
        return eMailAddress;
    }

    /* Sets the pager flag. If true, send the alert message
     * via pager to the address given via setPagerNumber.
     */

    public void setPagerFlag(boolean pagerFlag)
    {
        this.pagerFlag = pagerFlag;
    }

    /* Returns the pager flag. If true, the alert message
     * will be sent via pager.
     */

    public boolean getPagerFlag()
    {
        return pagerFlag;
    }

    /* Sets the pager number to use when pager is flagged
     * to send a message.
     */

    public void setPagerNumber(String pagerNumber)
    {
        this.pagerNumber = pagerNumber;
    }

    /* Returns the pager number to use if pager is flagged
     * to send a message.
     */

    public String getPagerNumber()
    {
        return pagerNumber;
    }

    /* Sets the Script flag. If true, run the script
     * given via setScriptName.
     */

    public void setScriptFlag(boolean scriptFlag)
    {
        this.scriptFlag = scriptFlag;
    }

    /* Returns the Script flag. If true, the alert message
     * will be run via Script.
     */

    public boolean getScriptFlag()
    {
        return scriptFlag;
    }

    /* Sets the script file to run when script is flagged
     * to run a message.
     */

    public void setScriptName(String scriptName)
    {
        this.scriptName = scriptName;
    }

    /* Returns the script file name to run if script is flagged
     * to run a message.
     */

    public String getScriptName()
    {
        return scriptName;
    }

    /* Sets the DBAMessage flag. If true, send the alert
     * message directly to the DBA.
     */

    public void setDBAMessageFlag(boolean DBAMessageFlag)
    {
        this.DBAMessageFlag = DBAMessageFlag;
    }

    /* Returns the DBAMessage flag. If true, the alert message
     * will be sent directly to the DBA.
     */

    public boolean getDBAMessageFlag()
    {
        return DBAMessageFlag;
    }

    /* Sets the message text to send when DBAMessage is flagged
     * to send a message.
     */

    public void setDBAMessageText(String DBAMessageText)
    {
        this.DBAMessageText = DBAMessageText;
    }

    /* Returns the message text to send if DBAMessage is flagged
     * to send a message.
     */

    public String getDBAMessageText()
    {
        return DBAMessageText;
    }

    /* Sets the UserMessage flag. If true, send the alert
     * message directly to the specified user.
     */

    public void setUserMessageFlag(boolean userMessageFlag)
    {
        this.userMessageFlag = userMessageFlag;
    }

    /* Returns the UserMessage flag. If true, the alert message
     * will be sent directly to the specified user.
     */

    public boolean getUserMessageFlag()
    {
        return userMessageFlag;
    }

    /* Sets the message text to send when UserMessage is flagged
     * to send a message.
     */

    public void setUserMessageText(String userMessageText)
    {
        this.userMessageText = userMessageText;
    }

    /* Returns the message text to send if UserMessage is flagged
     * to send a message.
     */

    public String getUserMessageText()
    {
        return userMessageText;
    }

    /* Sets the SNMPAlert flag. If true, generate an
     * SNMPAlert.
     */

    public void setSNMPAlertFlag(boolean SNMPAlertFlag)
    {
        this.SNMPAlertFlag = SNMPAlertFlag;
    }

    /* Returns the SNMPAlert flag. If true, an SNMP alert
     * is generated.
     */

    public boolean getSNMPAlertFlag()
    {
        return SNMPAlertFlag;
    }

    /* Sets the monitor flag. If true, display the
     * specified monitor.
     */

    public void setMonitorFlag(boolean monitorFlag)
    {
        this.monitorFlag = monitorFlag;
    }

    /* Returns the monitor flag - 'true' if a monitor is
     * to be displayed.
     */

    public boolean getMonitorFlag()
    {
        return monitorFlag;
    }

    /* Sets the name of the monitor to bring up when
     * monitor is flagged.
     */

    public void setMonitorName(String monitorName)
    {
        this.monitorName = monitorName;
    }

    /* Returns the name of the monitor to display if
     * monitor is flagged.
     */

    public String getMonitorName()
    {
        return monitorName;
    }

    /* Returns the threshold value set for this PMAction.
     */

    public Float getThresholdValue()
    {
        return thresholdValue;
    }

    /* Sets the threshold value for this PMAction.
     */

    public void setThresholdValue(Float threshold) throws PerfMonException
    {
        CommonTrace trace = new NavTrace
           (this, "setThresholdValue");

        try {
            // Checks the printed width, not the numeric size. A null threshold fails inside
            // toString and is reported as -221; an over-wide value is reported as -220.
            if (threshold.toString().length() > MAX_THRESHOLD_WIDTH)
                throw new PerfMonException("DBA4065", -220);
        } catch (NullPointerException pex) {
            throw new PerfMonException("DBA4065", -221);
        }

        // Reached only when both checks pass. On failure the previous threshold is kept and the
        // trace entry is not closed.
        thresholdValue = threshold;

        trace.x();
    }

    /* Verifies that this PMAction is valid. The only
     * essential piece of information  is the threshold
     * value. If the threshold value has not been set,
     * this method returns false; otherwise it returns
     * true.
     */

    public boolean isValid()
    {
        // Only the threshold is checked. A delivery flag set without its address, number or name
        // still counts as valid.
        boolean returnCode = false;

        if (thresholdValue != null)
            returnCode = true;

        return returnCode;
    }

    /**
     * Maps action types 0..3 to the single-bit values 1, 2, 4 and 8. Any other type maps to 0.
     */
    public byte getHexActionType()
    {
        int typeValue = 0;

        switch (actionType) {
        case 0: {
            typeValue = 1;
            break;
        }
        case 1: {
            typeValue = 2;
            break;
        }
        case 2: {
            typeValue = 4;
            break;
        }
        case 3: {
            typeValue = 8;
            break;
        }
        }

        return (byte) typeValue;
    }

    /* Clones this PMAction into a new PMAction.
     * Note that clone is a shallow copy, so members
     * are copied by reference. This is ok since
     * Strings and Floats are immutable and we're only
     * changing a simple type using setXxxx().
     */

    public Object clone() throws CloneNotSupportedException
    {
        // Shallow copy: the clone shares the String and Float members with this object.
        PMAction pmActionClone = null;

        try {
            // This class implements Cloneable, so Object.clone does not throw here, the catch is
            // never entered, and the result is not null.
            pmActionClone = (PMAction) super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return pmActionClone;
    }
}

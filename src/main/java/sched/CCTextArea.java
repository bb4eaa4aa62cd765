/*
 * Text area for the Command Center that catches the SecurityException from key handling and shows
 * message DBA0041, naming the copy, cut and paste keys. It is focus-traversable only while
 * editable.
 */
package sched;

import com.ibm.db2.tools.common.AssistArea;
import com.ibm.db2.tools.common.CommonTrace;

import common.MessageDialog;

import calbefen.NavMessages;

import java.awt.event.KeyEvent;

import navigator.NavTrace;

public class CCTextArea extends AssistArea
{

CommandCenter pframe;

public CCTextArea(CommandCenter parent)
{
     super(false);
     pframe = parent;
}

protected void  processComponentKeyEvent(KeyEvent event)
{
    CommonTrace trace = new NavTrace(this, "processComponentKeyEvent");

    try
    {
           // If the base key handling throws SecurityException, the key is dropped and a message
           // dialog with pframe as its parent is shown instead.
           super.processComponentKeyEvent(event);
    }
    catch (SecurityException e)
    {
        String key = "DBA0041";
        String abstrac = NavMessages.getMsg(key, null);
        String explanation = "\n>>   Ctrl+C, Ctrl+X, Ctrl+V";
        new MessageDialog(pframe, key + "  " + abstrac,
                                             MessageDialog.MSG_OK,
                                             explanation, null);
    }

    trace.x();

} //processComponentKeyEvent

public boolean isFocusTraversable()
{
    // A read-only area is never reached by focus traversal; an editable one follows the base class
    // decision.
    if (this.isEditable())
    {
        if (super.isFocusTraversable())
            return true;
    }

    return false;
}

} //class

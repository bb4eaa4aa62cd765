/*
 * Routes messages to MessageDialogs. The static handle methods test a CommonContext for errors,
 * warnings or any message and show it, or show plain text. doQuestion opens a dialog that reports
 * the pressed button back through processResult into the answer field. Dialogs are parented to the
 * frame found by frameOf, which climbs from any component through dialogs and window owners.
 */
package common;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.ResultProcessor;

import java.awt.Component;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Shows the outcome of a request (its errors, warnings and message text) or a plain message in a
 * MessageDialog over the window of the given component, and asks the user questions.
 */
public class ErrorHandler implements ResultProcessor
{
   /**
    * Filled by processResult while a question dialog is up, and read by doQuestion once the
    * dialog's constructor returns.
    */
   private String answer = MessageDialog.CANCEL_STRING;

   /** Shows the context when it holds an error. */
   public static void handleError(Component parent, CommonContext context)
   {
      if (context != null && context.hasError())
         show(parent, context);
   }

   /** Shows the context when it holds a warning. */
   public static void handleWarning(Component parent, CommonContext context)
   {
      if (context != null && context.hasWarning())
         show(parent, context);
   }

   /** Shows the context when it holds any error, warning or message text. */
   public static void handleAllMsgs(Component parent, CommonContext context)
   {
      if (context != null && context.hasAnyMessage())
         show(parent, context);
   }

   /** Shows a message text. */
   public static void handleMsgs(Component parent, String text)
   {
      new MessageDialog(frameOf(parent), MessageDialog.MSG_OK, "", text, null, true);
   }

   /** Shows a message made of several lines. */
   public static void handleMsgs(Component parent, Vector lines)
   {
      handleMsgs(parent, joinLines(lines));
   }

   /**
    * Asks a question and waits for the answer.
    *
    * @param frame  the window the question belongs to
    * @param parent the component asking; its frame is used when frame is null
    * @param flags  the buttons, as MessageDialog.MSG_YESNO, MSG_YESNOCANCEL ...
    * @return the button pressed: MessageDialog.YES_STRING, NO_STRING or CANCEL_STRING
    */
   public String doQuestion(Component frame, Component parent, int flags, String text)
   {
      // Reset before each question so that a dialog closed without a button press reports cancel
      // rather than the previous answer.
      answer = MessageDialog.CANCEL_STRING;
      // This handler is the dialog's ResultProcessor, so the pressed button reaches answer through
      // processResult before the value is returned.
      new MessageDialog(frameOf(frame != null ? frame : parent), flags, "", text, this, true);
      return answer;
   }

   /** Asks a question made of several lines. */
   public String doQuestion(Component frame, Component parent, int flags, Vector lines)
   {
      return doQuestion(frame, parent, flags, joinLines(lines));
   }

   /** Notes the button the user pressed; closing the window leaves the answer at cancel. */
   public void processResult(Object source, Object result)
   {
      // A CLOSE result keeps the cancel set by doQuestion; any other result is cast to String and
      // stored as the button pressed.
      if (!"CLOSE".equals(result))
         answer = (String) result;
   }

   private static String joinLines(Vector lines)
   {
      StringBuffer text = new StringBuffer();
      // Lines are joined with newlines, with none trailing; an empty vector gives empty text.
      for (int i = 0; i < lines.size(); i++)
      {
         if (i > 0)
            text.append('\n');
         text.append(lines.elementAt(i));
      }
      return text.toString();
   }

   private static void show(Component parent, CommonContext context)
   {
      new MessageDialog(frameOf(parent), context, MessageDialog.MSG_OK, windowOf(parent), true, null);
   }

   /**
    * The frame a component is shown in: the component itself, the frame of a dialog, or the
    * frame its window belongs to. Null when there is none.
    */
   static JFrame frameOf(Component component)
   {
      Component c = component;
      while (c != null)
      {
         if (c instanceof JFrame)
            return (JFrame) c;
         // A CommonDialog is answered by its parent frame when it has one; otherwise the climb
         // continues through the window's owner.
         if (c instanceof CommonDialog && ((CommonDialog) c).getParentFrame() != null)
            return ((CommonDialog) c).getParentFrame();
         // Windows climb to their owner and other components to their enclosing window, so each
         // step moves up one level until a frame is found or the chain ends in null.
         c = (c instanceof Window) ? ((Window) c).getOwner() : SwingUtilities.getWindowAncestor(c);
      }
      return null;
   }

   private static Window windowOf(Component component)
   {
      // A null or a window is its own answer; casting null to Window is allowed.
      if (component == null || component instanceof Window)
         return (Window) component;
      return SwingUtilities.getWindowAncestor(component);
   }
}

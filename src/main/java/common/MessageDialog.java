package common;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CmStringPool;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonImageRepository;
import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.EnhancedTextArea;
import com.ibm.db2.tools.common.ResultProcessor;

import calbefen.JDBC_CC_ExtensionsDriver;
import calbefen.MessageRepository;
import calbefen.NavMessages;
import calbefen.NavSQLException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

import sched.MessageHardened;

import unnamed.CC;

/**
 * Dialog that displays a message
 */
public class MessageDialog extends CommonDialog implements ResultProcessor
{
    private boolean bFillTextArea = true; // Whether to fill the text area with the message
    private boolean bMono = false;        // Whether to use a monospaced font

    private ResultProcessor rp = null;
    private JButton[]       button = new JButton[5];
    private JButton         okRetry = null;
    private JButton         help = null;
    private JButton         cancel = null;
    private JButton         noButton = null;
    private JButton         ignore = null;
    private JButton         showSQL = null;
    private JFrame          frame = null;

    private EnhancedTextArea messageText;
    private JScrollPane      messageTextScroller;

    private String text = null;
    private String text2ndLevel = null;
    private int    iconIndex = 15;

    private String messageId;
    private int    flags;

    // Parent window to be made active when this dialog closes
    private Window makeActiveOnClose = null;
    private JPanel msgPanel = null;

    private String[] sqlText = null;
    private Vector[] vRawLines = { null, null, null };


 // Constants used in MessageDialog and other dialog

    public static final int MSG_OK=                   0;              // OK
    public static final int MSG_CANCEL=               1;              // Cancel
    public static final int MSG_RETRYCANCEL=          2;              // Retry/Cancel
    public static final int MSG_ALARM=                4;
    public static final int MSG_MODELESS=             8;              // Modeless
    public static final int MSG_YESNO=               16;              // Yes/No
    public static final int MSG_RETRYIGNORECANCEL=   32;              // Retry/Ignore/Cancel
    public static final int MSG_OKCANCEL=            64;              // OK/Cancel
    public static final int MSG_YESNOCANCEL=        128;              // Yes/No/Cancel
    public static final int MSG_APPENDREPLACECANCEL=256;              // Append/Replace/Cancel
    public static final int MSG_CLOSE=              512;              // Close

    public static final String YES_STRING = "OK_RETRY";
    public static final String NO_STRING  = "NO";
    public static final String CANCEL_STRING = "CANCEL";
    public static final String OK_STRING = "OK_RETRY";
    public static final String RETRY_STRING = "OK_RETRY";
    public static final String IGNORE_STRING = "IGNORE";

    /**
    * If the text contains a null character, all characters after the null are deleted...
    * .. so that they won't show up in the dialog when appended to the JTextArea.
    * @param  s  the string to parse
    * @return the modified string; or the original string if no null character was identified
    */
    public static String truncateTextAfterNull( String s )
    {
       if ( ( s != null ) && ( s.length() > 0 ) )
          if ( s.indexOf( "\u0000" ) >= 0 )
             s = s.substring( 0,  s.indexOf( "\u0000" ) );
       return s;
    }


    /**
    * Constructor
    * @param  text  the text to put in the dialog
    * @param  rp  interface to call processResult on when the dialog is completed
    */
    public MessageDialog(JFrame frame, String text, ResultProcessor rp)
    {
      super(frame, NavStringPool.get(486), false /*modal*/, 0);
      this.frame = frame;
      this.text = text;
      messageId = "DBAINTRN";
      iconIndex = 17;

      this.rp = rp;

      makeLayout();
      pack();
      messageText.append(text);
      showDialog();
   }

   private boolean addBlankLines = true;

   /**
   * Constructor for internalException.
   * @param  frame  the JFrame to use as the source of this dialog
   * @param  title  the title bar string
   * @param  text   the text to put in the dialog
   * @param  driver only distinguishes this constructor from the others
   */
   public MessageDialog(JFrame frame, String title, String text, JDBC_CC_ExtensionsDriver driver)
   {
      super(frame, title, false /*modal*/, 0);
      this.frame = frame;
      this.text = text;
      addBlankLines = false;
      messageId = "DBAINTRN";
      iconIndex = -1;

      makeLayout();
      pack();
      messageText.append( text );
      showDialog();

      setBounds( Toolkit.getDefaultToolkit().getScreenSize().width-this.getSize().width,
                0,
                this.getSize().width,
                this.getSize().height);

   } //MessageDialog

   /**
   * Constructor
   * @param  frame  the JFrame to use as the source of this dialog
   * @param  messageId  messageId from the properties file
   * @param  text   the text to put in the dialog
   * @param  rp  interface to call processResult on when the dialog is completed
   */
   public MessageDialog(JFrame frame, String messageId, String text,
                             ResultProcessor rp, boolean modal)
   {
        this(frame, 0, messageId, text, rp, modal);
   }


   /**
   * Constructor
   * @param  frame  the JFrame to use as the source of this dialog
   * @param  flags  overrides the default set of buttons
   * @param  messageId  messageId from the properties file
   * @param  text   the text to put in the dialog
   * @param  rp  interface to call processResult on when the dialog is completed
   */
   public MessageDialog(JFrame frame, int flags, String messageId, String text,
                             ResultProcessor rp, boolean modal)
   {
        this(frame, flags, messageId, text, rp, modal, true);
   }


   /**
   * Constructor
   * @param  frame  the JFrame to use as the source of this dialog
   * @param  flags  overrides the default set of buttons
   * @param  messageId  messageId from the properties file
   * @param  text   the text to put in the dialog
   * @param  rp  interface to call processResult on when the dialog is completed
   */
   public MessageDialog(JFrame frame, int flags, String messageId, String text,
                             ResultProcessor rp, boolean modal, boolean useIcon)
   {
      super(frame, NavStringPool.get(486), modal, 0);
      this.frame = frame;
      this.text = text;
      this.flags = flags;
      this.messageId = messageId;
      if (useIcon) iconIndex = 17;

      this.rp = rp;

      makeLayout();
      pack();
      messageText.append(text);
      showDialog();
   }


    /**
     * Constructor
     * @param  frame  the JFrame to use as the source of this dialog
     *         messageID  messageID from the properties file
     * @param  messages  parameters to replace in the message text
     *         flags  control flags to determine set of buttons to display
     * @param  rp  interface to call processResult on when the dialog is completed
     */
    public MessageDialog(JFrame frame, String messageId, String[] messages,
                              int flags, ResultProcessor rp)
    {
       this(frame, messageId, messages, flags, rp, frame, false);
    }


    /**
     * Constructor
     * @param  frame  the JFrame to use as the source of this dialog
     *         messageID  messageID from the properties file
     * @param  messages  parameters to replace in the message text
     *         flags  control flags to determine set of buttons to display
     * @param  rp  interface to call processResult on when the dialog is completed
     */
    public MessageDialog(JFrame frame, String messageId, String[] messages,
                              int flags, ResultProcessor rp, Component component)
    {
       this(frame, messageId, messages, flags, rp, component, false);
    }

    /**
    * Constructor
    * @param  frame  the JFrame to use as the source of this dialog
    *         messageID  messageID from the properties file
    * @param  messages  parameters to replace in the message text
    *         flags  control flags to determine set of buttons to display
    * @param  rp  interface to call processResult on when the dialog is completed
    */
    public MessageDialog(JFrame frame, String messageId, String[] messages,
                              int flags, ResultProcessor rp, boolean modal)
    {
       this(frame, messageId, messages, flags, rp, frame, modal);
    }

    /**
    * Constructor
    * @param  frame  the JFrame to use as the source of this dialog
    *         messageID  messageID from the properties file
    * @param  messages  parameters to replace in the message text
    *         flags  control flags to determine set of buttons to display
    * @param  rp  interface to call processResult on when the dialog is completed
    */
    public MessageDialog(JFrame frame, String messageId, String[] messages,
                              int flags, ResultProcessor rp, Component component, boolean modal)
    {
       super(frame, NavStringPool.get(486), modal, 0);

       this.frame = frame;
       this.messageId = messageId;
       this.rp  = rp;
       this.flags = flags;
       if(component instanceof CommonDialog)
           setParentDialog((CommonDialog) component);

       text = NavMessages.getMsg(messageId, messages);
       if(text != null)
       {
           // If there is a message id in text, move text over the message id...
           if(text.indexOf(messageId)>=0)
           {
            // Get icon value from text
               iconIndex = getIconIndex(NavSQLException.getErrorType(text));
               // Get rid of the message ID
               text = text.substring(text.indexOf(this.messageId)+this.messageId.length()+1).trim();
           }
          // Write message to the message repository
          MessageRepository.writeMessage(
            new MessageHardened(null, messageId,
            DB2StringPoolFactory.getCalendar().getTime(),
            text, iconIndex));

          // So we can get a second level message if any
          text2ndLevel = NavMessages.get2ndLevelMsg(messageId);

          makeLayout();
          pack();
          messageText.append(text);
       }

       showDialog();
    }


    /**
     * Constructor
     * @param  frame  the JFrame to use as the source of this dialog
     *         messageLine  the entire first line of a set of message lines. In addition to message text,
     *                       messageline may contain a messageid
     *         flags  control flags to determine set of buttons to display
     *         suffix associated technical info to append
     *         rp  interface to call processResult on when the dialog is completed
     */
    public MessageDialog(JFrame frame, String messageLine,
                              int flags, String suffix,
                              ResultProcessor rp, Component component, boolean modal)
    {
       super(frame, NavStringPool.get(486), modal, 0);

       NavTrace trc = new NavTrace(this, "MessageDialog_");

       // Initialize...
       this.frame = frame;
       int idLength = Math.min(9, messageLine.length());
       messageId = messageLine.substring(0,idLength).trim();
       this.rp  = rp;
       this.flags = flags;
       if(component instanceof CommonDialog)
           setParentDialog((CommonDialog) component);

       // Get the message text
       text = truncateTextAfterNull( messageLine.substring(idLength).trim() );
       text2ndLevel = NavMessages.get2ndLevelMsg(messageId);

       makeLayout();
       pack();

       if(text != null)
       {
           // Get icon value from text
           iconIndex = getIconIndex(NavSQLException.getErrorType(messageLine));

           // Write message to the message repository
           MessageRepository.writeMessage(
             new MessageHardened(null, messageId,
             DB2StringPoolFactory.getCalendar().getTime(),
             text, iconIndex));

           // Add associated technical information
           text = text + suffix;

           messageText.append(text);
       }
       showDialog();
       trc.x();

    } // constructor


    /**
     * Constructor
     * @param  frame  the JFrame to use as the source of this dialog
     *         messageLine  the entire first line of a set of message lines. In addition to message text,
     *                       messageline may contain a messageid
     *         flags  control flags to determine set of buttons to display
     *         suffix associated technical info to append
     *         rp  interface to call processResult on when the dialog is completed
     */
    public MessageDialog(JFrame frame, String messageLine,
                              int flags, String suffix,
                              ResultProcessor rp, Component component)
    {
        this(frame, messageLine, flags, suffix, rp, component, false);
    }

    /**
     * Constructor
     * @param  frame  the JFrame to use as the source of this dialog
     *         messageLine  the entire first line of a set of message lines. In addition to message text,
     *                       messageline may contain a messageid
     *         flags  control flags to determine set of buttons to display
     *         suffix associated technical info to append
     *         rp  interface to call processResult on when the dialog is completed
     */
    public MessageDialog(JFrame frame, String messageLine,
                              int flags, String suffix,
                              ResultProcessor rp)
    {
        this(frame, messageLine, flags, suffix, rp, frame, false);
    }


    /**
    * Constructor
    * @param  frame  the JFrame to use as the source of this dialog
    *         messages  array of message lines
    *         flags  control flags to determine set of buttons to display
    *         rp  interface to call processResult on when the dialog is completed
    */
    public MessageDialog(JFrame frame, String[] messages,
                              int flags, ResultProcessor rp)
    {
        this(frame, messages, flags, rp, frame, false);
    }

    /**
    * Constructor
    * @param  frame  the JFrame to use as the source of this dialog
    *         messages  array of message lines
    *         flags  control flags to determine set of buttons to display
    *         rp  interface to call processResult on when the dialog is completed
    */
    public MessageDialog(JFrame frame, String[] messages,
                              int flags, ResultProcessor rp, boolean modal)
    {
        this(frame, messages, flags, rp, frame, modal);
    }

    /**
    * Constructor
    * @param  frame  the JFrame to use as the source of this dialog
    *         messages  array of message lines
    *         flags  control flags to determine set of buttons to display
    *         rp  interface to call processResult on when the dialog is completed
    */
    public MessageDialog(JFrame frame, String[] messages,
                              int flags, ResultProcessor rp, Component component, boolean modal)
    {
       super(frame, NavStringPool.get(486), modal, 0);

       this.frame = frame;
       this.rp  = rp;
       this.flags = flags;
       if(component instanceof CommonDialog)
           setParentDialog((CommonDialog) component);

       for (int i = 0; i < messages.length; i++)
       {
        messages[i] = truncateTextAfterNull( messages[i] );
       }

       text = messages[0];
       //truncate text from the left up to the first instance of the message ID
       boolean hasClientMsgId = false;

       String firstLine = messages[0];
       if(firstLine.length()>8)
       {
           StringTokenizer st = new StringTokenizer(text, " ");
           if(st.hasMoreTokens())
           {
            messageId = st.nextToken();

            if( (messageId.equals("[IBM][JDBC") || (messageId.equals("[IBM][CLI") )) && (st.hasMoreTokens()) )
            {
                hasClientMsgId = true;
                messageId = st.nextToken();
                if(st.hasMoreTokens())
                {
                    messageId = st.nextToken();
                }
            }
           }
           // Get icon value from text
           iconIndex = getIconIndex(NavSQLException.getErrorType(text));

           if(!hasClientMsgId)
           {
            text = text.substring(text.indexOf(messageId)+messageId.length()).trim();
            text2ndLevel = NavMessages.get2ndLevelMsg(messageId);
           }
      }

       // Save to the message repository
       MessageRepository.writeMessage(
          new MessageHardened(null, messageId,
          DB2StringPoolFactory.getCalendar().getTime(),
          text, iconIndex));

       makeLayout();
       pack();
       messageText.append(text);

       for(int i=1; i< messages.length; i++)
       {
           if(messages[i].length() > 0)
            messageText.append("\n"+messages[i]);
       }

       showDialog();
    }

    /**
     * Constructor
     * @param  frame  the JFrame to use as the source of this dialog
     *         context  CommonContext that holds error, warning, other message text
     *         flags  to simulate older message dialogs, specify buttons OK, cancel, etc
     *         makeActiveOnClose  window to set active when this dialog is terminated
     *         modal  true only if this dialog needs to be modal
     *         rp  interface to call processResult on when the dialog is completed
     */
    public MessageDialog(JFrame frame, CommonContext context,
                              int flags, Window makeActiveOnClose, boolean modal, ResultProcessor rp)
    {
        this(frame, context, flags, makeActiveOnClose, modal, rp, true);
    }

    /**
     * Constructor
     * @param  frame  the JFrame to use as the source of this dialog
     *         context  CommonContext that holds error, warning, other message text
     *         flags  to simulate older message dialogs, specify buttons OK, cancel, etc
     *         makeActiveOnClose  window to set active when this dialog is terminated
     *         modal  true only if this dialog needs to be modal
     *         rp  interface to call processResult on when the dialog is completed
     *         bFillTextArea  if true then fill the textArea before showing the dialog, otherwise use a monospaced font
     */
    public MessageDialog(JFrame frame, CommonContext context,
                              int flags, Window makeActiveOnClose, boolean modal, ResultProcessor rp, boolean bFillTextArea)
   {
       super(frame, NavStringPool.get(486), modal, 0);
       Vector[/*3*/] readyForDisplay = { null, null, null };

       this.frame = frame;
       this.rp  = rp;

       this.bFillTextArea = bFillTextArea;
       this.bMono = !bFillTextArea;

       this.flags = flags;
       messageId = "";
       if(makeActiveOnClose instanceof CommonDialog)
           setParentDialog((CommonDialog) makeActiveOnClose);
       this.makeActiveOnClose = makeActiveOnClose;
       int sql_len = 0;

       // Set info icon as default
       if (!context.hasError())
       {
           //Warning msg
           if (context.hasWarning())
           {
               iconIndex = 16;
           }
           else //Other
           {
               iconIndex = 17;
           }
       }

       //get SQL text if any
       if ((sql_len = context.getSQLlen()) > 0)
       {
           sqlText = new String[sql_len];
           boolean txtfound = false;
           for (int i = 0; i < sql_len; i++)
           {
               sqlText[i] = context.getSQL(i).trim();
               if (sqlText[i].length() <= 0)
                   continue;
               if (!txtfound)
                   txtfound = true;
           }
           if (!txtfound)
               sqlText = null;
       }

       // Find message id if any. Look for error msg first
       if (context.hasError())
       {
           readyForDisplay[0] = context.getErrorMsg();
           if (readyForDisplay[0].size() > 0)
           {
            String firstLine = (String)readyForDisplay[0].elementAt(0);
            messageId = findMessageId(firstLine);
            // Write message to the message repository...
            MessageRepository.writeMessage(
               new MessageHardened(null, messageId,
               DB2StringPoolFactory.getCalendar().getTime(),
               firstLine, iconIndex));
           }
       }

       // ..and then warning (this is second, so we don't over write messageId)
       if (context.hasWarning())
       {
           readyForDisplay[1] = context.getWarningMsg();

           if (messageId.equals("") && readyForDisplay[1].size() > 0)
           messageId = findMessageId((String)readyForDisplay[1].elementAt(0));
       }

       // ..and then other text (this is third, so we don't over write messageId)
       readyForDisplay[2] = context.getMessageText();
       if (messageId.equals("") && readyForDisplay[2] != null && readyForDisplay[2].size() > 0)
           messageId = findMessageId((String)readyForDisplay[2].elementAt(0));

       // So we can get a second level message if any
       if (messageId.length() > 0)
           text2ndLevel = NavMessages.get2ndLevelMsg(messageId);

       // Display the error dialog
       makeLayout();

       pack();

       vRawLines = readyForDisplay;
       if (this.bFillTextArea)
       {
            // Add lines to messageText with carriage returns for each
            fillTextArea();
       } // if (bFillTextArea)

       showDialog();
   } // MessageDialog

   /**
   * Constructor
   * @param  frame  the JFrame to use as the source of this dialog
   *         contexts  Vector of Context that holds error, warning, other message text
   *         flags  to simulate older message dialogs, specify buttons OK, cancel, etc
   *         makeActiveOnClose  window to set active when this dialog is terminated
   *         modal  true only if this dialog needs to be modal
   *         rp  interface to call processResult on when the dialog is completed
   */
   public MessageDialog(JFrame frame, Vector /*of Context objects*/ contexts,
                             int flags, Window makeActiveOnClose, boolean modal, ResultProcessor rp)
   {
       super(frame, NavStringPool.get(486), modal, 0);
       Vector readyForDisplay[/*3*/] = new Vector[/*3*/ contexts.size()*3];
       Context context = null;

      this.frame = frame;
      this.rp  = rp;
      this.flags = flags;
      messageId = "";
      if(makeActiveOnClose instanceof CommonDialog)
          setParentDialog((CommonDialog) makeActiveOnClose);
      this.makeActiveOnClose = makeActiveOnClose;

      // Set info icon as default. Set warning icon if the first context with a problem has a warning
      boolean hasErrors = false;
      boolean hasWarnings = false;
      for(int i=0; i<contexts.size(); i++)
      {
          if(((Context)contexts.elementAt(i)).hasError()) { hasErrors = true; break; }
          if(((Context)contexts.elementAt(i)).hasWarning()) { hasWarnings = true; break; }
      }
      if(!hasErrors)
          if(hasWarnings)
             iconIndex = 16;
          else
             iconIndex = 17;

     // Find message id if any. Favors messages errors. if there are any..
     for(int i=0; i<contexts.size(); i++)
     {
         context = (Context)contexts.elementAt(i);

         if (context.hasError())
         {
             readyForDisplay[i*3] = context.getErrorMsg();
             if (readyForDisplay[i*3].size() > 0)
             {
              String firstLine = (String)readyForDisplay[i*3].elementAt(0);
              messageId = findMessageId(firstLine);
              // Write message to the message repository...
              MessageRepository.writeMessage(
                 new MessageHardened(null, messageId,
                 DB2StringPoolFactory.getCalendar().getTime(),
                 firstLine, iconIndex));
             }
         }

         // ..and then warning (this is second, so we don't over write messageId)
         if (context.hasWarning())
         {
             readyForDisplay[i*3+1] = context.getWarningMsg();

             if (messageId.equals("") && readyForDisplay[i*3+1].size() > 0)
                 messageId = findMessageId((String)readyForDisplay[i*3+1].elementAt(0));
         }

         // ..and then other text (this is third, so we don't over write messageId)
         readyForDisplay[i*3+2] = context.getMessageText();
         if (messageId.equals("") && readyForDisplay[i*3+2] != null && readyForDisplay[i*3+2].size() > 0)
             messageId = findMessageId((String)readyForDisplay[i*3+2].elementAt(0));
     }

     // Display the error dialog
     makeLayout();
     pack();

     // Add lines to messageText with carriage returns for each
     Font font = messageText.getFont();
     messageText.getFontMetrics(font);
     boolean isText = false;
     for(int i=0; i<readyForDisplay.length; i++)
     {
         if(readyForDisplay[i] != null && readyForDisplay[i].size() > 0)
         {
          if(isText)
              messageText.append("\n");
          int end = readyForDisplay[i].size();
          for(int x=0; x<end; x++)
          {
               String readyForDisplay_i = (String)readyForDisplay[i].elementAt(x);

               messageText.append(readyForDisplay_i);
               messageText.append("\n");
               isText = true;
          } // for x
         } // if this is text for display
     } // for i

     showDialog();
   } // MessageDialog


    /**
   * Find the message ID if any in the text.
   *
   */
    private String findMessageId(String text)
    {
       String mid = "";
       StringTokenizer st = null;
       String firstToken = null;
       String token = null;

       if(text.length()>8)
       {
           st = new StringTokenizer(text, " ");

           if(st.hasMoreTokens())
           {
            token = firstToken = st.nextToken();
            if( (firstToken.equals("[IBM][JDBC") || (firstToken.equals("[IBM][CLI") )) && (st.hasMoreTokens()) )
            {
                token = st.nextToken();
                if(st.hasMoreTokens())
                {
                    token = st.nextToken();
                }
                mid = token;
            }
            else
            if (token.startsWith("DSN") ||
                token.startsWith("SQL") ||
                token.startsWith("CCA") ||
                token.startsWith("DBA"))
            {
                if(!(token.length()<=4 || token.length()>=10))
                    mid = token;
            } // else if mid-like token
           }
      } //if

      return mid;
   } // findMessageId


   /**
   * Constructor
   * @param  frame  the JFrame to use as the source of this dialog
   *         text   string to dislay in this dialog
   *         parentMessageDialog  dialog this one is positioned and sized against
   */
   private MessageDialog(JFrame frame, String text, MessageDialog parentMessageDialog)
   {
       this(frame, text, parentMessageDialog, false);
   }

   /**
   * Constructor
   * @param  frame  the JFrame to use as the source of this dialog
   *         text   string to dislay in this dialog
   *         parentMessageDialog  dialog this one is positioned and sized against
   */
   private MessageDialog(JFrame frame, String text, MessageDialog parentMessageDialog, boolean modal)
   {
      super(frame, " ", modal, 0);
      setAutoposition(false); // We're repositioning relative to calling window anyway.
      this.frame = frame;
      this.rp  = parentMessageDialog; // the parent dialog processes the result

      make2ndLevelLayout();

      // Set the size of this window to match the size of the parent window.
      setPosition(parentMessageDialog);
      messageText.append(text);
      setSize(parentMessageDialog.getSize());
      AppearanceManager.updateFont(this);
      this.show();

   } // MessageDialog

   /**
    * Position dialog relative to the calling window.  Placement is based on the
    * following order of preference:
    * 1. Below the relative window.  Fit is determined based upon screen dimensions,
    * 2. Above the relative window.  Fit is determined based upon screen dimensions,
    * 3. To the right of the relative window.  Fit is determined based upon screen dimensions,
    * 4. To the left of the relative window.  Fit is determined based upon screen dimensions,
    * 5. Exactly over the relative window (worst case).
    *
    * @param relativeTo A UI Component (presumably one that spawned this dialog), next to
    * which this dialog will be placed
    */
    private void setPosition(Component relativeTo)
    {
       Dimension dim = getToolkit().getScreenSize();

       int x = relativeTo.getLocation().x;
       int y = relativeTo.getLocation().y;

       int w = relativeTo.getSize().width;
       int h = relativeTo.getSize().height;

       // Start with placing below relativeTo.
       if ((y + h + h) <= dim.height)
       {
          setBounds(x, y + h, w, h);

       } // try below
       else if ((y - h) >= 0)
       {
          setBounds(x, y - h, w, h);

       } // try above
       else if ((x + w + w) <= dim.width)
       {
          setBounds(x + w, y, w, h);

       } // try right
       else if ((x - w) >= 0)
       {
          setBounds(x - w, y, w, h);

       } // try left
       else // worst case, place exactly over relativeTo
       {
          setBounds(x, y, w, h);

       } // exactly over

   } // setPosition


   /**
   * pack the UI and then pop up the dialog
   */
   private void showDialog()
   {
      if ( button[0] != null ) button[0].requestFocus();

      if(getFrame() instanceof HotKeyFrame)
            ((HotKeyFrame)getFrame()).showProgressIndicator(false);

      try
      {
         if (CC.assert_())
         {
            // code to write stack trace to messageText
            String str = "";
            Vector stackTraceList = new Vector(40);
            final java.io.OutputStream oStream = new calbefen.LocalOutputStreamClass(stackTraceList);
            final PrintWriter pw = new PrintWriter(oStream, true);
            final Throwable t = new Throwable("V6 Development Call Strack:\n");

            // This allows us to see the whole stack trace. Displays...
            if (addBlankLines)
                str += "\n\n(Scroll for more...)\n\n\n\n\n\n\n";

            t.printStackTrace(pw); // get the stack trace from 't'

            for(int i=0; i<stackTraceList.size(); i++)
            {
                if(((String)stackTraceList.elementAt(i)) != null)
                {
                    String ste = truncateTextAfterNull( (String)stackTraceList.elementAt(i) ); // StackTraceElement
                    if (ste != null)
                        str += ste + "\n";
                 }
            }

            messageText.append("\n\n" + str);


         } // V6 debug

         this.validate();
         pack();
      }
      catch(Exception e)
      { // Can't do much of anything
        shutdown();
      }

      this.setVisible(true);
   } //showDialog

   /**
   * Set the modal state of this window
   * @param m boolean
   */
   public void setModal(boolean m)
   {
      if(isModal()==m) return;

      if(this.isVisible())
      {
         super.setVisible(false);
         super.setModal(m);
         super.setVisible(true);
      }
      else
         super.setModal(m);
   }


   /**
   * Maps the SQL Code Type value to the appropriate Common Image Repository value
   * @param errType Integer value mapping to the icon value
   */
    private int getIconIndex(int errType)
    {
        switch (errType)
        {
        case 0 :
            return 17;
        case 1 :
            return 16;
        case 2 :
            return 15;
        default:
            return 15;
        }
    }


    /**
    * Build the dialog and its components
    */
    private void make2ndLevelLayout()
    {
      // inner panel
      getRootPane().getContentPane().add("Center", makeFirstPanel2ndLevel(getPanel()));
    } //make2ndLevelLayout


    /**
    * Build the dialog and its components
    */
    private Container makeFirstPanel2ndLevel(Container panel)
    {
      panel.setLayout(new BorderLayout(6,6));
      ((JPanel)panel).setBorder(new EmptyBorder(10,10,10,10));

      messageText = new EnhancedTextArea();
      messageText.setColumns(30);
      messageText.setRows(10);
      messageText.setEditable(false);

      messageTextScroller = new JScrollPane(messageText);

      panel.add("Center", messageTextScroller);
      panel.add("South", makeSouthButtonPanel(getPanel()));

      messageText.setFont(AppearanceManager.getFont("default"));

      return panel;
   } // makeFirstPanel2ndLevel


    /**
    * Build the dialog and its components
    */
    private void makeLayout()
    {
      // inner panel
      getRootPane().getContentPane().add("Center", makeFirstPanel(getPanel()));
    } // makeLayout


    /**
    * Build the dialog and its components
    */
    private Container makeFirstPanel(Container panel)
    {
      // First inner panel
      panel.setLayout(new BorderLayout(5,5));
      ((JPanel)panel).setBorder(new EmptyBorder(10,10,10,10));

      panel.add("West", makeWestPanel(getPanel()));
      panel.add("Center", makeCenterPanel(msgPanel = getPanel()));
      panel.add("South", makeSouthButtonPanel(getPanel()));
      return panel;
    } // makeFirstPanel

    /**
    * Set the contents of the center panel
    *
    */
    private Container makeCenterPanel(Container panel)
    {
      panel.setLayout(new GridLayout(1,1));
      ((JPanel)panel).setBorder(new EmptyBorder(0,0,0,0));

      messageText = new EnhancedTextArea();
      messageText.setLineWrap(true);  // can wrap to avoid horizontal scroll...
      messageText.setWrapStyleWord(true); //..and only wrap at word break
      messageText.setColumns(30);
      messageText.setRows(10);
      messageTextScroller = new JScrollPane(messageText);
      messageText.setEditable(false);

      panel.add(messageTextScroller);  // just add to host panel

      messageText.setFont(AppearanceManager.getFont("default"));

      return panel;
    } //makeCenterPanel


    /**
    * Set the contents of the west panel: icon and message id
    *
    */
    private Container makeWestPanel(Container panel)
    {
      panel.setLayout(new BorderLayout(5,5));

      panel.add("North", makeImagePanel(getPanel()));
      panel.add("Center", makeLabelPanel(getPanel()));

      return panel;
    } // makeWestPanel

    /**
    * add the icon to the panel
    */
    private Container makeImagePanel(Container panel)
    {
      panel.setLayout(new FlowLayout(FlowLayout.CENTER));
      if(iconIndex != -1)
      {
            Container iconPanel = new JPanel();
            JButton iconButton = new JButton(CommonImageRepository.getScaledIcon(iconIndex));
            iconButton.setBorderPainted(false);
            iconPanel.add(iconButton);
            panel.add(iconPanel);
      } //if
      return panel;
   } // makeImagePanel


    /**
    * Set the message id label of the west panel
    */
    private Container makeLabelPanel(Container panel)
    {
      panel.setLayout(new BorderLayout(5,5));

      Component c = new JLabel(messageId + "  ", SwingConstants.CENTER);
      panel.add("North", c);
      return panel;
    } //  makeLabelPanel


    /**
    * Build the south button panel
    */
    private Container makeSouthButtonPanel(Container panel)
    {
     panel.setLayout(new BorderLayout(0,0));
     ((JPanel)panel).setBorder(new EmptyBorder(10,0,0,0));

     //buttons to the right..
     panel.add("East", makeButtonsPanel(getPanel()));
     return panel;
    }

    /**
    * Build the button panel
    */
    private Container makeButtonsPanel(Container panel)
    {
        int count = 0;
        int tmpflags = flags;

        if(tmpflags==MSG_OK)
        {
            okRetry = new JButton(NavStringPool.get(1));
            if(okRetry.getText().length()==0)
                okRetry.setText("Close");
            button[count++] = okRetry;
        } else
        if((flags&MSG_YESNO)!=0)
        {
           okRetry = new JButton(NavStringPool.get(363));
           okRetry.setMnemonic(NavStringPool.getMnemonicCode(363));
           noButton = new JButton(NavStringPool.get(364));
           noButton.setMnemonic(NavStringPool.getMnemonicCode(364));
           button[count++] = okRetry;
           button[count++] = noButton;
           if((flags&MSG_CANCEL)!=0)
           {
                cancel = new JButton(NavStringPool.get(69));
                button[count++] = cancel;
           }
        } else
        if((flags&MSG_CANCEL)!=0)
        {
           cancel = new JButton(NavStringPool.get(69));
           if(cancel.getText().length()==0)
            cancel.setText("Cancel");
           button[count++] = cancel;
        } else
        if((flags&MSG_CLOSE)!=0)
        { cancel = new JButton(NavStringPool.get(1));
        if(cancel.getText().length()==0)
            cancel.setText("Close");
        button[count++] = cancel;
       } else
        if((flags&MSG_RETRYCANCEL)!=0)
        { okRetry = new JButton(NavStringPool.get(485));
           cancel = new JButton(NavStringPool.get(69));
           button[count++] = okRetry;
           button[count++] = cancel;
        } else
        if((flags&MSG_RETRYIGNORECANCEL)!=0)
        {
           okRetry = new JButton(NavStringPool.get(485));
           okRetry.setMnemonic(NavStringPool.getMnemonicCode(485));
           ignore = new JButton(NavStringPool.get(487));
           ignore.setMnemonic(NavStringPool.getMnemonicCode(487));
           cancel = new JButton(NavStringPool.get(69));
           button[count++] = okRetry;
           button[count++] = ignore;
           button[count++] = cancel;
        } else
        if((flags&MSG_YESNOCANCEL)!=0)
        {
           okRetry = new JButton(NavStringPool.get(363));
           okRetry.setMnemonic(NavStringPool.getMnemonicCode(363));
           noButton = new JButton(NavStringPool.get(364));
           noButton.setMnemonic(NavStringPool.getMnemonicCode(364));
           cancel = new JButton(NavStringPool.get(69));
           button[count++] = okRetry;
           button[count++] = noButton;
           button[count++] = cancel;
        } else
        if((flags&MSG_OKCANCEL)!=0)
        {
           okRetry = new JButton(NavStringPool.get(366));
           okRetry.setMnemonic(NavStringPool.getMnemonicCode(366));
           cancel = new JButton(NavStringPool.get(69));
           button[count++] = okRetry;
           button[count++] = cancel;
        } else
        if((flags&MSG_APPENDREPLACECANCEL)!=0)
        {
           okRetry = new JButton(CmStringPool.get(34));
           okRetry.setMnemonic(CmStringPool.getMnemonic(34));
           noButton = new JButton(CmStringPool.get(35));
           noButton.setMnemonic(CmStringPool.getMnemonic(35));
           cancel = new JButton(NavStringPool.get(69));
           button[count++] = okRetry;
           button[count++] = noButton;
           button[count++] = cancel;
        } else
        {
            okRetry = new JButton(NavStringPool.get(1));
            if(okRetry.getText().length()==0)
                okRetry.setText("Close");
            button[count++] = okRetry;
        }

        if(text2ndLevel!=null&&!text2ndLevel.startsWith("SQL10007"))
        {
            help = new JButton(NavStringPool.get(66));
            if(help.getText().length()==0)
                help.setText("Help");
            button[count++] = help;
        }

        //Show SQL button first, only when there is room left for it
        if((sqlText!=null)&&(count<button.length))
        {
           showSQL = new JButton(CmStringPool.get(7));
           for(int i=count;i>0; i--)
              button[i] = button[i-1];
           button[0] = showSQL;
           count++;
        }

        panel.setLayout(new GridLayout(1, count, 10, 0));

        for(int i=0; i<count; i++)
        {
            panel.add(button[i]);
            button[i].addActionListener(this);//All the buttons
        }

        return panel;
    } // makeButtonsPanel


   public JFrame getFrame(){ return frame; }


   public void actionPerformed(ActionEvent e)
   {
     NavTrace trc = new NavTrace(this, "actionPerformed");

     if(e.getSource() == okRetry)
     { if(rp!=null) rp.processResult(this, MessageDialog.OK_STRING);
       setVisible(false);
       shutdown();
     }
     else
     if(e.getSource() == noButton)
     { if(rp!=null) rp.processResult(this, MessageDialog.NO_STRING);
       setVisible(false);
       shutdown();
     }
     else
     if(e.getSource() == cancel)
     { if(rp!=null) rp.processResult(this, MessageDialog.CANCEL_STRING);
       setVisible(false);
       shutdown();
     }
     else
     if(e.getSource() == ignore)
     { if(rp!=null) rp.processResult(this, MessageDialog.IGNORE_STRING);
       setVisible(false);
       shutdown();
     }
     else
     if(e.getSource() == help)
     { new MessageDialog(getFrame(), text2ndLevel, this, true);
     }
     else
     if(e.getSource()==showSQL)
     {
        showSQL.setEnabled( false );

        Container westPanel = new JPanel();
        westPanel.setLayout(new BorderLayout());

        EnhancedTextArea sqlTextArea = new EnhancedTextArea();
        JComponent sqlTextScroller = new JScrollPane(sqlTextArea);

        sqlTextScroller.setPreferredSize(messageTextScroller.getSize());
        sqlTextArea.setEditable(false);
        sqlTextArea.setLineWrap(true);  // can wrap to avoid horizontal scroll...
        sqlTextArea.setWrapStyleWord(true); //..and only wrap at word break

        for(int i=0; i<sqlText.length; i++)
        {
            sqlTextArea.append(sqlText[i]);
            sqlTextArea.append("\n");
        }

        JComponent sqlTextLabel = new JLabel(CmStringPool.get(8));
        sqlTextLabel.setBorder(new EmptyBorder(8,0,0,0));

        westPanel.add("Center", sqlTextScroller);
        westPanel.add("North", sqlTextLabel);

        if(msgPanel!=null)
        {
           msgPanel.setLayout(new GridLayout(2,1));
           msgPanel.add(westPanel);
        }
        this.pack();
     }
     else super.actionPerformed(e);

     trc.x(e.getSource().toString());
   }


   public void windowClosing(WindowEvent e)
   {
     NavTrace trc = new NavTrace(this, "windowClosing");

     super.windowClosing(e);
     setVisible(false);
     if(rp!=null) rp.processResult(this, "CLOSE");
     rp = null;
     if(makeActiveOnClose!=null && makeActiveOnClose.isShowing())
     {
         makeActiveOnClose.toFront();
         makeActiveOnClose = null;
     }
     trc.x();
   }


   private void shutdown()
   {
      rp = null;
      dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
   } //shutdown


   // ResultProcessor interface implementation to be called from a subordinate Dialog
   public void processResult(Object source, Object result)
   {
      // Reset size of this window to be up with other window size
      setSize( getSize().width, getSize().height );
   } // processResult


  /**
   * Add lines to messageText with carriage returns for each
   */
  public void fillTextArea()
  {
        Font font = messageText.getFont();
        messageText.getFontMetrics(font);
        boolean isTextPreviously = false;

        Vector[] readyForDisplay = vRawLines;
        if (bMono)
        {
            Font f = AppearanceManager.getFont( messageText );
            String family = f.getFamily();
            if (   family.equals( "Dialog" )
                || family.equals( "SansSerif" )
                || family.equals( "Serif" ) )
            {
                // Switch these proportional families to Monospaced, keeping style and size
                f = new Font( "Monospaced", f.getStyle(), f.getSize() );
                messageText.setFont( f );
            }
            messageText.setLineWrap( false );
        }
        for (int i = 0; i < readyForDisplay.length; i++)
        {
            if (   (readyForDisplay[ i ] != null)
                && (readyForDisplay[ i ].size() > 0) )
            {
                // separate this block from the previous one
                if (isTextPreviously)
                    messageText.append( "\n" );
                int end = readyForDisplay[ i ].size();
                for (int x = 0; x < end; x++)
                {
                    String readyForDisplay_i = (String)readyForDisplay[i].elementAt(x);
                    messageText.append( readyForDisplay_i );
                    messageText.append("\n");
                    isTextPreviously = true;
                } // for x
            } // if this is text for display
        } // for i
   } //fillTextArea

} //MessageDialog

package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.ComboBox;
import common.CommonContainer;
import common.DottedTextField;
import common.GenericObjectVector;
import common.MessageDialog;
import common.ObjectDataInterface;

import elmeria.VWRC;

import eltevo.DDDConfig;
import eltevo.DDDProgFunc;
import eltevo.DDDProgParm;
import eltevo.DDDUser;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavTrace;

/**
 * The NotificationPage defines a panel for the Schedule Dialog to display
 * a tabbed page which provides a way for users to perform the following tasks:
 *    <ul><li> add notifications to a notification list
 *        <li> change a selected notification in the notification list
 *        <li> remove a selected notification from the notification list
 *    </ul>
 * When completing the changes of the Schedule Dialog the master panel, 
 * Schedule Dialog, needs access to the following functions for this panel:
 *    <ul><li> isChanged - to determine whether any notifications have been changed
 *        <li> noError - to determine whether to close the Schedule Dialog or not
 *        <li> confirmCancel - to determine whether any changes have been made 
 *             when the user clicks Cancel
 *        <li> confirmOK - to determine whether the left panel of this page has 
 *             changes that should be added to the notification list
 *        <li> setFocusToCnr - to jump focus to this panel's container of 
 *             notifications
 *        <li> updateVWObject - to apply changes to the process or step
 *    </ul>
 *<p>
 */
class NotificationPage extends JPanel
implements DVWStringPoolValues, ActionListener, ItemListener, 
    ListSelectionListener, ResultProcessor
{
    // This is the master panel to which this panel is attached
    private ScheduleDialog scheduleDialog;

    // The "notify upon" condition radio buttons
    private JRadioButton successCB;
    private JRadioButton failureCB;
    private JRadioButton completionCB;

    // Notification type, users to notify and mail server entry fields
    private ComboBox typeCB;
    private DottedTextField usersEF;
    private ComboBox mailServerCB;
    private JTextArea messageTextArea;
    
    private JButton editMessage;
    private JButton addButton;
    private JButton changeButton;
    private JButton removeButton;

    // Container for the list of all notifications that are currently attached 
    // to this step or process.
    private CommonContainer notificationCnr;

    // Vector of notification objects that are associated with the step or process
    // current notifications plus new notifications
    private GenericObjectVector notificationVector;

    // These hold temporary values as the user alters various notification 
    // parameters in order to create a new notification for the current process
    // or step
    private String successSender = "";
    private String successSubject = "";
    private String successSysParmsString = "";
    private Vector successSysParms = new Vector();
    private String successMessage = "";
    private String failureSender = "";
    private String failureSubject = "";
    private String failureSysParmsString = "";
    private Vector failureSysParms = new Vector();
    private String failureMessage = "";
    private String completionSender = "";
    private String completionSubject = "";
    private String completionSysParmsString = "";
    private Vector completionSysParms = new Vector();
    private String completionMessage = "";
    private String mailServer = "";
    private Vector users = new Vector();
    private Vector userGroups = new Vector();

    // Labels used to prepend sender, subject, and message strings in the 
    // message text area.
    private String senderLabel = "";
    private String subjectLabel = "";
    private String messageLabel = "";

    // Name and parm data of the user parameter
    // Set from the ProgFuncParms
    private String userName = "";
    private String userParmData = "";

    // Name and parm data of the mail server parameter
    // Set from the ProgFuncParms
    private String mailServerName = "";
    private String mailServerParmData = "";

    // Set to true when the notification list has changed
    private boolean notificationChanged = false;

    // Set to true when changes are made to the left panel but nothing has
    // been added to the notification list yet
    private boolean leftPanelChanged = false;

    // List of notifications to remove from the Process or Step object;
    // this list will be used with the local notification list info
    // when the update to the database is performed.
    private Vector notificationsToRemove = new Vector();

    // Vector of all system parameters
    private Vector allSysParms = new Vector();

    // The following variables are to track the response to dialog window
    // messages that need confirmation or that occur while editing.
    private int messageResponse;
    private static final int messageResponseYes = 0;
    private static final int messageResponseNo = 1;

    // Confirmation state for adding new notifications to the notification list
    private int confirmCreateResponse = 1;
    private boolean firstConfirmCreate = true;
    private boolean replaceNotifications = false;

    // set to true when an error occurs in updates, so that the parent can 
    // either retain or close the dialog window
    private boolean errorOccurred = false;

    /** 
     * The constructor.
     * @param scheduleDialog
     */
    //------------------------------------------------------------------------- 
    public NotificationPage(ScheduleDialog scheduleDialog)
    //------------------------------------------------------------------------- 
    {
        // Initialization runs before any panel is built, in this order for a reason.
        // makeTypeUsersEntryPanel reads mailServer and makeMessagePanel shows the sender, subject
        // and message values, so initMessageValues must come first. initProgFuncParms supplies the
        // labels that prefix those lines. initAllSysParmsString can only run after initAllSysParms
        // has filled the per-condition vectors it joins.
        CommonTrace trace = new NavTrace(this, "NotificationPage (scheduleDialog)");
        this.scheduleDialog = scheduleDialog;

        // Get default message characteristic values  
        // and set them up in variables that will track what is in the left panel.
        initMessageValues();

        // Initialize the labels that correspond to the 
        // Notifications program function parameters.
        initProgFuncParms();

        // Load variables to build a complete list of all system parameters.  
        // Also, we will initialize the string for displaying trigger conditions 
        // for the system parameters selected for success, failure, and completion
        // notifications.
        initAllSysParms();
        initAllSysParmsString();

    
        setLayout(new BorderLayout(5,5));
        setBorder(new EmptyBorder(5,5,5,5));

        // Put a label and the container for a listing of all notifications in the
        // center.
        add("Center", makeNotificationListPanel(scheduleDialog.getPanel()));

        // Put a label and panel containing all controls for the top portion
        // of the panel (notify upon, type, and the push buttons for 
        // manipulating the notification list) on the west.
        add("West", makeWestPanel(scheduleDialog.getPanel()));


        // Add listeners to the buttons and checkboxes. 
        editMessage.addActionListener(this);
        // Listeners are attached only after every control has been created and filled. Building
        // the radio buttons and combo boxes therefore fires no itemStateChanged, which would
        // otherwise set leftPanelChanged and make a fresh, untouched page ask for confirmation on
        // OK.
        addButton.addActionListener(this);
        changeButton.addActionListener(this);
        removeButton.addActionListener(this);
        typeCB.addItemListener(this);
        mailServerCB.addItemListener(this);
        successCB.addItemListener(this);
        failureCB.addItemListener(this);
        completionCB.addItemListener(this);

        // Listener for preview button for the "Notify users" entry field
        usersEF.addButtonActionListener(this);

        // This must follow makeNotificationListPanel, which creates notificationVector and
        // notificationCnr. Both are filled and refreshed here.
        initNotificationList();

        // Read-only handling comes last because it disables controls created above and detaches
        // the list selection listener that makeNotificationListPanel attached.
        if (scheduleDialog.isReadOnly())
            setReadOnlyState();

        trace.x();
    } // END of constructor


    //-------------------------------------------------------------------------
    private JPanel makeNotificationListPanel(JPanel panel)
    //-------------------------------------------------------------------------
    {
        panel.setLayout(new BorderLayout(5,5));
                
        panel.add("North", new JLabel(DVWStringPool.get(1178)));

        // Create a CommonContainer to hold the list of notifications.
        notificationCnr = new CommonContainer(scheduleDialog.getParentFrame(), false, true, "");
        panel.add("Center", notificationCnr);

        // Initialize the notification vector and pass to the container to 
        // set up the display columns.
        notificationVector = new GenericObjectVector("Notification");
        // Single selection is set before the container is created. Change and remove rely on it
        // and use only the first selected index.
        notificationCnr.setSingleSelection(true);
        notificationCnr.createContainer();
        
        // An empty Notification is used only to supply the column layout for the container.
        Notification notification = new Notification();
        notificationCnr.updateContainer(notificationVector, notification.getDetailColumns(), "notify_cnr");
    
        // Add a list selection listener for the container
        notificationCnr.addListSelectionListenerToContainer(this);
     
        // Set the size of the container.
        notificationCnr.setPreferredSize(new Dimension(350, 250));
    
        return panel;
    } // END of makeNotificationListPanel


    //-------------------------------------------------------------------------
    private JPanel makeWestPanel(JPanel panel)
    //-------------------------------------------------------------------------
    {
        panel.setLayout(new BorderLayout(5,5));

        panel.add("Center", makeNotificationPanel(scheduleDialog.getPanel()));
        panel.add("East", makeButtonPanel(scheduleDialog.getPanel()));

        return panel;
    } // END of makeWestPanel


    //-------------------------------------------------------------------------
    private JPanel makeNotificationPanel(JPanel panel)
    //-------------------------------------------------------------------------
    {
        panel.setLayout(new BorderLayout(5,5));
        panel.setBorder(new TitledBorder(DVWStringPool.get(1177)));
    
        panel.add("North", makeNotificationTopPanel(scheduleDialog.getPanel()));
        panel.add("Center", makeMessagePanel(scheduleDialog.getPanel()));

        return panel;
    } // END of makeNotificationPanel


    //-------------------------------------------------------------------------
    private JPanel makeNotificationTopPanel(JPanel panel)
    //-------------------------------------------------------------------------
    {
        panel.setLayout(new BorderLayout(5,5));
        panel.add("North", makeNotifyUponPanel(scheduleDialog.getPanel()));
        panel.add("Center", makeTypeUsersPanel(scheduleDialog.getPanel()));

        return panel;
    } // END of makeNotificationTopPanel


    //-------------------------------------------------------------------------
    private JPanel makeNotifyUponPanel(JPanel panel)
    //-------------------------------------------------------------------------
    {
        panel.setLayout(new GridLayout(3, 1));
        panel.setBorder(new TitledBorder(DVWStringPool.get(1179)));
    
        ButtonGroup notifyUponButtons = new ButtonGroup();

        // The default is Success.
        successCB = new JRadioButton(DVWStringPool.get(1180), true);
        failureCB = new JRadioButton(DVWStringPool.get(1181), false);
        completionCB = new JRadioButton(DVWStringPool.get(1182), false);

        notifyUponButtons.add(successCB);
        notifyUponButtons.add(failureCB);
        notifyUponButtons.add(completionCB);

        panel.add(successCB);
        panel.add(failureCB);
        panel.add(completionCB);

        successCB.setMnemonic(DVWStringPool.getMnemonic(1180));
        failureCB.setMnemonic(DVWStringPool.getMnemonic(1181));
        completionCB.setMnemonic(DVWStringPool.getMnemonic(1182));

        return panel;
    } // END of makeNotifyUponPanel


    //-------------------------------------------------------------------------
    private JPanel makeTypeUsersPanel(JPanel panel)
    //-------------------------------------------------------------------------
    {
        panel.setLayout(new BorderLayout(5,5));

        panel.add("West", makeTypeUsersLabelPanel(scheduleDialog.getPanel()));
        panel.add("Center", makeTypeUsersEntryPanel(scheduleDialog.getPanel()));

        return panel;
    } // END of makeTypeUsersPanel


    //-------------------------------------------------------------------------
    private JPanel makeTypeUsersLabelPanel(JPanel panel)
    //-------------------------------------------------------------------------
    {
        panel.setLayout(new GridLayout(3, 1, 3, 3));
        panel.add(new JLabel(DVWStringPool.get(1183)));
        panel.add(new JLabel(DVWStringPool.get(1186)));
        panel.add(new JLabel(DVWStringPool.get(1209)));

        return panel;
    } // END of makeTypeUsersLabelPanel


    //-------------------------------------------------------------------------
    private JPanel makeTypeUsersEntryPanel(JPanel panel)
    //-------------------------------------------------------------------------
    {
        CommonTrace trace = new NavTrace(this, "makeTypeUsersEntryPanel");
        VWRC rc = new VWRC();

        panel.setLayout(new GridLayout(3, 1, 3, 3));

        // Create combo boxes.
        typeCB = new ComboBox();
        panel.add(typeCB);

        panel.add(makeUsersEntryPanel(scheduleDialog.getPanel()));

        mailServerCB = new ComboBox();
        panel.add(mailServerCB);
        mailServerCB.setPreferredSize(new Dimension(40, 10));

        // Add the values
        typeCB.addItem(DVWStringPool.get(1184));
        mailServerCB.setEditable(true);

        Vector serverList;
        
        // Retrieve the list of mail servers defined 
        // to be used in the Notification Email Server program function
        serverList = DDDProgParm.getNotificationEmailServers(rc);
        // The blank placeholder is added only when at least one server is defined, and always
        // ahead of the server names. An empty server list yields a combo holding only what the
        // configuration adds below.
        if (rc.getCode() == 0) {
            if (serverList.size() > 0)
            {
                mailServerCB.addItem(DVWStringPool.get(1162));
                
            }

            for (int i = 0; i < serverList.size(); i++) {
                mailServerCB.addItem((String)serverList.elementAt(i));
            }

        } else {
            trace.write("NotificationPage error from DDDProgParm.getNotificationEmailServers ");
            trace.write("    RC = " + rc.getCode() + "  text = " + rc.toString());
        }
        
        // mailServer comes from the configuration read in initMessageValues, which must already
        // have run. When it is set, the blank placeholder is dropped, the server is appended if it
        // is missing from the list, and it is selected. Otherwise the blank placeholder is
        // selected, if it exists.
        if (mailServer != null && !mailServer.equals(""))
        {
            // If the configured email server is not in the list,
            // then replace the blank value with that server name.
            mailServerCB.removeItem(DVWStringPool.get(1162));
            if (!serverList.contains(mailServer)) {
                mailServerCB.addItem(mailServer);
            }

            mailServerCB.setSelectedItem(mailServer);
        } else if (serverList.size() > 0)
        {
            // Default to blank when there is not an existing email server
            // setting (displayed only if email servers are defined)
            mailServerCB.setSelectedItem(DVWStringPool.get(1162));
        }

        trace.x();
        return panel;
    } // END of makeTypeUsersEntryPanel


    //-------------------------------------------------------------------------
    private JPanel makeUsersEntryPanel(JPanel panel)
    //-------------------------------------------------------------------------
    {
        panel.setLayout(new BorderLayout(5,5));

        // The field is not editable. Its text is set only through updateUsersInfo or
        // prefillWithSelection, so users and userGroups stay in step with what it shows.
        usersEF = new DottedTextField(true, 10, -1);
        panel.add("Center", usersEF);

        usersEF.setEditable(false);
        // Setup a border that will refresh so that text properly displays
        usersEF.getTextField().setBorder();

        return panel;
    } // END of makeUsersEntryPanel


    //-------------------------------------------------------------------------
    private JPanel makeMessagePanel(JPanel panel)
    //-------------------------------------------------------------------------
    {
        // The text area is read-only. Message content is changed only through the Edit message
        // button.
        messageTextArea = new JTextArea(10,10);

        panel.setLayout(new BorderLayout(5,5));
    
        panel.add("North", new JLabel(DVWStringPool.get(1187)));
    
        JScrollPane messageScrollPane = new JScrollPane(messageTextArea);
        panel.add("Center", messageScrollPane);

        panel.add("South", makeEditMessagePanel(scheduleDialog.getPanel()));

        messageScrollPane.setPreferredSize(new Dimension(150, 100));
        messageScrollPane.setAutoscrolls(true);
        messageTextArea.setBorder(new BevelBorder(BevelBorder.LOWERED));
        messageTextArea.setEditable(false);
        messageTextArea.setLineWrap(true);
        messageTextArea.setWrapStyleWord(true);
        messageTextArea.setCaretPosition(0);

        setMessageTextArea();

        return panel;
    } // END of makeMessagePanel


    //-------------------------------------------------------------------------
    private JPanel makeEditMessagePanel(JPanel panel)
    //-------------------------------------------------------------------------
    {
        panel.setLayout(new BorderLayout(5,5));
    
        editMessage = new JButton(DVWStringPool.get(1188));
        panel.add("East", editMessage);
        editMessage.setMnemonic(DVWStringPool.getMnemonic(1188));

        return panel;
    } // END of makeEditMessagePanel


    //-------------------------------------------------------------------------
    private JPanel makeButtonPanel(JPanel panel)
    //-------------------------------------------------------------------------
    {
        panel.setLayout(new BorderLayout(5,5));

        JPanel buttonPanel = scheduleDialog.getPanel();
        // Three empty labels fill the top of the six-row grid so that the three buttons sit in the
        // lower half.
        buttonPanel.setLayout(new GridLayout(6, 1, 5, 5));

        JLabel spacePanel1 = new JLabel();
        JLabel spacePanel2 = new JLabel();
        JLabel spacePanel3 = new JLabel();
        buttonPanel.add(spacePanel1);
        buttonPanel.add(spacePanel2);
        buttonPanel.add(spacePanel3);

        addButton = new JButton(DVWStringPool.get(1169));
        changeButton = new JButton(DVWStringPool.get(1170));
        removeButton = new JButton(DVWStringPool.get(1171));

        buttonPanel.add(addButton);
        buttonPanel.add(changeButton);
        buttonPanel.add(removeButton);

        panel.add("North", buttonPanel);

        // Disable the change and remove buttons
        changeButton.setEnabled(false);
        // Change and remove start disabled, since nothing is selected yet.
        removeButton.setEnabled(false);

        // Set the mnemonic values
        addButton.setMnemonic(DVWStringPool.getMnemonic(1169));
        changeButton.setMnemonic(DVWStringPool.getMnemonic(1170));
        removeButton.setMnemonic(DVWStringPool.getMnemonic(1171));

        return panel;
    } // END of makeButtonPanel


    /**
     *  Jump focus to the notification list.
     */
    //-------------------------------------------------------------------------
    public void setFocusToCnr()
    //-------------------------------------------------------------------------
    {
        notificationCnr.requestFocus();
    } // END of setFocusToCnr


    //-------------------------------------------------------------------------
    public int getConditionType()
    //-------------------------------------------------------------------------
    {
        // The codes are 0 for success, 1 for failure and 2 for completion. setMessageTextArea()
        // uses the same codes. When no button is selected the result is 0.
        int conditionType = 0;       
        if (successCB.isSelected()) {
            conditionType = 0;
        } else if (failureCB.isSelected()) {
            conditionType = 1;
        } else if (completionCB.isSelected()) {
            conditionType = 2;
        }

        return conditionType;
    } // END of getConditionType


    //-------------------------------------------------------------------------
    private int getNotifyType()
    //-------------------------------------------------------------------------
    {
        // The type code is derived from the displayed combo text, so that text must match what
        // Notification.getNotifyType expects.
        return Notification.getNotifyType((String)typeCB.getSelectedItem());
    } // END of getNotifyType


    //-------------------------------------------------------------------------
    private String getSender()
    //-------------------------------------------------------------------------
    {
        String sender = "";
        if (successCB.isSelected()) {
            sender = successSender;
        } else if (failureCB.isSelected()) {
            sender = failureSender;
        } else if (completionCB.isSelected()) {
            sender = completionSender;
        }
        return sender;
    } // END of getSender


    //-------------------------------------------------------------------------
    private String getSubject()
    //-------------------------------------------------------------------------
    {
        String subject = "";
        if (successCB.isSelected()) {
            subject = successSubject;
        } else if (failureCB.isSelected()) {
            subject = failureSubject;
        } else if (completionCB.isSelected()) {
            subject = completionSubject;
        }
        return subject;
    } // END of getSubject


    //-------------------------------------------------------------------------
    private String getMessage()
    //-------------------------------------------------------------------------
    {
        String message = "";
        if (successCB.isSelected()) {
            message = successMessage;
        } else if (failureCB.isSelected()) {
            message = failureMessage;
        } else if (completionCB.isSelected()) {
            message = completionMessage;
        }
        return message;
    } // END of getMessage


    //-------------------------------------------------------------------------
    private Vector getSysParms()
    //-------------------------------------------------------------------------
    {
        // Returns the working vector itself, not a copy, so the notification built from it shares
        // it. The result is null only when no condition button is selected.
        Vector sysParms = null;

        if (successCB.isSelected()) {
            sysParms = successSysParms;
        } else if (failureCB.isSelected()) {
            sysParms = failureSysParms;
        } else if (completionCB.isSelected()) {
            sysParms = completionSysParms;
        }

        return sysParms;
    } // END of getSysParms


    //-------------------------------------------------------------------------
    public Vector getUsers() { return users; }
    //-------------------------------------------------------------------------


    //-------------------------------------------------------------------------
    public Vector getUserGroups() { return userGroups; }
    //-------------------------------------------------------------------------


    //-------------------------------------------------------------------------
    public String getMailServer() { return mailServerCB.getText(); }
    //-------------------------------------------------------------------------



    /**
     *  Load the default values to be used for notification messages.
     */
    //-------------------------------------------------------------------------
    private void initMessageValues()
    //-------------------------------------------------------------------------
    {
        CommonTrace trace = new NavTrace(this, "initMessageValues");

        VWRC rc = new VWRC();
        DDDConfig dddConfig = new DDDConfig();

        // On a fetch error every default stays an empty string and mailServer stays empty. The
        // message area then shows only labels, and no server is preselected.
        VWRC configRc = dddConfig.fetch();
        if (configRc.hasError()) {
            trace.write("NotificationPage::initMessageValues error code = " + configRc.getCode());
            trace.write("  dddConfig.fetch() error  ");
            trace.write("   message text = " + configRc.toString());
        } else {
            // Store values returned in variables that will be used to initialize
            // data when the next notification is entered.
            successSender = validateSender(dddConfig.getSuccessSender());
            successSubject = dddConfig.getSuccessSubject();
            successMessage = dddConfig.getSuccessMessage();
            failureSender = validateSender(dddConfig.getFailureSender());
            failureSubject = dddConfig.getFailureSubject();
            failureMessage = dddConfig.getFailureMessage();
            completionSender = validateSender(dddConfig.getCompletionSender());
            completionSubject = dddConfig.getCompletionSubject();
            completionMessage = dddConfig.getCompletionMessage();
        
            mailServer = dddConfig.getMailServer();
        } // end else no error

        trace.x();
    } // END of initMessageValues


    //-------------------------------------------------------------------------
    private String validateSender(String sender)
    //-------------------------------------------------------------------------
    {
        DDDUser dddUser = null;
        VWRC     rc = null;

        String address;

        // A null value, a blank value, or one wrapped in angle brackets such as "<...>" is
        // replaced by the warehouse user ID. Any other value is looked up unchanged.
        String senderToFind = sender;
        if (senderToFind != null && senderToFind.trim().length() != 0 && 
            !(senderToFind.startsWith("<") && senderToFind.endsWith(">")))
        {
            // no special handling - just use the value
        } else {
            // either null, special string, or blank, get the DB2VW id of the server
            senderToFind = scheduleDialog.getWarehouse().getUserid();
        }

        // See if this DB2VW ID is defined within the DB2VW Users, and if so,
        // see if an email address is supplied.  If so, return that value as the
        // email address to be used from the performing process.
        dddUser = new DDDUser();
        rc = new VWRC();
        // When the ID is found with a non-blank email address, that address is returned. When the
        // lookup fails or the address is blank, the ID itself is returned, so the result is the
        // warehouse user ID or the value passed in, never null.
        rc = dddUser.retrieveByUserID(senderToFind);
        if (rc.hasError())
        {
            // Return the DB2VW ID that was passed in.
            address = senderToFind;
        } else {
            address = dddUser.getEmailAddress();
            if (address == null || address.trim().length() == 0)
            {
                // If none available, use DB2VW ID that was passed in.
                address = senderToFind;
            }
        }

        return address;
    } // end of validateSender


    //-------------------------------------------------------------------------
    public String getSuccessSender() { return successSender; }
    //-------------------------------------------------------------------------


    //-------------------------------------------------------------------------
    public String getSuccessSubject() { return successSubject; }
    //-------------------------------------------------------------------------


    //-------------------------------------------------------------------------
    public String getSuccessMessage() { return successMessage; }
    //-------------------------------------------------------------------------


    //-------------------------------------------------------------------------
    public String getSuccessSysParmsString() { return successSysParmsString; }
    //-------------------------------------------------------------------------


    //-------------------------------------------------------------------------
    public Vector getSuccessSysParms() { return successSysParms; }
    //-------------------------------------------------------------------------


    //-------------------------------------------------------------------------
    public String getFailureSender() { return failureSender; }
    //-------------------------------------------------------------------------


    //-------------------------------------------------------------------------
    public String getFailureSubject() { return failureSubject; }
    //-------------------------------------------------------------------------


    //-------------------------------------------------------------------------
    public String getFailureMessage() { return failureMessage; }
    //-------------------------------------------------------------------------


    //-------------------------------------------------------------------------
    public String getFailureSysParmsString() { return failureSysParmsString; }
    //-------------------------------------------------------------------------


    //-------------------------------------------------------------------------
    public Vector getFailureSysParms() { return failureSysParms; }
    //-------------------------------------------------------------------------


    //-------------------------------------------------------------------------
    public String getCompletionSender() { return completionSender; }
    //-------------------------------------------------------------------------


    //-------------------------------------------------------------------------
    public String getCompletionSubject() { return completionSubject; }
    //-------------------------------------------------------------------------


    //-------------------------------------------------------------------------
    public String getCompletionMessage() { return completionMessage; }
    //-------------------------------------------------------------------------


    //-------------------------------------------------------------------------
    public String getCompletionSysParmsString() { return completionSysParmsString; }
    //-------------------------------------------------------------------------


    //-------------------------------------------------------------------------
    public Vector getCompletionSysParms() { return completionSysParms; }
    //-------------------------------------------------------------------------


    //-------------------------------------------------------------------------
    public Vector getAllSysParms() { return allSysParms; }
    //-------------------------------------------------------------------------


    //-------------------------------------------------------------------------
    public String getSenderLabel() { return senderLabel; }
    //-------------------------------------------------------------------------


    //-------------------------------------------------------------------------
    public String getSubjectLabel() { return subjectLabel; }
    //-------------------------------------------------------------------------


    //-------------------------------------------------------------------------
    public String getMessageLabel() { return messageLabel; }
    //-------------------------------------------------------------------------


    // Methods to set values
    //-------------------------------------------------------------------------
    public void setSuccessSender(String successSender)
    //-------------------------------------------------------------------------
    {
        this.successSender = successSender;
    }


    //-------------------------------------------------------------------------
    public void setSuccessSubject(String successSubject) 
    //-------------------------------------------------------------------------
    {
        this.successSubject = successSubject;
    }


    //-------------------------------------------------------------------------
    public void setSuccessMessage(String successMessage) 
    //-------------------------------------------------------------------------
    {
        this.successMessage = successMessage;
    }


    //-------------------------------------------------------------------------
    public void setSuccessSysParmsString(String successSysParmsString) 
    //-------------------------------------------------------------------------
    {
        this.successSysParmsString = successSysParmsString;
    }


    //-------------------------------------------------------------------------
    public void setSuccessSysParms(Vector successSysParms) 
    //-------------------------------------------------------------------------
    {
        this.successSysParms = successSysParms;
    }


    //-------------------------------------------------------------------------
    public void setFailureSender(String failureSender) 
    //-------------------------------------------------------------------------
    {
        this.failureSender = failureSender;
    }


    //-------------------------------------------------------------------------
    public void setFailureSubject(String failureSubject) 
    //-------------------------------------------------------------------------
    {
        this.failureSubject = failureSubject;
    }


    //-------------------------------------------------------------------------
    public void setFailureMessage(String failureMessage) 
    //-------------------------------------------------------------------------
    {
        this.failureMessage = failureMessage;
    }


    //-------------------------------------------------------------------------
    public void setFailureSysParmsString(String failureSysParmsString) 
    //-------------------------------------------------------------------------
    {
        this.failureSysParmsString = failureSysParmsString;
    }


    //-------------------------------------------------------------------------
    public void setFailureSysParms(Vector failureSysParms) 
    //-------------------------------------------------------------------------
    {
        this.failureSysParms = failureSysParms;
    }


    //-------------------------------------------------------------------------
    public void setCompletionSender(String completionSender) 
    //-------------------------------------------------------------------------
    {
        this.completionSender = completionSender;
    }


    //-------------------------------------------------------------------------
    public void setCompletionSubject(String completionSubject) 
    //-------------------------------------------------------------------------
    {
        this.completionSubject = completionSubject;
    }


    //-------------------------------------------------------------------------
    public void setCompletionMessage(String completionMessage) 
    //-------------------------------------------------------------------------
    {
        this.completionMessage = completionMessage;
    }


    //-------------------------------------------------------------------------
    public void setCompletionSysParmsString(String completionSysParmsString) 
    //-------------------------------------------------------------------------
    {
        this.completionSysParmsString = completionSysParmsString;
    }


    //-------------------------------------------------------------------------
    public void setCompletionSysParms(Vector completionSysParms)
    //-------------------------------------------------------------------------
    {
        this.completionSysParms = completionSysParms;
    }


    //-------------------------------------------------------------------------
    public void setUsers(Vector users) { this.users = users; }
    //-------------------------------------------------------------------------


    //-------------------------------------------------------------------------
    public void setUserGroups(Vector userGroups) { this.userGroups = userGroups; }
    //-------------------------------------------------------------------------


    //-------------------------------------------------------------------------
    public void setMessageTextArea(String message)
    //-------------------------------------------------------------------------
    {
        // The caret is reset to 0 so that the text is shown from the top after each replacement.
        messageTextArea.setText(message);
        messageTextArea.setCaretPosition(0);
    } // END of setMessageTextArea


    //-------------------------------------------------------------------------
    private void setMessageTextArea()
    //-------------------------------------------------------------------------
    {
        // Builds four lines: the sender, subject and message, each prefixed by its program
        // function label, then the trigger parameters for the current condition. Any code other
        // than 0 to 2 leaves the area empty.
        int conditionType = getConditionType();
        String message = "";
    
        if (conditionType == 0) {
            message = senderLabel + successSender + "\n"
                + subjectLabel + successSubject + "\n"
                + messageLabel + successMessage + "\n"
                + DVWStringPool.get(1190) + successSysParmsString;
        } else if (conditionType == 1) {
            message = senderLabel + failureSender + "\n"
                + subjectLabel + failureSubject + "\n"
                + messageLabel + failureMessage + "\n"
                + DVWStringPool.get(1190) + failureSysParmsString;
        } else if (conditionType == 2) {
            message = senderLabel + completionSender + "\n"
                + subjectLabel + completionSubject + "\n"
                + messageLabel + completionMessage + "\n"
                + DVWStringPool.get(1190) + completionSysParmsString;
        }

        setMessageTextArea(message);

    } // end of setMessageTextArea() without parms


    /**
     *  Set the values for the "Notify users" entry field.
     */
    //-------------------------------------------------------------------------
    public void updateUsersInfo(Vector selectedUsers, Vector selectedUserGroups)
    //-------------------------------------------------------------------------
    {
        // The caller's vectors are stored as given, not copied. Later add and change calls pass
        // these same objects into Notification.
        users = selectedUsers;
        userGroups = selectedUserGroups;

        String nameString = "";
        User user = null;
        UserGroup userGroup = null;

        // The elements must be User and UserGroup instances. Users come first, then groups, joined
        // with ", ". For example, users u1 and u2 with group g1 give "u1, u2, g1". The separator
        // between the two lists is added only when both are non-empty.
        for (int i=0; i<selectedUsers.size(); i++) {
            user = (User) selectedUsers.elementAt(i);
            nameString = nameString + user.getName();
            if (i != selectedUsers.size()-1)
                nameString = nameString + ", ";
        }

        if (nameString.length() != 0 && selectedUserGroups.size() != 0)
            nameString = nameString + ", ";

        for (int i=0; i<selectedUserGroups.size(); i++) {
            userGroup = (UserGroup) selectedUserGroups.elementAt(i);
            nameString = nameString + userGroup.getName();
            if (i != selectedUserGroups.size()-1)
                nameString = nameString + ", ";
        }

        // The caret is moved to 0 so that the start of a long list is visible. The repaint and
        // border reset make the new text display.
        usersEF.setText(nameString);
        // Fix the cursor position.
        usersEF.getTextField().setCaretPosition(0);
        // Tell it to redraw and refresh borders.
        usersEF.getTextField().repaint();
        usersEF.getTextField().setBorder();
    } // END of updateUsersInfo


    /**
     *  Return true if any notifications were added, deleted, or updated in the
     *  notification list.
     */
    //-------------------------------------------------------------------------
    public boolean isChanged()
    //-------------------------------------------------------------------------
    {
        return notificationChanged;
    } // END of isChanged


    /**
    * Return status of the update
    *     true - no errors
    *     false - an error occurred 
    *     
    **/
    //------------------------------------------------------------------------- 
    public boolean noError()
    //------------------------------------------------------------------------- 
    {
        if (errorOccurred)
            return false;
        else
            return true;
    }


    /**
     *  Add the notification to the notification container and update the 
     *  list of all notifications (only when there are no validation errors).
     */
    //-------------------------------------------------------------------------
    private void addNotificationToCnr() 
    //-------------------------------------------------------------------------
    {
        CommonTrace trace = new NavTrace(this, "addNotificationToCnr");

        // The number is taken before validation. If validation fails this notification is dropped
        // and the number stays free for the next add.
        Notification notification = new Notification(scheduleDialog.getWarehouse(),
                                                     scheduleDialog.getVWObject(),
                                                     getNextNum(), 
                                                     getConditionType(), 
                                                     getNotifyType(), 
                                                     getUsers(),
                                                     getUserGroups(),
                                                     getMailServer(), 
                                                     getSender(), 
                                                     getSubject(), 
                                                     getMessage(), 
                                                     getSysParms());
        
        // Set up the naming for program function parms from the system
        notification.setProgFuncLabels(senderLabel, subjectLabel, messageLabel,
            userName, userParmData, mailServerName, mailServerParmData);

        // validate the notification settings
        if (validateNotification(notification))
        {
            // The new notification is only appended to the vector here. Nothing reaches the
            // process or step until updateVWObject runs.
            notificationVector.addElement(notification);
            notificationChanged = true;
            // now the "add" has been done - no changes remain until something
            // else is changed
            leftPanelChanged = false;
        }
                    
        trace.x();
    } // END of addNotificationToCnr

    //-------------------------------------------------------------------------
    private void changeSelectedNotification()
    //-------------------------------------------------------------------------
    {
        CommonTrace trace = new NavTrace(this, "changeSelectedNotification");

        int[] selectedIndexes = notificationCnr.getSelectedObjectIndexes();
        int selectedIndex = -1;
    
        // Single selection list.
        if (selectedIndexes.length > 0) {
            // The container is single selection, so the first index is the only one.
            selectedIndex = selectedIndexes[0]; 

            // set up a notification with temporary values in order to 
            // validate them
            Notification notification = new Notification();
            // Validation runs on a throwaway Notification first. When it fails, the entry in the
            // list is left exactly as it was and leftPanelChanged stays set.
            notification.setValues(getConditionType(),
                                   getNotifyType(),
                                   getUsers(),
                                   getUserGroups(),
                                   getMailServer(),
                                   getSender(),
                                   getSubject(),
                                   getMessage(),
                                   getSysParms(),
                                   false);
            if (validateNotification(notification))
            {
                // Now actually set the values into the notification in the vector
                ((Notification)notificationVector.elementAt(selectedIndex)).setValues(
                                                 getConditionType(),
                                                 getNotifyType(),
                                                 getUsers(),
                                                 getUserGroups(),
                                                 getMailServer(),
                                               getSender(),
                                               getSubject(),
                                               getMessage(),
                                                 getSysParms(),
                                                 true);

                notificationChanged = true;
                // now the "change" has been done - no changes remain until something
                // else is changed
                leftPanelChanged = false;
            }
        } // end if a selection was made

        trace.x();
    } // end of changeSelectedNotification
        

    //-------------------------------------------------------------------------
    private void removeSelectedNotification()
    //-------------------------------------------------------------------------
    {
        CommonTrace trace = new NavTrace(this, "removeSelectedNotification");

        int[] selectedIndexes = notificationCnr.getSelectedObjectIndexes();
        int selectedIndex = -1;
        Notification notification = null;
    
        // Single selection list.
        if (selectedIndexes.length > 0) {
            selectedIndex = selectedIndexes[0]; 
            // The element is read before it is removed from the vector. Only a notification that
            // already existed is queued in notificationsToRemove. A new one was never created, so
            // dropping it from the list is enough.
            notification = (Notification)notificationVector.elementAt(selectedIndex);
            
            // if the notification already exists - add it to the
            // list of items to be removed
            // however, there's no need to record a new notification
            if (!((VWObject)notification).isNewObject())
                notificationsToRemove.addElement(notification);
                
            // The selection is cleared after the removal and the buttons are disabled, because no
            // row is selected any more.
            notificationVector.removeElementAt(selectedIndex);          
            notificationCnr.clearSelection();

            // Disable the change and remove buttons.
            changeButton.setEnabled(false);
            removeButton.setEnabled(false);

            notificationChanged = true;
            // now the "remove" has been done - no changes remain until something
            // else is changed
            leftPanelChanged = false;
        } // end if a selection was made

        trace.x();
    } // end of removeSelectedNotification


    /**
     *  Validate the notification.
     *   - User or user group is not specified
     *   - Email server is not specified
     */
    //-------------------------------------------------------------------------
    private boolean validateNotification(Notification notification) 
    //-------------------------------------------------------------------------
    {
        CommonTrace trace = new NavTrace(this, "validateNotification");
        boolean valid = false;

        // The && short-circuits, so only one error dialog appears per attempt. A missing user or
        // group is reported first, and the mail server check is skipped until that passes.
        if (checkUser(notification) && checkMailServer()) {
            valid = true;
        }

        trace.x(valid);
    
        return valid;

    } // END of validateNotification


    /**
     *  Check whether user names have been provided.
     *  (activated by add or change)
     */
    //-------------------------------------------------------------------------
    private boolean checkUser(Notification notification)
    //-------------------------------------------------------------------------
    {
        // Valid when at least one user or at least one user group is set. An empty pair opens an
        // error dialog and returns false.
        boolean valid = true;

        // Check for the presence of users/user groups
        if (notification.getUsers().size() == 0 &&
            notification.getUserGroups().size() == 0)
        {
            valid = false;
            new MessageDialog(scheduleDialog.getParentFrame(),
                              "",
                              DVWStringPool.get(1228),
                              null,
                              true);
        }

        return valid;

    } // END of checkUser


    /**
     *  Check whether an email server has been selected.
     *  (activated by add or change)
     */
    //-------------------------------------------------------------------------
    private boolean checkMailServer()
    //-------------------------------------------------------------------------
    {
        boolean valid = true;

        // This reads the combo's text rather than the mailServer field, so a name typed into the
        // editable combo is what gets checked.
        String mailServer = mailServerCB.getText();

        // The blank placeholder entry, or text that is empty after trimming, counts as no mail
        // server.
        if (mailServer.equals(DVWStringPool.get(1162)) ||
            mailServer == null ||
           (mailServer != null && mailServer.trim().length() == 0)) {
            valid = false;
            new MessageDialog(scheduleDialog.getParentFrame(),
                              "", 
                              DVWStringPool.get(1229),
                              null,
                              true);
        }

        return valid;

    } // END of checkMailServer


    /**
     *  Prefill the left panel objects with the info from the selected notification.
     */
    //-------------------------------------------------------------------------
    private void prefillWithSelection()
    //-------------------------------------------------------------------------
    {
        CommonTrace trace = new NavTrace(this, "prefillWithSelection");

        ObjectDataInterface[] selection = notificationCnr.getSelectedObjects();
    
        // Single selection list.
        if (selection.length > 0) {
            Notification notification = (Notification)selection[0]; 

            String conditionType = notification.getConditionString();
            String type = notification.getTypeString();
            String usersString = notification.getUsersString();
            String mailServer = notification.getMailServer();
            String sender = notification.getSender();
            String subject = notification.getSubject();
            String message = notification.getMessage();
            String sysParmsString = notification.getSysParmsString();

            // Matching is done on the displayed condition and type strings, not on numeric codes.
            // These strings must therefore stay identical to the radio button labels and the
            // typeCB item.
            if (conditionType.equals(DVWStringPool.get(1180))) {
                // setSelected fires itemStateChanged on this button. That redraws the message area
                // from the per-condition fields, and the full text is then set again below from
                // the selected notification.
                successCB.setSelected(true);
                if (type.equals(DVWStringPool.get(1184))) {
                    // The per-condition working values are overwritten with the selected
                    // notification's values. Later adds and changes for this condition start from
                    // them rather than from the configured defaults.
                    successSender = sender;
                    successSubject = subject;
                    successMessage = message;
                    successSysParmsString = sysParmsString;
                    successSysParms = notification.getSysParms();
                }
            } else if (conditionType.equals(DVWStringPool.get(1181))) {
                failureCB.setSelected(true);
                if (type.equals(DVWStringPool.get(1184))) {
                    failureSender = sender;
                    failureSubject = subject;
                    failureMessage = message;
                    failureSysParmsString = sysParmsString;
                    failureSysParms = notification.getSysParms();
                }
            } else if (conditionType.equals(DVWStringPool.get(1182))) {
                completionCB.setSelected(true);
                if (type.equals(DVWStringPool.get(1184))) {
                    completionSender = sender;
                    completionSubject = subject;
                    completionMessage = message;
                    completionSysParmsString = sysParmsString;
                    completionSysParms = notification.getSysParms();
                }
            }

            // The selected items are set only after the per-condition fields are loaded. Any
            // redraw triggered by these selections then already sees the notification's values.
            typeCB.setSelectedItem(type);
            usersEF.setText(usersString);
            // Fix the cursor position.
            usersEF.getTextField().setCaretPosition(0);
            // Tell it to redraw and refresh borders.
            usersEF.getTextField().repaint();
            usersEF.getTextField().setBorder();
            mailServerCB.setSelectedItem(mailServer);

            String messageString = senderLabel + sender + "\n" + subjectLabel + subject + "\n" + messageLabel + message + "\n" + DVWStringPool.get(1190) + sysParmsString;
            
            setMessageTextArea(messageString);

            // The working user and group vectors become the notification's own vectors, not
            // copies. A later change passes these same objects back through setValues.
            users = notification.getUsers();
            userGroups = notification.getUserGroups();
        }

        trace.x();
    } // END of prefillWithSelection


    /**
     *  Initialize the list of notifications for existing processes and steps.
     */
    //-------------------------------------------------------------------------
    private void initNotificationList() 
    //-------------------------------------------------------------------------
    {
        CommonTrace trace = new NavTrace(this, "initNotificationList");

        VWRC rc = new VWRC();
        Vector notifications = new Vector();
        VWObject actionObject = scheduleDialog.getVWObject();
        
        // The process path shows its list exactly as getNotifications returns it. On error the
        // container is left empty.
        if (scheduleDialog.actionOnProcess) {
            // This is a process
            notifications = ((Process)actionObject).getNotifications(rc);
            if (rc.hasError())
                scheduleDialog.displayMessage(rc, false);
            else {
                notificationVector.setVectorContents(notifications);
                notificationCnr.refreshContainer();
            }
        } else {
            // This is a step
            if (((Step)actionObject).getNotifications(rc) != null)
                notifications = (Vector)((Step)actionObject).getNotifications(rc).clone();
            
    
            // The step path tests getCode rather than hasError. Any non-zero code shows a message
            // and leaves the container empty.
            if (rc.getCode() != 0)
                scheduleDialog.displayMessage(rc, false);
            else {
                // The step's own pending removals are carried over as a copy. Removals made in an
                // earlier session therefore stay queued, and getNextNum still holds back their
                // numbers.
                if (((Step)actionObject).getNotificationsRemove() != null) {
                    // use a copy of the step's vector rather than sharing a reference
                    notificationsToRemove = (Vector)((Step)actionObject).getNotificationsRemove().clone();
                }
                notificationVector.setVectorContents(notifications);
                notificationCnr.refreshContainer();
            }
        }
        trace.x("NotificationPage :: initNotificationList (DONE) size = " + notifications.size());
    } // END of initNotificationList


    /**
     *  Initialize the labels for sender, subject, and message, and the names and
     *  parm data for the mail server and user parameters.
     */
    //-------------------------------------------------------------------------
    private void initProgFuncParms()
    //-------------------------------------------------------------------------
    {
        CommonTrace trace = new NavTrace(this, "initProgFuncParms");

        VWRC rc = new VWRC();
        DDDProgFunc dddProgFunc = new DDDProgFunc();
        Vector dddProgParms = new Vector();

        // Get the sender, subject, message labels.
        rc = dddProgFunc.retrieve("Notification Step - EMail");
        // The labels and parameter names come from the "Notification Step - EMail" program
        // function. On any error they all stay empty, and the message area shows the values
        // without labels.
        if (rc.hasError()) {
            trace.write("NotificationPage::initProgFuncParms. \n  dddProgFunc.retrieve error = " +
                rc.getCode());
            trace.write("   message text = " + rc.toString());
            scheduleDialog.displayMessage(rc, false);
        } else {
            dddProgParms = dddProgFunc.getProgParmList(rc);

            if (!rc.hasError()) {
                DDDProgParm dddProgParm = null;
                
                trace.write("NotificationPage::initProgFuncParms " + dddProgParms.size());

                // The order number decides the role of each row. 1 is the sender label, 2 the
                // subject label, 3 the message label, 4 the mail server name and parm data, and 5
                // the user name and parm data. Any other order number is ignored, and when an
                // order number repeats, the last row wins.
                for (int i=0; i<dddProgParms.size(); i++) {
                    dddProgParm = (DDDProgParm)dddProgParms.elementAt(i);

                    trace.write("NotificationPage::initProgFuncParms " + dddProgParm.getName());

                    // order_no is the key for this vector.
                    if (dddProgParm.getOrderNo() == 1)
                        senderLabel = dddProgParm.getName();
                    else if (dddProgParm.getOrderNo() == 2)
                        subjectLabel = dddProgParm.getName();
                    else if (dddProgParm.getOrderNo() == 3)
                        messageLabel = dddProgParm.getName();
                    else if (dddProgParm.getOrderNo() == 4) {
                        mailServerName = dddProgParm.getName();
                        mailServerParmData = dddProgParm.getParmData();
                    }
                    else if (dddProgParm.getOrderNo() == 5) {
                        userName = dddProgParm.getName();
                        userParmData = dddProgParm.getParmData();
                    }
                }
                trace.write("dddProgParms.size() " + dddProgParms.size());
            } // end if no error from getProgParmList
            else {
                trace.write("NotificationPage::initProgFuncParms. \n  dddProgFunc.getProgParmList error = " +
                    rc.getCode());
                scheduleDialog.displayMessage(rc, false);
            }
        } // end else no error from retrieve

        trace.x();
    } // END of initProgFuncParms


    /**
     *  Initialize the vector to hold all sys parms, plus keep separate vectors for
     *  each condition which each sys parm can be associated with.
     */
    //-------------------------------------------------------------------------
    private void initAllSysParms() 
    //-------------------------------------------------------------------------
    {
        CommonTrace trace = new NavTrace(this, "initAllSysParms");

        VWRC rc = new VWRC();
        DDDProgParm oneParm = new DDDProgParm(); 
    
        // Build the full parms list.  
        rc = oneParm.listFirstVWKeys();
        if (rc.getCode() != 0) {
            trace.write("ERROR NotificationPage::initAllSysParms dddProgParm.listFirstVWKeys");
            trace.write("   message text = " + rc.toString());
        } else {
            // Store the first parameter
            addToSysParmVectors(oneParm);
        
                    // Get any additional parms - store them the same as the first
                    rc = oneParm.listNext();
                    while (rc.getCode() == 0) {
                        addToSysParmVectors(oneParm);
                        rc = oneParm.listNext();
                    }
        }

        trace.x("NotificationPage :: initAllSysParms (DONE) " + allSysParms.size());
    } // END of initAllSysParms


    /**
     *  Build a copy of the new sys parm using only the info that we will 
     *  need from the Notification panel.
     */
    //-------------------------------------------------------------------------
    private void addToSysParmVectors(DDDProgParm sysParm)
    //-------------------------------------------------------------------------
    {
        CommonTrace trace = new NavTrace(this, "addToSysParmVectors");

        // A fresh copy is made for each row. initAllSysParms passes the same DDDProgParm object
        // every time and refills it on each listNext call, so storing that object itself would
        // leave every vector entry pointing at the last row read. Only the name and parm data are
        // carried over. The one copy is shared by allSysParms and by each condition vector whose
        // flag is set, so a parameter can sit in several of them.
        DDDProgParm oneParm = new DDDProgParm();
        oneParm.setName(sysParm.getName());
        oneParm.setParmData(sysParm.getParmData());

        allSysParms.addElement(oneParm);
        if (sysParm.isSuccessCondition())
            successSysParms.addElement(oneParm);
        if (sysParm.isFailureCondition())
            failureSysParms.addElement(oneParm);
        if (sysParm.isCompletionCondition())
            completionSysParms.addElement(oneParm);

        trace.x();
    } // END of addToSysParmVectors


    /**
     *  Init the strings for all system parameters associated with success,
     *  failure, and completion conditions.
     */
    //-------------------------------------------------------------------------
    private void initAllSysParmsString()
    //-------------------------------------------------------------------------
    {
        CommonTrace trace = new NavTrace(this, "initAllSysParmsString");

        successSysParmsString = buildSysParmsString(successSysParms);
        failureSysParmsString = buildSysParmsString(failureSysParms);
        completionSysParmsString = buildSysParmsString(completionSysParms);

        trace.x();
    } // END of initAllSysParmsString


    //-------------------------------------------------------------------------
    private String buildSysParmsString(Vector sysParms)
    //-------------------------------------------------------------------------
    {
        // Names are joined with ", " in vector order. Parameters A, B and C give "A, B, C", and an
        // empty vector gives "".
        String parmsString = new String();

        DDDProgParm oneParm = null;
        for (int i=0; i<sysParms.size(); i++) {
            oneParm = (DDDProgParm)sysParms.elementAt(i);

            parmsString = parmsString + oneParm.getName();
            if (i != sysParms.size()-1)
                parmsString = parmsString + ", ";
        }

        return parmsString;
    } // END of buildSysParmsString


    /**
     *  Get the next available notification number.  Step through the notification 
     *  list and keep track of the number.  Build a number until we 
     *  find one not previously used.
     */
    //-------------------------------------------------------------------------
    private int getNextNum() 
    //-------------------------------------------------------------------------
    {
        CommonTrace trace = new NavTrace(this, "getNextNum");

        // Numbers start at 1. The result is the smallest positive number used neither by a
        // notification in the list nor by one in notificationsToRemove. For example, if the list
        // holds 1, 2 and 4 and the removal list holds 3, the result is 5. Pending removals are
        // held back because applyNotificationChanges runs all creates before any delete, so those
        // notifications are still attached when the new one is created.
        int nextNum = 1;
        boolean numFound = false;
        Vector nums = new Vector();
        Notification notification = null;
        Vector notifications = notificationVector.getVectorContents();
        if (notifications != null) {
            for (int i=0; i<notifications.size(); i++) {
                notification = (Notification) notifications.elementAt(i);
                nums.addElement(new Integer(notification.getNumber()));
            }
        } // If there are obj previously added to the list.

        // Now, check notifications on the Step or Process which are marked for removal.
        // We will not be able to use any new notification number that matches a 
        // notification previously attached to a Process or Step.
        if (notificationsToRemove != null) {
            for (int i=0; i<notificationsToRemove.size(); i++) {
                notification = (Notification) notificationsToRemove.elementAt(i);
                nums.addElement(new Integer(notification.getNumber()));
            }
        } // end loop for old notifications which will be removed

        // Always ends, since nums is finite. At worst nextNum stops at nums.size() + 1.
        while (!numFound) {
            Integer tempNum = new Integer(nextNum);
            if (!nums.contains(tempNum))
                numFound = true;
            else
                nextNum++;
        }

        trace.x("NotificationPage::getNextNum nextNum = " + nextNum);
        return nextNum;
    } // END of getNextNum


    /**
     * Apply the notification changes to the process or step.
     */
    //-------------------------------------------------------------------------
    public void updateVWObject() 
    //-------------------------------------------------------------------------
    {
        CommonTrace trace = new NavTrace(this, "updateVWObject");

        // reset variable so that it can be properly interpreted by parent
        errorOccurred = false;
                
        // errorOccurred is reset first so that noError reports only on this call. The step path
        // below never sets it.
        VWObject actionObject = scheduleDialog.getVWObject();
        
        // For a process, the changes are written at once through create, update and delete. For a
        // step, they are only handed to the in-memory Step through step.update.
        if (scheduleDialog.actionOnProcess) {
            // This is a process
            // Need to perform the various actions - and notify parent 
            // if any fail
            applyNotificationChanges();
        } else {
            // This is a step
            // apply the changes to the step object that is in memory on this screen
            Step step = (Step)actionObject;
            
            // Only keys that have content are put into the table. "notificationsUpdate" carries
            // the whole current list when anything changed, and "notificationsRemove" carries the
            // pending removals. When neither applies, step.update is not called.
            Hashtable updateList = new Hashtable();
            if (isChanged()) {
                updateList.put("notificationsUpdate", notificationVector.getVectorContents());
            }
            if (notificationsToRemove != null && notificationsToRemove.size() > 0)
                updateList.put("notificationsRemove", notificationsToRemove);

            if (!updateList.isEmpty()) {
                step.update(updateList);
            }
        }
        trace.x("NotificationPage :: updateVWObject (DONE)");
    } // END of updateVWObject


    /**
     * Apply notification additions, updates and removals when 
     * dealing with a process.
     */
    //-------------------------------------------------------------------------
    private void applyNotificationChanges()
    //-------------------------------------------------------------------------
    {
        CommonTrace trace = new NavTrace(this, "applyNotificationChanges");

        VWRC rc = new VWRC();
        VWRC tempRc = new VWRC();
        Notification notification = null;

        // Each notification is handled by its state. New ones are created, changed ones are
        // updated, and unchanged ones are skipped. A failure does not stop the loop. Every failing
        // code is collected into rc and shown once at the end.
        if (isChanged()) {
            for (int i=0; i<notificationVector.size(); i++) {
                notification = (Notification)notificationVector.elementAt(i);
                
                if (notification.isNewObject())
                {
                    // This is an add notification to this process
                    trace.write("       notification.isNewObject ");
    
                    // create on vw system
                    tempRc = notification.create();
                    if (tempRc.hasError())
                    {
                        // an error occurred on create
                        errorOccurred = true;
                        rc.addContext(tempRc);
                    }
                }
                else if (notification.isChanged())
                {
                    // This is an update for this process
                    trace.write("       update existing object");

                    // update on vw system
                    tempRc = notification.update();
                    if (tempRc.hasError())
                    {
                        // an error occurred on update
                        errorOccurred = true;
                        rc.addContext(tempRc);
                    }
                }
                else
                {
                    // unmodified object - nothing to do
                    trace.write("       existing object NOT CHANGED");
                }

            } // end for notification in temp notification vector
        } // end if is changed

        // Now handle the removals
        // use the list of detached notifications
        if (notificationsToRemove != null && notificationsToRemove.size() > 0)
        {
            // Removals run after the creates and updates, and they run even when isChanged is
            // false, since notificationsToRemove can be filled independently of
            // notificationChanged.
            for (int i=0; i<notificationsToRemove.size(); i++) {
                notification = (Notification)notificationsToRemove.elementAt(i);

                // use the method for the notification class                    
                tempRc = notification.delete();
                if (tempRc.hasError())
                {
                    // an error occurred on delete
                    errorOccurred = true;
                    rc.addContext(tempRc);
                }
            }
        }

        // A single message covers all failures, and errorOccurred stays true so that the schedule
        // dialog can keep itself open.
        if (errorOccurred) 
            scheduleDialog.displayMessage(rc, true);

        trace.x();
    } // END of applyNotificationChanges


    /**
     *  Set the state of the components to read-only 
     *  (when Schedule Dialog is used to display schedule info only.)
     */
    //-------------------------------------------------------------------------
    private void setReadOnlyState()
    //-------------------------------------------------------------------------
    {
        successCB.setEnabled(false);
        failureCB.setEnabled(false);
        completionCB.setEnabled(false);
        typeCB.setEnabled(false);
        usersEF.setEnabled(false);
        mailServerCB.setEnabled(false);
        messageTextArea.setEnabled(false);
        editMessage.setEnabled(false);
        addButton.setEnabled(false);
        changeButton.setEnabled(false);
        removeButton.setEnabled(false);
        // Detaching the selection listener stops a click in the list from enabling change and
        // remove or prefilling the disabled controls.
        notificationCnr.removeListSelectionListenerFromContainer(this);
    } // END of setReadOnlyState


    /** 
     *  The list in this panel has changed since it was last saved to the 
     *  process or step.  If a cancel confirmation has not already been 
     *  displayed, ask the user to confirm.
     *
     *  @return - true if it is ok to close the master dialog
     *          - false otherwise
     */
    //-------------------------------------------------------------------------
    public boolean confirmCancel()
    //-------------------------------------------------------------------------
    {
        checkUnsavedChanges();

        // The result is read straight after checkUnsavedChanges returns, so processResult must
        // already have recorded the answer by then.
        if (messageResponse != messageResponseYes)
            return false;
        else
            return true;
            
    } // end of confirmCancel()


    /** 
     *  Checks for changes in the left panel that have not been added to the 
     *  notification list, and if so prompts the user.
     *
     *  This method is used to confirm whether it is ok to close the Schedule Dialog.
     */
    //-------------------------------------------------------------------------
    public boolean confirmOK()
    //-------------------------------------------------------------------------
    {
        // The answer is taken from messageResponse as left by checkLeftPanelChanges and
        // processResult. Yes means the dialog may close.
        checkLeftPanelChanges();

        if (messageResponse != messageResponseYes) {
            return false;
        } else {
            return true;
        }

    } // end of confirmOK()


    /**
     *  Asks the user to confirm discarding notification list changes 
     *  when Cancel was pressed.
     */
    //-------------------------------------------------------------------------
    private void checkUnsavedChanges()
    //-------------------------------------------------------------------------
    {
        CommonTrace trace = new NavTrace(this, "checkUnsavedChanges");

        // The response is reset to Yes before any prompt. It only becomes No when processResult
        // receives "NO", so it holds Yes whenever no prompt is shown.
        messageResponse = messageResponseYes;
        
       // The cancel prompt is shown at most once across the schedule dialog. When another page has
       // already shown it, this page returns Yes without asking.
       if (notificationChanged && !scheduleDialog.confirmCancelDisplayed()) 
       { 
            scheduleDialog.setConfirmCancelDisplayed(true);
            new MessageDialog(scheduleDialog.getParentFrame(), 
                              MessageDialog.MSG_YESNO,
                              "",
                              DVWStringPool.get(1220),
                              this,
                              true); 
        } 
   

        trace.x();
    } // end of checkUnsavedChanges


    /** 
     *  Checks if changes were made in the left panel without being added to 
     *  the notification list when OK was pressed so that the user can decide 
     *  what to do.
     */
    //-------------------------------------------------------------------------
    private void checkLeftPanelChanges()
    //-------------------------------------------------------------------------
    {
        CommonTrace trace = new NavTrace(this, "checkLeftPanelChanges");

        // Same reset as in checkUnsavedChanges. Without unsaved left panel edits the answer is Yes
        // without a prompt.
        messageResponse = messageResponseYes;
        
        if (leftPanelChanged) { 
            new MessageDialog(scheduleDialog.getParentFrame(), 
                              MessageDialog.MSG_YESNO,
                              "",
                              DVWStringPool.get(1221) + "\n\n" +
                              DVWStringPool.get(1222),
                              this,
                              true); 
        } 

        trace.x();
    } // end of checkLeftPanelChanges


    //-------------------------------------------------------------------------
    public void setConfirmCreateResponse(boolean answer)
    //-------------------------------------------------------------------------
    {
    } // end setConfirmCreateResponse


    //-------------------------------------------------------------------------
    public void setReplaceNotifications(boolean answer)
    //-------------------------------------------------------------------------
    {
    } // end setReplaceNotifications


    /**
     *  Process a message box selection.
     */
    //-------------------------------------------------------------------------
    public void processResult(Object source, Object result)
    //-------------------------------------------------------------------------
    {
        // result must be a String. "OK_RETRY" sets Yes and "NO" sets No. Any other result leaves
        // messageResponse unchanged, which is Yes after the reset in the check methods.
        if (((String)result).equals("OK_RETRY"))
        {
            // user replies "ok"                     
            messageResponse = messageResponseYes;
            return;
        }
        if (((String)result).equals("NO"))
        {                    
            // user replies "no"                     
            messageResponse = messageResponseNo;
        }
    } // end of processResult


    /**
     *  Process a notification list selection.
     */
    //-------------------------------------------------------------------------
    public void valueChanged(ListSelectionEvent e)
    //-------------------------------------------------------------------------
    {
        CommonTrace trace = new NavTrace(this, "valueChanged");
    
        // After the branches below, leftPanelChanged is cleared on every selection event.
        // prefillWithSelection selects a radio button and a type, which fires itemStateChanged and
        // sets the flag, and those programmatic changes must not count as unsaved edits. Any real
        // edits made before the selection are discarded by the prefill anyway.
        if (notificationCnr.getSelectedObjects() != null && !e.getValueIsAdjusting()) {
            // Enable the change and remove buttons.
            changeButton.setEnabled(true);
            // Change and remove stay disabled until a row is selected. changeSelectedNotification
            // and removeSelectedNotification also do nothing when the selection is empty.
            removeButton.setEnabled(true);

            // And pre-fill objects on the panel with selection info.
            prefillWithSelection();
        } // end if selection detected
        else if (e.getValueIsAdjusting()) {
            // Disable the change and remove buttons.
            changeButton.setEnabled(false);
            removeButton.setEnabled(false);
        } // end if changes to list detected
    
        // The list selection discards any changes made to the values on the 
        // left panel that were not explicitly saved to the notification list.
        leftPanelChanged = false;

        trace.x(e.toString());
    } // END of valueChanged


    /**
     *  Process a button event.
     */
    //-------------------------------------------------------------------------
    public void actionPerformed(ActionEvent e)
    //-------------------------------------------------------------------------
    {
        CommonTrace trace = new NavTrace(this, "actionPerformed");
    
        if (e.getSource() == editMessage) {
            trace.write("Display Edit message window...");
            leftPanelChanged = true;
            // Opening either dialog marks the left panel as changed even if the dialog is then
            // dismissed, so OK will ask about unsaved edits.
            new EditMessageDialog(scheduleDialog.getParentFrame(), this);
        } else if (e.getSource() == usersEF && e.getActionCommand() == "DottedButton") {
            trace.write("Display Notify users window...");
            leftPanelChanged = true;
            new NotifyUsersDialog(scheduleDialog.getParentFrame(), this, scheduleDialog.getWarehouse());
        } else if (e.getSource() == addButton) {
            trace.write("Add to notification list...");
            addNotificationToCnr();
        } else if (e.getSource() == changeButton) {
            trace.write("Change selection in list...");
            changeSelectedNotification();
        } else if (e.getSource() == removeButton) {
            trace.write("Remove selection from list...");
            removeSelectedNotification();
        }
    
        trace.x(e.getSource().toString());
    } // END of actionPerformed


    /**
     *  Process an item event.
     */
    //-------------------------------------------------------------------------
    public void itemStateChanged(ItemEvent e)
    //-------------------------------------------------------------------------
    {
        CommonTrace trace = new NavTrace(this, "itemStateChanged");

        ItemSelectable selectable = e.getItemSelectable();

        // Only SELECTED events are handled. In a ButtonGroup a switch also sends DESELECTED to the
        // old button, and counting that would redraw twice.
        if (e.getStateChange() == ItemEvent.SELECTED) {
            // something was done in the left panel, but any changes 
            // must still be saved
            leftPanelChanged = true;
            if (selectable == typeCB) {
                // Only the first typeCB item enables the users field and the Edit message button.
                // Any other type clears the users text and the message area.
                if (((String)typeCB.getSelectedItem()).equals(DVWStringPool.get(1184))) {
                    usersEF.setEnabled(true);
                    editMessage.setEnabled(true);
                    setMessageTextArea();
                } else {
                    usersEF.setEnabled(false);
                    editMessage.setEnabled(false);
                    usersEF.setText("");
                    messageTextArea.setText("");
                }
            } else if (selectable == mailServerCB) {
                // Once a real server is chosen, the blank placeholder is removed. It cannot be
                // selected again and so never reaches checkMailServer from the list.
                if (!mailServerCB.getText().equals(DVWStringPool.get(1162))) {
                    mailServerCB.removeItem(DVWStringPool.get(1162));
                }
            } else if (selectable == successCB) {
                // The message area is redrawn for the newly chosen condition only when the first
                // type is selected. Each condition keeps its own sender, subject, message and
                // parameters, so switching back and forth loses nothing.
                if (typeCB.getSelectedIndex() == 0) {
                    setMessageTextArea();
                }
            } else if (selectable == failureCB) {
                if (typeCB.getSelectedIndex() == 0) {
                    setMessageTextArea();
                }
            } else if (selectable == completionCB) {
                if (typeCB.getSelectedIndex() == 0) {
                    setMessageTextArea();
                }
            }
        } // end if item selected

        trace.x(e.getSource().toString());
    } // END of itemStateChanged


    /**
     *  Remove the listeners when this object is garbage collected.
     */
    public synchronized void finalize()  // has to be same as Object.finalize
    //-------------------------------------------------------------------------
    {
        CommonTrace trace = new NavTrace(this, "finalize()");
    
        // Each listener registered in the constructor and in makeNotificationListPanel is removed
        // here.
        editMessage.removeActionListener(this);
        addButton.removeActionListener(this);
        changeButton.removeActionListener(this);
        removeButton.removeActionListener(this);
        typeCB.removeItemListener(this);
        mailServerCB.removeItemListener(this);
        successCB.removeItemListener(this);
        failureCB.removeItemListener(this);
        completionCB.removeItemListener(this);
        usersEF.removeButtonActionListener(this);
        notificationCnr.removeListSelectionListenerFromContainer(this);

        // Any Throwable from super.finalize is swallowed so that the trace exit still runs.
        try {
            super.finalize();
        } catch (Throwable t) {
        }
        trace.x();
    } // END of finalize


} // END of NotificationPage Class 

//=============================================================================

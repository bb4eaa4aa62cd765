/*
 * Shows a caller-supplied SQL-assist panel in a dialog that is bound to an existing connection for
 * a subsystem, and hands back the SQL text the user builds. The constructor sets the panel's
 * options, points its query at the subsystem through setSchema, lays out and builds the panel,
 * listens to its Cancel and Finish buttons and to the window, and then shows the dialog. Finish
 * builds the SQL and stores it. Cancel or closing the window disposes the dialog with the cancel
 * flag set. Callers check userCanceled() before reading getSqlstr().
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.sqlassist.SQLAssistPanel;
import com.ibm.sqlassist.common.DatabaseObject;
import com.ibm.sqlassist.common.SQLAssistOptionsObject;
import com.ibm.sqlassist.common.SQLAssistQueryObject;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.sql.Connection;
import java.util.Vector;

public class SQLAssistDialog extends CommonDialog390 implements ActionListener, WindowListener
{ 
    /**
     * Panel supplied by the caller; its options and query object are changed in place by this
     * dialog.
     */
    private SQLAssistPanel resource;
    private transient Vector eventList = new Vector();
    /**
     * Stays null unless Finish is pressed.
     */
    private String sqlstr; 
    private Subsystem subsystem; 
    private Connection con; 
    /**
     * True for every outcome except Finish, including an early return from the constructor.
     */
    private boolean userCanceled; 
 
    /* the caller must test for userCanceled() */ 
    public SQLAssistDialog( CommonDialog parent, 
                            String title, 
                            boolean modal, 
                            Subsystem sub, 
                            Connection con, 
                            SQLAssistPanel assist ) 
    { 
        super(  parent, 
                title, 
                modal, 
                0 ); 
 
        // Set first so that a failed setSchema, the Cancel button or a window close all report a
        // cancel without extra work.
        this.userCanceled = true; 
 
        this.resource = assist; 
 
        this.subsystem = sub; 
        this.con = con; 
 
        SQLAssistOptionsObject options = resource.getOptions(); 
 
        resource.setSystemExit(false); 
 
        options.setDisplayFinishTab(false); 
        options.setDisplayLogonTab(false); 
        options.setSchemaQualifiedNames(true); 
        options.setSupportRefreshTableList(true); 
 
        options.setForceLogon(false); 
 
        // On failure the constructor returns before the panel is added or shown, so the caller
        // regains control at once with userCanceled() true and no SQL.
        if( setSchema() == false ) 
            return; 
 
        setSize(640, 560); 
        setTitle(resource.getTitleText()); 
 
        getContentPane().setLayout(new BorderLayout()); 
        getContentPane().add(BorderLayout.CENTER, resource); 
 
        resource.build(); 
 
        // Each button may be absent, so a listener is attached only to the buttons that exist.
        if( resource.getButtonbar().getCancelButton() != null ) 
            resource.getButtonbar().getCancelButton().addActionListener(this); 
        if( resource.getButtonbar().getFinishButton() != null ) 
            resource.getButtonbar().getFinishButton().addActionListener(this); 
 
        addWindowListener(this); 
 
        // For a modal dialog, show() blocks until dispose(), so the results can be read as soon as
        // the constructor returns.
        show(); 
    } 
 
    /** 
    * Sets the schema value for the user already logged on.
    * It also calls query methods to get schemas and table names using
    * the schema name. 
    */ 
    public boolean setSchema() 
    { 
        // With no query object nothing is configured and true is still returned.
        SQLAssistQueryObject query = resource.getQuery(); 
 
        if( query != null ) 
        { 
            try 
            { 
                // Reuses the open connection instead of logging on. The subsystem's user id serves
                // as both the default schema and the login.
                query.setDatabase( new DatabaseObject(subsystem.getName()) ); 
                query.getDatabase().setConnection(con); 
                query.setSchema(subsystem.getUserid()); 
                query.getDatabase().setLogin(subsystem.getUserid()); 
                resource.getOptions().setSchemaQualifiedNames(true); 
                resource.getOptions().setSupportSchema(true); 
                // Any exception from these steps makes the method return false and stops the
                // dialog from opening.
                query.getDatabase().retrieveAllSchemas(); 
                query.getDatabase().retrieveTables(null,"%"); 
            } 
            catch(Exception e) 
            { 
                return false; 
            } 
        } 
 
        return true; 
    } 
 
    public void actionPerformed(ActionEvent event) 
    { 
        // The source is compared with the panel's current buttons; events from any other source
        // change nothing.
        if (event.getSource().equals(resource.getButtonbar().getCancelButton())) 
        { 
            userCanceled = true; 
            dispose(); 
            return; 
        } 
        else if (event.getSource().equals(resource.getButtonbar().getFinishButton())) { 
            userCanceled = false; 
            // buildSQL must run before getSql so that the stored text matches the user's current
            // choices in the panel.
            resource.getQuery().buildSQL();
            sqlstr = resource.getQuery().getSql(); 
            dispose(); 
        } 
    } 
 
    public String getSqlstr() { return sqlstr; } 
    public boolean userCanceled() { return userCanceled; } 
    public void windowActivated(WindowEvent event) {} 
    public void windowClosed(WindowEvent event) {} 
    /**
     * Closing the window counts as a cancel, and any earlier sqlstr is left unchanged.
     */
    public void windowClosing(WindowEvent event) 
    { 
        dispose(); 
        userCanceled = true; 
    } 
    public void windowDeactivated(WindowEvent event) {} 
    public void windowDeiconified(WindowEvent event) {} 
    public void windowIconified(WindowEvent event) {} 
    public void windowOpened(WindowEvent event) {} 

}

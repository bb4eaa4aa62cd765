/*
 * Confirms enabling or disabling all satellites of one group or of several selected groups, then
 * applies the change when OK is pressed. Each constructor stores the group or group array and the
 * enable flag, then init sets up the title, help and labels for that flag and shows the dialog. On
 * OK, buttonOKAction passes each group to enableDisableGroup. That method opens a connection and
 * calls the group's setToEnabled. It copies the new flag onto each satellite in the group's
 * satellite folder, reports any error in a message dialog and frees the connection.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.GenericObjectVector;
import common.MessageDialog;
import common.SizingMultiLineLabel;

import calbefen.DB2UDBObjectUI;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
 * This class provides user interface to enable/disable all satellites in a group
 */
public class EnableDisableAllDialog extends CommonDialog {
  /**
   * Position of the satellite folder in a group's object collection; enableDisableGroup casts the
   * element at this index to SatelliteFolder.
   */
  private final static int SAT_FOLDER_INDEX = 1;
  private GenericObjectVector objectVector;
  /**
   * Group being processed: set by the single-group constructor, and overwritten by buttonOKAction
   * with each element of groups in turn.
   */
  private Group group;
  /**
   * Non-null only when built from a multi-selection; buttonOKAction uses that to choose the loop
   * over all groups.
   */
  private Object [] groups;
  /**
   * True to enable, false to disable; it picks the title, the help key, the label texts and the Y
   * or N flag written to satellites.
   */
  private boolean isEnable; 

  /**
   * Drops references so the vector and groups can be collected; any Throwable from the superclass
   * finalizer is ignored.
   */
  public void finalize()
  {
    if (objectVector!=null)
      objectVector.removeAllElements();
    objectVector=null;
    group=null;
    groups=null;
    try
    {
      super.finalize();
    }
    catch (Throwable e)
    {
    }
  }


  public EnableDisableAllDialog(Group group, boolean isEnable)
  {
    super(SatelliteAdminCenter.getInstance(), "", true, "", "", null, 14L);
    CommonTrace ut = new NavTrace(this, "EnableDisableAllDialog(), isEnable="+isEnable);
    this.group = group;
    this.isEnable = isEnable;

    // init reads isEnable and shows the dialog, so the fields must be set before it runs.
    init();
    ut.x();
  }

  public EnableDisableAllDialog(Object [] groups, boolean isEnable)
  {
    super(SatelliteAdminCenter.getInstance(), "", true, "", "", null, 14L);
    CommonTrace ut = new NavTrace(this, "EnableDisableAllDialog() multi-select, isEnable="+isEnable);
    this.groups = groups;
    this.isEnable = isEnable;

    init();
    ut.x();
  }

  private void init()
  {
    CommonTrace ut = new NavTrace(this, "init()");
    
    // The title string and help key both follow the enable flag, so the same dialog serves both
    // operations.
    if (isEnable)
    {
      setTitle(SatStringPool.get(175));
      setHelp("cscgrenb", "");
    }
    else
    {
      setTitle(SatStringPool.get(176));
      setHelp("cscgrdsb", "");
    }

    JPanel panel = getPanel();
    makeMainPanel(panel);
    addButtonsActionListener(this);
    setClient(panel);

    // show the dialog
    pack();
    setVisible(true);
    ut.x();
  }	     

  private JPanel makeMainPanel(JPanel p)
  {
    p.setLayout(new BorderLayout());
    p.setBorder(new EmptyBorder(8,8,8,8));

    p.add("North", makeNorthPanel(getPanel()));    

    return p;
  }


  private JPanel makeNorthPanel(JPanel p)
  {
    JPanel lp1 = getPanel();
    JPanel lp2 = getPanel();
    
    // Each label sits in its own panel with a 10-pixel bottom gap, so the two texts are stacked
    // with space below each.
    lp1.setLayout(new GridLayout());
    lp2.setLayout(new GridLayout());
    lp1.setBorder(new EmptyBorder(0,0,10,0));
    lp2.setBorder(new EmptyBorder(0,0,10,0));      
    p.setLayout(new BorderLayout());

    // create labels
    SizingMultiLineLabel l1;
    SizingMultiLineLabel l2;

    if (isEnable)
    {
      // Both labels wrap at a width of 240.
      l1 = new SizingMultiLineLabel(SatStringPool.get(249), 240);
      l2 = new SizingMultiLineLabel(SatStringPool.get(178), 240);
    }
    else
    {
      l1 = new SizingMultiLineLabel(SatStringPool.get(250), 240);
      l2 = new SizingMultiLineLabel(SatStringPool.get(180), 240);
    }
    // add field label to panel
    lp1.add(l1);
    lp2.add(l2);

    // add to main north panel
    p.add("North", lp1);
    p.add("South", lp2);
    return p;
  }


  public void actionPerformed(ActionEvent e)
  {
    CommonTrace ut = new NavTrace(this, "actionPerformed()");

    String actionName = e.getActionCommand();
    if (actionName == "OK")
    {
      // The dialog closes after OK whatever the outcome, because enableDisableGroup has already
      // reported any error.
      buttonOKAction();
      shutdown();
    }
    else if (actionName == "Cancel")
      shutdown();
    else if (actionName == "Help")
      showHelp();
    else
      super.actionPerformed(e);
    ut.x(e.getSource().toString());
  }  

  private void shutdown()
  {
    setVisible(false);
    dispose();
  }

  public void windowClosing(WindowEvent event)
  {
    CommonTrace ut = new NavTrace(this, "windowClosing()");
    // The superclass handles the close first, then the dialog is hidden and disposed.
    super.windowClosing(event);
    shutdown(); 
    ut.x();
  }

  /**
   * OK is pressed - call group setToEnabled() and inform the user if this request has successed or not
   */
  private void buttonOKAction()
  {
    CommonTrace ut = new NavTrace(this, "buttonOKAction()");    
    // The multi-select loop stops at the first group that fails, leaving later groups unchanged:
    // with three groups where the second fails, only the first is changed. The single-group result
    // is ignored.
    if (groups!=null) // multi-select
    {
      for (int i=0; i<groups.length; i++)
      {
        group = (Group)groups[i];
        boolean res = enableDisableGroup(group);
        if (!res) // something wrong happen, error message already displayed, stop processing
          break;
      } // for
    } // if
    else  // single-select
      enableDisableGroup(group);
    ut.x();
  }	     

  /**
   * this method is called for every instance of Group from OK action event
   */
  private boolean enableDisableGroup(Group group)
  {    
    CommonTrace ut = new NavTrace(this, "enableDisableGroup()");  
    // Becomes true only after setToEnabled succeeds; a connection error leaves it false.
    boolean res = false;
    
    // Collects the SQL exception and error messages from the connection and setToEnabled calls,
    // for the checks below.
    Context context = new Context(null);
    Connection connection = group.getDatabase().getConnection(context);
    if (context.getSQLException() != null)
    {
      // error occured -> inform user
      ut.write("SQLException = " + context.getSQLException().getMessage());	
      String[] s = new String[1];
      s[0] = context.getSQLException().getMessage();
      new MessageDialog(getParentFrame(), s, MessageDialog.MSG_OK, null, true);   
    }
    else  // no errors
    {             
      Vector objVec = null;
      Object selectedFolder = null;
      
      // get the satellites held by the satellite folder of this group
      if (group.getObjCollection()!=null)
      {
        // If the group or its folder has no collection loaded, objVec stays null, and only the
        // group itself is changed, with no satellites updated.
        selectedFolder = ((SatelliteFolder)group.getObjCollection().getObjects().elementAt(SAT_FOLDER_INDEX));
        if (((DB2UDBObjectUI)selectedFolder).getObjCollection()!=null)
          objVec = ((DB2UDBObjectUI)selectedFolder).getObjCollection().getObjects();
      }
      // enable or disable the group
      if ( group.setToEnabled(context, isEnable))
      {
        // update satellite's enabled status
        if ((objVec != null) && (objVec.size() > 0))
        {
          // Satellites are updated only after the group change succeeded, each set to Y or N and
          // refreshed.
          if (isEnable) //enable
          {
            for (int i=0; i<objVec.size();i++)
            {
              Satellite s = (Satellite)objVec.elementAt(i);
              s.setEnabled("Y");
              s.refresh();
            }
          }
          else // disable
          {
            for (int i=0; i<objVec.size();i++)
            {
              Satellite s = (Satellite)objVec.elementAt(i);              
              s.setEnabled("N");
              s.refresh();
            }
          }
         }
         // True even when the folder holds no satellites.
         res=true;
      } // if   
    } // else
    
    // if something wrong happened
    if (context.apiError()==true)
    {
      SQLException e = context.getSQLException();
      
      if (e != null)
      {
        // These three SQL error codes give message SAT4000 naming the database; any other error
        // shows the first message held by the context.
        if (e.getErrorCode()==-204 || e.getErrorCode()==-206|| e.getErrorCode()==-205)
        {
          String[] s = new String[1];
          s[0] = group.getDatabase().getFullName();
          new MessageDialog(getParentFrame(), "SAT4000", s, MessageDialog.MSG_OK, null, this, true);   
        }
        else	// all other SQL Exceptions
        {
          String [] s = new String[1];
          s[0] = (String) context.getErrorMsg().elementAt(0);
          new MessageDialog(getParentFrame(), s, MessageDialog.MSG_OK, null, this, true);   
        } // else
      } // if (e...
      else // all other exceptions
      {
        String[] s = new String[1];
        s[0] = (String) context.getErrorMsg().elementAt(0);
        new MessageDialog(getParentFrame(), s, MessageDialog.MSG_OK, null, this, true);
      }
    } // if
    // Every path through this method reaches this call before returning.
    group.getDatabase().freeConnection(connection);  
    ut.x(res);
    return res;
  }
}

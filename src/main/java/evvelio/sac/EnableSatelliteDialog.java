package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import common.Context;
import common.MessageDialog;
import common.ObjectDataInterface;
import common.SizingMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * This class provides user interface to enable satelliteControl table's row
 */
public class EnableSatelliteDialog extends CommonDialog {
  
  private Satellite satellite;
  private ObjectDataInterface [] satellites;
  
  public void finalize()
  {
    satellite=null;
    satellites=null;
    try
    {
      super.finalize();
    }
    catch (Throwable e)
    {
    }
  }
  
  
  /**
   * The satellite must still exist. If not, only SAT3004 is shown, and the dialog is never filled
   * or made visible.
   */
  public EnableSatelliteDialog(Satellite satellite)
  {
    super(SatelliteAdminCenter.getInstance(), NavStringPool.get(300), true, "cscsaenb", "", null, 14L);
    CommonTrace ut = new NavTrace(this, "EnableSatelliteDialog()");
    // The progress window covers the existence check and is stopped on both branches.
    ProgressWindow progressWindow = new ProgressWindow(SatelliteAdminCenter.getInstance(), 1);
    
    // here goes some error processing
    boolean rc = Satellite.satelliteExist(satellite.getDatabase(), satellite.getID());
    if (rc == false)
    {
      progressWindow.stop();
      String[] s = new String[1];
      s[0] = satellite.getFullName();
      new MessageDialog(this.getParentFrame(), "SAT3004", s, MessageDialog.MSG_OK, null, null, true);
    } // if 
    else
    {
      this.satellite = satellite;
      init();
      progressWindow.stop();
      pack();
      // show the dialog
      setVisible(true);
    }
    ut.x();
  }

  /**
   * Every missing satellite gets its own SAT3004 message. The dialog opens only if all of them
   * exist.
   */
  public EnableSatelliteDialog(ObjectDataInterface [] satellites)
  {
    super(SatelliteAdminCenter.getInstance(), NavStringPool.get(300), true, "", "", null, 14L);
    CommonTrace ut = new NavTrace(this, "EnableSatelliteDialog()");
    ProgressWindow progressWindow = new ProgressWindow(SatelliteAdminCenter.getInstance(), 1);
    
    // here goes some error processing
    boolean allRight = true;
    for (int i = 0; i < satellites.length; i++)
    {
      Satellite s = (Satellite)satellites[i];
      boolean rc = Satellite.satelliteExist(s.getDatabase(), s.getID());
      if (rc == false)
      {
        allRight = false;
        String[] arg = new String[1];
        arg[0] = s.getFullName();
        new MessageDialog(this.getParentFrame(), "SAT3004", arg, MessageDialog.MSG_OK, null, null, true);
      } // if     
    } // for
    
    if (allRight == true)
    {
      this.satellites = satellites;
      init();
      progressWindow.stop();
      pack();
      // show the dialog
      setVisible(true);
    } // if
    else
    {
      progressWindow.stop();
    }
    ut.x();
  }  
  
  /**
   * This method is used in the constructor only: initialize dialog's fields and create dialog's graphic layout.
   */
  private void init()
  {
    CommonTrace ut = new NavTrace(this, "init()");
    // get dialog's panel
    JPanel panel = getPanel();
    // create dialog's main panel
    makeMainPanel(panel);
    // add listener to buttons "OK" and "Cancel"
    addButtonsActionListener(this);
    // set dialog's panel as clien of the dialog
    setClient(panel);
    ut.x();
  }	     
  
  /**
   * This method creates and packs dialog graphic components
   * @param JPanel p - dialog's main panel
   */
  private JPanel makeMainPanel(JPanel p)
  {
    CommonTrace ut = new NavTrace(this, "makeMainPanel()");
    // set dialog's layout manager
    p.setLayout(new BorderLayout());
    // this dialog's components must have insets of (8,8,8,8)
    p.setBorder(new EmptyBorder(8,8,8,8));
    // add the "North" panel to main dialog's panel
    p.add("North", makeNorthPanel(getPanel()));
    ut.x();
    return p;
  }	     
  
  /**
   * This method creates and packs "North" panel of the dialog
   * @param JPanel p - dialog's main panel
   */
  private JPanel makeNorthPanel(JPanel p)
  {
    // set dialog's row layout manager
    p.setLayout(new BorderLayout(0,8));
    // this dialog's components must have an inset of 12 at the bottom of the "North" panel
    p.setBorder(new EmptyBorder(0,0,12,0));
    // create labels
    SizingMultiLineLabel l1 = new SizingMultiLineLabel(SatStringPool.get(177), 300);
    SizingMultiLineLabel l2 = new SizingMultiLineLabel(SatStringPool.get(178), 300);
    // add labels to panel
    p.add("North", l1);
    p.add("South", l2);
    return p;
  }	     	    
  
  /**
   * This method is used to trap all user events, co called by Java's GUI subsystem
   */
  public void actionPerformed(ActionEvent event)
  {
    CommonTrace ut = new NavTrace(this, "actionPerformed()");
    String actionName = event.getActionCommand();
    if (actionName == "OK")
      buttonOK_Action();
    else if (actionName == "Cancel")
      shutdown();
    else if (actionName == "Help")
      showHelp();
    else
      super.actionPerformed(event);
    ut.x(event.getSource().toString());
  }  
  
  /**
   * The local enabled flag is set before each database call. In multi-select the loop stops at the
   * first error, and the satellites before it stay enabled.
   */
  private void buttonOK_Action()
  {
    CommonTrace ut = new NavTrace(this, "buttonOK_Action()");
    ProgressWindow progressWindow = new ProgressWindow(SatelliteAdminCenter.getInstance(), 1);    
    
    Context context = null;
    // satellite processed last, used for error reporting
    Satellite current = satellite;
    if (satellites != null)       
    {
      for (int i = 0; i < satellites.length; i++)
      {
        Satellite s = (Satellite)satellites[i];
        current = s;
        // set satellite's enabled status to "Y"
        s.setEnabled("Y");
        context = s.setToEnabled(true);
        if (context.hasError())
          break;
      }
    } // if
    else // single node passed
    {
      satellite.setEnabled("Y");
      context = satellite.setToEnabled(true);
    } // else
    progressWindow.stop();
    
    // The context checked here comes from the last call made. On error the dialog stays open; only
    // success closes it.
    if (context.apiError() == true)
    {
      SQLException e = context.getSQLException();
      if (e != null)
      {
        if (e.getErrorCode() == -204 || e.getErrorCode() == -206|| e.getErrorCode() == -205)
        {
          String[] s = new String[1];
          s[0] = current.getDatabase().getFullName();
          new MessageDialog(getParentFrame(), "SAT4000", s, MessageDialog.MSG_OK, null, this, true);
        }
        else	// all other SQL Exceptions
        {
          String[] s = new String[1];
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
    } // if (context...
    else
    {
      shutdown();
    } // else
    ut.x();
  }

  private void shutdown()
  {
    setVisible(false);
    dispose();
  }

  public void windowClosing(WindowEvent event)
  {
    CommonTrace ut = new NavTrace(this, "windowClosing()");
    super.windowClosing(event);
    shutdown();
    ut.x();
  }
}

package repl;

import calbefen.DB2UDBObject;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;

/**
 * Navigator action that opens the subscription frame. When started from a source node, the frame
 * is preset with the selected sources.
 */
public class DPDefRepSub
  extends NavAction
{

  /**
   * Finalize method, to destroy this object.
   */
  public void finalize()
  {
    try { super.finalize(); }
    catch (Throwable t) 
    {
      // Ignore.
    }
  } // finalize

  /**
   * Constructor with name.
   *
   * @param   name      Text of the menu item.
   */
  public DPDefRepSub(String name)
  {
    // Always created with running mode 1.
    super(name, 1);
  }
  
  /**
   * This method is called to perform the action.
   *
   * @param   event      ActionEvent that originated this call.
   * @param   parent     Selected tree node in the GUI.
   * @param   selection  Selected objects.
   * @see     NavAction#actionPerformed
   */
  public void actionPerformed(ActionEvent event, NavObject parent, NavObject[] selection)
  {
    // Set subscription frame from the parent node (subscription).
    NavigatorFrame frame=(NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(0);
    if (parent instanceof ReplicationSource)
    {
      if (!((DB2UDBObject)parent).isConnectionUsable()) return;

      // Parallel arrays: sch[i] and tab[i] name the same source, trimmed. Every selected object
      // must be a ReplicationSource.
      String[] sch = new String[selection.length];
      String[] tab = new String[selection.length];
      for (int i = 0; i < selection.length; i++)
      {
        sch[i] = ((ReplicationSource)selection[i]).getSchemaName().trim();
        tab[i] = ((ReplicationSource)selection[i]).getName().trim();
      }
      DPSubscribeFrame sub = new DPSubscribeFrame(frame, 
                                                  ((ReplicationSource)parent).getReplDB(), 
                                                  sch, tab);
    }
    else if (parent instanceof ObjectCollection_ReplicationSubscription)
    {
      // Started from the subscription collection, no tables are preset and there is no connection
      // check.
      DPSubscribeFrame sub = new DPSubscribeFrame(frame, 
                                                  ((ObjectCollection_ReplicationSubscription)parent).getReplDatabase(),
                                                  null, null);
    }
    else
    {
    // Any other parent is treated as a ReplicationSubscription, after the connection check.
    if (!((DB2UDBObject)parent).isConnectionUsable()) return;

      DPSubscribeFrame sub = new DPSubscribeFrame(frame, 
                                                  ((ReplicationSubscription)parent).getReplDB(),
                                                  null, null);
    }
    
  } // actionPerformed
  
} // DPDefRepSub

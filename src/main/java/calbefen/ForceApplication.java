/*
 * Forces the applications behind the selected connections. actionPerformed takes the instance from
 * the clicked PMConnection or DCSConnection and builds a comma-separated ID list with getForceIds.
 * It passes that list with the selection count to forceApplications and shows any SQLException
 * left in the Context.
 */
package calbefen;

import common.Context;
import common.MessageDialog;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

import navigator.NavAction;
import navigator.NavObject;

public class ForceApplication extends NavAction
{
    public ForceApplication(String text)
  {
    super(text);
  }

    public void actionPerformed(ActionEvent evt, NavObject clickedObject, NavObject[] selected)
    {
      Context context = new Context();
      context.setDialogParent(frame);

      Instance instance = null;
      String applications = "";

      // Any other clicked type leaves instance null, so nothing is forced and no dialog appears.
      if (clickedObject instanceof PMConnection)
          {
          instance = ((PMConnection)clickedObject).getInstance();
          applications = getForceIds(selected, false);
      }
      else if (clickedObject instanceof DCSConnection)
          {
          instance = ((DCSConnection)clickedObject).getInstance();
          applications = getForceIds(selected, true);
      }

      if (instance != null)
          {
          // The Context carries the dialog parent in and any failure out. Only SQLException
          // failures are shown; other failures are ignored.
          instance.forceApplications(false, selected.length, applications, context);

          Throwable ex = context.getException();
          if (ex != null)
              {
              String msg = null;
              if (ex instanceof SQLException)
                  {

                  try {
                      msg = ((SQLException)ex).getMessage();
                      String[] firstParms = new String[] { msg };
                      new MessageDialog(frame, firstParms, MessageDialog.MSG_OK, null, false);
                  }

                  catch (Exception e) {
                      e.printStackTrace(); }               // end of try and catch
              }   // end of if (ex instance...)
          }   // end of if (ex ...)
      }   // end if (instance...)
      return;
    }   // end of actionPerformed

    /**
     * Uses the application handle for DCS connections and the agent ID otherwise; each element of
     * objects is cast to match isdcs. IDs are joined with no separator before the first, so 12, 7
     * and 30 give "12,7,30", and no elements gives "".
     */
    public String getForceIds(NavObject[] selected, boolean isdcs){

      boolean first = true;
      String result = "";
      String separator = "";
      int agentId = -1;
      for (int i=0; i<objects.length; i++)
      {
        if ( isdcs )
        {
          agentId = ((DCSConnection)objects[i]).getApplHandle();
        }
        else
        {
          agentId = ((PMConnection)objects[i]).getAgentId();
        }

        if (first)
        {
          first = false;
        }
        else
        {
          separator = ",";
        }

        result = result + separator + agentId;
      }
      return result;
    }                                          // getForceIds
}                                            // end of ForceApplication

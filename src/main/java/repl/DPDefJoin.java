package repl;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;

/**
 * This action defines a join for the selected main panel list style objects
 * and opens up the default join ui.
 */
public class DPDefJoin extends NavAction
{
    //member variables
    private NavigatorFrame navFrame;

    public  void finalize()
    {
        navFrame= null;
        try{ super.finalize(); }
        catch (Throwable e){}
    }


    /**
     * DPDefJoin - creates the action
     * @param text The text in the pulldown etc
     */
    public DPDefJoin(String text)
    {
        super( text, 1);
    }

    /**
     * This subclass method of NavAction handles the repsonse to the action.
     * When the selection is a replication source, the translated objects
     * are passed on as replication sources.
     *
     * @param event description of event generated
     * @param selection   a nav object selected in the main panel list style
     * @param translated array of navigator nav objects for some action to run
     */
    public void actionPerformed(ActionEvent event, NavObject selection,
                                NavObject[] translated)
    {
      // execute reads navFrame, which is set only here, so this method must run before execute.
      this.navFrame =
                 (NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(0);
      // Nothing happens unless the selection is a replication source. Every translated element is
      // cast, so any other element type throws ClassCastException.
      if ( selection instanceof ReplicationSource )
      {
         ReplicationSource[] objs = new ReplicationSource[translated.length];
         for ( int i = 0; i < translated.length; i++ )
         { objs[i] = (ReplicationSource)translated[i]; }
         execute( (ReplicationSource)selection, objs);
      }

    }

    /**
     * Always returns true. The register manager and join frame are created from the current
     * navFrame.
     */
    public boolean execute( ReplicationSource selection,
                            ReplicationSource[] objs)
    {
       DPRegisterManager regMgr = new DPRegisterManager( navFrame,
                                                         selection.getReplDB(),
                                                         objs);
       DPJoinFrame joinFrame = new DPJoinFrame(regMgr, navFrame);
       return true;
    }
}

/*
 * Promotes the selected steps to the status given at construction, doing the work on a background
 * command thread. actionPerformed reduces the selection to Step objects, keeps only the steps not
 * already at the target status and hands a MyRunnable to runWhenModelSaved, which MyRunnable uses
 * to start a PromoteThread. PromoteThread locks the steps and runs two doPromote passes that route
 * each step through status 2. It then refreshes tables and diagram nodes in updateStatusFor and
 * lists any tables created along the way. The model's disconnected flag is switched off for the
 * run and restored afterwards.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThreadListener;
import common.DefaultCTListener;
import common.LockAdapter;
import common.LockObjectInterface;
import common.ObjectDataInterface;

import elmeria.VWRC;

import eltevo.DDDCommandThread;
import eltevo.DDDDIRId;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavObject;
import navigator.NavTrace;
import navigator.ObjectCollection;

public class StepPromoteAction extends ModelerForceSaveAction
  {

    static class PromoteThread extends DDDCommandThread
    {


      public PromoteThread(StepPromoteAction action, CommandThreadListener commandthreadlistener, Component component, Step asteps[])
      {
        super(commandthreadlistener, component);
        this.action = action;
        steps = asteps;
      }   

      protected void command()
      {
        VWRC vwrc = new VWRC();
        boolean wasDisconnected = false;
        // pnm is also read by updateStatusFor, so it must be assigned here, before that call.
        pnm = (ProcessNetworkModel)action.getModel();
        if(pnm != null)
        {
          wasDisconnected = pnm.getDisconnected();
          // The previous flag is restored after the work, even when the lock below fails.
          pnm.setDisconnected(false);
        }

        // Locks all steps in mode 2. If the lock cannot be obtained, nothing is promoted and an
        // empty return code is reported.
        LockAdapter lockadapter = LockAdapter.lockObjects((LockObjectInterface[])steps, 2, componentToDisable);
        if(lockadapter != null)
        {

          Vector createdTables = new Vector();

          // For target 1, steps at 4 go to 2 and then every step at 2 goes to 1. For target 4,
          // steps at 1 go to 2 and then on to 4. Because the second pass rereads status, a step at
          // 1 reaches 4 in one run. The second pass runs only if the first had no error.
          if(action.promoteTo == 1)
          {
            vwrc = doPromote(steps, 4, 2, createdTables);

            if(!vwrc.hasError())
              vwrc = doPromote(steps, 2, 1, createdTables);
          } 

          else if(action.promoteTo == 2)
          {
            vwrc = doPromote(steps, 1, 2, createdTables);

            if(!vwrc.hasError())
              vwrc = doPromote(steps, 4, 2, createdTables);
          } 

          else if(action.promoteTo == 4)
          {
            vwrc = doPromote(steps, 1, 2, createdTables);

            if(!vwrc.hasError())
              vwrc = doPromote(steps, 2, 4, createdTables);
          }


            // Runs even after a failed promotion, so partial changes are shown too. Its errors are
            // added to vwrc, not put in place of it.
            VWRC updateRc = updateStatusFor(steps);
            if(updateRc.hasError())
                vwrc.addContext(updateRc);

        
          lockadapter.freeLocks();
          if(createdTables.size() > 0)
          {
            Vector messageText = vwrc.getMessageText();
            if(messageText.size() > 0)
              messageText.addElement("\n");
            // Created tables follow a blank element and a pooled heading. They are listed
            // last-created first, because the loop walks createdTables backwards.
            messageText.addElement(DVW1StringPool.get(118));
            for(int j = createdTables.size() - 1; j >= 0; j--)
              messageText.addElement(((DataResource)createdTables.elementAt(j)).getName());

            vwrc.setMessageText(messageText);
          }
        } 
        if(pnm != null)
          pnm.setDisconnected(wasDisconnected);
        handleReturn(vwrc);
      }

      /**
       * Promotes the steps whose status is fromStatus to status toStatus. First every step is refreshed, then each
       * candidate is validated. Only if no refresh or validation error occurred is anything
       * promoted, so one bad step blocks them all.
       */
      protected VWRC doPromote(Step asteps[], int fromStatus, int toStatus, Vector createdTables)
      {
        CommonTrace commontrace = new NavTrace(this, "doPromote");
        VWRC vwrc = new VWRC();
        int stepCount = asteps.length;
        // Refreshing first makes getStatus below read current values. A refresh error does not
        // stop the remaining steps from being refreshed.
        for(int l = 0; l < stepCount; l++)
        {
          VWRC refreshRc = asteps[l].refreshDetails();
          if(refreshRc.hasError())
            vwrc.addContext(refreshRc);
        }

        for(int i1 = 0; i1 < stepCount; i1++)
        {
          int stepStatus = asteps[i1].getStatus();
          if(stepStatus == fromStatus)
          {
            commontrace.write((new StringBuffer("Trying to promote step ")).append(asteps[i1].getName()).append(" from ").append(fromStatus).append(" to ").append(toStatus).toString());
            if(!asteps[i1].isBeanReadyForValidation())
            {
              VWRC prepareRc = asteps[i1].prepareStepForDisplay(2);
              if(prepareRc.hasError())
                vwrc.addContext(prepareRc);
            }
            // Only a move from 1 to 2 gets an agent site, and one is assigned only when the step
            // has none yet.
            if(stepStatus == 1 && toStatus == 2)
            {
              VWRC agentSiteRc = new VWRC();
              AgentSite agentsite = asteps[i1].getAgentSite(agentSiteRc);
              if(agentsite == null)
              {
                Vector agentSites = asteps[i1].getBestAgentSites();
                int siteIndex = -1;
                // Scans from the end and stops at the first default, so the default with the
                // highest index wins. For example, [A, B default, C default] picks C, [A, B] with
                // no default picks A, and an empty list assigns nothing.
                for(int k2 = agentSites.size() - 1; k2 >= 0 && siteIndex < 0; k2--)
                {
                  AgentSite candidateSite = (AgentSite)agentSites.elementAt(k2);
                  if(candidateSite.isDefaultAgent())
                    siteIndex = k2;
                }

                if(siteIndex < 0 && agentSites.size() > 0)
                  siteIndex = 0;
                if(siteIndex >= 0)
                {
                  Hashtable hashtable = new Hashtable();
                  hashtable.put("AgentSite", agentSites.elementAt(siteIndex));
                  VWRC updateRc = asteps[i1].update(hashtable);
                  if(updateRc.hasError())
                    vwrc.addContext(updateRc);
                }
              }
            }
            // Validation errors are gathered for all candidates, and any one of them blocks the
            // whole promote phase below.
            VWRC validateRc = asteps[i1].validateStatusChangeTo(toStatus);
            if(validateRc.hasError())
              vwrc.addContext(validateRc);
          }
        }

        if(!vwrc.hasError())
        {
          vwrc = new VWRC();
          // Stops at the first failed promotion. Later candidates keep status fromStatus.
          for(int k1 = 0; k1 < stepCount && !vwrc.hasError(); k1++)
            if(asteps[k1].getStatus() == fromStatus)
            {
              VWRC promoteRc = asteps[k1].promoteStatusTo(toStatus);
              if(promoteRc.hasError())
              {
                vwrc.addContext(promoteRc);
                commontrace.write((new StringBuffer("RC from kernel promote ")).append(promoteRc.getCode()).append(" for step ").append(asteps[k1].getName()).toString());
                continue;
              }
              VWStepBean vwstepbean = asteps[k1].getBean();
              // Steps with a transformer bean skip the created-table check.
              if(vwstepbean instanceof VWTransformerStepBean)
                continue;
              if(toStatus == 2 && fromStatus == 1)
              {
                Vector links = new Vector();
                VWRC linksRc = asteps[k1].getLinks(4, links);
                if(linksRc.hasError())
                  vwrc.addContext(linksRc);
                // Linked tables of kind 4 that equal the step's own mappable table are left out.
                // Only the other linked Tables flagged as created are reported.
                DataResource table = (DataResource)vwstepbean.getMappableTable();
                for(int l2 = links.size() - 1; l2 >= 0; l2--)
                {
                  DataResource linkedTable = (DataResource)links.elementAt(l2);
                  if(!linkedTable.equals(table) && (linkedTable instanceof Table) && ((Table)linkedTable).isCreatedTable())
                    createdTables.addElement(linkedTable);
                }

              }
            }

        }
        commontrace.x();
        return vwrc;
      }

      /**
       * Brings the views in line with the new statuses. It refreshes the target tables that pnm
       * reports and then works inside the process's last retrieved collection. There it refreshes
       * the table nodes linked to each step, and it refreshes and marks UPDATED each program step
       * node whose status differs from its Step. Errors are collected and never stop the loops.
       */
      protected VWRC updateStatusFor(Step asteps[])
      {
        VWRC vwrc = new VWRC();
        VWObject vwobject = null;
        if(pnm != null)
        {
          Vector targetTables = pnm.getTargetTablesFor(asteps);
          for(int i = targetTables.size() - 1; i >= 0; i--)
          {
            VWRC tableRc = ((DataResource)targetTables.elementAt(i)).refreshDetails();
            if(tableRc.hasError())
              vwrc.addContext(tableRc);
          }

          vwobject = pnm.getOriginalProcess();
        }
        if(asteps.length > 0)
        {
          // Without a model or an original process, the parent of the first step is used.
          if(vwobject == null)
            vwobject = (Process)asteps[0].getParentObject();
          if(vwobject != null)
          {
            // Without a retrieved collection there are no nodes to refresh, so only the target
            // tables are handled.
            ObjectCollection objectcollection = vwobject.getLastRetrievedCollection();
            if(objectcollection != null)
            {
              Hashtable hashtable = new Hashtable();
              Integer integer = new Integer(1);
              for(int j = 0; j < asteps.length; j++)
              {
                Vector links = new Vector();
                VWRC linksRc = asteps[j].getLinks(4, links);
                if(linksRc.hasError())
                  vwrc.addContext(linksRc);
                for(int k = links.size() - 1; k >= 0; k--)
                {
                  DataResource dataresource = (DataResource)links.elementAt(k);
                  DDDDIRId dddirid = dataresource.getDirID();
                  if(dddirid != null)
                  {
                    String dirIdKey = dddirid.toString();
                    // hashtable holds the dir IDs already matched, so a table linked to several
                    // steps is refreshed on the first link that finds it. An ID is recorded only
                    // when a node matched, so an unmatched ID is searched again on later links.
                    if(!hashtable.containsKey(dirIdKey))
                    {
                      for(int l = objectcollection.size() - 1; l >= 0; l--)
                      {
                        ObjectDataInterface objectdatainterface = objectcollection.elementAt(l);
                        if(objectdatainterface instanceof TableProcessStep)
                        {
                          DataResource nodeTable = ((TableProcessStep)objectdatainterface).getTable();
                          if(nodeTable.equals(dataresource))
                          {
                            VWRC nodeTableRc = nodeTable.refreshDetails();
                            if(nodeTableRc.hasError())
                              vwrc.addContext(nodeTableRc);
                            hashtable.put(dirIdKey, integer);
                          }
                        }
                      }

                    }
                  }
                }

                // The class object is looked up on first use and then kept in
                // programProcessStepClass.
                VWObject processStep = VWObject.searchFor(asteps[j], programProcessStepClass != null ? programProcessStepClass : (programProcessStepClass = classForName("zallatec.ProgramProcessStep")), objectcollection);
                if(processStep != null)
                {
                  Step step = ((ProgramProcessStep)processStep).getStep();
                  // Only nodes whose step status differs from the promoted Step are refreshed, and
                  // UPDATED is sent only when that refresh succeeded.
                  if(step.getStatus() != asteps[j].getStatus())
                  {
                    VWRC stepRc = step.refreshDetails();
                    if(stepRc.hasError())
                      vwrc.addContext(stepRc);
                    else
                      ((ProgramProcessStep)processStep).update(null, "UPDATED");
                  }
                }
              }

            }
          }
        }
        return vwrc;
      }

      private StepPromoteAction action;
      protected Step steps[];
      protected ProcessNetworkModel pnm;

    
    }


    class MyRunnable
      implements Runnable
    {

      MyRunnable(Step asteps[], JFrame jframe)
      {
        steps = asteps;
        parent = jframe;
      }

      /**
       * Each run creates and starts its own PromoteThread with a progress message and a delay of
       * 250.
       */
      public void run()
      {
        DefaultCTListener defaultctlistener = new DefaultCTListener(parent, false, null, null, null, true);
        PromoteThread promotethread = new PromoteThread(StepPromoteAction.this, defaultctlistener, parent, steps);
        promotethread.setProgressMsg(DVW1StringPool.get(138), " ");
        promotethread.setProgressDelay(250);
        promotethread.start();
      }

      protected Step steps[];
      protected JFrame parent;
    }


    public StepPromoteAction(String name, int targetStatus)
    {
      super(name, 1);
      promoteTo = targetStatus;
    }

    public void actionPerformed(ActionEvent actionevent, NavObject navobject, NavObject anavobject[], JFrame jframe)
    {
      CommonTrace commontrace = new NavTrace(this, "actionPerformed");
      // A focused object with no selection becomes a one-element selection.
      if(navobject != null && (anavobject == null || anavobject.length == 0))
      {
        anavobject = new NavObject[1];
        anavobject[0] = navobject;
      }
      // Wrappers are replaced by their Step inside the passed array itself, so the caller's array
      // is changed.
      for(int i = 0; i < anavobject.length; i++)
        if(anavobject[i] instanceof ProgramProcessStep)
          anavobject[i] = ((ProgramProcessStep)anavobject[i]).getStep();

      int promoteCount = 0;
      // Counting first sizes asteps exactly. For example, three selected steps with one already at
      // promoteTo give promoteCount 2 and an array of two.
      for(int k = 0; k < anavobject.length; k++)
        if(((Step)anavobject[k]).getStatus() != promoteTo)
          promoteCount++;

      // If every step is already at the target status, nothing runs.
      if(promoteCount != 0)
      {
        commontrace.write((new StringBuffer("We have ")).append(promoteCount).append(" steps to promote.").toString());
        Step asteps[] = new Step[promoteCount];
        int l = 0;
        for(int i1 = 0; i1 < anavobject.length; i1++)
        {
          Step step = (Step)anavobject[i1];
          if(step.getStatus() != promoteTo)
            asteps[l++] = step;
        }

        runWhenModelSaved(new MyRunnable(asteps, jframe));
      }
      commontrace.x();
    }


    /**
     * Turns a missing class into NoClassDefFoundError, so callers need not handle a checked
     * exception.
     */
    static Class classForName(String className)
    {
      try
      {
        return Class.forName(className);
      }
      catch(ClassNotFoundException classnotfoundexception)
      {
        throw new NoClassDefFoundError(classnotfoundexception.getMessage());
      }
    }

    /**
     * Target status, fixed at construction. PromoteThread reads it to choose its two passes.
     */
    int promoteTo;
    static Class programProcessStepClass;


}

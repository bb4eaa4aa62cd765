/*
 * Builds the privilege-editing panel for one index, where the only privilege is CONTROL, shown as
 * a yes/no combo box, and adapts the generic hooks inherited from PrivPanel to IndexAuthorityI
 * objects. The constructor stores the index and the dialog, then init lays out the south panel and
 * registers the combo box listener. The inherited fields choices, isBlank, selectedObjs, auths and
 * ht are shared state. updateChoices reflects the current selection in the combo box, and
 * setNewAuth writes the user's pick back to an authority. The create, replace and remove hooks
 * delegate to the authority itself, and updateAfterCommit reconciles the list once statements have
 * run.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.GenericObjectVector;
import common.ObjectDataInterface;
import common.SQLInterface;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * PrivIndexPanel provides the user/group privilege panel for an index.
 *
 * @see    calbefen.PrivPanel
 * @see    calbefen.Index
 */
public class PrivIndexPanel extends PrivPanel
{
private PrivIndexDialog parent;
   private Index index;
   
   /**
    * CONTROL_INDEX is the slot of the CONTROL combo box in the inherited choices and isBlank
    * arrays. NUM_AUTHS bounds every per-privilege loop, so those loops run exactly once.
    */
   private static final int CONTROL_INDEX  = 0;
   private static final int NUM_AUTHS      = 1;
   
   private JComboBox      controlPrivilege;

   /**
    * dbObject must be an Index, or the cast below throws ClassCastException. index and parent are
    * assigned before init because init and makeSouthPanel call parent.getPanel() and use index
    * indirectly.
    */
   PrivIndexPanel(DB2UDBObject dbObject, PrivIndexDialog parent, boolean isUser, String currentHelpId, String helpPrefix)
   {
      super(dbObject, parent, isUser, currentHelpId, helpPrefix);

      CommonTrace trace = new NavTrace(this, "PrivIndexPanel()");

      this.index = (Index)dbObject;
      this.parent = parent;
      init();
      trace.x();
   }

   private void init()
   {
      CommonTrace trace = new NavTrace(this, "init()");
      JPanel southPanel;

      southPanel = parent.getPanel();

      add("South", southPanel);  //$NON-NLS-1$

      makeSouthPanel(southPanel);
      
      addContainer();

      controlPrivilege.removeItemListener(this);   // just to make sure that we are not duplicating this.
      controlPrivilege.addItemListener(this);
      trace.x();
   }

   private void makeSouthPanel(JPanel southPanel)
   {
      CommonTrace trace = new NavTrace(this, "makeSouthPanel()");
      Container editPanel0 = parent.getPanel();
      Container editPanel1 = parent.getPanel();
      Container bigSouthPanel = parent.getPanel();

      southPanel.setLayout(new BorderLayout(5,5));

      southPanel.add("West", bigSouthPanel);  //$NON-NLS-1$

      bigSouthPanel.setLayout(new BorderLayout(5,5));
      bigSouthPanel.add("West", editPanel0);   //$NON-NLS-1$
      bigSouthPanel.add("Center", editPanel1);    //$NON-NLS-1$

      editPanel0.setLayout(new GridLayout(2,1,5,5));
      editPanel0.add(new JLabel(NavStringPool.get(54)));
      editPanel0.add(new JLabel());

      editPanel1.setLayout(new GridLayout(2,1,5,5));
      editPanel1.add(new JLabel("CONTROL")); //$NON-NLS-1$
      // The combo box is stored in choices so inherited code can reach it by CONTROL_INDEX. Adding
      // yes first and no second fixes their positions at 0 and 1, which getIndexedChoiceValue and
      // setTheChoice rely on.
      controlPrivilege = new IndexedChoice(CONTROL_INDEX);
      choices[CONTROL_INDEX] = controlPrivilege;
      controlPrivilege.addItem(yesString);
      controlPrivilege.addItem(noString);
      
      editPanel1.add(controlPrivilege);

      trace.x();
   }

   protected String getUserAuthStr()
   {
      return "PrivUserIndexAuthorities"; //$NON-NLS-1$
   }

   protected String getGroupAuthStr()
   {
      return "PrivGroupIndexAuthorities"; //$NON-NLS-1$
   }

   protected int getNumAuths()
   {
      return NUM_AUTHS;
   }

   protected AuthorityI getSelectedObjectI(ObjectDataInterface o)
   {
      return (IndexAuthorityI)o;
   }

   protected String getIndexedChoiceValue(int index)
   {
      CommonTrace trace = new NavTrace(this, "getIndexedChoiceValue()");
      // Any index other than 0 or 1, such as the position of a blank "" item, returns the empty
      // string.
      String ret = ""; //$NON-NLS-1$

      // choice 0 is the "yes" item, choice 1 the "no" item
      switch(index)
      {
         case 0:
            ret = "Y"; //$NON-NLS-1$
            break;
         case 1:
            ret = "N"; //$NON-NLS-1$
            break;
      }
      trace.x(ret);
      return ret;
   }

   protected void setNewAuth(int index, DB2UDBObject auth, String newAuth)
   {
      CommonTrace trace = new NavTrace(this, "setNewAuth()");
      IndexAuthorityI aI = (IndexAuthorityI)auth;

      // Only CONTROL_INDEX is handled, so any other index leaves the authority unchanged.
      switch(index)
      {
         case CONTROL_INDEX:
            aI.setControlAuth(newAuth);
            break;
      }
      trace.x(newAuth);
   }

   protected void fillChoices(GenericObjectVector authVector)
   {
      // Only the first authority in the vector is used to set the combo box.
      fillChoices((IndexAuthorityI)authVector.elementAt(0));
   }

   private void fillChoices(IndexAuthorityI authority)
   {
      CommonTrace trace = new NavTrace(this, "fillChoices()");
      
      String values[] = new String[NUM_AUTHS];
      
      values[0] = authority.getControlAuth();
      
      for(int i = 0; i < NUM_AUTHS; i++)
         setTheChoice(i, values[i]);
         
      trace.x();
   }

   private void setTheChoice(int index, String value)
   {
      
      // Any value other than "Y" or "N" falls back to position 0, the yes item. A null value
      // throws NullPointerException at the equals call.
      int choice = 0;
      if(value.equals("Y"))
         choice = 0;
      else if(value.equals("N"))
         choice = 1;
         
      setChoices(index, choice);
   }

   protected void updateChoices(boolean all)
   {
      // With one selected row, or when all is true, the first selected authority decides the
      // display and any blank item is removed. In every branch the listener is detached while
      // items change, so programmatic edits are not taken as user changes.
      if(selectedObjs.length == 1 || all)
      {
         fillChoices((IndexAuthorityI)selectedObjs[0]);
         for(int i = 0; i < NUM_AUTHS; i++)
         {
            if(isBlank[i])
            {
               choices[i].removeItemListener(this);
               choices[i].removeItem(""); //$NON-NLS-1$
               isBlank[i] = false;
               choices[i].addItemListener(this);
            }
         }
      }
      else
      {
         boolean isMatch = true;
         String values[] = new String[NUM_AUTHS];
         
         values[0] = ((IndexAuthorityI)selectedObjs[0]).getControlAuth();
         
         // Stops at the first authority whose CONTROL value differs from the first one. For
         // example, with three rows holding Y, Y and N, isMatch becomes false at i = 2.
         for(int i = 1; i < selectedObjs.length && isMatch; i++)
         {
            if(!values[0].equals(((IndexAuthorityI)selectedObjs[i]).getControlAuth()))
            {
               isMatch = false;
            }
         }
         if(isMatch)
         {
            for(int i = 0; i < NUM_AUTHS; i++)
            {
               setTheChoice(i, values[i]);
               if(isBlank[i])
               {
                  choices[i].removeItemListener(this);
                  choices[i].removeItem(""); //$NON-NLS-1$
                  isBlank[i] = false;
                  choices[i].addItemListener(this);
               }
            }
         }
         else
         {
            // Mixed values are shown by adding an empty item and selecting it. isBlank records
            // this so the item is added only once and can be removed when the selection agrees
            // again.
            for(int i = 0; i < NUM_AUTHS; i++)
            {
               if(!isBlank[i])
               {
                  choices[i].removeItemListener(this);
                  choices[i].addItem(""); //$NON-NLS-1$
                  choices[i].setSelectedItem(""); //$NON-NLS-1$
                  isBlank[i] = true;
                  choices[i].addItemListener(this);
               }
            }
         }
      }
   }

   protected boolean authAllRevoked(AuthorityI authority)
   {
      CommonTrace trace = new NavTrace(this, "authAllRevoked()");
      // Only "N" counts as fully revoked. Any other value, including "Y", returns false.
      boolean ret = ((IndexAuthorityI)authority).getControlAuth().equals("N"); //$NON-NLS-1$

      trace.x(ret);
      return ret;
   }

   protected DB2UDBObject setUserAuthority(String selText)
   {
      CommonTrace trace = new NavTrace(this, "setUserAuthority()");
      PrivUserIndexAuthority authority = new PrivUserIndexAuthority(selText, index.getDatabase(), index.getSchemaName(), index.getName());

      authority.setIndex(index);
      // An undefined authority goes through the created branch of updateAfterCommit: it is kept
      // only if getNeedCreateUpdate is true.
      authority.setDefined(false);

      trace.x();
      return authority;
   }

   protected DB2UDBObject setGroupAuthority(String selText)
   {
      CommonTrace trace = new NavTrace(this, "setGroupAuthority()");
      PrivGroupIndexAuthority authority = new PrivGroupIndexAuthority(selText, index.getDatabase(), index.getSchemaName(), index.getName());

      authority.setIndex(index);
      authority.setDefined(false);

      trace.x();
      return authority;
   }

   protected boolean createAuth(AuthorityI authority, Context context, SQLInterface si)
   {
      CommonTrace trace = new NavTrace(this, "createAuth()");
      boolean ret = ((IndexAuthorityI)authority).create(context, si);

      trace.x(ret);
      return ret;
   }

   protected boolean replaceAuth(AuthorityI authority, Context context, SQLInterface si)
   {
      CommonTrace trace = new NavTrace(this, "replaceAuth()");
      boolean ret = ((IndexAuthorityI)authority).replace(context, si);

      trace.x(ret);
      return ret;
   }

   protected boolean removeAuth(AuthorityI authority, Context context, SQLInterface si)
   {
      CommonTrace trace = new NavTrace(this, "removeAuth()");
      boolean ret = ((IndexAuthorityI)authority).remove(context, si);

      trace.x(ret);
      return ret;
   }

   protected void updateAfterCommit()
   {
      CommonTrace trace = new NavTrace(this, "updateAfterCommit");
      AuthorityI authority;
      Vector objs = container.getAllObjects();

      // For each listed object, a defined authority is either dropped from ht and auths, or
      // refreshed in place. An undefined one is either marked created, or discarded when its
      // create was cancelled.
      for(int i = objs.size() - 1; i >= 0; i--)
      {
         authority = getSelectedObjectI((ObjectDataInterface)objs.elementAt(i));
         if(authority.isDefined())
         {
            if(authority.getNeedRemoveUpdate())
            {
               ht.remove(authority.getGrantee());
               authority.removeUpdate();
               auths.removeElement((ObjectDataInterface) authority);
            }
            else if(authority.getNeedReplaceUpdate())
            {
               authority.replaceUpdate();
            }
         }
         else   // Created
         {
            if(authority.getNeedCreateUpdate())
            {
               authority.createUpdate();
               needSort = true;
            }
            else   // create was cancelled or all have been revoked
            {
               ht.remove(authority.getGrantee());
               auths.removeElement((ObjectDataInterface)authority);
            }
         }
      }
      
      if(needSort)
      {
         needSort = false;
      }
      
      // The container is reloaded from auths, so entries removed above disappear from the display.
      container.replaceObjectList(auths);
      
      // The first row is selected and updateChoices(false) is called with exactly one selected
      // object, so the single-selection branch fills the combo box. An empty list leaves
      // selectedObjs null.
      if(auths.size() > 0)
      {
         selectedObjs = new DB2UDBObject[1];
         selectedObjs[0] = (DB2UDBObject)auths.elementAt(0);
         container.setSelectionInterval(0, 0);

         updateChoices(false);
      }
      else
      {
         selectedObjs = null;
      }
      trace.x();
   }
}

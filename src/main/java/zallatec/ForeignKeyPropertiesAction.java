/*
 * Dispatches foreign-key navigator actions inside a properties dialog. It compares the event's
 * action command with string pool entries 43 and 101 and forwards the event to removeAction or
 * editAction on the foreign keys page. That page belongs to a TablePropertiesView or a
 * ViewPropertiesView. The other two actionPerformed overloads only print a line, and a dialog of
 * any other type gets no forwarding.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class  ForeignKeyPropertiesAction extends NavAction
    implements DVWStringPoolValues 
{
    private PropertyChangeListener listener;

    public ForeignKeyPropertiesAction(String string)
    {
             super(string);
    }

    public void actionPerformed(ActionEvent actionEvent,Object sourceClass,java.lang.Object[] objectArray, JFrame frame)

    {

System.out.println("2 ForeignKeyPropertiesAction makeperformed property is called********");


    }


   /**
    * Passes the remove and edit commands to the foreign keys page of the
    * owning table or view properties dialog.
    */

    public void actionPerformed(ActionEvent actionEvent,
                                NavObject sourceNavObject,
                                NavObject[] navObjectArray,
                                CommonDialog dlg)
    {

        // The command must equal the pool string used as the label in ForeignKeyActions, so label
        // and dispatch key have to stay the same text.
        String command = actionEvent.getActionCommand();

        if (command.equals(DVWStringPool.get(43)) )
        {
          if ( dlg instanceof TablePropertiesView ) 
            ((TablePropertiesView)dlg).getForeignKeysPage().removeAction(actionEvent);
          else if ( dlg instanceof ViewPropertiesView ) 
            ((ViewPropertiesView)dlg).getForeignKeysPage().removeAction(actionEvent);
          return;
        }

        if (command.equals(DVWStringPool.get(101)) )
        {
          if ( dlg instanceof TablePropertiesView ) 
            ((TablePropertiesView)dlg).getForeignKeysPage().editAction(actionEvent);
          else if ( dlg instanceof ViewPropertiesView ) 
            ((ViewPropertiesView)dlg).getForeignKeysPage().editAction(actionEvent);
          return;
        }

    }


    public void actionPerformed(ActionEvent actionEvent,
                                Object sourceObject,
                                Object[] sourceObjectArray)

    {

System.out.println("3 ForeignKeyPropertiesAction makeperformed property is called********");



    }



    /**
     * Only the most recent listener is kept in the field, replacing any earlier one, while each
     * listener is registered with the superclass.
     */
    public synchronized void addPropertyChangeListener(PropertyChangeListener localListener)
   {
       listener = localListener;
       super.addPropertyChangeListener(localListener);
   }


   /**
    * Unregisters from the superclass only; the listener field keeps its value.
    */
   public synchronized void removePropertyChangeLister(PropertyChangeListener localListener)
   {
       super.removePropertyChangeListener(localListener);
   }
}

/*
 * Slosh bucket table for VWObject items that can show a popup menu over its empty area and adds
 * objects reported to it as created. When attached to a two- or four-button panel, it marks its
 * container required exactly when it is that panel's right panel. shutdown undoes the popup wiring
 * before handing off to the superclass.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.SloshBucket2ButtonsPanel;
import com.ibm.db2.tools.common.SloshBucket4ButtonsPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.CommonContainer;
import common.ContainerColumn;
import common.GenericObjectVector;
import common.ObjectDataContainerPopupAdapter;
import common.SloshBucketTable;
import common.WhiteSpacePopupGeneratorInterface;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.MenuElement;

public class SloshBucketVWTable extends SloshBucketTable
                         implements ObjectCreationListener,
                                    WhiteSpacePopupGeneratorInterface 
{
    /**
     * Created by setWhiteSpacePopup and registered on the container; shutdown unregisters it and
     * clears this field, so a second shutdown skips that step.
     */
    private ObjectDataContainerPopupAdapter popupAdapter;
    private CommonPopupMenu whiteSpacePopup;

    public SloshBucketVWTable(GenericObjectVector dataVector,
                                  ContainerColumn[] containerCols,
                                  String columnHeading,
                                  boolean requiredList)
    {
        // Same as the five-argument constructor with an empty title.
        super(dataVector,
              containerCols,
              "",
              columnHeading,
              requiredList);
    }  

    public SloshBucketVWTable(GenericObjectVector dataVector,
                                  ContainerColumn[] containerCols,
                                  String title,
                                  String columnHeading,
                                  boolean requiredList)
    {
        super(dataVector, containerCols, title, columnHeading, requiredList);
    }  

    public void setWhiteSpacePopup(CommonPopupMenu popup) {
        whiteSpacePopup = popup;
        // The adapter is built for the enclosing JFrame, which getFrame finds by walking up the
        // parents; if the table is not yet inside a JFrame, the adapter gets null.
        popupAdapter = new ObjectDataContainerPopupAdapter(getFrame());
        popupAdapter.setWhiteSpacePopupGenerator(this);
        ((CommonContainer)getContainer()).
             addMouseListenerToContainer(popupAdapter);
    }

    public CommonPopupMenu getPopup(MouseEvent me) {
        // The same popup is returned for every mouse event; it stays null until setWhiteSpacePopup
        // has been called.
        return whiteSpacePopup;
    }

    // ObjectCreationListener
    public void objectCreated(ObjectCreationEvent oce) {
        // Each created object gets custom value 1 and is added on its own, wrapped in a
        // one-element Vector.
        VWObject o = (VWObject)oce.getObjectCreated();
        o.setCustom(1);
        Vector vec = new Vector();
        vec.addElement(o);
        addItems(vec, true);
    }

    private JFrame getFrame() {
        Component c = this;
        while (c != null && !( c instanceof JFrame ) )
            c = c.getParent();
        return (JFrame) c;
    }

    public void addPanelListener(SloshBucketPanelListener panel) {
        super.addPanelListener(panel);
        // E.g. a table passed as the right panel of a SloshBucket2ButtonsPanel sets required to
        // true; as its left panel, false. Any other listener type leaves the flag unchanged.
        if (panel instanceof SloshBucket2ButtonsPanel)
            ((CommonContainer)getContainer()).
                setRequired(
                    ((SloshBucket2ButtonsPanel)panel).getRightPanel()==this);
        else if (panel instanceof SloshBucket4ButtonsPanel)
            ((CommonContainer)getContainer()).
                setRequired(
                    ((SloshBucket4ButtonsPanel)panel).getRightPanel()==this);
    }

    public void shutdown() {
        if (popupAdapter != null) {
            ((CommonContainer)getContainer()).
                removeMouseListenerFromContainer(popupAdapter);
            popupAdapter = null;
        }

        // Detach the popup's menu items before dropping it
        if(whiteSpacePopup != null){
            MenuElement[] menuItems = whiteSpacePopup.getSubElements();
            if (menuItems != null) {
                for (int i=0; i<menuItems.length; i++) {
                    whiteSpacePopup.remove((java.awt.Component)menuItems[i]);
                }
            }
            whiteSpacePopup = null;
        }

        // The superclass shutdown runs last, after this table's own listener and menu items have
        // been released.
        super.shutdown();
    }
}

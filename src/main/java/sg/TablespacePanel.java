/*
 * Lets the user choose SMS or DMS space management for one tablespace and edit its containers, and
 * keeps the owning notebook page's completion flag in step with that choice. The constructor
 * builds the radio buttons and their descriptions, then creates a ContainersPanel whose extent
 * size depends on which kind of notebook page was passed in. The panel then listens in two ways:
 * radio-button selections arrive through itemStateChanged, and container edits arrive through
 * update as an Observer of the ContainersPanel. Both paths reload the grid and apply one rule: SMS
 * is always complete, while DMS is complete only when the DMS container vector holds at least one
 * entry.
 */
package sg;

import com.ibm.db2.tools.common.MultiLineEvent;
import com.ibm.db2.tools.common.MultiLineLabel;
import com.ibm.db2.tools.common.MultiLineListener;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import common.GenericObjectVector;
import common.HotKeyFrame;

import calbefen.ContainersPanel;
import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class TablespacePanel extends JPanel implements ItemListener, Observer, MultiLineListener {
    ButtonGroup tableSpaceTypeGroup;
    JRadioButton sms;
    JRadioButton dms;
    ContainersPanel userContainers;
    DatabaseNewSg sgRef;
    MultiLineLabel spaceManagement;  

    /**
     * Public Constructor to this panel
     */ 
    public TablespacePanel(DatabaseNewSg sgRef, SgNotebookPage nbPage) {
        this.sgRef = sgRef;
        // The page is kept so the listeners below can report completion back to it.
        this.nbPage = nbPage;

        this.tableSpaceTypeGroup = new ButtonGroup();
        // SMS starts selected, so a new panel counts as complete without any containers.
        tableSpaceTypeGroup.add(sms = new JRadioButton(SgStringPool.get(103), true));
        tableSpaceTypeGroup.add(dms = new JRadioButton(SgStringPool.get(104), false));
        sms.setMnemonic(SgStringPool.getMnemonicCode(103));
        dms.setMnemonic(SgStringPool.getMnemonicCode(104));

        // Create the panel that will hold the radio buttons 
        Container radioPanel = new JPanel();
        radioPanel.setLayout(new BoxLayout (radioPanel, BoxLayout.Y_AXIS));

        // Create the Section Header
        spaceManagement = new MultiLineLabel(SgStringPool.get(102));
        spaceManagement.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        radioPanel.add(spaceManagement);
        // Links in the header text are routed to linkStateChanged.
        spaceManagement.addMultiLineListener(this);        

        radioPanel.add(Box.createRigidArea(new Dimension(0, 10)));

        sms.setAlignmentX(JRadioButton.LEFT_ALIGNMENT);
        radioPanel.add(sms);
        radioPanel.add(Box.createRigidArea(new Dimension(0, 1)));

        // Panel holding the SMS padding and description label
        JPanel smsPanel = new JPanel();
        smsPanel.setLayout(new BoxLayout(smsPanel, BoxLayout.X_AXIS));
        smsPanel.add(Box.createRigidArea(new Dimension(20, 0)));

        MultiLineLabel smsDesc = new MultiLineLabel(SgStringPool.get(105) + " " + SgStringPool.get(106));
        smsDesc.setForcedWidth(350);
        smsDesc.setAlignmentX(MultiLineLabel.LEFT_ALIGNMENT);
        smsPanel.add(smsDesc);
        smsPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        radioPanel.add(smsPanel);

        radioPanel.add(Box.createRigidArea(new Dimension(0, 10)));

        dms.setAlignmentX(JRadioButton.LEFT_ALIGNMENT);
        radioPanel.add(dms);
        radioPanel.add(Box.createRigidArea(new Dimension(0, 1)));

        // Panel holding the DMS padding, and description label
        JPanel dmsPanel = new JPanel();
        dmsPanel.setLayout(new BoxLayout(dmsPanel, BoxLayout.X_AXIS));
        dmsPanel.add(Box.createRigidArea(new Dimension(20, 0)));

        MultiLineLabel dmsLabel = new MultiLineLabel(SgStringPool.get(105));
        dmsLabel.setAlignmentX(MultiLineLabel.LEFT_ALIGNMENT);
        dmsLabel.setForcedWidth(350);
        dmsPanel.add(dmsLabel);
        dmsPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        radioPanel.add(dmsPanel);

        radioPanel.add(Box.createRigidArea(new Dimension(0, 10)));

        // Listeners are added only after the buttons' initial state is set in the constructor, so
        // the initial SMS selection fires no completion update.
        sms.addItemListener(this);
        dms.addItemListener(this);

        Container northPanel = new JPanel();
        northPanel.setLayout(new BorderLayout());
        northPanel.add(radioPanel, BorderLayout.WEST);
      
        // Ask the SgNotebookPage which page this panel belongs to
        if (nbPage instanceof DatabaseNewSgUserPage) {
            // The extent-size default comes from the constant that matches the page kind: user,
            // catalog or temporary. The sms button is handed to the ContainersPanel as well.
            userContainers = new ContainersPanel(
                    sgRef.database, (HotKeyFrame)sgRef.getParentFrame(), sms, 
                    8, 
                    SgCreateDBData.USER_SQL_DEF_EXTSIZE.intValue());
        }
        else if (nbPage instanceof DatabaseNewSgCatalogPage) {
            userContainers = new ContainersPanel(
                    sgRef.database, (HotKeyFrame)sgRef.getParentFrame(), sms, 
                    8, 
                    SgCreateDBData.CATALOG_SQL_DEF_EXTSIZE.intValue());
        }
        else if (nbPage instanceof DatabaseNewSgTemporaryPage) {
            userContainers = new ContainersPanel(
                    sgRef.database, (HotKeyFrame)sgRef.getParentFrame(), sms, 
                    8, 
                    SgCreateDBData.TEMP_SQL_DEF_EXTSIZE.intValue());
        }

        // Container edits now call update, which recomputes the page's completion.
        userContainers.addObserver(this);

        this.setLayout(new BorderLayout(5, 5));
        this.add(northPanel, BorderLayout.NORTH);
        this.add(userContainers,BorderLayout.CENTER);
    }

  /**
   * Retrieve the currently selected tablespace mode:
   * 0 for SMS, 1 for DMS.
   */ 
  protected int getTablespaceMode() {
    // Any state other than SMS selected maps to 1, because the button group leaves only the two
    // choices.
    int retval; 
      if (sms.isSelected()) { 
        retval = 0; 
      }
      else retval = 1; 
      return retval;
    }

  /**
   * Returns the vector of containers either from the SMS or
   * DMS table that is currently being shown. 
   * 
   * @return A GenericObjectVector of containers
   */ 
  protected GenericObjectVector getContainerVector() {
    // Picks the vector for the mode the user selected. The ContainersPanel holds separate SMS and
    // DMS vectors, so switching modes does not discard either list.
    if (sms.isSelected()) return userContainers.getSmsVector();
      else return userContainers.getDmsVector();
    }

    public void linkStateChanged(MultiLineEvent e){  
      // Only events of type 1000 with the space-management href open the help topic. Other events
      // and other hrefs are ignored.
      if (e.getEventType() == 1000){
        String href = e.getHref();
        if(href.equals("sg_db_space_mgmt"))
          HelpManager.showHelp("crdb_space_mgmt", "");
      }
    }

    SgNotebookPage nbPage;  
    public void itemStateChanged(ItemEvent event) {
        // The button group fires a DESELECTED event for the old button and a SELECTED event for
        // the new one. Only the SELECTED event is handled, so each switch is handled once.
        if (event.getStateChange() == ItemEvent.SELECTED) {
            if (event.getSource() == sms) {
                nbPage.setPageComplete(true);
                this.userContainers.setRequired(false);
            }
            else if (event.getSource() == dms) {
                // Switching to DMS with no DMS containers marks the page incomplete, for example
                // when the DMS vector has size 0. With one or more containers it stays complete.
                if (this.userContainers.getDmsVector().size() > 0)
                    nbPage.setPageComplete(true);
                else 
                    nbPage.setPageComplete(false);

                this.userContainers.setRequired(true);
            }

            // The grid reloads so it shows the vector for the newly selected mode.
            this.userContainers.gridReload();
        }
    }

    public void update(Observable containersPanel, Object containerVector) {
        // The grid reloads before the completion check, so the table matches the vector that was
        // just checked.
        this.userContainers.gridReload();
        
        if (this.getTablespaceMode() == 0) {
            nbPage.setPageComplete(true);
            return;
        }

        // In DMS mode, deleting the last container makes this size 0 and marks the page
        // incomplete. Adding one marks it complete again.
        if (this.userContainers.getDmsVector().size() > 0) 
            nbPage.setPageComplete(true);
        else 
            nbPage.setPageComplete(false);
    }

   /**
    * Drops the panel's references to its widgets and owners, then runs the superclass finalizer.
    * Any Throwable it raises is ignored.
    */
   public void finalize() {
    this.tableSpaceTypeGroup = null;
    this.sms = null;
    this.dms = null;
    this.userContainers = null;
    this.sgRef = null;
    this.nbPage = null;
    try {
      super.finalize();
    } catch (Throwable t) {
    }
  }
}

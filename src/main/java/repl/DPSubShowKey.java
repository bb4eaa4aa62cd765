/*
 * Shows a dialog listing the names of one subscription member's source indexes, with OK, Cancel
 * and Help buttons. The constructor stores the parent dialog and the member, then calls run. run
 * builds the form, packs it, fills the list from the member's definition and shows the window. OK
 * and Cancel both just dispose the dialog, so nothing selected in the list is ever read back.
 */
package repl;

import com.ibm.db2.tools.common.CommonTrace;

import common.ListBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import navigator.NavStringPool;
import navigator.NavTrace;

public class DPSubShowKey extends com.ibm.db2.tools.common.CommonDialog
{
   private DPSubAdvancedDialog iParent;
   private DPSubMember         iRSMembr;

   private JLabel              iKeyLabel;            

   private ListBox              iKeyList;               

   private JButton             iButtonOK;
   private JButton             iButtonCancel;
   private JButton             iButtonHelp;



   // Finalize
   public void finalize()
   {
      // Drops the references to the parent, the member and the widgets before the superclass
      // finalizer runs; anything that finalizer throws is swallowed.
      iParent       = null;
      iRSMembr      = null;
      iKeyLabel     = null;
      iKeyList      = null;
      iButtonOK     = null;
      iButtonCancel = null;
      iButtonHelp   = null;
      try
      {
         super.finalize();
      }
      catch (Throwable t)
      {
      }
   }
   
   // Main dialog
   public DPSubShowKey(
      DPSubAdvancedDialog inParent,
      DPSubMember            inRSMembr)
   {
      // The dialog's owner is the parent dialog's frame, and its title is entry 64 of the
      // replication string pool.
      super(
         inParent.getParentFrame(),
         ReplStringPool.get(64),
         true, 
         0L);

      this.setHelp("redw07", "");
      iParent  = inParent;
      iRSMembr = inRSMembr;

      // The dialog is built and shown during construction, so iParent and iRSMembr must be
      // assigned before this call, because initialize reads iRSMembr.
      this.run();
   }

   // Entry point
   public void run()
   {
      // Lay out the form
      makeLayout();
      // pack runs before initialize, so the window is sized before the list is filled.
      this.pack();
      this.initialize();
      this.setVisible(true);
   }
   
   // Create all components
   void makeLayout()
   {
      JPanel lowerPanel = this.getPanel();
      // makeMainPanel must run before the listeners are attached below, because it creates the
      // three buttons and their fields are null until then.
      makeMainPanel(lowerPanel);
      this.setClient(lowerPanel);
      // The dialog registers itself as window listener, which is how windowClosing below receives
      // close events.
      this.addWindowListener(this);

      // Add Listeners
      iButtonOK.addActionListener(this);
      iButtonCancel.addActionListener(this);
      iButtonHelp.addActionListener(this);
   }

   // Create the key list and the buttons
   private void makeMainPanel(JPanel advancedPanel)
   {
      // Builds one column of three rows: the label in row 0, then the list in row 1, which takes
      // all extra height (weighty 100), then the button panel in row 2, pinned to the bottom-right
      // corner.
      GridBagLayout advancedLayout = new GridBagLayout();
      advancedPanel.setLayout(advancedLayout);

      // ===================
      // Key list
      // ===================
      String lab = ReplStringPool.get(43);
      iKeyLabel           = new JLabel(lab);
      GridBagConstraints c = new GridBagConstraints();
      c.gridx              = 0;
      c.gridy              = 0;
      c.gridwidth          = 1;
      c.gridheight         = 1;
      c.weightx            = 100;
      c.weighty            = 0.0;
      c.anchor             = GridBagConstraints.WEST;
      c.fill               = GridBagConstraints.NONE;
      c.insets             = new Insets(0, 10, 0, 0);
      advancedLayout.setConstraints(iKeyLabel, c);
      advancedPanel.add(iKeyLabel);

      // ListBox
      iKeyList = new ListBox();
      c = new GridBagConstraints();
      c.gridx       = 0;
      c.gridy       = 1;
      c.gridwidth   = 1;
      c.gridheight  = 1;
      c.weightx     = 100.0;
      c.weighty     = 100.0;
      c.anchor      = GridBagConstraints.WEST;
      c.fill        = GridBagConstraints.BOTH;
      c.insets      = new Insets( 0, 10, 10, 10);
      advancedLayout.setConstraints(iKeyList, c);
      advancedPanel.add(iKeyList);

      // ===================
      // Buttons
      // ===================
      // Button panel
      JPanel buttonPanel = this.getPanel();
      // One row of three equal-width cells with a 10-pixel horizontal gap keeps the OK, Cancel and
      // Help buttons the same size.
      buttonPanel.setLayout(new GridLayout(1, 3, 10, 5));
      iButtonOK = new JButton(NavStringPool.get(366));
      buttonPanel.add(iButtonOK);
      iButtonCancel = new JButton(NavStringPool.get(69));
      buttonPanel.add(iButtonCancel);
      iButtonHelp = new JButton(NavStringPool.get(66));
      buttonPanel.add(iButtonHelp);
      c = new GridBagConstraints();
      c.gridx = 0;
      c.gridy = 2;
      c.gridwidth    = 1;
      c.gridheight   = 1;
      c.weightx      = 0.0;
      c.weighty      = 0.0;
      c.anchor       = GridBagConstraints.SOUTHEAST;
      c.fill         = GridBagConstraints.NONE;
      c.insets       = new Insets(0, 0, 15, 10);
      advancedLayout.setConstraints(buttonPanel, c);
      advancedPanel.add(buttonPanel);
   }
   
   // Called from run() to do the initial setup
   private void initialize()
   {
      // Fill the key list with the source index names
      Vector idxList = iRSMembr.getMemberDef().getSourceIndexList();
      // Each element is cast to DPIndex and only its name is shown; an empty index list leaves the
      // list box empty.
      for (int i=0; i<idxList.size(); i++)
      {
         DPIndex index = (DPIndex)idxList.elementAt(i);
         iKeyList.addItem( index.getName());
      }
   }


   // Action performed
   public void actionPerformed(ActionEvent inEvent)
   {
      CommonTrace trc = new NavTrace(this, "actionPerformed");

      // OK and Cancel behave the same, since neither reads the list selection.
      if (inEvent.getSource() == iButtonOK)
         this.dispose();
      else if(inEvent.getSource() == iButtonCancel)
         this.dispose();
      else if(inEvent.getSource() == iButtonHelp)
         this.showHelp();

      // The superclass handler runs for every event, after the local handling.
      super.actionPerformed(inEvent);
      // Closes the trace entry opened at the top of the method.
      trc.x();
   }


   // Window closing should do the same thing as cancelling dialog
   public void windowClosing(WindowEvent wev)
   {
      CommonTrace trc = new NavTrace(this, "windowClosing");
      // The superclass handles the close first; the dialog is then hidden and disposed, as on
      // Cancel.
      super.windowClosing(wev);
      this.setVisible(false);
      this.dispose();
      trc.x();
   }

} // End of class DPSubShowKey

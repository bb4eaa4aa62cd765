/*
 * Settings page holding three colour combo boxes tied to colour setting indices 12, 13 and 14. The
 * constructor fills the boxes from the stored profile values. It then registers the page as an
 * item listener on each box. makeLayout builds a label column beside a combo column. apply writes
 * the current selections back to the page's settings object. useDefaultSettings reselects each box
 * from that object's defaults.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import navigator.NavTrace;

class VEAccessPlanUpdateStgPage extends VEPage
{
   /**
    * The boxes pair with indices 12, 13 and 14 in this order in apply, useProfileSettings and
    * useDefaultSettings, so the three methods must agree.
    */
   private VEColorComboBox deleteCB = new VEColorComboBox();
   private VEColorComboBox insertCB = new VEColorComboBox();
   private VEColorComboBox updateCB = new VEColorComboBox();

public synchronized void finalize()
{
   CommonTrace trc = new NavTrace(this, "finalize()");
   deleteCB = insertCB = updateCB = null;
   try { super.finalize(); } catch (Throwable e) { }
   trc.x();
}

/**
 * constructor
 */
   public VEAccessPlanUpdateStgPage(VEAccessPlan objx,VEAccessPlanStgDialog dlg)
   {
      super(objx,dlg,"tve40");
      CommonTrace trc = new NavTrace(this, "VEAccessPlanUpdateStgPage");

      // Stored selections are loaded before the item listeners are added, so this initial
      // selection does not notify the page.
      useProfileSettings();

      deleteCB.addItemListener(this);
      insertCB.addItemListener(this);
      updateCB.addItemListener(this);

      trc.x();
   }

   public void makeLayout()
   {
      CommonTrace trc = new NavTrace(this, "makeLayout");
      JPanel stgPanel = new JPanel();
      setPanel(stgPanel);

      Container textPanel = new JPanel();
      Container cbPanel = new JPanel();
 
      // Labels go in the west, the combo boxes in the centre, and a blank label in the east as
      // right-hand spacing.
      stgPanel.setLayout(new BorderLayout(0, 0));
      // Both grids have three rows with the same gaps, so each label stays level with its combo
      // box.
      textPanel.setLayout(new GridLayout(3,1,5,5));
      cbPanel.setLayout(new GridLayout(3,1,5,5));

      stgPanel.add("West", textPanel);
      stgPanel.add("Center", cbPanel);
      stgPanel.add("East", new JLabel(" "));

      textPanel.add(new JLabel(VeStringPool.get(516)));
      textPanel.add(new JLabel(VeStringPool.get(517)));
      textPanel.add(new JLabel(VeStringPool.get(518)));

      cbPanel.add(deleteCB);
      cbPanel.add(insertCB);
      cbPanel.add(updateCB);

      trc.x();
   }

   public void apply()
   {
      CommonTrace trc = new NavTrace(this, "apply");
      // The selected item object is stored directly under each index.
      settings.setColorSetting(12,
         deleteCB.getSelectedItem());
      settings.setColorSetting(13,
         insertCB.getSelectedItem());
      settings.setColorSetting(14,
         updateCB.getSelectedItem());
      trc.x();
   }

   public void useProfileSettings()
   {
      CommonTrace trc = new NavTrace(this, "useProfileSettings");
      // The stored setting is used as a string pool key. The resulting display string is then
      // matched against the combo box entries.
      deleteCB.setSelectedItem(VeStringPool.get(
                VEAccessPlanStgObject.getSetting(12)));
      insertCB.setSelectedItem(VeStringPool.get(
                VEAccessPlanStgObject.getSetting(13)));
      updateCB.setSelectedItem(VeStringPool.get(
                VEAccessPlanStgObject.getSetting(14)));
      trc.x();
   }

   public void useDefaultSettings()
   {
      CommonTrace trc = new NavTrace(this, "useDefaultSettings");
      // Unlike useProfileSettings, this reads the defaults from the page's settings instance
      // rather than the static stored values.
      deleteCB.setSelectedItem(VeStringPool.get(settings.
               getDefaultSetting(12)));
      insertCB.setSelectedItem(VeStringPool.get(settings.
               getDefaultSetting(13)));
      updateCB.setSelectedItem(VeStringPool.get(settings.
               getDefaultSetting(14)));
      trc.x();
   }
}

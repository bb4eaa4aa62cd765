package zallatec;

import com.ibm.db2.tools.common.SloshBucketPanel;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.JTextComponent;

/**
 * Step parameters panel, which tracks which components should be read only
 * and which shouldn't.
 */

public class VWStepParametersPanel extends JPanel {

   /**
    * Both lists start empty, so until callers fill them mode 2 changes nothing and mode 4 affects
    * the whole tree.
    */
   public VWStepParametersPanel() {
      readOnlyInTest = new Vector();
      neverReadOnly = new Vector();
   }

   /**
    * A step that is not testable is fully disabled whatever the mode, ignoring both lists and the
    * JLabel exemption.
    */
   public void makeComponentsReflectMode(int mode, boolean stepTestable) {
      if (stepTestable)
         makeComponentsReflectMode(mode, this, readOnlyInTest,  neverReadOnly);
      else disableAll(this);
   }

   /**
    * Mode 2 restricts only the listed components; mode 4 restricts the whole tree except
    * neverReadOnly entries and their descendants. Any other mode changes nothing, and nothing in
    * this class re-enables a component.
    */
   public static void makeComponentsReflectMode(int mode,
                                                Container panel,
                                                Vector   readOnlyInTest,
                                                Vector   neverReadOnly)
   { if (mode == 2) makeReadOnly(readOnlyInTest);
     else
     if (mode == 4) makeAllReadOnly(panel, neverReadOnly);
   }

   public static void makeComponentsReflectMode(int mode, Container layoutPanel, Vector readOnlyInTest)
   { makeComponentsReflectMode(mode, layoutPanel, readOnlyInTest, new Vector());
   }

   public static void makeAllReadOnly(Component panel) {
      makeAllReadOnly(panel, new Vector());
   }

   /**
    * A component in neverReadOnly is skipped together with its whole subtree. A SloshBucketPanel
    * is treated as a leaf: it is restricted itself, but its children are not visited. Each
    * container is restricted after its children.
    */
   public static void makeAllReadOnly(Component panel, Vector neverReadOnly) {

      if (neverReadOnly.contains(panel)) return;

      // If the component is a Container, make all of the subcomponents
      // of the panel read only.

      // But, if subcomponent is a bucket panel, dont descend into it. Just set
      // the bucket panel itself to read only.

      if ((panel instanceof Container) && !(panel instanceof SloshBucketPanel)) {

         Component subs[] = ((Container)panel).getComponents();

         for (int i=subs.length;--i>=0;)
            makeAllReadOnly(subs[i], neverReadOnly);
      }

      makeReadOnly(panel);
   }

   /**
    * Every element must be a Component, or the cast throws ClassCastException.
    */
   public static void makeReadOnly(Vector readOnlyThese) {

      Component makeReadOnly;

      for (int i=readOnlyThese.size();--i>=0;) {

         makeReadOnly = (Component) readOnlyThese.elementAt(i);

         makeReadOnly(makeReadOnly);
      }
   }

   /**
    * Depending on the type of component, make it read-only
    */

   public static void makeReadOnly(Component j) {

      /* If this is a JTextComponent, then make it read only.
       */

      if (j instanceof JTextComponent)
         ((JTextComponent) j).setEditable(false);

      else if (!(j instanceof JLabel)) // JLabels are left unchanged.
         j.setEnabled(false);
   }

   /**
    * Unlike makeAllReadOnly, this disables JLabels and text components too, descends into
    * SloshBucketPanel, and honours no exclusion list.
    */
   public static void disableAll(Component panel) {

      if (panel instanceof Container) {
                                               // Make all of the subcomponents of
                                               // the panel grey (disabled).

         Component subs[] = ((Container) panel).getComponents();

         for (int i=subs.length;--i>=0;) disableAll(subs[i]);
      }

      panel.setEnabled(false);
   }

   /**
    * Components made read only in test mode, and components never made read only.
    */

   protected Vector readOnlyInTest, neverReadOnly;
}

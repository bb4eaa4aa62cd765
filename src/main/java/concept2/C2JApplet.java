/*
 * Provides a Swing applet that takes its applet context, code base, document base, parameters and
 * active state from an attached base applet rather than from its own stub. C2BaseApplet creates
 * one shared instance, attaches itself with setBaseApplet, and forwards its own init, start and
 * stop to it. Until a base applet is attached, these getters return null, or false for isActive.
 */
package concept2;

import java.applet.Applet;
import java.applet.AppletContext;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class C2JApplet extends JApplet {

   private Applet m_baseApplet;
   protected void setBaseApplet(Applet a) {
      m_baseApplet = a;
   }
   protected Applet getBaseApplet() {
      return m_baseApplet;
   }

   public C2JApplet() {
      super();
      JRootPane rootPane = this.getRootPane();
      // Swing reads this root pane property to skip its check for access to the system event
      // queue.
      rootPane.putClientProperty("defeatSystemEventQueueCheck", Boolean.TRUE);
   }

   public void init() {
      super.init();
      // If the Windows look and feel cannot be loaded or is unsupported, the basic one is tried
      // instead. If that also fails, the error is dropped and the current look and feel stays.
      try {
         UIManager.setLookAndFeel(
            "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
          // Reapplies UI delegates to components that already exist so they show the new look and
          // feel.
          SwingUtilities.updateComponentTreeUI(this);
      }
      catch (Exception e) {
         try {
            UIManager.setLookAndFeel(
               "javax.swing.plaf.basic.BasicLookAndFeel");
            SwingUtilities.updateComponentTreeUI(this);
         }
         catch (Exception e2) {
         }
      }
   }

   // get the applet context of base applet
   public AppletContext getAppletContext() {
      AppletContext ac = null;
      if (getBaseApplet() != null)
         ac = getBaseApplet().getAppletContext();
      return (ac);
   }
   
   // get the code base of base applet
   public URL getCodeBase() {
      URL cb = null;
      if (getBaseApplet() != null)
         cb = getBaseApplet().getCodeBase();
      return (cb);
   }
   // get the document base of base applet
   public URL getDocumentBase() {
      URL db = null;
      if (getBaseApplet() != null)
         db = getBaseApplet().getDocumentBase();
      return (db);
   }

   // get the parameter of base applet
   public String getParameter(String name) {
      // Parameters come from the page tag of the attached base applet, the same source
      // C2BaseApplet.init reads.
      String p = null;
      if (getBaseApplet() != null)
         p = getBaseApplet().getParameter(name);
      return (p);
   }

   // get the active state of base applet
   public boolean isActive() {
      boolean ia = false;
      if (getBaseApplet() != null)
         ia = getBaseApplet().isActive();
      return (ia);
   }

} // class C2JApplet

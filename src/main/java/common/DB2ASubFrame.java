/*
 * Makes a tool window that enrolls itself in the NavigatorRegistry when it is built and leaves it
 * when it is disposed. The registered flag records whether register accepted the window, so only
 * an accepted window is taken out again.
 */
package common;

import com.ibm.db2.tools.common.CommonTrace;

import javax.swing.JFrame;

import navigator.NavigatorRegistry;

/**
 * A tool window opened from the Control Center (Journal, Script Center, Tools Settings, the
 * satellite and warehouse centers). It registers with the NavigatorRegistry, which closes it
 * with the other tools and shuts all tools down when the last one is closed; when the registry
 * drops it (dispose) it is unregistered.
 */
public class DB2ASubFrame extends HotKeyFrame
{
  private boolean registered = false;

  public DB2ASubFrame(String helpName, String helpIndex)
  {
    this(null, helpName, helpIndex);
  }

  /**
   * @param controlCenter the frame the tool was opened from, or null
   * @param helpName id of the tool's help topic
   * @param helpIndex help file or index of the topic
   */
  public DB2ASubFrame(JFrame controlCenter, String helpName, String helpIndex)
  {
    super(" ", helpName, helpIndex, null, controlCenter);
    CommonTrace trace = CommonTrace.create(this, "DB2ASubFrame()");
    NavigatorRegistry registry = NavigatorRegistry.getSingleInstance();
    // Without a registry instance the window runs unregistered, and dispose then skips the
    // registry.
    if (registry != null)
    {
      registered = registry.register(this);
    }
    CommonTrace.exit(trace);
  }

  /**
   * Whether the tool is in the NavigatorRegistry.
   */
  public boolean isRegistered()
  {
    return registered;
  }

  /**
   * Also takes the tool out of the registry.
   */
  public void dispose()
  {
    // The window is released first; the registry is told afterwards.
    super.dispose();
    if (registered)
    {
      // Cleared before unregistering, so a second dispose does not unregister again.
      registered = false;
      NavigatorRegistry registry = NavigatorRegistry.getSingleInstance();
      if (registry != null)
      {
        registry.unregister(this);
      }
    }
  }
}

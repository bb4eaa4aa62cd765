/*
 * Common base for SmartGuide dialogs, adding a shared keymap change, font setup and guarded
 * disposal. Constructors without a frame use tool 0 from the navigator registry as parent, and all
 * constructors lead into the four-argument one. Closing the window and finalizing both go through
 * shutdown, which calls dispose. A synchronized flag in dispose lets the superclass dispose run
 * only on the first call.
 */
package sg;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.smartguide.SmartGuide;
import com.ibm.db2.tools.common.smartguide.SmartGuideManager;
import com.ibm.db2.tools.common.uamanager.UAWindowAdapter;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

import navigator.NavigatorRegistry;

/**  The abstract base SmartGuide.
 */
public abstract class SgSmartGuide extends SmartGuide
{
  // Just a convenience for common spacing across SmartGuide UIs
  public static final int HORIZONTAL_SPACING = 5;
  public static final int VERTICAL_SPACING   = 5;
	static {
		// Remove the Enter binding from the shared text field keymap.
		JTextComponent text = new JTextField();
		// Runs once when the class loads; removing the binding from this keymap affects every text
		// component sharing it, not just this temporary field.
		KeyStroke enterStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);	
		Keymap kmap = text.getKeymap(); 
		kmap.removeKeyStrokeBinding(enterStroke);	
	}

  public
  SgSmartGuide(JFrame parent, String title, boolean isModal, boolean addLaunchpadListener)
  {
    // The third superclass argument is always false here, while isModal is passed through.
    super(parent, title, false, isModal);
    AppearanceManager.updateFont(this);
    SmartGuideManager.getManager();
    // The three-argument constructor passes true, so every constructor except a direct call with
    // false adds the adapter.
    if (addLaunchpadListener)
      addWindowListener(new UAWindowAdapter());
  }

  public
  SgSmartGuide(JFrame parent, String title, boolean isModal)
  {
    this(parent, title, isModal, true);
  }

  public
  SgSmartGuide(JFrame parent, String title)
  {
    this(parent, title, false);
  }

  public
  SgSmartGuide(String title, boolean isModal)
  {
    // The parent is the registry's tool 0 cast to JFrame; a tool of another type there throws
    // ClassCastException.
    this((JFrame)NavigatorRegistry.getSingleInstance().getTool(0),
         title,
         isModal);
  }

  public
  SgSmartGuide(String title)
  {
    this((JFrame)NavigatorRegistry.getSingleInstance().getTool(0),
         title);
  }

  public void
  windowClosing(WindowEvent e)
  {
    CommonTrace tracer = new CommonTrace(this, "windowClosing");
    shutdown();
    CommonTrace.exit(tracer, 0);
  }

  protected void 
  shutdown()
  {
    // dispose of this window and free system resources.
    dispose();
    // Runs after dispose, which skips the superclass dispose on a repeat call, but the window is
    // still hidden here.
    setVisible(false);
  }
  
  private boolean disposed = false; 
  
  private synchronized boolean isDisposed() {
  	return disposed;
  }
  private synchronized void setDisposed(boolean newdis) {
  	disposed = newdis;
  }
  
  /**
  	 * Dispatches a mouse-exited event to this window before disposing it;
  	 * repeated calls do not dispose again.
  	 */
  	public void dispose() {
  		CommonTrace ct = new CommonTrace(this, "dispose()");
  		
		
  		long now = System.currentTimeMillis();
  		// A mouse-exited event at (0,0) is sent on every call, including suppressed repeats.
  		MouseEvent me = new MouseEvent(this, MouseEvent.MOUSE_EXITED, now, 0, 0, 0, 0, false);
  		dispatchEvent(me);

  		boolean ignore = false;
  		
  		// The first call sets the flag and disposes; later calls only record the suppression for
  		// the trace.
  		if( !isDisposed() ) {
  			setDisposed(true);
  			super.dispose();
  		} else  {
  			setDisposed(true);
  			ignore = true;
  		}
  			
  		CommonTrace.exit(ct, "Dispose supressed=" + ignore);
  }
  
  /**
   * make sure the smartguide is shut down before
   * this object is finalized.
   */
  public void finalize()
  {
      // shutdown already calls dispose, so the second dispose below is always suppressed by the
      // flag.
      shutdown();
      dispose();
      try {
          super.finalize();
      }
      catch(Throwable t) {
          ;
      }
  }
}

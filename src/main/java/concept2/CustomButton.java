package concept2;

import com.ibm.db2.tools.common.CCEnvironment;

import java.applet.Applet;
import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * The CustomButton class is used to create image buttons for scrolling
 * "toolbars" on list windows.
 *
 */
public class CustomButton extends Component implements MouseListener {

  /** Indicates that the custom button is the TOP button on a scrolling toolbar */
  public static final int TOP_BUTTON = 0;
  /** Indicates that the custom button is the UP button on a scrolling toolbar */
  public static final int UP_BUTTON = 1;
  /** Indicates that the custom button is the DOWN button on a scrolling toolbar */
  public static final int DOWN_BUTTON = 2;
  /** Indicates that the custom button is the BOTTOM button on a scrolling toolbar */
  public static final int BOTTOM_BUTTON = 3;
  /** Indicates that the custom button is the REFRESH button on a scrolling toolbar */
  public static final int REFRESH_BUTTON = 6;

  /** Label for TOP button on a scrolling toolbar */
  public static final String TOPBTN_LABEL = "TOP";
  /** Label for UP button on a scrolling toolbar */
  public static final String UPBTN_LABEL = "UP";
  /** Label for DOWN button on a scrolling toolbar */
  public static final String DOWNBTN_LABEL = "DOWN";
  /** Label for BOTTOM button on a scrolling toolbar */
  public static final String BOTTOMBTN_LABEL = "BOTTOM";
  /** Label for REFRESH button on a scrolling toolbar */
  public static final String REFRESHBTN_LABEL = "REFRESH";

  /**Indicates the state of the CustomButton is ACTIVE.*/
  public static final int ACTIVE = 0;
  /**Indicates the state of the CustomButton is DISABLED.*/
  public static final int DISABLED = 1;
  /** Number of the two allowable states of the button*/
  public static final int NUM_STATES = 2;

  /** Image paths for the toolbar buttons, in active (ON) and disabled (OFF) state. */
  public static final String kNO_IMAGE = "";
  /**
   * These paths are relative. With an applet they resolve against its code base; otherwise Toolkit
   * treats them as file names.
   */
  public static final String kTOPBTN_IMAGE_ON = "c2/images/list/tp10.gif";
  public static final String kTOPBTN_IMAGE_OFF = "c2/images/list/tnop10.gif";
  public static final String kUPBTN_IMAGE_ON = "c2/images/list/tprev.gif";
  public static final String kUPBTN_IMAGE_OFF = "c2/images/list/tnoprev.gif";
  public static final String kDOWNBTN_IMAGE_ON = "c2/images/list/tnext.gif";
  public static final String kDOWNBTN_IMAGE_OFF = "c2/images/list/tnonext.gif";
  public static final String kBOTTOMBTN_IMAGE_ON = "c2/images/list/tn10.gif";
  public static final String kBOTTOMBTN_IMAGE_OFF = "c2/images/list/tnon10.gif";
  public static final String kREFRESHBTN_IMAGE_ON = "c2/images/list/transrefresh.gif";
  /**
   * Both states use the same image, so a disabled refresh button looks the same as an active one.
   */
  public static final String kREFRESHBTN_IMAGE_OFF = "c2/images/list/transrefresh.gif";

  /** Pixmaps used to draw the custom button, one per state */
  protected Image[] m_image;

  /** State of the custom button (ACTIVE or DISABLED) */
  protected int m_buttonState;
  /**
   * When no action command is set, m_label is used as the command.
   */
  protected String m_label;
  protected String m_actionCommand;
  
  /**
   * Transient, so a deserialized button has no listeners until they are added again.
   */
  protected transient ActionListener m_actionListener;

  /** Size of the custom button */
  protected Dimension m_size = new Dimension(15, 15);

  //////////////////////////////////////////////////////////////////////////////

  CustomButton() {
  }

  /**
   * This constructor will set the custom button's image and label.
   *
   * @param buttonType Type of button to be instantiated (i.e. TOP_BUTTON, UP_BUTTON...)
   * @param buttonState State of the button (i.e. ACTIVE, DISABLED...)
   *
   * @exception IOException if the button type or state is invalid
   */
  CustomButton(int buttonType, int buttonState) throws IOException {

    // The state is checked here because it later indexes m_image. IOException also signals bad
    // arguments.
    if (buttonState < 0 || buttonState >= NUM_STATES) {
      throw new IOException("Invalid custom button state");
    }

    setButtonState(buttonState);

    String activePixmapName = null;
    String disabledPixmapName = null;

    // Get image to be used for button
    switch (buttonType) {
      case TOP_BUTTON:
        activePixmapName = kTOPBTN_IMAGE_ON;
        disabledPixmapName = kTOPBTN_IMAGE_OFF;
        m_label = TOPBTN_LABEL;
        break;

      case UP_BUTTON:
        activePixmapName = kUPBTN_IMAGE_ON;
        disabledPixmapName = kUPBTN_IMAGE_OFF;
        m_label = UPBTN_LABEL;
        break;

      case DOWN_BUTTON:
        activePixmapName = kDOWNBTN_IMAGE_ON;
        disabledPixmapName = kDOWNBTN_IMAGE_OFF;
        m_label = DOWNBTN_LABEL;
        break;

      case BOTTOM_BUTTON:
        activePixmapName = kBOTTOMBTN_IMAGE_ON;
        disabledPixmapName = kBOTTOMBTN_IMAGE_OFF;
        m_label = BOTTOMBTN_LABEL;
        break;

      case REFRESH_BUTTON:
        activePixmapName = kREFRESHBTN_IMAGE_ON;
        disabledPixmapName = kREFRESHBTN_IMAGE_OFF;
        m_label = REFRESHBTN_LABEL;
        break;

      default:
        throw new IOException("Invalid custom button type");
    }

    m_image = new Image[NUM_STATES];

    Applet applet = CCEnvironment.getApplet();

    // Toolkit loads the image asynchronously. A missing file gives an image that never completes,
    // not an exception.
    if (applet == null) {
      m_image[ACTIVE] = getToolkit().getImage(activePixmapName);
      m_image[DISABLED] = getToolkit().getImage(disabledPixmapName);
    }
    else {
      try {
        m_image[ACTIVE] = applet.getImage(applet.getCodeBase(),
                                          activePixmapName);

        m_image[DISABLED] = applet.getImage(applet.getCodeBase(),
                                            disabledPixmapName);

      } catch (Exception apple) {
        // The fallback joins the code-base URL and the path as strings. If this also fails, the
        // entries stay null and paint draws nothing.
        try {
          ImageIcon imageIcon;

          imageIcon = new ImageIcon(new URL(applet.getCodeBase() +
                                            activePixmapName));

          m_image[ACTIVE] = imageIcon.getImage();
          imageIcon = new ImageIcon(new URL(applet.getCodeBase() +
                                            disabledPixmapName));

          m_image[DISABLED] = imageIcon.getImage();
        } catch (Exception orange) {
          // Could not get pixmaps
        }
      }
    }

    // set the Mouse Listener to listen to the this button
    addMouseListener(this);

  }

  /**
   * Paints the button with either an enabled or a "greyed out"
   * (DISABLED) image.
   * @param g Graphics object for painting the button
   */
  public void paint(Graphics g) {
    super.paint(g);
    // This needs m_image, which the no-argument constructor leaves null. It also needs a state of
    // 0 or 1, which setButtonState does not check.
    Image image = m_image[m_buttonState];

    if (image != null) {
      Dimension itsSize = getSize();
      // These return -1 until the image has loaded. Passing this as the observer repaints the
      // button once the data arrives.
      int itsHeight = image.getHeight(this);
      int itsWidth = image.getWidth(this);
      // The image is centered. An image larger than the button gets negative offsets and is
      // clipped.
      g.drawImage(image, (itsSize.width - itsWidth) / 2,
                  (itsSize.height - itsHeight) / 2, this);
    }
  }

  /**
   * Gets the state of the button (eg: enabled or disabled).
   *
   * @return the button state
   */
  public int getButtonState() {
    return m_buttonState;
  }

  /**
   * Sets the button state to either ACTIVE or DISABLED.
   *
   * @param buttonState Active or disabled state
   */
  public void setButtonState(int buttonState) {
   // There is no range check here, unlike the constructor.
   m_buttonState = buttonState;
  }

  /**
	 * Sets the command that will be fired by the button. 
	 */
	public void setActionCommand(String actionCommand) {
		this.m_actionCommand = actionCommand;
	}
	
	/**
	 * Returns the command string that will be sent by the button.
	 */
	public String getActionCommand() {
		if (m_actionCommand == null) {
			return m_label;
		}
		else {
			return m_actionCommand;
		}
	}
	
  /**
	 * Adds an ActionEvent listener to listen to this button
	 */
	public synchronized void addActionListener(ActionListener l) {
		// The multicaster accepts a null chain and returns the listener alone.
		m_actionListener = AWTEventMulticaster.add(m_actionListener, l);
	}
	
	/**
	 * Removes an ActionEvent listener from listening to this button
	 */
	public synchronized void removeActionListener(ActionListener l) {
		m_actionListener = AWTEventMulticaster.remove(m_actionListener, l);
	}
  
  /**
	 * Called when a user clicks the mouse button on the button.
	 */
	public void mouseClicked(MouseEvent event) {
		// When the button is disabled, its components will not react
		if (m_buttonState == ACTIVE) {
			// The event goes only to listeners registered through addActionListener.
			processActionEvent(new ActionEvent(
				this, ActionEvent.ACTION_PERFORMED,
				getActionCommand()));
		}
	}
	/** Not used */
	public void mouseEntered(MouseEvent event) {
	}
	/** Not used */
	public void mouseExited(MouseEvent event) {
	}
	/** Not used */
	public void mousePressed(MouseEvent event) {
	}
	/** Not used */
	public void mouseReleased(MouseEvent event) {
	}

  /**
	 * processes the ActionEvent that will be fired when the button is pressed.
	 */
	protected void processActionEvent(ActionEvent anEvent) {
    // There are no listeners until addActionListener is called.
    if (m_actionListener != null) m_actionListener.actionPerformed(anEvent);
  }
  
  /**
   * Returns the size of the custom button
   * @return the minimum size of the button
   */
  public Dimension getMinimumSize() {
    return m_size;
  }

  /**
   * Returns the size of the custom button
   * @return the maximum size of the button
   */
  public Dimension getMaximumSize() {
    return getMinimumSize();
  }
  
  /**
   * Returns the size of the custom button
   * @return the preferred size of the button
   */
  public Dimension getPreferredSize() {
    return getMinimumSize();
  }
}

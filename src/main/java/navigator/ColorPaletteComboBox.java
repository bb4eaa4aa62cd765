/*
 * Builds a combo-box-like color chooser: a read-only text field whose background shows the chosen
 * color, placed beside an arrow button. The button, or F4 pressed while the field has focus,
 * toggles a ColorPalettePopup placed just below. Picking a swatch there calls setSelectedItem,
 * which paints the field and stores the color string in the tool settings under a key chosen by
 * type.
 */
package navigator;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicArrowButton;

/***********************************************************************/
/* ColorPaletteComboBox                                                */
/**********************************************************************/

class ColorPaletteComboBox extends JPanel implements ActionListener, KeyListener {

  /* for the menu type */
  public static int MENU = 0;
  /**
   * Values for type; any other value still shows colors but stores nothing.
   */
  public static int TEXT = 1;

  /* will help me display a single row of text */
  private JTextField textField = new JTextField();

  /* will help me display an arrow button on the side (normal combo row) */
  private BasicArrowButton button = new BasicArrowButton(BasicArrowButton.SOUTH);

  /* my "drop-down" component */
  private ColorPalettePopup popup = new ColorPalettePopup(this);

  private int type = MENU;

  /* the object that persists the user's tool settings */
  private ToolsSettingsObject toolsSettings;

  /*************************/
  /* Constructor                     */
  /*******************************/
  public ColorPaletteComboBox( int type, ToolsSettingsObject toolsSettings) {
    super();

    CommonTrace trace = new NavTrace(this, "ColorPaletteComboBox");

    this.type = type;
    // Must not be null, because every setSelectedItem call with type MENU or TEXT writes through
    // it.
    this.toolsSettings = toolsSettings;

    textField.setEditable(false);
    makeLayout();

    trace.x();
  }

 
  /************************/
  /* makeLayout                     */
  /*******************************/
  private void makeLayout() {
    CommonTrace trace = new NavTrace(this, "makeLayout");

    setLayout(new BorderLayout(0, 0));
    setBackground(SystemColor.scrollbar);
    setPreferredSize(new Dimension(60, 20));
    // Takes over the text field's own border before that field's border is blanked below, so the
    // field and arrow read as one bordered control; swapping these two steps would lose the
    // border.
    setBorder(textField.getBorder());

    // With the panel 60 wide, the 20-wide button leaves about 40 pixels for the color field.
    button.setPreferredSize(new Dimension(20, 20));
    add("Center", textField);
    add("East", button);

    textField.setBorder( new EmptyBorder(0, 0, 0, 0));

    /**
    * Here is where I add two different "listeners" to
    * catch the user's clicks or keyboard entries
    * in the component.
    */
    button.addActionListener(this);
    textField.addKeyListener(this);

    trace.x();

  }
  /*************************/
  /* actionPerformed            */
  /*******************************/
  public void actionPerformed(ActionEvent event) {

    CommonTrace trace = new NavTrace(this, "actionPerformed");

    // Moves focus to the field so that a following F4 keypress reaches keyPressed.
    textField.requestFocus();

    // The popup tracks visibility in its own flag, set by showPopup and cleared by
    // setPopupVisible(false).
    if (popup.isVisible()) {
      popup.hidePopup();
    }
    else {
      popup.showPopup();
    }

    trace.x();

  }


  /*************************/
  /* keyTyped                     */
  /*******************************/
  public void keyTyped(KeyEvent event) {


  }
  /*************************/
  /* keyPressed                     */
  /*******************************/
  public void keyPressed(KeyEvent event) {

	// Only F4 toggles the popup; every other key is ignored.
	if (event.getKeyCode() == KeyEvent.VK_F4) {

	  if (popup.isVisible()) {
		// Same effect as hidePopup, without its trace.
		popup.setPopupVisible(false);
	 }
	 else {
		popup.showPopup();
	  }
	}

  }


  /*************************/
  /* keyReleased                     */
  /*******************************/
  public void keyReleased(KeyEvent event) {


  }
 
  
  /****************************/
  /* setSelected Item            */
  /**********************************/

  public void setSelectedItem(String strV) {
    CommonTrace trace = new NavTrace(this, "setSelectedItem(String)");

    // Converts the stored color string and delegates, so both overloads paint and persist the same
    // way.
    setSelectedItem(AppearanceManager.getColor(strV));

    trace.x();
  }
  
  /**************************************/
  /* setSelectedItem(Color   object) */
  /**********************************/

  public void setSelectedItem(Color  object) {
    CommonTrace trace = new NavTrace(this, "setSelectedItem(Color)");

    textField.setBackground(object);

    if (type == MENU) {
      // MENU and TEXT write to different setting keys; the value is the color converted back to
      // its string form.
      toolsSettings.setToolSetting(30, AppearanceManager.getColorString(object));
    }
    else if (type == TEXT){
      toolsSettings.setToolSetting(33, AppearanceManager.getColorString(object));
    }

    trace.x();
  }
 
};

package navigator;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.BevelBorder;

/***********************************************************************/
/* ColorPalettePopup                                                   */
/***********************************/
/* Drop-down color palette shown by ColorPaletteComboBox.              */
/***********************************************************************/

class ColorPalettePopup extends JPopupMenu implements ActionListener
{
  /**
   * Owning combo box: it receives the chosen color and listens for keys while the popup has focus.
   */
  private ColorPaletteComboBox comboBox;

  /* color list */
  private Color[] colorList =
    { Color.black, Color.gray, Color.lightGray, Color.blue, Color.red, Color.magenta,

         Color.pink, Color.orange, Color.yellow, Color.green, Color.darkGray, Color.cyan, Color.white
    };

 /* will help me display a color palette of list showing different colors */
  private JButton colorButtons[];

 // private variable to keep track if popup menu is visible or not
 private boolean fVisible;

  /**********************************/
  /* Constructor                    */
  /**********************************/
  public ColorPalettePopup(ColorPaletteComboBox comboBox) {
    super();

    CommonTrace trace = new NavTrace(this, "ColorPalettePopup");

    fVisible = false;
    this.comboBox = comboBox;
    // Keys typed while the popup has focus go to the combo box, so the toggle key also works here.
    this.addKeyListener(comboBox);


    makeLayout();

    trace.x();
  }

  /**********************************/
  /* showPopup                    */
  /**********************************/
  public void showPopup() {

    CommonTrace trace = new NavTrace(this, "showPopup");

    // Opens the popup at the combo box's left edge, directly below it, at a y offset equal to the
    // combo's height.
    show(comboBox, 0, comboBox.getBounds().height);
    // Keeps the flag that isVisible reports in step with what was just shown.
    fVisible = true;
    trace.x();
  }
 
  /**********************************/
  /* hidePopup                    */
  /**********************************/
  public void hidePopup() {

    CommonTrace trace = new NavTrace(this, "hidePopup");

    setPopupVisible(false);
    trace.x();
  }
 
  /******************************/
  /* makeLayout                        */
  /***********************************/
  private void makeLayout() {

    CommonTrace trace = new NavTrace(this, "makeLayout");

    JPanel panel = new JPanel();
    makeColorPalette(panel);
    add(panel);

    trace.x();
  }

  
  /******************************/
  /* makeColorPalette                        */
  /***********************************/
  public void makeColorPalette( JPanel panel) {

    CommonTrace trace = new NavTrace(this, "makeColorPalette");

    /* Set the number of colors in my palette to four on each row to form
    * the 4 X 4 grid
    */
    panel.setLayout( new GridLayout( 4, 4, 2, 2));

    /* Set the preferred size of this color palette*/
    panel.setPreferredSize(new Dimension(80, 80));

    /* instantiate the color list buttons list*/
    colorButtons = new JButton[colorList.length];

    /* One block per color in the list, filled row by row
    * (left to right)
    */
    for ( int i = 0; i < colorList.length; i++)
    {
      colorButtons[i] = new JButton();
      colorButtons[i].setBorder(new BevelBorder( BevelBorder.RAISED));
      colorButtons[i].setPreferredSize( new Dimension(20, 20));
      // The button's background is the color itself; actionPerformed reads it back from the
      // clicked button.
      colorButtons[i].setBackground(colorList[i]);

      // Display the color button
      panel.add( colorButtons[i]);

      //Add the listner to pick up when the color button is clicked.
      colorButtons[i].addActionListener( this );

    }

    trace.x();
  }

  /*************************/
  /* actionPerformed            */
  /*******************************/
  public void actionPerformed(ActionEvent event) {
    CommonTrace trace = new NavTrace(this, "actionPerformed");

    // The clicked button's background is the picked color, which the combo box shows and saves.
    comboBox.setSelectedItem(((JButton)event.getSource()).getBackground());
    comboBox.requestFocus();
    // Hides the popup and clears the flag together, so the next toggle opens it again.
    setPopupVisible(false);
    trace.x();
  }


  /*************************/
  /* isVisible            */
  /*******************************/
  public boolean isVisible() {
    // Reports the fVisible flag, not the component's real state, so every show or hide must also
    // update the flag.
    CommonTrace trace = new NavTrace(this, "isVisible");

    trace.x(fVisible);
	return fVisible;
  }

  /*************************/
  /* setPopupVisible            */
  /*******************************/
  public void setPopupVisible(boolean fV) {

    // The only place where the real visibility and the flag are changed together.
    super.setVisible(fV);
    fVisible = fV;
  }

}

/*
 * A radio button that carries an integer index fixed at construction and returned by getIndex.
 */
package calbefen;

import javax.swing.JRadioButton;

public class IndexedCheckbox extends JRadioButton
{

  public int getIndex()
  {
    return index;
  }

  private int index = -1;

  public IndexedCheckbox(int i, String s, boolean flag)
  {
    super(s, flag);
    index = -1;
    index = i;
  }
}

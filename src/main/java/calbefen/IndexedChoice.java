/*
 * A combo box that carries an integer index fixed at construction and returned by getIndex.
 */
package calbefen;

import javax.swing.JComboBox;

public class IndexedChoice extends JComboBox
{

  public int getIndex()
  {
    return index;
  }

  private int index = -1;

  public IndexedChoice(int i)
  {
    index = -1;
    index = i;
  }
}

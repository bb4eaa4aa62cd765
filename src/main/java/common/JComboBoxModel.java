/*
 * A DefaultComboBoxModel that takes its whole item list from a Vector in one call.
 */
package common;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

/**
 * A combo box model whose items can be replaced all at once.
 */
public class JComboBoxModel extends DefaultComboBoxModel
{
  public JComboBoxModel()
  {
    super();
  }

  /**
   * Replaces the items with those of the vector, in its order; the first becomes selected.
   */
  public void setModelValues(Vector values)
  {
    removeAllElements();
    // A null vector just empties the model. Items are added one at a time, so listeners get one
    // event per item.
    for (int i = 0; values != null && i < values.size(); i++)
    {
      addElement(values.elementAt(i));
    }
  }
}

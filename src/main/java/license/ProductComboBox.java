/*
 * Lists Product objects directly, so the combo box shows each one by toString, which is the
 * product's name or number.
 */
package license;

import javax.swing.JComboBox;

/**
 * The products of the service system, shown by name; the License Center's panels show the one
 * selected.
 */
public class ProductComboBox extends JComboBox
{
  public void addNewProduct(Product product)
  {
    addItem(product);
  }

  /**
   * @return the selected product, null when none is
   */
  public Product getSelectedProduct()
  {
    return (Product) getSelectedItem();
  }

  /**
   * Removes every product (the list is read again from the start).
   */
  public void removeAll()
  {
    // Overrides Container.removeAll so that it clears the list items instead of removing child
    // components.
    removeAllItems();
  }
}

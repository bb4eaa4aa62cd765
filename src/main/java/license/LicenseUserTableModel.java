/*
 * Abstract table model that adds object and cell removal; its package-private constructor keeps
 * subclasses in this package.
 */
package license;

import javax.swing.table.AbstractTableModel;

public abstract class LicenseUserTableModel extends AbstractTableModel
{

  LicenseUserTableModel() {}

  abstract public void removeObject( Object o );
  
  abstract public void removeValueAt( int row, int column );

}

/*
 * A file chooser that, on construction, installs an ExtensionFileFilter given the lic extension
 * and a pooled description, along with a custom UI and file view.
 */
package license;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

public class LicenseFileChooser extends JFileChooser
{
  JLabel ip_lb;
  JComboBox combo_box;
 
  boolean dir_chooser;

  public LicenseFileChooser()
  {
      ExtensionFileFilter cur_filter = new ExtensionFileFilter();
      cur_filter.addExtension("lic");
      cur_filter.setDescription(LcStringPool.get(46));
      setFileFilter(cur_filter);
      setUI(new LicenseFileChooserUI(this));
      setFileView(new LicenseAddFileView());
  }
	
}

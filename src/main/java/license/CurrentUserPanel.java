/*
 * A titled panel that lists the users connected now to one product. setProduct switches the
 * product and empties the list. refreshList asks the UserPanelManager for the users. The reply
 * comes back through updateList, which keeps only CurrentUser rows. setProgress adds a busy note
 * to the border title. A right click opens a popup whose single item calls refreshList. The
 * container is always updated with the same columns and profile key, so its layout settings carry
 * over between updates.
 */
package license;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.GenericObjectVector;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * Lists the users connected now to the current product (request 504), the twin of RegUserPanel
 * without its buttons. A right click on the panel offers a refresh that fetches the list again.
 */
public class CurrentUserPanel extends CommonPanel implements ActionListener,
                                                           UserListI,
                                                           MouseListener {

  private LicenseCenter licenseCenter;
  private UserPanelManager manager;
  private CommonContainer container;
  /**
   * Replaced by setProduct and emptied in place by updateList; the container is handed the current
   * vector after each change.
   */
  private GenericObjectVector currentUserVector;
  private TitledBorder border;
  private Product product;
  private CommonPopupMenu popup;
  /**
   * Built with the popup on the first right click and compared in actionPerformed to recognise the
   * refresh.
   */
  private JMenuItem popupMenuItem;

  /**
   * This key is passed on every updateContainer call, so keep it the same across calls.
   */
  public final String CURRENT_USER_PROFILE_KEY = "cupk";

  public CurrentUserPanel(LicenseCenter licenseCenter, String title) {
    super("hoverlc", null);
    this.licenseCenter = licenseCenter;

    setMinimumSize(new Dimension(0, 0));
    currentUserVector = new GenericObjectVector();
    border = new TitledBorder(new EmptyBorder(5, 5, 5, 5), LcStringPool.get(181));
    setBorder(border);
    container = new CommonContainer(licenseCenter, false, true, "");
    // Shows the columns at once, even though the list starts empty.
    container.updateContainer(currentUserVector, CurrentUser.COLUMNS, CURRENT_USER_PROFILE_KEY);
    addMouseListener(this);
    setLayout(new BorderLayout());
    setPreferredSize(new Dimension(220, 300));
    add("Center", container);
    // Created last, when the panel is complete, since the manager is given the panel itself.
    manager = new UserPanelManager(licenseCenter, this);
  }

  /**
   * Shows the users of a product (none for null); they are fetched by refreshList.
   */
  public void setProduct(Product newProduct) {
    product = newProduct;
    // A new empty vector drops the old product's rows before any reply for the new one arrives.
    currentUserVector = new GenericObjectVector();
    // A null product falls to the else branch, so the default title is shown.
    if (product != null && product.isExternalDataSourcePolicyAvailable())
      border.setTitle(LcStringPool.get(31));
    else
      border.setTitle(LcStringPool.get(181));
    container.updateContainer(currentUserVector, CurrentUser.COLUMNS, CURRENT_USER_PROFILE_KEY);
    repaint();
  }

  /**
   * Asks for the users connected now; the reply comes to updateList. The list of connected users
   * changes all the time, so it is fetched whatever the argument.
   */
  public void refreshList(boolean refresh) {
    CommonTrace trace = new NavTrace(this, "refreshList");
    if (product != null) {
      manager.getCurrentUserList(product.getNumber());
    } else {
      // Without a product, a message is shown and nothing is fetched.
      new MessageDialog(licenseCenter.getFrame(), NavStringPool.get(435), null);
    }
    trace.x();
  }

  public void updateList(Object[] list) {
    currentUserVector.removeAllElements();
    // A list of length zero leaves the table empty; a null list would fail here.
    for (int i = 0; i < list.length; i++) {
      // Entries of any other type are skipped silently.
      if (list[i] instanceof CurrentUser)
        currentUserVector.addElement(list[i]);
    }
    container.updateContainer(currentUserVector, CurrentUser.COLUMNS, CURRENT_USER_PROFILE_KEY);
  }

  public void setEnabled(boolean b) {
    // Only the container is enabled or disabled; the panel's own enabled state is not changed.
    container.setEnabled(b);
  }

  /**
   * While busy, "-" and a progress text follow the title.
   */
  public void setProgress(boolean showProgress) {
    // Picks the same title that setProduct would choose, so clearing the progress restores the
    // right one.
    String title = (product != null && product.isExternalDataSourcePolicyAvailable())
        ? LcStringPool.get(31) : LcStringPool.get(181);
    // With showProgress true, the title becomes the plain title, then "-", then the progress text,
    // with no spaces between them.
    border.setTitle(showProgress ? title + "-" + NavStringPool.get(93) : title);
    repaint();
  }

  /**
   * Only the right button opens the popup with its refresh item.
   */
  public void mouseClicked(MouseEvent event) {
    // The mask test accepts any click that includes the right button; other clicks are ignored.
    if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
      // The popup and its item are made once and reused for later clicks.
      if (popup == null) {
        popup = new CommonPopupMenu();
        popupMenuItem = new JMenuItem(NavStringPool.get(102));
        popup.add(popupMenuItem);
        popupMenuItem.addActionListener(this);
      }
      popup.show((Component) event.getSource(), event.getX(), event.getY());
    }
  }

  public void mousePressed(MouseEvent event) {
  }

  public void mouseReleased(MouseEvent event) {
  }

  public void mouseEntered(MouseEvent event) {
  }

  public void mouseExited(MouseEvent event) {
  }

  public void actionPerformed(ActionEvent evt) {
    // The argument true does not change what refreshList does.
    if (evt.getSource() == popupMenuItem)
      refreshList(true);
  }
}

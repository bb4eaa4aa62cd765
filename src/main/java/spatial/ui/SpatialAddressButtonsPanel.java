/*
 * Controls the move buttons between two item lists of address components and caps how many
 * components the right list may hold: 4 for US addresses and 10 for others. Each time item state
 * changes, the left-move button is enabled only when something on the right is selected, and the
 * right-move button only when something on the left is selected and the right list is below the
 * cap.
 */
package spatial.ui;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.SloshBucket4ButtonsPanel;
import com.ibm.db2.tools.common.SloshBucketItemsArrayPanel;
import com.ibm.db2.tools.common.SloshBucketItemsPanel;

public class SpatialAddressButtonsPanel extends SloshBucket4ButtonsPanel {

  private static final int MAX_US_ADDRESS_COMP = 4;
  private static final int MAX_NON_US_ADDRESS_COMP = 10;

  private boolean fUSAddress = true;

  public SpatialAddressButtonsPanel(SloshBucketItemsPanel leftPanel,
                                  SloshBucketItemsPanel rightPanel,
                                  boolean fUSAddress) {
    super(leftPanel, rightPanel);
    this.fUSAddress = fUSAddress;
    this.rightPanel = rightPanel;

    // Two of the four inherited buttons are hidden by index, leaving the two single-move buttons
    // that sloshBucketItemStateChanged enables.
    setHideComponent(1);
    setHideComponent(3);

  }

  public void sloshBucketItemStateChanged() {
// The cast requires the right panel to be a SloshBucketItemsArrayPanel; its item count is what the
// cap is checked against.
int numberAddressComponents =
  ((SloshBucketItemsArrayPanel) rightPanel).getAllItems().length;

    lBtn.setEnabled(rightPanel.hasSelectedItems() && isEnabled());

   // Limit the number of address components that can be moved right
   if (fUSAddress)
   {
     // For a US address with 3 components on the right, moving right is still allowed; at 4 it is
     // disabled.
     rBtn.setEnabled(leftPanel.hasSelectedItems()
                                    && isEnabled()
                                    && numberAddressComponents < MAX_US_ADDRESS_COMP);
   }
   else
   {
     rBtn.setEnabled(leftPanel.hasSelectedItems()
                                    && isEnabled()
                                    && numberAddressComponents < MAX_NON_US_ADDRESS_COMP);
   }
  }

  public synchronized void finalize() {
    CommonTrace trace = CommonTrace.create(this, "finalize()");
    try {
      super.finalize();
    } catch (Throwable t) {
    }
    CommonTrace.exit(trace);
  }

}

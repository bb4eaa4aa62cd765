/*
 * Wraps a ReplicationParmPanel as the customizer for a replication step bean, picking the panel
 * kind from the bean's subclass. It registers itself with the bean, so the bean can get selected
 * columns, reset columns and run the save check through it.
 */
package zallatec;

import java.awt.BorderLayout;
import java.beans.Customizer;
import java.util.Vector;

public class ReplicationStepPropertiesPanel extends VWStepParametersPanel implements Customizer
{
  protected ReplicationStepBean bean;
  protected ReplicationParmPanel clientPanel;

  public void setObject(Object obj) {
    try {
      bean = (ReplicationStepBean)obj;
      // StagingTable is tested before ChangeAggregate, so the first match decides the panel kind.
      clientPanel = new ReplicationParmPanel(bean instanceof StagingTable ? ReplicationParmPanel.STAGING_TABLE
          : bean instanceof ChangeAggregate ? ReplicationParmPanel.CHANGE_AGGREGATE : ReplicationParmPanel.OTHERS);
      setLayout(new BorderLayout());
      add(clientPanel, BorderLayout.CENTER);
      clientPanel.setObject(bean);
    } catch (ClassCastException e) {
    }
    bean.setPropertiesPanel(this);
  }

  public void resetColumns() {
    clientPanel.resetColumns();
  }

 /* Called by the bean's isReadyToSave */
  public void isReadyToSave() {
    clientPanel.isReadyToSave();
  }

  public Vector getSelectedColumns() {
    return clientPanel.getSelectedColumns();
  }
}

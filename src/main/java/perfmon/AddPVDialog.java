/*
 * Builds the add dialog's list of performance variables that are not yet getting snapshot data,
 * grouped under their groups in the current profile. fillDataContainer walks the groups in order
 * and adds a group row just before that group's first eligible variable. Groups whose variables
 * all already get snapshot data get no row at all.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.GenericObjectVector;
import common.HotKeyFrame;

import navigator.NavTrace;

public class AddPVDialog extends PMDialog
{

  public AddPVDialog(HotKeyFrame parent, PMContainer pmContainer,
                     PMDialogListener dialogListener)
  {
    // Both constructors pass the same title, help id and row class name and differ only in the
    // parent window type.
    super(parent, pmContainer, dialogListener, MonStringPool.get(504), "tapm50", "", "PVContainerRow");
    CommonTrace ptrace = new NavTrace(this, "AddPVDialog()");
    ptrace.x();
  }

  public AddPVDialog(CommonDialog parent, PMContainer pmContainer,
                     PMDialogListener dialogListener)
  {
    super(parent, pmContainer, dialogListener, MonStringPool.get(504), "tapm50", "", "PVContainerRow");
    CommonTrace ptrace = new NavTrace(this, "AddPVDialog()");
    ptrace.x();
  }

  protected void fillDataContainer(GenericObjectVector innerList)
  {
    // Add each group, followed by its PVDescs that are not getting
    // snapshot data, to the object data container.
    PVGroup[] pvGroups = getPMContainer().getCurrentProfile().getListOfPVGroups();

    for (int i=0; i < pvGroups.length; i++)
    {
      boolean groupAdded = false;
      int[] pvids = pvGroups[i].getPVidsInGroup();
      for (int j = 0; j < pvids.length; j++)
      {
        PVDesc pvdesc = getPMContainer().getCurrentProfile().getPVDesc(pvids[j]);
        // Ids the profile cannot resolve are skipped. Example: a group with ids a, b and c where
        // only b is not getting data yields two rows, the group and then b.
        if (pvdesc != null && !pvdesc.getGettingSSdata())
        {
          if (!groupAdded)
          {
            innerList.addElement(new PVContainerRow(
              (PVContainerHeadings)getColumnHeadings(), pvGroups[i]));
            groupAdded = true;
          }
          innerList.addElement(new PVContainerRow(
              (PVContainerHeadings)getColumnHeadings(), pvdesc, null));
        }
      }
    }
  }

  protected PMObjectDataContainerHeadingsI createColumnHeadings(GenericObjectVector innerList)
  {
    return new PVContainerHeadings(innerList, 3);
  }
}

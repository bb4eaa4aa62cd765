/*
 * Navigator action base with four constructors: no arguments, a resource key, a key plus one
 * NavObject stored in object, or a key plus selected objects passed to setSelectedObjects.
 */
package evvelio.sac;

import common.ObjectDataInterface;

import navigator.NavAction;
import navigator.NavObject;

public class SACAction extends NavAction
{
  public SACAction()
  {
    super();
  }
  public SACAction(String rbkey)
  {
    super(rbkey);
  }
  public SACAction(String rbkey, NavObject baseline)
  {
    super(rbkey);
    object = baseline;
  }
  public SACAction(String rbkey, ObjectDataInterface[] baselines)
  {
    super(rbkey);

    this.setSelectedObjects(baselines);
  }
}

package zallatec;

import javax.swing.ImageIcon;

/**
 * Since the different steps have different #'s of inputs 
 * then this class takes care of that
 */

public class TargetElementNode extends AbstractElementNode
{  
  /**
   * Constructor 
   */  
  public TargetElementNode(Target target, String name, 
                           ImageIcon image)
  {
    super(target,name,image);
  }  
  
  /**
   * return the minimum number of processes that can enter a step
   */
  public int getMinNumberOfInputLinks()
  {
    return 1;
  }
  
  /**
   * return the maximum number of processes that can enter a step
   */
  public int getMaxNumberOfInputLinks()
  {
    return 2;
  }
}

/*
 * Passes a step, display name and icon to AbstractElementNode unchanged.
 */
package zallatec;

import javax.swing.Icon;

public class ProgramElementNode extends AbstractElementNode

{

   public ProgramElementNode(Step s, String displayName, Icon icon)
   {
      super(s, displayName, icon);
   }
   
}

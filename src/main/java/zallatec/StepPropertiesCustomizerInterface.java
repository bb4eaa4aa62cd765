/*
 * Lets a step properties customizer persist its state through saveState.
 */
package zallatec;

public interface StepPropertiesCustomizerInterface
{
  public abstract void saveState();
}

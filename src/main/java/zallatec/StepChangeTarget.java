/*
 * Reuses the source dialog with changeSources cleared, so the step's target tables are edited
 * instead.
 */
package zallatec;

/**
 * Changes the target tables of a step, as StepChangeSource changes its sources.
 */
public class StepChangeTarget extends StepChangeSource
{
  public StepChangeTarget(String name)
  {
    super(name);
    changeSources = false;
  }
}

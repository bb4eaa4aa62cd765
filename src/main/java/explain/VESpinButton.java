/*
 * Spin button that steps through a fixed array of integers instead of a numeric range, wrapping at
 * both ends; the field is read-only, so only array values can appear.
 */
package explain;

import common.SpinButton;

public class VESpinButton extends SpinButton
{
  private int[] numberArray;
  private int numberArrayLen;
  private int currentIndex;

  public VESpinButton(int[] numberArray, int currentIndex)
  {
    this.numberArray = numberArray;
    this.numberArrayLen = numberArray.length;
    this.currentIndex = currentIndex;

    spinField.setEditable(false);

    // The array must be non-empty and currentIndex inside it; the range spans its first and last
    // entries.
    setRange(numberArray[0], numberArray[numberArrayLen - 1]);
    setValue(numberArray[currentIndex]);
  }
  
  protected synchronized void spinUp()
  {
    // Wraps around: with {10, 20, 50} at index 2, spinning up goes back to 10.
    if (currentIndex == numberArrayLen - 1)
      currentIndex = 0;
    else
      ++currentIndex;

    setValue(numberArray[currentIndex]);
  }
  
  protected synchronized void spinDown()
  {
    if (currentIndex == 0)
      currentIndex = numberArrayLen - 1;
    else
      --currentIndex;

    setValue(numberArray[currentIndex]);
  }

  public synchronized void finalize()
  {
    numberArray = null;
    try
      {
	super.finalize();
      }
    catch (Throwable exc)
      {
      }
  }
}

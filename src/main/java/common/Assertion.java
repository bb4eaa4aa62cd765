/*
 * Turns a false condition into an unchecked IllegalStateException carrying the description; the
 * private constructor leaves only the static check.
 */
package common;

/**
 * Checks a condition the code relies on.
 */
public class Assertion
{
   private Assertion()
   {
   }

   /**
    * @throws IllegalStateException with the description when the condition does not hold
    */
   public static void check(boolean condition, String description)
   {
      if (!condition)
         throw new IllegalStateException(description);
   }
}

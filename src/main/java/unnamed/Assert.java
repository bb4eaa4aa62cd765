package unnamed;

/**
 * Utility class for testing internal invariants.
 */

class Assert {
  /**
   * Prints the current stack trace and ends the JVM with status 1, so callers never regain
   * control.
   */
  private static void fail() {
    System.err.println("Assertion failed:");
    new Throwable().printStackTrace();
    System.exit(1);
  }

  /** Assert that a boolean expression is true. */
  public static void assertTrue(boolean v) {
    if(!v) fail();
  }

  /** Assert that the value is non-zero; if zero, indicates an assertion
      failure. */
  public static void assertNonZero(long v) {
    if(v == 0) fail();
  }

  /** Assert that the value is non-zero; if zero, indicates an assertion
      failure. */
  public static void assertNonZero(double v) {
    // -0.0 also fails here, while NaN passes because it never equals 0.
    if(v == 0) fail();
  }

  /** Assert that the object is non-null; if it is, indicates an assertion
      failure. */
  public static void assertNotNull(Object o) {
    if(o == null) fail();
  }
}

/*
 * Implemented by objects that fetch executed statements: they supply a Subsystem, fill a Vector
 * for the selected objects, and run by name with a Retryable.
 */
package db2_390;

import common.Context;
import common.Retryable;

import java.util.Vector;

import navigator.NavObject;

/**
 * An interface to retrieve executed statements
 */

public interface ShowStmtsInterface {

  public Subsystem getSubsystem();
  public Context getStatements(NavObject[] objects, Vector statements, Retryable retry);
  public Context run(String name, Retryable retry);
  public void setUtilityId(String name);

}

package db2_390;

/**
 * A routine whose parms can be added and changed.
 */
public interface ParmInterface
{
  /**
   * Adds a parm.
   * @param owner   Owner
   * @param parm    Parm to add
   * @param ord     Where to place this parm
   */
  public void addParm(String owner, Parm parm, int ord);
  /**
   * Changes a parm.
   * @param owner   Owner
   * @param parm    Parm to change
   * @param ord     Where to place this parm
   */
  public void changeParm(String owner, Parm parm, int ord);

  /**
   * Get the subsystem
   * @return The subsystem
   */
  public Subsystem getSubsystem();
}

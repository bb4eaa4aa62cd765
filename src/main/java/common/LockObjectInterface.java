/*
 * Contract for objects a LockObject wraps, exposing a full name and a Vector of parents.
 */
package common;

import java.util.Vector;

public interface LockObjectInterface
{
    public String getFullName();

    public Vector getParentsForObject();
}

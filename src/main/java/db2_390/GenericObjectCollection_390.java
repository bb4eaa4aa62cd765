/*
 * Wraps a Vector of objects as an ObjectCollection_390 bound to a Context and an optional parent
 * node.
 */
package db2_390;

import common.Context;

import java.util.Vector;

import navigator.NavTreeObject;

public class GenericObjectCollection_390
extends ObjectCollection_390
{
  public GenericObjectCollection_390 (Vector v, Context context, NavTreeObject parent)
  { super (v, context, parent);
  }

  public GenericObjectCollection_390  (Vector v, Context context)
  { super (v, context, null);
  }

  /**
   * Returns the collection itself instead of building a new node.
   */
  public synchronized NavTreeObject makeObject ()
  { return this; }
}

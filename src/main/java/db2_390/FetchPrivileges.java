/*
 * Collects the privileges granted either to a database user or on a schema of a subsystem. fetch
 * builds an array of privilege kinds for whichever owner was given, and getChildrenFor asks each
 * kind for its entries, returning one vector per kind in the same order. On request, it also loads
 * column privileges for table and view entries that report having them.
 */
package db2_390;

import common.Context;

import java.util.Hashtable;
import java.util.Vector;

public class FetchPrivileges
{
  protected DBUser myUser;
  protected Schema mySchema;
  protected Subsystem subsystem;

  //	********** Constructor ************
  public FetchPrivileges(DBUser aUser)
  {
    myUser = aUser;
    subsystem = myUser.getSubsystem();
  }

  //  ********* Constructor *************
  public FetchPrivileges(Schema aSchema)
  {
    mySchema = aSchema;
    subsystem = mySchema.getSubsystem();
  }

  //	********** FETCH privileges *********
  public Vector[] fetch(Context context, boolean columnPrivs)
  {
    Privilege[] priv;

    // Only the DBUser constructor sets myUser, so an instance built from a Schema takes the schema
    // branch.
    if (myUser != null)
      priv = getPopulatePrivilegesFor(context, myUser);
    else
      priv = getPopulatePrivilegesFor(context, mySchema);

    return getChildrenFor(priv, context, columnPrivs);
  }

  //  ********** get populate privileges ****
  protected Privilege[] getPopulatePrivilegesFor(Context context, DBUser user)
  {
    // DB2 version 5 gets ten kinds; other versions also get schema, procedure, UDF and UDT
    // privileges at indexes 10 to 13, so fetch returns 10 or 14 vectors.
    boolean isV5 =
      (subsystem.getDB2Version(context) == Subsystem.DB2VERSION_5) ?
      true :
      false;

    Privilege[] priv = null;

    if (isV5)
      priv = new Privilege[10];
    else
      priv = new Privilege[14];

    priv[0] = new SubsystemPrivilege(subsystem, user);
    priv[1] = new DatabasePrivilege(subsystem, user);
    priv[2] = new TablePrivilege(subsystem, user);
    priv[3] = new ViewPrivilege(subsystem, user);
    priv[4] = new BufferpoolPrivilege(subsystem, user);
    priv[5] = new StogroupPrivilege(subsystem, user);
    priv[6] = new CollectionPrivilege(subsystem, user);
    priv[7] = new PackagePrivilege(subsystem, user);
    priv[8] = new PlanPrivilege(subsystem, user);
    priv[9] = new TablespacePrivilege(subsystem, user);

    if (!isV5)
    {
      priv[10] = new SchemaPrivilege(subsystem, user);
      priv[11] = new ProcedurePrivilege(subsystem, user);
      priv[12] = new UdfPrivilege(subsystem, user);
      priv[13] = new UdtPrivilege(subsystem, user);
    }

    return priv;
  }

  //  ********** get populate privileges ********
  protected Privilege[] getPopulatePrivilegesFor(Context context, Schema schema)
  {
    Privilege[] priv = new Privilege[1];

    priv[0] = new SchemaPrivilege(subsystem, schema);

    return priv;
  }

  //  ********** get children of privileges **********
  protected Vector[] getChildrenFor(Privilege[] priv, Context context, boolean columnPrivs)
  {
    int size = priv.length;
    Vector[] children = new Vector[size];

    for (int i = 0; i < size; i++)
    {
      children[i] = new Vector();

      if (priv[i] != null)
      {
        // Each kind gets its own new Hashtable and fills its own vector.
        priv[i].getChildren(context, new Hashtable(), children[i]);

        if (columnPrivs)
        {
          // Only kinds that are TableViewPrivilege get column privileges, and their children are
          // cast to TableViewPrivilege as well.
          if (priv[i] instanceof TableViewPrivilege)
          {
            int vecsz = children[i].size();

            for (int j = 0; j < vecsz; j++)
            {
              TableViewPrivilege tp = (TableViewPrivilege) children[i].elementAt(j);

              if (tp.hasColumnPrivileges())
                tp.populateColumnPrivileges(context);
            }
          }
        }
      }
    }

    return children;
  }
}

/*
 * Links a column of a primary-key data resource to a column of a foreign-key data resource,
 * holding both column indexes, an optional DDD link id and an autojoin flag. Equality falls back
 * from the base class to a comparison of the data resources and column names. Changes to the
 * autojoin flag are announced to registered listeners as STATE_CHANGE events with Boolean values.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import eltevo.DDDDIRId;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class SMAttributeLink extends ProcessLink
{
  private DataResource primaryKeyDR;
  private DataResource foreignKeyDR;

  private DDDDIRId dddLinkId;

  private Column  pkColumn;
  private Column  fkColumn;

  private int pkColIndex = -1;
  private int fkColIndex = -1;
  private boolean isAutojoinLink = false;

  /** Property change-event "name" for state change.
   * Value of the attribute is a Boolean.
   * @see #isAutojoinLink
   */
  public static final String STATE_CHANGE = "LINK_STATE_CHANGE";

  /** Used to notify any listeners when the link's state changes.
   * @see #STATE_CHANGE
   */
  protected PropertyChangeSupport changeNotifier = new PropertyChangeSupport(this);


  /**
   * The data resources go to ProcessLink and are also kept here. Every instance gets the name
   * SMAttributeLink.
   */
  public SMAttributeLink(Warehouse warehouse, DataResource primaryKeyDR, DataResource foreignKeyDR, Column pkColumn, Column fkColumn,int pkColIndex, int fkColIndex)
  {
    super(warehouse, primaryKeyDR, foreignKeyDR);
    CommonTrace trace = CommonTrace.create(this, "SMAttributeLink #1");
    this.primaryKeyDR = primaryKeyDR;
    this.foreignKeyDR = foreignKeyDR;
    this.pkColumn = pkColumn;
    this.fkColumn = fkColumn;
    this.pkColIndex = pkColIndex;
    this.fkColIndex = fkColIndex;
    setName("SMAttributeLink");
    CommonTrace.exit(trace);
  }

  /**
   * Same as the first constructor, with the DDD link id added afterwards.
   */
  public SMAttributeLink(Warehouse warehouse, DataResource primaryKeyDR, DataResource foreignKeyDR, DDDDIRId dddLinkId, Column pkColumn, Column fkColumn, int pkColIndex, int fkColIndex)
  {
    this(warehouse, primaryKeyDR, foreignKeyDR, pkColumn, fkColumn, pkColIndex, fkColIndex);
    CommonTrace trace = CommonTrace.create(this, "SMAttributeLink #2");
    this.dddLinkId = dddLinkId;
    CommonTrace.exit(trace);
  }

  /**
   * If super.equals fails, two links of the same class match when their data resources are equal
   * and their columns have the same names. Indexes, link id and autojoin flag are ignored.
   * SMAttributeLinkFactory relies on this rule to reject duplicate links.
   */
  public boolean equals(Object obj)
  {
    if (obj == null) return false;

    if (super.equals(obj)) return true;
    else
    {
      boolean rc = false;

      if (obj.getClass() == this.getClass())
      {
        SMAttributeLink link = (SMAttributeLink) obj;
        if (primaryKeyDR.equals(link.getPrimaryKeyDR()) &&
            foreignKeyDR.equals(link.getForeignKeyDR()) &&
            pkColumn.getName().equals(link.getPrimaryKeyColumn().getName()) &&
            fkColumn.getName().equals(link.getForeignKeyColumn().getName()))
        {
          rc = true;
        }
      }

      return rc;
    }
  }

  /**
   * Returns whether this is an autojoin link or not
   **/
  public boolean isAutojoinLink()
  {
      return isAutojoinLink;
  }

  /**
   * Fires only on an actual change. The old value is taken as the negation of the new one, so
   * setting true on a false link fires false to true, while setting false again fires nothing.
   */
  public void setAutojoinLink(boolean isAutojoin)
  {
    CommonTrace trace = CommonTrace.create(this, "setAutojoinLink(" + isAutojoin + ")");
    if (isAutojoin != this.isAutojoinLink)
    {
       this.isAutojoinLink = isAutojoin;
       changeNotifier.firePropertyChange(STATE_CHANGE, new Boolean(!this.isAutojoinLink), new Boolean(this.isAutojoinLink));
    }
    CommonTrace.exit(trace);
  }

  /**
   * Listeners registered here receive the STATE_CHANGE events fired by setAutojoinLink.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    changeNotifier.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    changeNotifier.removePropertyChangeListener(listener);
  }

  public DDDDIRId getDDDLinkId()
  {
    return dddLinkId;
  }

  public void setDDDLinkId(DDDDIRId dddLinkId)
  {
    this.dddLinkId = dddLinkId;
  }

  public DataResource getPrimaryKeyDR()
  {
    return this.primaryKeyDR;
  }
  public DataResource getForeignKeyDR()
  {
    return this.foreignKeyDR;
  }

  public Column getForeignKeyColumn()
  {
    return this.fkColumn;
  }
  public Column getPrimaryKeyColumn()
  {
    return this.pkColumn;
  }

  public int getPKColumnIndex()
  {
    return this.pkColIndex;
  }
   public int getFKColumnIndex()
  {
    return this.fkColIndex;
  }

  /**
   * Data resources are printed by name, so both must be non-null. Columns, indexes and the link id
   * are printed through their string form.
   */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(getClass().getName()+"@"+hashCode()+" ");
    sb.append("[pk dr = " + getPrimaryKeyDR().getName() + ", ");
    sb.append("fk dr = " + getForeignKeyDR().getName() + ", ");
    sb.append("pk col = " + pkColumn + ", ");
    sb.append("fk col = " + fkColumn + ", ");
    sb.append("pk index = " + pkColIndex + ", ");
    sb.append("fk index = " + fkColIndex + ", ");
    sb.append("dddLinkId = " + dddLinkId + ", ");
    sb.append("isAutojoinLink = " + isAutojoinLink + "]");
    return sb.toString();
  }

}

package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import eltevo.DDDInformationResource;

import java.util.Enumeration;
import java.util.Vector;

import navigator.NavTreeObject;
import navigator.ObjectCollection;
import navigator.TreeModifier;

/**
 * Filters the navigator tree of objects offered for a star schema. It hides objects already chosen
 * and restricts sources and targets.
 */
public class SMTreeModifier implements  TreeModifier
{
	private StarSchema starSchema;
	private NetworkModel networkModel;
	private Vector removeItems;

    /**
     * removeVector is held as given, not copied, so later changes to it affect filtering.
     */
    public SMTreeModifier(StarSchema ss, Vector removeVector)
    {
            starSchema = ss;
            removeItems = removeVector;
    }

	// Return true if this tree node is a leaf (displayed as a file), false if we should display a +
	public boolean isLeaf(NavTreeObject nto)
	{
                // Exact class match, so subclasses of ObjectCollection_VW fall through to their
                // own isLeaf. Table and View collections always show an expander.
                if (nto.getClass() == ObjectCollection_VW.class )       // If we find an ObjectCollection, check
                {                                                               // which class of objects it holds
                        String className = ((ObjectCollection_VW) nto).getClassName();

                        if (className == "zallatec.Table" || className == "zallatec.View")
                        return false;                                   // Must have the +
                }
                return nto.isLeaf();
	}

	/*
	This will be called just after the scan of the children of the given node
	has been completed (i.e. we are about to create nodes for each child).
	This method can adjust the list of children (remove elements) and return the same list.
	*/
	public ObjectCollection filterChildren(NavTreeObject nto, ObjectCollection oc)
	{
			// Changes oc in place and returns the same object.
			CommonTrace trace = CommonTrace.create(this, "filterChildren");

                                        // If this is a level with many children, reduce the set
			if (nto.getClass() == ObjectCollection_VW.class )
			{

				String className = ((ObjectCollection_VW) nto).getClassName();
                                // Don't show any tables or views that are referenced in the start schema
				if (className.equals("zallatec.Table") || className.equals("zallatec.View"))
				{

					// Don't show tables already in this star schema as selection options
					// This list being compared contains objects in both the collectiions
					Enumeration elements = removeItems.elements();
					// Only DataResource entries of removeItems are taken out. Other entries are
					// ignored.
					while (elements.hasMoreElements())
					{
						VWObject vwNTO = (VWObject) elements.nextElement();

						if (vwNTO instanceof  DataResource && oc.contains(vwNTO))
						{
							oc.removeElement(vwNTO);
						}
					}
				}
				else if (className.equals("zallatec.Source") || className.equals("zallatec.Target"))
				{
					Enumeration esTE = oc.getVectorContents().elements();
					Vector removedItems = new Vector();
					// Reset at the end of each pass. Despite its name, removedItems collects the
					// resources that are kept and becomes oc's new content.
					boolean doKeepVector = false;
					InfoResource ir = null;

					String dbName = starSchema.getDatabaseName();  // SystemName.Database or just Database

					while (esTE.hasMoreElements())
					{
						ir = (InfoResource) esTE.nextElement();

						// Keep the resource unless its database sub type is 71 or 70
						int type = DDDInformationResource.sdbTypeFromString(ir.getDatabaseSubType());

						// Resources whose database sub type is 70 or 71 are never kept.
						if ( (type != 71) && (type != 70) )
						{
							doKeepVector = true;
						}

						// With one database, a database name without a dot must equal the
						// resource's database and its system name must be empty. "SYS1.DB1" keeps
						// only system SYS1 with database DB1.
						if (starSchema.useOneDatabase() && doKeepVector)
						{
							String sdbName = ir.getDatabaseName();
							String systemName = ir.getSystemName();

							// Then we should just compare
							if (dbName.indexOf(".") == -1)
							{
								if (sdbName != null && dbName.equals ( sdbName) && (systemName == null || systemName.length()==0) )
									doKeepVector = true;
								else
									doKeepVector = false;
							}
							else // compare Systems.Databases
							{
								if (sdbName != null && systemName != null && dbName.equals ( systemName + "." + sdbName))
									doKeepVector = true;
								else
									doKeepVector = false;
							}
						}
						if (doKeepVector)
							removedItems.addElement(ir);
						 doKeepVector = false;
					}
					oc.setVectorContents(removedItems);
				}

		}  // iff object collection

		else if ( (nto.getClass() == Source.class ) || (nto.getClass() == Target.class ) )
		{
			Vector newVec = new Vector();
                Enumeration elements = oc.getObjects().elements();

                ObjectCollection_VW addThis = null;

                  while (elements.hasMoreElements())
                  {
                        addThis = (ObjectCollection_VW) elements.nextElement();

                          if (addThis.getClassName().equals("zallatec.File") == false)
                          {
                                newVec.addElement( addThis );
                          }
                  }
                  oc.setVectorContents( newVec );
		}

		CommonTrace.exit(trace);
		return oc;
	}
}

package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.DeleteInterface;
import common.Retryable;

import java.util.Vector;

import javax.swing.Icon;

import navigator.NavCatalogColumn;
import navigator.NavObject;
import navigator.NavTrace;

/**
 * A DatasetMember represents a member from a PDS.
 */
public class DatasetMember extends DB2MVSObject
          implements D390StringPoolValues,
          				D391StringPoolValues,
          				DeleteInterface
{
	/**
	 * A single column bound to the member object itself. getData fills data[0] with this.
	 */
	private static NavCatalogColumn[] detailColumns =
	{
		new NavCatalogColumn(D391StringPool.get(245), NavObject.class, "name"),  //$NON-NLS-1$
	};
	private final static String[][] stringTable =
	{
		{ D390StringPool.get(66),   "db2_390.DatasetMember" },               //$NON-NLS-1$
	};

	private CommonDialog parentDialog;

	private Dataset dataset;
	private String date;
	private Subsystem subsystem;

	/**
	 * Constructs a dataset member
	 * @param subsystem the subsystem this member is in
	 * @param name the name of this member
	 */
	public DatasetMember(Subsystem subsystem, String name)
	{
		// This constructor leaves dataset null. getFullName, a non-empty getNameForInfoArea,
		// rename and delete all dereference it, so setDataset must be called first.
		super(name);
		this.subsystem = subsystem;
		// A member never holds children. isLeaf agrees with this.
		isContainer = false;
	}
	
	public DatasetMember(Dataset parentDataset, String memberNameA, String memberDate, CommonDialog dialog)
	{
		// parentDataset must be non-null; the subsystem is taken from it.
		this(parentDataset.getSubsystem(),memberNameA);
		dataset = parentDataset;
		date = memberDate;
		parentDialog = dialog;
	}

/**
 * Returns the values for the columns of the report for this object.
 */
	public void getData(Object[] data, Object argument)
	{
		data[0] = this;
	}
/**
 * Returns the subsystem in which this member is located.
 */
	public Subsystem getSubsystem()
	{
		return subsystem;
	}
	public Dataset getDataset()
	{
		return dataset;
	}
	public void setDataset(Dataset argDataset)
	{
		dataset = argDataset;
	}
	public String getMbrName()
	{
		return getName();
	}
	public String getDate()
	{
		return date;
	}
	public void setDate(String argDate)
	{
		date = argDate;
	}
	
	public CommonDialog getParentDialog() {
		return parentDialog;
	}

	/**
	 * @param dialog The parentDialog to set
	 */
	public void setParentDialog(CommonDialog dialog) {
		parentDialog = dialog;
	}

/**
 * Returns the column definitions for the containers reports.
 */
	public ContainerColumn[] getColumns(Object argument)
	{
		return detailColumns;
	}
/**
 * Always true; a member has no children.
 */
	public boolean isLeaf()
	{
		return true;
	}
	/**
	 * Dataset members have no icon.
	 */
	public Icon getIcon(int size)
	{
		return null;
	}
	public Vector getParentsForObject()
	{
		Vector parents = new Vector();
		if (subsystem != null)
			parents.addElement(subsystem);
		if (dataset != null)
			parents.addElement(dataset);
		return parents;
	}
	/**
	 * Returns the fully qualified name of this member: the full name of the subsystem,
	 * the name of the dataset and the name of this member, separated by hyphens.
	 */
	public String getFullName()
	{
		// Example: subsystem full name "S", dataset "A.B" and member "M" give "S - A.B - M".
		return new StringBuffer().append(subsystem.getFullName()).append(" - ").append(dataset.getName()).append(" - ").append(getName()).toString();   //$NON-NLS-1$ //$NON-NLS-2$
	}

	public String getNameForInfoArea()
	{
		// A member with an empty name reports only its subsystem's name.
		if (getName().length() == 0)
			return getSubsystem().getName();
		else
			return new StringBuffer().append(getSubsystem().getSystemName()).append(" - ").append(getSubsystem().getName()).append(" - ").append(dataset.getName()).append(" - ").append(getName()).toString();  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}
	/**
	 * Renames the dataset member. 
	 * @return Context
	 */
	public Context renameDatasetMember(Retryable target, String sign)
	{
		// Runs the request synchronously on the calling thread. Failures are traced and returned
		// in the Context, never thrown.
		CommonTrace trace = new NavTrace(this, "renameDatasetMember");
		int LH = 0;
		Context context = new Context();
		DsnaccdrParms parms      = 	new DsnaccdrParms(
							subsystem,
							1, 3,
							getName(),
							dataset.getName(),
							sign,
							LH,
							"",
							"N");
		(new DsnaccdrExecute(context, parms)).run();
		if (context.getException() != null)
		{
			trace.write(context.getException());
		}
		trace.x();
		return context;
	}
	public Context delete()
	{
		// Same pattern as rename: synchronous, with errors returned in the Context.
		CommonTrace trace = new NavTrace(this, "delete");
		int LH = 0;
		Context context = new Context();
		DsnaccddParms parms      = 	new DsnaccddParms(
							subsystem,
							1, 3,
							getName(),
							dataset.getName(),
							LH,
							"",
							"N");
		(new DsnaccddExecute(context, parms)).run();
		if (context.getException() != null)
		{
			trace.write(context.getException());
		}
		trace.x();
		return context;
	}
}

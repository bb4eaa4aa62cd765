/*
 * Holds the settings of one moving-average step: a source column, an operation index and a period.
 * It shows them to a generic editor as a three-cell row through ObjectDataInterface, where getData
 * fills the cells and setData writes one edited cell back. It also keeps a derived output column
 * whose name is rebuilt from the source name, operation acronym and period on construction and
 * after every setData call. Static tables map each operation index to a display name and an
 * acronym, and map display names back to indices for edits.
 */
package zallatec;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import java.util.Hashtable;

public class MovingAverageObject implements ObjectDataInterface, DVWStringPoolValues
{
	private Column selectedColumn; // The selected column
	private Column outputColumn; // The output column
	private Column xfOutputColumn; // Output column named from source, operation and period
	private int operation;
	private int period;

	static private String[] names;
	static private String[] acronyms;

	/**
	 * Reverse of names, filled in the static block; setData case 1 relies on it, and a string that
	 * is not one of the four names yields null here, so the intValue call throws
	 * NullPointerException.
	 */
	static private Hashtable names2operation = null;

	/**
	 * Slot order here must match the cell order written by getData and the index handled by
	 * setData: 0 source column, 1 operation name, 2 period.
	 */
	protected static ContainerColumn[] detailColumns;

	static  {

		detailColumns = new ContainerColumn[3];
		detailColumns[0] = new ContainerColumn(DVWStringPool.get( 297  ), Column.class, 35);
		detailColumns[1] = new ContainerColumn(DVWStringPool.get( 300  ), String.class, 45);
		detailColumns[2] = new ContainerColumn(DVWStringPool.get( 384  ), MovingAverageInteger.class, 10);

		names = new String[4];
		names[0] = "";
		names[1] = DVWStringPool.get( 353  );
		names[2] = DVWStringPool.get( 355  );
		names[3] = DVWStringPool.get( 357  );

		acronyms = new String[4];
		acronyms[0] = "";
		acronyms[1] = DVWStringPool.get( 354 );
		acronyms[2] = DVWStringPool.get( 356  );
		acronyms[3] = DVWStringPool.get( 358  );

        names2operation = new Hashtable();

		// Covers all four indices, including 0, so every value getData can show in cell 1 maps
		// back to an index.
		for ( int i = 0;  i <= 3;  ++i )
		{
			names2operation.put(  names[i], new Integer( i )  );
		}
	}

	// Constructors
	MovingAverageObject(Column selectedColumn, Column outputColumn, int operation, int period) {
		this.selectedColumn = selectedColumn;
		this.outputColumn = outputColumn;
		this.operation = operation;
		this.period = period;
		// Built last because buildXfColumnName reads the three fields assigned just above.
		this.xfOutputColumn = new Column(buildXfColumnName(),"");
	}
	MovingAverageObject(Column selectedColumn, int operation, int period) {this(selectedColumn, null, operation, period);}
	MovingAverageObject() {this(null, null, 0, 0);}

	// ObjectDataInterface

	public Object getItem(String key) {return null;} // Not implemented
	public void setItem(String key, Object value) {} // Not implemented
	public void removeItem(String key) {} // Not implemented
	public void getData(  Object[] data, Object conxt )
	{
	
		// The caller must supply at least three slots, and operation must be 0 to 3 since it
		// indexes names directly.
		data[0] = selectedColumn; data[1] = names[operation]; data[2] = new MovingAverageInteger(period);
	}
	public ContainerColumn[] getColumns( Object context) { return detailColumns;}
	public ObjectAction[] getActions() {return null;}
	public String getFullName() {return null;}
 	public void setData(Object obj, int index) {
	System.out.println("yyyyyyy");
     	switch (index) {
		case 0: selectedColumn = (Column)obj;
		break;
		case 1: operation = ((Integer)names2operation.get( ((String)obj)  )).intValue();
		break;
		case 2: period = ((MovingAverageInteger)obj).intValue();
		break;
		default: System.err.println("no case in MovingAverageObject for column " + index);
	}

	// Runs for every index, even an unknown one, so the derived name always reflects the current
	// fields.
	xfOutputColumn.setName(buildXfColumnName());
 	}

	// Property Access
	public Column getSelectedColumn() {return selectedColumn;}
	public Column getXfOutputColumn() {return xfOutputColumn;}
	public Column getOutputColumn() {return outputColumn;}
	public int getOperation() {return operation;}
	public int getPeriod() {return period;}
	public void setOutputColumn(Column column) {outputColumn = column;}

	/**
	 * Valid indices are 0 to 3; anything else throws ArrayIndexOutOfBoundsException.
	 */
	public static String getNameForOperation(int opreation) {return names[opreation];}
	public static String getAcronymForOperation(int opreation) {return acronyms[opreation];}

	// --------------------------------- I N T E R N A L -----------------------------------------

	private String buildXfColumnName () {
		String name = "";
		if (selectedColumn != null) {
			name += selectedColumn.getName();
		}
		if (operation > 0) {
			name += "_" + getAcronymForOperation(operation);
		}
		if (period > 0) {
			name += "_" + period;
		}
		return name;
	}
}

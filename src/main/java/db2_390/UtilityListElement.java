/*
 * Holds one entry of a utility list, an include or exclude clause with its object and lookup
 * details, and renders it as a nine-column row for a container view. Fields hold short codes from
 * the UL_ constants, and getData turns each code into a display string from the string pools. Rows
 * are read-only: setData does nothing, and no actions or full name are offered.
 */
package db2_390;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

public class UtilityListElement implements ObjectDataInterface, Cloneable, D391StringPoolValues {
	/**
	 * Codes stored in the string fields; getData compares each field against them with equals.
	 */
	public static final String UL_INCLUDE = "I";
	public static final String UL_EXCLUDE = "E";
	public static final String UL_DATABASE = "DB";
	public static final String UL_TABLESPACE = "TS";
	public static final String UL_INDEXSPACE = "IS";
	public static final String UL_TABLE = "TB";
	public static final String UL_INDEX = "IX";
	public static final String UL_LIST = "LS";
	public static final String UL_ALL = "A";
	public static final String UL_BASE = "B";
	public static final String UL_LOB = "L";
	public static final String UL_YES = "Y";
	public static final String UL_NO = "N";

	/**
	 * Shared by every element; getData fills row slots 0 to 8 in the same order as these columns.
	 */
	protected static ContainerColumn[] detailColumns = {
			new ContainerColumn(D391StringPool.get(961), classForName("java.lang.String"), 7),
			new ContainerColumn(D391StringPool.get(962), classForName("java.lang.String"), 13),
			new ContainerColumn(D391StringPool.get(963), classForName("java.lang.String"), 12),
			new ContainerColumn(D391StringPool.get(964), classForName("java.lang.String"), 20),
			new ContainerColumn(D391StringPool.get(965), classForName("java.lang.String"), 15),
			new ContainerColumn(D391StringPool.get(966), classForName("java.lang.String"), 3),
			new ContainerColumn(D391StringPool.get(967), classForName("java.lang.String"), 4),
			new ContainerColumn(D391StringPool.get(968), classForName("java.lang.String"), 3),
			new ContainerColumn(D391StringPool.get(969), classForName("java.lang.String"), 4) };

	private UtilityList list;
	private String expressionType;
	private String objectType;
	private String lookupType;
	private String lookupName;
	private String lookupQualifier;
	private String partLevel;
	private int partition;
	private String relatedLOB;
	private String relatedRI;
	private String copy;

	/**
	 * Leaves every other field null or zero. All string fields must be set before getData runs,
	 * because it calls equals or trim on each one.
	 */
	public UtilityListElement(UtilityList list) {
		this.list = list;
	}

	public UtilityListElement(UtilityList list, String expressionType, String objectType, String lookupType,
			String lookupName, String lookupQualifier, String partLevel, int partition, String relatedLOB,
			String relatedRI, String copy) {
		this.list = list;
		this.expressionType = expressionType;
		this.objectType = objectType;
		this.lookupType = lookupType;
		this.lookupName = lookupName;
		this.lookupQualifier = lookupQualifier;
		this.partLevel = partLevel;
		this.partition = partition;
		this.relatedLOB = relatedLOB;
		this.relatedRI = relatedRI;
		this.copy = copy;
	}

	/**
	 * row must have at least nine slots. Unknown codes mostly give an empty cell.
	 */
	public void getData(Object[] row, Object passObject) {

		if (expressionType.equals(UtilityListElement.UL_INCLUDE))
			row[0] = D391StringPool.get(970);
		else if (expressionType.equals(UtilityListElement.UL_EXCLUDE))
			row[0] = D391StringPool.get(971);
		else
			row[0] = "";

		// Any code other than TS or IS is shown with the list label.
		if (objectType.equals(UtilityListElement.UL_TABLESPACE))
			row[1] = D390StringPool.get(95);
		else if (objectType.equals(UtilityListElement.UL_INDEXSPACE))
			row[1] = D391StringPool.get(973);
		else
			/* list  */
			row[1] = D391StringPool.get(975);

		if (lookupType.equals(UtilityListElement.UL_DATABASE))
			row[2] = D390StringPool.get(61);
		else if (lookupType.equals(UtilityListElement.UL_TABLESPACE))
			row[2] = D390StringPool.get(94);
		else if (lookupType.equals(UtilityListElement.UL_INDEXSPACE))
			row[2] = D391StringPool.get(972);
		else if (lookupType.equals(UtilityListElement.UL_TABLE))
			row[2] = D390StringPool.get(92);
		else if (lookupType.equals(UtilityListElement.UL_INDEX))
			row[2] = D390StringPool.get(73);
		else if (lookupType.equals(UtilityListElement.UL_LIST))
			row[2] = D391StringPool.get(975);
		else
			row[2] = "";

		String name = new String("");

		// The qualifier and a period are added only when the qualifier has non-blank text. For
		// example, qualifier Q1 and name T1 give "Q1.T1", and a blank qualifier gives "T1". The
		// name itself is not trimmed.
		if (lookupQualifier.trim().length() > 0)
			name += lookupQualifier + ".";

		if (lookupName.length() > 0)
			name += lookupName;

		row[3] = name;

		// The partition column is filled only for partition-level entries: a positive number is
		// shown as an Integer, and zero or less as a pool string.
		if (partLevel.equals(UtilityListElement.UL_YES)) {
			if (partition > 0)
				row[4] = new Integer(partition);
			else
				row[4] = D390StringPool.get(38);
		} else
			row[4] = "";

		// relatedLOB drives two columns: L marks column 5, B marks column 6, A marks both, and any
		// other value marks neither.
		if (relatedLOB.equals(UtilityListElement.UL_LOB) || relatedLOB.equals(UtilityListElement.UL_ALL))
			row[5] = D390StringPool.get(47);
		else
			row[5] = "";

		if (relatedLOB.equals(UtilityListElement.UL_BASE) || relatedLOB.equals(UtilityListElement.UL_ALL))
			row[6] = D390StringPool.get(47);
		else
			row[6] = "";

		if (relatedRI.equals(UtilityListElement.UL_YES))
			row[7] = D390StringPool.get(47);
		else
			row[7] = "";

		// copy values Y and N show two different strings; any other value leaves the cell empty.
		if (copy.equals(UtilityListElement.UL_YES))
			row[8] = D390StringPool.get(47);
		else if (copy.equals(UtilityListElement.UL_NO))
			row[8] = D390StringPool.get(48);
		else
			row[8] = "";

	}

	/**
	 * Empty, so edits made in the view never reach this object.
	 */
	public void setData(Object rowObject, int column) {
	}

	public ContainerColumn[] getColumns(Object rowObject) {
		return detailColumns;
	}

	public ObjectAction[] getActions() {
		return null;
	}

	public String getFullName() {
		return null;
	}

	/**
	 * @param list the list to set
	 */
	public void setList(UtilityList list) {
		this.list = list;
	}

	/**
	 * @return the list
	 */
	public UtilityList getList() {
		return list;
	}

	/**
	 * @param expressionType the expressionType to set
	 */
	public void setExpressionType(String expressionType) {
		this.expressionType = expressionType;
	}

	/**
	 * @return the expressionType
	 */
	public String getExpressionType() {
		return expressionType;
	}

	/**
	 * @param objectType the objectType to set
	 */
	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	/**
	 * @return the objectType
	 */
	public String getObjectType() {
		return objectType;
	}

	/**
	 * @param lookupType the lookupType to set
	 */
	public void setLookupType(String lookupType) {
		this.lookupType = lookupType;
	}

	/**
	 * @return the lookupType
	 */
	public String getLookupType() {
		return lookupType;
	}

	/**
	 * @param lookupName the lookupName to set
	 */
	public void setLookupName(String lookupName) {
		this.lookupName = lookupName;
	}

	/**
	 * @return the lookupName
	 */
	public String getLookupName() {
		return lookupName;
	}

	/**
	 * @param lookupQualifier the lookupQualifier to set
	 */
	public void setLookupQualifier(String lookupQualifier) {
		this.lookupQualifier = lookupQualifier;
	}

	/**
	 * @return the lookupQualifier
	 */
	public String getLookupQualifier() {
		return lookupQualifier;
	}

	/**
	 * @param partLevel the partLevel to set
	 */
	public void setPartLevel(String partLevel) {
		this.partLevel = partLevel;
	}

	/**
	 * @return the partLevel
	 */
	public String getPartLevel() {
		return partLevel;
	}

	/**
	 * @param partition the partition to set
	 */
	public void setPartition(int partition) {
		this.partition = partition;
	}

	/**
	 * @return the partition
	 */
	public int getPartition() {
		return partition;
	}

	/**
	 * @param relatedLOB the relatedLOB to set
	 */
	public void setRelatedLOB(String relatedLOB) {
		this.relatedLOB = relatedLOB;
	}

	/**
	 * @return the relatedLOB
	 */
	public String getRelatedLOB() {
		return relatedLOB;
	}

	/**
	 * @param relatedRI the relatedRI to set
	 */
	public void setRelatedRI(String relatedRI) {
		this.relatedRI = relatedRI;
	}

	/**
	 * @return the relatedRI
	 */
	public String getRelatedRI() {
		return relatedRI;
	}

	/**
	 * @param copy the copy to set
	 */
	public void setCopy(String copy) {
		this.copy = copy;
	}

	/**
	 * @return the copy
	 */
	public String getCopy() {
		return copy;
	}

	/**
	 * Makes a shallow copy, so the clone shares the same UtilityList and string values. Because
	 * the class is Cloneable, the catch is not expected to run; if it does, the checked exception
	 * becomes an InternalError.
	 */
	public synchronized Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError();
		}
	}

	/**
	 * Turns ClassNotFoundException into an unchecked NoClassDefFoundError, so the static column
	 * table can call this method in its initializer.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

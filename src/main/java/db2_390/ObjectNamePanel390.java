/*
 * Builds the DB2 for z/OS version of the object-name entry panel. It picks the label text and
 * field widths for each object type and tunes the typing delay to each field's width. The
 * constructors store the subsystem and database, check the look-and-feel font once per class, and
 * then call the inherited init. getLabelText and getKeystrokeDelay both depend on the static
 * proportionalFont flag and fn font that the first panel built sets up.
 */
package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CommonDialog;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JFrame;

import navigator.ObjectNamePanel;

/**
 * Abstract, so a concrete subclass supplies the rest of the panel; the labels used here come from
 * D390StringPool and D391StringPool at class load.
 */
abstract public class ObjectNamePanel390 extends ObjectNamePanel implements D390StringPoolValues
{

	/**
	 * Each object-type code is a distinct power of two, but getLabelText switches on exact
	 * equality, so a value that combines two codes falls to the default labels.
	 */
	public static final int TABLE_OBJECT = 1;
	public static final int INDEX_OBJECT = 2;
	public static final int TRIGGER_OBJECT = 4;
	public static final int TABLESPACE_OBJECT = 8;
	public static final int COLUMN_OBJECT = 16;
	public static final int BUFPOOL_OBJECT = 32;
	public static final int STOGROUP_OBJECT = 64;
	public static final int CATALOG_OBJECT = 128;
	public static final int FUNCTION_OBJECT = 256;
	public static final int SPECIFIC_OBJECT = 512;
	public static final int DISTINCT_OBJECT = 1024;
	public static final int PROC_OBJECT = 2048;
	public static final int PROCV5_OBJECT = 4096;
	public static final int ALIAS_OBJECT = 8192;
	public static final int VIEW_OBJECT = 16384;
	public static final int DATABASE_OBJECT = 32768;
	public static final int INDEXSPACE_OBJECT = 65536;

	// Labels

	static final String strAliasOwnerLabel = D390StringPool.get(669);
	static final String strAliasNameLabel = D390StringPool.get(670);
	static final String strTableOwnerLabel = D390StringPool.get(688);
	static final String strTableNameLabel = D390StringPool.get(689);
	static final String strColumnNameLabel = D390StringPool.get(673);
	static final String strIndexOwnerLabel = D390StringPool.get(679);
	static final String strIndexNameLabel = D390StringPool.get(680);
	static final String strTriggerOwnerLabel = D390StringPool.get(691);
	static final String strTriggerNameLabel = D390StringPool.get(692);
	static final String strDatabaseNameLabel = D390StringPool.get(676);
	static final String strTbspNameLabel = D390StringPool.get(690);
	static final String strIxspNameLabel = D391StringPool.get(990);
	static final String strBufpoolNameLabel = D390StringPool.get(671);
	static final String strStogroupNameLabel = D390StringPool.get(687);
	static final String strCatalogNameLabel = D390StringPool.get(672);
	static final String strDistinctOwnerLabel = D390StringPool.get(674);
	static final String strDistinctNameLabel = D390StringPool.get(675);
	static final String strFunctionOwnerLabel = D390StringPool.get(677);
	static final String strFunctionNameLabel = D390StringPool.get(678);
	static final String strProcOwnerLabel = D390StringPool.get(683);
	static final String strProcNameLabel = D390StringPool.get(684);
	static final String strProcV5OwnerLabel = D390StringPool.get(681);
	static final String strProcV5NameLabel = D390StringPool.get(682);
	static final String strSpecificOwnerLabel = D390StringPool.get(685);
	static final String strSpecificNameLabel = D390StringPool.get(686);
	static final String strViewOwnerLabel = D390StringPool.get(693);
	static final String strViewNameLabel = D390StringPool.get(694);

	/**
	 * Equals the longest delay getKeystrokeDelay returns, though that method writes its values as
	 * literals.
	 */
	static final int maxDelay = 3000;
	/**
	 * Static and shared by every panel: once the first constructor fills it through
	 * isProportionalFont, later panels skip the font check and reuse the stored proportionalFont
	 * result.
	 */
	static Font fn = null;


	/**
	 * Delegates with a null database.
	 */
	public ObjectNamePanel390(	Subsystem subsystem,Component rootComp,
								JFrame win,int flags,int nFields)
	{
		this(subsystem,rootComp,win,flags,nFields,null);
	}

	public ObjectNamePanel390(	Subsystem subsystem,Component rootComp,
								JFrame win,int flags,int nFields,
								Object _database)
	{
		super(rootComp,win,flags,nFields);

		this.subsystem = subsystem;
		// The cast needs _database to be a Database or null; any other type throws
		// ClassCastException here.
		this.database = (Database) _database;

		if (fn == null)
		{
			proportionalFont = isProportionalFont();
		}

		// The super constructor has already run by now, so code it calls cannot see subsystem or
		// database; init runs after both are set.
		init();
	}


/**
 * Defaults to true (narrow columns) until the first panel checks the font; the value is shared by
 * all instances.
 */
static boolean proportionalFont = true;

protected Subsystem			subsystem;
protected Database 			database;
/**
 * One entry per field, built lazily by getKeystrokeDelay from the field widths.
 */
protected double[] 			efLengths;


/**
 * Same as the JFrame constructors, but for a CommonDialog owner.
 */
public ObjectNamePanel390(	Subsystem subsystem,Component rootComp,CommonDialog win,
							int flags,int nFields)
{
	this(subsystem,rootComp,win,flags,nFields,null);
}

public ObjectNamePanel390(	Subsystem subsystem,Component rootComp,CommonDialog win,
							int flags,int nFields,
							Object _database)
{
	super(rootComp,win,flags,nFields);

	this.subsystem = subsystem;
	this.database = (Database) _database;

	if (fn == null)
	{
		proportionalFont = isProportionalFont();
	}

	init();
}


    /**
     * Has the side effect of storing the panel's font in the static fn. Only the Java logical
     * families Dialog, SansSerif and Serif count as proportional; any other family name is treated
     * as fixed-width.
     */
    private boolean isProportionalFont()
    {
		fn = AppearanceManager.getFont(this);
		String fontName = fn.getFamily();

		if (fontName.equals("Dialog") || fontName.equals("SansSerif") || fontName.equals("Serif"))
		{
			return true;
		}
		else
		{
			return false;
		}
    }


	/**
	 * Fills labels and cols for the given type code, so the caller's arrays must be long enough
	 * for that type: three entries for COLUMN_OBJECT, otherwise at least two. Proportional fonts
	 * get 7 or 10 columns and fixed fonts get 8 or 18, because proportional glyphs are narrower on
	 * average.
	 */
	protected void getLabelText(String[] labels, int[] cols, int flags)
	{
		switch(flags)
		{
			case TABLE_OBJECT:
				labels[0] = strTableOwnerLabel;
				labels[1] = strTableNameLabel;
				cols[0] = (proportionalFont) ? 7 : 8;
				cols[1] = (proportionalFont) ? 10 : 18;
				break;

			case INDEX_OBJECT:
				labels[0] = strIndexOwnerLabel;
				labels[1] = strIndexNameLabel;
				cols[0] = (proportionalFont) ? 7 : 8;
				cols[1] = (proportionalFont) ? 10 : 18;
				break;

			case TRIGGER_OBJECT:
				labels[0] = strTriggerOwnerLabel;
				labels[1] = strTriggerNameLabel;
				cols[0] = (proportionalFont) ? 7 : 8;
				cols[1] = (proportionalFont) ? 10 : 18;
				break;

			case TABLESPACE_OBJECT:
				labels[0] = strDatabaseNameLabel;
				labels[1] = strTbspNameLabel;
				cols[0] = (proportionalFont) ? 7 : 8;
				cols[1] = (proportionalFont) ? 10 : 18;
				break;

			// Unlike other two-field types, both index-space fields use the narrow width.
			case INDEXSPACE_OBJECT:
				labels[0] = strDatabaseNameLabel;
				labels[1] = strIxspNameLabel;
				cols[0] = (proportionalFont) ? 7 : 8;
				cols[1] = (proportionalFont) ? 7 : 8;
				break;

			case COLUMN_OBJECT:
				labels[0] = strTableOwnerLabel;
				labels[1] = strTableNameLabel;
				labels[2] = strColumnNameLabel;
				cols[0] = (proportionalFont) ? 7 : 8;
				cols[1] = (proportionalFont) ? 10 : 18;
				cols[2] = (proportionalFont) ? 10 : 18;
				break;

			case BUFPOOL_OBJECT:
				labels[0] = strBufpoolNameLabel;
				cols[0] = (proportionalFont) ? 7 : 8;
				break;

			case STOGROUP_OBJECT:
				labels[0] = strStogroupNameLabel;
				cols[0] = (proportionalFont) ? 7 : 8;
				break;

			case CATALOG_OBJECT:
				labels[0] = strCatalogNameLabel;
				cols[0] = (proportionalFont) ? 7 : 8;
				break;

			case DISTINCT_OBJECT:
				labels[0] = strDistinctOwnerLabel;
				labels[1] = strDistinctNameLabel;
				cols[0] = (proportionalFont) ? 7 : 8;
				cols[1] = (proportionalFont) ? 10 : 18;
				break;

			case FUNCTION_OBJECT:
				labels[0] = strFunctionOwnerLabel;
				labels[1] = strFunctionNameLabel;
				cols[0] = (proportionalFont) ? 7 : 8;
				cols[1] = (proportionalFont) ? 10 : 18;
				break;

			case PROC_OBJECT:
				labels[0] = strProcOwnerLabel;
				labels[1] = strProcNameLabel;
				cols[0] = (proportionalFont) ? 7 : 8;
				cols[1] = (proportionalFont) ? 10 : 18;
				break;

			case PROCV5_OBJECT:
				labels[0] = strProcV5OwnerLabel;
				labels[1] = strProcV5NameLabel;
				cols[0] = (proportionalFont) ? 7 : 8;
				cols[1] = (proportionalFont) ? 10 : 18;
				break;

			case SPECIFIC_OBJECT:
				labels[0] = strSpecificOwnerLabel;
				labels[1] = strSpecificNameLabel;
				cols[0] = (proportionalFont) ? 7 : 8;
				cols[1] = (proportionalFont) ? 10 : 18;
				break;

			case VIEW_OBJECT:
				labels[0] = strViewOwnerLabel;
				labels[1] = strViewNameLabel;
				cols[0] = (proportionalFont) ? 7 : 8;
				cols[1] = (proportionalFont) ? 10 : 18;
				break;

			case ALIAS_OBJECT:
				labels[0] = strAliasOwnerLabel;
				labels[1] = strAliasNameLabel;
				cols[0] = (proportionalFont) ? 7 : 8;
				cols[1] = (proportionalFont) ? 10 : 18;
				break;

			case DATABASE_OBJECT:
				labels[0] = strDatabaseNameLabel;
				cols[0] = (proportionalFont) ? 7 : 8;
				break;

			// Unknown or combined codes get two generic labels with the owner/name widths.
			default:
				labels[0] = D390StringPool.get(695);
				labels[1] = D390StringPool.get(696);
				cols[0] = (proportionalFont) ? 7 : 8;
				cols[1] = (proportionalFont) ? 10 : 18;
				break;
		}

		return;
	}

	/**
	 * Returns a shorter delay the more of the field is filled, with eCount taken as the count of
	 * characters entered. Example: a 10-column field maps to length 8.0, so 2 characters give 0.25
	 * and 3000, 3 give 0.375 and 1500, and 6 give 0.75 and 750.
	 */
	protected int getKeystrokeDelay(int fieldNo, int eCount)
	{

		// Built once from the inherited ltfs fields; if their column counts change later, the
		// cached lengths are not recomputed.
		if (efLengths == null)
		{
			efLengths = new double[numFields];
			for (int ii=0; ii<numFields; ii++)
			{
				// Narrow widths (7, 8 or 10) map to 8.0 and wide ones (18) to 18.0, so the
				// fractions work in fixed-font character units whichever font is in use.
				if (ltfs[ii].getColumns()<12)
					efLengths[ii] = 8.0;		
				else
					efLengths[ii] = 18.0;
			}
		}

		int currentDelay=0;

		double fraction = eCount / efLengths[fieldNo];
	
		if (fraction < 0.33f)
			currentDelay = 3000;
		else if (fraction < 0.66f)
			currentDelay = 1500;
		else
			currentDelay = 750;
		return currentDelay;
	}


}

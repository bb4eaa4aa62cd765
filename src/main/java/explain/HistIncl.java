/*
 * Holds the raw text of up to eleven filter criteria for package and statement data and turns each
 * one on demand into a SQL predicate fragment such as "= 'X'", "like 'X%'", ">= 1.5" or "in
 * ('N')". A value is set through the constructor, or through the setters, which trim it, and is
 * read back unchanged by the plain getters. Each getXFilter method builds its fragment from the
 * current value, caches it in the matching xFilter field and returns it. An empty criterion always
 * yields an empty fragment. Exact-match text literals are blank-padded by leftJustify to a fixed
 * width.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.DSCommentString;

import navigator.NavTrace;

/**	
 * A HistIncl instance holds the filter criteria for package and statement
 * data and builds the matching SQL predicate fragments from them.
 */

class HistIncl
{

	/**
	 * Widths that exact-match literals are padded to: name uses PKGNAME_LENGTH, while schema and
	 * creator both use CREATOR_LENGTH, and the query tag uses QUERY_TAG_LENGTH.
	 */
	static final int PKGNAME_LENGTH = 18;
	static final int CREATOR_LENGTH = 8;
	static final int USERID_LENGTH = 8;
	static final int QUERY_TAG_LENGTH = 20;


 	/**
 	 * Raw criteria; "" means "no filter", because every getXFilter returns "" for an empty value.
 	 */
 	private String schema = "";
  	private String name = "";     
	private String creator = "";
  	private String totalCost = "";
  	private String queryTag = "";
	private String SQLText = "";
	private String remarks = "";
  	private String sinceDate = "";
  	private String expSnap = "";
	private String latestBind = "";
	private String stmtType = "";

  	/**
  	 * Last fragment built by the matching getXFilter; each call overwrites it, so it only reflects
  	 * the value at the time of that call.
  	 */
  	private String schemaFilter = "";
  	private String nameFilter = "";     
	private String creatorFilter = "";
  	private String totalCostFilter = "";
  	private String queryTagFilter = "";
	private String SQLTextFilter = "";
	private String remarksFilter = "";
  	private String sinceDateFilter = "";
  	private String expSnapFilter = "";
	private String latestBindFilter = "";
	private String stmtTypeFilter = "";

    public HistIncl(String schema, String name, 
		String creator, 
		String totalCost, String queryTag, String SQLText, 
		String remarks, String sinceDate, 
		String expSnap,
		String latestBind, String stmtType)
    {
      CommonTrace pt = new NavTrace( this, "HistIncl");


      // Arguments are stored as given, without the trim the setters apply, so leading blanks stay
      // part of the criterion; a null argument would make the matching getXFilter throw at
      // compareTo.
      this.schema = schema;
      this.name = name;     
      this.creator = creator;     
      this.totalCost = totalCost;
      this.queryTag = queryTag;
      this.SQLText = SQLText;
      // Remarks alone are passed through DSCommentString, here and in setRemarks, so getRemarks
      // returns that object's getString result rather than the raw text.
      this.remarks = (new DSCommentString(remarks)).getString();
      this.sinceDate = sinceDate;
      this.expSnap = expSnap;
      this.latestBind = latestBind;
      this.stmtType = stmtType;

      pt.x();
    }

    /**
     * All criteria keep their "" initial values, so every filter is empty until a setter is
     * called.
     */
    public HistIncl()
    {
      CommonTrace pt = new NavTrace( this, "HistIncl(Empty)");

      pt.x();
    }

	String getSchema()
    	{     
		return schema;
    	}     

	String getName()
    	{     
		return name;
    	}     

	String getCreator()
    	{     
		return creator;
    	}     

	String getTotalCost()
    	{     
		return totalCost;
    	}     

	String getQueryTag()
    	{     
		return queryTag;
    	}     

	String getSQLText()
    	{     
		return SQLText;
    	}     

	String getRemarks()
    	{     
		return remarks;
    	}     

	String getSinceDate()
    	{     
		return sinceDate;
    	}     

	String getExpSnap()
    	{     
		return expSnap;
    	}     

	String getLatestBind()
    	{     
		return latestBind;
    	}     

	String getStmtType()
    	{     
		return stmtType;
    	}     

	/**
	 * Setters trim, so a value of only blanks becomes "" and switches that filter off; val must
	 * not be null.
	 */
	void setSchema(String val)
    	{     
		schema = val.trim();
    	}     

	void setName(String val)
    	{     
		name = val.trim();
    	}     

	void setCreator(String val)
    	{     
		creator = val.trim();
    	}     

	void setTotalCost(String val)
    	{     
		totalCost = val.trim();
    	}     

	void setQueryTag(String val)
    	{     
		queryTag = val.trim();
    	}     

	void setSQLText(String val)
    	{     
		SQLText = val.trim();
    	}     

	/**
	 * Unlike the other setters, no trim here; the text goes through DSCommentString as in the
	 * constructor.
	 */
	void setRemarks(String val)
    	{     
		remarks = (new DSCommentString(val)).getString();
    	}     

	void setSinceDate(String val)
    	{     
		sinceDate = val.trim();
    	}     

	void setExpSnap(String val)
    	{     
		expSnap = val.trim();
    	}     

	void setLatestBind(String val)
    	{     
		latestBind = val.trim();
    	}     

	void setStmtType(String val)
    	{     
		stmtType = val.trim();
    	}     


  	/**
  	 * Always an exact match: * and % are not converted and stay literal characters. Quotes are
  	 * doubled before padding, so they count toward the width: O'K becomes "O''K", 4 chars, giving
  	 * "= 'O''K    '".
  	 */
  	public String getSchemaFilter()
	{
	 
	CommonTrace pt = new NavTrace( this, "getSchemaFilter"); 
	 
	if (schema.compareTo("")==0)
		{
		schemaFilter = schema;
		}
	else
		{ 
			// single quotes are doubled to keep the SQL literal intact
			schemaFilter = 
				"= '" + leftJustify(schema.replace("'", "''"), CREATOR_LENGTH) 
				+ "'";
		}

		
	 pt.x(schemaFilter);
  	 return schemaFilter;
	}

  	/**
  	 * Without * or %, an exact match padded to 18: ABC gives "= 'ABC" plus 15 blanks and "'". With
  	 * either wildcard, a LIKE without padding: AB* gives "like 'AB%'".
  	 */
  	public String getNameFilter()
	{
	 
	CommonTrace pt = new NavTrace( this, "getNameFilter"); 
	 
	if (name.compareTo("")==0)
		{
		nameFilter = name;
		}
	else
	if ((name.indexOf("*")==-1)&&(name.indexOf("%")==-1))
		{ 
			nameFilter = 
				"= '" + leftJustify(name.replace("'", "''"), PKGNAME_LENGTH) 
				+ "'";
		}
	else
		{
			nameFilter = "like '" + name.replace('*','%').replace("'", "''") + "'";
		}

		
	 pt.x(nameFilter);

  	 return nameFilter;
	}

  	/**
  	 * Same three cases as getNameFilter, padded to 8: SYS gives "= 'SYS     '", while SYS* gives
  	 * "like 'SYS%'".
  	 */
  	public String getCreatorFilter()
	{
	 
	CommonTrace pt = new NavTrace( this, "getCreatorFilter"); 
	 
	if (creator.compareTo("")==0)
		{
		creatorFilter = creator;
		}
	else
	if ((creator.indexOf("*")==-1)&&(creator.indexOf("%")==-1))
		{ 
			creatorFilter = 
				"= '" + leftJustify(creator.replace("'", "''"), CREATOR_LENGTH) 
				+ "'";
		}
	else
		{
			creatorFilter = "like '" + creator.replace('*','%').replace("'", "''") + "'";
		}

		
	 pt.x(creatorFilter);

  	 return creatorFilter;
	}

  	public String getTotalCostFilter()
	{
	CommonTrace pt = new NavTrace( this, "getTotalCostFilter");
			 
	// The value is appended unquoted as a number; a comma becomes a decimal point, so "12,5" gives
	// ">= 12.5".
	if (totalCost.compareTo("")==0)
		{
		totalCostFilter = totalCost;
		}
	 else 
		{
	 	 totalCostFilter = 
			">= " + totalCost.replace(',','.');
		}
	 pt.x(totalCostFilter);

  	 return totalCostFilter;
	}

  	public String getQueryTagFilter()
	{
	 
	CommonTrace pt = new NavTrace( this, "getQueryTagFilter"); 
	 
	if (queryTag.compareTo("")==0)
		{
		queryTagFilter = queryTag;
		}
	else
	if ((queryTag.indexOf("*")==-1)&&(queryTag.indexOf("%")==-1))
		{ 
			// Exact matches are padded to 20, for example T1 gives "= 'T1" plus 18 blanks and "'".
			queryTagFilter = 
				"= '" + leftJustify(queryTag.replace("'", "''"), QUERY_TAG_LENGTH) 
				+ "'";
		}
	else
		{
			queryTagFilter = "like '" + queryTag.replace('*','%').replace("'", "''") + "'";
		}

		
	 pt.x(queryTagFilter);

  	 return queryTagFilter;
	}

  	public String getSQLTextFilter()
	{
	 
	CommonTrace pt = new NavTrace( this, "getSQLTextFilter"); 
	 
	// Always a LIKE, even without wildcards, and never padded: SELECT* gives "like 'SELECT%'".
	if (SQLText.compareTo("")==0)
		{
		SQLTextFilter = SQLText;
		}
	else
		{
			SQLTextFilter = "like '" + SQLText.replace('*','%').replace("'", "''") + "'";
		}

		
	 pt.x(SQLTextFilter);

  	 return SQLTextFilter;
	}

  	public String getRemarksFilter()
	{
	 
	CommonTrace pt = new NavTrace( this, "getRemarksFilter"); 
	 
	if (remarks.compareTo("")==0)
		{
		remarksFilter = remarks;
		}
	else
		{
			// Always a LIKE with * turned into %, for example "old*" gives "like 'old%'".
			remarksFilter = "like '" + remarks.replace('*','%') + "'";
		}

		
	 pt.x(remarksFilter);

  	 return remarksFilter;
	}

  	public String getSinceDateFilter()
	{
	 
	CommonTrace pt = new NavTrace( this, "getSinceDateFilter"); 
	 
	if (sinceDate.compareTo("")==0)
		{
		sinceDateFilter = sinceDate;
		}
	else
		{
			// The value is appended exactly as given, with no quoting, so any literal syntax the
			// SQL needs must already be part of sinceDate.
			sinceDateFilter = "> " + sinceDate;
		}

		
	 pt.x(sinceDateFilter);

  	 return sinceDateFilter;
	}

  	public String getExpSnapFilter()
	{
	 
	CommonTrace pt = new NavTrace( this, "getExpSnapFilter"); 
	 
	// Case-sensitive: "Y" widens to both 'Y' and 'O', "N" gives only 'N', and any other value,
	// including "", yields no filter.
	if (expSnap.compareTo("Y")==0)
		{
		expSnapFilter = "in ('Y', 'O')";
		}
	else
	if (expSnap.compareTo("N")==0)
		{
		expSnapFilter = "in ('N')";
		}
	else
		expSnapFilter = "";
		
	 pt.x(expSnapFilter);

  	 return expSnapFilter;
	}

  	public String getStmtTypeFilter()
	{
	 
	CommonTrace pt = new NavTrace( this, "getStmtTypeFilter"); 
	 
	// "Y" maps to 'D' and "N" to 'S'; any other value yields no filter.
	if (stmtType.compareTo("Y")==0)
		{
		stmtTypeFilter = "in ('D')";
		}
	else
	if (stmtType.compareTo("N")==0)
		{
		stmtTypeFilter = "in ('S')";
		}
	else
		stmtTypeFilter = "";
		
	 pt.x(stmtTypeFilter);

  	 return stmtTypeFilter;
	}



  // pads the string with blanks on the right up to length n
  public static String leftJustify(String in, int n)
  {
    CommonTrace pt = new NavTrace("HistIncl", "leftJustify"); 

    String out = new String(in);
    // Appends one blank at a time until the length reaches n; longer input is returned as is,
    // never truncated. Example: ("ABC", 8) gives "ABC" plus 5 blanks, and ("ABCDEFGHIJ", 8) is
    // unchanged.
    while  (out.length() < n)
		out = out.concat(" ");
    pt.x(out);
    return out;
  } // end LeftJustify

  	/**
  	 * Drops the references to all criteria and cached fragments; unlike the other classes here, it
  	 * does not call super.finalize.
  	 */
  	public synchronized void finalize() {
		CommonTrace pt = new NavTrace( this, "finalize()");
		schema = null;
		name = null;
		creator = null;
		totalCost = null;
		queryTag = null;
		SQLText = null;
		remarks = null;
		sinceDate = null;
		expSnap = null;
		latestBind = null;
		stmtType = null;
		schemaFilter = null;
		nameFilter = null;
		creatorFilter = null;
		totalCostFilter = null;
		queryTagFilter = null;
		SQLTextFilter = null;
		remarksFilter = null;
		sinceDateFilter = null;
		expSnapFilter = null;
		latestBindFilter = null;
		stmtTypeFilter = null;


		pt.x();
	}


}

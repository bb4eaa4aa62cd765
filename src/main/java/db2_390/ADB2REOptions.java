package db2_390;

import common.Context;
import common.Retryable;
import common.SQLInterface;

import java.sql.Connection;

/**
 * Holds the options for one DDL generation request and renders them into semicolon-terminated
 * parameter strings. Every string field starts as "" and is tested with length(), so setters must
 * not be given null or the string builders throw NullPointerException.
 */
class ADB2REOptions
{
	public static final String SPACE_DEFINED = "DEFINED";
	public static final String SPACE_ALLOCATED = "ALLOCATED";
	public static final String SPACE_USED = "USED";

	public static final String COMMIT_ALL = "A";
	public static final String COMMIT_NEVER = "N";
	public static final String COMMIT_DATABASE = "D";
	public static final String COMMIT_TABLESPACE = "S";
	public static final String COMMIT_TABLE = "T";

	public static final String DEFAULT_KEEP = "K";
	public static final String DEFAULT_REMOVE = "R";

	public static final String TARGET_DB2VER_4 = "410";
	public static final String TARGET_DB2VER_5 = "510";
	public static final String TARGET_DB2VER_6 = "610";
	public static final String TARGET_DB2VER_7 = "710";

	public static final String OUT_RESULTSET = "RS";
	public static final String OUT_DATASET = "PS";
	public static final String OUT_BOTH = "BO";

	ADB2REOptions(Subsystem subsystem)
	{
		this.subsystem = subsystem;

		// Any version other than DB2VERSION_5 or DB2VERSION_6 falls through to "710". db2rel has
		// no setter, so this is the only place it is chosen.
		int version = subsystem.getDB2Version();
		if (version == Subsystem.DB2VERSION_5)
		{
			db2rel = TARGET_DB2VER_5;
		}
		else if (version == Subsystem.DB2VERSION_6)
		{
			db2rel = TARGET_DB2VER_6;
		}
		else
		{
			db2rel = TARGET_DB2VER_7;
		}
	}

	/**
	 * db2auth is always overwritten with the connection's user id before the execute object is
	 * created or run, so a value set earlier through setdb2auth is never what gets used here.
	 */
	public Context generate(Retryable r, SQLInterface sqli)
	{
		Context context = new Context(r);
		Connection c = subsystem.getConnection(context);
		// When getting the connection fails, nothing is generated, and the failure is left in the
		// returned context for the caller to inspect.
		if (context.getException() == null)
		{
			setdb2auth(context.getConnectionInfo().getUserInfo().getUserid());

			ADB2REExecute obj = new ADB2REExecute(context, this);
			// With an SQLInterface the statement text is only added to it and nothing runs;
			// without one the request runs at once.
			if (sqli != null)
			{
				sqli.addSQL(obj.showQuery(subsystem, context));
			}
			else
			{
				obj.run();
			}
		}

		// The connection is handed back on every path, including when getting it recorded an
		// exception.
		subsystem.getConnectionPoolManager().freeConnection(c);
		return context;
	}

	/**
	 * Every flag is always written as 'Y' or 'N' in this fixed order, while the optional strings
	 * appear only when non-empty. Values go in verbatim between single quotes with no escaping.
	 * With all defaults and version 7 the result begins "DB2REL='710',DB2AUTH='',GENDB='N'," and
	 * ends "GRANTSTP='N',;".
	 */
	public String getInparm()
	{
		String parms = "";
		parms += "DB2REL='" + db2rel +"',";
		parms += "DB2AUTH='" + db2auth + "',";

		parms += (gendb ? "GENDB='Y'," : "GENDB='N',");
		parms += (gents ? "GENTS='Y'," : "GENTS='N',");
		parms += (gentable ? "GENTABLE='Y'," : "GENTABLE='N',");
		parms += (genview ? "GENVIEW='Y'," : "GENVIEW='N',");
		parms += (genindex ? "GENINDEX='Y'," : "GENINDEX='N',");
		parms += (gensyn ? "GENSYN='Y'," : "GENSYN='N',");
		parms += (genalias ? "GENALIAS='Y'," : "GENALIAS='N',");
		parms += (genudt ? "GENUDT='Y'," : "GENUDT='N',");
		parms += (genudf ? "GENUDF='Y'," : "GENUDF='N',");
		parms += (genstp ? "GENSTP='Y'," : "GENSTP='N',");
		parms += (genlabel ? "GENLABEL='Y'," : "GENLABEL='N',");
		parms += (gencomm ? "GENCOMM='Y'," : "GENCOMM='N',");
		parms += (genrels ? "GENRELS='Y'," : "GENRELS='N',");
		parms += (gentrig ? "GENTRIG='Y'," : "GENTRIG='N',");

		parms += (grantdb ? "GRANTDB='Y'," : "GRANTDB='N',");
		parms += (grantts ? "GRANTTS='Y'," : "GRANTTS='N',");
		parms += (granttab ? "GRANTTAB='Y'," : "GRANTTAB='N',");
		parms += (grantvw ? "GRANTVW='Y'," : "GRANTVW='N',");
		parms += (grantsch ? "GRANTSCH='Y'," : "GRANTSCH='N',");
		parms += (grantudt ? "GRANTUDT='Y'," : "GRANTUDT='N',");
		parms += (grantudf ? "GRANTUDF='Y'," : "GRANTUDF='N',");
		parms += (grantstp ? "GRANTSTP='Y'," : "GRANTSTP='N',");

		if (newdb.length()>0)	parms += "NEWDB='" + newdb + "',";
		if (newtssg.length()>0)	parms += "NEWTSSG='" + newtssg + "',";
		if (newixsg.length()>0)	parms += "NEWIXSG='" + newixsg + "',";
		if (newsqlid.length()>0)	parms += "NEWSQLID='" + newsqlid + "',";
		if (newsch.length()>0)	parms += "NEWSCH='" + newsch + "',";
		if (spcalloc.length()>0)	parms += "SPCALLOC='" + spcalloc + "',";
		if (commitfr.length()>0)	parms += "COMMITFR='"+commitfr+"',";
		if (defaults.length()>0)	parms += "DEFAULTS='"+defaults+"',";
		if (tgtdb2.length()>0)		parms += "TGTDB2='"+tgtdb2+"',";
		// A trailing comma is left before the terminator, for example "...TGTDB2='710',;".
		parms += ";";

		return parms;
	}

	/**
	 * Names the objects to process, emitting only the non-empty ones. With only db set to "DBX"
	 * the result is "DB='DBX',;", and with nothing set it is just ";".
	 */
	public String getRequest()
	{
		String parms = "";
		if (db.length()>0)	parms += "DB='" + db + "',";
		if (ts.length()>0)	parms += "TS='" + ts + "',";
		if (tb.length()>0)	parms += "TB='" + tb + "',";
		if (own.length()>0)	parms += "OWN='" + own + "',";
		if (sch.length()>0)	parms += "SCH='" + sch + "',";
		if (udt.length()>0)	parms += "UDT='" + udt + "',";
		if (udf.length()>0)	parms += "UDF='" + udf + "',";
		if (stp.length()>0)	parms += "STP='" + stp + "',";
		parms += ";";

		return parms;
	}

	/**
	 * Data set options for the generated DDL, built the same way as getRequest. sql_file is not
	 * part of this string.
	 */
	public String getSqloutput()
	{
		String parms = "";
		if (sql_dsname.length()>0)		parms += "SQL_DSNAME='"+sql_dsname+"',";
		if (sql_unit.length()>0)		parms += "SQL_UNIT='"+sql_unit+"',";
		if (sql_volser.length()>0)		parms += "SQL_VOLSER='"+sql_volser+"',";
		if (sql_outflag.length()>0)		parms += "SQL_OUTFLAG='"+sql_outflag+"',";
		parms += ";";

		return parms;
	}

	/**
	 * Data set options for the execution report, built the same way as getSqloutput. rpt_file is
	 * not part of this string.
	 */
	public String getReportoutput()
	{
		String parms = "";
		if (rpt_dsname.length()>0)		parms += "RPT_DSNAME='"+rpt_dsname+"',";
		if (rpt_unit.length()>0)		parms += "RPT_UNIT='"+rpt_unit+"',";
		if (rpt_volser.length()>0)		parms += "RPT_VOLSER='"+rpt_volser+"',";
		if (rpt_outflag.length()>0)		parms += "RPT_OUTFLAG='"+rpt_outflag+"',";
		parms += ";";

		return parms;
	}

	// getdb2auth - method of ADB2REOptions class
	public String getdb2auth()
	{
		return db2auth;
	}

	// setdb2auth - method of ADB2REOptions class
	public void setdb2auth(String v)
	{
		db2auth = v;
	}

	// getgendb - method of ADB2REOptions class
	public boolean getgendb()
	{
		return gendb;
	}

	// setgendb - method of ADB2REOptions class
	public void setgendb(boolean v)
	{
		gendb = v;
	}

	// getgents - method of ADB2REOptions class
	public boolean getgents()
	{
		return gents;
	}

	// setgents - method of ADB2REOptions class
	public void setgents(boolean v)
	{
		gents = v;
	}

	// getgentable - method of ADB2REOptions class
	public boolean getgentable()
	{
		return gentable;
	}

	// setgentable - method of ADB2REOptions class
	public void setgentable(boolean v)
	{
		gentable = v;
	}

	// getgenview - method of ADB2REOptions class
	public boolean getgenview()
	{
		return genview;
	}

	// setgenview - method of ADB2REOptions class
	public void setgenview(boolean v)
	{
		genview = v;
	}

	// getgenindex - method of ADB2REOptions class
	public boolean getgenindex()
	{
		return genindex;
	}

	// setgenindex - method of ADB2REOptions class
	public void setgenindex(boolean v)
	{
		genindex = v;
	}

	// getgensyn - method of ADB2REOptions class
	public boolean getgensyn()
	{
		return gensyn;
	}

	// setgensyn - method of ADB2REOptions class
	public void setgensyn(boolean v)
	{
		gensyn = v;
	}

	// getgenalias - method of ADB2REOptions class
	public boolean getgenalias()
	{
		return genalias;
	}

	// setgenalias - method of ADB2REOptions class
	public void setgenalias(boolean v)
	{
		genalias = v;
	}

	// getgenudt - method of ADB2REOptions class
	public boolean getgenudt()
	{
		return genudt;
	}

	// setgenudt - method of ADB2REOptions class
	public void setgenudt(boolean v)
	{
		genudt = v;
	}

	// getgenudf - method of ADB2REOptions class
	public boolean getgenudf()
	{
		return genudf;
	}

	// setgenudf - method of ADB2REOptions class
	public void setgenudf(boolean v)
	{
		genudf = v;
	}

	// getgenstp - method of ADB2REOptions class
	public boolean getgenstp()
	{
		return genstp;
	}

	// setgenstp - method of ADB2REOptions class
	public void setgenstp(boolean v)
	{
		genstp = v;
	}

	// getgenlabel - method of ADB2REOptions class
	public boolean getgenlabel()
	{
		return genlabel;
	}

	// setgenlabel - method of ADB2REOptions class
	public void setgenlabel(boolean v)
	{
		genlabel = v;
	}

	// getgencomm - method of ADB2REOptions class
	public boolean getgencomm()
	{
		return gencomm;
	}

	// setgencomm - method of ADB2REOptions class
	public void setgencomm(boolean v)
	{
		gencomm = v;
	}

	// getgenrels - method of ADB2REOptions class
	public boolean getgenrels()
	{
		return genrels;
	}

	// setgenrels - method of ADB2REOptions class
	public void setgenrels(boolean v)
	{
		genrels = v;
	}

	// getgentrig - method of ADB2REOptions class
	public boolean getgentrig()
	{
		return gentrig;
	}

	// setgentrig - method of ADB2REOptions class
	public void setgentrig(boolean v)
	{
		gentrig = v;
	}

	// getgrantdb - method of ADB2REOptions class
	public boolean getgrantdb()
	{
		return grantdb;
	}

	// setgrantdb - method of ADB2REOptions class
	public void setgrantdb(boolean v)
	{
		grantdb = v;
	}

	// getgrantts - method of ADB2REOptions class
	public boolean getgrantts()
	{
		return grantts;
	}

	// setgrantts - method of ADB2REOptions class
	public void setgrantts(boolean v)
	{
		grantts = v;
	}

	// getgranttab - method of ADB2REOptions class
	public boolean getgranttab()
	{
		return granttab;
	}

	// setgranttab - method of ADB2REOptions class
	public void setgranttab(boolean v)
	{
		granttab = v;
	}

	// getgrantvw - method of ADB2REOptions class
	public boolean getgrantvw()
	{
		return grantvw;
	}

	// setgrantvw - method of ADB2REOptions class
	public void setgrantvw(boolean v)
	{
		grantvw = v;
	}

	// getgrantsch - method of ADB2REOptions class
	public boolean getgrantsch()
	{
		return grantsch;
	}

	// setgrantsch - method of ADB2REOptions class
	public void setgrantsch(boolean v)
	{
		grantsch = v;
	}

	// getgrantudt - method of ADB2REOptions class
	public boolean getgrantudt()
	{
		return grantudt;
	}

	// setgrantudt - method of ADB2REOptions class
	public void setgrantudt(boolean v)
	{
		grantudt = v;
	}

	// getgrantudf - method of ADB2REOptions class
	public boolean getgrantudf()
	{
		return grantudf;
	}

	// setgrantudf - method of ADB2REOptions class
	public void setgrantudf(boolean v)
	{
		grantudf = v;
	}

	// getgrantstp - method of ADB2REOptions class
	public boolean getgrantstp()
	{
		return grantstp;
	}

	// setgrantstp - method of ADB2REOptions class
	public void setgrantstp(boolean v)
	{
		grantstp = v;
	}

	// getnewdb - method of ADB2REOptions class
	public String getnewdb()
	{
		return newdb;
	}

	// setnewdb - method of ADB2REOptions class
	public void setnewdb(String v)
	{
		newdb = v;
	}

	// getnewtssg - method of ADB2REOptions class
	public String getnewtssg()
	{
		return newtssg;
	}

	// setnewtssg - method of ADB2REOptions class
	public void setnewtssg(String v)
	{
		newtssg = v;
	}

	// getnewixsg - method of ADB2REOptions class
	public String getnewixsg()
	{
		return newixsg;
	}

	// setnewixsg - method of ADB2REOptions class
	public void setnewixsg(String v)
	{
		newixsg = v;
	}

	// getnewsqlid - method of ADB2REOptions class
	public String getnewsqlid()
	{
		return newsqlid;
	}

	// setnewsqlid - method of ADB2REOptions class
	public void setnewsqlid(String v)
	{
		newsqlid = v;
	}

	// getnewsch - method of ADB2REOptions class
	public String getnewsch()
	{
		return newsch;
	}

	// setnewsch - method of ADB2REOptions class
	public void setnewsch(String v)
	{
		newsch = v;
	}

	// getspcalloc - method of ADB2REOptions class
	public String getspcalloc()
	{
		return spcalloc;
	}

	// setspcalloc - method of ADB2REOptions class
	public void setspcalloc(String v)
	{
		spcalloc = v;
	}

	// getcommitfr - method of ADB2REOptions class
	public String getcommitfr()
	{
		return commitfr;
	}

	// setcommitfr - method of ADB2REOptions class
	public void setcommitfr(String v)
	{
		commitfr = v;
	}

	// getdefaults - method of ADB2REOptions class
	public String getdefaults()
	{
		return defaults;
	}

	// setdefaults - method of ADB2REOptions class
	public void setdefaults(String v)
	{
		defaults = v;
	}

	// gettgtdb2 - method of ADB2REOptions class
	public String gettgtdb2()
	{
		return tgtdb2;
	}

	// settgtdb2 - method of ADB2REOptions class
	public void settgtdb2(String v)
	{
		tgtdb2 = v;
	}

	// getdb - method of ADB2REOptions class
	public String getdb()
	{
		return db;
	}

	// setdb - method of ADB2REOptions class
	public void setdb(String v)
	{
		db = v;
	}

	// getts - method of ADB2REOptions class
	public String getts()
	{
		return ts;
	}

	// setts - method of ADB2REOptions class
	public void setts(String v)
	{
		ts = v;
	}

	// gettb - method of ADB2REOptions class
	public String gettb()
	{
		return tb;
	}

	// settb - method of ADB2REOptions class
	public void settb(String v)
	{
		tb = v;
	}

	// getown - method of ADB2REOptions class
	public String getown()
	{
		return own;
	}

	// setown - method of ADB2REOptions class
	public void setown(String v)
	{
		own = v;
	}

	// getsch - method of ADB2REOptions class
	public String getsch()
	{
		return sch;
	}

	// setsch - method of ADB2REOptions class
	public void setsch(String v)
	{
		sch = v;
	}

	// getudt - method of ADB2REOptions class
	public String getudt()
	{
		return udt;
	}

	// setudt - method of ADB2REOptions class
	public void setudt(String v)
	{
		udt = v;
	}

	// getudf - method of ADB2REOptions class
	public String getudf()
	{
		return udf;
	}

	// setudf - method of ADB2REOptions class
	public void setudf(String v)
	{
		udf = v;
	}

	// getstp - method of ADB2REOptions class
	public String getstp()
	{
		return stp;
	}

	// setstp - method of ADB2REOptions class
	public void setstp(String v)
	{
		stp = v;
	}

	// getsql_dsname - method of ADB2REOptions class
	public String getsql_dsname()
	{
		return sql_dsname;
	}

	// setsql_dsname - method of ADB2REOptions class
	public void setsql_dsname(String v)
	{
		sql_dsname = v;
	}

	// getsql_unit - method of ADB2REOptions class
	public String getsql_unit()
	{
		return sql_unit;
	}

	// setsql_unit - method of ADB2REOptions class
	public void setsql_unit(String v)
	{
		sql_unit = v;
	}

	// getsql_volser - method of ADB2REOptions class
	public String getsql_volser()
	{
		return sql_volser;
	}

	// setsql_volser - method of ADB2REOptions class
	public void setsql_volser(String v)
	{
		sql_volser = v;
	}

	// getsql_outflag - method of ADB2REOptions class
	public String getsql_outflag()
	{
		return sql_outflag;
	}

	// setsql_outflag - method of ADB2REOptions class
	public void setsql_outflag(String v)
	{
		sql_outflag = v;
	}

	// getrpt_dsname - method of ADB2REOptions class
	public String getrpt_dsname()
	{
		return rpt_dsname;
	}

	// setrpt_dsname - method of ADB2REOptions class
	public void setrpt_dsname(String v)
	{
		rpt_dsname = v;
	}

	// getrpt_unit - method of ADB2REOptions class
	public String getrpt_unit()
	{
		return rpt_unit;
	}

	// setrpt_unit - method of ADB2REOptions class
	public void setrpt_unit(String v)
	{
		rpt_unit = v;
	}

	// getrpt_volser - method of ADB2REOptions class
	public String getrpt_volser()
	{
		return rpt_volser;
	}

	// setrpt_volser - method of ADB2REOptions class
	public void setrpt_volser(String v)
	{
		rpt_volser = v;
	}

	// getrpt_outflag - method of ADB2REOptions class
	public String getrpt_outflag()
	{
		return rpt_outflag;
	}

	// setrpt_outflag - method of ADB2REOptions class
	public void setrpt_outflag(String v)
	{
		rpt_outflag = v;
	}

	// getrpt_file - method of ADB2REOptions class
	public String getrpt_file()
	{
		return rpt_file;
	}

	// setrpt_file - method of ADB2REOptions class
	public void setrpt_file(String v)
	{
		rpt_file = v;
	}

	// getsql_file - method of ADB2REOptions class
	public String getsql_file()
	{
		return sql_file;
	}

	// setsql_file - method of ADB2REOptions class
	public void setsql_file(String v)
	{
		sql_file = v;
	}


	private Subsystem subsystem;

	/**
	 * Derived from the subsystem version in the constructor.
	 */
	private String db2rel = "";			// indicates the DB2 release level of the target
	//subsystem
	private String db2auth = "";		// grants privileges to the supplied authorization id(s)
	/**
	 * Each flag below always appears in getInparm as 'Y' or 'N'.
	 */
	private boolean gendb = false;		// generate DATABASE statements
	private boolean gents = false;		// generate tablespace statements
	private boolean gentable = false;	// generate tables, indexes and serial statements
	private boolean genview = false;	// generate views, table privileges and grant authorities
	private boolean genindex = false;	// generate indexes
	private boolean gensyn = false;		// generate synonyms
	private boolean genalias = false;	// generate aliases
	private boolean genudt = false;		// generate distinct type statements
	private boolean genudf = false;		// generate functions
	private boolean genstp = false;		// generate stored procedures
	private boolean genlabel = false;	// generate label statements
	private boolean gencomm = false;	// generate comment statements
	private boolean genrels = false;	// generate relationships
	private boolean gentrig = false;	// generate triggers
	private boolean grantdb = false;	// generate grant statements for databases
	private boolean grantts = false;	// generate grant statements for table spaces
	private boolean granttab = false;	// generate grant statements for tables
	private boolean grantvw = false;	// generate grant statements for views
	private boolean grantsch = false;	// generate grant statements for schemas
	private boolean grantudt = false;	// generate grant statements for distinct types
	private boolean grantudf = false;	// generate grant statements for functions
	private boolean grantstp = false;	// generate grant statements for stored procedures
	/**
	 * The string fields below appear in the parameter strings only when non-empty.
	 */
	private String newdb = "";			// generates DATABASE statements for the new
	//databases specified in the database mapping file
	private String newtssg = "";		// generates STOGROUP statements for the new
	//storage groups specified in the stogroup
	//mapping file
	private String newixsg = "";		// generates STOGROUP statements for the new
	//storage groups specified in the stogroup
	//mapping file
	private String newsqlid = "";		// transfers ownership definition of the objects
	//from the old qualifier to the new
	//qualifier specified in the qualifier mapping
	//file
	private String newsch = "";			// transfers schema definition of the objects
	//from the old schema to the new
	//schema specified in the schema mapping file
	private String spcalloc = "";		// determines how space is allocated for the
	//objects involved in the DDL generation
	private String commitfr = "";		// commit frequency (one of the COMMIT_ values)
	private String defaults = "";		// specifies the keywords for which the defaults
	//will be shown explicitly
	private String tgtdb2 = "";			// specifies the database release level of the
	//target database system
	private String db = "";				// one database
	private String ts = "";				// one tablespace
	private String tb = "";				// one table-or view
	private String own = "";			// one qualifier for one table/index
	private String sch = "";			// one schema
	private String udt = "";			// one distinct type
	private String udf = "";			// one function
	private String stp = "";			// one stored procedure
	private String sql_dsname = "";		// data set name for the generated DDL
	private String sql_unit = "";		// unit name for the generated DDL
	private String sql_volser = "";		// volume serial for the generated DDL
	private String sql_outflag = "";	// result set indicator
	/**
	 * Used by none of the parameter strings built in this class.
	 */
	private String sql_file = "";		// file name for the generated DDL

	private String rpt_dsname = "";		// data set name for the execution report
	private String rpt_unit = "";		// unit name for the execution report
	private String rpt_volser = "";		// volume serial for the execution report
	private String rpt_outflag = ""; 	// result set indicator
	private String rpt_file = "";		// file name for the execution report
}

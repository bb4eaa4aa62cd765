package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.DDLExecute;
import common.MessageDialog;
import common.ObjectAction;
import common.SQLExecute;

import calbefen.DB2UDBObject;
import calbefen.DB2UDBObjectUI;
import calbefen.Database;
import calbefen.SgStringPool;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
   <p>
   Batch steps executed as part of a Batch</ br>
   It essentially holds the script, success code, and target for the script
*/

public class BatchStep extends DB2UDBObject implements SACConstants {

   //--Attributes
  private Database     database;
  private String       batchID = "";
  private int          modLevel;
  private int          step;
  private int          oldStep;
  private String       type = NOT_APPLICABLE;
  private int          scriptID;
  private String       scriptFileName = "";
  private String       scriptType = "";
  private String       scriptDescription = "";
  private String       successCodeName = "";
  private String       execTargetAlias = "";
  private String       execTargetType = "";
  private Script       script;
  private Target       target;
  private SuccessCode  successCode;
  private boolean      isChanged = false;
  private boolean      isNew = false;

  private         static ImageIcon[] icon = new ImageIcon[1];
  static { 
    icon[0] = DB2UDBObjectUI.loadCommonIcon(27); 
  }   

  //--Types
  public final static String TEST           = "T";
  public final static String PRODUCTION     = "P";
  public final static String NOT_APPLICABLE = "N";
  public final static String OBSOLETE       = "O"; 
  protected      static final String NONE   = "--";

 /**
   Constructor initializes batch step information
   <p>
   @param      Database database object
   @param      String batchID, The batch step belongs to
   @param      Int modlevel, Modlevel of the Batch
   @param      Int step, Step number of the batch step
   @param      Int script, ID of the script to be run for the batch step
   @param      String type, Type of the batch step (test, production, not applicable, obsolete)
   @param      String successCode, Sucess codes associated with the Batch step
   @param      String execTargetAlias, Execution target alias
   @param      String execTargetType, Execution target type - database. Instance etc.,
   @see        BatchStep
*/

  public BatchStep(Database database, 
                   String batchID, 
                   int modLevel, 
                   int step, 
                   int script, 
                   String type, 
                   String successCodes,
                   String execTargetAlias, 
                   String execTargetType){

	 CommonTrace ct = new NavTrace(this, "BatchStep(), batch=" + batchID + " step=" + step);

     this.database = database;
	 // The constructor trims every string argument, so a null batch ID, type, success code, alias
	 // or target type throws NullPointerException. The setters instead map null to "".
	 this.batchID = batchID.trim(); 
     this.modLevel = modLevel;
     this.step = step;
	 // oldStep starts equal to step. setStep leaves it alone, so the two differ only after setStep
	 // is called without setOldStep.
	 this.oldStep = step;
     this.scriptID = script;
     this.type = type.trim();
     this.successCodeName = successCodes.trim();
     this.execTargetAlias = execTargetAlias.trim();
     this.execTargetType = execTargetType.trim();

	 ct.x();

  }

 /**
    Constructor
 */
  public BatchStep(){
  }
                             
 /**
    @Return database
 */
  public Database getDatabase(){
    return database;
  }

 /**
    Sets database attribute
 */
  public void setDatabase(Database database){
    this.database = database;
  }

 /**
    Sets BatchID attribute
*/
  protected void setBatchID(String batchID){
    this.batchID = (batchID == null? "" :batchID.trim());
  }

 /**
    Sets ModlLevel attribute
*/

  protected void setModLevel(int modLevel){
    this.modLevel = modLevel;
  }

 /**
    Sets Step attribute
*/
  protected void setStep(int step){
    this.step = step;
  }

 /**
    Sets OldStep attribute
*/
  protected void setOldStep(int oldStep){
    this.oldStep = oldStep;
  }

 /**
    Sets type attribute
    Types are Test , Production, NotApplicable or Obsolete
*/
  protected void setType(String type){
    // A null value or one that is not exactly one character is ignored, and the previous type is
    // kept.
    if (type != null &&  type.length() == 1)
       this.type = type;
  }

 /**
    @return batchID
 */
  protected String getBatchID(){
	return(batchID);
  }

 /**
    @return modLevel
 */
  protected int getModLevel(){
	return(modLevel);
  }

 /**
    @return step
 */
  protected int getStep(){
	return(step);
  }

 /**
    @return oldStep
 */
  protected int getOldStep(){
	return(oldStep);
  }

 /**
    @return type
 */
  protected String getType(){
    return(type);
  }

 /**
    @return Script
 */
  protected Script getScript(){
      return(script);
  }

 /**
    Sets script atrribute
 */
protected void setScript(Script script){
      this.script = script;
      // A null script throws here. The ID, file name, type and description are copied from it at
      // this point and are not refreshed later.
      this.scriptID = script.getID();
      this.scriptFileName = script.getFileName();
      this.scriptType = script.getType();
      this.scriptDescription = script.getDescription();
  }

 /**
    Sets scripptFileName
 */

  protected void setScriptFileName(String scriptFileName){
       this.scriptFileName = scriptFileName == null ? "" : scriptFileName.trim();
  }

 /**
     Sets scriptID
*/
   protected void setScriptID(int scriptID){
    this.scriptID = scriptID;
  }

 /**
    Sets scriptType for the batch step
*/

   protected void setScriptType(String scriptType){
       this.scriptType = (scriptType == null? "":scriptType.trim());
  }

 /**
    Sets script Description
*/
  protected void setScriptDescription(String scriptDescription){
       this.scriptDescription = (scriptDescription == null ? "":scriptDescription.trim());
  }

 /**
   Sets Execution target alias
*/
  protected void setExecTargetAlias(String execTargetAlias){
  
       this.execTargetAlias = (execTargetAlias == null ? "" : execTargetAlias.trim());
  }

 /**
   Sets execution target type
   @param execTargetType
*/
  protected void setExecTargetType(String execTargetType){

        this.execTargetType = (execTargetType == null ? "" : execTargetType.trim());
  }

 /**
    Sets success code name for the batch step
*/
  protected void setSuccessCodeName(String successCodeName){

       this.successCodeName = (successCodeName == null ? "" : successCodeName.trim());
  }

 /**
    @returns script ID
*/
  protected int getScriptID(){
    
    return(scriptID);
  }

 /**
   @return Script file name 
*/
  protected String getScriptFileName(){

    return(scriptFileName);
  }

 /**
    @return script type  
*/
  protected String getScriptType(){
    return(scriptType);
  }

 /**
  @return script Description
*/
  protected String getScriptDescription(){
  
    return(scriptDescription);
  }

 /**
    @return executionTargetAlias
*/
  protected String getExecTargetAlias(){

    return(execTargetAlias);
  }

 /**
    @return execution Target type
*/
  protected String getExecTargetType(){

    return(execTargetType);
  }

 /**
   @return SuccessCodeName
*/
  protected String getSuccessCodeName(){

    return(successCodeName);
  }

 /**
   @return target
*/
public Target getTarget(){

      return(target);
  }

 /**
    Sets target object and corresponding targetAlias and targetType attribute
*/
  public void setTarget(Target target){

      this.target = target;
      // A null target stands for the local satellite: alias "LOCAL SATELLITE TARGET" with type
      // "O". getData compares against the same literal, so the two must stay identical.
      this.execTargetAlias = (this.target != null ? this.target.getAlias() : "LOCAL SATELLITE TARGET");
      this.execTargetType = (this.target != null ? this.target.getType() : "O");
  }

 /**
   @return successcode
*/
  public SuccessCode getSuccessCode(){
     
      return(successCode);
  }

 /**
  Sets successcode attribute and corresponding successcode name attribute
*/
  public void setSuccessCode(SuccessCode successCode){

      this.successCode = successCode;
      // A null success code clears the object but keeps the previous successCodeName.
      if (this.successCode != null)
        setSuccessCodeName(this.successCode.getID());
  }

 /**
   Mark the batch step as changed
*/
  public void setChanged(){

	this.isChanged = true;

  }

 /**
   @return isChanged
*/
  public boolean isChanged(){

	return(isChanged);

  }

 /**
   @return isNew
*/
	public boolean isNew(){

	return(isNew);

	}

 /**
    Sets isNew to true
*/
	public void setNew(){
	  isNew = true;
	}

 /**
    <p>
    Create batch step information in the repository
    <p>
    @param Context, Used to pass in parameters and return output parameters and errors.
    @see   Context
*/
    
	protected Context create(Context context)
	{

      CommonTrace ct = new NavTrace(this, "create()");

	  // Every value is spliced into the statement text. Only batch ID, success code name and
	  // target alias pass through quoteApostrophes; the numbers go in unquoted.
	  String stmt = "INSERT INTO SATADMIN.BATCH_STEPS "+
					"(BATCH, MOD_LEVEL, STEP, SCRIPT, TYPE, "+
					"SUCCESS_CODES, EXEC_TARGET_ALIAS, EXEC_TARGET_TYPE) " +
					"VALUES ('"+ SACUtilities.quoteApostrophes(getBatchID())  + "', "+
					getModLevel() + ", "+
					getStep()+ ", "+
					getScriptID() + ", '" + 
					getType() + "', '" +
					SACUtilities.quoteApostrophes(getSuccessCodeName()) + "', '"+
					SACUtilities.quoteApostrophes(getExecTargetAlias()) + "', '" +
					getExecTargetType() + "')";

      ct.write("createStmt = " + stmt);		
	  Connection con = null;
	  // A connection is fetched only when the context has no statement yet. Otherwise con stays
	  // null and the existing statement is reused.
	  if (context.getStatement() == null)
		con = database.getConnection(context);

	  // If fetching the connection recorded an SQLException, no insert is attempted and the
	  // context is returned carrying that error.
	  if (context.getSQLException() != null){
        ct.write("SQLException = " + context.getSQLException().getMessage());
	  }
	  else {
		context.setSQL(stmt);
		new DDLExecute(context, true).run();
		// The step joins its parent's collection only after the insert succeeds, so the tree never
		// shows a step the repository lacks.
		if (!context.apiError()) {
		  if (getParentTreeObject() != null){
		    ((DB2UDBObject)(getParentTreeObject())).addChildToCollection(this);
		  }
		}		
	  }

	  database.freeConnection(con);

	  ct.x();
	  return(context);

	}

 /**
    <p>
    deletes batch steps
    <p>
   @param Context, Used to pass in parameters and return output parameters and errors. 
   @param String, Batch ID
   @see   Context
*/

  protected static Context delete(Context context, String batchID){

    CommonTrace ct = new NavTrace(null,"deleteSteps()");

	// MIN and MAX over no rows come back as SQL NULL, which getInt reads as 0. Either bound being
	// 0 therefore skips all deletes, including a batch whose lowest deletable step really is 0.
	int min = 0;
    int max = 0;

    //--get lowest and highest step numbers
    String stmt= "SELECT MIN(STEP), MAX(STEP) FROM SATADMIN.BATCH_STEPS WHERE BATCH = '" +
                  SACUtilities.quoteApostrophes(batchID) + "' " +
				  "AND TYPE != 'P' AND TYPE != 'O' ";

    ct.write("delete - stmt = " + stmt);

    context.setSQL(stmt);
    new SQLExecute(context).run();
    ResultSet rs = context.getResultSet();
    if (rs != null){
      try{
        if(rs.next()){
          min = rs.getInt(1);
          max = rs.getInt(2);
        }
      } catch (SQLException e){
            ct.write("SQLException = " + e.getMessage());
      }
     if (context.apiOk() && min != 0 && max != 0)
  	   //--delete each step separately, some of them may fail
	   for (int i=max;i>=min;i--) {
	     stmt = "DELETE FROM SATADMIN.BATCH_STEPS WHERE BATCH='" +
	             SACUtilities.quoteApostrophes(batchID) + "' " +
	             "AND TYPE != 'P' AND TYPE != 'O' "+
				 "AND STEP = " + i;
		 ct.write("deleteStmt = "+stmt);
	     context.setSQL(stmt);
	     new DDLExecute(context,true).run();
           if (context.apiError()) {
              ct.write("SQLException = " + context.getSQLException().getMessage());
    	 }
	   }  
    }
    ct.x();
    return(context);	

  }

 /**
    @param Int, Script ID
    <p> 
    Looks up database for script with the passed in ID and retrieves information about it
    @see Script
    @return Script
*/
  protected Script getScript(int ID){

    CommonTrace ct = new NavTrace(null,"getScript() - scriptID=" + ID);
    Context context = new Context(null);

    Connection con = database.getConnection(context);

    if (context.getException() != null){
        ct.write(context.getException());
    } else {

      String queryStmt  =  "SELECT S.ID, S.SCRIPT, S.FILENAME, S.PARAMETERIZED, "+
                           "S.TYPE, S.STATEMNT_TERM_CHAR, S.DESCRIPTION "+ 
                           "FROM SATADMIN.SCRIPTS S WHERE S.ID = " +
                           ID;

      ct.write("queryStmt = " + queryStmt);

      context.setSQL(queryStmt);
      new SQLExecute(context).run();
      ResultSet queryResults = context.getResultSet();
      if (queryResults == null)
           ct.write("Null resultset");
      else {
        try {
            // If several rows match, the last one wins. If none match, the previously held script,
            // possibly null, is returned. This assigns the field directly and, unlike setScript,
            // leaves scriptID and scriptFileName unchanged.
            while (queryResults.next()) {
              script = new Script(database, queryResults.getInt(1),queryResults.getString(2),
                                  queryResults.getString(3),queryResults.getString(4),
                                  queryResults.getString(5),queryResults.getString(6));
			  script.setDescription(queryResults.getString(7));
            }
            queryResults.close();
        } catch (SQLException e) {
            ct.write("SQLException = " + e.getMessage());
        }
      }
    }
    database.freeConnection(con);
    ct.x();
    return(script);
  }

 /**
   <p>
   Looks up database for target with passed in AliasName and retrieves information about it
   @parm String, Alias Name
   @param String, Target Type
   @see Target
   @return Target
*/
  protected Target getTarget(String aliasName, String type){

		CommonTrace ct = new NavTrace(null,"getTarget() - targetAlias=" + aliasName);

		// Once a target is held, the database is not queried again and aliasName and type are
		// ignored.
		if (target == null) {
		   Context context = new Context(null);
		   Connection con = database.getConnection(context);

		    if (context.getException() != null){
			   ct.write(context.getException());
		    } else {

			  // This is an inner join on TARGET_AUTH, so a target with no matching auth row is not
			  // found. Only the first matching row is used.
			  String queryStmt = 
				"SELECT T.ALIAS, T.TYPE, A.ID, A.NAME FROM SATADMIN.TARGETS T, " +
				"SATADMIN.TARGET_AUTH A WHERE T.AUTH_INFO = A.ID AND " +
				"T.ALIAS = '" + SACUtilities.quoteApostrophes(aliasName) + "'" +
				" AND T.TYPE = '" + type + "'";
				ct.write("queryStmt = " + queryStmt);

			  context.setSQL(queryStmt);
								
			  new SQLExecute(context).run();
			  ResultSet queryResults = context.getResultSet();

			  if (queryResults == null)
				ct.write("Null resultset");
			  else {
				try {
					if (queryResults.next()) {             

						target = new Target(database, 
											queryResults.getString(1), 
											queryResults.getString(2), 
											queryResults.getInt(3), 
											queryResults.getString(4));
					}
					queryResults.close();
				   } catch (SQLException e) {
					 ct.write("SQLException = " + e.getMessage());
				 }
				}
			}
		  database.freeConnection(con);
		}
        ct.x();

 		return(target);
  }

 /**
   <p>
   Looks up database for success codes with passed in ID and retrieves information about it
   @parm String, SuccessCodeName
   @see SuccessCode
   @return SuccessCode
*/
  protected SuccessCode getSCS(String successCodeName){

	CommonTrace ct = new NavTrace(null, "getSCS() - scsName=" + successCodeName);
	Context context = new Context(null);

	Connection con = database.getConnection(context);
	if (context.getException() != null){
		ct.write(context.getException());
	}
	else	{
	  String queryStmt  =  "SELECT SCS.ID, SCS.DESCRIPTION " +
						   "FROM SATADMIN.SUCCESS_CODES SCS " +
						   "WHERE SCS.ID = '" + 
						   SACUtilities.quoteApostrophes(successCodeName) + "'"; 
	   
	 ct.write("queryStmt = " + queryStmt);
	 context.setSQL(queryStmt);					
	 new SQLExecute(context).run();
	 ResultSet queryResults = context.getResultSet();


	 if (queryResults == null)
		ct.write("Null resultset");
	 else{
	  try {
		// Each call queries again and replaces the held success code, loading its success
		// relations with one further lookup per row. successCodeName is not updated here.
		while (queryResults.next()) {

						successCode =  new SuccessCode(database, queryResults.getString(1));
						successCode.setDescription(queryResults.getString(2));
						Vector sr = SuccessRelation.getSuccessRelations(database, queryResults.getString(1));
						successCode.setSuccessRelations(sr);

		}
		queryResults.close();
	  } catch (SQLException e) {
		ct.write("SQLException = " + e.getMessage());
	  }
	 }
	}
	database.freeConnection(con);
	ct.x();
	return (successCode);
  }


 /**
   <p>
   Looks up database for batch steps with passed in batch ID and modLevel and retrieves information about them
   @parm String, Batch ID
   @parm Int, Mod level
   @see Batch
   @return BatchStep Vector
*/

  protected static Vector getBatchSteps(Database database, String batchID, int modlevel){

		CommonTrace ct = new NavTrace(null,"getBatchSteps() - batchID=" + batchID + " modLevel=" + modlevel);
	  	// The vector starts with room for 10 steps and grows by 10.
	  	Vector bSteps = new Vector(10,10);
        Context context = new Context(null);

        Connection con = database.getConnection(context);

        if (context.getException() != null){
		  ct.write(context.getException());
        } else {

	      //get the steps of the batch with their script information
	      String queryStmt = "SELECT BATCH, MOD_LEVEL, STEP, B.SCRIPT, B.TYPE, "+
                             "SUCCESS_CODES, EXEC_TARGET_ALIAS, EXEC_TARGET_TYPE, "+
                              "FILENAME, S.TYPE FROM SATADMIN.BATCH_STEPS B, SATADMIN.SCRIPTS S " +
		                      "WHERE BATCH = '" + SACUtilities.quoteApostrophes(batchID) + "'" +
                              " AND MOD_LEVEL = " + modlevel + " AND B.SCRIPT = S.ID ORDER BY STEP";

	      ct.write("queryStmt = " + queryStmt);

	      context.setSQL(queryStmt);
		  new SQLExecute(context).run();
		  ResultSet queryResults = context.getResultSet();

	      if (queryResults == null)
		      ct.write("Null resultset");
		  else {
		    try {
				while (queryResults.next()) {

	              BatchStep bStep =  new BatchStep(database, queryResults.getString(1), queryResults.getInt(2),
			                                        queryResults.getInt(3), queryResults.getInt(4), queryResults.getString(5), 
			                                        queryResults.getString(6), queryResults.getString(7), queryResults.getString(8));


                  bStep.setScriptFileName(queryResults.getString(9));
                  bStep.setScriptType(queryResults.getString(10));
                  bSteps.addElement(bStep);
				}
					queryResults.close();
			  } catch (SQLException e) {
		        ct.write("SQLException = " + e.getMessage());
			}
		  }
		}
		database.freeConnection(con);
        ct.x();
        return(bSteps);
  }

 /**
     <p>
     Get maximum step from batch steps for the Batch ID and Mod Level
     @param Database
     @parm String, Batch ID
     @parm Int, Mod level     
     @see BatchStep
     <br>
     @return Int, Highest step
*/
  protected static int getMaxBatchStep(Database db, String batchID, int modLevel){

	CommonTrace ct = new NavTrace(null, "getMaxBatchStep()");

	Connection con = null;
	String queryStmt = "SELECT MAX(STEP) FROM SATADMIN.BATCH_STEPS WHERE BATCH = '" 
					+ SACUtilities.quoteApostrophes(batchID) + "'" + 
                    " AND MOD_LEVEL = " + modLevel;
	// The result stays 0 when the batch and mod level have no steps (MAX is NULL) and on any
	// error. Errors are also shown in a message dialog.
	int maxStep = 0;

	Context context = new Context(null);
	con = db.getConnection(context);
	if (context.getSQLException() != null){
	   ct.write("SQLException = " + context.getSQLException().getMessage());
	   new MessageDialog(null,new String[] {context.getSQLException().getMessage()},
						 MessageDialog.MSG_OK,null,true);
	} else {
	 ct.write("stmt = " + queryStmt);

	 context.setSQL(queryStmt);
	 new SQLExecute(context).run();
	 ResultSet rs = context.getResultSet();
	   if (rs == null)  {
		if (context.apiError()) {
		  String[] msg = new String[1];
		  // Assumes the error message vector holds at least one entry whenever apiError is set.
		  msg[0] = (String)context.getErrorMsg().elementAt(0);
		  new MessageDialog(null,msg,MessageDialog.MSG_OK,null,true);
		}
		ct.write("Null resultset");
	   } else
		try {
			if(rs.next())
			  maxStep = rs.getInt(1);

			rs.close();
		  } catch (SQLException e) {
			ct.write("SQLException = " + e.getMessage());
			new MessageDialog(null,new String[] {e.getMessage()},
							  MessageDialog.MSG_OK,null,true);
		}
	}

	db.freeConnection(con);

	ct.x(maxStep);

	return(maxStep);

  }

  /**
   * theTable is not used. The row is the same for every table.
   */
  public void getData(Object[] data, Object theTable){
	getData(data);
  }

/**
 * Method getData for table column display
 */

public void getData(Object[] data){

    // A mod level of -1 shows NavStringPool.get(1266) instead of the step number.
    data[0] = getModLevel() == -1 ? NavStringPool.get(1266) : Integer.toString(getStep());

    // data must have at least six slots, filled in the same order as the columns from getColumns.
    // Unknown type codes show NONE.
    if (getType().equals(TEST)){
       data[1] = SatStringPool.get(95); 
    } else if (getType().equals(PRODUCTION)){
      data[1] = SatStringPool.get(96);
    } else if (getType().equals(NOT_APPLICABLE)) {
      data[1] = SatStringPool.get(189);
    } else if (getType().equals(OBSOLETE)) {
      data[1] = SatStringPool.get(188);
    } else {
      data[1] = NONE;
    }

    data[2] = getScriptFileName();

    // Only script types "I", "D" and "O" have labels. Anything else, including "", shows NONE.
    if (getScriptType().equals("I")) {
         data[3] = NavStringPool.get(108);
    } else if (getScriptType().equals("D")) {
         data[3] = NavStringPool.get(68);
    } else if (getScriptType().equals("O")){
         data[3] = NavStringPool.get(206);
    } else {
         data[3] = NONE;
    }


    // Matches the alias that setTarget stores for a null target.
    if (getExecTargetAlias().equals("LOCAL SATELLITE TARGET"))
        data[4] = SatStringPool.get(189);
    else
       data[4] = getExecTargetAlias();

    data[5] = getSuccessCodeName();

  }


 /**
  * Method getColumns - TableColumn definitions for result display/selection
 */

  static Class class$java$lang$String;
  /**
   * Looks up the class by name, caches it in class$java$lang$String, and rethrows
   * ClassNotFoundException as NoClassDefFoundError.
   */
  static Class class$(String string) {
      try{
         return Class.forName(string);
     } catch (java.lang.ClassNotFoundException classnotfoundexception) {
         throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
  
  /**
   * Six String columns whose order must match indexes 0 to 5 filled by getData.
   */
  public ContainerColumn[] getColumns(Object obj){  
      return new ContainerColumn[] { 
	           new ContainerColumn(SgStringPool.get(7), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")))),
          new ContainerColumn(NavStringPool.get(79),(class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")))),
          new ContainerColumn(SatStringPool.get(107), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")))), 
          new ContainerColumn(NavStringPool.get(304), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")))),
          new ContainerColumn(SatStringPool.get(54),(class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")))),
          new ContainerColumn(SatStringPool.get(55),(class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")))) 
    };
  }

  public void obtainDetails() {   }

  public ObjectAction[] getActions() { 
    return null;
  } 


  /**
   * Does nothing because the name is always derived from batch ID, mod level and step.
   */
  public void setName(String name){
  }

 /**
	Gets name
 */
  public String getName(){
	// Joined with dots. For example, batch "B1", mod level 2 and step 5 give "B1.2.5".
	String name="";
	name+=(getBatchID()+".");
	name+=(Integer.toString(getModLevel()) + ".");
	name+=(Integer.toString(getStep()));
 	return(name);
  }

 /**
	Gets Full name
 */
  public String getFullName(){
   // Requires a database to be set, since getDatabase() is dereferenced.
   String name = getDatabase().getFullName()+" - "+
                 getName();
    return(name);
  }

  
  public Icon getIcon(int constraint) {
     return icon[0];
  }  

  public boolean isLeaf(){	
  	return(true);
  }

  public boolean isParent(DB2UDBObject uo) {
    return false;
  }   

  /**
   * Drops references, then calls the superclass finalizer. Anything it throws is swallowed.
   */
  public void finalize()
  {
    this.database = null;
	this.batchID = null;
	this.type = null;
	this.successCodeName = null;
	this.execTargetAlias = null;
	this.execTargetType = null;
	this.scriptFileName = null;
	this.scriptType = null;
	this.target = null;
	this.successCode = null;

    try {
      super.finalize();
    } catch (Throwable x){
          // Ignore
     }
  }


}

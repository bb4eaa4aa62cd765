/*
 * Drives application objects of the database from sample() through the program's own classes and
 * checks each result in the catalog views with plain SQL. The objects are a buffer pool and a
 * distinct type made by their create methods, a procedure whose body is shown in its dialog and
 * which is listed in its folder, routines dropped by specific name, a data type's related
 * functions, and a buffer pool node's page count. Every test shares the one Database set in
 * startProgram, so objects one test makes stay in it for the others.
 */
package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import common.CommonContext;
import common.Context;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A buffer pool and a data type made by their objects; a procedure listed in its folder and
 * its body shown from its menu; a function dropped by its specific name.
 */
public class ApplicationObjectsTest
{
   /**
    * Set once before any test runs and used by all of them, so tables, types and pools made by one
    * test remain for the rest.
    */
   private static Database db;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      db = sample();
   }

   @Test
   public void bufferPoolIsMadeAndCanCarryATableSpaceOfItsPageSize() throws Exception
   {
      // The 8192 page size is what lets TS8K below use this pool, since PAGESIZE 8 K is 8 × 1024 =
      // 8192 bytes.
      Bufferpool bp = bufferpool("BP8K", 500, 8192);
      // Both create arguments are null, and only the returned context's error flag is checked.
      CommonContext c = bp.create(null, null);
      assertEquals(false, c.hasError());
      assertEquals("8192", value(db, "SELECT PAGESIZE FROM SYSCAT.BUFFERPOOLS WHERE BPNAME = 'BP8K'"));
      // The table space names BP8K as its pool, so this statement succeeds only if the pool really
      // has 8 K pages.
      exec(db, "CREATE TABLESPACE TS8K PAGESIZE 8 K MANAGED BY SYSTEM USING ('ts8k') BUFFERPOOL BP8K");
      assertEquals("8192", value(db, "SELECT PAGESIZE FROM SYSCAT.TABLESPACES WHERE TBSPACE = 'TS8K'"));
   }

   @Test
   public void aBufferPoolCreateThatFailsLeavesLaterWorkCommitted() throws Exception
   {
      // IBMDEFAULTBP is the default pool every DB2 database already has, so this create returns a
      // context with an error.
      Bufferpool bp = bufferpool("IBMDEFAULTBP", 250, 4096);
      assertEquals(true, bp.create(null, null).hasError());
      // the database's connection goes on with the next job; what it does is committed
      exec(db, "CREATE TABLE ADMIN.AFTERBP (A INTEGER)");
      exec(db, "INSERT INTO ADMIN.AFTERBP VALUES (1)");
      // A second connection sees the row only if the insert was committed on db's connection, so a
      // count of 1 shows that the failed create left no open unit of work holding back later work.
      try (Connection other = open(instance().getName(), "SAMPLE");
           Statement s = other.createStatement();
           ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM ADMIN.AFTERBP"))
      {
         rs.next();
         assertEquals(1, rs.getInt(1));
      }
   }

   @Test
   public void distinctTypeIsADataTypeOfItsSource() throws Exception
   {
      // MONEY is a distinct type sourced on DECIMAL with length 9 and scale 2, in schema ADMIN,
      // with empty remarks.
      Datatype money = new Datatype(db, "MONEY");
      money.setSchemaName("ADMIN");
      money.setSourceName(Datatype.DECIMAL);
      money.setLength(9);
      money.setScale(2);
      money.setRemarks("");
      Context c = money.create(null, null);
      assertEquals(false, c.hasError());
      // The catalog records DECIMAL as the source, and a column declared ADMIN.MONEY then has
      // MONEY as its type name.
      assertEquals("DECIMAL", value(db, "SELECT SOURCENAME FROM SYSCAT.DATATYPES WHERE TYPENAME = 'MONEY'"));
      exec(db, "CREATE TABLE ADMIN.PRICES (P ADMIN.MONEY)");
      assertEquals("MONEY", value(db, "SELECT TYPENAME FROM SYSCAT.COLUMNS WHERE TABNAME = 'PRICES'"));
   }

   @Test
   public void procedureBodyIsShownAndFunctionIsDroppedBySpecificName() throws Exception
   {
      // H2 keeps the body of a routine given in source; one returning nothing is a procedure
      exec(db, "CREATE ALIAS ADMIN.NOTE AS $$ void note(String s) { System.out.print(s); } $$");
      exec(db, "CREATE ALIAS ADMIN.TWICE AS $$ int twice(int a) { return 2 * a; } $$");
      // NOTE_1 is passed as the specific name, and the dialog shows the routine's body text.
      final Procedure procedure = new Procedure("NOTE", "NOTE_1", db, "ADMIN");
      final ViewProcedureDialog[] shown = new ViewProcedureDialog[1];
      // The dialog is made and closed on the event thread, and the one-element array carries it
      // out of the lambda.
      onEdt(() -> shown[0] = new ViewProcedureDialog(procedure, frame()));
      assertTrue(shown[0].getText().indexOf("System.out.print(s)") >= 0);
      onEdt(() -> shown[0].close());
      // the Procedures folder lists it (its query keeps the procedures without parameters by EXCEPT ALL)
      ProcedureFolder procedures = new ProcedureFolder("Procedures", db);
      procedures.loadChildren(null, null);
      // NOTE must be the first procedure the folder lists; its name is trimmed before it is
      // compared.
      assertEquals("NOTE", ((Procedure) procedures.getObjCollection().getObjects().elementAt(0)).getName().trim());

      // The specific name is read from the catalog rather than given, so the drop is checked
      // against whatever name the database gave TWICE.
      String specific = value(db, "SELECT SPECIFICNAME FROM SYSCAT.FUNCTIONS WHERE FUNCNAME = 'TWICE'");
      Function function = new Function("TWICE", specific, "ADMIN", db);
      assertEquals(false, function.drop(null).hasError());
      assertEquals("0", value(db, "SELECT COUNT(*) FROM SYSCAT.FUNCTIONS WHERE FUNCNAME = 'TWICE'"));
   }

   @Test
   public void aRoutineWhoseSpecificNameIsInLowerCaseIsDropped() throws Exception
   {
      // The delimited SPECIFIC "half_1" keeps its lower case, so the drop succeeds only if it
      // names the routine with that exact case.
      exec(db, "CREATE FUNCTION ADMIN.HALF (INTEGER) RETURNS INTEGER "
               + "SPECIFIC \"half_1\" EXTERNAL NAME 'calc!half' LANGUAGE C PARAMETER STYLE DB2SQL NO SQL");
      Function function = new Function("HALF", "half_1", "ADMIN", db);
      assertEquals(false, function.drop(null).hasError());
      assertEquals("0", value(db, "SELECT COUNT(*) FROM SYSCAT.FUNCTIONS WHERE FUNCNAME = 'HALF'"));
      // The same check for a procedure, dropped through Procedure with the lower-case specific
      // name tidy_1.
      exec(db, "CREATE PROCEDURE ADMIN.TIDY () SPECIFIC \"tidy_1\" LANGUAGE SQL BEGIN END");
      assertEquals(false, new Procedure("TIDY", "tidy_1", db, "ADMIN").drop(null).hasError());
      assertEquals("0", value(db, "SELECT COUNT(*) FROM SYSCAT.PROCEDURES WHERE PROCNAME = 'TIDY'"));
   }

   @Test
   public void functionsOfADataTypeShowTheirWholeSignature() throws Exception
   {
      exec(db, "CREATE DISTINCT TYPE ADMIN.EURO AS DECIMAL(9, 2) WITH COMPARISONS");
      // SCALED takes EURO twice around an INTEGER and returns EURO, so the signature checks both
      // the order of the types and a repeated type.
      exec(db, "CREATE FUNCTION ADMIN.SCALED (ADMIN.EURO, INTEGER, ADMIN.EURO) RETURNS ADMIN.EURO "
               + "SPECIFIC SCALED1 EXTERNAL NAME 'money!scaled' LANGUAGE C PARAMETER STYLE DB2SQL NO SQL");
      Datatype euro = new Datatype(db, "EURO");
      euro.setSchemaName("ADMIN");
      Vector related = new Vector();
      // getRelatedObjects fills related with the functions of EURO; SCALED is the only one.
      euro.getRelatedObjects(null, "Functions", related, null);
      assertEquals(1, related.size());
      Function scaled = (Function) related.elementAt(0);
      // Input types show unqualified, comma-joined in parentheses, so ADMIN.EURO appears as EURO.
      assertEquals("(EURO,INTEGER,EURO)", scaled.getInputTypesString());
      assertEquals("EURO", scaled.getResultTypeName());
   }

   @Test
   public void aBufferPoolNodeShowsThePagesOfItsOwnPool() throws Exception
   {
      // The two pools share a default of 100 but differ on node 0, so the expected 700 can only
      // come from BPNB's own row and not from BPNA's 300 or either default.
      exec(db, "CREATE BUFFERPOOL BPNA SIZE 100 EXCEPT ON NODES (0 SIZE 300)");
      exec(db, "CREATE BUFFERPOOL BPNB SIZE 100 EXCEPT ON NODES (0 SIZE 700)");
      BufferpoolNode node = new BufferpoolNode("0", new Bufferpool("BPNB", db));
      node.setNodeNum("0");
      node.obtainDetails();
      assertEquals(700, node.getNPages());
   }

   /** a new buffer pool of the database, set up as the create dialog sets it */
   private static Bufferpool bufferpool(String name, int pages, int pageSize)
   {
      Bufferpool bp = new Bufferpool(name, db);
      bp.setParentTreeObject(db.getFolder("Bufferpools"));
      bp.setNewNPages(pages);
      bp.setPageSize(pageSize);
      bp.setNewEStore("N");
      return bp;
   }
}

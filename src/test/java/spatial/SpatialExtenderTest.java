/*
 * Tests of the spatial extender's actions, dialogs and GSE calls, run against databases from the
 * test fixture. Each database is enabled by calling EnableSpatialExtender's actionPerformed
 * directly on the event thread. A spatial reference is then made through GseReferenceSystem, and
 * layers are either registered through GseLayer or made in a create dialog opened from a layer
 * list. The shared sample database serves the first test and the import test. The other tests
 * create their own databases, so each name is used only once. The helpers enabledDatabase,
 * createLocationLayer and layerList hold the steps those tests share.
 */
package spatial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import calbefen.Database;
import calbefen.Table;
import calbefen.View;

import common.ComboBox;
import common.Context;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.Statement;
import java.util.concurrent.Callable;

import navigator.NavObject;

import org.junit.BeforeClass;
import org.junit.Test;

import spatial.gse.GseGeocoder;
import spatial.gse.GseLayer;
import spatial.gse.GseReferenceSystem;
import spatial.ui.ImportSpatialDataDialog;
import spatial.ui.SpatialTableLayerDialog;
import spatial.ui.SpatialTableLayerListDialog;
import spatial.ui.SpatialViewLayerDialog;
import spatial.ui.SpatialViewLayerListDialog;

/**
 * Spatial extension. The licence check keeps the spatial menus away (the stand-in refuses
 * request 513), so the job is tried from behind it: the database is enabled by its action, a
 * spatial reference is made on a coordinate system the enable left, a table's column is
 * registered as a layer, and the table's layer list shows it with its reference.
 */
public class SpatialExtenderTest
{
   /**
    * Set once for the class; the first test enables it and adds ADMIN.SHOPS, and the import test
    * only opens a dialog on it.
    */
   private static Database db;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      db = sample();
   }

   @Test
   public void enabledDatabaseListsTheLayerRegisteredOnATable() throws Exception
   {
      // Both checks are false before the action, so it is the enable below that turns the database
      // on.
      assertFalse(db.hasLicenseForSpatialExtender());
      assertFalse(db.isEnabledForSpatialExtender());

      onEdt(() ->
      {
         // The action is invoked by hand with the database as both target and selection, on the
         // event thread as a menu action would run.
         new EnableSpatialExtender("enable").actionPerformed(
            new ActionEvent(frame(), ActionEvent.ACTION_PERFORMED, ""), db,
            new NavObject[] { db }, frame());
      });
      assertTrue(db.isEnabledForSpatialExtender());

      Connection con = db.getConnection(new Context(null));
      // on a coordinate system that the enable left
      SpatialReference reference = new SpatialReference("SHOPREF", 100, 0, 0, 0, 0, 1, 1, 1, 1,
                                                        new CoordinateReferenceSystem("PE_GCS_GRS_1980", 4019, "GRS 1980"));
      // A result of 0 is taken as success; the layer below names this reference, so it must exist
      // first.
      assertEquals(0, new GseReferenceSystem(con).createSpatialReference(reference));
      Statement s = con.createStatement();
      s.execute("CREATE TABLE ADMIN.SHOPS (ID INTEGER)");
      s.close();
      // Table SHOPS, column LOCATION, type St_Point, schema ADMIN, reference SHOPREF; the
      // reference name must match the one created above.
      SpatialGseTableLayer layer = new SpatialGseTableLayer("SHOPS", "LOCATION", "St_Point", "ADMIN", "SHOPREF",
                                                            new String[0], false, null, "ADMIN", "SHOPS", "LOCATION",
                                                            100, 0);
      assertEquals(0, new GseLayer(con).registerSpatialLayer(layer));

      // Built directly rather than found in the navigator; the list dialog is opened for this
      // object.
      final Table shops = new Table(db, "ADMIN", "SHOPS");
      choose(new SpatialTableLayerList("layers"), shops);
      SpatialTableLayerListDialog list = (SpatialTableLayerListDialog) waitForWindow(SpatialTableLayerListDialog.class);
      // One row: the layer's column in column 0 and its reference name in column 1.
      assertEquals(1, list.getModel().getRowCount());
      assertEquals("LOCATION", list.getModel().getValueAt(0, 0).toString());
      assertEquals("SHOPREF", list.getModel().getValueAt(0, 1));
   }

   @Test
   public void createLayerOffersTheSpatialColumnOfATableInADatabaseWithoutLayers() throws Exception
   {
      // A fresh database, so no layer exists yet when the list opens.
      createDatabase("MAPS");
      final Database maps = database("MAPS");
      onEdt(() ->
      {
         new EnableSpatialExtender("enable").actionPerformed(
            new ActionEvent(frame(), ActionEvent.ACTION_PERFORMED, ""), maps,
            new NavObject[] { maps }, frame());
      });
      exec(maps, "CREATE TABLE ADMIN.PARKS (ID INTEGER, LOCATION DB2GSE.ST_POINT)");
      final Table parks = new Table(maps, "ADMIN", "PARKS");
      choose(new SpatialTableLayerList("layers"), parks);
      // The list is matched to this exact Table object, so a list dialog left over from another
      // test is not taken by mistake.
      waitFor(() -> layerList(parks) != null);
      SpatialTableLayerListDialog list = layerList(parks);
      ComboBox columns;
      // The finally closes the list even when the create dialog fails, so no stray window is left
      // for later tests.
      try
      {
         press(list, GseStringPool.get(11));
         SpatialTableLayerDialog create = (SpatialTableLayerDialog) waitForWindow(SpatialTableLayerDialog.class);
         // Read by reflection before Cancel and checked only after both dialogs close.
         columns = (ComboBox) field(create, "layerColumns");
         pressCommand(create, "Cancel");
         waitForClose(create);
      }
      finally
      {
         pressCommand(list, "Close");
         waitForClose(list);
      }
      // Of ID INTEGER and LOCATION ST_POINT, only the spatial column is offered.
      assertEquals(1, columns.getItemCount());
      assertEquals("LOCATION", columns.getItemAt(0));
   }

   @Test
   public void layerMadeInTheCreateDialogShowsInTheLayerList() throws Exception
   {
      Database roads = enabledDatabase("ROADS", "ROADREF");
      exec(roads, "CREATE TABLE ADMIN.STREETS (ID INTEGER, LOCATION DB2GSE.ST_POINT)");
      // the stand-in registers no geocoder, so the dialog's geocoder list is empty
      final Table streets = new Table(roads, "ADMIN", "STREETS");
      choose(new SpatialTableLayerList("layers"), streets);
      waitFor(() -> layerList(streets) != null);
      final SpatialTableLayerListDialog list = layerList(streets);
      createLocationLayer(list, () -> list.getModel().getRowCount(), SpatialTableLayerDialog.class);
   }

   @Test
   public void viewLayerMadeInTheCreateDialogShowsInTheViewLayerList() throws Exception
   {
      Database towns = enabledDatabase("TOWNS", "TOWNREF");
      Connection con = towns.getConnection(new Context(null));
      exec(towns, "CREATE TABLE ADMIN.HALLS (ID INTEGER, LOCATION DB2GSE.ST_POINT)");
      // HALLS.LOCATION is registered on TOWNREF before the view is made over HALLS.
      assertEquals(0, new GseLayer(con).registerSpatialLayer(
         new SpatialGseTableLayer("HALLS", "LOCATION", "St_Point", "ADMIN", "TOWNREF", new String[0], false, null,
                                  "ADMIN", "HALLS", "LOCATION", 100, 0)));
      exec(towns, "CREATE VIEW ADMIN.HALLVIEW AS SELECT * FROM ADMIN.HALLS");
      // The schema is set before choose so the view is named ADMIN.HALLVIEW when the list opens.
      View hallView = new View("HALLVIEW", towns);
      hallView.setSchemaName("ADMIN");
      choose(new SpatialViewLayerList("layers"), hallView);
      final SpatialViewLayerListDialog list = (SpatialViewLayerListDialog) waitForWindow(SpatialViewLayerListDialog.class);
      createLocationLayer(list, () -> list.getModel().getRowCount(), SpatialViewLayerDialog.class);
   }

   /** Create in the layer list, then OK on LOCATION in its create dialog: the list shows the new layer. */
   private static void createLocationLayer(Window list, Callable<Integer> rows, Class dialog) throws Exception
   {
      try
      {
         // The cast unboxes the Integer so assertEquals compares two numbers, not an int with an
         // object.
         assertEquals(0, (int) rows.call());
         press(list, GseStringPool.get(11));
         Window create = waitForWindow(dialog);
         // the stand-in's views keep no spatial column types, so the column is typed in the editable box
         final ComboBox columns = (ComboBox) field(create, "layerColumns");
         onEdt(() -> columns.setSelectedItem("LOCATION"));
         pressCommand(create, "OK");
         waitForClose(create);
         // Polls until the list shows the new layer, since the row may appear after the dialog
         // closes.
         waitFor(() -> rows.call() == 1);
      }
      finally
      {
         pressCommand(list, "Close");
         waitForClose(list);
      }
   }

   /** A new database with the spatial extender enabled and the spatial reference ref. */
   private static Database enabledDatabase(String name, String ref) throws Exception
   {
      createDatabase(name);
      final Database database = database(name);
      onEdt(() ->
      {
         new EnableSpatialExtender("enable").actionPerformed(
            new ActionEvent(frame(), ActionEvent.ACTION_PERFORMED, ""), database,
            new NavObject[] { database }, frame());
      });
      // Makes the named reference on the same coordinate system as the first test, so tests can
      // register layers on it.
      assertEquals(0, new GseReferenceSystem(database.getConnection(new Context(null))).createSpatialReference(
         new SpatialReference(ref, 100, 0, 0, 0, 0, 1, 1, 1, 1,
                              new CoordinateReferenceSystem("PE_GCS_GRS_1980", 4019, "GRS 1980"))));
      return database;
   }

   /**
    * Returns the visible layer list dialog whose table is this exact object, or null while none is
    * shown yet.
    */
   private static SpatialTableLayerListDialog layerList(Table table)
   {
      for (Window w : Window.getWindows())
         if (w instanceof SpatialTableLayerListDialog && w.isVisible()
             && ((SpatialTableLayerListDialog) w).getTable() == table)
            return (SpatialTableLayerListDialog) w;
      return null;
   }

   @Test
   public void importOpensOnATable() throws Exception
   {
      // PLACES is never created; the dialog opens on the Table object alone.
      Table places = new Table(db, "ADMIN", "PLACES");
      choose(new ImportSpatialData("import"), places);
      Window dialog = waitForWindow(ImportSpatialDataDialog.class);
      pressCommand(dialog, "Cancel");
      waitForClose(dialog);
   }

   @Test
   public void gcidOfAGeocoderIsReadByItsName() throws Exception
   {
      Database cities = enabledDatabase("CITIES", "CITYREF");
      // Inserts a geocoder row by hand with gcid 7, so getGcid must find it by the name CITYGC.
      exec(cities, "INSERT INTO DB2GSE.GSE_GEOCODER VALUES ('CITYGC', 7, NULL)");
      assertEquals(7, new GseGeocoder(cities.getConnection(new Context(null))).getGcid("CITYGC"));
   }
}

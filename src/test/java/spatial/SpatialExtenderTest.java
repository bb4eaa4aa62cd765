package spatial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import calbefen.Database;
import calbefen.Table;

import common.ComboBox;
import common.Context;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.Statement;

import navigator.NavObject;

import org.junit.BeforeClass;
import org.junit.Test;

import spatial.gse.GseLayer;
import spatial.gse.GseReferenceSystem;
import spatial.ui.ImportSpatialDataDialog;
import spatial.ui.SpatialTableLayerDialog;
import spatial.ui.SpatialTableLayerListDialog;

/**
 * Spatial extension. The licence check keeps the spatial menus away (the stand-in refuses
 * request 513), so the job is tried from behind it: the database is enabled by its action, a
 * spatial reference is made on a coordinate system the enable left, a table's column is
 * registered as a layer, and the table's layer list shows it with its reference.
 */
public class SpatialExtenderTest
{
   private static Database db;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      db = sample();
   }

   @Test
   public void enabledDatabaseListsTheLayerRegisteredOnATable() throws Exception
   {
      assertFalse(db.hasLicenseForSpatialExtender());
      assertFalse(db.isEnabledForSpatialExtender());

      onEdt(() ->
      {
         new EnableSpatialExtender("enable").actionPerformed(
            new ActionEvent(frame(), ActionEvent.ACTION_PERFORMED, ""), db,
            new NavObject[] { db }, frame());
      });
      assertTrue(db.isEnabledForSpatialExtender());

      Connection con = db.getConnection(new Context(null));
      // on a coordinate system that the enable left
      SpatialReference reference = new SpatialReference("SHOPREF", 100, 0, 0, 0, 0, 1, 1, 1, 1,
                                                        new CoordinateReferenceSystem("PE_GCS_GRS_1980", 4019, "GRS 1980"));
      assertEquals(0, new GseReferenceSystem(con).createSpatialReference(reference));
      Statement s = con.createStatement();
      s.execute("CREATE TABLE ADMIN.SHOPS (ID INTEGER)");
      s.close();
      SpatialGseTableLayer layer = new SpatialGseTableLayer("SHOPS", "LOCATION", "St_Point", "ADMIN", "SHOPREF",
                                                            new String[0], false, null, "ADMIN", "SHOPS", "LOCATION",
                                                            100, 0);
      assertEquals(0, new GseLayer(con).registerSpatialLayer(layer));

      final Table shops = new Table(db, "ADMIN", "SHOPS");
      choose(new SpatialTableLayerList("layers"), shops);
      SpatialTableLayerListDialog list = (SpatialTableLayerListDialog) waitForWindow(SpatialTableLayerListDialog.class);
      assertEquals(1, list.getModel().getRowCount());
      assertEquals("LOCATION", list.getModel().getValueAt(0, 0).toString());
      assertEquals("SHOPREF", list.getModel().getValueAt(0, 1));
   }

   @Test
   public void createLayerOffersTheSpatialColumnOfATableInADatabaseWithoutLayers() throws Exception
   {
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
      waitFor(() -> layerList(parks) != null);
      SpatialTableLayerListDialog list = layerList(parks);
      ComboBox columns;
      try
      {
         press(list, GseStringPool.get(11));
         SpatialTableLayerDialog create = (SpatialTableLayerDialog) waitForWindow(SpatialTableLayerDialog.class);
         columns = (ComboBox) field(create, "layerColumns");
         pressCommand(create, "Cancel");
         waitForClose(create);
      }
      finally
      {
         pressCommand(list, "Close");
         waitForClose(list);
      }
      assertEquals(1, columns.getItemCount());
      assertEquals("LOCATION", columns.getItemAt(0));
   }

   @Test
   public void layerMadeInTheCreateDialogShowsInTheLayerList() throws Exception
   {
      createDatabase("ROADS");
      final Database roads = database("ROADS");
      onEdt(() ->
      {
         new EnableSpatialExtender("enable").actionPerformed(
            new ActionEvent(frame(), ActionEvent.ACTION_PERFORMED, ""), roads,
            new NavObject[] { roads }, frame());
      });
      Connection con = roads.getConnection(new Context(null));
      assertEquals(0, new GseReferenceSystem(con).createSpatialReference(
         new SpatialReference("ROADREF", 100, 0, 0, 0, 0, 1, 1, 1, 1,
                              new CoordinateReferenceSystem("PE_GCS_GRS_1980", 4019, "GRS 1980"))));
      exec(roads, "CREATE TABLE ADMIN.STREETS (ID INTEGER, LOCATION DB2GSE.ST_POINT)");
      // the stand-in registers no geocoder; the dialog builds one from its list even when unused
      exec(roads, "INSERT INTO DB2GSE.GSE_GEOCODER VALUES ('ROADGC', 1, NULL)");
      final Table streets = new Table(roads, "ADMIN", "STREETS");
      choose(new SpatialTableLayerList("layers"), streets);
      waitFor(() -> layerList(streets) != null);
      final SpatialTableLayerListDialog list = layerList(streets);
      try
      {
         assertEquals(0, list.getModel().getRowCount());
         press(list, GseStringPool.get(11));
         SpatialTableLayerDialog create = (SpatialTableLayerDialog) waitForWindow(SpatialTableLayerDialog.class);
         pressCommand(create, "OK");
         waitForClose(create);
         waitFor(() -> list.getModel().getRowCount() == 1);
      }
      finally
      {
         pressCommand(list, "Close");
         waitForClose(list);
      }
   }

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
      Table places = new Table(db, "ADMIN", "PLACES");
      choose(new ImportSpatialData("import"), places);
      Window dialog = waitForWindow(ImportSpatialDataDialog.class);
      pressCommand(dialog, "Cancel");
      waitForClose(dialog);
   }
}

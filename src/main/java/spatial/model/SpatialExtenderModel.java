/*
 * Keeps one lazily created shared instance that records whether the tool runs in a GUI-only test
 * mode and caches spatial action dialogs, so asking again for the same database, table or view
 * returns the same dialog object. Each get method looks up a Hashtable by a key: either the
 * database name alone, or the database name followed by the table or view name. On a miss it
 * creates and stores the dialog; when the object passed is null it builds a dialog that is never
 * stored. The matching remove method drops the entry, so the next get builds a fresh dialog.
 * Callers reach the instance only through getModel.
 */
package spatial.model;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;

import calbefen.Database;
import calbefen.Table;
import calbefen.View;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JFrame;

import spatial.GseStringPool;
import spatial.ui.ExportSpatialDataDialog;
import spatial.ui.ImportSpatialDataDialog;
import spatial.ui.SelectCoordinateSystemDialog;
import spatial.ui.SpatialIndexListDialog;
import spatial.ui.SpatialReferenceDialog;
import spatial.ui.SpatialReferenceListDialog;
import spatial.ui.SpatialTableLayerListDialog;
import spatial.ui.SpatialViewLayerListDialog;

public class SpatialExtenderModel {

	/**
	 * Assigned only in the constructor and read through getTestenv; it stays false unless the
	 * properties switch is found.
	 */
	private boolean testenv = false;

	// EXTENDER MODELS
	private CoordinateReferenceSystemModel coordinateReferenceSystemModel;

	// EXTENDER ACTION DIALOGS
	private Hashtable selectCoordinateSystemHashtable = new Hashtable();
	private Hashtable databaseHashtable = new Hashtable();
	private Hashtable spatialReferenceHashtable = new Hashtable();
	private Hashtable tableLayerHashtable = new Hashtable();
	private Hashtable indexHashtable = new Hashtable();
	private Hashtable viewLayerHashtable = new Hashtable();
	private Hashtable importDatabaseHashtable = new Hashtable();
	private Hashtable exportDatabaseHashtable = new Hashtable();
	
	// SINGLETON:
	private static SpatialExtenderModel spatialExtenderModel = null;

	/**
	 * Private so that getModel is the only way to obtain an instance.
	 */
	private SpatialExtenderModel() {
		// Outside application mode the properties file is never read.
		if (CCEnvironment.isApplication()) {
			// Get the User Directory
			String sUserDir      = System.getProperties().getProperty("user.dir");
			String sFileSep      = System.getProperties().getProperty("file.separator");
			// spatial.guionly=true in spatial.properties switches on the test environment
			Properties p = new Properties();	
			testenv = false;
			try {
				// The path is user.dir joined by file.separator, e.g. /opt/tool and / give
				// /opt/tool/spatial.properties. An IOException, such as a missing file, is
				// swallowed and leaves testenv false.
				p.load(new FileInputStream(sUserDir+sFileSep+"spatial.properties"));
				String sTest = p.getProperty("spatial.guionly", null);
				// The null check covers a file without the key; equalsIgnoreCase accepts TRUE or
				// True, while any other value such as yes keeps testenv false.
				if ((sTest != null)&& sTest.equalsIgnoreCase("true")) {
				 	testenv = true;
				}
			} catch (IOException ioe) {
	  		}

		} else testenv = false;
    }
    
    public boolean getTestenv() {
    	return testenv;
    }

    // ACCESSORS:
	public static final SpatialExtenderModel getModel() {
		// The first call builds the instance and reads the properties; later calls return that
		// same object and so share its dialog caches.
		if (spatialExtenderModel == null) {
			spatialExtenderModel = new SpatialExtenderModel();
		}
		return spatialExtenderModel;
	}
	
	/**
	 * With a non-null database, every caller passing a database of the same name gets the same
	 * dialog until removeCoordinateSystemDialog drops it. A dialog built for a null database is
	 * not stored, so each such call yields a new one.
	 */
	public SelectCoordinateSystemDialog getSelectCoordinateSystemDialog(SpatialReferenceDialog parent, Database database) {
		SelectCoordinateSystemDialog actionDialog = null;
		if (database == null) {
			// The database need not be known at the time the dialog is created.
			actionDialog = new SelectCoordinateSystemDialog(parent, GseStringPool.get(45));
		} else {
			Object object = selectCoordinateSystemHashtable.get(database.getName());
			if (object == null) {
				actionDialog = new SelectCoordinateSystemDialog(parent, GseStringPool.get(45));
				selectCoordinateSystemHashtable.put(database.getName(), actionDialog);
			} else {
				actionDialog = (SelectCoordinateSystemDialog)object;
			}
		}
		return actionDialog;
	}
	
	public void removeCoordinateSystemDialog(SelectCoordinateSystemDialog actionDialog, Database database) {
		// The entry is found by database.getName() alone; database must be non-null, or a
		// NullPointerException is thrown.
		selectCoordinateSystemHashtable.remove(database.getName());
	}
	
	/**
	 * Same cache-or-create pattern, keyed by database name in spatialReferenceHashtable; the
	 * uncached dialog still receives the null database.
	 */
	public SpatialReferenceListDialog getSpatialReferenceListDialog(JFrame parent, Database database) {
		SpatialReferenceListDialog actionDialog = null;
		if (database == null) {
	  	// The database need not be known at the time the dialog is created.
	  	actionDialog = new SpatialReferenceListDialog (parent, database, GseStringPool.get(90));
		} else {
	  	Object object = spatialReferenceHashtable.get(database.getName());
	  	if (object == null) {
				actionDialog = new SpatialReferenceListDialog (parent, database, GseStringPool.get(90));
				spatialReferenceHashtable.put(database.getName(), actionDialog);
	  	} else {
				actionDialog = (SpatialReferenceListDialog)object;
	  	}
		}
		return actionDialog;
	}

	/**
	 * database must be non-null; after removal the next get for that name builds a new dialog.
	 */
	public void removeSpatialReferenceListDialog(Database database) {
		spatialReferenceHashtable.remove(database.getName());
	}
	
	public SpatialTableLayerListDialog getSpatialTableLayerListDialog(JFrame parent, Table table) {
		SpatialTableLayerListDialog actionDialog = null;
		if (table == null) {
	  	// The table need not be known at the time the dialog is created.
	  	actionDialog = new SpatialTableLayerListDialog (parent, table, GseStringPool.get(93));
		} else {
	  	// Example key: a table ROADS in database SAMPLE gives SAMPLEROADS. table.getDatabase()
	  	// must return a non-null object here.
	  	Object object = tableLayerHashtable.get(table.getDatabase().getName() + table.getName());
	  	if (object == null) {
				actionDialog = new SpatialTableLayerListDialog(parent, table, GseStringPool.get(93));
				tableLayerHashtable.put(table.getDatabase().getName() + table.getName(), actionDialog);
	  	} else {
				actionDialog = (SpatialTableLayerListDialog)object;
	  	}
		}
		return actionDialog;
	}

	/**
	 * Rebuilds the key exactly as the get method does, so the two must keep the same format or the
	 * entry is never removed.
	 */
	public void removeSpatiaLTableLayerListDialog(Table table) {
		tableLayerHashtable.remove(table.getDatabase().getName() + table.getName());
	}
	
	public SpatialViewLayerListDialog getSpatialViewLayerListDialog(JFrame parent, View view) {
		SpatialViewLayerListDialog actionDialog = null;
		if (view == null) {
	  	// The view need not be known at the time the dialog is created.
	  	actionDialog = new SpatialViewLayerListDialog (parent, view, GseStringPool.get(93));
		} else {
	  	// Views have their own cache, keyed by database name plus view name.
	  	Object object = viewLayerHashtable.get(view.getDatabase().getName() + view.getName());
	  	if (object == null) {
				actionDialog = new SpatialViewLayerListDialog (parent, view, GseStringPool.get(93));
				viewLayerHashtable.put(view.getDatabase().getName() + view.getName(), actionDialog);
	  	} else {
				actionDialog = (SpatialViewLayerListDialog)object;
	  	}
		}
		return actionDialog;
	}

	public void removeSpatialViewLayerListDialog(View view) {
		viewLayerHashtable.remove(view.getDatabase().getName() + view.getName());
	}
	
	public SpatialIndexListDialog getSpatialIndexListDialog(JFrame parent, Table table) {
		SpatialIndexListDialog actionDialog = null;
		if (table == null) {
	  	// The table need not be known at the time the dialog is created.
	  	actionDialog = new SpatialIndexListDialog (parent, table, GseStringPool.get(94));
		} else {
	  	// Index list dialogs use indexHashtable with the same database-plus-table key as the table
	  	// layer dialogs.
	  	Object object = indexHashtable.get(table.getDatabase().getName() + table.getName());
	  	if (object == null) {
				actionDialog = new SpatialIndexListDialog(parent, table, GseStringPool.get(94));
				indexHashtable.put(table.getDatabase().getName() + table.getName(), actionDialog);
	  	} else {
				actionDialog = (SpatialIndexListDialog)object;
	  	}
		}
		return actionDialog;
	}

	public void removeSpatialIndexListDialog(Table table) {
		indexHashtable.remove(table.getDatabase().getName() + table.getName());
	}
	
	public ImportSpatialDataDialog getImportSpatialDataDialog(JFrame parent, Database database) {
		ImportSpatialDataDialog actionDialog = null;
		if (database == null) {
	  	// The database need not be known at the time the dialog is created.
	  	actionDialog = new ImportSpatialDataDialog (parent, database, GseStringPool.get(84));
		} else {
	  	// Database-level import dialogs go into importDatabaseHashtable under the bare database
	  	// name. Table-level import dialogs are stored in the same table.
	  	Object object = importDatabaseHashtable.get(database.getName());
	  	if (object == null) {
				actionDialog = new ImportSpatialDataDialog(parent, database, GseStringPool.get(84));
				importDatabaseHashtable.put(database.getName(), actionDialog);
	  	} else {
				actionDialog = (ImportSpatialDataDialog)object;
	  	}
		}
		return actionDialog;
	}

	public void removeImportSpatialDataDialog(Database database) {
		importDatabaseHashtable.remove(database.getName());
	}

	public ImportSpatialDataDialog getImportSpatialDataDialog(JFrame parent, Table table) {
		ImportSpatialDataDialog actionDialog = null;
		if (table == null) {
	  	// The table need not be known at the time the dialog is created.
	  	actionDialog = new ImportSpatialDataDialog (parent, table, GseStringPool.get(84));
		} else {
	  	// In the shared importDatabaseHashtable, entries differ only by the appended table name,
	  	// e.g. SAMPLE for the database dialog and SAMPLEROADS for the table dialog.
	  	Object object = importDatabaseHashtable.get(table.getDatabase().getName() + table.getName());
	  	if (object == null) {
				actionDialog = new ImportSpatialDataDialog(parent, table, GseStringPool.get(84));
				importDatabaseHashtable.put(table.getDatabase().getName() + table.getName(), actionDialog);
	  	} else {
				actionDialog = (ImportSpatialDataDialog)object;
	  	}
		}
		return actionDialog;
	}

	public void removeImportSpatialDataDialog(Table table) {
		// Removes only the table-level entry; a database-level import dialog for the same database
		// stays cached.
		importDatabaseHashtable.remove(table.getDatabase().getName() + table.getName());
	}

	public ExportSpatialDataDialog getExportSpatialDataDialog(JFrame parent, Table table) {
		ExportSpatialDataDialog actionDialog = null;
		if (table == null) {
	  	// The table need not be known at the time the dialog is created.
	  	actionDialog = new ExportSpatialDataDialog (parent, table, GseStringPool.get(88));
		} else {
	  	// Export dialogs for tables and for views share exportDatabaseHashtable, both keyed by
	  	// database name plus object name.
	  	Object object = exportDatabaseHashtable.get(table.getDatabase().getName() + table.getName());
	  	if (object == null) {
				actionDialog = new ExportSpatialDataDialog(parent, table, GseStringPool.get(88));
				exportDatabaseHashtable.put(table.getDatabase().getName() + table.getName(), actionDialog);
	  	} else {
				actionDialog = (ExportSpatialDataDialog)object;
	  	}
		}
		return actionDialog;
	}

	public void removeExportSpatialDataDialog(Table table) {
		exportDatabaseHashtable.remove(table.getDatabase().getName() + table.getName());
	}

	public ExportSpatialDataDialog getExportSpatialDataDialog(JFrame parent, View view) {
		ExportSpatialDataDialog actionDialog = null;
		if (view == null) {
	  	// The view need not be known at the time the dialog is created.
	  	actionDialog = new ExportSpatialDataDialog (parent, view, GseStringPool.get(88));
		} else {
	  	Object object = exportDatabaseHashtable.get(view.getDatabase().getName() + view.getName());
	  	if (object == null) {
				actionDialog = new ExportSpatialDataDialog(parent, view, GseStringPool.get(88));
				exportDatabaseHashtable.put(view.getDatabase().getName() + view.getName(), actionDialog);
	  	} else {
				actionDialog = (ExportSpatialDataDialog)object;
	  	}
		}
		return actionDialog;
	}

	/**
	 * Uses the same key format as the view overload of getExportSpatialDataDialog.
	 */
	public void removeExportSpatialDataDialog(View view) {
		exportDatabaseHashtable.remove(view.getDatabase().getName() + view.getName());
	}

	// Finalizer
	public synchronized void finalize() {		
		// Runs when the garbage collector reclaims the object. It clears every reference field,
		// including all dialog caches, so no cached dialog is reachable through this object.
		CommonTrace trace = CommonTrace.create(this, "finalize()");
		
		// Release Reference Variables
		coordinateReferenceSystemModel = null;
		selectCoordinateSystemHashtable = null;
		databaseHashtable = null;
		spatialReferenceHashtable = null;
		tableLayerHashtable = null;
		indexHashtable = null;
		viewLayerHashtable = null;
		importDatabaseHashtable = null;
		exportDatabaseHashtable = null;
		// Any Throwable from Object.finalize is caught and ignored, so the trace exit still runs.
		try { super.finalize(); } catch(Throwable t) {}
		CommonTrace.exit(trace);
	}

}

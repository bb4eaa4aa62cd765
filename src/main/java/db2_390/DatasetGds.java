package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.DeleteInterface;

import java.util.Vector;

import javax.swing.Icon;

import navigator.NavCatalogColumn;
import navigator.NavObject;
import navigator.NavTrace;

/**
 * A GDS dataset that can be deleted or viewed. Grouped under a Dataset.
 */
public class DatasetGds extends DB2MVSObject implements D390StringPoolValues , D391StringPoolValues , DeleteInterface{
   // Details columns
   private static NavCatalogColumn[] detailColumns = {
      new NavCatalogColumn(D391StringPool.get(245), NavObject.class, "name"),
      new NavCatalogColumn(D391StringPool.get(246), String.class, "date"),
      new NavCatalogColumn(D391StringPool.get(248), String.class, "volname"),
      new NavCatalogColumn(D391StringPool.get(249), Integer.class, "extentp"),
      new NavCatalogColumn(D391StringPool.get(250), Integer.class, "extents"),
      new NavCatalogColumn(D391StringPool.get(251), String.class, "units"),
      new NavCatalogColumn(D391StringPool.get(252), Integer.class, "extentu")
   };

   // NLS strings
   private static final String[][] stringTable = {
      { D390StringPool.get(72), "db2_390.DatasetGds" }
   };

   private Dataset dataset;

   /** Primary extents */
   private int pextent;
   /** Secondary extents */
   private int sextent;
   /** Unit extents */
   private int uextent;
   private String date;
   /** Units */
   private String units;
   private String volname;
   private Subsystem subsystem;

   /**
    * The parent dataset stays null until setDataset is called. getFullName, getNameForInfoArea
    * with a non-empty name, and delete all dereference it.
    */
   public DatasetGds(Subsystem subsystem, String name)
   {
	   super(name);
	   this.subsystem = subsystem;
	   // A GDS has no children in the tree.
	   isContainer = false;
   }

   /**
    * Constructs a <code>DatasetGds</code> under the given parent dataset.
    *
    * @param ds The parent dataset
    * @param gdsName The name of the GDS
    * @param datestr The date string
    * @param volname
    * @param pextent
    * @param sextent
    * @param units
    * @param uextent
    */
   public DatasetGds(Dataset ds, String gdsName, String datestr, String volname,
      int pextent, int sextent, String units, int uextent) {

      // ds must not be null; its subsystem becomes this GDS's subsystem.
      this(ds.getSubsystem(), gdsName);
      dataset = ds;
      this.date = datestr;
      this.volname = volname;
      this.pextent = pextent;
      this.sextent = sextent;
      this.units = units;
      this.uextent = uextent;
   }

   /**
    * Fills in the row data for this GDS when table content data is requested.
    *
    * @param o Each entry in this array is one column, listed in the order the columns were added.
    * @param row A holder for row data, which is useful when populating trees.
    */
   public void getData(Object[] o, Object row) {
      // The indexes must follow the order of detailColumns.
      o[0] = this; // Name
      o[1] = date; // Date
      o[2] = volname; // Volume name
      // The ints are boxed to match the Integer.class types declared for these columns.
      o[3] = new Integer(pextent); // Primary extent
      o[4] = new Integer(sextent); // Secondary extent
      o[5] = units; // Units
      o[6] = new Integer(uextent); // Unit extent
   }

   /**
    * Gets <code>Subsystem</code> instance on which this GDS resides.
    *
    * @return Subsystem DB2 subsystem on which this GDS resides.
    */
   public Subsystem getSubsystem() {
      return subsystem;
   }

   /**
    * Gets the parent dataset.
    *
    * @return the parent dataset
    */
   public Dataset getDataset() {
      return dataset;
   }

   public void setDataset(Dataset ds) {
      dataset = ds;
   }

   /**
    * Gets name for the GDS
    *
    * @return gds name
    */
   public String getGdsName() {
      return getName();
   }

   /**
    * Gets date
    * @return String date
    */
   public String getDate() {
      return date;
   }

   public void setDate(String s) {
      date = s;
   }

   /**
    * Gets volume name
    * @return String volume name
    */
   public String getVolname() {
      return volname;
   }

   public void setVolname(String s) {
      volname = s;
   }

   /**
    * Gets primary extents
    * @return int primary extents
    */
   public int getPExtent() {
      return pextent;
   }

   public void setPExtent(int n) {
      pextent = n;
   }

   /**
    * Gets secondary extents
    * @return int number of secondary extents
    */
   public int getSExtent() {
      return sextent;
   }

   public void setSExtent(int n) {
      sextent = n;
   }

   /**
    * Gets units
    * @return String units
    */
   public String getUnits() {
      return units;
   }

   public void setUnits(String n) {
      units = n;
   }

   /**
    * Gets unit extents
    * @return int number of unit extents
    */
   public int getUExtent() {
      return uextent;
   }

   public void setUExtent(int n) {
      uextent = n;
   }

   /** {@inheritDoc} */
   public ContainerColumn[] getColumns(Object obj) {
      return detailColumns;
   }

   /** {@inheritDoc} */
   public boolean isLeaf() {
      return true;
   }

   /** {@inheritDoc} */
   public Icon getIcon(int size) {
      return null;
   }

   /** {@inheritDoc} */
   public Vector getParentsForObject() {
      // Parents are listed subsystem first, then dataset, and a null one is skipped.
      Vector v = new Vector();
      if (subsystem != null) {
         v.addElement(subsystem);
      }
      if (dataset != null) {
         v.addElement(dataset);
      }
      return v;
   }

   /**
    * Returns the fully-qualified name of this <code>DatasetGds</code> instance.
    *
    * @return java.lang.String fully qualified name for instance
    */
   public String getFullName() {
      // For subsystem full name "X", dataset "Y" and name "Z", this gives "X - Y - Z".
      // String.valueOf turns a null full name into "null".
      return new StringBuffer(String.valueOf(subsystem.getFullName())).append(" - ").append(dataset.getName()).append(" - ").append(getName()).toString();
   }

   /**
    * Returns instance name to use in info line and history.
    *
    * @return java.lang.String fully qualified name for info line and history
    */
   public String getNameForInfoArea() {
      // With an empty name, only the subsystem name is shown.
      if (getName().length() == 0) {
         return getSubsystem().getName();
      }
      else {
         // For system "S", subsystem "X", dataset "Y" and name "Z", this gives "S - X - Y - Z".
         return new StringBuffer(String.valueOf(getSubsystem().getSystemName())).append(" - ")
         .append(getSubsystem().getName()).append(" - ")
         .append(dataset.getName()).append(" - ")
         .append(getName()).toString();
      }
   }

   /* (non-Javadoc)
    * @see common.DeleteInterface#delete()
    */
   public Context delete() {
	   // Record a trace entry for the delete operation
	   CommonTrace ct = new NavTrace(this, "delete");
	   
	   int vsamOption = 0;
	   Context context = new Context();
       // Passes this GDS's name and its parent dataset's name, so the parent dataset must be set.
       DsnaccddParms parms = new DsnaccddParms(this.subsystem, 1, 6, this.getName(), this.dataset.getName(), vsamOption, "", "N");
       DsnaccddExecute aDataSet = new DsnaccddExecute(context, parms);
       aDataSet.run();        
       // A failure is recorded in the context rather than thrown. It is traced here and left in
       // the returned context for the caller to check.
       if(context.getException() != null)
    	   ct.write(context.getException());
       
       // Closes the trace entry on both the success and the failure path.
       ct.x();
       return context;
   }
}

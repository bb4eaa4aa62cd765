/*
 * Shows the contents of a dataset: the generation datasets of a GDG, or the members of any other
 * dataset type. The constructor fixes isGDG from the dataset type. buildObjectPane then creates a
 * sortable table whose columns come from a DatasetGds or DatasetMember, and getObjects fills the
 * shared vObjects vector by running DsnaccdlExecute over a subsystem connection. addObjects turns
 * each result row into a table object. Refresh empties and refills the same vector, and hasError
 * records any failed load.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.ContainerColumn;
import common.Context;
import common.ErrorHandler;
import common.ObjectDataContainer;
import common.ObjectDataContainerPopupAdapter;
import common.ObjectDataSortableContainerModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

public class ShowDatasetDialog extends CommonDialog390
                               implements ActionListener,
                                          D390StringPoolValues, D391StringPoolValues {

  /**
   * Fixed in the constructor from whether the dataset type equals "GDG". It selects the help ID,
   * profile key, columns, procedure parameters and row parsing, so it must be set before
   * buildObjectPane runs.
   */
  protected boolean isGDG;
  /**
   * Set by getObjects when the connection or procedure call fails; nothing in this class sets it
   * back to false.
   */
  protected boolean hasError = false;

  protected Dataset dataset;
  protected DsnaccdlParms parms;
  protected ObjectDataSortableContainerModel model;
  protected ShowDatasetDialog thisDialog;

  protected String[][] stringTable;
  protected Subsystem subsystem;
  protected Vector vObjects;

  /**
   * The constructor for the ShowDatasetDialog.
   *
   * @param parent  The parent frame.
   * @param dataset  The containing dataset.
   * @param tabName  The dialog title.
   */

  public ShowDatasetDialog(JFrame parent,
                           Dataset dataset,
                           String tabName) {
    super(parent, tabName, false, 88L);

    CommonTrace trace = new NavTrace(this, "constructor");
    thisDialog = this;
    this.dataset = dataset;
    this.subsystem = dataset.getSubsystem();
    vObjects = new Vector();

    JPanel client = new JPanel();
    isGDG = (dataset.getDatasetType().equals("GDG"));
    String[][] GDGstringTable = { { D390StringPool.get(64),
                                    "db2_390.Dataset" } };

    // Only GDG datasets get a help panel ID here; other datasets instead keep the one-row string
    // table pairing pooled string 64 with the Dataset class name.
    if (isGDG) {
      setHelpPanelID(HelpId390.genId((short) 2));
      this.stringTable = null;
    } else {
      this.stringTable = GDGstringTable;
    }

    // Must follow the assignments of isGDG, subsystem and vObjects above, since building the pane
    // reads all three and loads the rows.
    JPanel objectPane = buildObjectPane();

    JPanel infoArea = new JPanel();
    infoArea.setLayout(new BorderLayout());
    infoArea.add("North", new JLabel(dataset.getNameForInfoArea()));
    infoArea.add("Center", objectPane);
    infoArea.setBorder(new EmptyBorder(5,5,5,5));
    setClient(infoArea);

    setDefaultButton(getButton("Close"));
    addButtonsActionListener(this);

    pack();
    getButton("Close").requestFocus();

    trace.x();
  }


  /**
   * Build the panel for the object list.
   *
   * @return The object list panel.
   */

  protected JPanel buildObjectPane() {
    CommonTrace trace = new NavTrace(this, "build the object pane");
    JPanel result = new JPanel();
    result.setLayout(new BorderLayout());

    ObjectDataContainer table = new ObjectDataContainer();
    table.setRequired(false);

    // Separate keys, ending in 1 for GDG and 2 otherwise, keep the two table layouts from sharing
    // one profile.
    if (isGDG) {
      table.setProfileKey(new StringBuffer("d390ShowDatasetDialog").append(1).toString());
    } else {
      table.setProfileKey(new StringBuffer("d390ShowDatasetDialog").append(2).toString());
    }

    JScrollPane tableSP = new JScrollPane(table);

    int w = tableSP.getPreferredSize().width;
    tableSP.setPreferredSize(new Dimension(w, 400));
    JComponent tableComp = CMDef.giveTableWhiteBackground(tableSP, table);
    tableComp.setBorder(new EmptyBorder(5,0,0,0));
    result.add(tableComp, "Center");
    table.addMouseListener(new ObjectDataContainerPopupAdapter(this));

    ContainerColumn[] columns;

    // The throwaway objects named "temp" only supply column definitions matching the row type
    // addObjects will create.
    if (isGDG) {
      columns = (new DatasetGds(subsystem,"temp")).getColumns(null);
    } else {
      columns = (new DatasetMember(subsystem,"temp")).getColumns(null);
    }

    /**
     * get the objects
     */

    getObjects(vObjects);
    model = new ObjectDataSortableContainerModel(vObjects, columns);
    table.setModel(model);

    invalidate();
    trace.x();
    return result;
  }


  /**
   * Get the objects into the object list.
   *
   * @param objectList  The object list.
   */

  protected void getObjects(Vector objectList) {
    // Opens a connection and runs DsnaccdlExecute directly. The GDG and non-GDG parameters differ
    // only in the fourth and fifth flags. The result rows are then read through addObjects into
    // objectList.
    CommonTrace trace = new NavTrace(this, "get the objects");
    int listOption = 0;
    String mask = "";

    Context context = new Context();
    Connection connection = subsystem.getConnection(context);
    // A failed connection is traced and flagged but not reported through ErrorHandler, and there
    // is no connection to free.
    if (context.getException() != null) {
      trace.write(context.getException());
      trace.x();
      hasError = true;
      return;
    }

    if (isGDG) {

      /**
       * Get a list of GDG objects
       */

      parms = new DsnaccdlParms(subsystem,
                                1,
                                dataset.getName(),
                                "N",
                                "Y",
                                0,
                                listOption,
                                mask,
                                "N");
    } else {

      /**
       * Get a list of non-GDG objects
       */

      parms = new DsnaccdlParms(subsystem,
                                1,
                                dataset.getName(),
                                "Y",
                                "N",
                                0,
                                listOption,
                                mask,
                                "N");
    }

    DsnaccdlExecute dsn = new DsnaccdlExecute(context, parms);
    dsn.run();

    // Only a call without exception has a result set to read; otherwise ErrorHandler reports the
    // failure with this dialog as parent.
    if (context.getException() == null) {
      addObjects(context, objectList);

    } else {
      hasError = true;
      ErrorHandler.handleError(this, context);
      trace.write(context.getException());
    }

    // Reached after both success and procedure failure, so the connection is returned either way.
    subsystem.freeConnection(connection);
    trace.x();
  }


  /**
   * Add a collection of items to an object container
   * from the result set associated with a context.
   * The result set and statement are closed afterwards.
   *
   * @param context     The context.
   * @param objectList  The objects in the list.
   */

  public Context addObjects(Context context, Vector objectList) {
    // Returns the context it was given. A null result set adds nothing, and a failure while
    // reading is stored in the context rather than thrown.
    CommonTrace trace = new NavTrace(this, "addObjects()");

    ResultSet results = context.getResultSet();
    Calendar calendar;

    try {
      if (results == null) {
        return context;

      } else {

        /**
         * process result rows
         */

        while (results.next()) {
          if (isGDG) {
            // GDG rows read column 1 as the name, 2 and 3 as year and day of year, and 5 through 9
            // as volume, extents and units; column 4 is not read.
            DatasetGds dataObject = new DatasetGds(subsystem, results.getString(1).trim());
            dataObject.setDataset(dataset);
            int year = results.getInt(2);
            int day =  results.getInt(3);

            // A year of 0 gives an empty date string.
            if (year == 0) {
              dataObject.setDate("");
            } else {
              // Only year and day of year replace the calendar's current time. Because
              // GregorianCalendar is lenient by default and the year is read back from it, a day
              // past the year's end rolls into the next year.
              calendar = new GregorianCalendar();
              calendar.set(Calendar.YEAR, year);
              calendar.set(Calendar.DAY_OF_YEAR, day);

              String gdsDate = new StringBuffer(Integer.toString(calendar.get(Calendar.YEAR))).append("-").toString();

              // Calendar months are zero-based, hence the plus one. Month and day are padded to
              // two digits, so day 45 of a non-leap year gives month 2, day 14, written as -02-14.
              int month = calendar.get(Calendar.MONTH)+1;
              if (month < 10) {
                gdsDate = new StringBuffer(gdsDate).append("0").append(Integer.toString(month)).append("-").toString();
              } else {
                gdsDate = new StringBuffer(gdsDate).append(Integer.toString(month)).append("-").toString();
              }

              int dayOfMonth = calendar.get(Calendar.DATE);
              if (dayOfMonth < 10) {
                gdsDate = new StringBuffer(gdsDate).append("0").append(Integer.toString(dayOfMonth)).toString();
              } else {
                gdsDate = new StringBuffer(gdsDate).append(Integer.toString(dayOfMonth)).toString();
              }

              dataObject.setDate(gdsDate);
            }

            dataObject.setVolname(results.getString(5).trim());
            dataObject.setPExtent(results.getInt(6));
            dataObject.setSExtent(results.getInt(7));
            dataObject.setUnits(results.getString(8));
            dataObject.setUExtent(results.getInt(9));
            objectList.addElement(dataObject);
          } else {
            DatasetMember dataObject = new DatasetMember(subsystem, results.getString(1).trim());
            dataObject.setDataset(dataset);
            dataObject.setDate("");
            dataObject.setParentDialog(thisDialog);
            objectList.addElement(dataObject);
          }
        }

        // Closing the result set and statement, then clearing both from the context, keeps the
        // caller from reusing them.
        results.close();
        context.getStatement().close();
        context.setStatement(null);
        context.setResultSet(null);
      }

    } catch (Exception e) {
      trace.write(context.getException());
      e.printStackTrace();
      context.setException(e);

      // Cleanup after a failure closes the result set only when a statement is present; errors
      // while closing are traced and dropped.
      try {
        if (context.getStatement() != null) {
          if (results != null) {
            results.close();
          }
          context.getStatement().close();
        }
        context.setStatement(null);
        context.setResultSet(null);
      } catch (SQLException e1) {
        trace.write(new StringBuffer("SQLException=").append(e1.getErrorCode()).toString());
        e1.printStackTrace();
      }
    }

    return context;
  }


  /**
   * One of the parameters has changed.  Fire an event
   * to inform the container it needs to refresh itself
   */

  public void refreshTableData() {
    // Redraws all rows from the current vObjects without querying again.
    model.fireTableDataChanged();
  }


  /**
   * Does the dialog have an error?
   *
   * @return true if the dialog has an error, otherwise false.
   */

  public boolean getErrorState() {
    // True once any load has failed, including one during Refresh.
    return hasError;
  }


  /**
   * Performs this action<br>
   * Reloads the object list on Refresh, otherwise passes the event on.
   */

  public void actionPerformed(ActionEvent event) {
    final String action = event.getActionCommand();

    // Refresh reloads into the same vector and passes it to replaceData; any other command, such
    // as Close, goes to CommonDialog390.
    if (action.equals("Refresh")) {
      vObjects.removeAllElements();
      getObjects(vObjects);
      model.replaceData(vObjects);

    } else {
      super.actionPerformed(event);
    }
  }

}

package perfmon;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.GenericObjectVector;
import common.HotKeyFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import navigator.NavTrace;

//  This class serves as an abstract generic "list" based dialog class used to provide
//  a similar user interface throughout the addition of PVDesc's objects for all
//  of the dialogs used in the performance monitoring screens.
public abstract class PMDialog extends CommonDialog {

    private PMContainer       pmContainer;
    private PMDialogListener  dialogListener;      // call back interface
    private String            nameOfRowSubclass;   // passed in for use in GenericObjectVector

    protected PerfmonRollupContainer      dataContainer;      // table display
    protected GenericObjectVector dataVector;         // initialize and fill table

    //  Used by the PVFields to create their own unique headings
    //  and derived columns objects within the table.
    protected PMObjectDataContainerHeadingsI columnHeadings;

    private String PROFILE_KEY = "pmAddPV";

    //  Constructor - Standard
    public PMDialog(HotKeyFrame ref, PMContainer pmContainer, PMDialogListener dialogListener,
                    String dialogTitle, String helpFileName, String helpHeaderName,
                    String nameOfRowSubclass) {
        // The two constructors differ only in the owner passed to CommonDialog. Everything after
        // super() is the same sequence, so a change to one should be made to both.
        super(ref, dialogTitle, true, helpFileName, helpHeaderName, null, 14L);
        CommonTrace trace = new NavTrace(this, "PMDialog()");

        // These three fields must be set before makeLayout. createDataContainerContents reads
        // nameOfRowSubclass, and OK/Cancel reach dialogListener and pmContainer.
        this.pmContainer = pmContainer;
        this.dialogListener = dialogListener;
        this.nameOfRowSubclass = nameOfRowSubclass;

        // makeLayout calls the abstract createColumnHeadings and fillDataContainer while this
        // superclass constructor is still running. Subclass field initializers and constructor
        // bodies have not run yet, so those overrides must not depend on subclass instance state.
        JPanel panel = getPanel();
        makeLayout(panel);
        setClient(panel);

        // Listeners are attached only after the table exists, because the handlers read
        // dataContainer.
        addButtonsActionListener(this);
        addWindowListener(this);
        pack();
        setSize(getPreferredSize());
        setVisible(true);

        //  end of constructor
        trace.x();
    }

    //  Constructor - Dependent
    public PMDialog(CommonDialog ref, PMContainer pmContainer, PMDialogListener dialogListener,
                    String dialogTitle, String helpFileName, String helpHeaderName,
                    String nameOfRowSubclass) {
        super(ref, dialogTitle, true, helpFileName, helpHeaderName, 14L);
        CommonTrace trace = new NavTrace(this, "PMDialog()");

        this.pmContainer = pmContainer;
        this.dialogListener = dialogListener;
        this.nameOfRowSubclass = nameOfRowSubclass;

        JPanel panel = getPanel();
        makeLayout(panel);
        setClient(panel);

        addButtonsActionListener(this);
        addWindowListener(this);
        pack();
        setSize(getPreferredSize());
        setVisible(true);

        //  end of constructor
        trace.x();
    }

    //----------------------------------------------------------------
    //  START  - Accessor methods
    //----------------------------------------------------------------

    public PMContainer getPMContainer() {
        return pmContainer;
    }

    public PMObjectDataContainerHeadingsI getColumnHeadings() {
        return columnHeadings;
    }

    //----------------------------------------------------------------
    //  END - Accessor methods
    //----------------------------------------------------------------

    //----------------------------------------------------------------
    //  START - WindowEvent methods
    //----------------------------------------------------------------

    //  Dispose of the current dialog
    public void shutdown() {
        CommonTrace trace = new NavTrace(this, "shutdown(force)");

        cleanUp();
        setVisible(false);
        dispose();

        trace.x();
    }

    /**
     * Override CommonDialog behavior during windowClosing
     * event
     */
    public void windowClosing(WindowEvent event) {
        CommonTrace trace = new NavTrace(this, "windowClosing");

        // The superclass closing behaviour runs first. cancelButton_clicked then goes through
        // shutdown, which removes this window listener and disposes the dialog.
        super.windowClosing(event);
        cancelButton_clicked();

        trace.x();
    }

    //----------------------------------------------------------------
    //  END - WindowEvent methods
    //----------------------------------------------------------------

    //----------------------------------------------------------------
    //  START - ActionEvent methods
    //----------------------------------------------------------------

    /**
     * Override CommonDialog behavior during actionPerformed
     * event
     */
    public void actionPerformed(ActionEvent event) {
        CommonTrace trace = new NavTrace(this, "actionPerformed");

        String          actionCommand = event.getActionCommand();

        // Commands are compared by reference with ==. A command matches only when it is the same
        // String instance as the literal. Any other command, including an equal string built at
        // runtime, goes to super.actionPerformed.
        if ("OK" == actionCommand)
            this.okButton_clicked();
        else if ("Cancel" == actionCommand)
            this.cancelButton_clicked();
        else if ("Help" == actionCommand)
            this.showHelp();
        else
            super.actionPerformed(event);

        trace.x();
    }

    //----------------------------------------------------------------
    //  END - ActionEvent methods
    //----------------------------------------------------------------

    //----------------------------------------------------------------
    //  START - utilities
    //----------------------------------------------------------------

    //  Handles Cancel button - shutdown dialog
    protected void cancelButton_clicked() {
        shutdown();
    }

    /**
     *    Handles OK button. Get selected items from GenericObjectVector, send
     *    those back to PMDialogListener via PMDialog.
     */
    protected void okButton_clicked() {
        // The selection is handed to the listener before shutdown, while dataContainer is still
        // usable. dialogListener must be non-null.
        dialogListener.setSelectedItems(this, getSelectedItems());
        shutdown();
    }

    /**
     *  Each dialog is responsible for filling in its table data.
     *    @param  - GenericObjectVector - list of rows (PVContainerRow or sub classes)
     */
    protected abstract void fillDataContainer(GenericObjectVector vector);

    /**
     *  Each dialog is responsible for filling in its table column headings.
     *    @param  - GenericObjectVector - list of rows (PVContainerRow or sub classes)
     */
    protected abstract PMObjectDataContainerHeadingsI createColumnHeadings(GenericObjectVector vector);

    /**
     *  Get the rows from the dialogs generic object vector that are marked
     *  to be added to the container.
     *
     *  @return - Vector - This Return vector will be a subset of the rows
     *                     within the dialogs generic object vector.
     */
    private Vector getSelectedItems() {
        // Every object in the table must be a PVContainerRow, or the cast below throws
        // ClassCastException. If no row is marked, an empty Vector is returned, not null.
        Vector objects = dataContainer.getObjects();
        Vector tmpVector = new Vector(5);
        PVContainerRow row;
        Enumeration enumeration = objects.elements();
        while (enumeration.hasMoreElements()) {
            row = (PVContainerRow)enumeration.nextElement();
            if (row.getAddToContainer())
                tmpVector.addElement(row);
        }
        return tmpVector;
    }

    /**
     * Method to actually do the layout.
     */
    private void makeLayout(JPanel p) {
        CommonTrace trace = new NavTrace(this, "makeLayout()");

        addNotify();
        p.setLayout(new BorderLayout(5,5));
        Container c = getPanel();
        p.add("Center", makeCenterPanel(c));

        trace.x();
    }

    //
    //    Add a component to center. That Component is the table
    //    containing the PVDesc objects.
    //
    private Container makeCenterPanel(Container c) {
        c.setLayout(new GridLayout(1, 1));

        dataVector = createDataContainerContents();
        dataVector.setPackageName("perfmon");

        dataContainer = new PerfmonRollupContainer(dataVector);
        c.add(new JScrollPane(dataContainer));
        return c;
    }

    //
    //    Create GenericObjectVector of PVContainerRow's and have the subclass fill
    //    its contents. This GenericObjectVector is used by the table for display.
    //
    private GenericObjectVector createDataContainerContents() {
        GenericObjectVector vector = new GenericObjectVector(nameOfRowSubclass, this.getClass().getName(), 10, 2);

        // Headings are created only once, and before fillDataContainer, so rows added during the
        // fill can use them. A subclass that set columnHeadings earlier keeps its own.
        if (columnHeadings == null)
            columnHeadings = this.createColumnHeadings(vector);
        fillDataContainer(vector);
        return vector;
    }

    /**
     * Disassociate all back-pointers
     */
    synchronized public void finalize() {
        // cleanUp runs before the fields are cleared. It may run a second time here if shutdown
        // already called it, since removing an absent window listener is harmless.
        CommonTrace trace = new NavTrace(this, "finalize()");

        cleanUp();

        pmContainer = null;
        dialogListener = null;
        nameOfRowSubclass = null;

        dataContainer = null;
        dataVector = null;
        columnHeadings = null;

        PROFILE_KEY = null;
        super.finalize();

        trace.x();
    }

    /**
     * Disassociate all managed objects
     */
    public void cleanUp() {
        CommonTrace trace = new NavTrace(this, "cleanUp()");
        // This is the only managed object released here: the window listener added in the
        // constructor.
        removeWindowListener(this);
        trace.x();
    }

    //----------------------------------------------------------------
    //  END - utilities
    //----------------------------------------------------------------
}

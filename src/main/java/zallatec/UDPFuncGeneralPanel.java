/*
 * Builds the General tab shared by two parent dialogs: the name, description and notes pane on
 * top, and a grid below with the program type, program name and function name. The constructor
 * records which dialog owns the panel in usedby, with 2 for UDPFuncCreateDialog and 1 for
 * PFuncCreateDialog, and every later branch tests those bits. In alter mode the fields are
 * prefilled from the owner's program object. Changing the program type relabels and shows or hides
 * the rows. Text edits and name-pane changes are passed to registered FieldListeners, and
 * getValues copies the current entries into a UDPProgObject under fixed keys.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import common.PanelChangeListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

/** This class is responsible for the General tab on the notebook in CreateDialog
* It creates the name, description, and notes GUI components.  The user can enter
* the name for the Program.
*/

public class UDPFuncGeneralPanel extends JPanel implements ActionListener, PanelChangeListener, DocumentListener, DVWStringPoolValues {
  public static final String UDPPG_PROGRESS_MSG = DVWStringPool.get(211);
  public static final String UDPPG_PROGRESS_INDICATOR = DVWStringPool.get(212);
  public static final String alterProgressMsgText = DVWStringPool.get(213);
  public static final String alterProgressTitleText = DVWStringPool.get(214);

  public static final String pgmTypeText = DVWStringPool.get(220);
  public static final String pgmNameText = DVWStringPool.get(221);
  public static final String funcNameText = DVWStringPool.get(222);
  public static final String beanClassNameText = DVWStringPool.get(223);

  public static final String batchScriptNameText = DVWStringPool.get(238);
  public static final String dllNameText = DVWStringPool.get(240);
  public static final String dllFuncNameText = DVWStringPool.get(241);
  public static final String storeProcText = DVWStringPool.get(242);

    // debug
    protected boolean DEBUG = false;

    protected NavTrace navTrace;

    protected UDPFuncCreateDialog udpParentDialog;
	protected PFuncCreateDialog pParentDialog;
    protected int usedby;
    protected UDPFuncGeneralPanel thisDialog;
    protected Warehouse warehouse;
    protected UDProgram udp;
    protected Program pg;
    protected UDPNamePanel nameDescNotesPane;

    protected NameDescNotesObject newObj;
    protected NameDescNotesObject chgObj;
	protected ObjectCollection_VW oc;

    protected JLabel pgmTypeLabel;
    protected JLabel pgmNameLabel;
    protected JLabel funcNameLabel;
    protected JLabel beanClassNameLabel;

    protected JComboBox pgmTypeCB;
    protected JTextField pgmNameTF;
    protected JTextField funcNameTF;
    protected JTextField beanClassNameTF;


    protected boolean isAlter = false;

    // Field Listener Processing
    protected Vector fieldListeners = new Vector();


    protected String exePgmText = "";
    protected String cmdPgmText = "";
    protected String ddlPgmText = "";
    protected String storeProcPgmText = "";

    /**
     * Any dialog that is not a UDPFuncCreateDialog is cast to PFuncCreateDialog. The program
     * object and alter flag are read from the owner before createPanel, because createPanel relies
     * on them.
     */
    public UDPFuncGeneralPanel(CommonDialog d)
    {
		if ( d instanceof UDPFuncCreateDialog)
		{
			usedby=2;
			udpParentDialog = (UDPFuncCreateDialog)d;
			udp = udpParentDialog.udprogram;
			isAlter = udpParentDialog.isAlter;
		}
		else
		{
			usedby = 1;
			pParentDialog = (PFuncCreateDialog)d;
			pg = pParentDialog.program;
			isAlter = pParentDialog.isAlter;
		}
        createPanel();
    }




        /** Sets the initial focus for the dialog */

	protected void setInitialFocus()
	{
			nameDescNotesPane.setDefaultFocus();
	}

	protected void createPanel()
	{
        // The top part of the General panel has the Name, Description, and Notes
		// dialog items

        setLayout(new BorderLayout());

		// When altering, the name pane is seeded from the existing object; the getter is called on
		// the object and is also given that object.
		if (isAlter)
        {
			if ((usedby & 2) != 0)
            	chgObj = udp.getNameObjectValues(udp);
			else
				chgObj = pg.getNameObjectValues(pg);
        	nameDescNotesPane = new UDPNamePanel(chgObj);
		}
        else
        {
        	// In the UDP dialog the create path reads its default name and admin from udp.
        	nameDescNotesPane = new UDPNamePanel();
        	// When a PFuncCreateDialog creates a new program, the name pane starts with no name or
        	// admin set.
        	if ((usedby & 2) != 0)
        	{
        		nameDescNotesPane.setName(udp.getName());
        		nameDescNotesPane.setAdmin(udp.getWarehouse().getUserName());
        	}
		}
		nameDescNotesPane.addPanelChangeListener(this);

        // The four combo entries are the display strings Program returns for these type codes, and
        // the comparisons below match against them.
        exePgmText = Program.getProgramType(2L);
        cmdPgmText = Program.getProgramType(1L);
        ddlPgmText = Program.getProgramType(0L);
        storeProcPgmText = Program.getProgramType(4L);

        pgmTypeCB = new JComboBox();
        pgmTypeCB.setEditable(false);
        pgmTypeCB.addItem(exePgmText);
        pgmTypeCB.addItem(cmdPgmText);
        pgmTypeCB.addItem(ddlPgmText);
        pgmTypeCB.addItem(storeProcPgmText);
        // With the exe type selected, the function-name row starts hidden, which matches the
        // create branch further down.
        pgmTypeCB.setSelectedItem(exePgmText);
        pgmTypeCB.setActionCommand(pgmTypeText);
        pgmTypeCB.addActionListener(this);
        pgmTypeCB.getEditor().getEditorComponent();

        pgmNameTF = new JTextField("", 32);
        funcNameTF = new JTextField("", 32);
        beanClassNameTF = new JTextField("", 32);

        // Create labels
        pgmTypeLabel = new JLabel(pgmTypeText);
        pgmNameLabel = new JLabel(pgmNameText);
        funcNameLabel = new JLabel(funcNameText);
        beanClassNameLabel = new JLabel(beanClassNameText);

        JPanel valsJP = new JPanel();

        valsJP.setBorder(new EmptyBorder(5,5,5,0));


		VariableGridLayout gridLayout=new VariableGridLayout (4, 2, 6, 10);
		valsJP.setLayout(gridLayout);
		gridLayout.setColumnExpandable(2);

        // Pgm Type
        valsJP.add(pgmTypeLabel);
        valsJP.add(pgmTypeCB);

        //Pgm Name
        valsJP.add(pgmNameLabel);
        valsJP.add(pgmNameTF);

        //Func Name
        valsJP.add(funcNameLabel);
        valsJP.add(funcNameTF);

        //BeanClass Name
        valsJP.add(beanClassNameLabel);
        valsJP.add(beanClassNameTF);

        // The bean class row takes a grid slot but stays hidden, because nothing in this class
        // makes it visible.
        beanClassNameLabel.setVisible(false);
        beanClassNameTF.setVisible(false);

        setBorder(new EmptyBorder(3,0,0,0));

        add(nameDescNotesPane, BorderLayout.NORTH);
        add(valsJP, BorderLayout.CENTER);

        // initializePanel must run after the labels and fields above exist. In a PFuncCreateDialog
        // alter, the name, program name and function name are then made read-only as well.
        if (isAlter)
        {
        	initializePanel();
        	if ((usedby & 1) != 0)
        		disableFields();
        }

		else
		{
        	setVisibleFuncName(false);
		}

        // The document listeners are attached last, so the setText calls made by initializePanel
        // do not fire field events.
        pgmNameTF.getDocument().addDocumentListener(this);
        funcNameTF.getDocument().addDocumentListener(this);
    }

    /**
     * In the UDP dialog focus goes to the name pane's default field, and otherwise to its admin
     * field.
     */
    protected JTextField getFocusField() {
		if ((usedby & 2) != 0)
        	return nameDescNotesPane.getFocusField();
		else
			return nameDescNotesPane.getAdminAsFocusField();
	}

	/**
	 * The action listener is removed while the saved type is selected, so this programmatic change
	 * does not run actionPerformed and call changeTab or setEnabledBtn on the parent.
	 */
	protected void initializePanel()
	{
		pgmTypeCB.removeActionListener(this);
		String s;
		if ((usedby & 2) != 0)
			s = udp.programType;
		else
			s = pg.programType;
        // Because the combo is not editable, setSelectedItem ignores a type string that is not in
        // the list. For example, an unknown saved type leaves the exe entry selected.
        if (s != null && s.trim().length() > 0)
            pgmTypeCB.setSelectedItem(s.trim());

		if ((usedby & 2) != 0)
			s = udp.programName;
		else
			s = pg.programName;
        if (s != null && s.trim().length() > 0)
            pgmNameTF.setText(s.trim());

		if ((usedby & 2) != 0)
			s = udp.functionName;
		else
			s = pg.functionName;
        if (s != null && s.trim().length() > 0)
            funcNameTF.setText(s.trim());

		// Only in the PFuncCreateDialog case is the program type locked during alter.
		if ((usedby & 1) != 0)
		{
			pgmTypeCB.setEnabled(false);
        	pgmTypeLabel.setEnabled(false);
		}

        // This repeats the relabelling done in actionPerformed, so the rows match the type that
        // was loaded.
        s = ((String)pgmTypeCB.getSelectedItem()).trim();
        if (s.equals(exePgmText)) {
			pgmNameLabel.setText(pgmNameText);
			setVisibleFuncName(false);
        }
        else if (s.equals(ddlPgmText)) {
			setVisibleFuncName(true);
			pgmNameLabel.setText(dllNameText);
			funcNameLabel.setText(dllFuncNameText);
        }
        else if (s.equals(cmdPgmText)) {
			pgmNameLabel.setText(pgmNameText);
			setVisibleFuncName(false);
        }
        else if (s.equals(storeProcPgmText)) {
			pgmNameLabel.setText(storeProcText);
			setVisibleFuncName(false);
        }

		pgmTypeCB.addActionListener(this);
    }
   // Listener's for various components

   // Action Command Listener which delegates groups of commands based on the UI item affected
    public void actionPerformed(ActionEvent e){
        String action = e.getActionCommand();
        NavTrace navTrace = new NavTrace(this, "actionPerformed");
        String s;

        if (DEBUG) System.out.println("UDPFuncGeneralPanel:actionPerformed: actionCmd is "+action);

        // Only the program type combo sends this command.
        if (action.equals(pgmTypeText))
        {
			// Every type other than stored procedure picks tab index 1, and stored procedure picks
			// 2. Only the UDP dialog switches tabs.
			int index = 1;

			s = ((String)pgmTypeCB.getSelectedItem()).trim();

			if (s.equals(storeProcPgmText))
				index = 2;

			if ((usedby & 2) != 0)
	            udpParentDialog.changeTab(index);
			s = ((String)pgmTypeCB.getSelectedItem()).trim();
			if (s.equals(exePgmText)) {
				pgmNameLabel.setText(pgmNameText);
				setVisibleFuncName(false);
			}
			else if (s.equals(ddlPgmText)) {
				setVisibleFuncName(true);
				pgmNameLabel.setText(dllNameText);
				funcNameLabel.setText(dllFuncNameText);
			}
			else if (s.equals(cmdPgmText)) {
				pgmNameLabel.setText(pgmNameText);
				setVisibleFuncName(false);
			}
			else if (s.equals(storeProcPgmText)) {
				pgmNameLabel.setText(storeProcText);
				setVisibleFuncName(false);
			}
			if ((usedby & 2) != 0)
			{
            	// After relabelling, the UDP dialog's button state is updated from the
            	// missing-info flag for the new type.
            	udpParentDialog.setEnabledBtn(missingInfo());
			}
        }

        navTrace.x();
    }  // ActionPerformed Event Processing

    protected void setVisibleFuncName(boolean changeit) {
		funcNameLabel.setVisible(changeit);
        funcNameTF.setVisible(changeit);
	}

    protected void setEnableFuncName(boolean changeit) {
		funcNameLabel.setEnabled(changeit);
        funcNameTF.setEditable(changeit);
	}

    protected void setEnablePgmName(boolean changeit) {
		pgmNameLabel.setEnabled(changeit);
        pgmNameTF.setEditable(changeit);
	}

    protected boolean missingInfo() {
    	String s;

        // This check has a side effect: when the name pane is complete and the owner is the UDP
        // dialog, the entered name is copied into udp at once.
        boolean missingInf = nameDescNotesPane.missingInfo();
        if (!missingInf && (usedby & 2) != 0)
        	udp.setName(nameDescNotesPane.getName());

        s = ((String)pgmTypeCB.getSelectedItem()).trim();
        if (DEBUG) {
			System.out.println("UDPFuncGeneralPanel<missingInfo()> for nameDescNotePane is "+missingInf);
			System.out.println("UDPFuncGeneralPanel<missingInfo()> for s is "+s);
			if (s.equals(ddlPgmText))
				System.out.println("UDPFuncGeneralPanel<missingInfo()> s.equals(ddlPgmText) ");
		}

        // For the ddl type, both names are required. For example, a program name of "a.dll" with a
        // blank function name gives true. Other types need only a non-blank program name.
        if (s.equals(ddlPgmText))
            missingInf = missingInf || pgmNameTF.getText().trim().length() == 0 ||
                                       funcNameTF.getText().trim().length() == 0;
        else
            missingInf = missingInf ||pgmNameTF.getText().trim().length() == 0;

        if (DEBUG) {
			System.out.println("UDPFuncGeneralPanel<missingInfo()> pgmNameTF.getText().trim().length() is "+pgmNameTF.getText().trim().length());
			System.out.println("UDPFuncGeneralPanel<missingInfo()> is "+missingInf);
		}
        return missingInf;
    }

    /**
     * Each insert, remove or attribute change in the program or function name field sends a
     * FieldEvent with id 2000 to every field listener.
     */
    public void changedUpdate(DocumentEvent e) {
        processFieldEvent(new FieldEvent(this, 2000));
    }

    public void insertUpdate(DocumentEvent e) {
        processFieldEvent(new FieldEvent(this, 2000));
    }

    public void removeUpdate(DocumentEvent e) {
        processFieldEvent(new FieldEvent(this, 2000));
    }
   // DocumentEvent Listener Processing
   // PanelChangeEvent Listener Processing
    public void panelChanged() { processFieldEvent(new FieldEvent(this, 2000)); }

    /**
     * True only when the stored-procedure type is selected.
     */
    public boolean isTarget() {
		boolean storeProc = false;

        String s = ((String)pgmTypeCB.getSelectedItem()).trim();
        if (s.equals(storeProcPgmText))
			storeProc = true;

		return storeProc;
	}

    public void getValues(UDPProgObject udpHt) {
        NavTrace navTrace = new NavTrace(this, "getValues");

		// Each key is removed first, so a field that has been emptied since the last call does not
		// leave its old value in the object.
		udpHt.removeItem("name");
		udpHt.removeItem("description");
		udpHt.removeItem("contact");
		udpHt.removeItem("notes");

		udpHt.removeItem("pgmType");
		udpHt.removeItem("pgmName");
		udpHt.removeItem("funcName");

		NameDescNotesObject ht = new NameDescNotesObject();

        nameDescNotesPane.getValues(ht);

		Hashtable ht1 = ht.getHashtable();

		// Only keys the name pane actually filled are copied, so absent entries stay absent.
		if (ht1.get("name")!=null)
			udpHt.setItem("name", (String)ht1.get("name"));

 		if (ht1.get("description")!=null)
			udpHt.setItem("description", (String)ht1.get("description"));

 		if (ht1.get("contact")!=null)
			udpHt.setItem("contact", (String)ht1.get("contact"));

 		if (ht1.get("notes")!=null)
			udpHt.setItem("notes", (String)ht1.get("notes"));


		String s = ((String)pgmTypeCB.getSelectedItem()).trim();
		if (s.length()>0)
			udpHt.setItem("pgmType", s);

		// The function name is stored only for the ddl type, even if the field holds text from an
		// earlier type. The program and function names are stored untrimmed, unlike the program
		// type.
		if (s.equals(ddlPgmText)) {
            s = funcNameTF.getText();
            if (s.length()>0)
				udpHt.setItem("funcName", s);
		}


        s = pgmNameTF.getText();
        if (s.length()>0)
			udpHt.setItem("pgmName", s);


        navTrace.x();
    }


    /**
     * This stores the full current set of values, exactly as getValues does, with no comparison
     * against the original.
     */
    public void getChangedValues(UDPProgObject udpHt) {
        NavTrace navTrace = new NavTrace(this, "getChangedValues");

		getValues(udpHt);

        navTrace.x();
    }


   // Field Listener Processing
    public void addFieldListener(FieldListener l) {
        	fieldListeners.addElement(l); }

    public void removeFieldListener(FieldListener l) {
        	fieldListeners.removeElement(l); }

    /**
     * The listener Vector is walked in registration order, and each listener is called on this
     * thread.
     */
    protected synchronized void processFieldEvent(FieldEvent e) {
        Enumeration listeners = fieldListeners.elements();
        while (listeners.hasMoreElements()) {
            ((FieldListener)listeners.nextElement()).fieldChanged(e);
        }
    }

    /**
     * The program and function names become read-only through setEditable(false) while their
     * labels are greyed. The name is disabled through the name pane.
     */
    protected void disableFields()
    {
        nameDescNotesPane.disableName();
        setEnableFuncName(false);
        setEnablePgmName(false);
	}

    /**
     * This writes the given string back into the name pane's name field.
     */
    protected void restoreName(String s)
    {
        nameDescNotesPane.setName(s);
	}

}  // End for UDPFuncGeneralPanel class

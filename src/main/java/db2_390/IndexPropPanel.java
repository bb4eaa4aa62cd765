/*
 * Builds the storage properties page of the index create dialog. Every version gets buffer pool,
 * maximum data set size and close rule; non-version-5 subsystems also get a copy box, and version
 * 5 gets buffer page and data set password fields instead. The constructor fills the buffer pool
 * list from the subsystem's defined pools and the size list from a doubling table. setFields loads
 * the controls from dialog.index, and getValues writes them back, storing -999 where a numeric
 * field is disabled, blank or not a number.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThreadListener;
import common.CommonContext;
import common.Context;
import common.RetryHandler;
import common.Retryable;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

public class IndexPropPanel extends JPanel
        implements ActionListener, DocumentListener, D390StringPoolValues,
        CommandThreadListener, Retryable {
    static final String yesText  = D390StringPool.get(483);
    static final String noText  = D390StringPool.get(484);
    static final String bpPageText = D390StringPool.get(485);
    static final String bpNameText = D390StringPool.get(486);
    static final String closeDataSetText = D390StringPool.get(487);
    static final String copyText = D390StringPool.get(500);
    static final String dataSetPwdText = D390StringPool.get(488);
    static final String maxDataSetSizeText = D390StringPool.get(489);
    /**
     * Shared by all instances and refilled with the same values by each constructor.
     */
    protected static final Integer pieceSizeIntArr[] = new Integer[19];

    protected JCheckBox closeDataSetCHK;
    protected JCheckBox copyCHK;

    protected JComboBox bpPageCB;
    protected JComboBox bpNameCB;
    protected JComboBox dataSetSizeCB;
    protected JLabel bpPageLabel;
    protected JLabel bpNameLabel;
    protected JLabel dataSetPwdLabel;
    protected JLabel maxDataSetSizeLabel;
    protected JTextField dsetPwdPF;

    IndexCreateDialog dialog;

    public IndexPropPanel(IndexCreateDialog dialog1) {
        CommonTrace trace = new NavTrace(this, "constructor");
        dialog = dialog1;

        initPieceSizeArr();

        bpPageLabel = new JLabel(bpPageText);
        bpNameLabel = new JLabel(bpNameText);
        dataSetPwdLabel = new JLabel(dataSetPwdText);
        maxDataSetSizeLabel = new JLabel(maxDataSetSizeText);

        setLayout(new BorderLayout());

        bpPageCB = new JComboBox();
        bpPageCB.setEditable(true);
        bpPageCB.addItem("1");
        bpPageCB.addItem("2");
        bpPageCB.addItem("4");
        bpPageCB.addItem("8");
        bpPageCB.addItem("16");
        // The page size box starts on a blank entry rather than on one of the listed sizes.
        bpPageCB.setSelectedItem("");
        bpPageCB.addActionListener(this);
        bpPageCB.getEditor().getEditorComponent();

        bpNameCB = new JComboBox();
        bpNameCB.setEditable(false);
        populateBufferpoolName();
        bpNameCB.addActionListener(this);
        bpNameCB.getEditor().getEditorComponent();

        JPanel panel1 = new JPanel();
        // Non-version-5 uses two label rows and version 5 uses four; panel2 below adds its
        // controls in the same order so each label lines up with its field.
        if (dialog.db2Version != Subsystem.DB2VERSION_5) {
            panel1.setLayout(new GridLayout(2, 1, 0, 5));
            panel1.add(bpNameLabel);
            panel1.add(maxDataSetSizeLabel);
        } else {
            panel1.setLayout(new GridLayout(4, 1, 0, 5));
            panel1.add(bpPageLabel);
            panel1.add(bpNameLabel);
            panel1.add(dataSetPwdLabel);
            panel1.add(maxDataSetSizeLabel);
        }
        panel1.setBorder(new EmptyBorder(0, 0, 0, 5));

        dsetPwdPF = new JTextField(8);

        dataSetSizeCB = new JComboBox();
        dataSetSizeCB.setEditable(true);
        populateDataSetSizeCB();
        dataSetSizeCB.addActionListener(this);
        dataSetSizeCB.getEditor().getEditorComponent();

        JPanel panel2 = new JPanel();
        if (dialog.db2Version != Subsystem.DB2VERSION_5) {
            panel2.setLayout(new GridLayout(2, 1, 0, 5));
            panel2.add(bpNameCB);
            panel2.add(dataSetSizeCB);
        } else {
            panel2.setLayout(new GridLayout(4, 1, 0, 5));
            panel2.add(bpPageCB);
            panel2.add(bpNameCB);
            panel2.add(dsetPwdPF);
            panel2.add(dataSetSizeCB);
        }
        panel2 = CMDef.pinBorderPaneNW(panel2);

        // Close starts checked and copy starts unchecked.
        closeDataSetCHK = new JCheckBox(closeDataSetText, true);
        closeDataSetCHK.setMnemonic(D390StringPool.getMnemonic(487));
        copyCHK = new JCheckBox(copyText, false);
        copyCHK.setMnemonic(D390StringPool.getMnemonic(500));

        panel1 = CMDef.addBorderPanes(null, panel1, panel2, null, null);
        JPanel panel3 = null;

        if (dialog.db2Version != Subsystem.DB2VERSION_5) {
            panel3 = CMDef.addBorderPanes(panel1, closeDataSetCHK, null, null,
                                          copyCHK);
        } else {
            panel3 = CMDef.addBorderPanes(panel1, closeDataSetCHK, null, null,
                                          null);
        }

        panel3 = CMDef.pinBorderPaneNW(panel3);
        setBorder(new EmptyBorder(3, 0, 0, 0));

        add(panel3, BorderLayout.NORTH);
        // The buffer page controls start disabled when the index panel's type 2 button is
        // selected.
        if (dialog.indexPanel.isType2BtnSelected()) {
            setSubPageEnabled(false);
        }
        trace.x();
    }


    public void setFields() {
        Index index = dialog.index;
        bpNameCB.setSelectedItem(index.bpPool.trim());
        closeDataSetCHK.setSelected(index.getCloseRule().equals("Y"));
        dataSetSizeCB.setSelectedItem(Integer.toString(index.piecesize));

        if (dialog.db2Version != Subsystem.DB2VERSION_5) {
            if (index.getCopy() != null) {
                copyCHK.setSelected(index.getCopy().equals("Y"));
            }
        } else {
            // The stored page size is turned into the listed value by dividing 4096 by it: a
            // stored 256 becomes 16, and 4096 becomes 1. The result is written back into
            // index.pgsize before it is shown.
            if (index.pgsize > 0) {
                index.pgsize = 4096 / index.pgsize;
            }
            bpPageCB.setSelectedItem(Integer.toString(index.pgsize));
            dsetPwdPF.setText(index.dsetpass.trim());
        }
    }

    public void populateBufferpoolName() {
        CommonTrace trace = new NavTrace(this, "populateBufferpoolName");
        String deferredBpName = "BP";
        String deferredBpClass = "K";
        String bpName = "";
        String idxBpName = "";
        Vector bufferpools = new Vector();

        Context context2 = new Context(this);
        ZParms parms = dialog.getSubsystem().getZParms(context2);

        // The IDXBPOOL subsystem parameter names the pool to preselect; if reading the parameters
        // fails, that error is added to the dialog's context and no name is taken from it.
        if (!context2.hasError()) {
            idxBpName = parms.getValue("IDXBPOOL").trim();
        } else {
            dialog.getContext().addContext(context2);
        }

        Bufferpool bufferpool = new Bufferpool(dialog.subsystem, "");

        Context context = bufferpool.getDefinedBP(bufferpools, this);

        if (!context.hasError()) {
            for (int i = 0; i < bufferpools.size(); i++) {
                Bufferpool bp = (Bufferpool)(bufferpools.elementAt(i));
                bpName = bp.getBPname();
                // Pool names containing "K" are left out of the list.
                if (bpName.indexOf(deferredBpClass) == -1) {           
                   bpNameCB.addItem(bpName);
                }
            }
        } else {
            // When the defined pools cannot be read, the list falls back to BP0, plus the IDXBPOOL
            // name if it is a different name starting with BP.
            dialog.getContext().addContext(context);
            bpNameCB.addItem(deferredBpName + "0");
            trace.write("Unable to Display Bufferpools, adding bufferpool " +
                        deferredBpName + "0 to ComboBox");
            if (!(idxBpName.equals(deferredBpName + "0")) &&
                (idxBpName.startsWith(deferredBpName))) {
                bpNameCB.addItem(idxBpName);
                trace.write("Unable to Display Bufferpools, adding bufferpool " +
                            idxBpName + " to ComboBox");
            }
        }
        // IDXBPOOL is preselected when it appears in the list; otherwise BP0 is.
        int index = CMDef390.getComboBoxIndex(bpNameCB,idxBpName);
        if (index >= 0)
            bpNameCB.setSelectedIndex(index); 
        else 
            bpNameCB.setSelectedItem(deferredBpName + "0"); 
        trace.x();
    }

    /**
     * Retry decisions go to RetryHandler, using the dialog's parent frame as owner.
     */
    public boolean retry(CommonContext context) {
        return RetryHandler.handleRetry(dialog.getParentFrame(), context);
    }

    public void commandThreadSuccess(Object obj) {}

    public void commandThreadWarning(Object obj) {}

    public void commandThreadFailure(Object obj) {}

    public void actionPerformed(ActionEvent actionEvent) {
        String cmd = actionEvent.getActionCommand();
    }


    public void changedUpdate(DocumentEvent documentEvent) {}

    /**
     * Each insertion or deletion re-checks the whole dialog and sets its button to match.
     */
    public void insertUpdate(DocumentEvent documentEvent) {
        dialog.setEnabledBtn(!dialog.missingInfo());
    }

    public void removeUpdate(DocumentEvent documentEvent) {
        dialog.setEnabledBtn(!dialog.missingInfo());
    }

    /**
     * Fills 256, 512, 1024 and so on, doubling each step; the last entry, index 18, is 256 × 2^18
     * = 67108864.
     */
    protected void initPieceSizeArr() {
        int size = 256;
        for (int i = 0; i < pieceSizeIntArr.length; i++, size *= 2) {
            pieceSizeIntArr[i] = new Integer(size);
        }
    }

    protected void populateDataSetSizeCB() {
        int maxSize = pieceSizeIntArr.length;
        // Version 5 lists only the first 15 sizes, ending at 4194304.
        if (dialog.db2Version == Subsystem.DB2VERSION_5) {
            maxSize -= 4;
        }
        for (int i = 0; i < maxSize; i++) {
            dataSetSizeCB.addItem(pieceSizeIntArr[i].toString());
        }
        dataSetSizeCB.setSelectedItem("");
    }


    public void getValues(Index index) {
        CommonTrace trace = new NavTrace(this, "getValues");

        index.bpPool = bpNameCB.getSelectedItem().toString().trim();
        index.setCloseRule(closeDataSetCHK.isSelected() ? "Y" : "N");
        try {
            // -999 is stored when the box is disabled or blank; the catch also maps unparsable
            // text or any other exception here to -999.
            if (!dataSetSizeCB.isEnabled() ||
                    dataSetSizeCB.getSelectedItem().toString().trim().length() ==
                    0) {
                index.piecesize = -999;
            } else {
                index.piecesize = Integer.parseInt(dataSetSizeCB.
                                                   getSelectedItem().toString().
                                                   trim());
            }
        } catch (Exception e) {
            index.piecesize = -999;
        }

        // Non-version-5 writes the copy flag and clears the password and page size; version 5
        // clears the copy flag and reads page size and password instead.
        if (dialog.db2Version != Subsystem.DB2VERSION_5) {
            index.setCopy(copyCHK.isSelected() ? "Y" : "N");
            index.dsetpass = null;
            index.pgsize = -999;
        } else {
            // v5 properties
            index.setCopy(null);
            try {
                if (bpPageCB.getSelectedItem().toString().trim().length() != 0) {
                    index.pgsize = Integer.parseInt(bpPageCB.
                            getSelectedItem().toString().trim());
                } else {
                    index.pgsize = -999;
                }
            } catch (NumberFormatException e) {
                index.pgsize = -999;
            }

            index.dsetpass = dsetPwdPF.getText().trim();
        }

        trace.x();
    }

    /**
     * Always reports nothing missing.
     */
    public boolean missingInfo() {
        boolean missing = false;

        return missing;
    }

    public void setSubPageEnabled(boolean b) {
        bpPageLabel.setEnabled(b);
        bpPageCB.setEnabled(b);
    }

    /**
     * Toggles the label together with the box; while the box is disabled, getValues stores -999 as
     * the piece size.
     */
    public void setMaxDataSetEnabled(boolean b) {
        maxDataSetSizeLabel.setEnabled(b);
        dataSetSizeCB.setEnabled(b);
    }

}

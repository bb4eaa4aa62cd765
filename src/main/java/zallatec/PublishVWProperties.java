/*
 * Lets the user edit catalog and option values stored as program parameters of the aggregate
 * function held by a step's business view. The constructor builds a catalog name field, a user ID
 * field and two password fields, plus generate, delete and limit check boxes. It then calls
 * setValuesFromStep, which copies each parameter into the widget matching its order number.
 * Document events and enableOK keep OK enabled only while all four text fields hold text, and
 * actionPerformed links delete to generate and limit to its spin button. On OK, once the passwords
 * match, each parameter is set by order number and updated, and the dialog then closes.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.ErrorHandler;
import common.SpinButton;

import elmeria.VWRC;

import eltevo.DDDAggreFunc;
import eltevo.DDDApp;
import eltevo.DDDBusinessView;
import eltevo.DDDProgParm;
import eltevo.DDDUDPInstance;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;

import navigator.NavTrace;

class PublishVWProperties extends CommonDialog
  implements ActionListener, DVWStringPoolValues
{
    private static final String copyright_notice = "Licensed Materials - " +
    "Property of IBM (c) Copyright IBM Corp. 1999.  All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication, or  " + "discolsure restricted by GSA ADP Schedule Contract with IBM Corp.";
    private JTextField catalogNameTF;
    private JTextField catalogUseridTF;
    private JPasswordField catalogPasswordTF;
    private JPasswordField catalogVerifyTF;
    private JCheckBox generateCB;
    private JCheckBox deleteCB;
    private JCheckBox limitCB;
    private SpinButton limitSB;
    private JRadioButton tableLevelRB;
    private JRadioButton columnLevelRB;
    private JPanel catalogPane;
    private JPanel mapSourcePane;
    private JPanel pane1;
    /**
     * The step whose DDD object is cast to a business view both when loading and when saving; it
     * is set once in the constructor.
     */
    private Step thisStep;

    /**
     * Action commands let actionPerformed tell the delete and limit check boxes apart from the
     * dialog buttons, which report through the same listener.
     */
    static final String deleteCommand = "delete";
    static final String limitCommand = "limit";

    public PublishVWProperties(JFrame frame, Step step)
    {
        // The title is pool string 5 followed by the step name; true and 14L are passed to
        // CommonDialog unchanged.
        super(frame, DVWStringPool.get(5)
            +step.getName(), true, 14L);

        JPanel textpane = new JPanel();
        JPanel cb = new JPanel();
        JPanel smpane = new JPanel();

        CommonTrace ct = new NavTrace(this, "PublishVWProperties");

        thisStep = step;

        //catalog
        setBackground(Color.lightGray);

        // Four rows of label and field pairs; only column 1, the fields, is marked expandable.
        VariableGridLayout vgl = new VariableGridLayout(4, 2, 20, 10);
        textpane.setLayout(vgl);
        vgl.setColumnExpandable(1);

        textpane.add(new JLabel(DVWStringPool.get(1604)));
        textpane.add(catalogNameTF = new JTextField(20));
        textpane.add(new JLabel(DVWStringPool.get(1605)));
        textpane.add(catalogUseridTF = new JTextField(20));
        textpane.add(new JLabel(DVWStringPool.get(1606)));
        textpane.add(catalogPasswordTF = new JPasswordField(20));
        textpane.add(new JLabel(DVWStringPool.get(1607)));
        textpane.add(catalogVerifyTF = new JPasswordField(20));

        // Each edit in any of the four fields reaches insertUpdate or removeUpdate, which
        // re-evaluates whether OK may be enabled.
        catalogNameTF.getDocument().addDocumentListener(this);
        catalogUseridTF.getDocument().addDocumentListener(this);
        catalogPasswordTF.getDocument().addDocumentListener(this);
        catalogVerifyTF.getDocument().addDocumentListener(this);

        textpane.setBorder(new EmptyBorder(0, 5, 5, 20));

        JComponent pane2 = CMDef.addBorderPanes(null,null, textpane, null, null);
        pane2.setBorder(new TitledBorder(DVWStringPool.get(1603)));

        JPanel catalogPane = CMDef.addBorderPanes(null,null, pane2, null, null);

        //cb
        generateCB = new JCheckBox(DVWStringPool.get(1611), true);
        // The box is created selected but cleared at once; its real state comes from order number
        // 7 in setValuesFromStep.
        generateCB.setMnemonic(DVWStringPool.getMnemonic(1611));
        generateCB.setSelected(false);

        deleteCB = new JCheckBox(DVWStringPool.get(1612), true);
        deleteCB.setMnemonic(DVWStringPool.getMnemonic(1612));
        // The delete box drives generateCB through actionPerformed, so it needs both an action
        // command and this listener.
        deleteCB.setActionCommand(deleteCommand);
        deleteCB.addActionListener(this);
        deleteCB.setSelected(false);

        limitCB = new JCheckBox(DVWStringPool.get(1626), true);
        limitCB.setMnemonic(DVWStringPool.getMnemonic(1626));
        limitCB.setSelected(false);
        limitCB.setActionCommand(limitCommand);
        limitCB.addActionListener(this);

        VariableGridLayout myvgl = new VariableGridLayout(1,2, 15, 10);
        smpane.setLayout(myvgl);
        myvgl.setColumnExpandable(1);

        smpane.add(limitCB);
        // The spin button starts at 1 with a range of 1 to 9999 while disabled; enabling it
        // through the limit box or a stored positive limit raises the top to Integer.MAX_VALUE.
        limitSB = new SpinButton(1);
        limitSB.setColumns(2);
        limitSB.setRange(1, 9999);
        limitSB.setEnabled(false);
        smpane.add(limitSB);
        smpane.setBorder(new EmptyBorder(0, 0, 0, 150));

        cb.setBorder(new EmptyBorder(10, 5, 0, 0));
        cb.setLayout(new GridLayout(3, 1));
        cb.add(generateCB);
        cb.add(deleteCB);
        cb.add(smpane);


        //main: catalog group and check boxes
        pane1 = new JPanel();
        pane1.setLayout(new BorderLayout());
        pane1.add(catalogPane, "North");
        pane1.add(cb, "South");

        //empty border to add spacing
        pane1.setBorder(new EmptyBorder(10, 5,10, 5));

        setClient(pane1);

        // OK and the other dialog buttons report to actionPerformed; commands it does not handle
        // are passed back to CommonDialog.
        addButtonsActionListener(this);
        setDefaultButton(2L);

        pack();

        getFocusField().requestFocus();

        // Loading runs after the widgets exist and the document listeners are attached, so text
        // set here also fires insertUpdate; the explicit check below covers the case where no text
        // was loaded.
        setValuesFromStep();

        //to default state
        if(enableOK() )
            getButton("OK").setEnabled(true);
        else
            getButton("OK").setEnabled(false);

        ct.x();
    }

    /**
     * Reads the step's aggregate function instance and walks its program parameters, copying each
     * one into the widget for its order number; any order number not listed in the switch is
     * ignored.
     */
    public void setValuesFromStep()
    {
        DDDBusinessView bview;
        DDDAggreFunc aggrefunc;
        DDDProgParm progparm;
        DDDUDPInstance udpinstance;
        VWRC rc;
        String udpname;

        bview = (DDDBusinessView) thisStep.getDDDObject();
        aggrefunc = new DDDAggreFunc();
        progparm = new DDDProgParm();

        rc = new VWRC();

        // rc is filled by getAggreFunc; on error the message is shown and nothing is loaded, so
        // the widgets keep their defaults.
        udpinstance = bview.getAggreFunc(rc);

        if (rc.hasError()) {
            ErrorHandler.handleError(this, rc);
            return;
        }

        udpname = udpinstance.getProgramName();

        // The loop continues while each list call returns code 0; whatever rc remains when it
        // stops is checked after the loop.
        for (rc = progparm.listFirstByRef(udpinstance);
            rc.getCode() == 0; rc = progparm.listNext()) {

            switch(progparm.getOrderNo())
            {
                case 6:
                    catalogNameTF.setText(progparm.getParmData());
                    break;
                case 4:
                    catalogUseridTF.setText(progparm.getParmData());
                    break;
                case 5:
                    // The stored password fills both boxes, so verifyPasswords passes unless the
                    // user edits only one of them.
                    catalogPasswordTF.setText(progparm.getParmData());
                    catalogVerifyTF.setText(progparm.getParmData());
                    break;
                case 7:
                    // For program FLGNXVWD the generate box is disabled and its selection left
                    // untouched; on OK, order 7 is written as the schema for that program.
                    if (udpname.equals("FLGNXVWD"))
                        generateCB.setEnabled(false);
                    else if (progparm.getParmData().equals("Y"))
                        generateCB.setSelected(true);
                    else
                        generateCB.setSelected(false);
                    break;
                case 8:
                    if (progparm.getParmData().equals("Y"))
                        deleteCB.setSelected(true);
                    else
                        deleteCB.setSelected(false);
                    break;
                case 9:
                    // The value must parse as an int, or Integer.valueOf throws; for example "250"
                    // selects the limit box and shows 250, while "0" leaves both limit controls
                    // off.
                    if (Integer.valueOf(progparm.getParmData()).intValue() > 0)
                    {
                        limitCB.setSelected(true);
                        limitSB.setRange(1, Integer.MAX_VALUE);
                        limitSB.setValue(progparm.getParmData());
                        limitSB.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
        }

        // 3142: end of the parameter list
        if (rc.getCode() != 0 && rc.getCode() != 3142) {
            ErrorHandler.handleError(this, rc);
        }

        // These boxes are disabled only after the loop, so their loaded selections remain visible
        // but cannot be changed.
        if (udpname.equals("FLGNXVWD")) {
            deleteCB.setEnabled(false);
            limitCB.setEnabled(false);
        }
    }


    public JTextField getFocusField()
    {
        return catalogNameTF;
    }

    /**
     * Returns true only when all four text fields are non-empty; the passwords are not compared
     * here but in verifyPasswords on OK.
     */
    public boolean enableOK()
    {
       if(null != catalogNameTF.getText() && !catalogNameTF.getText().equals("") &&
           null != catalogUseridTF.getText() && !catalogUseridTF.getText().equals("") &&
           null != catalogPasswordTF.getText() && !catalogPasswordTF.getText().equals("") &&
           null != catalogVerifyTF.getText() && !catalogVerifyTF.getText().equals("") )
           return true;
       else
           return false;
    }

    /**
     * Compares the password and verify fields exactly; on a mismatch it shows message 1623 and
     * returns false, so OK saves nothing and the dialog stays open.
     */
    public boolean verifyPasswords()
    {
        if(!catalogPasswordTF.getText().equals(catalogVerifyTF.getText()))
        {
            ErrorHandler.handleMsgs(this, DVWStringPool.get(1623));
            return false;
        }
        return true;
    }

    public void actionPerformed(ActionEvent e)
    {

        NavTrace ct = new NavTrace(this, "actionPerformed");

        // Selecting delete forces generate on and locks it; clearing delete only unlocks generate
        // and leaves it selected.
        if(e.getActionCommand().equals(deleteCommand))
        {
            if(deleteCB.isSelected() )
            {
                generateCB.setSelected(true);
                generateCB.setEnabled(false);
            }
            else
            {
                generateCB.setEnabled(true);
            }
        }
        else if(e.getActionCommand().equals(limitCommand) )
        {
            // Checking limit enables the spin button and widens its upper bound; unchecking only
            // disables it and keeps its value.
            if(limitCB.isSelected())
            {  limitSB.setEnabled(true);
                limitSB.setRange(1, Integer.MAX_VALUE);
            }
            else
                limitSB.setEnabled(false);
        }
        else if(e.getActionCommand().equals("OK"))
        {
            // Saving starts only when the passwords match; each listed parameter is updated, and
            // those with order numbers 1 to 10 are first given new data.
            if(verifyPasswords() )
            {
                DDDBusinessView bview;
                DDDAggreFunc aggrefunc;
                DDDProgParm progparm;
                DDDUDPInstance udpinstance;
                VWRC rc;
                DDDApp app;

                bview = (DDDBusinessView) thisStep.getDDDObject();
                aggrefunc = new DDDAggreFunc();
                progparm = new DDDProgParm();
                app = DDDApp.getApp();

                rc = new VWRC();

                udpinstance = bview.getAggreFunc(rc);

                if (rc.hasError()) {
                    ErrorHandler.handleError(this, rc);
                    return;
                }

                rc = progparm.listFirstByRef(udpinstance);
                while (rc.getCode() == 0) {
                    switch(progparm.getOrderNo())
                    {
                        // Order numbers 1 to 3 and 10 take the application's current values rather
                        // than anything entered in the dialog.
                        case 1:  rc = progparm.setParmData(app.getUserID());
                            break;
                        case 2:  rc = progparm.setParmData(app.getPassword());
                            break;
                        case 3:  rc = progparm.setParmData(app.getDatabaseName());
                            break;
                        case 4:  rc = progparm.setParmData(catalogUseridTF.getText());
                            break;
                        case 5:  rc = progparm.setParmData(catalogPasswordTF.getText());
                            break;
                        case 6:  rc = progparm.setParmData(catalogNameTF.getText());
                            break;
                        case 7:  if (udpinstance.getProgramName().equals("FLGNXVWD"))
                                     rc = progparm.setParmData(app.getSchema());
                                 else if (generateCB.isSelected())
                                     rc = progparm.setParmData(new String("Y"));
                                 else
                                     rc = progparm.setParmData(new String("N"));
                            break;
                        case 8:  if (deleteCB.isSelected())
                                     rc = progparm.setParmData(new String("Y"));
                                 else
                                     rc = progparm.setParmData(new String("N"));
                            break;
                        // An unchecked limit is saved as 0, which setValuesFromStep reads back as
                        // no limit; a spin value of 500 is saved as "500".
                        case 9:  if (limitCB.isSelected())
                                     rc = progparm.setParmData(String.valueOf(limitSB.getValue()));
                                 else
                                     rc = progparm.setParmData(String.valueOf(0));
                            break;
                        case 10: rc = progparm.setParmData(app.getSchema());
                            break;
                        default: ;
                    }

                    // After a failed set or update, listNext is skipped so rc keeps that error for
                    // the check after the loop.
                    if (!rc.hasError()) {
                        rc = progparm.update();
                    }

                    if (!rc.hasError()) {
                        rc = progparm.listNext();
                    }
                }

                // 3142: end of the parameter list
                if (rc.getCode() != 0 && rc.getCode() != 3142) {
                    ErrorHandler.handleError(this, rc);
                }
                else
                    super.actionPerformed(e);
                // The dialog is closed after the save, whichever branch, error or normal OK
                // handling, ran above.
                super.close();
            }
        }
        else
            super.actionPerformed(e);
    }

    //DocumentListener: re-evaluate the OK button when a text field changes
    public void changedUpdate(DocumentEvent ev)
        {
        }
    /**
     * Both insert and remove must re-check, because typing can fill an empty field and deleting
     * can empty one.
     */
    public void insertUpdate(DocumentEvent ev)
        {
        if(enableOK() )
            getButton("OK").setEnabled(true);
        else
            getButton("OK").setEnabled(false);
        }
    public void removeUpdate(DocumentEvent ev)
        {
        if(enableOK() )
            getButton("OK").setEnabled(true);
        else
            getButton("OK").setEnabled(false);
        }
}

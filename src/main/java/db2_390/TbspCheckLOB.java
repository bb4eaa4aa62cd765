/*
 * Runs the CHECK LOB utility against one tablespace. The action's actionPerformed builds a
 * CheckLOBDialog titled with the tablespace name and shows it. The dialog holds a single-row
 * CheckPanel and a choice between no exception limit and a numeric limit. Pressing OK or SQL
 * gathers the CheckPanel values into a hashtable, adds error_count and keeps the result in the ht
 * field. SQL then shows the generated statement through a ShowSQLDialog, while OK hands the
 * request to a UtilityId under the CHECKL name. ProcessOKRequest reuses the stored ht to run the
 * check on a CommandThread, so it depends on an OK press having filled ht first.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.CommandThreadListener;
import common.Context;
import common.DefaultCTListener;
import common.ErrorHandler;
import common.IntegerTextField;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

/** Check LOB Action -  the check LOB action.
  */
public class TbspCheckLOB extends NavAction
{
    /**
     * Dialog that collects the CHECK LOB options for one tablespace. It is its own button listener
     * and is the context passed to checkPane, UtilityId and the command thread.
     */
    static class CheckLOBDialog extends CommonDialog390 implements ActionListener,
		CheckPanelInterface,
		UtilIdOKInterface
	{ // CheckLOBDialog

        private TbspCheckLOB owner;

         protected final String sExceptionLimit = D390StringPool.get(1130);
         protected final String sNoExceptionLimit = D390StringPool.get(1131);
         protected final char mExceptionLimit = D390StringPool.getMnemonic(1130);
         protected final char mNoExceptionLimit = D390StringPool.getMnemonic(1131);
         protected final String sExceptionTitle = D390StringPool.get(1132);
         protected final String strProgressMsg = D390StringPool.get(1133);
         protected final String strProgressTitle = D390StringPool.get(1134);
         /**
          * Action commands that tell the two limit radio buttons apart in actionPerformed; they
          * must stay distinct from the dialog's OK and SQL commands.
          */
         final String noLimitRBCommand = "TCL.NL";
         final String limitRBCommand = "TCL.L ";

    protected Tablespace ts;

    protected Subsystem subsystem;

    /**
     * Parameters built by the latest OK or SQL press, read again by ProcessOKRequest.
     */
    protected Hashtable ht;

    /** Check panel for containing a row representing tablespace. */
    protected CheckPanel checkPane;

    protected JFrame parentDialog;

    protected JRadioButton noExceptionLimitRB;
	protected JRadioButton exceptionLimitRB;
    protected IntegerTextField exceptionLimitEF;

    public CheckLOBDialog(TbspCheckLOB owner,
			JFrame parentDlg,
			Tablespace obj,
			java.lang.String title)
		{
		super(parentDlg, title, false, 1038L);

		this.owner = owner;

        this.ts = obj;
        // The subsystem is taken once from the tablespace and used for the SQL dialog's system and
        // for the UtilityId.
        subsystem = ts.getSubsystem();
        this.parentDialog = parentDlg;

        Vector rows = new Vector(1);  // use current objects as values
        rows.addElement(ts);
        // The panel holds only this one tablespace row, and no column definitions are passed.
        checkPane = new CheckPanel(this, 256, rows, null, 0);

        JPanel  chkPanel = new JPanel();
		chkPanel.setLayout(new BorderLayout());
        chkPanel.add(BorderLayout.NORTH, new JLabel(this.ts.getNameForInfoArea()));
		chkPanel.add(BorderLayout.CENTER, checkPane);


		GridLayout gbl;
		FlowLayout fl;
		EmptyBorder  emptyBorder;

		JPanel choicePanel = new JPanel();
        ButtonGroup  group = new ButtonGroup();

        // Three rows: the title label, the no-limit row, and the limit row with its field.
        gbl = new GridLayout(3,1);
        gbl.setVgap(0);
        choicePanel.setLayout(gbl);

        noExceptionLimitRB = new JRadioButton(sNoExceptionLimit, true);
        exceptionLimitRB = new JRadioButton(sExceptionLimit, false);
        noExceptionLimitRB.setMnemonic(mNoExceptionLimit);
        exceptionLimitRB.setMnemonic(mExceptionLimit);
        exceptionLimitRB.setActionCommand(limitRBCommand);
        noExceptionLimitRB.setActionCommand(noLimitRBCommand);
        exceptionLimitRB.addActionListener(this);
        noExceptionLimitRB.addActionListener(this);
        group.add(noExceptionLimitRB);
        group.add(exceptionLimitRB);

        choicePanel.add(new JLabel(sExceptionTitle));
	    emptyBorder =  new EmptyBorder(0, 5, 0, 0);
        JPanel p0 = new JPanel();

        fl = new FlowLayout();
        fl.setAlignment(fl.LEFT);
        fl.setVgap(0);
        p0.setLayout(fl);
        p0.add(noExceptionLimitRB);
		p0.setBorder(emptyBorder);
		choicePanel.add(p0);

        JPanel p1 = new JPanel();
        fl = new FlowLayout();
		fl.setAlignment(fl.LEFT);
		fl.setVgap(0);
		p1.setLayout(fl);
		p1.add(exceptionLimitRB);
		// The limit field starts disabled, showing 10, with a lower bound of 0. It becomes
		// editable only while the limit button is selected, so 10 is sent if the user picks a
		// limit without typing.
		exceptionLimitEF = new IntegerTextField(false, "", 10);
		exceptionLimitEF.setLowerRange(0);
		exceptionLimitEF.setText("10");
		exceptionLimitEF.setHorizontalAlignment(exceptionLimitEF.RIGHT);
		exceptionLimitEF.setEnabled(false);
		p1.add(exceptionLimitEF);
		p1.setBorder(emptyBorder);
		choicePanel.add(p1);

		// The left inset reuses the horizontal gap of the last FlowLayout created above.
		emptyBorder =  new EmptyBorder(5, fl.getHgap(), 3, 0);
        choicePanel.setBorder(emptyBorder);

        chkPanel.add(BorderLayout.SOUTH, choicePanel);

        setClient(CMDef.pinBorderPaneNW(chkPanel));

        /*--- pack: */
        setDefaultButton(getButton("OK"));
		// Registered after all controls exist, so the dialog's buttons reach actionPerformed.
		addButtonsActionListener(this);

		// validate
		setEnabledBtn("OK", !missingInfo());

		// show
		pack();
		setInitialFocus();
    } // end constructor


    //*************************************************************
    //
    //	 Set the initial focus
    //
    //*************************************************************
    private void setInitialFocus()
    {
        checkPane.setInitialFocus();
    } // end initialFocus


    public void actionPerformed(ActionEvent e)
    { // actionPerformed

		CommonTrace trc = new NavTrace(this, "actionPerformed");
		String cmd = e.getActionCommand();

		// The limit buttons only toggle the field; every command other than OK and SQL goes to the
		// base dialog handler.
		if (cmd.equals(limitRBCommand))
			exceptionLimitEF.setEnabled(true);
		else
			if (cmd.equals(noLimitRBCommand))
				exceptionLimitEF.setEnabled(false);
			else
			    if (cmd.equals("OK") ||
		                cmd.equals("SQL"))
            {
                // A CheckIndexParms serves only as a container: the CheckPanel fills it, and its
                // hashtable becomes ht.
                CheckIndexParms parmStruct = new CheckIndexParms();
                checkPane.getValues(parmStruct);
                ht = parmStruct.getHashtable();
                
                // put error_count into the hashtable
                String errorcount = "0";
                // error_count is sent as text. It is 0 when no limit is chosen or the field is
                // blank, and otherwise the typed value; for example, choosing a limit and typing
                // 25 stores 25.
                if (exceptionLimitRB.isSelected())
                {
                    errorcount = exceptionLimitEF.getText();
                    if (errorcount == null || errorcount.trim().equals(""))
                    {
                        errorcount = "0";
                    }
                }
                ht.put("error_count", errorcount);

                // SQL calls checkLOB with a ShowSQLDialog, whereas the background run in
                // ProcessOKRequest calls it with null.
                if (cmd.equals("SQL"))
                {
                    ShowSQLDialog dialog =
        				new ShowSQLDialog(this, true, subsystem.getSystem());
                    ts.checkLOB(this, ht, dialog);
                }
                else
                {
                    trc.write("Processing check LOB request");

                    UtilityId cmdDialog =
        			  new UtilityId(this, subsystem, "CHECKL", ts, ht);
        		    cmdDialog.processUtilityId();
                }
            }
		    else
		    {
		        super.actionPerformed(e);
            };

		trc.x();

	} // actionPerformed


    public void ProcessOKRequest()
    {
        CommonTrace trc = new NavTrace(this, "ProcessOKRequest");

		CommandThreadListener ctListener = new DefaultCTListener(this, true, false, true);

		// The anonymous thread's command body disables the dialog, runs checkLOB with the stored
		// ht, and reports the result through commandSuccessful or commandFailed.
		CommandThread commandThread =
		    new CommandThread(ctListener,
		                      this)
		{ // CommandThread anonymous subclass

	    // OVERRIDDEN methods -----------------------------------------------

	    protected void command()
	    { // command

			// disable the dialog
			CheckLOBDialog.this.setEnabled(false);

			Context ctx = ts.checkLOB(CheckLOBDialog.this, ht, null);

			// Without an error, any messages are shown first and success is reported either way;
			// an error goes straight to commandFailed.
			if (!ctx.hasError())
			{
			    if (ctx.hasAnyMessage())
			    {
					ErrorHandler.handleAllMsgs(componentToDisable, ctx);
				    commandSuccessful(ctx);
			    }
			    else
			    {
		 		    commandSuccessful(ctx);
			    }
		    }
		    else
		    {
					commandFailed(ctx);
				} // error

	  	} // end of command ---------------------------------------------------

		}; // commandThread newly constructed of anonymous subclass

		// Start the command with a progress dialog.
		commandThread.setProgressMsg(strProgressMsg,strProgressTitle);
		// start does not wait for the command to finish.
		commandThread.start();  // will wait asynchronously

		trc.x();

	} // end of ProcessOKRequest method

	/** Checks if required fields are missing.
	  */
    public boolean missingInfo()
    {
		// The OK and SQL buttons are enabled only when the CheckPanel reports nothing missing.
		return checkPane.missingInfo();
    }

    /**
     * Enabling or disabling OK also applies to SQL, so both buttons follow missingInfo together.
     */
    public void setEnabledBtn(String cmd, boolean bool)
	{
		getButton(cmd).setEnabled(bool);
		if (cmd.equals("OK") ) // add SQL button
			getButton("SQL").setEnabled(bool);
	}

} // end class CheckLOBDialog ------------------------------------------------

	// CheckLOB construction ---------------------------------------------------

	TbspCheckLOB(String title)
	{
		super(title);
	}

	// CheckLOB public method - The check LOB action ---------------------------

	public void actionPerformed
		(	ActionEvent ev,
			NavObject object,   // last object selected
			NavObject[] objects, // all selected objects
			JFrame frame  )
	{
		CheckLOBDialog cmdDlg;

		// The cast requires the last selected object to be a Tablespace; the other selected
		// objects are not used.
		Tablespace ts = (Tablespace)object;
		String title = D390StringPool.get(1129)
						+ D390StringPool.get(14) + ts.getName();
		cmdDlg = new CheckLOBDialog(this, frame, ts, title);
		// The dialog is made visible here, because its constructor only packs it.
		cmdDlg.setVisible(true);

	}

} // end class CheckLOB

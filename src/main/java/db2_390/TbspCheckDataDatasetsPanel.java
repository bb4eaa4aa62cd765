/*
 * Collects the data set settings for the CHECK DATA dialog: three required data sets (two work,
 * one error) through a DataSetSpecPanel, a sort device type, and an optional sort number enabled
 * by a checkbox. Every edit in a watched field asks the owning dialog's missingInfo whether
 * anything is missing and sets the dialog's OK button from the answer. This panel's own
 * missingInfo checks only its fields. getValues copies the non-empty entries into a
 * TbspCheckDataParms under fixed keys. retry delegates to RetryHandler using the dialog's parent
 * frame.
 */
package db2_390;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThreadListener;
import common.CommonContext;
import common.IntegerTextField;
import common.RetryHandler;
import common.Retryable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

/**
 * <p>Handles data set and other spec stuff</p>
*/  
class TbspCheckDataDatasetsPanel
          extends JPanel
          implements ActionListener,
                     DocumentListener,
                     CommandThreadListener,
                     Retryable,
                     D390StringPoolValues
   {

    /**
     * The three data set label texts are also the keys that DataSetSpecPanel uses for getDsnTF,
     * getDsn, getDev and getSpace. Each row is found by the same string it was created with.
     */
    final String workddn1Text    = D390StringPool.get(23);
    final String workddn2Text    = D390StringPool.get(24);
    final String sortDevtText   = D390StringPool.get(34);
    final String sortNumText    = D390StringPool.get(35);
    final String errddnText     = D390StringPool.get(26);
    final String discardsText   = D390StringPool.get(451);

    // Constants
    protected final String sortNumCmd = "SORTNUM";


   //////////////////////////////////////////////////////////
   // Initialize Variables Instance Section
   /////////////////////////////////////////////////////////


   protected JLabel discardsLB      = null;
   protected JLabel sortDevtLB     = null;
   protected JTextField discardsTF       = null;
   protected JTextField sortDevtTF      = null;
   /**
    * Accepts whole numbers with a lower bound of 1. It starts at "1" and stays disabled until the
    * checkbox is ticked.
    */
   protected IntegerTextField sortNumTF    = null;

   protected JCheckBox sortNumCHK   = null;


   /**
    * Declared as JPanel but always holds a DataSetSpecPanel, so every access casts it.
    */
   protected JPanel ddnamePane      = null;
   /**
    * Reused as scratch during layout. Its final value is the assembled sort area added at CENTER.
    */
   protected JPanel borderPane1     = null;


   /**
    * References are kept so that listeners can be attached and focus set on the first field.
    */
   protected AssistField work1DsnTF 	= null;
   protected AssistField work2DsnTF 	= null;
   protected AssistField errDsnTF 		= null;


   protected TbspCheckDataDialog dialog     = null;


   /////////////////////////////////////////////////////////
   // CONSTRUCTOR
   /////////////////////////////////////////////////////////
   TbspCheckDataDatasetsPanel(TbspCheckDataDialog dialog ) {
       super();

       final CommonTrace trace = new NavTrace(this,"constructor");

       this.dialog  = dialog;

       setLayout(new BorderLayout());

       // The label vector and the required vector are parallel by index, so all three data sets
       // are marked required.
       Vector datasets = new Vector();
       datasets.addElement(workddn1Text);
       datasets.addElement(workddn2Text);
       datasets.addElement(errddnText );
       Vector required = new Vector();
       required.addElement(new Boolean(true));
       required.addElement(new Boolean(true));
       required.addElement(new Boolean(true));
       ddnamePane = new DataSetSpecPanel(datasets, required);


       work1DsnTF = (( DataSetSpecPanel)ddnamePane).getDsnTF(workddn1Text);
       // Each of the three name fields reports changes, so the OK state follows typing in any of
       // them.
       work1DsnTF.getDocument().addDocumentListener(this);

       work2DsnTF = (( DataSetSpecPanel)ddnamePane).getDsnTF(workddn2Text);
       work2DsnTF.getDocument().addDocumentListener(this);

       errDsnTF = (( DataSetSpecPanel)ddnamePane).getDsnTF(errddnText);
       errDsnTF.getDocument().addDocumentListener(this);

       ddnamePane.setBorder(new EmptyBorder(5,5,5,5));

       // sort device type
       sortDevtLB = new JLabel(sortDevtText);
       // A free-text field 12 columns wide. It is trimmed and stored only when non-blank.
       sortDevtTF   = new JTextField("",12);

       borderPane1   = CMDef.createHorizontalPanel();
       borderPane1.setAlignmentX(Component.LEFT_ALIGNMENT);
       borderPane1.setBorder(new EmptyBorder(0,5,3,0));

       borderPane1.add(sortDevtTF);



       JPanel sortDevtPane =  CMDef.pinBorderPaneNW(CMDef.addBorderPanes( null,
                                                                       sortDevtLB,
                                                                       borderPane1,
                                                                       null, null));


       // sort number
       sortNumCHK = new JCheckBox(sortNumText, false);
       sortNumCHK.setActionCommand(sortNumCmd);
       sortNumCHK.addActionListener(this);
       // Also listened to, so clearing the number while the box is ticked can disable OK.
       sortNumTF   = new IntegerTextField(false, "", 8);
       sortNumTF.setText("1");
       sortNumTF.setLowerRange(1);
       sortNumTF.setHorizontalAlignment(SwingConstants.RIGHT);
       sortNumTF.setEnabled(false);
       sortNumTF.getDocument().addDocumentListener(this);

       borderPane1   = CMDef.createHorizontalPanel();
       borderPane1.setAlignmentX(Component.LEFT_ALIGNMENT);
       borderPane1.setBorder(new EmptyBorder(0,5,0,0));

       borderPane1.add(sortNumTF);
       borderPane1 =     CMDef.addBorderPanes(   sortDevtPane,
                                                     null,
                                                     CMDef.pinBorderPaneNW(CMDef.addBorderPanes( null,
                                                                                                      sortNumCHK,
                                                                                                      borderPane1,
                                                                                                      null, null)),
                                                     null, null);

       borderPane1 = CMDef.pinBorderPaneNW(borderPane1);
       borderPane1.setBorder(new EmptyBorder(5,10,0,10));


       // The data set rows go at the top and the sort options fill the center.
       add(ddnamePane, BorderLayout.NORTH);
       add(borderPane1, BorderLayout.CENTER);

       trace.x(); //  end method
   }


   /**
    * Puts focus on the first work data set name. The caller chooses when.
    */
   public void setInitialFocus() {
      work1DsnTF.requestFocus();
   }



   ///////////////////////////////////////////////////
   //  ACTION PERFORMED  EVENTS
   /// Handle the button actions.
   ///////////////////////////////////////////////////////
   public void actionPerformed(ActionEvent e)
   {
       String cmd = e.getActionCommand();

       // Ticking the box only enables or disables the field. Any text stays, and getValues ignores
       // it while the box is unticked.
       if (cmd.equals(sortNumCmd))
             sortNumTF.setEnabled(sortNumCHK.isSelected());

   }




   ////////////////////////////////////////////////////
   // update
   ////////////////////////////////////////////////////
   public void changedUpdate(DocumentEvent d)  {
      // Re-checks through the parent dialog rather than this panel alone, so fields on other
      // panels also affect OK.
      if (dialog.missingInfo())
         dialog.setEnabledBtn("OK", false );
       else
         dialog.setEnabledBtn("OK", true );

   }

    public void insertUpdate(DocumentEvent d)
   {
       if (dialog.missingInfo())
         dialog.setEnabledBtn("OK", false );
       else
         dialog.setEnabledBtn("OK", true );
   }

    public void removeUpdate(DocumentEvent d)
   {
       if (dialog.missingInfo())
         dialog.setEnabledBtn("OK", false );
       else
         dialog.setEnabledBtn("OK", true );
   }

   ////////////////////////////////////////////////////
   // verifying values for enabling ok btn
   //////////////////////////////////////////////////////
   public  boolean missingInfo()
   {
      // sort num checked but no number filled in
      if (sortNumCHK.isSelected())
        if (sortNumTF.getText().trim().length() == 0) return true;

      // All three data set names must be non-blank after trimming. An empty sort number matters
      // only while the box is ticked, as tested above.
      if (((DataSetSpecPanel)ddnamePane).getDsn(workddn1Text).trim().length() == 0) return true;
      if (((DataSetSpecPanel)ddnamePane).getDsn(workddn2Text).trim().length() == 0) return true;
      if (((DataSetSpecPanel)ddnamePane).getDsn(errddnText).trim().length() == 0) return true;

      return false;
   }


   /**
    * Data set name, device and space are each stored only when non-empty. An empty value leaves
    * any existing key in parms as it was, while sortdevt and sortnum are removed when not given.
    */
   public void getValues(TbspCheckDataParms parms)
   {
      final CommonTrace trace = new NavTrace(this,"getValues");


      //error ddn
     String err = ((DataSetSpecPanel)ddnamePane).getDsn(errddnText);
     // The value is not trimmed here, unlike in missingInfo, so surrounding blanks are stored as
     // typed.
     if (err.length() > 0)
         parms.setItem("errordsn", err);
     err = ((DataSetSpecPanel)ddnamePane).getDev(errddnText);
     if (err.length() > 0)
         parms.setItem("errordev", err);
     err = ((DataSetSpecPanel)ddnamePane).getSpace(errddnText);
     if (err.length() > 0)
         parms.setItem("errorspace", err);

    	 //work1
     String work = ((DataSetSpecPanel)ddnamePane).getDsn(workddn1Text);
     if (work.length() > 0)
         parms.setItem("workdsn1", work);
     work = ((DataSetSpecPanel)ddnamePane).getDev(workddn1Text);
     if (work.length() > 0)
         parms.setItem("workdev1", work);
     work = ((DataSetSpecPanel)ddnamePane).getSpace(workddn1Text);
     if (work.length() > 0)
         parms.setItem("workspace1", work);

     	//work2
     work = ((DataSetSpecPanel)ddnamePane).getDsn(workddn2Text);
     if (work.length() > 0)
         parms.setItem("workdsn2", work);
     work = ((DataSetSpecPanel)ddnamePane).getDev(workddn2Text);
     if (work.length() > 0)
         parms.setItem("workdev2", work);
     work = ((DataSetSpecPanel)ddnamePane).getSpace(workddn2Text);
     if (work.length() > 0)
         parms.setItem("workspace2", work);

     //sortdevt
     String sortdevt = sortDevtTF.getText().trim();
     // The value is trimmed, then set when non-blank or removed, so parms always reflects the
     // current field.
     if (sortdevt.length() > 0)
       parms.setItem("sortdevt", sortdevt);
	 else
	  parms.removeItem("sortdevt");


     // For example, ticked with "4" calls setSortNum(4), while unticked removes "sortnum" even if
     // the field still shows "4". Integer.parseInt throws NumberFormatException on text that is
     // not an integer.
     if (sortNumCHK.isSelected())
     {
        if (sortNumTF.getText().trim().length() > 0)
        {
          int sortnum = Integer.parseInt(sortNumTF.getText().trim());

          parms.setSortNum(sortnum);
        }
        else
          parms.removeItem("sortnum");

     }
     else
       parms.removeItem("sortnum");


     trace.x();

   }



    ///////////////////////////////////////////////////////////
    // RETRY FIELD
    ///////////////////////////////////////////////////////////
    public boolean retry(CommonContext jcc)
    {
       // Hands the retry decision to RetryHandler, using the owning dialog's parent frame.
       return RetryHandler.handleRetry(dialog.getParentFrame(),jcc);
    }

   //////////////////////////////////////////////////////////
   //COMMAND THREAD LISTENER INTERFACE
   //////////////////////////////////////////////////////////
   public void commandThreadSuccess(Object cmd)
   {

   }

   public void commandThreadWarning(Object cmd)
   {

   }

   public void commandThreadFailure(Object cmd)
   {

   }



 }  //  class

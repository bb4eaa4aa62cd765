/*
 * Lets the user choose the step at which the before, repeat and after group batches start running,
 * for one satellite or for several at once, and saves that start point. Each constructor checks
 * the satellite data and then calls init, which builds the panels and picks one of two modes. In
 * browse mode, steps come from the satellite and change only through a SelectObjectDialog whose
 * result returns through processResult. In typed mode, steps are typed and checked as they change.
 * OK writes the steps to each satellite and calls setExecStartPoint, then shows any error or
 * closes.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.DottedTextField;
import common.MessageDialog;
import common.ObjectDataInterface;
import common.SizingMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;

import navigator.NavTrace;

public class SatelliteExecStartDialog extends CommonDialog
                              implements ResultProcessor
{
  /**
   * Records which step field's browse button was pressed, so that processResult knows which field
   * receives the chosen step.
   */
  private final static int BEFORE_STEP  = 1,
                           REPEAT_STEP  = 2,
                           AFTER_STEP   = 3;
  /**
   * Marks an unset level or a blank step field; any level greater than this counts as set.
   */
  private final static int NOT_EXIST    = -1;

  /**
   * Batch ID fields are for display only; init disables all three.
   */
  private JTextField                     beforeBatchTF,
                                         repeatBatchTF,
                                         afterBatchTF;
  private DottedTextField                beforeStepTF,
                                         repeatStepTF,
                                         afterStepTF;
  private Satellite                      satellite;
  /**
   * Non-null only when built by the array constructor; setDefaultBatchSteps, makeNorthPanel and
   * buttonOKAction use it to choose between single-satellite and multi-satellite behaviour.
   */
  private ObjectDataInterface            satellites[];
  /**
   * These stay empty unless init runs in browse mode; an empty ID disables the matching step field
   * in setDefaultBatchSteps.
   */
  private String                         beforeBatchID = "",
                                         repeatBatchID = "",
                                         afterBatchID  = "";
  /**
   * stepSelectionType is set in actionPerformed just before a selection dialog opens; levelNum
   * stays NOT_EXIST until init resolves it and is then passed to each SelectObjectDialog.
   */
  private int                            stepSelectionType,
                                         levelNum = NOT_EXIST;
  /**
   * Chooses the init mode: true gives browse-only steps loaded from the satellite, false gives
   * typed steps that default to 1.
   */
  private boolean                        allSatellitesHaveSameValidVersion = true;


  /**
   * Clears every reference, then runs the superclass finalizer and discards anything it throws.
   */
  public void finalize() {
    beforeBatchTF         = null;
    repeatBatchTF         = null;
    afterBatchTF          = null;
    beforeStepTF          = null;
    repeatStepTF          = null;
    afterStepTF           = null;
    satellite             = null;
    satellites            = null;
    beforeBatchID         = null;
    repeatBatchID         = null;
    afterBatchID          = null;

    try { super.finalize(); }
    catch(Throwable t) { }
  }

  public SatelliteExecStartDialog(Satellite satellite) {
    super( SatelliteAdminCenter.getInstance(), 
           SatStringPool.get(150) + " - " + satellite.getID(),
           true, "tascsasl", "", null, 14L);
    CommonTrace trc = new NavTrace( this, "SatelliteExecStartDialog()" );
   
    // The progress window covers the database checks below and is stopped on both branches before
    // any message is shown.
    ProgressWindow status = 
                new ProgressWindow( SatelliteAdminCenter.getInstance(), 
                                    1 ); 

    // If the satellite no longer exists, only message SAT3004 with its full name is shown;
    // this.satellite stays null, init never runs and the dialog is not made visible.
    if ( Satellite.satelliteExist( satellite.getDatabase(), satellite.getID() ) == false ) {
      status.stop();
      String sv[] = {satellite.getFullName()};
      MessageDialog dlg = new MessageDialog( getParentFrame(), "SAT3004", sv, MessageDialog.MSG_OK, 
                                             null, null, true );
    } else {
      this.satellite = satellite;

      // The version is invalid when it is null, empty, or not known to GroupBatch for the
      // satellite's group; any of these selects typed mode.
      if ( satellite.getAppVersion() == null || 
           satellite.getAppVersion().length() == 0 || 
           GroupBatch.appVersionExist( satellite.getDatabase(), satellite.getAppVersion(), 
                                       satellite.getGroupID() ) == false ) {
        allSatellitesHaveSameValidVersion = false;
      }
      init();

      status.stop();
      pack();

      setVisible(true);
    }

    trc.x();
  }


  /**
   * The first element stands for the whole selection: its database, batches and levels drive init.
   * The array must hold at least one element, each one a Satellite, or the indexing and casts
   * throw. Unlike the single constructor, this one does not check that the satellite exists.
   */
  public SatelliteExecStartDialog(ObjectDataInterface satellites[]) 
  {
    super(SatelliteAdminCenter.getInstance(), 
          SatStringPool.get(150), 
          true, "tascsasl", "", null, 14L);
    CommonTrace trc = new NavTrace(this, "SatelliteExecStartDialog()");
   
    ProgressWindow status = 
                new ProgressWindow( SatelliteAdminCenter.getInstance(), 
                                    1 ); 

    this.satellites = satellites;
    this.satellite  = (Satellite)satellites[0];

    if ( this.satellite.getAppVersion() == null || 
         this.satellite.getAppVersion().length() == 0 || 
         GroupBatch.appVersionExist( this.satellite.getDatabase(), 
                                     this.satellite.getAppVersion(), 
                                     this.satellite.getGroupID() ) == false ) {
      allSatellitesHaveSameValidVersion = false;
    } else {
      // Starts at 1 because element 0 is the reference. The others are only compared by version
      // string, so versions "A", "A", "" fail on the third and select typed mode.
      for (int i=1; i<satellites.length; i++) { 
        Satellite sat = (Satellite) satellites[i];
        if ( sat.getAppVersion() == null || 
             sat.getAppVersion().length() == 0 || 
             sat.getAppVersion().equals(this.satellite.getAppVersion()) == false ) {
          allSatellitesHaveSameValidVersion = false;
          break;
        }
      }
    }

    init();

    status.stop();
    pack();

    setVisible( true );
    trc.x();
  }


  /**
   * makeMainPanel must run first, because it creates the text fields that every later line uses.
   * OK starts disabled: in browse mode only processResult enables it, while in typed mode it is
   * enabled at once and then follows the document listeners.
   */
  private void init()
  {
    CommonTrace trc = new NavTrace( this, "init()" );
    JPanel panel = getPanel();
    makeMainPanel( panel );

    enableButton( "OK", false );
    addButtonsActionListener( this );
    setClient( panel );

    beforeBatchTF.setEnabled(false);
    repeatBatchTF.setEnabled(false);
    afterBatchTF.setEnabled(false);

    // Browse mode: step fields are read-only, so a step can change only through the browse button.
    if ( allSatellitesHaveSameValidVersion == true ) {
      beforeStepTF.addButtonActionListener(this);
      repeatStepTF.addButtonActionListener(this);
      afterStepTF.addButtonActionListener(this);
      beforeStepTF.setEditable(false);
      repeatStepTF.setEditable(false);
      afterStepTF.setEditable(false);

      // Loads the type and group batch values that getType and the getGrp getters below read, so
      // it must come first.
      satellite.getBatchesAndTypes();
      boolean levelSet = false;

      // Type "T" uses the group batches and the test level. Any other type uses the production
      // batches when a production level is set; getProdGroupBatches must load them before they are
      // read. Otherwise it falls back to the group batches with no level.
      if ( satellite.getType().equals("T") ) {
        beforeBatchID = satellite.getGrpBefBatch();
        repeatBatchID = satellite.getGrpRepBatch();
        afterBatchID  = satellite.getGrpAftBatch();
        if ( satellite.getGroupBatchTestLevel() > NOT_EXIST ) {
          levelSet = true;
          levelNum = satellite.getGroupBatchTestLevel(); 
        }
      } else { // assume prod satellite
        if ( satellite.getGroupBatchProdLevel() > NOT_EXIST ) {
          satellite.getProdGroupBatches();
          beforeBatchID = satellite.getProdGrpBefBatch();
          repeatBatchID = satellite.getProdGrpRepBatch();
          afterBatchID  = satellite.getProdGrpAftBatch();
          levelSet      = true;
          levelNum      = satellite.getGroupBatchProdLevel();
        } else {
          beforeBatchID = satellite.getGrpBefBatch();
          repeatBatchID = satellite.getGrpRepBatch();
          afterBatchID  = satellite.getGrpAftBatch();
        }
      }

      beforeBatchTF.setText(beforeBatchID);
      repeatBatchTF.setText(repeatBatchID);
      afterBatchTF.setText(afterBatchID);

      // When no level was found, the satellite's maximum level bounds the step lookups, but
      // levelSet stays false, so setDefaultBatchSteps takes its no-levels branch.
      levelNum = ( levelNum == NOT_EXIST ) ? satellite.getMaxLevel() : levelNum;
      setDefaultBatchSteps( levelSet, levelNum, satellite.hasObsoleteLevel() );
    } else {
      // Typed mode: the batch fields show a pooled string, the steps default to 1 and the browse
      // buttons are disabled. The listeners are added after setText, so these defaults trigger no
      // validation, and OK is enabled directly because "1" is valid.
      beforeBatchTF.setText(SatStringPool.get(189)); 
      repeatBatchTF.setText(SatStringPool.get(189)); 
      afterBatchTF.setText(SatStringPool.get(189));
      beforeStepTF.setText(Integer.toString(1));
      repeatStepTF.setText(Integer.toString(1));
      afterStepTF.setText(Integer.toString(1));
      beforeStepTF.setButtonEnabled(false);
      repeatStepTF.setButtonEnabled(false);
      afterStepTF.setButtonEnabled(false);
      beforeStepTF.getDocument().addDocumentListener(this);
      repeatStepTF.getDocument().addDocumentListener(this);
      afterStepTF.getDocument().addDocumentListener(this);
      enableButton( "OK", true );
    }

    trc.x();
  }


  /**
   * Applies the same rules to each of the three batches. An empty batch ID disables the step
   * field. A batch whose maximum step at maxLevel is 0 is also disabled, but still gets a value.
   * The same three-level decision (multi-satellite, levels set, no levels) then picks the step
   * shown.
   */
  private void setDefaultBatchSteps( boolean levelSet, int maxLevel, boolean hasObsoleteLevel )
  {
    CommonTrace trc = new NavTrace( this, "setDefaultBatchSteps()" );
    boolean groupBatchesRolledUp = false;
     
    if ( beforeBatchID.length() == 0 ) {
      beforeStepTF.setEnabled(false);
    } else {
      int maxBatchStep = BatchStep.getMaxBatchStep( satellite.getDatabase(),
                                                    beforeBatchID, maxLevel );
      if ( maxBatchStep == 0 ) {
        beforeStepTF.setEnabled(false);
      }

      // With several satellites, the stored steps of the first one are ignored and every field
      // starts at 1.
      if ( satellites != null ) { // multi satellite
        beforeStepTF.setText( Integer.toString(1) );
      } else if ( levelSet )  { // levels exist
        if ( maxBatchStep == 0 ) {
          beforeStepTF.setText( Integer.toString(1) );
        } else if ( satellite.getGrpBefBatchStep() > maxBatchStep + 1 ) {
          satellite.setGrpBefBatchStep(1);
          groupBatchesRolledUp = true;
          beforeStepTF.setText( Integer.toString(1) );
        } else {  
          // A stored step of 0 means none was set, so 1 is shown instead.
          beforeStepTF.setText( Integer.toString( satellite.getGrpBefBatchStep() == 0 ? 1 :
                                                                                        satellite.getGrpBefBatchStep() ) );
        }
      } else { // levels do NOT exist
        // With no level set, an obsolete level makes the default one past the last step: a maximum
        // of 4 shows 5.
        if ( hasObsoleteLevel ) {
          beforeStepTF.setText( Integer.toString(maxBatchStep+1) ); 
        } else {
          beforeStepTF.setText( Integer.toString(1) );
        }
      }
    }  
 
    // Same rules as the before batch, applied to the repeat batch and its stored step.
    if ( repeatBatchID.length() == 0 ) {
      repeatStepTF.setEnabled(false);
    } else {
      int maxBatchStep = BatchStep.getMaxBatchStep( satellite.getDatabase(), 
                                                    repeatBatchID, maxLevel );
      if ( maxBatchStep == 0 ) {
        repeatStepTF.setEnabled(false);
      }

      if ( satellites != null ) { // multi satellite
        repeatStepTF.setText( Integer.toString(1) );
      } else if ( levelSet ) { // levels exist
        if ( maxBatchStep == 0 ) {
          repeatStepTF.setText( Integer.toString(1) );
        } else if ( satellite.getGrpRepBatchStep() > maxBatchStep + 1 ) {
          satellite.setGrpRepBatchStep(1);
          groupBatchesRolledUp = true;
          repeatStepTF.setText( Integer.toString(1) );
        } else {
          repeatStepTF.setText( Integer.toString( satellite.getGrpRepBatchStep() == 0 ? 1 :
                                                                                        satellite.getGrpRepBatchStep() ) );
        }
      } else { // levels do NOT exist
        if ( hasObsoleteLevel ) {
          repeatStepTF.setText( Integer.toString(maxBatchStep+1) );
        } else {
          repeatStepTF.setText( Integer.toString(1) );
        }
      }
    }

    // Same rules again, applied to the after batch.
    if ( afterBatchID.length() == 0 ) {
      afterStepTF.setEnabled(false);
    } else {
      int maxBatchStep = BatchStep.getMaxBatchStep( satellite.getDatabase(),
                                                    afterBatchID, maxLevel );
      if ( maxBatchStep == 0 ) {
        afterStepTF.setEnabled(false);
      }

      if ( satellites != null ) { // multi satellite
        afterStepTF.setText( Integer.toString(1) );
      } else if ( levelSet ) { // levels exist
        if ( maxBatchStep == 0 ) {
          afterStepTF.setText( Integer.toString(1) );
        } else if ( satellite.getGrpAftBatchStep() > maxBatchStep + 1 ) {
          satellite.setGrpAftBatchStep(1);
          groupBatchesRolledUp = true;
          afterStepTF.setText( Integer.toString(1) );
        } else {
          afterStepTF.setText( Integer.toString( satellite.getGrpAftBatchStep() == 0 ? 1 :
                                                                                       satellite.getGrpAftBatchStep() ) );
        }
      } else { // levels do NOT exist
        if ( hasObsoleteLevel ) {
          afterStepTF.setText( Integer.toString( maxBatchStep+1 ) );
        } else {
          afterStepTF.setText( Integer.toString(1) );
        }
      }
    }

    // A reset step has already been written to the satellite, so the new start point is saved at
    // once instead of waiting for OK.
    if ( groupBatchesRolledUp == true ) {
      Context context = satellite.setExecStartPoint();
      if ( context.apiError() ) {
        SQLException sqle = context.getSQLException();
        if ( sqle != null ) {
          int apiRC = sqle.getErrorCode();
          // Error codes -204, -205 and -206 show message SAT4000 naming the satellite's database;
          // any other error shows the first entry of the context's error messages.
          if ( apiRC == -204 || apiRC == -206 || apiRC == -205 ) {
            String sv[] = {satellite.getDatabase().getFullName()};
            MessageDialog dlg = new MessageDialog( getParentFrame(), "SAT4000", sv, MessageDialog.MSG_OK, 
                                                   null, this, true );
          } else {
            String sv[] = {(String)context.getErrorMsg().elementAt(0)};
            MessageDialog dlg = new MessageDialog( getParentFrame(), sv, MessageDialog.MSG_OK, 
                                                   null, this, true ); 
          }
        } else {
          String sv[] = {(String)context.getErrorMsg().elementAt(0)};
          MessageDialog dlg = new MessageDialog( getParentFrame(), sv, MessageDialog.MSG_OK, 
                                                 null, this, true ); 
        }
      }
    }

    trc.x();
  }


  private JPanel makeMainPanel( JPanel panel ) 
  {
    CommonTrace trc = new NavTrace( this, "makeMainPanel()" );
    
    // Info text at the top; the batch and step grid in the centre.
    panel.setLayout(new BorderLayout(0,12));
    panel.setBorder(new EmptyBorder(8,5,5,5));
    panel.add("North", makeNorthPanel( getPanel() ));
    panel.add("Center", makeCenterPanel( getPanel() ));

    trc.x();
    return panel;
  }


  private JPanel makeNorthPanel( JPanel panel )
  {
    CommonTrace trc = new NavTrace( this, "makeNorthPanel()" );

    panel.setLayout(new BorderLayout(0,10));
    JLabel satelliteLabel = null;

    // The satellite's full name appears only for a single satellite; several satellites get an
    // empty label in its place.
    if ( satellites == null ) { // single satellite
      satelliteLabel = new JLabel(satellite.getFullName());
    } else {
      satelliteLabel = new JLabel("");
    } 
    SizingMultiLineLabel info = new SizingMultiLineLabel(SatStringPool.get(149),500);
    panel.add("North", satelliteLabel);
    panel.add("Center", info); 

    trc.x();
    return panel;
  }


  /**
   * Builds three columns of three rows each: labels, batch IDs and step fields. Rows follow the
   * order before, repeat, after, so each step field lines up with its label and batch.
   */
  private JPanel makeCenterPanel( JPanel panel )
  {
    CommonTrace trc = new NavTrace( this, "makeCenterPanel()" );
    panel.setLayout(new BorderLayout());
    Container labelCol1  = getPanel();
    Container contentCol = getPanel();
    Container valueCol1  = getPanel();
    Container valueCol2  = getPanel();
    labelCol1.setLayout(new BorderLayout(10,0));
    contentCol.setLayout(new GridLayout(3,1,0,7));
    valueCol1.setLayout(new GridLayout(3,1,0,7));
    valueCol2.setLayout(new GridLayout(3,1,0,7));
    JLabel beforeLabel  = new JLabel(SatStringPool.get(2));
    JLabel repeatLabel  = new JLabel(SatStringPool.get(3));
    JLabel afterLabel   = new JLabel(SatStringPool.get(4));
    
    beforeBatchTF = new JTextField();
    repeatBatchTF = new JTextField();
    afterBatchTF  = new JTextField();
    beforeStepTF  = new DottedTextField();
    repeatStepTF  = new DottedTextField();
    afterStepTF   = new DottedTextField();
    contentCol.add(beforeLabel);
    contentCol.add(repeatLabel);
    contentCol.add(afterLabel);
    valueCol1.add(beforeBatchTF);
    valueCol1.add(repeatBatchTF);
    valueCol1.add(afterBatchTF);
    valueCol2.add(beforeStepTF);
    valueCol2.add(repeatStepTF);
    valueCol2.add(afterStepTF);
    labelCol1.add("West", contentCol);
    labelCol1.add("Center", valueCol1);
    labelCol1.add("East", valueCol2); 
    panel.add("North",labelCol1); 

    trc.x();
    return panel;
  }


  /**
   * Typed mode only: OK is enabled exactly when all three step fields hold acceptable values.
   */
  public void insertUpdate(DocumentEvent e)
  {
    enableButton( "OK", isValidStep(beforeStepTF.getText().trim()) && 
                        isValidStep(repeatStepTF.getText().trim()) &&
                        isValidStep(afterStepTF.getText().trim())
                );
  }


  public void removeUpdate(DocumentEvent e)
  {
    enableButton( "OK", isValidStep(beforeStepTF.getText().trim()) &&
                        isValidStep(repeatStepTF.getText().trim()) &&
                        isValidStep(afterStepTF.getText().trim())
                );
  }


  /**
   * Attribute changes do not alter text, so validation is not needed.
   */
  public void changedUpdate(DocumentEvent e)
  {
  }


  /**
   * Empty text is accepted and means "leave the stored step unchanged" in buttonOKAction.
   * Otherwise every character must be a digit and the value must not be zero: "3" passes, while
   * "0", "00", "-1" and "1a" fail.
   */
  private boolean isValidStep( String step )
  {
    boolean isValid = true;

    if ( step.length() > 0 ) {
      // check if digits
      for (int i=0; i<step.length(); i++) {
        if ( Character.isDigit(step.charAt(i)) == false ) {
          isValid = false;
          break;                 
        }
      }
      // check if positive
      if ( isValid == true && Integer.parseInt(step) == 0 ) {
        isValid = false;
      }
    } else { 
      isValid = true; // allow empty step values
    }

    return isValid;
  }


  public void actionPerformed(ActionEvent e) 
  {
    CommonTrace trc = new NavTrace( this, "actionPerformed()" );

    // A browse-button press is recognised by both its source and the "DottedButton" command.
    // stepSelectionType is set before the dialog opens, so the result can be routed back. Each
    // selection dialog gets kind 4, the batch ID and levelNum.
    if ( e.getSource() == beforeStepTF && 
         e.getActionCommand() == "DottedButton" ) {  
      stepSelectionType = BEFORE_STEP;
      new SelectObjectDialog(this, this, 4, satellite.getDatabase(), beforeBatchID, levelNum);
    } else if ( e.getSource() == repeatStepTF && 
                e.getActionCommand() == "DottedButton" ) {
      stepSelectionType = REPEAT_STEP;
      new SelectObjectDialog(this, this, 4, satellite.getDatabase(), repeatBatchID, levelNum);
    } else if ( e.getSource() == afterStepTF && 
                e.getActionCommand() == "DottedButton" ) {
      stepSelectionType = AFTER_STEP;
      new SelectObjectDialog(this, this, 4, satellite.getDatabase(), afterBatchID, levelNum);
    } else if ( e.getActionCommand() == "OK" ) {
      buttonOKAction();
    } else if ( e.getActionCommand() == "Cancel" ) {
      shutdown();
    } else if ( e.getActionCommand() == "Help" ) {
      showHelp();
    } else {
      // Any other command is handed to the CommonDialog handler.
      super.actionPerformed(e);
    }

    trc.x(e.getSource().toString());
  }


  private void shutdown() 
  {
    setVisible(false);
    dispose();
  }


  /**
   * Runs the inherited close handling first, then hides and disposes the dialog.
   */
  public void windowClosing(WindowEvent e) 
  {
    CommonTrace trc = new NavTrace( this, "windowClosing()" );
    super.windowClosing(e);
    shutdown();
    trc.x();
  }


  /**
   * Existence is checked again, for the single satellite or the first of several. If it is gone,
   * SAT3004 is shown and the dialog stays open.
   */
  private void buttonOKAction()
  {
    CommonTrace trc = new NavTrace( this, "buttonOKAction()" );
    ProgressWindow status = 
                new ProgressWindow( SatelliteAdminCenter.getInstance(), 
                                    1 ); 

    if ( Satellite.satelliteExist( this.satellite.getDatabase(), this.satellite.getID() ) == false ) {
      String sv[] = {this.satellite.getFullName()};
      MessageDialog dlg = new MessageDialog( getParentFrame(), "SAT3004", sv, MessageDialog.MSG_OK, 
                                             null, null, true );
    } else {
      Context context = null;
      // A blank field keeps NOT_EXIST, so its setter is skipped and the satellite keeps whatever
      // step it already stores.
      int beforeStep = NOT_EXIST, repeatStep = NOT_EXIST, afterStep = NOT_EXIST;

      if ( beforeStepTF.getText().length() > 0 ) {
        beforeStep = Integer.parseInt(beforeStepTF.getText().trim());
      }

      if ( repeatStepTF.getText().length() > 0 ) {
        repeatStep = Integer.parseInt(repeatStepTF.getText().trim());
      }

      if ( afterStepTF.getText().length() > 0 ) {
        afterStep = Integer.parseInt(afterStepTF.getText().trim());
      }

      // Each satellite gets the same steps and its own setExecStartPoint call. The loop stops at
      // the first error, so context always holds the result of the last call made.
      if ( satellites != null ) { // multi-satellite
        for (int i=0; i<satellites.length; i++) {
          Satellite sat = (Satellite) satellites[i];
          if ( beforeStep != NOT_EXIST ) {
            sat.setGrpBefBatchStep(beforeStep);
          }
          if ( repeatStep != NOT_EXIST ) {
            sat.setGrpRepBatchStep(repeatStep);
          }
          if ( afterStep != NOT_EXIST ) {
            sat.setGrpAftBatchStep(afterStep);
          }
          context = sat.setExecStartPoint();
          if ( context.hasError() ) {
            break;
          }
        }
      } else { // single satellite
        if ( beforeStep != NOT_EXIST ) { 
          satellite.setGrpBefBatchStep(beforeStep);
        }
        if ( repeatStep != NOT_EXIST ) {
          satellite.setGrpRepBatchStep(repeatStep);
        }
        if ( afterStep != NOT_EXIST ) {
          satellite.setGrpAftBatchStep(afterStep);
        }
        context = satellite.setExecStartPoint();
      }

      // On an error the dialog stays open after the message, using the same code mapping as
      // setDefaultBatchSteps; only success closes it.
      if ( context.apiError() ) {
        SQLException sqle = context.getSQLException();
        if ( sqle != null ) {
          int apiRC = sqle.getErrorCode();
          if ( apiRC == -204 || apiRC == -206 || apiRC == -205 ) {
            String sv[] = {satellite.getDatabase().getFullName()};
            MessageDialog dlg = new MessageDialog( getParentFrame(), "SAT4000", sv, MessageDialog.MSG_OK, 
                                                   null, this, true );
          } else {
            String sv[] = {(String)context.getErrorMsg().elementAt(0)};
            MessageDialog dlg = new MessageDialog( getParentFrame(), sv, MessageDialog.MSG_OK, 
                                                   null, this, true ); 
          }
        } else {
          String sv[] = {(String)context.getErrorMsg().elementAt(0)};
          MessageDialog dlg = new MessageDialog( getParentFrame(), sv, MessageDialog.MSG_OK, 
                                                 null, this, true ); 
        }
      } else {
        shutdown();
      }
    }

    // Stopped only after any message dialog has been shown.
    status.stop();
    trc.x();
  }


  /**
   * Only a non-null result from a SelectObjectDialog is used; it is cast to BatchStep. Its step
   * number goes into the field named by stepSelectionType and OK is enabled. A null result leaves
   * the fields and OK unchanged.
   */
  public void processResult( Object source, Object result ) 
  {
    CommonTrace trc = new NavTrace( this, "processResult()" );

    if ( source instanceof SelectObjectDialog && result != null ) {
      BatchStep step = (BatchStep)result;
      if ( stepSelectionType == BEFORE_STEP ) {
        beforeStepTF.setText(Integer.toString(step.getStep()));
      } else if ( stepSelectionType == REPEAT_STEP ) {
        repeatStepTF.setText(Integer.toString(step.getStep()));
      } else if ( stepSelectionType == AFTER_STEP ) {
        afterStepTF.setText(Integer.toString(step.getStep()));
      }
      enableButton( "OK", true );
    } 

    trc.x();
  }
}

/*
 * A panel page that shows the GrpHorData slices of the subscription set picked in a combo box, and
 * lets the user change a slice's predicate text or drop satellite-level predicates back to the
 * group default. The parent ChgReplParamDialog supplies the context, group, version, chosen
 * satellites and whether the group itself is selected; every action reads these and reports back
 * through setChanged and the status and error flags. Filling the combo through fillSubSetCOB, or
 * choosing an item, leads to fillContainer, which reloads subSetVector and, in satellite mode,
 * works out one shared predicate per slice across all satellites. changePB opens
 * EditWhereClauseDialog with this page as its notify argument; processWhereClause then writes the
 * text to each satellite or to the group. setDefaultPB removes the satellite rows, and both
 * buttons are re-evaluated on each list selection change.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import common.ComboBox;
import common.CommonContainer;
import common.Context;
import common.GenericObjectVector;
import common.MessageDialog;
import common.ObjectDataInterface;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;

import navigator.NavTrace;

public class ChgReplParamDialogSubSetPage extends CommonPanel {

   /**
    * Holds subscription set names; its item listener is detached while fillSubSetCOB repopulates
    * it, so adding items does not trigger a reload for each item.
    */
   private ComboBox             subSetCOB;
   private JButton              changePB;
   private JButton              setDefaultPB;

   /**
    * Backing list of GrpHorData slices shown in subSetContainer; fillContainer replaces this
    * reference, so the container is refreshed with replaceObjectList after changes rather than
    * relying on the vector it was built with.
    */
   private GenericObjectVector  subSetVector;
   private CommonContainer      subSetContainer;

   /**
    * Source of context, group, version, satellite list and the group-selected flag; also receives
    * change, status and error-flag updates.
    */
   private ChgReplParamDialog   parent;

   /**
    * Taken from the parent at construction; used only for its full name in SAT4000 messages.
    */
   private Database             database;

   
   /**
    * The if guards only removeAllElements; the nulling of every field and the call to
    * super.finalize run regardless, and any Throwable from the latter is swallowed.
    */
   public void finalize() {
      if (subSetVector != null) 
         subSetVector.removeAllElements();
         subSetCOB = null;
         changePB = null;
         setDefaultPB = null;
         subSetVector = null;
         subSetContainer = null;
         parent = null;
         database = null;
         try { super.finalize(); } 
         catch (Throwable e) {}
   }
   

   public ChgReplParamDialogSubSetPage(ChgReplParamDialog parent) {

      super("", "");

      CommonTrace trc = new NavTrace(this, "ChgReplParamDialogSubSetPage()");

      // parent and database must be set before init, because building the center panel asks parent
      // for its frame.
      this.parent = parent;
      this.database = parent.getDatabase();

      init();

      trc.x();

   }

   private void init() {

      CommonTrace trc = new NavTrace(this, "init()");

      setLayout( new BorderLayout() );

      add(BorderLayout.CENTER, makeMainPanel(getPanel()));

      // The widgets are created inside makeMainPanel, so the buttons can be disabled and listeners
      // attached only after that call; both buttons stay off until a slice is selected.
      changePB.setEnabled(false);
      setDefaultPB.setEnabled(false);

      subSetCOB.addItemListener(this);
      changePB.addActionListener(this);
      setDefaultPB.addActionListener(this);

      // Selection changes in the list arrive at valueChanged, which re-evaluates the two buttons.
      subSetContainer.addListSelectionListenerToContainer(this);

      trc.x();

   }

   private JPanel makeMainPanel(JPanel mainPanel) {

      // Each region is built on its own fresh panel from getPanel; the 15-pixel vertical gap
      // separates the combo row from the list.
      mainPanel.setLayout( new BorderLayout(0, 15) );
      mainPanel.setBorder( new EmptyBorder(8, 5, 5, 5) );

      mainPanel.add(BorderLayout.NORTH, makeNorthPanel(getPanel()));
      mainPanel.add(BorderLayout.CENTER, makeCenterPanel(getPanel()));
      mainPanel.add(BorderLayout.EAST, makeEastPanel(getPanel()));

      return mainPanel;

   }

   private JPanel makeNorthPanel(JPanel panel) {

      panel.setLayout( new BorderLayout(7, 0) );

      // Label text and button captions come from SatStringPool by index.
      JLabel label = new JLabel( SatStringPool.get( 34 ) );

      subSetCOB = new ComboBox();

      panel.add(BorderLayout.WEST, label);
      panel.add(BorderLayout.CENTER, subSetCOB);

      return panel;

   }

   private JPanel makeCenterPanel(JPanel panel) {

      panel.setLayout( new BorderLayout() );

      subSetVector = new GenericObjectVector("GrpHorData", 10);
      subSetVector.setPackageName("evvelio.sac");

      subSetContainer = new CommonContainer(parent.getParentFrame(),
                                            subSetVector,
                                            false,
                                            false,
                                            "SUBSET_HOR_DATASLICE",
                                            "");
      // One slice at a time: actionPerformed, processWhereClause and buttonSetDefaultAction act
      // only when exactly one object is selected.
      subSetContainer.setSingleSelection(true);
      subSetContainer.setPreferredSize( new Dimension(400, 200) );
      // createContainer is called after the selection mode and preferred size are configured.
      subSetContainer.createContainer();

      panel.add(BorderLayout.CENTER, subSetContainer);

      return panel;

   }

   private JPanel makeEastPanel(JPanel panel) {

      panel.setLayout( new BorderLayout() );
      panel.setBorder( new EmptyBorder(0, 7, 0, 0) );

      JPanel list3 = getPanel();

      // Three rows: an empty label fills the first, pushing changePB and setDefaultPB down one
      // slot; placing the grid NORTH keeps it at its preferred height instead of stretching with
      // the list.
      list3.setLayout(new GridLayout(3,1, 0, 5));

      changePB = new JButton( SatStringPool.get( 258 ) );
      changePB.setMnemonic( SatStringPool.getMnemonicCode( 258 ) );

      setDefaultPB = new JButton( SatStringPool.get( 269 ) );
      setDefaultPB.setMnemonic( SatStringPool.getMnemonicCode( 269 ) );

      list3.add( new JLabel() );
      list3.add( changePB );
      list3.add( setDefaultPB );

      panel.add(BorderLayout.NORTH, list3);

      return panel;

   }

   /**
    * Clears the parent's status line, then dispatches on the source: changePB opens
    * EditWhereClauseDialog for the single selected GrpHorData, and setDefaultPB calls
    * buttonSetDefaultAction. Every event, handled or not, is also passed on to CommonPanel's
    * actionPerformed, and the trace exit records the source.
    */
   public void actionPerformed(ActionEvent evt) {

      CommonTrace trc = new NavTrace(this, "actionPerformed()");

      parent.clearStatusInfo();

      if (evt.getSource() == changePB) {

         ObjectDataInterface[] selObjs = subSetContainer.getSelectedObjects();

         if (selObjs != null && selObjs.length == 1) {

            new EditWhereClauseDialog(parent, // caller
                                      this,   // notify
                                      (GrpHorData) selObjs[0] );

         }

      } else if (evt.getSource() == setDefaultPB) {

         buttonSetDefaultAction();

      }

      super.actionPerformed(evt);

      trc.x(evt.getSource().toString());

   }


   /**
    * Resets the parent's status and error flag on every item event, but reloads the list only on
    * SELECTED events from subSetCOB, so a change of item that also produces a DESELECTED event
    * reloads once.
    */
   public void itemStateChanged(ItemEvent evt) {

      parent.clearStatusInfo();
      parent.setGotErrorMessage(false);

      if (evt.getSource() == subSetCOB && evt.getStateChange() == ItemEvent.SELECTED) {

         fillContainer();

      }

   }

   public void valueChanged(ListSelectionEvent evt) {

      CommonTrace trc = new NavTrace(this, "valueChanged()");

      parent.clearStatusInfo();

      ObjectDataInterface[] selObjs = subSetContainer.getSelectedObjects();

      // No selection disables both buttons; with a selection changePB is always enabled.
      if (selObjs == null || selObjs.length == 0) {

         changePB.setEnabled(false);
         setDefaultPB.setEnabled(false);

      } else {

         changePB.setEnabled(true);

         GrpHorData obj = (GrpHorData) selObjs[0];

         // A slice flagged as group default has no satellite-level rows to drop, so setDefaultPB
         // stays off; for example, a slice whose first satellite had no where clause in
         // fillContainer was flagged true.
         if (!obj.getGroupDefault())
            setDefaultPB.setEnabled(true);
         else
            setDefaultPB.setEnabled(false);

      }

      trc.x();

   }

   /**
    * Applies predicate text to the one selected slice; the dlg argument is not read. A
    * ProgressWindow is shown for the whole operation and stopped at the end, and nothing is
    * written unless exactly one slice is selected.
    */
   protected void processWhereClause(EditWhereClauseDialog dlg, String text) {

      CommonTrace trc = new NavTrace(this, "processWhereClause()");

      ProgressWindow pw = new ProgressWindow(SatelliteAdminCenter.getInstance(), 1);

      ObjectDataInterface[] selObjs = subSetContainer.getSelectedObjects();

      if (selObjs != null && selObjs.length == 1)  {

         Context context = parent.getContext();
         GrpHorData obj  = (GrpHorData) selObjs[0];

         // These key fields identify the slice and are passed unchanged to every SatHorData
         // lookup, create and replace below.
         String version        = obj.getVersion();
         String setName        = obj.getSetName();
         String whosOnFirst    = obj.getWhosOnFirst();
         int sourceViewQual    = obj.getSourceViewQual();
         String sourceSchema   = obj.getSourceSchema();
         String sourceTable    = obj.getSourceTable();
         String targetSchema   = obj.getTargetSchema();
         String targetTable    = obj.getTargetTable();

         // Satellite mode: each satellite selected in the parent has its own row, so the text is
         // written once per satellite.
         if (!parent.isGroupSelected()) {

            boolean replaceDone = false;

            GenericObjectVector satellites = parent.getSatellites();

            // Collects the IDs of satellites whose create fails with code -530; they are handed to
            // the parent after the loop.
            Vector invalidIDs = new Vector(10);

            for (int i = 0; i < satellites.size(); i++) {

               Satellite sat = (Satellite) satellites.elementAt(i);

               // A null result means this satellite has no row for the slice yet, so one is
               // created; otherwise the existing row's where clause is replaced.
               SatHorData hData = SatHorData.getSatHorData(context,
                                                           sat,
                                                           version,
                                                           setName,
                                                           whosOnFirst,
                                                           sourceViewQual,
                                                           sourceSchema,
                                                           sourceTable,
                                                           targetSchema,
                                                           targetTable);

               if (hData == null) {

                  String sid = sat.getID();
                  // The new row is keyed by the satellite ID and the parent group's ID, and
                  // carries the edited text as its predicates.
                  int gid = parent.getGroup().getID();

                  hData = new SatHorData(database,
                                         sid,
                                         gid,
                                         version,
                                         setName,
                                         whosOnFirst,
                                         sourceSchema,
                                         sourceTable,
                                         sourceViewQual,
                                         targetSchema,
                                         targetTable,
                                         text);

                  boolean result = hData.create(context);

                  // On success the slice now has a satellite-level predicate, so its group-default
                  // flag is cleared, setDefaultPB is re-enabled and the list is redrawn with the
                  // new text.
                  if (result) {

                     replaceDone = true;

                     setDefaultPB.setEnabled(true);

                     obj.setGroupDefault(false);   // reset indicator
                     obj.setPredicates(text);

                     subSetContainer.replaceObjectList(subSetVector);

                  } else {

                     // Failures are reported only when the context records an API error with an
                     // SQLException; each failing satellite raises its own modal message, so three
                     // failures show three dialogs.
                     if (context.apiError()) {

                        SQLException ex = context.getSQLException();

                        if (ex != null) {

                           int sqlCode = ex.getErrorCode();

                           switch (sqlCode) {

                              // Code -530 is the only case that marks the satellite invalid; the
                              // SAT3004 message names that satellite.
                              case -530 : {

                                  String variable = sat.getFullName();

                                  String[] vars = {variable};

                                  new MessageDialog(parent.getParentFrame(),
                                                    "SAT3004",
                                                    vars,
                                                    MessageDialog.MSG_OK,
                                                    null,
                                                    null,
                                                    true);

                                  invalidIDs.addElement(sat.getID());

                                  break;

                              }

                              // The empty cases fall through, so -204, -206 and -205 all show
                              // SAT4000 with the database's full name.
                              case -204 : ;
                              case -206 : ;
                              case -205 : {

                                  String variable = database.getFullName();

                                  String[] vars = {variable};

                                  new MessageDialog(parent.getParentFrame(),
                                                    "SAT4000",
                                                    vars,
                                                    MessageDialog.MSG_OK,
                                                    null,
                                                    null,
                                                    true);

                                  break;

                              }

                              // Any other code shows the first entry of the context's error
                              // message list as the message text.
                              default      : {

                                 String[] vars = new String[1];
                                 vars[0] = (String)context.getErrorMsg().elementAt(0);
                                 new MessageDialog(parent.getParentFrame(),
                                                   vars,
                                                   MessageDialog.MSG_OK,
                                                   null,
                                                   null,
                                                   true);

                              }

                           } // end switch

                        } // endif

                     } // endif

                  } // endif


               } else {

                  // replaceWhereClause is keyed by the satellite ID and the slice fields; success
                  // updates the shown predicates and redraws the list.
                  if (SatHorData.replaceWhereClause(context,
                                                    sat.getID(),
                                                    version,
                                                    setName,
                                                    whosOnFirst,
                                                    sourceViewQual,
                                                    sourceSchema,
                                                    sourceTable,
                                                    targetSchema,
                                                    targetTable,
                                                    text)) {

                     replaceDone = true;

                     obj.setPredicates(text);

                     subSetContainer.replaceObjectList(subSetVector);

                  } else {

                     if (context.apiError()) {

                        SQLException ex = context.getSQLException();

                        if (ex != null) {

                           int sqlCode = ex.getErrorCode();

                           switch (sqlCode) {

                              case -204 : ;
                              case -206 : ;
                              case -205 : {

                                 String variable = database.getFullName();

                                 String[] vars = {variable};

                                 new MessageDialog(parent.getParentFrame(),
                                                   "SAT4000",
                                                   vars,
                                                   MessageDialog.MSG_OK,
                                                   null,
                                                   null,
                                                   true);

                                 break;

                              }

                              default      : {

                                 String[] vars = new String[1];
                                 vars[0] = (String)context.getErrorMsg().elementAt(0);
                                 new MessageDialog(parent.getParentFrame(),
                                                   vars,
                                                   MessageDialog.MSG_OK,
                                                   null,
                                                   null,
                                                   true);

                              }

                           } // end switch

                        } // endif

                     } // endif

                  } // endif

               } // endif

            } // end for to process all satellites

            // The parent is marked changed if at least one satellite succeeded;
            // removeInvalidSatellites is called even when no IDs were collected.
            if (replaceDone) parent.setChanged(true);

            parent.removeInvalidSatellites(invalidIDs);

         } else {

            // Group mode: the slice itself is updated, and both the real predicates and the
            // displayed ones take the new text, which is the value buttonSetDefaultAction later
            // restores from.
            if (obj.replaceWhereClause(context, text)) {

               obj.setRealPredicates(text);
               obj.setPredicates(text);

               subSetContainer.replaceObjectList(subSetVector);

               parent.setChanged(true);

            } else {

               if (context.apiError()) {

                  SQLException ex = context.getSQLException();

                  if (ex != null) {

                     int sqlCode = ex.getErrorCode();

                     // Same code grouping as the satellite branch, without the -530 case.
                     switch (sqlCode) {

                        case -204 : ;
                        case -206 : ;
                        case -205 : {

                           String variable = database.getFullName();

                           String[] vars = {variable};

                           new MessageDialog(parent.getParentFrame(),
                                             "SAT4000",
                                             vars,
                                             MessageDialog.MSG_OK,
                                             null,
                                             null,
                                             true);

                           break;

                        }

                        default      : {

                           String[] vars = new String[1];
                           vars[0] = (String)context.getErrorMsg().elementAt(0);
                           new MessageDialog(parent.getParentFrame(),
                                             vars,
                                             MessageDialog.MSG_OK,
                                             null,
                                             null,
                                             true);
                        }
                     } // end switch


                  } // endif

               } // endif

            } // endif

         } // endif

      } // endif

      pw.stop();

      trc.x();

   }

   /**
    * Locks the combo to one given set: the listener is removed so removeAllItems and addItem fire
    * no reload, the combo is disabled when a name is given, and fillContainer runs exactly once
    * before the listener returns. With null the combo stays empty, so fillContainer clears the
    * list and returns early.
    */
   protected void fillSubSetCOB(String selection) {

      CommonTrace trc = new NavTrace(this, "fillSubSetCOB() for one");

      subSetCOB.removeItemListener(this);

      subSetCOB.removeAllItems();

      if (selection != null) {

         subSetCOB.addItem(selection);
         subSetCOB.setEnabled(false);

      }

      fillContainer();

      subSetCOB.addItemListener(this);

      trc.x();

   }

   /**
    * Loads a list of set names into the combo. With resetContainer true the names are ignored, the
    * combo is left empty, and the selection and slices are cleared without any query; otherwise
    * the names are added with the listener detached, and fillContainer loads the slices for
    * whatever item the combo then holds as selected.
    */
   protected void fillSubSetCOB(Vector subSetList, boolean resetContainer) {

      CommonTrace trc = new NavTrace(this, "fillSubSetCOB()");

      subSetCOB.removeItemListener(this);

      subSetCOB.removeAllItems();

      if (resetContainer) {

         subSetContainer.clearSelection();
         subSetVector.removeAllElements();

      } else {

         if (subSetList != null && subSetList.size() > 0) {

            for (int i = 0; i < subSetList.size(); i++)
               subSetCOB.addItem(subSetList.elementAt(i));

         }

         fillContainer();

      }

      subSetCOB.addItemListener(this);

      trc.x();

   }

   /**
    * Reloads subSetVector for the set chosen in subSetCOB; in satellite mode it replaces each
    * slice's shown predicates with the value shared by all selected satellites. The selection and
    * old contents are cleared first, so an empty combo or blank name leaves an empty vector and
    * returns before replaceObjectList and the button reset run.
    */
   protected void fillContainer() {

      CommonTrace trc = new NavTrace(this, "fillContainer()");

      subSetContainer.clearSelection();
      subSetVector.removeAllElements();

      if (subSetCOB.getSelectedItem() == null) {

         trc.x("Subscription Sets ComboBox is empty");
         return;

      }

      // The name is trimmed, so a name of only spaces counts as blank.
      String setName = ((String)subSetCOB.getSelectedItem()).trim();

      if (setName.length() == 0) {

         trc.x("Subscription Set is a blank String");
         return;

      }

      Context context = parent.getContext();
      Group group = parent.getGroup();
      String version = parent.getVersion();
      
      // This assignment replaces the vector object, so the container shows the new list only after
      // replaceObjectList at the end.
      subSetVector = GrpHorData.getGrpHorDataSlices(context,
                                                    group,
                                                    version,
                                                    setName);

      // Group mode keeps the slices as loaded, predicates included.
      if (subSetVector != null && subSetVector.size() > 0) {

         // if a group is selected, then nothing else to do

         if (! parent.isGroupSelected() ) {

            // otherwise, need to figure out the where clause for each

            GenericObjectVector satellites = parent.getSatellites();

            // With no satellites chosen, the loaded slices are discarded and an empty list is
            // shown.
            if (satellites.size() > 0) {

               for (int i = subSetVector.size()-1; i >= 0; i--) {

                  GrpHorData obj = (GrpHorData) subSetVector.elementAt(i);

                  String whosOnFirst  = obj.getWhosOnFirst();
                  int sourceViewQual  = obj.getSourceViewQual();
                  String sourceSchema = obj.getSourceSchema();
                  String sourceTable  = obj.getSourceTable();
                  String targetSchema = obj.getTargetSchema();
                  String targetTable  = obj.getTargetTable();
                  String gpredicates  = obj.getPredicates();

                  // The first satellite sets the reference: no where clause means the slice uses
                  // the group default and shows the group predicates; otherwise it shows that
                  // satellite's own predicate.
                  String pred = SatHorData.getWhereClause(context,
                                                          (Satellite) satellites.elementAt(0),
                                                          version,
                                                          setName,
                                                          whosOnFirst,
                                                          sourceViewQual,
                                                          sourceSchema,
                                                          sourceTable,
                                                          targetSchema,
                                                          targetTable);

                  if (pred == null) {

                     obj.setGroupDefault(true);  // group default pred

                     pred = gpredicates;

                  } else
                     obj.setGroupDefault(false);

                  obj.setPredicates(pred);

                  // Each further satellite must agree with the first. With predicates A, A, null,
                  // the second matches, but the third has none while the first had its own, so the
                  // shown predicates become empty and the default flag false. Likewise null then A
                  // blanks the slice, and A then B blanks it on the mismatch. The first
                  // disagreement ends the inner loop.
                  for (int j = 1; j < satellites.size(); j++) {

                     String satPred = SatHorData.getWhereClause(context,
                                                                (Satellite) satellites.elementAt(j),
                                                                version,
                                                                setName,
                                                                whosOnFirst,
                                                                sourceViewQual,
                                                                sourceSchema,
                                                                sourceTable,
                                                                targetSchema,
                                                                targetTable);

                     if (satPred == null) {

                        if (obj.getGroupDefault() == false) {

                           obj.setPredicates("");
                           obj.setGroupDefault(false); // clear columns have different preds!

                           break; // just need to out of this second for-loop

                        }


                     } else {

                        // found predicates at the "satellite" level, so clear group default

                        if (obj.getGroupDefault() == true) {

                           obj.setPredicates("");
                           obj.setGroupDefault(false); // clear columns have different preds!

                           break; // just need to out of this second for-loop

                        }

                        // compare with the predicates of the first satellite

                        if (!satPred.equals(pred)) {

                           obj.setPredicates("");
                           obj.setGroupDefault(false); // clear columns have different preds!

                           break; // just need to out of this second for-loop

                        }

                     } // endif

                  } // end for loop

               } // end for loop

            } else {

               subSetVector = new GenericObjectVector("GrpHorData", 10);

            } // endif

         } // endif

      } else {

         // No slices found, or null from the query: an empty list is substituted, the parent's
         // error flag is set, and SAT3011 reports the version and group name.
         if (subSetVector == null)
            subSetVector = new GenericObjectVector("GrpHorData", 10);

         parent.setGotErrorMessage(true);

         String variable1 = version;
         String variable2 = group.getFullName();

         String[] vars = {variable1, variable2};

         new MessageDialog(SatelliteAdminCenter.getInstance(),
                           "SAT3011",
                           vars,
                           MessageDialog.MSG_OK,
                           null,
                           null,
                           true);

      } // endif

      // Every path that reaches here redraws the list and disables both buttons, since the reload
      // cleared the selection.
      subSetContainer.replaceObjectList(subSetVector);

      changePB.setEnabled(false);
      setDefaultPB.setEnabled(false);

      trc.x();

   }

   /**
    * Drops the satellite-level rows of the selected slice for all of the parent's satellites in
    * one SatHorData.remove call, using a string of the satellite IDs in quotes built by the
    * parent.
    */
   private void buttonSetDefaultAction() {

      CommonTrace trc = new NavTrace(this, "buttonSetDefaultAction()");

      ObjectDataInterface[] selObjs = subSetContainer.getSelectedObjects();

      if (selObjs != null && selObjs.length == 1) {

         GrpHorData obj = (GrpHorData) selObjs[0];

         String sat_ids = parent.getStringForSatIDsInQuotes( parent.getSatellites() );

         String version        = obj.getVersion();
         String setName        = obj.getSetName();
         String whosOnFirst    = obj.getWhosOnFirst();
         int sourceViewQual    = obj.getSourceViewQual();
         String sourceSchema   = obj.getSourceSchema();
         String sourceTable    = obj.getSourceTable();
         String targetSchema   = obj.getTargetSchema();
         String targetTable    = obj.getTargetTable();

         Context context = parent.getContext();

         if (SatHorData.remove(context,
                               sat_ids,
                               version,
                               setName,
                               whosOnFirst,
                               sourceViewQual,
                               sourceSchema,
                               sourceTable,
                               targetSchema,
                               targetTable)) {

            // After removal the slice reverts to the group default: the shown predicates come back
            // from getRealPredicates, and setDefaultPB is turned off because there is nothing left
            // to remove.
            obj.setGroupDefault(true);

            obj.setPredicates( obj.getRealPredicates() ); // group default pred

            subSetContainer.replaceObjectList(subSetVector);

            setDefaultPB.setEnabled(false);

            parent.setChanged(true);

         } else {

            // Errors use the same code grouping as processWhereClause: -204, -206 and -205 name
            // the database through SAT4000, and other codes show the first context error message.
            if (context.apiError()) {

               SQLException ex = context.getSQLException();

               if (ex != null) {

                  int sqlCode = ex.getErrorCode();

                  switch (sqlCode) {

                     case -204 : ;
                     case -206 : ;
                     case -205 : {

                        String variable = database.getFullName();

                        String[] vars = {variable};

                        new MessageDialog(parent.getParentFrame(),
                                          "SAT4000",
                                          vars,
                                          MessageDialog.MSG_OK,
                                          null,
                                          null,
                                          true);

                        break;

                     }

                     default      : {

                        String[] vars = new String[1];
                        vars[0] = (String)context.getErrorMsg().elementAt(0);
                        new MessageDialog(parent.getParentFrame(),
                                          vars,
                                          MessageDialog.MSG_OK,
                                          null,
                                          null,
                                          true);

                     }

                  } // end switch

               } // endif

            } // endif

         } // endif

      } // endif

      trc.x();

   }

}

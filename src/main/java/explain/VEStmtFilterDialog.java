/*
 * Lets the user filter the statements shown in a statement view, using one of three dialog layouts
 * chosen by the owning view's type and by whether that view has a package. The constructor reads
 * the view's include settings and package, lays out labels beside their input fields, prefills the
 * fields from the stored settings and shows the dialog. OK copies the inputs into a fresh settings
 * object and hands it, together with the dialog, to the view's fillContainer. processResult then,
 * on success, writes the inputs back into the shared settings, saves them, forwards the result and
 * closes the dialog. Each three-item combo box maps index 0, 1 and 2 to the codes Y, N and B.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.ComboBox;
import common.CommonContainer;

import calbefen.DSDataString;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

public class VEStmtFilterDialog extends VEDialog
{
  private JButton              okButton;
  private JButton              clearButton;
  private JButton              cancelButton;
  private JButton              helpButton;
  /**
   * Schema, package name and package creator fields appear only in the whole-database history
   * layout, but they exist in every layout and initControls fills them whenever there is no
   * package.
   */
  private JTextField           schemaField;
  private JTextField           packageNameField;
  private JTextField           packageCreatorField;
  private JTextField           totalCostField;
  private JTextField           queryTagField;
  private JTextField           sqlTextField;
  private JTextField           remarksField;
  private JTextField           sinceDateField;
  /**
   * Present in all three layouts; its items are added by every layout method, so index 0 to 2 are
   * always valid once a layout has run.
   */
  private ComboBox             snapshotCB;
  /**
   * Latest-bind and dynamic-explain combos get their items only in the two history layouts, which
   * is why every index access to them sits behind a history-view check.
   */
  private ComboBox             latestBindCB;
  private ComboBox             dynamicExplainCB;

  private CommonContainer      cnr;
  /**
   * Null means history for the whole database; a non-null package fixes schema, name and creator,
   * so those fields are not shown and the filter takes them from the package instead.
   */
  private calbefen.Package      dbPackage;
  /**
   * The owning frame, cast once; it supplies the include settings and package, runs the filter and
   * receives the result.
   */
  private VEStatementView      stmtView;
  /**
   * Shared with the view rather than copied here: it prefills the controls, and it is overwritten
   * and saved only after a successful filter.
   */
  private VEHistInclSettings   inclSettings;

  /**
   * The frame must be a VEStatementView, or the cast below throws ClassCastException; its concrete
   * type picks the title string and the help key passed to VEDialog.
   */
  public VEStmtFilterDialog( CommonContainer cnr, VEFrame frame )
  {
    super( (frame instanceof VEStatementHistoryView ? VeStringPool.get(101) : VeStringPool.get(102)),
           frame,
           (frame instanceof VEStatementHistoryView ? "tve16" : "tve15"),
           null );

    final String         fname ="VEStmtFilterDialog" ;
    CommonTrace          trc = new NavTrace(this, fname) ;

    this.cnr       = cnr;
    this.stmtView  = (VEStatementView)frame;

    // The input widgets are created before any layout method runs, because those methods add them
    // to panels and fill the combo boxes.
    this.schemaField         = new JTextField();
    this.packageNameField    = new JTextField();
    this.packageCreatorField = new JTextField();
    this.totalCostField      = new JTextField();
    this.queryTagField       = new JTextField();
    this.sqlTextField        = new JTextField();
    this.remarksField        = new JTextField();
    this.sinceDateField      = new JTextField();
    this.snapshotCB          = new ComboBox();
    this.latestBindCB        = new ComboBox();
    this.dynamicExplainCB    = new ComboBox();

    // Settings and package are read before the layout is chosen, because the choice between the
    // two history layouts depends on whether the package is null.
    this.inclSettings = this.stmtView.getIncludeSettings();
    this.dbPackage    = this.stmtView.getPackage();

    // A view that is neither of the two known types gets no layout, buttons or combo items here.
    if( this.stmtView instanceof VEStatementHistoryView ) {
      /* Here if Show History statements */
      if( this.dbPackage == null ) {
        makeLayoutForDatabaseHistory();
      } else {
        makeLayoutForPackageHistory();
      }
    } else if( this.stmtView instanceof VEExplainableStmtsView ) {
      /* There if Show Statements */
      makeLayoutForPackageStmts();
    }

    // Prefilling runs after the layout so the combo boxes already hold their items when their
    // selected index is set.
    initControls();
    pack();
    // pack already sizes the dialog; the size is then set to the preferred size once more before
    // the dialog is shown.
    setSize( getPreferredSize() );
    setVisible( true );

    trc.x();
  } // VEStmtFilterDialog

  public void actionPerformed(ActionEvent event)
  {
    // notifies: cancelButton, clearButton, okButton, helpButton
    final String  fname="actionPerformed";
    CommonTrace   trc = new NavTrace(this, fname);

    // Buttons are matched by identity against the fields set in the layout methods; a source that
    // matches none of them is passed only to the superclass.
    if( event.getSource() == okButton )
    {
      performAction();
    } else if (event.getSource() == clearButton )
    {
      clearInput();
    } else if( event.getSource() == cancelButton )
    { 
      shutdown();
    } else if( event.getSource() == helpButton )
    { 
      showHelp();
    }
    // Every event, handled here or not, also reaches VEDialog's handler, and only after the local
    // action has run.
    super.actionPerformed(event);
    trc.x( event.toString() );
  } // actionPerformed

  /* This routine lays out the dialog if Show History was requested for the
     whole database (no package). */
  private void makeLayoutForDatabaseHistory()
  { CommonTrace                                trc    = new NavTrace(this, "makeLayoutForDatabaseHistory");
    JPanel                                     p      = null;
    Container                                  labels = null;
    Container                                  data   = null;
    Container                                  field  = null;

    p = getPanel();
    p.setLayout( new BorderLayout( 0, 0 ) );
    p.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );

    field = getPanel();
    field.setLayout( new BorderLayout( 5, 5 ) );
    p.add("North", field);

    /* Set up labels: */
    labels = getPanel();
    // Both grids need the same row count, 11 here, because row i of the label column sits beside
    // row i of the field column; moving a label means moving its field to the same position.
    labels.setLayout( new GridLayout(11, 1, 5, 5) );
    // Labels in order: schema, package name, creator, total cost, query tag, SQL text, remarks,
    // since date, then the three combos, matching the field order below.
    labels.add(new JLabel(VeStringPool.get(103) ) );
    labels.add(new JLabel(VeStringPool.get(2) ) );
    labels.add(new JLabel(VeStringPool.get(3) ) );
    labels.add(new JLabel(VeStringPool.get(104) ));
    labels.add(new JLabel(VeStringPool.get(12) ));
    labels.add(new JLabel(VeStringPool.get(99) ));
    labels.add(new JLabel(VeStringPool.get(14) ));
    labels.add(new JLabel(VeStringPool.get(105) ));
    labels.add(new JLabel(VeStringPool.get(4) ));
    labels.add(new JLabel(VeStringPool.get(5) ) );
    labels.add(new JLabel(VeStringPool.get(6) ) );

    /* Set up input fields: */
    data = getPanel();
    data.setLayout( new GridLayout(11, 1, 5, 5 ) );
    data.add(schemaField);
    data.add(packageNameField);
    data.add(packageCreatorField);
    data.add(totalCostField);
    data.add(queryTagField);
    data.add(sqlTextField);
    data.add(remarksField);
    data.add(sinceDateField);
    data.add(snapshotCB);
    data.add(latestBindCB);
    data.add(dynamicExplainCB);

    field.add("West", labels);
    field.add("Center", data);

    /* Spacer label east of the input fields: */
    field.add("East", new JLabel(" ") );

    setClient(p);                       // OK, here's the client area

    // The four buttons are created in this order, and their references are what actionPerformed
    // compares event sources against.
    okButton      = addButton(VeStringPool.get(457));
    clearButton   = addButton(VeStringPool.get(424));
    cancelButton  = addButton(VeStringPool.get(422));
    helpButton    = addButton(VeStringPool.get(442));

    // The three items go in the same order in each combo: index 0 maps to code Y, 1 to N and 2 to
    // B in buildInclSettings, and initControls uses the same mapping in reverse.
    snapshotCB.addItem( VeStringPool.get(479) );
    snapshotCB.addItem( VeStringPool.get(453) );
    snapshotCB.addItem( VeStringPool.get(166) );

    latestBindCB.addItem( VeStringPool.get(479) );
    latestBindCB.addItem( VeStringPool.get(453) );
    latestBindCB.addItem( VeStringPool.get(166) );

    dynamicExplainCB.addItem( VeStringPool.get(479) );
    dynamicExplainCB.addItem( VeStringPool.get(453) );
    dynamicExplainCB.addItem( VeStringPool.get(166) );

    setLimits();

    trc.x();
  } // makeLayoutForDatabaseHistory

  /* This routine lays out the dialog if Show History was requested for a
     single package. */
  private void makeLayoutForPackageHistory()
  { CommonTrace                                trc    = new NavTrace(this, "makeLayoutForPackageHistory");
    JPanel                                     p      = null;
    Container                                  labels = null;
    Container                                  data   = null;
    Container                                  field  = null;

    p = getPanel();
    p.setLayout( new BorderLayout( 0, 0 ) );
    p.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );

    field = getPanel();
    field.setLayout( new BorderLayout( 5, 5 ) );
    p.add("North", field);

    /* Set up labels: */
    labels = getPanel();
    // Eight rows: the three package-identity rows are dropped, because the package supplies
    // schema, name and creator.
    labels.setLayout( new GridLayout(8, 1, 5, 5) );
    labels.add(new JLabel(VeStringPool.get(104) ));
    labels.add(new JLabel(VeStringPool.get(12) ));
    labels.add(new JLabel(VeStringPool.get(99) ));
    labels.add(new JLabel(VeStringPool.get(14) ));
    labels.add(new JLabel(VeStringPool.get(105) ));
    labels.add(new JLabel(VeStringPool.get(4) ));
    labels.add(new JLabel(VeStringPool.get(5) ) );
    labels.add(new JLabel(VeStringPool.get(6) ) );

    /* Set up input fields: */
    data = getPanel();
    data.setLayout( new GridLayout(8, 1, 5, 5 ) );
    // Field order matches the label order above: total cost, query tag, SQL, remarks, since date,
    // then snapshot, latest bind and dynamic explain.
    data.add(totalCostField);
    data.add(queryTagField);
    data.add(sqlTextField);
    data.add(remarksField);
    data.add(sinceDateField);
    data.add(snapshotCB);
    data.add(latestBindCB);
    data.add(dynamicExplainCB);

    field.add("West", labels);
    field.add("Center", data);

    /* Spacer label east of the input fields: */
    field.add("East", new JLabel(" ") );

    setClient(p);                       // OK, here's the client area

    okButton      = addButton(VeStringPool.get(457));
    clearButton   = addButton(VeStringPool.get(424));
    cancelButton  = addButton(VeStringPool.get(422));
    helpButton    = addButton(VeStringPool.get(442));

    snapshotCB.addItem( VeStringPool.get(479) );
    snapshotCB.addItem( VeStringPool.get(453) );
    snapshotCB.addItem( VeStringPool.get(166) );

    latestBindCB.addItem( VeStringPool.get(479) );
    latestBindCB.addItem( VeStringPool.get(453) );
    latestBindCB.addItem( VeStringPool.get(166) );

    dynamicExplainCB.addItem( VeStringPool.get(479) );
    dynamicExplainCB.addItem( VeStringPool.get(453) );
    dynamicExplainCB.addItem( VeStringPool.get(166) );

    setLimits();

    trc.x();
  } // makeLayoutForPackageHistory

  /* This routine lays out the dialog if Show Statements was requested. */
  private void makeLayoutForPackageStmts()
  { CommonTrace                                trc    = new NavTrace(this, "makeLayoutForPackageStmts");
    JPanel                                     p      = null;
    Container                                  labels = null;
    Container                                  data   = null;
    Container                                  field  = null;

    p = getPanel();
    p.setLayout( new BorderLayout( 0, 0 ) );
    p.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );

    field = getPanel();
    field.setLayout( new BorderLayout( 5, 5 ) );
    p.add("North", field);

    /* Set up labels: */
    labels = getPanel();
    // Only three rows: SQL text, total cost and snapshot, in that order on both sides.
    labels.setLayout( new GridLayout(3, 1, 5, 5) );
    labels.add(new JLabel(VeStringPool.get(99) ));
    labels.add(new JLabel(VeStringPool.get(104) ));
    labels.add(new JLabel(VeStringPool.get(4) ));

    /* Set up input fields: */
    data = getPanel();
    data.setLayout( new GridLayout(3, 1, 5, 5 ) );
    data.add(sqlTextField);
    data.add(totalCostField);
    data.add(snapshotCB);

    field.add("West", labels);
    field.add("Center", data);

    /* Spacer label east of the input fields: */
    field.add("East", new JLabel(" ") );

    setClient(p);                       // OK, here's the client area

    okButton      = addButton(VeStringPool.get(457));
    clearButton   = addButton(VeStringPool.get(424));
    cancelButton  = addButton(VeStringPool.get(422));
    helpButton    = addButton(VeStringPool.get(442));

    // Only the snapshot combo gets items in this layout, so latestBindCB and dynamicExplainCB stay
    // empty.
    snapshotCB.addItem( VeStringPool.get(479) );
    snapshotCB.addItem( VeStringPool.get(453) );
    snapshotCB.addItem( VeStringPool.get(166) );

    setLimits();

    trc.x();
  } // makeLayoutForPackageStmts

  private void setLimits()
  { CommonTrace trc = new NavTrace(this, "setLimits");

    trc.x();
  } //setLimits

  /* initControls -> one time setup of controls. */
  private void initControls()
  { CommonTrace                                trc    = new NavTrace(this, "initControls");

    // Package-identity fields are prefilled only when there is no package, matching the only
    // layout that shows them.
    if( this.dbPackage == null ) {
      schemaField.setText( this.inclSettings.getSchema() );
      packageNameField.setText( this.inclSettings.getName() );
      packageCreatorField.setText( this.inclSettings.getCreator() );
    }

    // History-only values are prefilled under the same view check the layout used, so the two
    // empty combos of the statements layout are never given an index.
    if( this.stmtView instanceof VEStatementHistoryView ) {
      queryTagField.setText( this.inclSettings.getQueryTag() );
      remarksField.setText( this.inclSettings.getRemarks() );
      sinceDateField.setText( this.inclSettings.getSinceDate() );

      // Checks run in order, so if both the checked and not-checked flags were set, the checked
      // one wins; when neither is set, index 2 (code B) is chosen.
      if( this.inclSettings.isLatestBindChecked() ) {
        latestBindCB.setSelectedIndex(0);
      } else if( this.inclSettings.isNoLatestBindChecked() ) {
        latestBindCB.setSelectedIndex(1);
      } else {
        latestBindCB.setSelectedIndex(2);
      }

      if( this.inclSettings.isStmtTypeChecked() ) {
        dynamicExplainCB.setSelectedIndex(0);
      } else if( this.inclSettings.isNoStmtTypeChecked() ) {
        dynamicExplainCB.setSelectedIndex(1);
      } else {
        dynamicExplainCB.setSelectedIndex(2);
      }
    }

    // Total cost, SQL text and the snapshot choice are shared by all layouts, so they are
    // prefilled unconditionally.
    totalCostField.setText( this.inclSettings.getTotalCost() );
    sqlTextField.setText( this.inclSettings.getSQLText() );

    if( this.inclSettings.isSnapshotChecked() ) {
      snapshotCB.setSelectedIndex( 0 );
    } else if( this.inclSettings.isNoSnapshotChecked() ) {
      snapshotCB.setSelectedIndex( 1 );
    } else {
      snapshotCB.setSelectedIndex( 2 );
    }

    trc.x();
  } // initControls

  /* performAction -> apply the filter settings entered by the user. */
  private void performAction()
  { CommonTrace                                trc    = new NavTrace(this, "performAction");
    // A fresh settings object is used for the request, so the stored inclSettings stays as it was
    // until processResult reports success.
    VEHistInclSettings   settings = new VEHistInclSettings();

    buildInclSettings( settings );
    // The dialog passes itself along with the new settings; processResult is the public method
    // through which a result comes back to it.
    stmtView.fillContainer( settings, this );

    trc.x();
  } // performAction

  /* clearInput -> clear input fields for filtering. */
  private void clearInput()
  { CommonTrace                                trc    = new NavTrace(this, "clearInput");

    schemaField.setText("");
    packageNameField.setText("");
    packageCreatorField.setText("");
    totalCostField.setText("");
    queryTagField.setText("");
    sqlTextField.setText("");
    remarksField.setText("");
    sinceDateField.setText("");
    // Index 2 is the third item, code B, which is the same choice initControls makes when neither
    // flag is set.
    snapshotCB.setSelectedIndex( 2 );
    // The latest-bind and dynamic-explain combos are reset only in history views, the only layouts
    // that give them items.
    if( this.stmtView instanceof VEStatementHistoryView ) {
      latestBindCB.setSelectedIndex( 2 );
      dynamicExplainCB.setSelectedIndex( 2 );
    }

    trc.x();
  } // clearInput

  /* buildInclSettings -> fill settings from the dialog input for a filter request. */
  private void buildInclSettings(VEHistInclSettings settings)
  { CommonTrace                                trc    = new NavTrace(this, "buildInclSettings");

    // In history views the package identity comes from the typed fields when there is no package,
    // or else from the package object; the statements view always takes it from the package.
    if( this.stmtView instanceof VEStatementHistoryView ) {
      if( this.dbPackage == null ) {
        settings.setSchema( getSchemaAsNonDelimited() );
        settings.setName( getPkgNameAsNonDelimited() );
        settings.setCreator( getPkgCreatorAsNonDelimited() );
      } else {
        settings.setSchema( this.dbPackage.getSchemaNameAsNonDelimited() );
        settings.setName( this.dbPackage.getNameAsNonDelimited() );
        settings.setCreator( this.dbPackage.getDefinerAsNonDelimited() );
      }
      settings.setQueryTag( getQueryTag() );
      settings.setRemarks( getRemarks() );
      settings.setSinceDate( getExpDate() );
      // Selection is turned into a one-letter code: index 0 gives Y, index 1 gives N and any other
      // index gives B, so with index 2 selected setLatestBind receives B.
      if( isLatestBindChecked() ) {
        settings.setLatestBind( "Y" );
      } else if( isNoLatestBindChecked() ) {
        settings.setLatestBind( "N" );
      } else {
        settings.setLatestBind( "B" );
      }
      if( isDynamicExplainChecked() ) {
        settings.setStmtType( "Y" );
      } else if( isNoDynamicExplainChecked() ) {
        settings.setStmtType( "N" );
      } else {
        settings.setStmtType( "B" );
      }
    } else if( this.stmtView instanceof VEExplainableStmtsView ) {
      settings.setSchema( this.dbPackage.getSchemaNameAsNonDelimited() );
      settings.setName( this.dbPackage.getNameAsNonDelimited() );
      settings.setCreator( this.dbPackage.getDefinerAsNonDelimited() );
    }

    // Total cost, SQL text and snapshot code are set for every view type; in the statements view
    // these three are the only user-entered filters.
    settings.setTotalCost( getTotalCost() );
    settings.setSQLText( getSql() );
    if( isSnapshotChecked() ) {
      settings.setExpSnap( "Y" );
    } else if( isNoSnapshotChecked() ) {
      settings.setExpSnap( "N" );
    } else {
      settings.setExpSnap( "B" );
    }

    trc.x();
  } // buildInclSettings

  /* buildInclSettingsForSave -> fill settings from the dialog input for saving;
     package details are not stored. */
  private void buildInclSettingsForSave(VEHistInclSettings settings)
  { CommonTrace                                trc    = new NavTrace(this, "buildInclSettingsForSave");

    // Like buildInclSettings, except that when a package is present its schema, name and creator
    // are not written, so the stored settings keep whatever identity values they held before.
    if( this.stmtView instanceof VEStatementHistoryView ) {
      if( this.dbPackage == null ) {
        settings.setSchema( getSchemaAsNonDelimited() );
        settings.setName( getPkgNameAsNonDelimited() );
        settings.setCreator( getPkgCreatorAsNonDelimited() );
      }
      settings.setQueryTag( getQueryTag() );
      settings.setRemarks( getRemarks() );
      settings.setSinceDate( getExpDate() );
      if( isLatestBindChecked() ) {
        settings.setLatestBind( "Y" );
      } else if( isNoLatestBindChecked() ) {
        settings.setLatestBind( "N" );
      } else {
        settings.setLatestBind( "B" );
      }
      if( isDynamicExplainChecked() ) {
        settings.setStmtType( "Y" );
      } else if( isNoDynamicExplainChecked() ) {
        settings.setStmtType( "N" );
      } else {
        settings.setStmtType( "B" );
      }
    }

    // Written into the shared inclSettings object passed in by processResult, so values set here
    // replace the previous stored ones before save is called.
    settings.setTotalCost( getTotalCost() );
    settings.setSQLText( getSql() );
    if( isSnapshotChecked() ) {
      settings.setExpSnap( "Y" );
    } else if( isNoSnapshotChecked() ) {
      settings.setExpSnap( "N" );
    } else {
      settings.setExpSnap( "B" );
    }

    trc.x();
  } // buildInclSettingsForSave

  /**
   * processResult -> receive StatementSet and pass back to frame
   * @param result			true if the filter request succeeded
   * @param stmtSet			Statement set with result
   */
  public void processResult(boolean result, VEStatementSet stmtSet)
  { CommonTrace                                trc    = new NavTrace(this, "processResult");

    // On success the inputs are stored in the shared settings and saved before the view receives
    // the result, so the view already sees the updated settings.
    if( result ) {
      /* Store current options in inclSettings before saving: */
      buildInclSettingsForSave( this.inclSettings );
      this.inclSettings.save();
      this.stmtView.processResult( result, stmtSet );
    } else {
      // On failure the stored settings stay untouched and the failure is traced before the view is
      // told.
      veTrace("Statement filter request failed");
      this.stmtView.processResult( result, stmtSet );
    }

    // The dialog closes only after a success, and only after the view has handled the result;
    // after a failure it stays open so the inputs can be changed and resubmitted.
    if (result)
    {
      shutdown(); // close the dialog
    }

    trc.x();
  } // processResult


  /* Routine gets the schema from the schema field as a DSDataString string: */
  private String getSchema()
  { CommonTrace                                trc    = new NavTrace(this, "getSchema");

    trc.x();

    // The raw field text goes into a DSDataString and its plain string form is returned, without
    // the trimming the other getters apply.
    DSDataString s = new DSDataString( schemaField.getText() );

    return s.getString();
  } // getSchema

  /* Routine gets the package name from the pkgName field as a DSDataString string: */
  private String getPkgName()
  { CommonTrace                                trc    = new NavTrace(this, "getPkgName");

    trc.x();

    DSDataString s = new DSDataString( packageNameField.getText() );

    return s.getString();
  } // getPkgName

  /* Routine gets the package creator from the pkgCreator field as a DSDataString string: */
  private String getPkgCreator()
  { CommonTrace                                trc    = new NavTrace(this, "getPkgCreator");

    trc.x();

    DSDataString s = new DSDataString( packageCreatorField.getText() );

    return s.getString();
  } // getPkgCreator

  /**
   * getSchemaAsNonDelimited -> get schema name in non delimited form 	
   * @return String			Schema name as non delimited
   */
  private String getSchemaAsNonDelimited()
  { CommonTrace                                trc    = new NavTrace(this, "getSchemaAsNonDelimited");

    trc.x();
    // Untrimmed field text goes to DSDataString, and its non-delimited form is what
    // buildInclSettings stores as the schema.
    DSDataString s = new DSDataString( schemaField.getText() );
    return s.getStringAsNonDelimited();
  } // getSchemaAsNonDelimited

  /**
   * getPkgNameAsNonDelimited -> get package name in non delimited form 	
   * @return String			Package name as non delimited
   */
  private String getPkgNameAsNonDelimited()
  { CommonTrace                                trc    = new NavTrace(this, "getPkgNameAsNonDelimited");

    trc.x();
    // Like getSchemaAsNonDelimited but for the package name field.
    DSDataString s = new DSDataString( packageNameField.getText() );
    return s.getStringAsNonDelimited();
  } // getPkgNameAsNonDelimited

  /**
   * getPkgCreatorAsNonDelimited -> get package creator in non delimited form 	
   * @return String			Package creator as non delimited
   */
  private String getPkgCreatorAsNonDelimited()
  { CommonTrace                                trc    = new NavTrace(this, "getPkgCreatorAsNonDelimited");

    trc.x();
    // Like getSchemaAsNonDelimited but for the package creator field; the value is stored as the
    // creator.
    DSDataString s = new DSDataString( packageCreatorField.getText() );
    return s.getStringAsNonDelimited();
  } // getPkgCreatorAsNonDelimited

  /* Routine returns the total cost entered by the user: */
  private String getTotalCost()
  { CommonTrace                                trc    = new NavTrace(this, "getTotalCost");

    trc.x();

    // Trimmed and upper-cased, so an entry of "  ab1 " is returned as "AB1".
    return totalCostField.getText().trim().toUpperCase();
  } // getTotalCost

  /* Routine returns the query tag entered by the user: */
  private String getQueryTag()
  { CommonTrace                                trc    = new NavTrace(this, "getQueryTag");

    trc.x();

    // Trimmed only, case kept, so " Tag " becomes "Tag".
    return queryTagField.getText().trim();
  } // getQueryTag

  /* Routine returns the sql stmt entered by the user: */
  private String getSql()
  { CommonTrace                                trc    = new NavTrace(this, "getSql");

    trc.x();

    // Trimmed only; the case of the SQL text is left as typed.
    return sqlTextField.getText().trim();
  } // getSql

  /* Routine returns the remarks entered by the user: */
  private String getRemarks()
  { CommonTrace                                trc    = new NavTrace(this, "getRemarks");

    trc.x();

    // Trimmed only, case kept.
    return remarksField.getText().trim();
  } // getRemarks

  /* Routine returns the since date entered by the user: */
  private String getExpDate()
  { CommonTrace                                trc    = new NavTrace(this, "getExpDate");

    trc.x();

    // Trimmed and upper-cased like total cost, so " x1 " becomes "X1".
    return sinceDateField.getText().trim().toUpperCase();
  } // getExpDate

  /* Routine returns true if user selected yes in the explanation snapshot CB: */
  private boolean isSnapshotChecked()
  { CommonTrace                                trc    = new NavTrace(this, "isSnapshotChecked");

    trc.x();

    // Only index 0 counts as checked; index 1, 2 or any other value returns false, and
    // buildInclSettings then falls through to the next test.
    if( this.snapshotCB.getSelectedIndex() != 0 ) {
      return false;
    }

    return true;
  } // isSnapshotChecked

  /* Routine returns true if user selected no in the explanation snapshot CB: */
  private boolean isNoSnapshotChecked()
  { CommonTrace                                trc    = new NavTrace(this, "isNoSnapshotChecked");

    trc.x();

    // Only index 1 counts; with index 2 both this and isSnapshotChecked return false, which
    // produces code B.
    if( this.snapshotCB.getSelectedIndex() != 1 ) {
      return false;
    }

    return true;
  } // isNoSnapshotChecked

  /* Routine returns true if user checked latest bind: */
  private boolean isLatestBindChecked()
  { CommonTrace                                trc    = new NavTrace(this, "isLatestBindChecked");

    trc.x();

    // True only at index 0; called solely under a history-view check, where the combo has its
    // three items.
    if( this.latestBindCB.getSelectedIndex() != 0 ) {
      return false;
    }

    return true;
  } // isLatestBindChecked

  /* Routine returns true if user checked no latest bind: */
  private boolean isNoLatestBindChecked()
  { CommonTrace                                trc    = new NavTrace(this, "isNoLatestBindChecked");

    trc.x();

    // True only at index 1; together with isLatestBindChecked it leaves index 2 as the B case.
    if( this.latestBindCB.getSelectedIndex() != 1 ) {
      return false;
    }

    return true;
  } // isNoLatestBindChecked

  /* Routine returns true if user checked dynamic explain: */
  private boolean isDynamicExplainChecked()
  { CommonTrace                                trc    = new NavTrace(this, "isDynamicExplainChecked");

    trc.x();

    // True only at index 0, mapped to stmt type Y.
    if( this.dynamicExplainCB.getSelectedIndex() != 0 ) {
      return false;
    }

    return true;
  } // isDynamicExplainChecked

  /* Routine returns true if user checked no dynamic explain: */
  private boolean isNoDynamicExplainChecked()
  { CommonTrace                                trc    = new NavTrace(this, "isNoDynamicExplainChecked");

    trc.x();

    // True only at index 1, mapped to stmt type N; index 2 falls through to B.
    if( this.dynamicExplainCB.getSelectedIndex() != 1 ) {
      return false;
    }

    return true;
  } // isNoDynamicExplainChecked

  /* freeMemory -> free allocated memory resources */
  private void freeMemory()
  {
    // Drops every reference the dialog holds, widgets, view, package and settings, so after this
    // any method that reads these fields would hit null.
    okButton             = null;
    clearButton          = null;
    cancelButton         = null;
    helpButton           = null;

    schemaField          = null;
    packageNameField     = null;
    packageCreatorField  = null;
    totalCostField       = null;
    queryTagField        = null;
    sqlTextField         = null;
    remarksField         = null;
    sinceDateField       = null;
    snapshotCB           = null;
    latestBindCB         = null;
    dynamicExplainCB     = null;

    // Only references are cleared here; the view and the settings object themselves are left
    // untouched.
    this.cnr        = null;
    this.dbPackage  = null;
    this.stmtView   = null;

    this.inclSettings = null;
  } // freeMemory


  /* finalize -> catch garbage collection */
  public synchronized void finalize()
  { final String       fname = "finalize()";
    CommonTrace        trc   = new NavTrace(this, fname);

    // References are cleared first, then the superclass finalizer runs with any Throwable it
    // raises ignored, so the exit trace is still written.
    freeMemory();
    try { super.finalize(); } catch (Throwable e) {}

    trc.x ();
  } // finalize


} // VEStmtFilterDialog

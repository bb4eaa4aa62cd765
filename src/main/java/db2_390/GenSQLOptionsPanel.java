/*
 * Builds the option panel of a GenerateSQLDialog: a caption above a grid of check boxes, chosen by
 * the type of mainDialog.obj and by mainDialog.db2version. Every box shown starts selected, and
 * boxes left off the panel still exist unselected, so isOK, actionPerformed and getValues can read
 * all of them without null checks. While the user clicks, actionPerformed keeps the privilege,
 * label and comment boxes enabled only when a matching create box is selected. mainDialog is also
 * added as an ItemListener to most create boxes and to the database privilege box. getValues then
 * copies the state into an ADB2REOptions.
 */
package db2_390;

import common.CMDef;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

class GenSQLOptionsPanel extends JPanel implements ActionListener, D391StringPoolValues {
  /**
   * The caption and box texts come from D391StringPool entries 795 to 817, and each mnemonic below
   * reads the same entry as its box's text.
   */
  protected static final String STR_GENERATE_SQL =D391StringPool.get(795);
  protected static final String xvDatabase =D391StringPool.get(796);
  protected static final String xvDB_Privilege =D391StringPool.get(797);
  protected static final String xvTablespace =D391StringPool.get(798);
  protected static final String xvTbspPrivilege =D391StringPool.get(799);
  protected static final String xvTable =D391StringPool.get(800);
  protected static final String xvTablePrivilege =D391StringPool.get(801);
  protected static final String xvView =D391StringPool.get(802);
  protected static final String xvViewPrivilege =D391StringPool.get(803);
  protected static final String xvIndex =D391StringPool.get(804);
  protected static final String xvFKey =D391StringPool.get(805);
  protected static final String xvSynonym =D391StringPool.get(806);
  protected static final String xvAlias =D391StringPool.get(807);
  protected static final String xvLabel =D391StringPool.get(808);
  protected static final String xvComment =D391StringPool.get(809);
  protected static final String xvTrigger =D391StringPool.get(810);
  protected static final String xvSchemaPrivilege =D391StringPool.get(811);
  protected static final String xvUdt =D391StringPool.get(812);
  protected static final String xvUdtPrivilege =D391StringPool.get(813);
  protected static final String xvUdf =D391StringPool.get(814);
  protected static final String xvUdfPrivilege =D391StringPool.get(815);
  protected static final String xvStp =D391StringPool.get(816);
  protected static final String xvStpPrivilege =D391StringPool.get(817);
  protected static final char mnDatabase =D391StringPool.getMnemonic(796);
  protected static final char mnDB_Privelege =D391StringPool.getMnemonic(797);
  protected static final char mnTablespace =D391StringPool.getMnemonic(798);
  protected static final char mnTbspPrivilege =D391StringPool.getMnemonic(799);
  protected static final char mnTable =D391StringPool.getMnemonic(800);
  protected static final char mnTablePrivilege =D391StringPool.getMnemonic(801);
  protected static final char mnView =D391StringPool.getMnemonic(802);
  protected static final char mnViewPrivilege =D391StringPool.getMnemonic(803);
  protected static final char mnIndex =D391StringPool.getMnemonic(804);
  protected static final char mnFKey =D391StringPool.getMnemonic(805);
  protected static final char mnSynonym =D391StringPool.getMnemonic(806);
  protected static final char mnAlias =D391StringPool.getMnemonic(807);
  protected static final char mnLabel =D391StringPool.getMnemonic(808);
  protected static final char mnComment =D391StringPool.getMnemonic(809);
  protected static final char mnTrigger =D391StringPool.getMnemonic(810);
  protected static final char mnSchemaPrivilege =D391StringPool.getMnemonic(811);
  protected static final char mnUdt =D391StringPool.getMnemonic(812);
  protected static final char mnUdtPrivilege =D391StringPool.getMnemonic(813);
  protected static final char mnUdf =D391StringPool.getMnemonic(814);
  protected static final char mnUdfPrivilege =D391StringPool.getMnemonic(815);
  protected static final char mnStp =D391StringPool.getMnemonic(816);
  protected static final char mnStpPrivilege =D391StringPool.getMnemonic(817);

  /**
   * Main dialog
   */
  protected GenerateSQLDialog mainDialog;

  /**
   * One box per generation option; the constructor creates all of them whatever the object type,
   * and unshown boxes stay unselected, so they count as off everywhere they are read.
   */
  protected JCheckBox jcheckboxCreateDatabase;
  protected JCheckBox jcheckboxGrantAccessOnDatabase;
  protected JCheckBox jcheckboxCreateTablespace;
  protected JCheckBox jcheckboxGrantAccessOnTablespace;
  protected JCheckBox jcheckboxCreateTable;
  protected JCheckBox jcheckboxGrantAccessOnTable;
  protected JCheckBox jcheckboxCreateView;
  protected JCheckBox jcheckboxGrantAccessOnView;
  protected JCheckBox jcheckboxCreateIndex;
  protected JCheckBox jcheckboxForeignKey;
  protected JCheckBox jcheckboxCreateSynonym;
  protected JCheckBox jcheckboxCreateAlias; 
  protected JCheckBox jcheckboxLabelOn;  
  protected JCheckBox jcheckboxCreateCommentOn;
  protected JCheckBox jcheckboxCreateTrigger;
  protected JCheckBox jcheckboxGrantAccessOnSchema;
  protected JCheckBox jcheckboxCreateUdt;
  protected JCheckBox jcheckboxGrantAccessOnUdt;
  protected JCheckBox jcheckboxCreateUdf;
  protected JCheckBox jcheckboxGrantAccessOnUdf;
  protected JCheckBox jcheckboxCreateStp;
  protected JCheckBox jcheckboxGrantAccessOnStp;

  /**
   * Builds the check boxes that fit the dialog's object
   */

  GenSQLOptionsPanel(GenerateSQLDialog md) {

    /**
    * Stash away for the duration.
    */

    this.mainDialog = md;

    // mainDialog is stored first because every branch below reads its obj and db2version.
    setLayout(new BorderLayout());

    /**
     * Now heres the label
     */
    JPanel labelpanel = new JPanel();
    labelpanel.setLayout(new BorderLayout(0, 0));

    labelpanel.add( new JLabel(STR_GENERATE_SQL), "Center");

    /**
     * Checkboxes!
     */
    JPanel checkpanel = new JPanel();
    // Row count for the grid: 8 for a Database, 7 for a Tablespace or Table, 4 for a Schema and 2
    // for any other object, before the version adjustment below.
    int vv = 8;

    // Database & Tablespace valid for database objects only!
    
    if ( mainDialog.obj instanceof Database ) {
    } else if ( mainDialog.obj instanceof Tablespace ) {
      vv--;
    } else if ( mainDialog.obj instanceof Table ) {
      vv--;
    } else if ( mainDialog.obj instanceof Schema ) {
      vv = 4;
    } else {
      vv = 2;
    }

    // On DB2VERSION_5 the trigger box is left out, so one row fewer is asked for; a Database shows
    // 15 boxes filling 8 rows of 2, and on version 5 it shows 14, filling 7.
    if ( mainDialog.db2version==Subsystem.DB2VERSION_5 ) {
      --vv;
    }


    // GridLayout with a non-zero row count works out the columns from the number of boxes added,
    // so the 2 only holds when vv fits; 11 boxes for a Table in 7 rows still give 2 columns.
    checkpanel.setLayout(new GridLayout(vv, 2, 0, 0));

    // All 22 boxes are built unselected here; the branches below select, wire and add only those
    // that fit the object.
    jcheckboxCreateDatabase         = new JCheckBox(xvDatabase, false);
    jcheckboxGrantAccessOnDatabase  = new JCheckBox(xvDB_Privilege, false);
    jcheckboxCreateTablespace       = new JCheckBox(xvTablespace, false);
    jcheckboxGrantAccessOnTablespace= new JCheckBox(xvTbspPrivilege, false);
    jcheckboxCreateTable            = new JCheckBox(xvTable, false);
    jcheckboxGrantAccessOnTable     = new JCheckBox(xvTablePrivilege, false);
    jcheckboxCreateView             = new JCheckBox(xvView, false);
    jcheckboxGrantAccessOnView      = new JCheckBox(xvViewPrivilege, false);
    jcheckboxCreateIndex            = new JCheckBox(xvIndex, false);
    jcheckboxForeignKey             = new JCheckBox(xvFKey, false);
    jcheckboxCreateSynonym          = new JCheckBox(xvSynonym, false);
    jcheckboxCreateAlias            = new JCheckBox(xvAlias, false);
    jcheckboxLabelOn                = new JCheckBox(xvLabel, false);
    jcheckboxCreateCommentOn        = new JCheckBox(xvComment, false);
    jcheckboxCreateTrigger          = new JCheckBox(xvTrigger, false);
    jcheckboxGrantAccessOnSchema    = new JCheckBox(xvSchemaPrivilege, false);
    jcheckboxCreateUdt              = new JCheckBox(xvUdt, false);
    jcheckboxGrantAccessOnUdt       = new JCheckBox(xvUdtPrivilege, false);
    jcheckboxCreateUdf              = new JCheckBox(xvUdf, false);
    jcheckboxGrantAccessOnUdf       = new JCheckBox(xvUdfPrivilege, false);
    jcheckboxCreateStp              = new JCheckBox(xvStp, false);
    jcheckboxGrantAccessOnStp       = new JCheckBox(xvStpPrivilege, false);

    // Only a Database gets the database pair; its privilege box gets mainDialog as item listener
    // but no action listener, since nothing depends on it in actionPerformed.
    if ( mainDialog.obj instanceof Database ) {

      jcheckboxCreateDatabase.setSelected(true);
      jcheckboxCreateDatabase       .setMnemonic(mnDatabase);
      jcheckboxCreateDatabase       .addActionListener(this);
      jcheckboxCreateDatabase       .addItemListener(mainDialog);
      checkpanel.add(jcheckboxCreateDatabase);

      jcheckboxGrantAccessOnDatabase.setSelected(true);
      jcheckboxGrantAccessOnDatabase.setMnemonic(mnDB_Privelege);
      jcheckboxGrantAccessOnDatabase.addItemListener(mainDialog);
      checkpanel.add(jcheckboxGrantAccessOnDatabase);

    }

    // A Database or a Tablespace gets the tablespace pair; the privilege box has no listeners and
    // is enabled or disabled only by actionPerformed.
    if ( mainDialog.obj instanceof Database || mainDialog.obj instanceof Tablespace ) {

      jcheckboxCreateTablespace.setSelected(true);
      jcheckboxCreateTablespace       .setMnemonic(mnTablespace);
      jcheckboxCreateTablespace       .addActionListener(this);
      jcheckboxCreateTablespace       .addItemListener(mainDialog);
      checkpanel.add(jcheckboxCreateTablespace);

      jcheckboxGrantAccessOnTablespace.setSelected(true);
      jcheckboxGrantAccessOnTablespace.setMnemonic(mnTbspPrivilege);
      checkpanel.add(jcheckboxGrantAccessOnTablespace);

    }

    // Database, Tablespace and Table share the table-level group, added in this order: table,
    // view, index, foreign key, trigger, synonym, alias, label, comment.
    if ( mainDialog.obj instanceof Database || mainDialog.obj instanceof Tablespace || mainDialog.obj instanceof Table ) {

      jcheckboxCreateTable.setSelected(true);
      jcheckboxCreateTable.setMnemonic(mnTable);
      jcheckboxCreateTable.addActionListener(this);
      jcheckboxCreateTable.addItemListener(mainDialog);

      checkpanel.add(jcheckboxCreateTable);

      jcheckboxGrantAccessOnTable.setSelected(true);
      jcheckboxGrantAccessOnTable.setMnemonic(mnTablePrivilege);
      checkpanel.add(jcheckboxGrantAccessOnTable);

      jcheckboxCreateView.setSelected(true);
      jcheckboxCreateView.setMnemonic(mnView);
      jcheckboxCreateView.addActionListener(this);
      jcheckboxCreateView.addItemListener(mainDialog);
      checkpanel.add(jcheckboxCreateView);

      jcheckboxGrantAccessOnView.setSelected(true);
      jcheckboxGrantAccessOnView.setMnemonic(mnViewPrivilege);
      checkpanel.add(jcheckboxGrantAccessOnView);

      jcheckboxCreateIndex.setSelected(true);
      jcheckboxCreateIndex.setMnemonic(mnIndex);
      jcheckboxCreateIndex.addActionListener(this);
      jcheckboxCreateIndex.addItemListener(mainDialog);
      checkpanel.add(jcheckboxCreateIndex);

      jcheckboxForeignKey.setSelected(true);
      jcheckboxForeignKey.setMnemonic(mnFKey);
      jcheckboxForeignKey.addActionListener(this);
      jcheckboxForeignKey.addItemListener(mainDialog);
      checkpanel.add(jcheckboxForeignKey);

      // On DB2VERSION_5 the trigger box is neither shown nor selected, so isOK, actionPerformed
      // and getValues see it as off.
      if (mainDialog.db2version != Subsystem.DB2VERSION_5) {
        jcheckboxCreateTrigger.setSelected(true);
        jcheckboxCreateTrigger.setMnemonic(mnTrigger);
        jcheckboxCreateTrigger.addActionListener(this);
        jcheckboxCreateTrigger      .addItemListener(mainDialog);
        checkpanel.add(jcheckboxCreateTrigger);
      }

      jcheckboxCreateSynonym.setSelected(true);
      jcheckboxCreateSynonym.setMnemonic(mnSynonym);
      jcheckboxCreateSynonym.addActionListener(this);
      jcheckboxCreateSynonym.addItemListener(mainDialog);
      checkpanel.add(jcheckboxCreateSynonym);

      jcheckboxCreateAlias.setSelected(true);
      jcheckboxCreateAlias.setMnemonic(mnAlias);
      jcheckboxCreateAlias.addActionListener(this);
      jcheckboxCreateAlias.addItemListener(mainDialog);
      checkpanel.add(jcheckboxCreateAlias);

      // The label and comment boxes get no listeners of their own; their enabled state follows the
      // create boxes through actionPerformed.
      jcheckboxLabelOn.setSelected(true);
      jcheckboxLabelOn.setMnemonic(mnLabel);
      checkpanel.add(jcheckboxLabelOn);

      jcheckboxCreateCommentOn.setSelected(true);
      jcheckboxCreateCommentOn.setMnemonic(mnComment);
      checkpanel.add(jcheckboxCreateCommentOn);
    } else {

      /*
       * Add UDT if schama or UDT
       */
      if ( mainDialog.obj instanceof Schema || 
           mainDialog.obj instanceof Udt ) {
        // A Schema shows every pair below, while a Udt, Udf or ProcedureV6 shows only its own
        // pair; any other object type reaches only the comment box at the end.
        jcheckboxCreateUdt.setSelected(true);
        jcheckboxCreateUdt.setMnemonic(mnUdt);
        jcheckboxCreateUdt.addActionListener(this);
        jcheckboxCreateUdt.addItemListener(mainDialog);
        checkpanel.add(jcheckboxCreateUdt);

        jcheckboxGrantAccessOnUdt.setSelected(true);
        jcheckboxGrantAccessOnUdt.setMnemonic(mnUdtPrivilege);
        checkpanel.add(jcheckboxGrantAccessOnUdt);
      }

      /*
       * Add UDF if schama or UDF
       */
      if ( mainDialog.obj instanceof Schema ||
           mainDialog.obj instanceof Udf ) {
        jcheckboxCreateUdf.setSelected(true);
        jcheckboxCreateUdf.setMnemonic(mnUdf);
        jcheckboxCreateUdf.addActionListener(this);
        jcheckboxCreateUdf.addItemListener(mainDialog);
        checkpanel.add(jcheckboxCreateUdf);

        jcheckboxGrantAccessOnUdf.setSelected(true);
        jcheckboxGrantAccessOnUdf.setMnemonic(mnUdfPrivilege);
        checkpanel.add(jcheckboxGrantAccessOnUdf);
      }

      /*
       * Add STP if schama or STP
       */
      if ( mainDialog.obj instanceof Schema ||
           mainDialog.obj instanceof ProcedureV6 ) {
        jcheckboxCreateStp.setSelected(true);
        jcheckboxCreateStp.setMnemonic(mnStp);
        jcheckboxCreateStp.addActionListener(this);
        jcheckboxCreateStp.addItemListener(mainDialog);
        checkpanel.add(jcheckboxCreateStp);

        jcheckboxGrantAccessOnStp.setSelected(true);
        jcheckboxGrantAccessOnStp.setMnemonic(mnStpPrivilege);
        checkpanel.add(jcheckboxGrantAccessOnStp);
      }


      /*
       * Add the schema priv iff schema
       */
      if ( mainDialog.obj instanceof Schema) {
        // The schema privilege box has no listeners; isOK counts it as a reason to proceed, but
        // the comment check in actionPerformed does not.
        jcheckboxGrantAccessOnSchema.setSelected(true);
        jcheckboxGrantAccessOnSchema.setMnemonic(mnSchemaPrivilege);
        checkpanel.add(jcheckboxGrantAccessOnSchema);
      }

      // Outside the table-level group the comment box is always added, so even an object type
      // matched by no branch above shows one option.
      jcheckboxCreateCommentOn.setSelected(true);
      jcheckboxCreateCommentOn.setMnemonic(mnComment);
      checkpanel.add(jcheckboxCreateCommentOn);

    }

    // Caption on top and grid in the centre, with a 5-pixel gap between them and a 5/10-pixel
    // empty border around both.
    JPanel overallPanel = new JPanel();
    overallPanel.setLayout(new BorderLayout(0, 5));
    overallPanel.setBorder(new EmptyBorder(5, 10, 5, 10));
    overallPanel.add(labelpanel, "North");
    overallPanel.add(checkpanel, "Center");

    CMDef.pinBorderPaneNW(this, overallPanel);

  }

  /**
   * Sets item focus
   */

  protected void setInitialFocus() {

    // Focuses the first box the constructor added for the object type; a Schema falls into the Udt
    // case because its grid starts with the Udt box, and any other type gets no focus request.
    if ( mainDialog.obj instanceof Database ) {
      jcheckboxCreateDatabase.requestFocus();
    } else if ( mainDialog.obj instanceof Tablespace ) {
      jcheckboxCreateTablespace.requestFocus();
    } else if ( mainDialog.obj instanceof Table ) {
      jcheckboxCreateTable.requestFocus();
    } else if ( mainDialog.obj instanceof Schema ||
                mainDialog.obj instanceof Udt ) {

      jcheckboxCreateUdt.requestFocus();

    } else if ( mainDialog.obj instanceof Udf ) {

      jcheckboxCreateUdf.requestFocus();

    } else if ( mainDialog.obj instanceof ProcedureV6 ) {

      jcheckboxCreateStp.requestFocus();

    }

  }

  /**
   * Returns false only when no create box and not the schema privilege box is selected; the
   * remaining privilege boxes, label and comment don't count, so a Udt with only the comment box
   * left ticked gives false.
   */
  protected boolean isOK() {

    if ( !jcheckboxCreateDatabase.isSelected() &&
         !jcheckboxCreateTablespace.isSelected() &&
         !jcheckboxCreateTable.isSelected() &&
         !jcheckboxCreateView.isSelected() &&
         !jcheckboxCreateIndex.isSelected() &&
         !jcheckboxForeignKey.isSelected() &&
         !jcheckboxCreateSynonym.isSelected() &&
         !jcheckboxCreateAlias.isSelected() &&
         !jcheckboxCreateUdt.isSelected() &&
         !jcheckboxCreateUdf.isSelected() &&
         !jcheckboxCreateStp.isSelected() &&
         !jcheckboxGrantAccessOnSchema.isSelected() &&
         !jcheckboxCreateTrigger.isSelected() ) {

      return false;

    } else {

      return true;

    }

  }

  /**
   * Only boxes that were given this panel as ActionListener reach here, so the label, comment and
   * privilege boxes never trigger it.
   */
  public void actionPerformed(ActionEvent e) {

    Object source;

    source = e.getSource();

    // Each create box enables its privilege box only while selected; the privilege box keeps its
    // own selected state, which getValues then ignores through its create-box check.
    if ( source==jcheckboxCreateDatabase ) {

      jcheckboxGrantAccessOnDatabase.setEnabled(jcheckboxCreateDatabase.isSelected());

    } else if ( source==jcheckboxCreateTablespace ) {

      jcheckboxGrantAccessOnTablespace.setEnabled(jcheckboxCreateTablespace.isSelected());

    } else if ( source==jcheckboxCreateTable ) {

      jcheckboxGrantAccessOnTable.setEnabled(jcheckboxCreateTable.isSelected());

    } else if ( source==jcheckboxCreateView ) {

      jcheckboxGrantAccessOnView.setEnabled(jcheckboxCreateView.isSelected());

    } else if ( source==jcheckboxCreateUdt ) {

      jcheckboxGrantAccessOnUdt.setEnabled(jcheckboxCreateUdt.isSelected());

    } else if ( source==jcheckboxCreateUdf ) {

      jcheckboxGrantAccessOnUdf.setEnabled(jcheckboxCreateUdf.isSelected());

    } else if ( source==jcheckboxCreateStp ) {

      jcheckboxGrantAccessOnStp.setEnabled(jcheckboxCreateStp.isSelected());

    }

    // Label on is only available while a table, view or alias is created
    if ( ( source==jcheckboxCreateTable ||
           source==jcheckboxCreateView ||
           source==jcheckboxCreateAlias )) {

      // Label enablement is recomputed from all three boxes, so clearing the table box keeps label
      // enabled while view or alias stays selected.
      if ( jcheckboxCreateTable.isSelected() ||
           jcheckboxCreateView.isSelected() ||
           jcheckboxCreateAlias.isSelected() ) {

        jcheckboxLabelOn.setEnabled(true);

      } else {

        jcheckboxLabelOn.setEnabled(false);

      }

    }

    // Runs for every action event: the comment box stays enabled while any create box is selected;
    // the foreign key and schema privilege boxes are left out of this test, unlike in isOK, so for
    // a Udf clearing its create box disables comment.
    if ( !jcheckboxCreateDatabase.isSelected() &&
         !jcheckboxCreateTablespace.isSelected() &&
         !jcheckboxCreateTable.isSelected() &&
         !jcheckboxCreateView.isSelected() &&
         !jcheckboxCreateIndex.isSelected() &&
         !jcheckboxCreateSynonym.isSelected() &&
         !jcheckboxCreateAlias.isSelected() &&
         !jcheckboxCreateTrigger.isSelected() &&
         !jcheckboxCreateUdf.isSelected() &&
         !jcheckboxCreateUdt.isSelected() &&
         !jcheckboxCreateStp.isSelected() ) {

      jcheckboxCreateCommentOn.setEnabled(false);

    } else {

      jcheckboxCreateCommentOn.setEnabled(true);

    }

  }


  /**
   * Each gen flag is copied straight from its create box, and each paired grant flag only while
   * that create box is selected, else false; so database create off with its privilege still
   * ticked gives setgendb(false) and setgrantdb(false).
   */
  public void getValues( ADB2REOptions theWorkParams ) {


    theWorkParams.setgendb( jcheckboxCreateDatabase
                                  .isSelected());

    if ( jcheckboxCreateDatabase.isSelected() ) {

      theWorkParams.setgrantdb(jcheckboxGrantAccessOnDatabase
                                  .isSelected());

    } else {

      theWorkParams.setgrantdb(false);

    }

    theWorkParams.setgents( jcheckboxCreateTablespace
                                  .isSelected());

    if ( jcheckboxCreateTablespace.isSelected() ) {

      theWorkParams.setgrantts(jcheckboxGrantAccessOnTablespace
                                  .isSelected());

    } else {

      theWorkParams.setgrantts(false);

    }

    theWorkParams.setgentable( jcheckboxCreateTable
                                  .isSelected());

    if ( jcheckboxCreateTable.isSelected() ) {

      theWorkParams.setgranttab(jcheckboxGrantAccessOnTable
                                  .isSelected());

    } else {

      theWorkParams.setgranttab(false);

    }

    theWorkParams.setgenview( jcheckboxCreateView.isSelected());

    if ( jcheckboxCreateView.isSelected() ) {

      theWorkParams.setgrantvw(jcheckboxGrantAccessOnView
                                  .isSelected());

    } else {

      theWorkParams.setgrantvw(false);

    }

    // These flags have no gating: index, foreign key, synonym, alias, label, trigger and comment
    // are copied from isSelected even when the box is disabled, and boxes never shown write false.
    theWorkParams.setgenindex(jcheckboxCreateIndex.isSelected());
    theWorkParams.setgenrels( jcheckboxForeignKey .isSelected());
    theWorkParams.setgensyn(  jcheckboxCreateSynonym.isSelected());
    theWorkParams.setgenalias(jcheckboxCreateAlias .isSelected());
    theWorkParams.setgenlabel(jcheckboxLabelOn .isSelected());
    theWorkParams.setgentrig( jcheckboxCreateTrigger.isSelected());
    theWorkParams.setgencomm( jcheckboxCreateCommentOn.isSelected());

    // The schema privilege flag is not tied to any create box, unlike the other grant flags.
    theWorkParams.setgrantsch(jcheckboxGrantAccessOnSchema
                                .isSelected());
    //
    //  UDT Options
    //
    theWorkParams.setgenudt(  jcheckboxCreateUdt.isSelected());

    // Object-level pairs follow the same rule as the database ones above: a grant flag can be true
    // only together with its gen flag.
    if ( jcheckboxCreateUdt.isSelected() ) {

      theWorkParams.setgrantudt(jcheckboxGrantAccessOnUdt
                                  .isSelected());

    } else {

      theWorkParams.setgrantudt(false);

    }

    //
    //  UDF Options
    //

    theWorkParams.setgenudf(  jcheckboxCreateUdf.isSelected());

    if ( jcheckboxCreateUdf.isSelected() ) {

      theWorkParams.setgrantudf(jcheckboxGrantAccessOnUdf
                                  .isSelected());

    } else {

      theWorkParams.setgrantudf(false);

    }

    //
    //  STP Options
    //
    theWorkParams.setgenstp(  jcheckboxCreateStp.isSelected());

    if ( jcheckboxCreateStp.isSelected() ) {

      theWorkParams.setgrantstp(jcheckboxGrantAccessOnStp
                                  .isSelected());

    } else {

      theWorkParams.setgrantstp(false);

    }

  }

}

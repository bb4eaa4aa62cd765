/*
 * A modal two-tab dialog that gathers what to publish to a catalog and then runs the publication.
 * The first tab lets the user move subject, source, target and star-schema objects into a
 * right-hand tree, and the second collects the catalog name, user id, password and options. Both
 * pages' listeners recompute the OK button, which is enabled only when each page's enableOK
 * agrees. OK writes the chosen names to an input file, then a PublishThread runs an external
 * program with positional arguments. On exit value 0 it makes sure two business views exist,
 * refreshes their parameters and creates and promotes steps for new views, after which
 * PublishResultSeralizer shows the feedback file.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.SloshBucketItemsPanel;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.CMDef;
import common.CommandThreadListener;
import common.CommonTabbedPane;
import common.DefaultCTListener;
import common.ErrorHandler;
import common.SloshBucketObject;
import common.SpinButton;

import elmeria.VWRC;

import eltevo.DDDAgentSite;
import eltevo.DDDAggreFunc;
import eltevo.DDDApp;
import eltevo.DDDBusinessView;
import eltevo.DDDCommandThread;
import eltevo.DDDProcess;
import eltevo.DDDProgFunc;
import eltevo.DDDProgParm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.swing.ButtonGroup;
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
import javax.swing.event.DocumentListener;

import navigator.NavTrace;
import navigator.NavigatorTreeModel;
import navigator.ObjectTreeNode;

/**
  The PublishVWDialog class presents the options to the user necessary to
  set before executing the publication to the catalog stored in the Datawarehouse
  Center.<p>
*/
class PublishVWDialog extends CommonDialog
   implements ActionListener, DVWStringPoolValues
{
   private final static String copyright_notice = "Licensed Materials - Property of Example Corp " +
      "(c) Copyright Example Corp. 1999.  All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication, or " +
      " discolsure restricted by GSA ADP Schedule Contract with Example Corp.";

   /**
    * Section markers written to the input file, each on its own line, before the names of its
    * group; the groups are always written in this order: processes, then sources and targets, then
    * star schemas.
    */
   private final static String process_separator = "<PROC>";
   private final static String source_target_separator = "<IR>";
   private final static String schema_separator = "<SCHEMA>";

   /**
    * Action commands given to the delete and limit check boxes so SynchPage.actionPerformed can
    * tell which box fired.
    */
   final static String deleteCommand = "delete";
   final static String limitCommand = "limit";

   private VWRC messageRC;

   /**
    * The notebook holds pane1 (objects) and pane2 (options); each page reads the other through its
    * owner to decide whether OK is enabled.
    */
   private CommonTabbedPane notebook;
   private ObjectsPage pane1;
   private SynchPage pane2;

   /**
    * Built by ObjectsPage as a SloshBucketVWTree and cast back to that type by DDDLoadSerializer,
    * so it must stay that type.
    */
   private SloshBucketItemsPanel lPanel;
   /**
    * Always an array of one element, rSloshBucketTree, because SloshBucketPanel takes an array of
    * right panels.
    */
   private SloshBucketItemsPanel[] rPanels;
   private SloshBucketVWTree rSloshBucketTree;

   private ObjectTree lTree;
   private ObjectTree rTree;

   private ObjectTreeNode lRoot;
   private ObjectTreeNode rRoot;

   private NavigatorTreeModel lTreeModel;

   /**
    * Supplies the warehouse for the Process and Step objects created after a publication, observes
    * new steps, receives their rows through addPubRow and owns the feedback dialog.
    */
   private PublishDialog parentDialog;
   /**
    * Always the same object as this; it is assigned in the constructor before the pages are built,
    * because ObjectsPage and the inner serializers use it as the owner of tree nodes and message
    * boxes.
    */
   private CommonDialog thisDialog;
   /**
    * Both paths are set by the OK handler before PublishThread starts; the thread passes them to
    * the external program and PublishResultSeralizer reads feedbackFile afterwards.
    */
   private String inpFile;
   private String feedbackFile;

   /**
     The ObjectsPage panel is the first page in the notebook. It
     lets the user select the objects to be published
   */
   static class ObjectsPage extends JPanel
      implements SloshBucketPanelListener, DVWStringPoolValues
   {
      private PublishVWDialog owner;
      private SloshBucketPanel sb;
      private Vector typeNodes;
      private ObjectTreeNode subjectNode;
      private ObjectTreeNode sourceNode;
      private ObjectTreeNode targetNode;
      private ObjectTreeNode schemaNode;
      private ObjectTreeNode programNode;

      private Subject subjectRoot;
      private Source sourceRoot;
      private Target targetRoot;

      /**
       * Builds two trees, each with its own root and NavigatorTreeModel, wired to a
       * SloshBucketVWTree, and places them in one SloshBucketPanel under an instruction label.
       */
      public ObjectsPage( PublishVWDialog parent )
      {
         owner = parent;

         typeNodes = new Vector();

         JComponent instrPane = CMDef.addBorderPanes
            ( null, new JLabel( DVWStringPool.get( 1602 ) ), null, null, null );

         instrPane.setBorder( new EmptyBorder( 5, 5, 10, 0 ) );

         // The left panel is created here rather than in the dialog, so lPanel, lRoot, lTreeModel
         // and lTree are all null until this constructor has run.
         parent.lPanel = new SloshBucketVWTree
            ( DVWStringPool.get( 1566 ) );

         ( (SloshBucketVWTree) parent.lPanel ).setSloshLeafs( false );

         // Create the root node of the left tree

         parent.lRoot = new ObjectTreeNode
            ( null, new DummyVWObject( "" ), null, parent.thisDialog );

         // Create a tree model for this JTree. Set the slosh bucket tree from
         // which certain events will be fed

         parent.lTreeModel = new NavigatorTreeModel
            ( parent.lRoot, (SloshBucketVWTree) parent.lPanel );

         // Set the tree modifier used for the selection tree

         parent.lTreeModel.setTreeModifier( new ExportSelectionTreeModifier() );

         // Create a DDD tree with the specified root node and model

         parent.lTree = new ObjectTree( parent.lTreeModel );

         // Associate the new object tree with the slosh bucket tree

         ((SloshBucketVWTree)parent.lPanel).setTree( parent.lTree );

         // Now the right slosh bucket tree

         parent.rSloshBucketTree = new SloshBucketVWTree
            ( DVWStringPool.get( 1567 ) );

         // This time, the order in which the items are dragged <MUST> be
         // reflected in the order in which the items remain in the right slosh
         // bucket tree

         parent.rSloshBucketTree.setRememberOrder( true );

         // Listen to item change events to enable or disable the OK button

         parent.rSloshBucketTree.addPanelListener( this );

         // Same thing as above...create a new root for the right tree

         parent.rRoot = new ObjectTreeNode
            ( null, new DummyVWObject( "" ), null, parent.thisDialog );

         // Create another tree model...

         NavigatorTreeModel treeModel2 = new NavigatorTreeModel
            ( parent.rRoot, parent.rSloshBucketTree );

         // Set the tree modifier...

         treeModel2.setTreeModifier( new ExportSelectionTreeModifier() );

         // The right tree gets its own model built on rRoot, so moves between the buckets change
         // two separate models.
         parent.rTree = new ObjectTree( treeModel2 );

         // Set the slosh bucket tree to match the right tree just created here

         parent.rSloshBucketTree.setTree( parent.rTree );

         // Matches the left tree's setting, applied after setTree as on the left.
         parent.rSloshBucketTree.setSloshLeafs( false );

         // One right bucket only; SloshBucketPanel pairs each right panel with the layout flag at
         // the same index of XMLObj.
         parent.rPanels = new SloshBucketItemsPanel[ 1 ];
         parent.rPanels[ 0 ] = parent.rSloshBucketTree;

         int[] XMLObj = new int[ 1 ];

         // Layout flag for rPanels[0], the only right panel.
         XMLObj[ 0 ] = SloshBucketPanel.PANEL_4BUTTONS;

         sb = new SloshBucketPanel(parent.lPanel, parent.rPanels, XMLObj);

         setLayout( new BorderLayout() );
         add( instrPane, BorderLayout.NORTH );
         add( sb, BorderLayout.CENTER );
         setBorder( new EmptyBorder( 10, 5, 10, 5 ) );
      }

      /**
         Provide access to the field that should initially receive the focus
       */
      public ObjectTree getFocusField()
      {
         // The constructor asks pane2 for focus first and pane1 last, so this left tree ends up
         // with the focus.
         return owner.lTree;
      }

      /**
        This method is invoked from the parent to determine whether the OK button
        is to be enabled. The dialog is consider successful when the user has
        added objects to the slosh bucket
      */
      public boolean enableOK()
      {
         // The objects page counts as complete as soon as the right tree holds at least one item,
         // whatever its type.
         if ( owner.rSloshBucketTree.hasItems() == false)
         {
            return false;
         }
         return true;
      }

      /**
        SloshBucketPanelListener interface implementation. This method is fired
        everytime an object is removed from or added to the right slosh bucket
        tree

        The dialog is considered successful when the user has added objects to
        the slosh buckets
      */
      public void sloshBucketItemStateChanged()
      {
         // OK needs both pages complete; SynchPage's insertUpdate and removeUpdate make the same
         // check, so a change on either page can turn OK on or off.
         if ( enableOK() == true && owner.pane2.enableOK() == true )
         {
            owner.getButton( "OK" ).setEnabled( true );
         }
         else
         {
            owner.getButton( "OK" ).setEnabled( false );
         }
      }
   }

   // SynchPage
   /**
      The SynchPage class lets the user specify the options for the publication.<p>
      Input: none<p>
   */
   static class SynchPage extends JPanel
      implements ActionListener, DocumentListener, DVWStringPoolValues
   {
      // reference to the parent
      private PublishVWDialog owner;    // reference to the parent

      // catalog connection fields
      private JTextField catalogNameTF, catalogUseridTF;

      private JPasswordField catalogPasswordTF, catalogVerifyTF;

      private JCheckBox generateCB;
      private JCheckBox deleteCB;
      private JCheckBox limitCB;

      private SpinButton limitSB;

      private JRadioButton tableLevelRB;
      private JRadioButton columnLevelRB;

      private JPanel catalogPane;
      private JPanel mapSourcePane;

      private Vector listeners;

      public SynchPage( PublishVWDialog parent )
      {
         owner = parent;

         listeners = new Vector();

         // Catalog group box
         //==================
         JPanel grid = new JPanel();
         JPanel mapsource = new JPanel();
         JPanel limitPanel = new JPanel();

         ButtonGroup bg = new ButtonGroup();

         // Four rows of label and field pairs (name, user id, password, verify); column 1 is made
         // expandable so the fields take the extra width.
         VariableGridLayout vgrid = new VariableGridLayout(4, 2, 20, 10);
         grid.setLayout( vgrid );
         vgrid.setColumnExpandable( 1 );

         grid.add( new JLabel( DVWStringPool.get( 1604 ) ) );

         catalogNameTF = new JTextField( 20 );

         grid.add( catalogNameTF );

         grid.add( new JLabel( DVWStringPool.get( 1605 ) ) );

         catalogUseridTF = new JTextField( 20 );

         grid.add( catalogUseridTF );

         grid.add( new JLabel( DVWStringPool.get( 1606 ) ) );

         catalogPasswordTF = new JPasswordField( 20 );

         grid.add( catalogPasswordTF );

         grid.add( new JLabel( DVWStringPool.get( 1607 ) ) );

         catalogVerifyTF = new JPasswordField( 20 );

         grid.add( catalogVerifyTF );

         // register document listeners
         // ===========================
         catalogNameTF.getDocument().addDocumentListener( this );
         // Every insert or removal in any of the four fields reruns the OK check through
         // insertUpdate or removeUpdate.
         catalogUseridTF.getDocument().addDocumentListener( this );
         catalogPasswordTF.getDocument().addDocumentListener( this );
         catalogVerifyTF.getDocument().addDocumentListener( this );

         grid.setBorder( new EmptyBorder( 0, 5, 5, 20 ) );

         JComponent gridPane = CMDef.addBorderPanes( null, null, grid, null, null );
         gridPane.setBorder( new TitledBorder( DVWStringPool.get( 1603 ) ) );

         JComponent ppane = CMDef.addBorderPanes( null, null, gridPane, null, null );
         // Wide right inset so the catalog box doesn't span the whole page.
         ppane.setBorder( new EmptyBorder( 0, 0, 10, 150 ) );

         tableLevelRB = new JRadioButton( DVWStringPool.get( 1609 ) );
         tableLevelRB.setMnemonic( DVWStringPool.getMnemonic( 1609 ) );
         // Table level is the default, so getColumnLevel returns 0 unless the user picks column
         // level.
         tableLevelRB.setSelected( true );

         columnLevelRB = new JRadioButton( DVWStringPool.get( 1610 ) );
         columnLevelRB.setMnemonic( DVWStringPool.getMnemonic( 1610 ) );

         bg.add( tableLevelRB );
         bg.add( columnLevelRB );

         JComponent isoPane = CMDef.addBorderPanes
            ( null, null, tableLevelRB, null, columnLevelRB );

         isoPane.setBorder( new EmptyBorder( 0, 5, 0, 0 ) );

         JComponent isoGridPane = CMDef.addBorderPanes( null, null, isoPane, null, null );
         isoGridPane.setBorder( new TitledBorder( DVWStringPool.get( 1608 ) ) );
         JComponent isoPpane = CMDef.addBorderPanes( null, null, isoGridPane, null, null );

         isoPpane.setBorder( new EmptyBorder( 0, 0, 0, 200 ) );

         // Built checked and then cleared on the next line, so the box starts unchecked; the
         // delete and limit boxes follow the same pattern.
         generateCB = new JCheckBox( DVWStringPool.get( 1611 ), true );
         generateCB.setMnemonic( DVWStringPool.getMnemonic( 1611 ) );
         generateCB.setSelected( false );

         deleteCB = new JCheckBox( DVWStringPool.get( 1612 ), true );
         deleteCB.setMnemonic( DVWStringPool.getMnemonic( 1612 ) );
         deleteCB.setSelected( false );
         // Only delete and limit get listeners; generate is changed only through the delete rule
         // in actionPerformed.
         deleteCB.setActionCommand( PublishVWDialog.deleteCommand );
         deleteCB.addActionListener( this );

         limitCB = new JCheckBox( DVWStringPool.get( 1626 ), true );
         limitCB.setMnemonic( DVWStringPool.getMnemonic( 1626 ) );
         limitCB.setSelected( false );
         limitCB.setActionCommand( PublishVWDialog.limitCommand );
         limitCB.addActionListener( this );

         VariableGridLayout vg1 = new VariableGridLayout( 1, 2, 15, 10 );
         limitPanel.setLayout( vg1 );
         vg1.setColumnExpandable( 1 );

         limitPanel.add( limitCB );

         // Starts at 1 within 1 to 9999 and disabled; checking the limit box enables it and widens
         // the upper bound to Integer.MAX_VALUE.
         limitSB = new SpinButton( 1 );
         limitSB.setColumns( 2 );
         limitSB.setRange( 1, 9999 );
         limitSB.setEnabled( false );
         limitPanel.add( limitSB );
         limitPanel.setBorder( new EmptyBorder( 5, 0, 0, 265 ) );

         mapsource.setBorder( new EmptyBorder( 10, 5, 0, 0 ) );
         // Three rows: generate, delete, and the limit row holding the check box and spin button.
         mapsource.setLayout( new GridLayout( 3, 1 ) );
         mapsource.add( generateCB );
         mapsource.add( deleteCB );
         mapsource.add( limitPanel );

         setLayout( new BorderLayout() );
         add( ppane, BorderLayout.NORTH );
         add( isoPpane, BorderLayout.CENTER );
         add( mapsource, BorderLayout.SOUTH );
         setBorder( new EmptyBorder( 10, 5, 10, 0 ) );
      }

      /**
         Provide access to the field that should initially receive the focus
       */
      public JTextField getFocusField()
      {
         // Asked for focus in the dialog constructor before the left tree, so it does not keep the
         // focus.
         return catalogNameTF;
      }

      public String getCatalogName()
      {
         return catalogNameTF.getText();
      }

      public String getCatalogUserid()
      {
         return catalogUseridTF.getText();
      }

      /**
       * Plain String used both as a command argument and as parameter data in PublishThread.
       */
      public String getCatalogPassword()
      {
         return catalogPasswordTF.getText();
      }

      public String getCatalogVerify()
      {
         return catalogVerifyTF.getText();
      }

      /**
       * The option getters return 1 or 0; PublishThread passes them as "1" or "0", and for the
       * generate and delete parameters turns 1 into "Y" and 0 into "N".
       */
      public int getColumnLevel()
      {
         if(columnLevelRB.isSelected()==true)
         {
           return 1;
         }
         return 0;
      }

      public int getGenerateNames()
      {
         if(generateCB.isSelected() == true)
         {
            return 1;
         }
         return 0;
      }

      public int getDeleteObjects()
      {
         if(deleteCB.isSelected() == true)
         {
            return 1;
         }
         return 0;
      }

      /**
       * 0 when the limit box is unchecked, otherwise the spin value; for example 25 is returned
       * only when the box is checked and the spinner shows 25.
       */
      public int getLimit()
      {
         if(limitCB.isSelected() == true)
         {
             return limitSB.getValue();
         }
         return 0;
      }

      /**
        This method is invoked from the parent to determine whether the OK button
        is to be enabled. This page is complete when the catalog name, user id,
        password and password verification have all been entered
      */

      public boolean enableOK()
      {
         // Requires all four fields to be non-empty but doesn't compare the passwords; that check
         // happens only when OK is pressed, in verifyPasswords.
         if ( catalogNameTF.getText() != null &&
              catalogNameTF.getText().equals( "" ) == false &&
              catalogUseridTF.getText() != null &&
              catalogUseridTF.getText().equals( "" ) == false &&
              catalogPasswordTF.getText() != null &&
              catalogPasswordTF.getText().equals( "" ) == false &&
              catalogVerifyTF.getText() != null &&
              catalogVerifyTF.getText().equals( "" ) == false )
         {
            return true;
         }
         return false;
      }

      public boolean verifyPasswords()
      {
         // Exact, case-sensitive comparison; on a mismatch it shows a message and returns false,
         // and the OK handler then returns before writing any file or starting the thread.
         if ( catalogPasswordTF.getText().equals( catalogVerifyTF.getText() ) == false )
         {
            ErrorHandler.handleMsgs( this, DVWStringPool.get( 1623 ) );
            return false;
         }
         return true;
      }

      public void actionPerformed( ActionEvent ev )
      {
         NavTrace trace = new NavTrace( this, "actionPerformed" );

         // Checking delete forces generate on and locks it; unchecking delete only unlocks
         // generate and leaves it checked.
         if ( ev.getActionCommand().equals( PublishVWDialog.deleteCommand ) )
         {
            if ( deleteCB.isSelected() == true )
            {
               generateCB.setSelected( true );
               generateCB.setEnabled( false );
            }
            else
            {
               generateCB.setEnabled( true );
            }
         }
         else if ( ev.getActionCommand().equals( PublishVWDialog.limitCommand ) )
         {
            // The spinner is usable only while the box is checked; unchecking disables it, and
            // getLimit then returns 0 whatever value it still shows.
            if ( limitCB.isSelected() == true )
            {
               limitSB.setEnabled( true );
               limitSB.setRange( 1, Integer.MAX_VALUE );
            }
            else
            {
               limitSB.setEnabled( false );
            }
         }
      }

      /**
        DocumentListener implementation. The OK button is enabled only when
        both this page and the objects page are complete
      */
      public void changedUpdate( DocumentEvent e )
      {
         // Attribute changes don't alter the text, so there is nothing to recheck.
         return;
      }

      public void insertUpdate( DocumentEvent e )
      {
      // Same rule as ObjectsPage.sloshBucketItemStateChanged, run after each insertion into any
      // catalog field.
      if ( enableOK() && owner.pane1.enableOK() )
         {
            owner.getButton( "OK" ).setEnabled( true );
         }
         else
         {
            owner.getButton( "OK" ).setEnabled( false );
         }

         return;
      }

      public void removeUpdate( DocumentEvent e )
      {
         // Deleting text can empty a field, which turns OK off again.
         if ( enableOK() && owner.pane1.enableOK() )
         {
            owner.getButton( "OK" ).setEnabled( true );
         }
         else
         {
            owner.getButton( "OK" ).setEnabled( false );
         }

         return;
      }
   }

   /**
    * Runs the publication away from the event thread; command() reads pane2, inpFile and
    * feedbackFile from the owner, so the OK handler must set them before start().
    */
   static class PublishThread extends DDDCommandThread
   {
      private PublishVWDialog owner;

      public PublishThread( PublishVWDialog own, CommandThreadListener listener,
                            Component parent )
      {
         super( listener, parent );
         owner = own;
      }

      protected void command()
      {
         // The application object supplies the warehouse user, password, database name and schema,
         // which are sent along with the catalog values.
         DDDApp app = DDDApp.getApp();

         // The external program reads its arguments by position: program, warehouse user, password
         // and database, catalog user, password and name, input file, feedback file, generate,
         // delete, column level, schema, limit. String.valueOf turns a null value into the text
         // "null".
         String[] cmd_args = new String[] {
                          "flgnmvw0",
                          String.valueOf( app.getUserID() ),
                          String.valueOf( app.getPassword() ),
                          String.valueOf( app.getDatabaseName() ),
                          String.valueOf( owner.pane2.getCatalogUserid() ),
                          String.valueOf( owner.pane2.getCatalogPassword() ),
                          String.valueOf( owner.pane2.getCatalogName() ),
                          String.valueOf( owner.inpFile ),
                          String.valueOf( owner.feedbackFile ),
                          String.valueOf( owner.pane2.getGenerateNames() ),
                          String.valueOf( owner.pane2.getDeleteObjects() ),
                          String.valueOf( owner.pane2.getColumnLevel() ),
                          String.valueOf( app.getSchema() ),
                          String.valueOf( owner.pane2.getLimit() ) };

        try
         {
            // The array form of exec passes each element as one argument, so values containing
            // spaces stay whole.
            java.lang.Process proc = Runtime.getRuntime().exec( cmd_args );

            // Blocks this command thread, not the dialog, until the program ends; only then is its
            // exit value read.
            proc.waitFor();   // wait for command completion

            // The only place exitVal is set; if exec or waitFor throws, exitVal keeps its earlier
            // value (-1 on the first run) and the run is treated as failed.
            owner.exitVal = proc.exitValue();

         }
         catch( Exception ex )
         {
            ex.printStackTrace();
         }

        // Registration of the two business views and steps happens only after a run that exited
        // with 0.
        if (owner.exitVal == 0) // if the exit value of the previous program is successful
          {
          //first register the FLGNXVWU process
          DDDProgFunc pfcDef = new DDDProgFunc();
	        // A process of type 2 is retrieved below and becomes the parent of both business views
	        // and their steps.
	        DDDProcess py = new DDDProcess();
          DDDAgentSite agentDef = new DDDAgentSite();
	      	DDDBusinessView businessViewDef = new DDDBusinessView();
          DDDAggreFunc aggreFuncDef = new DDDAggreFunc();
          DDDProgParm pfcParmDef = new DDDProgParm();
          VWRC rc = new VWRC();
          // Replaced at the wrapping step below; the first value is never used.
          Process flgnxvwuProcess = new Process();
          boolean newBv = false;
          // The first business view is named after the catalog, e.g. catalog SALES gives
          // "SALES.DWC.def".
          String bvName = owner.pane2.getCatalogName() + ".DWC.def";
          // A nonzero code shows a message and returns; this and every later early return leave
          // command() before the commandSuccessful or commandFailed call at the end.
          rc = py.retrieveByProcessType(2);
          if(rc.getCode() != 0)
              {
                ErrorHandler.handleMsgs( owner.thisDialog, "Could not retrieve publication process. Internal error. Please contact Example Corp service." );
                return;
              }
          // Wraps the retrieved process with the parent dialog's warehouse; new steps below are
          // given this object as their parent.
          flgnxvwuProcess = new Process(owner.parentDialog.getWarehouse(), py);
          // Code 0 reuses the existing view and its aggregation function, 3142 leads to creating
          // the view, and any other code is shown as an error.
          rc = businessViewDef.retrieve( bvName );
          if ( rc.getCode() == 0 )
            {
              // getAggreFunc reports failure through the rc it is given, so rc is checked right
              // after the call.
              aggreFuncDef = businessViewDef.getAggreFunc(rc);
              if( rc.hasError() )
                  {
                    ErrorHandler.handleError( owner.thisDialog, rc );
                    return;
                  }
            }
             else if ( rc.getCode() == 3142 )
               {
	        // Remembered so that a step is created later only for a view made during this run.
	        newBv = true;
                // The agent site is looked up only if the program definition was found; a failure
                // of either is shown and ends the command.
                rc = pfcDef.retrieveByProgramName("FLGNXVWU");
		if(rc.hasError() == false)
                           rc = agentDef.retrieveDefault();
		if(rc.hasError()==true)
                            {
                            ErrorHandler.handleError( owner.thisDialog, rc );
		            return;
			}
                businessViewDef.setName( bvName );
                businessViewDef.setShortDescription( pfcDef.getShortDescription() );
                // The view's type, atomic and persistent flags and retry settings (20 and 3) are
                // all set before create.
                businessViewDef.setBVType( 3L );
                businessViewDef.makeAtomic();
 		businessViewDef.makePersistent();
 		businessViewDef.setRetryInterval( 20 );
                businessViewDef.setRetryCount( 3 );
                // Order matters: the view must exist before its agent site is set, it is added to
                // the process, and its aggregation function is linked to the program.
                rc = businessViewDef.create(true);
                if( rc.hasError()==true)
                        {
                         ErrorHandler.handleError( owner.thisDialog, rc );
                         return;
                        }
                rc = businessViewDef.setAgentSite(agentDef);
                if( rc.hasError()==true)
                        {
                         ErrorHandler.handleError( owner.thisDialog, rc );
                         return;
                        }
                rc = py.addBusinessView(businessViewDef);
                if( rc.hasError()==true )
                        {
                         ErrorHandler.handleError( owner.thisDialog, rc );
                         return;
                        }
                // aggreFuncDef is the object the parameter loop below lists from, for both a
                // reused and a new view.
                rc = businessViewDef.createBVAggreFunc( aggreFuncDef, pfcDef );
                if( rc.hasError() == true )
                        {
                         ErrorHandler.handleError( owner.thisDialog, rc );
                         return;
                        }
               }
          else
              {
               ErrorHandler.handleError( owner.thisDialog, rc );
               return;
              }
          //Now I update the aggregation function parameters for the BV FLGNXVWU
          rc = pfcParmDef.listFirstByRef(aggreFuncDef);
          // Walks the aggregation function's parameters and writes each by its order number;
          // listNext ends the loop with a nonzero code, and 3142 is accepted as the normal end by
          // the check after the loop.
          while( rc.getCode() == 0 )
                {
                 // Order numbers 1 to 10 are filled from the warehouse login, catalog fields and
                 // options; a parameter with any other number keeps its data but is still updated.
                 switch(pfcParmDef.getOrderNo() )
                       {
                        case 1:
                          pfcParmDef.setParmData( app.getUserID() );
                          break;
                        case 2:
                          pfcParmDef.setParmData( app.getPassword() );
                          break;
                        case 3:
                          pfcParmDef.setParmData( app.getDatabaseName() );
                          break;
                        case 4:
                          pfcParmDef.setParmData( owner.pane2.getCatalogUserid() );
                          break;
                        case 5:
                          pfcParmDef.setParmData( owner.pane2.getCatalogPassword() );
                          break;
                        case 6:
                          pfcParmDef.setParmData(owner.pane2.getCatalogName());
                          break;
                        case 7:
                          // For example, with generate checked the parameter with order number 7
                          // becomes "Y", otherwise "N".
                          if( owner.pane2.getGenerateNames() == 1)
                              {
                               pfcParmDef.setParmData(new String("Y"));
                              }
                           else
                              {
                               pfcParmDef.setParmData(new String("N"));
                              }
                 	  break;
                        case 8:
                          if( owner.pane2.getDeleteObjects() == 1)
                              {
                               pfcParmDef.setParmData(new String("Y"));
                              }
                           else
                              {
                               pfcParmDef.setParmData(new String("N"));
                              }
                          break;
                        case 9:
                          // The limit as text, e.g. "0" when the limit box is unchecked.
                          pfcParmDef.setParmData(new String(String.valueOf(owner.pane2.getLimit())));
                          break;
                        case 10:
                          pfcParmDef.setParmData(app.getSchema());
                          break;
                       }
                 // A failed update leaves its error in rc, which ends the loop and is reported by
                 // the check below.
                 rc = pfcParmDef.update();
                 if( rc.hasError() == false )
                       rc = pfcParmDef.listNext();
                }
          if( rc.getCode() != 0 && rc.getCode() != 3142 )
                 {
                  ErrorHandler.handleError( owner.thisDialog, rc );
                  return;
                 }
	   // A new view gets a step under the process, promoted first to status 2 and then to 4; a
	   // failure at either step is shown and ends the command.
	   if(newBv) //Now I have to create the step object for FLGNXVWU
		{
            	 Step flgnxvwuStep = new Step(owner.parentDialog.getWarehouse(), businessViewDef);
            	 flgnxvwuStep.setParentObject(flgnxvwuProcess);
                 flgnxvwuStep.refreshDetails();
                 VWRC updRc = flgnxvwuStep.promoteStatusTo(2);
                 if ( updRc.hasError() == true )
                {
                   ErrorHandler.handleError( owner.thisDialog, updRc );
                   return;
                 }
                 updRc = flgnxvwuStep.promoteStatusTo( 4 );
                 if ( updRc.hasError() == true )
                {
                   ErrorHandler.handleError( owner.thisDialog, updRc );
                   return;
                 }
		// The parent dialog observes the step and gets a row for it, so new steps show there.
		flgnxvwuStep.addObserver( owner.parentDialog );
                owner.parentDialog.addPubRow(flgnxvwuStep);
		}
        //now register the FLGNXVWD process
        String bvDesignerControl = owner.pane2.getCatalogName() + ".DWC.control";
        // Set only when a new view is created; otherwise it stays null and no step or row is
        // added.
        Step flgnxvwdStep = null;
	boolean newStep = false;
        // A separate view object, so that no state from the first view carries over to the second.
        DDDBusinessView businessViewDef2 = new DDDBusinessView();
        // Second view name, e.g. "SALES.DWC.control" for catalog SALES, handled with the same
        // retrieve-or-create rule as the first.
        rc = businessViewDef2.retrieve( bvDesignerControl );
        if ( rc.getCode() == 0 )
            {
              //Here the BV was already there and I retrieved correctly
              aggreFuncDef = businessViewDef2.getAggreFunc(rc);
              if( rc.hasError() )
                    {
                     ErrorHandler.handleError( owner.thisDialog, rc );
                     return;
                    }
            }
        else if ( rc.getCode() == 3142 )
             {
	      // Remembered so that a step is created only when this view is new.
	      newStep = true;
              rc = pfcDef.retrieveByProgramName("FLGNXVWD");
              if(rc.hasError() == false)
                   rc = agentDef.retrieveDefault();
              if(rc.hasError()==true)
                  {
                   ErrorHandler.handleError( owner.thisDialog, rc );
                   return;
                  }
              businessViewDef2.setName( bvDesignerControl );
              businessViewDef2.setShortDescription( pfcDef.getShortDescription() );
              businessViewDef2.setBVType( 3L );
              businessViewDef2.makeAtomic();
 	            businessViewDef2.makePersistent();
 	            businessViewDef2.setRetryInterval( 20 );
              businessViewDef2.setRetryCount( 3 );
              rc = businessViewDef2.create(true);
              if( rc.hasError()==true)
                 {
                  ErrorHandler.handleError( owner.thisDialog, rc );
                  return;
                 }
              rc = businessViewDef2.setAgentSite(agentDef);
              if( rc.hasError()==true)
                 {
                  ErrorHandler.handleError( owner.thisDialog, rc );
                  return;
                 }
              // Added to the same process as the first view.
              rc = py.addBusinessView(businessViewDef2);
              if(rc.hasError()==true)
                 {
                  ErrorHandler.handleError( owner.thisDialog, rc );
                  return;
                 }
              rc = businessViewDef2.createBVAggreFunc( aggreFuncDef, pfcDef );
              if( rc.hasError() == true )
                 {
                  ErrorHandler.handleError( owner.thisDialog, rc );
        	        return;
                 }
             }
         else
            {
             ErrorHandler.handleError( owner.thisDialog, rc );
             return;
            }
         //Now I update the aggregation function parameters for the BV FLGNXVWD
         rc = pfcParmDef.listFirstByRef(aggreFuncDef);
         // Seven parameters for this view, with order number 7 holding the schema; here the result
         // of setParmData is kept in rc, and an error from it skips both update and listNext and
         // ends the loop.
         while( rc.getCode() == 0 )
                {
                 switch(pfcParmDef.getOrderNo() )
                      {
                       case 1:{
                	       rc = pfcParmDef.setParmData( app.getUserID() );
                               break;
                              }
                       case 2:{
                	       rc = pfcParmDef.setParmData( app.getPassword() );
                               break;
                              }
                       case 3:{
                               rc = pfcParmDef.setParmData( app.getDatabaseName() );
                               break;
                              }
                       case 4:{
                               rc = pfcParmDef.setParmData( owner.pane2.getCatalogUserid() );
                               break;
                              }
                       case 5:{
                               rc = pfcParmDef.setParmData( owner.pane2.getCatalogPassword() );
                               break;
                              }
                       case 6:{
                               rc = pfcParmDef.setParmData(owner.pane2.getCatalogName());
                               break;
                              }
                       case 7:{
                               rc = pfcParmDef.setParmData(app.getSchema());
                               break;
                              }
                      }
                 if( rc.hasError() == false)
                     rc = pfcParmDef.update();
                 if( rc.hasError() == false )
                     rc = pfcParmDef.listNext();
                 }
         // As after the first loop, 3142 marks the normal end of the list and any other nonzero
         // code is shown.
         if(rc.getCode() != 0 && rc.getCode() != 3142 )
                 {
                  ErrorHandler.handleError( owner.thisDialog, rc );
                  return;
                 }
	   // Same promotion sequence, status 2 then 4, as for the first view's step.
	   if(newStep) //Now I have to create the step object for FLGNXVWD
		{
            	 flgnxvwdStep = new Step(owner.parentDialog.getWarehouse(), businessViewDef2);
            	 flgnxvwdStep.setParentObject(flgnxvwuProcess);
                 flgnxvwdStep.refreshDetails();
                 VWRC updRc = flgnxvwdStep.promoteStatusTo(2);
                 if ( updRc.hasError() == true )
                 {
                   ErrorHandler.handleError( owner.thisDialog, updRc );
                   return;
                 }
                 updRc = flgnxvwdStep.promoteStatusTo( 4 );
                 if ( updRc.hasError() == true )
                 {
                   ErrorHandler.handleError( owner.thisDialog, updRc );
                   return;
                 }
		flgnxvwdStep.addObserver( owner.parentDialog );
                owner.parentDialog.addPubRow(flgnxvwdStep);
		}
	 }// end of if(exit_value==0)

         // The final outcome rests only on the program's exit value, not on the registration steps
         // above, unless one of them returned early.
         if ( owner.exitVal == 0 )
         {
            commandSuccessful( this );
         }
         else
         {
            commandFailed( this );
         }
      }
   }

   /**
    * Non-static so it can read feedbackFile, thisDialog and parentDialog of the enclosing dialog;
    * it is handed to the listener that the OK handler builds for the publication thread.
    */
   class PublishResultSeralizer implements Runnable
   {
      public void run()
      {
         // Show the feedback file contents if the publication produced any

         java.io.File feedbackIOFile = new java.io.File( feedbackFile );

         // The feedback is shown only when the exit value is not 128 and the file exists and is
         // non-empty; otherwise a message is shown. For example, exit 0 with a three-line file
         // gives a dialog with three lines.
         if ( ( ( PublishVWDialog )thisDialog ).getExitValue() != 128 &&
            feedbackIOFile.exists() == true && feedbackIOFile.length() != 0 )
         {
            ExportInfoDialog eid =
               new ExportInfoDialog( parentDialog, 4 );

            try
            {
               // open up the stream containing the feedback of the publication

               FileInputStream infFIS = new FileInputStream( feedbackFile );

               if ( infFIS != null )
               {
                  // Prepare to read from the specified file

                  InputStreamReader inISR = new InputStreamReader ( infFIS );
                  BufferedReader inBR = new BufferedReader ( inISR );
                  // readLine strips line ends, so each line gets "\n" added back before it goes
                  // into the dialog.
                  String bufLine = inBR.readLine ();

                  while ( bufLine != null )
                  {
                     // Add the line to the information dialog

                     eid.addLine( new StringBuffer ( bufLine ).append( "\n" ).toString() );

                     // repeat loop with next bufLine value

                     bufLine = inBR.readLine ();

                  }

                  // Close the input stream and the buffer
                  inBR.close();

                  infFIS.close();

               }
            }
            catch ( Exception exc )
            {
               // On a read failure the dialog is still shown with whatever lines were read before
               // it.
               exc.printStackTrace();
            }

            eid.pack();
            eid.setFocus();
            eid.setVisible( true );
         }
         else
         {
            ErrorHandler.handleMsgs( thisDialog,
               DVWStringPool.get( 1629 ) );
         }
      }
   }

   /**
    * Run through the DDDCommandThread started in the constructor; it fills the left tree with four
    * top-level container nodes: subjects, sources, targets and star schemas.
    */
   class DDDLoadSerializer implements Runnable
   {
      public void run()
      {
         Vector l_vo = new Vector();
         Vector r_vo = new Vector();

         ObjectTreeNode node;

         VWObject object = new Subject( null, DVWStringPool.get( 52 ) );
         object.setContainer( true );
         // Left nodes are containers tied to lRoot and lTreeModel, so they can be expanded to show
         // their children.
         node = new ObjectTreeNode( lRoot, object, lTreeModel, thisDialog );
         l_vo.addElement( new SloshBucketObject( node ) );

         object = new Source( null, DVWStringPool.get( 54 ) );
         object.setContainer( true );
         node = new ObjectTreeNode( lRoot, object, lTreeModel, thisDialog );
         l_vo.addElement( new SloshBucketObject(  node ) );

         object = new Target( null, DVWStringPool.get( 55 ) );
         object.setContainer( true );
         node = new ObjectTreeNode( lRoot, object, lTreeModel, thisDialog );
         l_vo.addElement( new SloshBucketObject( node ) );

         object = new StarSchema( null, DVWStringPool.get( 56 ) );
         object.setContainer( true );
         node = new ObjectTreeNode( lRoot, object, lTreeModel, thisDialog );
         l_vo.addElement( new SloshBucketObject( node ) );

         ((SloshBucketVWTree) lPanel).addItems( l_vo, true );

         // Selects the first row, the subjects node.
         lTree.setSelectionRow( 0 );

         VWObject r_object = new Subject( null, DVWStringPool.get( 52 ) );
         r_object.setContainer( false );
         // Right nodes are plain, non-container nodes built with only a parent and an object.
         node = new ObjectTreeNode( rRoot, r_object );
         r_vo.addElement( new SloshBucketObject( node ) );

         r_object = new Source( null, DVWStringPool.get( 54 ) );
         r_object.setContainer( false );
         node = new ObjectTreeNode( rRoot, r_object );
         r_vo.addElement( new SloshBucketObject( node ) );

         r_object = new Target( null, DVWStringPool.get( 55 ) );
         r_object.setContainer( false );
         node = new ObjectTreeNode( rRoot, r_object );
         r_vo.addElement( new SloshBucketObject( node ) );

         r_object = new StarSchema( null, DVWStringPool.get( 56 ) );
         r_object.setContainer( false );
         node = new ObjectTreeNode( rRoot, r_object );
         r_vo.addElement( new SloshBucketObject( node ) );

         ((SloshBucketVWTree) rPanels[ 0 ]).addItems( r_vo, true );

         // Now remove them from the right slosh bucket tree

         ((SloshBucketVWTree) rPanels[ 0 ]).removeAllItems();
      }
   }

   /**
    * -1 until PublishThread sets it from the program's exit value.
    */
   private int exitVal = -1;

   /**
     PublishVWDialog constructor<p>
     @param frame (JFrame) parent frame
     @param parent (PublishDialog) dialog that owns this one
   */
   public PublishVWDialog( JFrame frame, PublishDialog parent )
   {
      // The dialog is modal.
      super( parent, DVWStringPool.get( 1598 ), true, 14L );

      CommonTrace trace = new NavTrace( this, "PublishVWDialog" );

      parentDialog = parent;

      // Must be set before the pages are built, since ObjectsPage passes it to the root tree
      // nodes.
      thisDialog = this;

      setBackground( Color.lightGray );

      notebook = new CommonTabbedPane();

      // pane1 is built first because its constructor creates lPanel, rPanels and the trees that
      // later code uses.
      pane1 = new ObjectsPage( this );
      notebook.addTab( DVWStringPool.get( 1600 ), pane1 );

      pane2 = new SynchPage( this );
      notebook.addTab( DVWStringPool.get( 1601 ), pane2 );

      notebook.setSelectedIndex( 0 );

      setClient( notebook );

      // All dialog buttons come to actionPerformed; OK is handled there and the rest go to
      // CommonDialog.
      addButtonsActionListener( this );
      setDefaultButton( 2L );

      // Starts disabled until both pages report they are complete.
      getButton( "OK" ).setEnabled( false );

      pack();

      // Focus is requested on pane2 and then pane1, so the left tree on the visible first tab ends
      // up with it.
      pane2.getFocusField().requestFocus();

      pane1.getFocusField().requestFocus();

      trace.write( "Loading DDD objects into the slosh using a thread" );

      // Trees are filled on a command thread, so the constructor returns before the objects
      // appear.
      DDDLoadSerializer seralizer = new DDDLoadSerializer();

      DefaultCTListener listener = new DefaultCTListener
         ( this, false, seralizer, seralizer, seralizer );

      // The thread shows the progress message set next and then calls back through the listener.
      DDDCommandThread cthread = new DDDCommandThread( listener, this );

      cthread.setProgressMsg( DVWStringPool.get( 1575 ), "" );

      cthread.start();

      trace.x();
   }

   /**
     Return a pointer to the options pane (pane2)
   */
   public SynchPage getOptionsPane()
   {
      // Gives callers the SynchPage with the catalog and option values.
      return pane2;
   }

   /**
    * -1 before any publication has finished; PublishResultSeralizer checks it for 128.
    */
   public int getExitValue()
   {
      return exitVal;
   }

   /**
     Action event listener<p>
     @param ev (ActionEvent) event that was generated and delivered to this listener
   */
   public void actionPerformed( ActionEvent ev )
   {
      NavTrace trace = new NavTrace( this, "actionPerformed" );

      // OK is handled fully here; every other button goes to super.actionPerformed.
      if ( ev.getActionCommand().equals( "OK" ) )
      {
         if ( pane2.verifyPasswords() == false )
         {
            return;
         }

         String fileSep = System.getProperty( "file.separator" );

         // Files go in the working directory, or in the home directory when the working directory
         // path is empty or not writable.
         java.io.File temp = new java.io.File( System.getProperty( "user.dir" ) );

         if ( temp.getPath().equals( "" ) || temp.canWrite() == false )
         {
            temp = new java.io.File( System.getProperty( "user.home" ) );
         }

         // Names come from the catalog name, e.g. catalog SALES in /work gives /work/SALES.inp and
         // /work/SALES.txt; a later run with the same catalog writes to the same files.
         inpFile = new StringBuffer ( temp.getPath() ).append( fileSep ).
            append( pane2.getCatalogName() ).append( ".inp" ).toString();

         feedbackFile = new StringBuffer ( temp.getPath() ).append( fileSep ).
            append( pane2.getCatalogName() ).append ( ".txt" ).toString();

         try
         {
            FileOutputStream ofs = new FileOutputStream( inpFile );

            if ( ofs != null )
            {
               OutputStreamWriter osw = new OutputStreamWriter( ofs );

               BufferedWriter bw = new BufferedWriter( osw );

               // Items from the right tree keep the order the user dragged them in, and each of
               // the three passes below keeps that order within its group.
               Vector rvo = rSloshBucketTree.getAllItems();

               // First of all, print out the processes

               bw.write( process_separator );
               bw.newLine();

               for ( int i = 0; i < rvo.size(); i++ )
               {
                  Object obj = rvo.elementAt( i );

                  if ( obj instanceof VWObject )
                  {
                     VWObject vwo = (VWObject) obj;

                     // Process here is the type used for processes in this code, the same one
                     // built in PublishThread, not java.lang.Process, which is written out in full
                     // there.
                     if ( vwo instanceof Process )
                     {
                        String name = vwo.getName();

                        if ( name != null )
                        {
                           bw.write( name );
                           bw.newLine();
                        }
                     }
                  }
               }

               bw.write( source_target_separator );
               bw.newLine();

               for ( int i = 0; i < rvo.size(); i++ )
               {
                  Object obj = rvo.elementAt( i );

                  if ( obj instanceof VWObject )
                  {
                     VWObject vwo = (VWObject) obj;

                     // Sources and targets share one section of the file.
                     if ( vwo instanceof Source ||
                          vwo instanceof Target )
                     {
                        String name = vwo.getName();

                        if ( name != null )
                        {
                           bw.write( name );
                           bw.newLine();
                        }
                     }
                  }
               }
               bw.write( schema_separator );
               bw.newLine();

               for ( int i = 0; i < rvo.size(); i++ )
               {
                  Object obj = rvo.elementAt( i );

                  if ( obj instanceof VWObject )
                  {
                     VWObject vwo = (VWObject) obj;

                     if ( vwo instanceof StarSchema )
                     {
                        String name = vwo.getName();

                        if ( name != null )
                        {
                           bw.write( name );
                           bw.newLine();
                        }
                     }
                  }
               }

               // Closing the BufferedWriter flushes the names to the file.
               bw.close();

               ofs.close();
            }
         }
         catch ( Exception e )
         {
            // A write failure is only printed; the publication below still starts, with whatever
            // the file holds.
            e.printStackTrace();
         }

         // Run the publication on a command thread; the serializer reports the results

         PublishResultSeralizer seralizer = new PublishResultSeralizer();

         // The serializer is given as every callback, so the feedback dialog or message follows
         // whichever way the thread ends.
         DefaultCTListener listener = new DefaultCTListener
            ( this, true, seralizer, seralizer, seralizer );

         PublishThread ctc = new PublishThread( this, listener, this );

         // The progress text is the pooled string followed by the catalog name.
         ctc.setProgressMsg
            ( new StringBuffer ( DVWStringPool.get( 1594 ) ).
              append( pane2.getCatalogName() ).toString(), "" );

         ctc.start();

         // Returns so that super.actionPerformed is not called for OK.
         return;
      }
      // Buttons other than OK keep the CommonDialog behaviour.
      super.actionPerformed( ev );
   }
}

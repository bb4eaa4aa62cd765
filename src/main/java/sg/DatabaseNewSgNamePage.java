/*
 * Builds the wizard page where the user names the new database and sets its location, alias and
 * description, plus a catalog node when the guide's isEEE flag is set. The constructor casts the
 * guide to DatabaseNewSg and keeps it in sgRef. init then reads that object's flags and database
 * data to choose which location widget to build and which help panel ID to register. The page
 * starts incomplete, and only the document listener on the name field marks it complete, so the
 * guide can advance only once a name has been typed.
 */
package sg;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DatabaseNewSgNamePage extends SgNotebookPage implements DocumentListener
{
   javax.swing.JPanel   panel1;
   javax.swing.JPanel   panel2;
   javax.swing.JPanel   panel3;

   javax.swing.JPanel   labelPanel;
   javax.swing.JPanel   fieldPanel;

   javax.swing.JLabel   databaseNameLabel;
   javax.swing.JLabel   dbNameTitle;
   javax.swing.JLabel   dbDirectoryTitle;
   javax.swing.JLabel   dbAliasTitle;
   javax.swing.JLabel   dbDescriptionTitle;
   javax.swing.JLabel   dbCatalogNodeTitle;
       
   
   /**
    * Its text alone decides page completion, and the summary page reads it directly through the
    * guide.
    */
   common.FixedTextField dbName;
   /**
    * Only one of dbDrive and dbDirectory is ever created, chosen by sgRef.isWinOS2; the other
    * stays null.
    */
   DriveChoice dbDrive;
   DirectoryField dbDirectory;
   common.FixedTextField dbAlias;
   common.FixedTextField dbDescription;
   /**
    * Created only when sgRef.isEEE is set, otherwise left null.
    */
   NodeChoice dbCatalogNode;
   
   
   private DatabaseNewSg sgRef;

   public DatabaseNewSgNamePage(SgSmartGuide smartguide)
   {
      super( smartguide,
             "pcrdb01",
             "",
             calbefen.SgStringPool.get( 91 ),
             new StringBuffer( calbefen.SgStringPool.get( 92 ) )
                 .append( " " )
                 .append( calbefen.SgStringPool.get( 93 ) )
                 .append( " " )
                 .append( calbefen.SgStringPool.get( 94 ) )
                 .toString(),
             calbefen.SgStringPool.get( 90 ),
             23 );
             
      // The cast requires the guide passed in to be a DatabaseNewSg, or a ClassCastException is
      // thrown here.
      sgRef = (DatabaseNewSg) smartguide;
      
      init();
      // The name field starts empty, so the page starts incomplete; insertUpdate and removeUpdate
      // change this as text is typed or deleted.
      setPageComplete( false );
   }


   private void init()
   {
      dbNameTitle = new javax.swing.JLabel( calbefen.SgStringPool.get( 95 ) );
      dbAliasTitle        = new javax.swing.JLabel( calbefen.SgStringPool.get( 98 ) );
      dbDescriptionTitle  = new javax.swing.JLabel( calbefen.SgStringPool.get( 99 ) );
      
      dbName              = new common.FixedTextField( true, 8, 8 );
      dbAlias             = new common.FixedTextField( 8, 8 );
      dbDescription       = new common.FixedTextField( 30, 30 );

      labelPanel = new javax.swing.JPanel();
      // Both grids have five rows so each label sits beside its field; the fifth row is filled
      // only by the catalog node pair.
      labelPanel.setLayout( new java.awt.GridLayout( 5,1,5,5 ) );
      labelPanel.add( dbNameTitle );

      fieldPanel = new javax.swing.JPanel();
      fieldPanel.setLayout( new java.awt.GridLayout( 5,1,5,5 ) );
      fieldPanel.add( dbName );
      dbName.getDocument().addDocumentListener( this );
	
	  // Windows/OS2 pick a drive, other systems enter a directory
	  String dir = sgRef.dbData.getDBDirectory();
	  // Both branches seed their widget from the same dir value, and the matching title is added
	  // to labelPanel below in the same second row.
	  if( sgRef.isWinOS2 )
	  {
		  dbDirectoryTitle = new javax.swing.JLabel( calbefen.SgStringPool.get( 96 ) );
      	  dbDrive = new DriveChoice( sgRef.myFileSystem, sgRef.DASok );
      	  fieldPanel.add( dbDrive );
      	  dbDrive.selectDrive( dir );
	  }
	  else
	  {
		  dbDirectoryTitle = new javax.swing.JLabel( calbefen.SgStringPool.get( 97 ) );
      	  dbDirectory = new DirectoryField( sgRef.myFileSystem, sgRef.DASok, (common.HotKeyFrame)parentSG.getParentFrame() );
      	  dbDirectory.setDirectory( dir );
      	  fieldPanel.add( dbDirectory );
	  }
      // Labels go in the same order as the fields (name, location, alias, description, then node),
      // which keeps each pair in one grid row.
      labelPanel.add( dbDirectoryTitle );
      labelPanel.add( dbAliasTitle );
      labelPanel.add( dbDescriptionTitle );
      fieldPanel.add( dbAlias );
      fieldPanel.add( dbDescription );
      
      if( sgRef.isEEE )
      {
        dbCatalogNode = new NodeChoice( sgRef.database.getInstance() );
        dbCatalogNodeTitle = new javax.swing.JLabel( calbefen.SgStringPool.get( 100 ) );
        labelPanel.add( dbCatalogNodeTitle );
        fieldPanel.add( dbCatalogNode );
        
      }

     // The help panel ID comes from both flags: isEEE with isWinOS2 gives 300, isEEE alone 400,
     // isWinOS2 alone 100, neither 200.
     if( sgRef.isEEE )
     {
        if( sgRef.isWinOS2 )
        {
           sgRef.setHelpPanelID( 300 );
        }
        else
        {
           sgRef.setHelpPanelID( 400 );
        }
     }
     else
     {
        if( sgRef.isWinOS2 )
        {
           sgRef.setHelpPanelID( 100 );
        }
        else
        {
           sgRef.setHelpPanelID( 200 );
        }
     }

      panel3 = new javax.swing.JPanel();
      panel3.setLayout( new java.awt.BorderLayout( 5,5 ) );
      panel2 = new javax.swing.JPanel();
      panel2.setLayout( new java.awt.BorderLayout( 5,5 ) );
      panel1 = new javax.swing.JPanel();
      panel1.setLayout( new java.awt.BorderLayout( 5,5 ) );

      // Labels WEST and fields CENTER in panel3, then panel3 WEST in panel2 and panel2 NORTH in
      // panel1, keeps the form at its preferred size in the top-left corner.
      panel3.add( labelPanel, java.awt.BorderLayout.WEST );
      panel3.add( fieldPanel, java.awt.BorderLayout.CENTER );
      panel2.add( panel3, java.awt.BorderLayout.WEST );
      panel1.add( panel2, java.awt.BorderLayout.NORTH );

      setClient(panel1);
   }


   public void changedUpdate( DocumentEvent e )
   {
      (new Exception("this method should never be called")).printStackTrace();
   }

   /**
    * Completion depends only on whether the name is empty: typing "A" gives true, and deleting
    * back to "" gives false; alias, description and location are not checked.
    */
   public void insertUpdate( DocumentEvent e )
   {
      if(dbName.getText().equals("") )
      {
         setPageComplete( false );
      }
      else
      {
         setPageComplete( true );
      }
   }

   public void removeUpdate( DocumentEvent e )
   {
       // Removal reuses the same emptiness check, so clearing the name makes the page incomplete
       // again.
       insertUpdate(e);
   }

   /**
    * Drops every widget and guide reference, then runs the superclass finalizer and ignores any
    * Throwable it throws.
    */
   public void finalize()
   {
      panel1 = null;
      panel2 = null;
      panel3 = null;

      labelPanel = null;
      fieldPanel = null;

      databaseNameLabel = null;
      dbNameTitle = null;
      dbDirectoryTitle = null;
      dbDescriptionTitle = null;
      dbAliasTitle = null;
      dbCatalogNodeTitle = null;

      dbName = null;
      dbDrive = null;
      dbDirectory = null;
      dbDescription = null;
      dbAlias = null;
      dbCatalogNode = null;
	
      sgRef = null;
	
      try
      {
         super.finalize();
      }
      catch( Throwable t ){}
   }
}

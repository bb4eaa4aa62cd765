/*
 * Builds the wizard page where the user picks an SPM name from an editable combo box and edits the
 * log file size, log path and maximum resync count, all preloaded from the shared
 * CfgSpmConfiguration. SpmSg.done reads the four values back through the getters. The two numeric
 * fields are parsed, and the name comes back blank when the options page has cleared the wizard's
 * isSpmUsed flag. Typing in the combo box's editor fires the document listener methods, which mark
 * the page complete only while the name is non-empty. Links in the hint text are routed to
 * SpmSg.linkStateChanged.
 */
package sg;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.MultiLineLabel;

import common.ComboBox;
import common.FixedTextField;
import common.GroupBox;
import common.JComboBoxModel;

import calbefen.CfgSpmConfiguration;
import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * This class creates the dynamic transaction config page in the SMART Guide for
 * dynamic transaction manager configuration .
 * 
 *  
 */

class SpmSgCfgPage extends SgNotebookPage implements DocumentListener
{
 /**
  * Shared with the other pages and with SpmSg; this page only reads it, and SpmSg.done writes the
  * getter results back into it.
  */
 CfgSpmConfiguration        spmCfg;
 /**
  * Owning wizard, used for its isSpmUsed flag, as the hint text's link listener and for the
  * repaint after layout.
  */
 SpmSg                      spmSg;
 private JLabel             spmNameLabel, spmLogFileSzLabel, spmLogPathLabel; 
 private MultiLineLabel     spmMaxResyncLabel;
 private ComboBox           spmNameComboBox;
 private JComboBoxModel     spmNameCBModel;  
 private FixedTextField     spmLogFileSzTFld;
 private JTextField         spmLogPathTFld;
 private FixedTextField     spmMaxResyncTFld;
 private GroupBox           spmAdvGB; 
 private MultiLineLabel     spmHintText;

//--------------------------------------------------------------------------
//Constructor and Initialization
//--------------------------------------------------------------------------

      /**
       * Construct the SmartGuide's dynamic transaction real page.
       * 
       * @param smartGuide  The parent SmartGuide.
       * @param spmCfg      The SPM configuration shown on this page.
       */
      public SpmSgCfgPage(SgSmartGuide smartGuide, CfgSpmConfiguration spmCfg)
      {  
         // The title and description arguments come from the string pool, and the description
         // joins four pooled strings with single spaces.
         super(smartGuide,
         		"tainst",
               "",
               SgStringPool.get(29), 
               new StringBuffer( String.valueOf(SgStringPool.get(30))).append(" ").append( SgStringPool.get(31)).append(" ").append( SgStringPool.get(32)).toString(),
               SgStringPool.get(28) ,
               228);
      
         CommonTrace trace = new CommonTrace( this, "SpmSgCfgPage");
  
         // The cast requires the parent to be an SpmSg; any other SgSmartGuide throws
         // ClassCastException here.
         this.spmSg    = (SpmSg)smartGuide;
         this.spmCfg   = spmCfg;
         
         // init reads both the configuration and the wizard, so spmSg and spmCfg must be set
         // before it runs.
         init();
         CommonTrace.exit( trace, 0 );
      }
  
      
      /**
       * Construction method. Called by the constructor
       */  
      private void init()
      { 
         //add the UI elements
         CommonTrace trace = new CommonTrace( this, "init");
  
         spmAdvGB           = new GroupBox(     SgStringPool.get(38));
         spmNameLabel       = new JLabel(       SgStringPool.get(33));
         spmLogFileSzLabel  = new JLabel(       SgStringPool.get(35));
         spmLogPathLabel    = new JLabel(  	   SgStringPool.get(34));
         
   		  spmMaxResyncLabel  = new MultiLineLabel();
   		  spmMaxResyncLabel.setText(new StringBuffer( String.valueOf(SgStringPool.get(36))).append(" ").append( SgStringPool.get(37)).toString());

                   
	      // set up the combo box
	      spmNameComboBox = new ComboBox();
	      spmNameCBModel = new JComboBoxModel();
   		   // The combo box is editable so that a name not in the list can be typed, and the
   		   // listener sits on the editor's document so that every keystroke re-evaluates page
   		   // completion.
   		   spmNameComboBox.setEditable(true);
	       ((JTextComponent)spmNameComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);

	       spmLogFileSzTFld   = new FixedTextField( 10, 4);
	       spmLogPathTFld     = new JTextField(10);
	       spmMaxResyncTFld   = new FixedTextField( 10, 3);
   
     	   
	       // With a non-empty name list, the model is filled and the configured name selected, so
	       // the page starts complete. With an empty list, the default model stays and the page
	       // starts incomplete until a name is typed.
	       if( spmCfg.getSPMNameList().size()>0)
   		{
               spmNameCBModel.setModelValues(spmCfg.getSPMNameList());
        	    spmNameComboBox.setModel(spmNameCBModel);
 				spmNameComboBox.setSelectedItem(spmCfg.getSPMName());
    		 setPageComplete(true);
   	 	}
   	 	else
 			setPageComplete(false);
 			
   		spmLogPathTFld.setText(spmCfg.getSPMLogPath());
   		new Integer(0);
   		// The numbers are shown as decimal text and parsed back by the getters, so an unedited
   		// value round-trips unchanged.
   		spmLogFileSzTFld.setText(Integer.toString(spmCfg.getSPMLogFileSize()));
   		spmMaxResyncTFld.setText(Integer.toString(spmCfg.getSPMMaxResync()));
   	    
       	spmHintText = new MultiLineLabel(  SgStringPool.get(41));
    		// Registering the wizard lets links in the hint text reach SpmSg.linkStateChanged,
    		// which opens the matching help topic.
    		spmHintText.addMultiLineListener(this.spmSg);
   
   
         //layout the panel
         Container spmCfg1 = new JPanel();
         // The three label and field pairs go in a two-column grid, one row each, with 5-pixel
         // insets, and the whole grid is placed inside the advanced group box.
         spmCfg1.setLayout( new GridBagLayout() );
         GridBagConstraints gbc = new GridBagConstraints();
         gbc.fill   = GridBagConstraints.HORIZONTAL;
         gbc.insets = new Insets (5,5,5,5);
     	    
     	   
         gbc.gridx      = 0;
         gbc.gridy      = 0;
         gbc.gridwidth  = 1;
         gbc.gridheight = 1;
         spmCfg1.add(spmLogFileSzLabel, gbc);
    
         gbc.gridx      = 1;
         gbc.gridy      = 0;
         gbc.gridwidth  = 1;
         gbc.gridheight = 1;
         spmCfg1.add(spmLogFileSzTFld, gbc);
            
         gbc.gridx      = 0;
         gbc.gridy      = 1;
         gbc.gridwidth  = 1;
         gbc.gridheight = 1; 
         spmCfg1.add(spmLogPathLabel, gbc);
          
         gbc.gridx      = 1;
         gbc.gridy      = 1;
         gbc.gridwidth  = 1;
         gbc.gridheight = 1;         
         spmCfg1.add(spmLogPathTFld, gbc);
          
         gbc.gridx      = 0;
         gbc.gridy      = 2;
         gbc.gridwidth  = 1;
         gbc.gridheight = 1;
         spmCfg1.add(spmMaxResyncLabel, gbc);
      
         gbc.gridx      = 1;
         gbc.gridy      = 2;
         gbc.gridwidth  = 1;
         gbc.gridheight = 1;
     	    
         spmCfg1.add(spmMaxResyncTFld, gbc);     	    
     	      
         spmAdvGB.add(spmCfg1);
     	    
     	   
         Container spmCfg2 = new JPanel();
         spmCfg2.setLayout( new GridBagLayout() );
         // The constraints object is reused from the first grid, so fill and insets are set again
         // and each position field is reassigned for every component.
         gbc.fill   = GridBagConstraints.HORIZONTAL;
         gbc.insets = new Insets (5,5,5,5);
     	      
         gbc.gridx      = 0;
         gbc.gridy      = 0;
         gbc.gridwidth  = 1;
         gbc.gridheight = 1; 
         spmCfg2.add(spmNameLabel, gbc);
          
         gbc.gridx      = 1;
         gbc.gridy      = 0;
         gbc.gridwidth  = 1;
         gbc.gridheight = 1;         
         spmCfg2.add(spmNameComboBox, gbc);
          
         gbc.gridx      = 0;
         gbc.gridy      = 1;
         gbc.gridwidth  = 3;
         // The group box spans three columns and four rows below the name row, so it stretches
         // under both the name label and the combo box.
         gbc.gridheight = 4;
         spmCfg2.add(spmAdvGB, gbc);
             
         Container spmCfg3 = new JPanel();
         spmCfg3.setLayout( new BorderLayout( 5,5 ));
     	    
     	   
         // Name and settings stay at the top, with the hint text at the bottom.
         spmCfg3.add(spmCfg2, BorderLayout.NORTH );
         spmCfg3.add(spmHintText,       BorderLayout.SOUTH );
     	    
         Container spmPage = new JPanel();
         spmPage.setLayout( new BorderLayout( 5,5  ));                
         // Placing the content in WEST keeps it at its preferred width on the left instead of
         // stretching it across the page.
         spmPage.add(spmCfg3,              BorderLayout.WEST      );
         	   
         setClient(spmPage);
         spmSg.repaint();
         CommonTrace.exit( trace, 0 );
       }
     
       /**
        * Return the Spm Configuration
        *  
        * @return    Dynamic Transaction Maximum resync.
        */
       public int getSPMMaxResync()
       {
          CommonTrace trace = new CommonTrace( this, "getSPMMaxResync");
          // new Integer parses decimal text; empty or non-digit text such as 12a throws
          // NumberFormatException before the trace line, so only parsed values get traced.
          Integer spmMaxresync = new Integer(spmMaxResyncTFld.getText());
          CommonTrace.write( trace, new StringBuffer( "spmMaxresync = " ).append( spmMaxResyncTFld.getText() ).toString());
          CommonTrace.exit( trace, 0 );
          return spmMaxresync.intValue();
       }
   
      /**
       * Return the Spm Configuration
       *  
       * @return    Transaction Log File Size.
       */
      public int getSPMLogFileSize()
      {
         CommonTrace trace = new CommonTrace( this, "getSPMLogFileSize");
         // Parses like getSPMMaxResync: text 1000 yields 1000, while empty text throws.
         Integer spmLogFileSize = new Integer(spmLogFileSzTFld.getText());
         CommonTrace.write( trace, new StringBuffer( "spmLogFileSize = " ).append( spmLogFileSzTFld.getText() ).toString());
         CommonTrace.exit( trace, 0 );
         return spmLogFileSize.intValue();
      }
   
      /**
       * Return the SPM Name to be Used 
       * 
       * @return Name of the Spm  to be Used.
       */
      public String getSPMName()
      {
         CommonTrace trace = new CommonTrace( this, "getSPMName");
         String spmName;
         // When the options page has cleared isSpmUsed, the name is empty whatever the combo box
         // holds; otherwise it is the combo box text as typed or selected.
         if (spmSg.isSpmUsed == false)
         		   spmName = new String("");
         else
         		spmName = new String(spmNameComboBox.getText());
         CommonTrace.write( trace, new StringBuffer( "spmName = " ).append( spmName ).toString());
         CommonTrace.exit( trace, 0 );
         return spmName;
      }
   
      /**
       * Return the Spmr Log Path 
       * 
       * @return Name of the Spm log Path
       */
      public String getSPMLogPath()
      {
         CommonTrace trace = new CommonTrace( this, "getSPMLogPath");
         String spmLogPath = new String(this.spmLogPathTFld.getText());
         CommonTrace.write( trace, new StringBuffer( "spmLogPath = " ).append( spmLogPath ).toString());
         CommonTrace.exit( trace, 0 );
         return spmLogPath;
      }
   
      /**
       * Event handler...java requires this for text fields on a combo box,
       * if the text changes
       * 
       * @param e                Document Event 
       */
      public void changedUpdate(  DocumentEvent e ){
         // Only logs a stack trace; attribute changes do not alter the page's completion state.
         new Exception( "this method should never be called" ).printStackTrace();
      }
   
      /**
       * Event handler...java requires this for text fields on a combo box,
       * if the text is inserted
       * 
       * @param e                Document Event 
       */
      public void insertUpdate(  DocumentEvent e ){
         CommonTrace trace = new CommonTrace( this, "insertUpdate");
         // compareTo returns 0 only for an equal string. Deleting the last character leaves empty
         // text and marks the page incomplete, and typing one character marks it complete again.
         if (spmNameComboBox.getText().compareTo("") != 0)
         	setPageComplete(true);
         else
         	setPageComplete(false);
         CommonTrace.exit( trace, 0 );    
      }
   
      /**
       * Event handler...java requires this for text fields on a combo box,
       * if the text is removed
       * 
       * @param e                Document Event 
       */
      public void removeUpdate(  DocumentEvent e ){
         CommonTrace trace = new CommonTrace( this, "removeUpdate");
         // Same test as insertUpdate, so a removal that empties the name makes the page
         // incomplete.
         if (spmNameComboBox.getText().compareTo("") != 0)
         	setPageComplete(true);
         else
         	setPageComplete(false);
         CommonTrace.exit( trace, 0 ); 
      }
     
   
      public void finalize()
      {
         // Drops the references to the configuration, the wizard and the widgets before
         // finalization continues.
         spmCfg             = null;
         spmSg              = null;
         spmNameLabel       = null;
         spmLogFileSzLabel  = null;
         spmLogPathLabel = null;
           
         spmMaxResyncLabel   = null;
         spmNameComboBox   = null;
        
         spmLogFileSzTFld  = null;
         spmLogPathTFld  = null;
   
         spmMaxResyncTFld   = null;
  
         spmAdvGB          = null;
         spmHintText   =null;
      
         // Any Throwable from the superclass finalizer is swallowed so it cannot escape
         // finalization.
         try
   		{
     		super.finalize();
   		} 
    		catch(Throwable e)
    		{
    		}
      }
   }

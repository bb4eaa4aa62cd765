package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavFilterCriteria;
import navigator.NavTrace;
import navigator.NvStringPool;
import navigator.NvStringPoolValues;

/**
 * FreeformWhenPanel is a panel in TableWhenPanel.
 * 
 * @see TableWhenPanel, NavFilterCriteria
 */
class FreeformWhenPanel extends JPanel implements ActionListener, DocumentListener, NvStringPoolValues
{
   /**
    * STATE_NOT_SAVED means no edit since the last reset; the other two record isTemplate as it was
    * before the first edit so reset can restore it.
    */
   protected static final int STATE_NOT_SAVED = 0;
   protected static final int IS_TEMPLATE     = 1;
   protected static final int IS_NOT_TEMPLATE = 2;

   protected boolean isTemplate      = false;
   protected int  isTemplateSaved;

   private TableWhenPanel locatePanel;
   private int numberOfRows;
   private String stringTable[][];

   protected JTextArea queryTA;

   protected JButton resetButton;

   protected char delim;
   protected char esc;

   /**
    * Constructs a FreeformWhenPanel object.
    *
    * @param   locatePanel    a TableWhenPanel
    * @param   numberOfRows    the number of rows we need
    * @param   stringTable    this is where we keep the strings for processing
    */
   public FreeformWhenPanel( TableWhenPanel locatePanel, int numberOfRows, String stringTable[][] )
   {
      CommonTrace trace    = new NavTrace( this, "constructor" );

      String label         = NvStringPool.get( 35 );
      String resetButton2  = NvStringPool.get( 36 );

      this.locatePanel = locatePanel;
      this.numberOfRows = numberOfRows;
      this.stringTable = stringTable;

      // Copied so the reset handler can build fresh criteria with the same delimiter and escape.
      delim = locatePanel.delim;
      esc   = locatePanel.esc;

      JLabel freeformLabel;
      JScrollPane tmpSP;
      JPanel resetPanel,freeformRemainingPanel;

      setLayout( new BorderLayout() );

      freeformLabel     = new JLabel( label );
      queryTA           = new JTextArea();
      queryTA.setLineWrap( true );
      queryTA.getDocument().addDocumentListener( this );
      tmpSP             = new JScrollPane( queryTA );
      tmpSP.setPreferredSize( new Dimension( 500, 200 ) );
      tmpSP.setBackground( Color.white );
      tmpSP.setAlignmentX( Component.LEFT_ALIGNMENT );
      tmpSP.setAlignmentY( Component.TOP_ALIGNMENT );
      tmpSP.validate();
      freeformRemainingPanel = CMDef.addBorderPanes( freeformLabel, null, tmpSP, null, null );

      resetPanel        = new JPanel();
      resetPanel.setAlignmentX( Component.LEFT_ALIGNMENT );
      resetPanel.add( resetButton = new JButton( resetButton2 ) );
      resetButton.setMnemonic( NvStringPool.getMnemonic( 36 ) );
      resetButton.addActionListener( this );
      // Reset stays disabled until the text is edited.
      resetButton.setEnabled( false );

      add( CMDef.addBorderPanes( null, null, freeformRemainingPanel, null, resetPanel ), BorderLayout.CENTER );

      trace.x();
   } 

   /**
    * Handle button events.
    *
    * @param   e    an ActionEvent 
    * @see java.awt.event.ActionListener
    */
   public void actionPerformed( ActionEvent e )
   {
      CommonTrace trace    = new NavTrace( this, "actionPerformed" );
      trace.write( "action command = " + e.getActionCommand() );

      if ( e.getSource() == resetButton )
      {
         NavFilterCriteria criteria = new NavFilterCriteria( delim, esc );
         // Bit 2 of usedby restores the previous criteria; otherwise the canned panel's criteria
         // are used when complete, else an empty criteria.
         if ( ( locatePanel.usedby & 2 ) != 0 )
         {
            criteria = locatePanel.prevFilterCriteria;
         }
         else if ( !locatePanel.getCannedPanel().missingInfo() )
         {
            locatePanel.getCannedPanel().getFilterCriteria( criteria, false );
         }
         trace.write( "criteria.getSQLPart = "
                      + criteria.getSQLPart( false, true ) );

         // The listener is detached so this programmatic text change is not treated as a user
         // edit.
         queryTA.getDocument().removeDocumentListener( this );
         queryTA.setText( criteria.getSQLPart( false, true ));
         queryTA.getDocument().addDocumentListener( this );

         if ( ( locatePanel.usedby & 1 ) != 0 )
         {
            locatePanel.tabSetEnabled( locatePanel.cannedText, true );
         }

         // Puts isTemplate back to its value before the first edit, then clears the saved state.
         if ( isTemplateSaved == IS_TEMPLATE )
         {
            isTemplate = true;
         }
         else if ( isTemplateSaved == IS_NOT_TEMPLATE )
         {
            isTemplate = false;
         }
         isTemplateSaved = STATE_NOT_SAVED;

         locatePanel.firePanelChange();

         // Only when bit 1 of usedby is set is the freeform criteria turned off and the table name
         // re-enabled.
         if ( ( locatePanel.usedby & 1 ) != 0 )
         {
            locatePanel.setFreeformCriteria( false );
            locatePanel.tableNameSetEnabled( true );
         }

         resetButton.setEnabled( false );
      } // end resetButton

      trace.x();
   }

   /**
    * DocumentListener interface defines methods for changes
    * in text on a document object
    * 
    * *implementation of DocumentListener method
    *
    * @param   e    an DocumentEvent 
    * @see javax.swing.event.DocumentListener, javax.swing.text.Document
    */ 
   public void changedUpdate( DocumentEvent e )
   {
      // Only the first edit after a reset records isTemplate; later edits keep that saved value.
      if ( isTemplateSaved == STATE_NOT_SAVED )
      {
         isTemplateSaved = ( ( isTemplate ) ? IS_TEMPLATE : IS_NOT_TEMPLATE );
         // Note: isTemplateSaved would be STATE_NOT_SAVED by default
      }
      isTemplate = false;

      // Any typed edit disables the canned tab and marks the criteria as freeform until reset.
      locatePanel.tabSetEnabled( locatePanel.cannedText, false );

      resetButton.setEnabled( true ); 

      locatePanel.firePanelChange();

      locatePanel.setFreeformCriteria( true );

      locatePanel.tableNameSetEnabled( false );
   }

   /**
    * DocumentListener interface defines methods for changes
    * in text on a document object
    * 
    * *implementation of DocumentListener method
    *
    * @param   e    an DocumentEvent 
    * @see javax.swing.event.DocumentListener, javax.swing.text.Document
    */ 
   public void insertUpdate( DocumentEvent e )
   {
      if ( isTemplateSaved == STATE_NOT_SAVED )
      {
         isTemplateSaved = ( ( isTemplate ) ? IS_TEMPLATE : IS_NOT_TEMPLATE );
         // Note: isTemplateSaved would be STATE_NOT_SAVED as set in class's def.
      }
      isTemplate = false;

      locatePanel.tabSetEnabled( locatePanel.cannedText, false );

      resetButton.setEnabled( true ); 

      locatePanel.firePanelChange();

      locatePanel.setFreeformCriteria( true );

      locatePanel.tableNameSetEnabled( false );
   }

   /**
    * DocumentListener interface defines methods for changes
    * in text on a document object
    * 
    * *implementation of DocumentListener method
    *
    * @param   e    an DocumentEvent 
    * @see javax.swing.event.DocumentListener, javax.swing.text.Document
    */ 
   public void removeUpdate( DocumentEvent e )
   {
      if ( isTemplateSaved == STATE_NOT_SAVED )
      {
         isTemplateSaved = ( ( isTemplate ) ? IS_TEMPLATE : IS_NOT_TEMPLATE );
         // Note: isTemplateSaved would be STATE_NOT_SAVED as set in class's def.
      }
      isTemplate = false;

      locatePanel.tabSetEnabled( locatePanel.cannedText, false );

      resetButton.setEnabled( true );

      locatePanel.firePanelChange();

      locatePanel.setFreeformCriteria( true );

      locatePanel.tableNameSetEnabled( false );
   }

   /**
    * missingInfo() determines if there is incomplete information
    * that prevents constructing the Where clause.
    *
    * @return       boolean regarding missing info for FreeformWhenPanel,
    *               this is always false, we always get to complete 
    *               user's typing
    */ 
   public boolean missingInfo()
   {
      // Any typed text is accepted as it is, so this panel never blocks building the clause.
      return false;
   }
}

/*
 * Builds a Swing panel of load-utility counter settings (load mode, save count, restart phase and
 * records to skip, row limit, warning limit) and copies them to and from a shared
 * DB2UDBTableContext. The constructor builds the nested layout through the make* chain in init. It
 * then registers the panel as item listener on the mode combo, the row-limit check box and the
 * skip-records radio button, and loads the context values so those listeners set which controls
 * are enabled. itemStateChanged keeps enablement in step with the chosen mode, fillContextData
 * writes the controls back to the context, and shutDown detaches the listeners and drops every
 * reference.
 */
package common;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;
import navigator.NvStringPool;

/**
 * Panel that is also the item listener for its own controls; its fields are filled by the layout
 * builders and read by itemStateChanged and fillContextData.
 */
public class LoadTablePageCounts extends CommonPanel
   {
      private ComboBox loadModeCB;
      private SpinButton saveCountSB;
      /**
       * Radio button despite the CB suffix; it shares a button group with restartBuildCB and
       * restartDeleteCB, so selecting either of those clears it.
       */
      private JRadioButton numRecToSkipCB;
      private SpinButton numRecToSkipSB;
      private JRadioButton restartBuildCB;
      private JRadioButton restartDeleteCB;
      private JCheckBox limitRowCB;
      private SpinButton rowCountSB;
      private SpinButton warningCountSB;
      private DB2UDBLoadTableDialog parentDialog;
      private DB2UDBTableUtilityInfoInterface table;
      /**
       * Shared settings object; setDefaultsFromContext reads its load fields and fillContextData
       * overwrites them.
       */
      private DB2UDBTableContext tbContext;


      public LoadTablePageCounts(DB2UDBLoadTableDialog parentDialog,
                                    DB2UDBTableUtilityInfoInterface table,
                                    DB2UDBTableContext tbContext)
      {
      	// Empty strings go to the CommonPanel constructor; help is set separately below.
      	super("", "");
      	
         CommonTrace pt = new NavTrace(this, "Constructor()");
         this.table = table;
         this.parentDialog = parentDialog;
         this.tbContext = tbContext;


         // A help id is set only when the table's mode is anything other than 1.
         if ( this.table.getMode() != 1)
         {
            this.setHelp("ptald02","");
         }

         // The controls must exist before listeners can be attached, so init runs first.
         init();
               // add listeners
         loadModeCB.addItemListener(this);
         limitRowCB.addItemListener(this);
         numRecToSkipCB.addItemListener(this);
         // Runs after the listeners are attached, so that setting the stored mode and the
         // row-limit box goes through itemStateChanged and applies the matching enabled states.
         setDefaultsFromContext();

         pt.x();
			
      }


      private void init()
      {
         CommonTrace pt = new NavTrace(this, "init()");

         this.setLayout(new BorderLayout(5,5));
         setBorder(new EmptyBorder(8,8,8,8));
         // Two stacked panels: the mode and save-count row goes north, and the restart and limit
         // controls fill the center.
         JPanel vertBox = getPanel();
         JPanel vertBoxSouth = getPanel();

         makeNorthPanel(vertBox);
         makeCenterPanel(vertBoxSouth);

         this.add(BorderLayout.NORTH, vertBox);
         this.add(BorderLayout.CENTER, vertBoxSouth);

         pt.x();
      }

      private void makeNorthPanel(JPanel vertBox)
      {
         JPanel horzBox = getPanel();

         makeNorthPanel2(horzBox);

         vertBox.setLayout(new BorderLayout(5,5));
         vertBox.add(BorderLayout.WEST, horzBox);

      }

      private void makeNorthPanel2(JPanel horzBox)
      {
         
         JLabel lbLoadMode;
         JLabel lbSaveCount;

         // Two rows by three columns, filled left to right with label, combo, label, spinner; the
         // two remaining cells stay empty.
         horzBox.setLayout(new GridLayout(2,3,5,5));

         lbLoadMode = new JLabel(NvStringPool.get(154));
         horzBox.add(lbLoadMode);
         loadModeCB =  new ComboBox();
         horzBox.add(loadModeCB);

         lbSaveCount = new JLabel(NvStringPool.get(155));
         horzBox.add(lbSaveCount);
         saveCountSB = new SpinButton();
         horzBox.add(saveCountSB);

         // These exact strings are compared in itemStateChanged and fillContextData and stored in
         // the context, so renaming one breaks both.
         loadModeCB.addItem("INSERT");
         loadModeCB.addItem("REPLACE");
         loadModeCB.addItem("RESTART");
         loadModeCB.addItem("TERMINATE");


         // 0 to 32767 is the largest 16-bit signed range; every spinner in the panel uses the same
         // range.
         saveCountSB.setRange(0, 32767);
      }


      private void makeCenterPanel(JPanel vertBox)
      {
    	
        JLabel lbCursor;
        
        JPanel horzBox = getPanel();

         makeRestartGroupBox( horzBox);

         vertBox.setLayout(new BorderLayout(5,5));

			// Heading label placed above the restart group and the row-limit controls.
			lbCursor =  new JLabel(NvStringPool.get(156));

        	vertBox.add(BorderLayout.NORTH, lbCursor);
			vertBox.add(BorderLayout.CENTER, horzBox);

      }

      private void makeRestartGroupBox(JPanel horzBox)
      {
       
       JPanel vertBox = getPanel();

       makeRestartGroupBoxNorth(vertBox);
       horzBox.setLayout(new BorderLayout(5,5));

		 horzBox.add(BorderLayout.NORTH, vertBox);

      }

      private void makeRestartGroupBoxNorth(JPanel vertBox)
      {
         JPanel horzBox = getPanel();
         JPanel horzBoxSouth = getPanel();

         makeRestartGroupBoxCenter(horzBox);
         makeSouthPanel(horzBoxSouth);

         vertBox.setLayout(new BorderLayout(5,5));
			vertBox.add(BorderLayout.CENTER, horzBox);
			vertBox.add(BorderLayout.SOUTH, horzBoxSouth);

      }

      private void makeRestartGroupBoxCenter(JPanel horzBox)
      {        
         JPanel vertBox = getPanel();
         JPanel vertBoxRight = getPanel();

         makeRestartGroupBox2(vertBox);
         makeRestartSpinButton(vertBoxRight);

         horzBox.setLayout(new BorderLayout(5,5));
			horzBox.add(BorderLayout.WEST, vertBox);
			horzBox.add(BorderLayout.CENTER, vertBoxRight);
      }



      private void makeRestartGroupBox2(JPanel vertBox)
      {
         

         // One column of three rows, one for each restart-phase radio button.
         vertBox.setLayout(new GridLayout(3,1,5,5));


         // The group makes the three choices exclusive; skip-records starts selected, which
         // matches the "L" phase that fillContextData writes for it.
         ButtonGroup bgRestart = new ButtonGroup();
         numRecToSkipCB = new JRadioButton(NvStringPool.get(157), true);
         numRecToSkipCB.setMnemonic(NvStringPool.getMnemonicCode(157));

     
         restartBuildCB = new JRadioButton(NvStringPool.get(158), false);
         restartBuildCB.setMnemonic(NvStringPool.getMnemonicCode(158));
    
         restartDeleteCB = new JRadioButton(NvStringPool.get(159), false);
         restartDeleteCB.setMnemonic(NvStringPool.getMnemonicCode(159));

         bgRestart.add(numRecToSkipCB);
         bgRestart.add(restartBuildCB);
         bgRestart.add(restartDeleteCB);

         vertBox.add(numRecToSkipCB);
         vertBox.add(restartBuildCB);
         vertBox.add(restartDeleteCB);

         // enabled only in RESTART mode
			restartBuildCB.setEnabled(false);
			restartDeleteCB.setEnabled(false);
      }

      private void makeRestartSpinButton(JPanel vertBox)
      {
         
         Container horzBox = getPanel();
         // Four equal columns with three blank labels keep the skip-count spinner at a quarter of
         // the row width instead of stretching it.
         horzBox.setLayout(new GridLayout(1,4,5,5));

         numRecToSkipSB = new SpinButton();
         horzBox.add(numRecToSkipSB);

			JLabel lb = new JLabel();
			horzBox.add(lb);
			lb = new JLabel();
			horzBox.add(lb);
			lb = new JLabel();
			horzBox.add(lb);

         vertBox.setLayout(new BorderLayout(5,5));
			vertBox.add(BorderLayout.NORTH, horzBox);

         numRecToSkipSB.setRange(0, 32767);
      }

      private void makeSouthPanel(JPanel vertBox)
      {
         
         JPanel horzBox = getPanel();

         makeLimitRowPanel(horzBox);

         vertBox.setLayout(new BorderLayout(5,5));
			vertBox.add(BorderLayout.NORTH, horzBox);

      }

      private void makeLimitRowPanel(JPanel horzBox)
      {
        
        JPanel vertBox = getPanel();
        JPanel vertBoxRight = getPanel();

         makeRowCountPanel(vertBox);
         makeWarningCountPanel(vertBoxRight);

        // Six cells filled row by row: check box and row-count panel, then warning panel and a
        // blank, then two blanks.
        horzBox.setLayout(new GridLayout(3,2,5,5));

			limitRowCB = new JCheckBox(NvStringPool.get(160));
			limitRowCB.setMnemonic(NvStringPool.getMnemonicCode(160));
			horzBox.add(limitRowCB);
        	horzBox.add(vertBox);
        	horzBox.add(vertBoxRight);
			horzBox.add(new JLabel());
			horzBox.add(new JLabel());
      }


      private void makeRowCountPanel(JPanel horzBox)
      {
         
         JLabel       lbRowCount;

			horzBox.setLayout(new GridLayout(1,3,5,5));
			lbRowCount = new JLabel(NvStringPool.get(161));
         horzBox.add(lbRowCount);
         rowCountSB = new SpinButton();
         horzBox.add(rowCountSB);
			// Blank padding label in the third grid cell.
			horzBox.add(new JLabel("  "));

         rowCountSB.setRange(0, 32767);
      }


      private void makeWarningCountPanel(JPanel horzBox)
      {
        
         JLabel       lbWarningCount;

         horzBox.setLayout(new GridLayout(1,2,5,5));
         lbWarningCount = new JLabel(NvStringPool.get(162));
         horzBox.add(lbWarningCount);
         warningCountSB = new SpinButton();
         horzBox.add(warningCountSB);
			horzBox.add(new JLabel("  "));

         warningCountSB.setRange(0, 32767);

      }



      private void setDefaultsFromContext()
      {
         // The stored mode should be one of the four combo entries; the resulting selection drives
         // the enablement logic in itemStateChanged.
         loadModeCB.setSelectedItem(tbContext.loadLoadModeParm);

         // Phase codes: "L" selects skip-records and restores its count, while "B" and "D" select
         // the build and delete options. Any other value leaves the default selection, and the
         // field must not be null.
         if(tbContext.loadRestartPhaseParm.equals("L"))
         {
            numRecToSkipCB.setSelected(true);
            numRecToSkipSB.setValue(tbContext.loadRestartCountParm);
         }
         else if (tbContext.loadRestartPhaseParm.equals("B"))
         {
            restartBuildCB.setSelected(true);
         }
         else if (tbContext.loadRestartPhaseParm.equals("D"))
         {
            restartDeleteCB.setSelected(true);
         }


         // A nonzero row count is the only marker that the row limit was on, matching
         // fillContextData, which stores 0 when the box is clear. For example, a stored 500 checks
         // the box and shows 500, while a stored 0 leaves the box clear.
         if(tbContext.loadRowCountParm != 0)
            limitRowCB.setSelected(true);

         rowCountSB.setValue(tbContext.loadRowCountParm);
         saveCountSB.setValue(tbContext.loadSaveCountParm);
         warningCountSB.setValue(tbContext.loadWarningCountParm);

      }


      /**
       * Handles events from the mode combo, the row-limit box and the skip-records radio button.
       * It reads the current selections rather than the event's state, so repeated events for one
       * change give the same result.
       */
      public void itemStateChanged(ItemEvent e)
      {
        CommonTrace pt = new NavTrace(this, "itemStateChanged()");
		String WartString;
		ItemSelectable is = e.getItemSelectable();

		if ( is == loadModeCB)
		{
			WartString = (String) loadModeCB.getSelectedItem();

			// INSERT also forces skip-records on, because build and delete are disabled just
			// below.
			if(WartString.equals("INSERT"))
			{
				saveCountSB.setEnabled(true); 
				numRecToSkipCB.setEnabled(true); 
				numRecToSkipCB.setSelected(true);
				numRecToSkipSB.setEnabled(true);    
				restartBuildCB.setEnabled(false);
				restartDeleteCB.setEnabled(false);
				limitRowCB.setEnabled(true);

				if(limitRowCB.isSelected())
					rowCountSB.setEnabled(true);
				else
					rowCountSB.setEnabled(false);

				warningCountSB.setEnabled(true);
			}
			else if(WartString.equals("REPLACE"))
			{
				// REPLACE enables the same controls as INSERT but leaves the current restart-phase
				// selection as it is.
				saveCountSB.setEnabled(true); 
				numRecToSkipCB.setEnabled(true);
				numRecToSkipSB.setEnabled(true);
				restartBuildCB.setEnabled(false);
				restartDeleteCB.setEnabled(false);
				limitRowCB.setEnabled(true);

				if(limitRowCB.isSelected())
					rowCountSB.setEnabled(true);
				else
					rowCountSB.setEnabled(false);

				warningCountSB.setEnabled(true);
			}
			else if(WartString.equals("RESTART"))
			{
				saveCountSB.setEnabled(true); 
				numRecToSkipCB.setEnabled(true);
				numRecToSkipSB.setEnabled(true);
				// Only RESTART enables the build and delete phase options.
				restartBuildCB.setEnabled(true);
				restartDeleteCB.setEnabled(true);
				limitRowCB.setEnabled(true);

				if(limitRowCB.isSelected())
					rowCountSB.setEnabled(true);
				else
					rowCountSB.setEnabled(false);

				warningCountSB.setEnabled(true);
			}
			else if(WartString.equals("TERMINATE"))
			{
				// TERMINATE disables every counter and phase control; fillContextData ignores them
				// and writes zeros for this mode.
				saveCountSB.setEnabled(false); 
				numRecToSkipCB.setEnabled(false);
				numRecToSkipSB.setEnabled(false);
				restartBuildCB.setEnabled(false);
				restartDeleteCB.setEnabled(false);
				limitRowCB.setEnabled(false);
				rowCountSB.setEnabled(false);
				warningCountSB.setEnabled(false);
			}
		}
      else if (is == limitRowCB)
		{
        	// The row-count spinner follows the check box, whatever the mode.
        	if(limitRowCB.isSelected())
            rowCountSB.setEnabled(true);
         else
            rowCountSB.setEnabled(false);
		}
		else if ( is == numRecToSkipCB)
		{
			// Choosing build or delete deselects this radio button through the group, which lands
			// here and disables the skip-count spinner; choosing it again re-enables the spinner.
			if(numRecToSkipCB.isSelected())
				numRecToSkipSB.setEnabled(true);
			else
				numRecToSkipSB.setEnabled(false);
		}

	   pt.x();
	}


      /**
       * Copies the controls into the context; it must run before shutDown, which nulls the fields
       * it reads.
       */
      public void fillContextData()
      {
         CommonTrace pt = new NavTrace(this, "fillContextData()");

         tbContext.loadLoadModeParm = (String) loadModeCB.getSelectedItem();
         // For TERMINATE all counts are zeroed and the phase is reset to "L", whatever the
         // controls show.
         if (tbContext.loadLoadModeParm.equals("TERMINATE"))
         {
            tbContext.loadSaveCountParm = 0;
            tbContext.loadRestartCountParm = 0;
            tbContext.loadRowCountParm = 0;
            tbContext.loadWarningCountParm = 0;
            tbContext.loadRestartPhaseParm = "L";
         }
         else
         {
            // The button group starts with one radio button selected and none of the shown code
            // clears it, so the phase here is one of L, B or D.
            if(numRecToSkipCB.isSelected())  
               tbContext.loadRestartPhaseParm = "L";
            else if (restartBuildCB.isSelected())  tbContext.loadRestartPhaseParm = "B";
            else if (restartDeleteCB.isSelected())  tbContext.loadRestartPhaseParm = "D";

            tbContext.loadSaveCountParm = saveCountSB.getValue();
            // The skip count is kept only for the skip-records phase; with build or delete chosen
            // it is stored as 0 even if the spinner holds a value.
            if(numRecToSkipCB.isSelected())
               tbContext.loadRestartCountParm = numRecToSkipSB.getValue();
            else
               tbContext.loadRestartCountParm = 0;

            // An unchecked row limit is stored as 0. For example, a spinner at 500 with the box
            // clear writes 0, which setDefaultsFromContext later reads as a clear box.
            if (limitRowCB.isSelected())
               tbContext.loadRowCountParm = rowCountSB.getValue();
            else
               tbContext.loadRowCountParm = 0;
            tbContext.loadWarningCountParm = warningCountSB.getValue();
         }
         pt.x();
      }
      /**
       * Removes the panel as listener from the three controls before dropping all references, then
       * returns true; after this the panel's other methods can no longer be used.
       */
      public boolean shutDown()
      {
		CommonTrace pt = new NavTrace(this, "shutDown()");
         loadModeCB.removeItemListener(this);
         limitRowCB.removeItemListener(this);
         numRecToSkipCB.removeItemListener(this);
         
         loadModeCB = null;
         saveCountSB = null;
         numRecToSkipCB = null;
         numRecToSkipSB = null;
         restartBuildCB = null;
         restartDeleteCB = null;
         limitRowCB = null;
         rowCountSB = null;
         warningCountSB = null;
         
         parentDialog = null;
         table = null;
         tbContext = null;
		pt.x();
		return true;
      }
      
      /**
       * Clears the same references as shutDown and ignores anything thrown by the superclass
       * finalizer.
       */
      protected void finalize()
      {
         loadModeCB = null;
         saveCountSB = null;
         numRecToSkipCB = null;
         numRecToSkipSB = null;
         restartBuildCB = null;
         restartDeleteCB = null;
         limitRowCB = null;
         rowCountSB = null;
         warningCountSB = null;
         
         parentDialog = null;
         table = null;
         tbContext = null;
			try
			{
				super.finalize();
			}
			catch( Throwable e )
			{
				
			}

      }
   }

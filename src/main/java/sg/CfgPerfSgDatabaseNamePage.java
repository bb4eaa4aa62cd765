/*
 * Builds a wizard page that shows a bold database name, an optional partition row, and two radio
 * buttons that choose between recalculating and restoring statistics. The constructor lays out the
 * page and then selects Calculate. Every radio change goes to the parent wizard, which must be a
 * DatabaseCfgPerfSg, as calculateMode or restoreMode. The parent fills the labels through setDB,
 * setPartitionInformation and setRestoreDateTime, hides the choice with setCanRestore, and reads
 * the answer with getCalculateOrRestore.
 */
package sg;

import com.ibm.db2.tools.common.MultiLineLabel;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class CfgPerfSgDatabaseNamePage extends SgNotebookPage
    implements ItemListener {
 
  private JPanel panel1;
  private JPanel panel2;
  private JPanel panel3;
  private JPanel labelPanel;
  private JPanel fieldPanel;
  private JPanel buttonPanel;
  private JPanel bottomPanel;
  private JLabel databaseLabel;
  private JLabel databaseNameField;
  private JLabel databasePartitionLabel;
  private JLabel databasePartitionField;
  private MultiLineLabel restoreParametersGroupText;
  private JRadioButton restoreParametersCalculate;
  private JRadioButton restoreParametersRestore;
  private ButtonGroup restoreParametersGroup;
  /**
   * Last value returned by getCalculateOrRestore; it starts at 0 and is kept when neither button
   * is selected.
   */
  private int calRestoreEnum;

  
    /**
     * The description passed here lacks pool entries 314 to 316; init replaces it with the longer
     * text when partitions are found.
     */
    protected CfgPerfSgDatabaseNamePage(SgSmartGuide parentPopup, boolean partitionsFound) {
        super(parentPopup,"pperf01","",     
               SgStringPool.get(310),           // Title
               SgStringPool.get(311) + " " +   
               SgStringPool.get(312) + " " +   
               SgStringPool.get(313) + "\n" +   
               SgStringPool.get(317),                                   // Description
        SgStringPool.get(309), 31);     // SmartGuide name 

        init(partitionsFound);

        // Must follow init, which creates the buttons and registers this listener. Selecting
        // Calculate fires itemStateChanged, so the parent's calculateMode already runs during
        // construction.
        setCalculateDontRestore();
	}

	
        /**
          * This will initialise the Panel.
          */
	private void init(boolean partitionsFound) {
                databaseLabel = 
                  new JLabel(SgStringPool.get(318));
                // The bold font keeps the default face and size.
                databaseNameField = new JLabel();
                databaseNameField.setFont(
                  new Font(databaseNameField.getFont().getName(), Font.BOLD, 
                  databaseNameField.getFont().getSize()));

                labelPanel = new JPanel();
                // Two rows are reserved even when only the database row is added, so label and
                // value rows line up when the partition row is present.
                labelPanel.setLayout(new GridLayout(2, 1, 5, 5));
                labelPanel.add(databaseLabel);
                fieldPanel = new JPanel();
                fieldPanel.setLayout(new GridLayout(2, 1, 5, 5));
                fieldPanel.add(databaseNameField);

                // databasePartitionLabel and databasePartitionField are created only in this
                // branch. Without partitions, setPartitionInformation dereferences a null field
                // and throws NullPointerException.
                if (partitionsFound) {

                  setDescription(
                    SgStringPool.get(311) + " " +   
                    SgStringPool.get(312) + " " +   
                    SgStringPool.get(313) + "\n" +   
                    SgStringPool.get(314) + " " +   
                    SgStringPool.get(315) + " " +   
                    SgStringPool.get(316) + "\n" +   
                    SgStringPool.get(317));

                  databasePartitionLabel = new JLabel(
                    SgStringPool.get(319));
                  labelPanel.add(databasePartitionLabel);
                  databasePartitionField = new JLabel();

                  databasePartitionField.setFont(
                    new Font(databasePartitionField.getFont().getName(), 
                      Font.BOLD, 
                      databasePartitionField.getFont().getSize()));

                  fieldPanel.add(databasePartitionField);

                }

                // GUI for recalculation or restore of statistics.
                restoreParametersGroupText = new MultiLineLabel(
                    SgStringPool.get(320));
                restoreParametersGroup = new ButtonGroup();
                // Both buttons start unselected; the group keeps at most one selected, and the
                // constructor then selects Calculate.
                restoreParametersGroup.add(restoreParametersCalculate = new JRadioButton(SgStringPool.get(321), false));
                restoreParametersCalculate.setMnemonic(SgStringPool.getMnemonicCode(321));
                restoreParametersGroup.add(restoreParametersRestore = new JRadioButton(SgStringPool.get(322), false));
                restoreParametersRestore.setMnemonic(SgStringPool.getMnemonicCode(322));

                bottomPanel = new JPanel();
                // The grid keeps five equal rows for three components, so two rows stay empty.
                bottomPanel.setLayout(new GridLayout(5, 1, 5, 5));
                bottomPanel.add(restoreParametersGroupText);
                bottomPanel.add(restoreParametersCalculate);
                bottomPanel.add(restoreParametersRestore);

                restoreParametersCalculate.addItemListener(this);
                restoreParametersRestore.addItemListener(this);

		panel3 = new JPanel();
		panel3.setLayout(new BorderLayout(5, 5));
		panel2 = new JPanel();
		panel2.setLayout(new BorderLayout(5, 5));
		panel1 = new JPanel();
		panel1.setLayout(new BorderLayout(5, 5));

		panel3.add(labelPanel, BorderLayout.WEST);
		panel3.add(fieldPanel, BorderLayout.CENTER);
		panel2.add(panel3, BorderLayout.NORTH);
		panel2.add(bottomPanel, BorderLayout.SOUTH);		

		panel1.add(panel2, BorderLayout.NORTH);

                //add the panel into the page notebook
		setClient(panel1);
	}
        

        /**
         * Returns whether to calculate or restore
         * @return <code>int</code> the calculate/restore value (0 calculate, 1 restore).
         */
        protected int getCalculateOrRestore() {
          // Calculate maps to 0 and Restore to 1; if neither is selected, the previous result is
          // returned unchanged.
          if (restoreParametersCalculate.isSelected()) {
            calRestoreEnum = 0;
          } else if (restoreParametersRestore.isSelected()) {
            calRestoreEnum = 1;
          }
          return calRestoreEnum;
        }


	protected String getNameDatabase() {
		return(databaseNameField.getText());
	}

        
        /**
          * This will set the Database String.
          * @param database the database name.
          */
	protected void setDB(String database) {
		databaseNameField.setText(database);
	}

        
        /**
          * This will set the Partition information in the Partition label
          * @param data the partition data.
          */
        protected void setPartitionInformation(String data) {
          databasePartitionField.setText(data);
        }


        /**
         * Only visibility changes; the selected button stays selected, so getCalculateOrRestore
         * still reports it while hidden.
         */
        protected void setCanRestore(boolean value) {
          restoreParametersGroupText.setVisible(value);
          restoreParametersCalculate.setVisible(value);
          restoreParametersRestore.setVisible(value);

          return;
        }


        /**
         * This sets the time stamp string in the Restore radio button.
         * @param date The date of the statistics capture.
         * @param time The time of the statistics capture.
         */
        protected void setRestoreDateTime(String date, String time) {

          // Date and time are passed to SgStringPool.get as parameters for entry 322. The mnemonic
          // set from 322 in init is not recomputed.
          String p[] = new String[2];

          p[0] = date;
          p[1] = time;
          restoreParametersRestore.setText(SgStringPool.get(322,p));

          return;
        }

        /**
         * This method sets up the radio buttons for recalculating statistics.
         */
        protected void setCalculateDontRestore() {
          restoreParametersCalculate.setSelected(true);
        }


  /**
   * The event's state is not checked, so a button that loses its selection also calls its own mode
   * method. Switching from Calculate to Restore therefore reaches both calculateMode and
   * restoreMode.
   */
  public void itemStateChanged(ItemEvent evt) {

    if (evt.getSource() == restoreParametersCalculate) {
      ((DatabaseCfgPerfSg)parentSG).calculateMode();
    } 
    else if (evt.getSource() == restoreParametersRestore) {
      ((DatabaseCfgPerfSg)parentSG).restoreMode();
    } 

    return;
  }


  /**
   * this will null all objects for the garbage collector.   
   */
  public void finalize() {
    // Clears component references before calling the base finalizer; any Throwable from it is
    // ignored.
    panel1 = null;
    panel2 = null;
    panel3 = null;
    labelPanel = null;
    fieldPanel = null;
    buttonPanel = null;
    bottomPanel = null;
    databaseLabel = null;
    databaseNameField = null;
    databasePartitionLabel = null;
    databasePartitionField = null;
    restoreParametersGroupText = null;
    restoreParametersCalculate = null;
    restoreParametersRestore = null;
    restoreParametersGroup = null;
    try {
      super.finalize();
    }
    catch (Throwable e) {
    }
  }


}

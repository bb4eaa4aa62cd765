/*
 * Builds the guide's final page, listing the indexes to create, keep and drop and offering run
 * now, run later or save-as-script options. Each time the page is selected it reloads the three
 * lists from the guide and becomes complete, with its Show SQL button enabled, only when something
 * is to be created or dropped. The button opens a modal SQL dialog filled with the guide's index
 * script, and getRunScript and getScheduleScript expose the chosen run option to the guide.
 */
package sg;

import com.ibm.db2.tools.common.CommonTrace;

import common.GroupBox;
import common.ShowSQLDialog;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import navigator.NavStringPool;

/**
 * Page state comes from the guide on every selection rather than being stored here, so the lists
 * always match the latest recommendation results.
 */
public class IndexSgSummaryPage
   extends SgNotebookFullPage implements ActionListener
{	
   private JRadioButton runNow;
   private JRadioButton runLater;
   private JRadioButton saveScript;
   private ButtonGroup runNowGroup;
   private JButton jButtonShowSQL;
   private JCheckBox jCheckBoxSaveAsDefault;
   private IndexListPanel createIndexList;
   private IndexListPanel keepIndexList;
   private IndexListPanel dropIndexList;
   private IndexSg indexSg;
   
   /**
    * Set on the first selection and never cleared.
    */
   private boolean pageBeenVisited = false;

   public IndexSgSummaryPage(SgSmartGuide sg)
   {
      super(sg, 
            "insgsg7",
            "",
            SgStringPool.get(691),
            SgStringPool.get(692) + " " +
              SgStringPool.get(693) + " " +
              SgStringPool.get(694) + " " +
              SgStringPool.get(695),
            SgStringPool.get(690));

      indexSg = (IndexSg)sg;

      initialize();
   } // IndexSgSummaryPage


   private void initialize()
   {
      // Called before the controls are built so the page starts incomplete even if building them
      // fails.
      setPageComplete(false);

      try
      {
         createIndexList = 
            new IndexListPanel(
                  SgStringPool.get(696));
         keepIndexList =
            new IndexListPanel(
                  SgStringPool.get(698));
         dropIndexList =
            new IndexListPanel(
                  SgStringPool.get(697));

         runNow = new JRadioButton(SgStringPool.get(702), false);
         runLater = new JRadioButton(SgStringPool.get(703), false);
         // Save-as-script is preselected, and the ButtonGroup below keeps exactly one of the three
         // options selected.
         saveScript = new JRadioButton(SgStringPool.get(701), true);

         runNow.setMnemonic(SgStringPool.getMnemonicCode(702));
         runLater.setMnemonic(SgStringPool.getMnemonicCode(703));
         saveScript.setMnemonic(SgStringPool.getMnemonicCode(701));

         runNowGroup = new ButtonGroup();
         runNowGroup.add(runNow);
         runNowGroup.add(runLater);
         runNowGroup.add(saveScript);

         GroupBox jPanelDoIt = 
            new GroupBox(
                  SgStringPool.get(699));
         jPanelDoIt.setLayout(new GridLayout(4,1,5,5));
         jPanelDoIt.add(new JLabel(SgStringPool.get(700)));
         jPanelDoIt.add(runNow);
         jPanelDoIt.add(runLater);
         jPanelDoIt.add(saveScript);
         jPanelDoIt.setAlignmentX(Component.LEFT_ALIGNMENT); 

         jButtonShowSQL = new JButton(NavStringPool.get(422));
         jButtonShowSQL.setMnemonic(NavStringPool.getMnemonicCode(422));

         JPanel optionsPanel = new JPanel();
         optionsPanel.setLayout(new BorderLayout());
         optionsPanel.add(jButtonShowSQL, BorderLayout.NORTH);

         JPanel jPanelOptions = new JPanel();
         jPanelOptions.setLayout(new BoxLayout(jPanelOptions, BoxLayout.X_AXIS));
         jPanelOptions.add(jPanelDoIt);
         jPanelOptions.add(Box.createHorizontalStrut(10));
         jPanelOptions.add(optionsPanel);

         JPanel indexesLists = new JPanel();
         indexesLists.setLayout(new GridLayout(1,3,5,5));
         indexesLists.add(createIndexList);
         indexesLists.add(keepIndexList);
         indexesLists.add(dropIndexList);

         JPanel buttomPanel = new JPanel();
         buttomPanel.setLayout(new BorderLayout());
         buttomPanel.add(jPanelOptions, BorderLayout.WEST);

         JPanel clientPanel = new JPanel();
         clientPanel.setLayout(new BorderLayout(5,5));
         clientPanel.add(indexesLists, BorderLayout.CENTER);
         clientPanel.add(buttomPanel, BorderLayout.SOUTH);

         setClient(clientPanel);

         // Stays disabled until pageSelected finds indexes to create or drop.
         jButtonShowSQL.setEnabled(false);

         jButtonShowSQL.addActionListener(this);
      }
      catch (Throwable ivjExc)
      {
         handleException(ivjExc);
      }
   } // initialize


   public void pageSelected()
   {
      // Shared empty list handed to any panel whose source list is empty.
      Vector noItems = new Vector();

      Vector createIndexes = indexSg.getCreateIndexNames();
      if(createIndexes.size() > 0)
      {
         createIndexList.setListData(createIndexes);
      }
      else
      {
         createIndexList.setListData(noItems);
      }

      // The keep list combines existing indexes with the do-not-drop indexes, appended in order
      // after the existing names.
      Vector keepIndexes = indexSg.getExistingIndexNames();
      Vector donotDrops = indexSg.getDoNotDropIndexNames();
      for(int i=0;i<donotDrops.size();i++) 
      {
        keepIndexes.addElement(donotDrops.elementAt(i));
      } 
      if(keepIndexes.size() > 0)
      {
         keepIndexList.setListData(keepIndexes);
      }
      else
      {
         keepIndexList.setListData(noItems);
      }

      Vector dropIndexes = indexSg.getDropIndexNames();
      if(dropIndexes.size() > 0)
      {
         dropIndexList.setListData(dropIndexes);
      }
      else
      {
         dropIndexList.setListData(noItems);
      }

      if(!pageBeenVisited)
      {
        pageBeenVisited = true;
      }

      // Because the visited flag is set just above, this test reduces to whether the create or
      // drop list is non-empty; for example, 0 to create and 2 to drop completes the page and
      // enables Show SQL, while a keep-only result leaves both off.
      if(((createIndexes.size() > 0) || 
          (dropIndexes.size() > 0)) &&
        pageBeenVisited)
      {
         setPageComplete(true);

         jButtonShowSQL.setEnabled(true);
      }
      else
      {
         setPageComplete(false);

         jButtonShowSQL.setEnabled(false);
      }
   } // pageSelected


   public void actionPerformed(ActionEvent e)
   {
      if (e.getSource() == jButtonShowSQL)
      {
         ShowSQLDialog showSQLDialog =
            new ShowSQLDialog(indexSg.getParentFrame(), true,
                                indexSg.getDatabase().getSystem());

         // The dialog is constructed as modal for the guide's parent frame and the database's
         // system, and only then receives the script text.
         showSQLDialog.setSQL(indexSg.getIndexScript());
      }
   } // actionPerformed


   /**
    * True only when "run now" is chosen; together with getScheduleScript both false means the
    * save-script option is selected.
    */
   public boolean getRunScript()
   {
      return runNow.isSelected();
   } // getRunScript


   public boolean getScheduleScript()
   {
      return runLater.isSelected();
   } // getScheduleScript


   /**
    * Traces an exception caught while building the page.
    */
   private void handleException(Throwable e)
   {
      CommonTrace tr = new CommonTrace(this, "handleException()");
      CommonTrace.exit(tr, e.getMessage());
   }


   public void finalize()
   {
      runNow = null;
      runLater = null;
      saveScript = null;
      runNowGroup = null;
      jButtonShowSQL = null;
      jCheckBoxSaveAsDefault = null;
      createIndexList = null;
      keepIndexList = null;
      dropIndexList = null;
      indexSg = null;

      try
      {
        super.finalize();
      }
      catch(Throwable e)
      {
      }
   } // ~finalize
} // IndexSgSummaryPage

/*
 * Builds the guide page where a workload is chosen or, when none exist, created. At construction
 * it loads the database's workload names; an empty or failed load switches the page into create
 * mode with an editor panel, otherwise it shows a selector panel. Either panel reports table
 * changes back here, and in create mode typing in the name field also reevaluates completeness,
 * which requires a non-empty name and at least one statement. saveWorkload writes the workload
 * only in create mode.
 */
package sg;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.Database;
import calbefen.SgStringPool;

import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Index SmartGuide - workload selection page
 */
public class IndexSgWorkloadPage
   extends SgNotebookPage implements DocumentListener, TableModelListener
{
   private Vector workloadNamesVector;
   private WorkloadEditorPanel workloadEditorPanel;
   private WorkloadSelectorPanel workloadSelectorPanel;
   IndexSg indexSg;
   Database database;
   /**
    * Fixed at construction and decides which panel every later call talks to.
    */
   private boolean createWorkloadMode;
   private NoSpaceTextField noSpaceTextField;

   public IndexSgWorkloadPage (SgSmartGuide sg)
   {
      super(sg, 
            "insgsg2a",
            "",
            SgStringPool.get(623),
            SgStringPool.get(624),
            SgStringPool.get(622),
            242);

      indexSg = (IndexSg)sg;
      database = indexSg.getDatabase();

      initialize();
   } //IndexSgWorkloadPage


   private void initialize()
   {
      try
      {
         // A failure loading the names is traced and leaves the vector null, which
         // isWorkloadTableEmpty treats as empty, so the page falls back to create mode.
         try
         {
            workloadNamesVector = new WorkloadNamesVector(database);
         }
         catch (Throwable ivjExc)
         {
            handleException(ivjExc);
         }

         if(isWorkloadTableEmpty())
         {
            createWorkloadMode = true;
            setTitle(SgStringPool.get(629));
            setDescription(SgStringPool.get(630) + " " +
                           SgStringPool.get(631) + " " +
                           SgStringPool.get(632));
            // Only in create mode is a document listener attached to the name field, so typing
            // there updates completeness directly.
            workloadEditorPanel = new WorkloadEditorPanel(indexSg, "", true);
            noSpaceTextField = workloadEditorPanel.getWorkloadNameField();
            noSpaceTextField.getDocument().addDocumentListener(this);
            setClient(workloadEditorPanel);
            workloadEditorPanel.addWorkloadTableModelListener(this);
            setHelp("insgsg2a","");
         }
         else
         {
            createWorkloadMode = false;
            setTitle(SgStringPool.get(623));
            setDescription(SgStringPool.get(624));
            workloadSelectorPanel = new WorkloadSelectorPanel(indexSg, workloadNamesVector);
            setClient(workloadSelectorPanel);
            workloadSelectorPanel.addWorkloadTableModelListener(this);
            setHelp("insgsg2b","");
         }

         // Sets the initial completeness from whichever panel was just built.
         setPageComplete(isWorkloadValid());
      }
      catch (Throwable ivjExc)
      {
         handleException(ivjExc);
      }
   } // ~initialize


   /**
    * Chooses the panel by re-testing the names vector, which gives the same answer as the mode
    * chosen in initialize while that vector is unchanged.
    */
   public String getWorkloadName()
   {
      if(isWorkloadTableEmpty())
      {
         return workloadEditorPanel.getWorkloadName();
      }
      else
      {
         return workloadSelectorPanel.getWorkloadName();
      }
   } // ~getWorkloadName


   public int getNumberOfStatements()
   {
      if(isWorkloadTableEmpty())
      {
         return workloadEditorPanel.getNumberOfStatements();
      }
      else
      {
         return workloadSelectorPanel.getNumberOfStatements();
      }
   } // ~getNumberOfStatements


   /**
    * Example: a name "W1" with 3 statements is valid; an empty name or 0 statements is not.
    */
   public boolean isWorkloadValid()
   {
      if((getWorkloadName().length() > 0) &&
         (getNumberOfStatements() > 0))
      {
        return true;
      }
      return false;
   } // ~isWorkloadValid


   /**
    * In select mode the workload already exists, so nothing is written.
    */
   public void saveWorkload()
   {
      // save workload only if user in createWorkloadMode
      if(createWorkloadMode)
      {
         workloadEditorPanel.updateWorkload();
      }
   } // ~saveWorkload


   public void setPageState()
   {
      setPageComplete(isWorkloadValid());
   }


   public boolean getCreateWorkloadMode()
   {
      return createWorkloadMode;
   }


   public boolean isWorkloadTableEmpty()
   {
      // A null vector counts as empty, covering a failed load.
      return ((workloadNamesVector == null) ||
              workloadNamesVector.isEmpty());
   } // ~isWorkloadTableEmpty


   /**
    * Both panels notify this page when their statement table changes, so adding or removing
    * statements reevaluates completeness.
    */
   public void tableChanged(TableModelEvent e)
   {
      setPageState();
   }


   public void setEnabledCustom(boolean b)
   {
      if(createWorkloadMode)
      {
         workloadEditorPanel.setEnabledCustom(b);
      }
      else
      {
         workloadSelectorPanel.setEnabledCustom(b);
      }
   } // ~setEnabledCustom


   /**
    * Traces an exception caught while building the page.
    */
   private void handleException(Throwable e)
   {
      CommonTrace tr = new CommonTrace(this, "handleException()");
      CommonTrace.exit(tr, e.getMessage());
   }


   public void changedUpdate(DocumentEvent e)
   {
      (new Exception("this method should never be called")).printStackTrace();
   }


   public void insertUpdate(DocumentEvent e)
   {
      // Unlike isWorkloadValid, the name is trimmed here and is read from the name field directly,
      // checked with the editor panel's statement count.
      if(((noSpaceTextField.getText().trim().length() > 0) &&
          (workloadEditorPanel.getNumberOfStatements() > 0)))
      {
        setPageComplete(true);
      }
      else
      {
        setPageComplete(false);
      }
   } // ~insertUpdate


   public void removeUpdate(DocumentEvent e)
   {
      insertUpdate(e);
   }


   /**
    * Empties and drops the workload names, then clears the remaining references before the
    * superclass finalizer runs; anything it throws is swallowed.
    */
   public void finalize()
   {
      // remove all elements, then dereference
      workloadNamesVector.removeAllElements();
      workloadNamesVector = null;

      workloadEditorPanel = null;
      workloadSelectorPanel = null;
      indexSg = null;
      database = null; 

      noSpaceTextField = null;

      try
      {
        super.finalize();
      }
      catch(Throwable e)
      {
      }
   }
} // ~IndexSgWorkloadPage

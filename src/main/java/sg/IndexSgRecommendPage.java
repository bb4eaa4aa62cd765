/*
 * Builds the guide page that shows the recommended indexes, swapping between a progress panel and
 * a results panel held in one CardLayout. On the first selection, unless the guide was run from
 * the journal, it shows the progress card, marks itself incomplete, starts the run on the guide
 * and starts the progress bar. resultsFound loads the latest results and stops the bar, and
 * progressDone flips back to the results card, restores the description and completes the page.
 * Later callers read the chosen create SQL and index names through the results panel.
 */
package sg;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.SgStringPool;

import java.awt.CardLayout;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Index SmartGuide - reveals db2advis results
 */
public class IndexSgRecommendPage
   extends SgNotebookFullPage
{	
  private RecommendedIndexesPanel recommendedIndexesPanel;
  private RecommendedIndexesProgressPanel progressBarPanel;
  /**
   * Cleared by progressDone, after which pageSelected no longer restarts the recommendation run.
   */
  private boolean firstTimeSelected = true;
  private IndexSg indexSg;
  private JPanel cards;
  CardLayout cardsLayout;
  final static String RECOMMENDPANEL = "Recommendations JPanel";
  final static String PROGRESSPANEL = "Progress JPanel";
  /**
   * Kept as a constant so progressDone can restore the same text that pageSelected removes while
   * the run is in progress.
   */
  final static String longDescription = SgStringPool.get(660) + " " +
                                          SgStringPool.get(661) + " " +
                                          SgStringPool.get(662) + " " +
                                          SgStringPool.get(663);

  public IndexSgRecommendPage(SgSmartGuide parentSG)
  {
    super(parentSG, 
          "insgsg5",
          "",
          SgStringPool.get(659),
          longDescription,
          SgStringPool.get(658)); 
    indexSg = (IndexSg)parentSG;               

    initialize();
  } // ~IndexSgRecommendPage


  private void initialize()
  {
    try
    {
      recommendedIndexesPanel = new RecommendedIndexesPanel(indexSg);
      progressBarPanel = new RecommendedIndexesProgressPanel();
      cards = new JPanel();
      cards.setLayout(new CardLayout());
      cards.add(RECOMMENDPANEL, recommendedIndexesPanel);
      cards.add(PROGRESSPANEL, progressBarPanel);
      cardsLayout = (CardLayout)(cards.getLayout());
      // The results card is shown first, so a guide run from the journal shows results without
      // ever seeing the progress card.
      cardsLayout.show(cards, RECOMMENDPANEL);
      setClient(cards);

      // the page is left complete when the guide was started from the journal
      if(indexSg.wasRunFromJournal())
      {
        return;
      }

      // Reached only when the guide was not run from the journal; the page stays incomplete until
      // progressDone.
      setPageComplete(false);
      }
      catch (Throwable ivjExc)
      {
         handleException(ivjExc);
      }
   } // ~initialize


  public void pageSelected()
  {
    // Both conditions must hold, so a journal run or any visit after progressDone leaves the
    // displayed results untouched.
    if(firstTimeSelected && !indexSg.wasRunFromJournal())
    {
      CardLayout cl = (CardLayout)(cards.getLayout());
      cardsLayout.show(cards, PROGRESSPANEL);
      setPageComplete(false);
      setDescription("");
      indexSg.runDb2advisNow();
      // The progress panel receives this page, presumably to call back into it when the run
      // finishes.
      progressBarPanel.startProgressBar(this);
    }
  } // ~pageSelected


  public void resultsFound()
  {
     getLatestResults();
     progressBarPanel.stopProgressBar();
  }


  public void getLatestResults()
  {
    // Refreshes the results panel for the guide's database and current workload name, always
    // passing the fixed key "unknownKey".
    recommendedIndexesPanel.refreshRecommendedIndexes(indexSg.getDatabase(), "unknownKey", indexSg.getWorkloadName());
  } // ~getLatestResults


   public Vector getCreateIndexNames()
   {
      return recommendedIndexesPanel.getCreateIndexNames();
   } // ~getCreateIndexNames


   public Vector getExistingIndexNames()
   {
      return recommendedIndexesPanel.getExistingIndexNames();
   } // ~getExistingIndexNames


   public String getCreateIndexSQL()
   {
      return recommendedIndexesPanel.getCreateIndexSQL();
   } // ~getCreateIndexSQL


   public void progressDone()
   {
     cardsLayout.show(cards, RECOMMENDPANEL);
     setDescription(longDescription);
     setPageComplete(true);
     firstTimeSelected = false; // only allow this page to update the results once
   } // ~progressDone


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
     recommendedIndexesPanel = null;
     progressBarPanel = null;
     firstTimeSelected = true;
     indexSg = null;
     cards = null;
     cardsLayout = null;

     try
     {
       super.finalize();
     }
     catch(Throwable e)
     {
     }
   } // ~finalize
} // ~IndexSgRecommendPage

/*
 * Builds a wizard page where a slider from 0 to 100 percent estimates how much of the database
 * changes, with a bold schedule label shown beneath it. Every slider change asks the owning
 * DatabaseBackupSg to recalculate its recommendations. getRate() sorts the slider position into
 * the constants none through extreme, and recommendSchedule() sets the label text from an interval
 * index.
 */
package sg;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *	Smart Guide page for choosing how much of the database changes.
 */
public class DatabaseBackupSgRateChPage extends SgNotebookPage implements ChangeListener {

   /**
    * The range is 0 to 100 with a starting position of 0, which getRate() reports as none.
    */
   private JSlider horizontalSlider =
         new JSlider(JSlider.HORIZONTAL,
               0, 100, 0);

   private JLabel freqField;
   public static int value;

   /**
    * The rate levels returned by getRate() run from 1, for a slider at 0, to 5, for 50 or more.
    */
   public static final int none=1;
   public static final int minimal=2;
   public static final int average=3;
   public static final int moderate=4;
   public static final int extreme=5;
   private boolean initialSliderPos;


   /**
    * Constructor for class DatabaseBackupSgRateChPage.
    * @param sg              Smart Guide the sets this page.
    */
   public DatabaseBackupSgRateChPage(SgSmartGuide sg) {
      super(sg,"pback04",
              "",
              SgStringPool.get(432),
              SgStringPool.get(433) + " " + SgStringPool.get(434),
              SgStringPool.get(431),
              35);

      horizontalSlider.setPreferredSize(new Dimension(300, 50));
      horizontalSlider.setMajorTickSpacing(10);
      horizontalSlider.setPaintTicks(true);
      // Tick marks are drawn every 10 units, but only 0 and 100 get text, because this label table
      // replaces the slider's default numbering.
      Dictionary labelList = new Hashtable();
      labelList.put(new Integer(0), new JLabel("0%"));
      labelList.put(new Integer(100), new JLabel("100%"));
      horizontalSlider.setLabelTable(labelList);
      horizontalSlider.setPaintLabels(true);
      // The listener is registered after the slider is configured; each value change, including
      // every step of a drag, then triggers a full recalculation.
      horizontalSlider.addChangeListener(this);

      Container tempPanel = new JPanel();
      tempPanel.setLayout(new BorderLayout());
      // Nesting in NORTH and then in WEST keeps the slider block at its preferred size in the
      // top-left corner of the page.
      tempPanel.add(labelPanel(new JPanel()), BorderLayout.NORTH);

      Container tmpPanel = new JPanel();
      tmpPanel.setLayout(new BorderLayout());
      tmpPanel.add(tempPanel, BorderLayout.WEST);
      setClient(tmpPanel);

   }

   private JPanel labelPanel(JPanel tmpPanel) {
      tmpPanel.setLayout(new BorderLayout());
      tmpPanel.add(horizontalSlider, BorderLayout.NORTH);
      tmpPanel.add(fieldPanel(new JPanel()), BorderLayout.CENTER);
      return tmpPanel;
   }

   private JPanel fieldPanel(JPanel tmpPanel) {
      // The three rows hold a blank spacer, a caption and the schedule label.
      tmpPanel.setLayout(new GridLayout(3,1));
      // The label starts with the same text that recommendSchedule(0) sets. It is created during
      // the constructor's layout pass, so it exists before recommendSchedule can run.
      freqField = new JLabel(SgStringPool.get(456));
      freqField.setFont(new Font(freqField.getFont().getName(),
                                 Font.BOLD,
                                 freqField.getFont().getSize()));
      tmpPanel.add(new JLabel(" "));
      tmpPanel.add(new JLabel(SgStringPool.get(437)));
      tmpPanel.add(freqField);
      return tmpPanel;
   }

   /**
    *	Return the Change Rate (rate), based on the
    *	position of the slider.
    *	@return rate
    */
   public int getRate(){
      // For example, a slider value of 20 falls in the 15 to 24 band and returns average (3),
      // while any value from 50 to 100 returns extreme (5).
      int fraction=horizontalSlider.getValue();
      if (fraction == 0)
      { return none; }
      else if ((fraction > 0) && (fraction < 15))
      { return minimal; }
      else if ((fraction >= 15) && (fraction < 25))
      { return average; }
      else if ((fraction >= 25) && (fraction < 50))
      { return moderate; }
      else
      { return extreme;}
   }

   /**
    * Updates the recommended schedule field with a string depending on which int is passed.
    * @param go int representing which interval we are on
    */
   public void recommendSchedule(int go) {
      // Indexes 0 to 3 select pooled texts in descending pool order; any other index leaves the
      // current text unchanged.
      switch (go) {
         case 0: freqField.setText(SgStringPool.get(456)); return;
         case 1: freqField.setText(SgStringPool.get(455)); return;
         case 2: freqField.setText(SgStringPool.get(454)); return;
         case 3: freqField.setText(SgStringPool.get(453)); return;
         default: return;
      }
   }

   /**
    * The event contents are ignored and all work is left to the owning guide, which this cast
    * requires to be a DatabaseBackupSg.
    */
   public void stateChanged(ChangeEvent ce) {
      ((DatabaseBackupSg)parentSG).calculateRecommendations();
   }
   public void finalize() {
      horizontalSlider = null;
      freqField = null;
      try { super.finalize(); } catch (Throwable tttt) {}
   }

}

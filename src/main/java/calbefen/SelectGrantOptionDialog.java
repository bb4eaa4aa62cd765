/*
 * Dialog with two radio buttons, noGrantCB selected at first and withGrantCB the other choice,
 * whose result is reported as "Y" or "N". The constructor stores the ResultProcessor and then
 * builds and shows the dialog through init. OK passes the choice to the ResultProcessor and
 * closes; Cancel closes without calling it; Help shows help. Both closing buttons send a
 * WINDOW_CLOSING event, so they end in windowClosing like a closed window.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

public class SelectGrantOptionDialog extends CommonDialog {

   //GUI Components
   private JButton okPB, cancelPB, helpPB;
   private ButtonGroup cbg;
   private JRadioButton withGrantCB, noGrantCB;
   /**
    * Result handed to the ResultProcessor; only "Y" or "N" is ever assigned.
    */
   private String withGrant = "N";
   private ResultProcessor rp;

   public SelectGrantOptionDialog(CommonDialog frame, ResultProcessor rp) {
      super(frame, NavStringPool.get(1022), true, "uicomp10", "", 0L);

      CommonTrace trace = new NavTrace(this, "SelectGrantOptionDialog()");

      // The processor must be stored before init, because init shows the dialog and OK can only
      // report through it.
      this.rp = rp;
      init();

      trace.x();
   }

   private void init() {
      CommonTrace trace = new NavTrace(this, "init()");

      Container contentPane = getPanel();
      contentPane.setLayout(new BorderLayout(5,6));
      contentPane.add("Center", makeCenterPanel(getPanel()));
      contentPane.add("South", makeSouthPanel(getPanel()));

      setClient(contentPane);
      pack();

      okPB.addActionListener(this);
      cancelPB.addActionListener(this);
      helpPB.addActionListener(this);

      // Uses the overridden getPreferredSize, so the window is at least wide enough for the title.
      setSize(getPreferredSize());

      // The dialog is made visible as the last step of building, which is part of construction.
      setVisible(true);

      trace.x();
   }

   /**
    * Three grid rows: a blank spacer, then the two radio buttons, which the ButtonGroup keeps to
    * one selection.
    */
   private JPanel makeCenterPanel(JPanel contentPane) {
      CommonTrace trace = new NavTrace(this, "makeCenterPanel()");

      // dialog panel
      contentPane.setLayout(new GridLayout(3, 1, 5, 5));
      contentPane.setBorder(new EmptyBorder(0, 25, 0, 25));

      // empty spacer label
      contentPane.add(new JLabel());

      // radio buttons
      cbg = new ButtonGroup();
      withGrantCB = new JRadioButton(NavStringPool.get(1020), false);
      noGrantCB = new JRadioButton(NavStringPool.get(1021), true);
      cbg.add(withGrantCB);
      cbg.add(noGrantCB);
      contentPane.add(withGrantCB);
      contentPane.add(noGrantCB);

      trace.x();
      return contentPane;
   }

   //-----
   private JPanel makeSouthPanel(JPanel panel) {
      CommonTrace trace = new NavTrace(this, "makeSouthPanel()");

      // south panel
      panel.setLayout(new BorderLayout(5,5));
      panel.setBorder(new EmptyBorder(10, 25, 10, 25));

      // buttons
      panel.add("East", makeButtonPanel(getPanel()));

      trace.x();
      return panel;
   }

   //-----
   private JPanel makeButtonPanel(JPanel panel) {
      CommonTrace trace = new NavTrace(this, "makeButtonPanel()");

      // OK, Cancel and Help share one row of equal cells.
      panel.setLayout(new GridLayout(1, 3, 10, 10));

      okPB = new JButton(NavStringPool.get(366));
      panel.add(okPB);

      cancelPB = new JButton(NavStringPool.get(69));
      panel.add(cancelPB);

      helpPB = new JButton(NavStringPool.get(66));
      panel.add(helpPB);

      trace.x();

      return panel;
   }

   //----- Method to perform actions based on button events
   public void actionPerformed(ActionEvent e) {
      CommonTrace trace = new NavTrace(this, "actionPerformed");

      // OK turns the selected button into Y or N, reports it and closes; sources other than the
      // three buttons go to CommonDialog.
      if (e.getSource() == okPB) {
         if(withGrantCB.isSelected()) {
           withGrant = "Y";
         }
         else {
           withGrant = "N";
         }
         rp.processResult(this, withGrant);
         shutdown();
      }
      else if (e.getSource() == cancelPB) {
         shutdown();
      }
      else if (e.getSource() == helpPB) {
         showHelp();
      }
      else {
         super.actionPerformed(e);
      }

      trace.x(e.getSource().toString());
   }

   // This overrides the CommonDialog windowing control.
   public void windowClosing(WindowEvent e) {
      CommonTrace trace = new NavTrace(this, "windowClosing");

      // CommonDialog's closing runs first, then the dialog is hidden.
      super.windowClosing(e);
      this.setVisible(false);

      trace.x();
   }

   //----- Shuts down the process by sending a window closing event to the dialog
   private void shutdown() {
      CommonTrace trace = new NavTrace(this, "shutdown()");

      // A synthetic WINDOW_CLOSING event sends OK and Cancel through windowClosing, the same path
      // as closing the window.
      dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));

      trace.x();
   }

   //force the width
   public Dimension getPreferredSize() {
      // Widens the dialog to the title's width in a bold 16-point font plus 60 pixels; for a
      // 200-pixel title the width is at least 260, and a larger preferred width is kept.
      Dimension preferredSize = super.getPreferredSize();
      Font titleFont = new Font("", Font.BOLD, 16);
      FontMetrics fm = getFontMetrics(titleFont);
      int titleWidth = fm.stringWidth(NavStringPool.get(1022));
      int newWidth = titleWidth + 60;
      if( preferredSize.width < newWidth ) {
               return new Dimension(newWidth, preferredSize.height);
      }
      else {
               return preferredSize;
      }
   }
}

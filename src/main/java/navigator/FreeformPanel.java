/*
 * Holds an editable where clause in a text area and tells the LocatePanel whether that clause is
 * freeform. Any change to the text area's document calls edited(), whether the user typed it or
 * code set it. edited() marks the criteria freeform, disables the first-page tab and enables
 * Reset. Reset reverses this: it clears the panel's previous criteria, turns freeform off,
 * restores isTemplate from isTemplateSaved and asks the LocatePanel to redraw the text. The
 * LocatePanel and missingInfo share isTemplate; isTemplateSaved carries its pre-edit value across
 * the edit.
 */
package navigator;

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

/**
 * FreeformPanel is the second page of the LocatePanel: the where clause, which the user may
 * edit. The clause is drawn from the first page when the user switches to this page; once the
 * user edits it, the first page is disabled until Reset.
 *
 * @see LocatePanel, NavFilterCriteria
 */
public class FreeformPanel extends JPanel implements ActionListener, DocumentListener, NvStringPoolValues
{
   /**
    * STATE_NOT_SAVED means no edit since the last reset; the other two record isTemplate as it was
    * before the first edit so reset can restore it.
    */
   protected static final int STATE_NOT_SAVED = 0;
   protected static final int IS_TEMPLATE     = 1;
   protected static final int IS_NOT_TEMPLATE = 2;

   /** true while the text is a template drawn from an incomplete first page */
   public boolean isTemplate = false;
   /**
    * One of the three STATE constants. Any value but STATE_NOT_SAVED also means there has been an
    * edit since the last reset, which setEnabled uses to decide whether Reset may be enabled.
    */
   protected int isTemplateSaved = STATE_NOT_SAVED;

   /**
    * Receives the freeform flag, tab enabling and change notifications from this page.
    */
   private LocatePanel locatePanel;
   private int numberOfRows;
   private String stringTable[][];

   public JTextArea queryTA;
   public JButton resetButton;

   /**
    * @param locatePanel the panel this page belongs to
    * @param numberOfRows number of rows of the first page
    * @param stringTable object types { display name, class name }
    */
   public FreeformPanel(LocatePanel locatePanel, int numberOfRows, String stringTable[][])
   {
      CommonTrace trace = new NavTrace(this, "constructor");

      this.locatePanel = locatePanel;
      this.numberOfRows = numberOfRows;
      this.stringTable = stringTable;

      setLayout(new BorderLayout());

      JLabel freeformLabel = new JLabel(NvStringPool.get(NV_LC_CUSTOMIZE_CLAUSE));
      queryTA = new JTextArea();
      // Long clauses wrap inside the area rather than scrolling sideways.
      queryTA.setLineWrap(true);
      // Every document change, including text set by code, now reaches edited().
      queryTA.getDocument().addDocumentListener(this);
      JScrollPane tmpSP = new JScrollPane(queryTA);
      // The preferred size goes on the scroll pane, not the text area, so the area can grow past
      // it and scroll.
      tmpSP.setPreferredSize(new Dimension(500, 200));
      tmpSP.setBackground(Color.white);
      tmpSP.setAlignmentX(Component.LEFT_ALIGNMENT);
      tmpSP.setAlignmentY(Component.TOP_ALIGNMENT);
      JPanel freeformRemainingPanel = CMDef.addBorderPanes(freeformLabel, null, tmpSP, null, null);

      JPanel resetPanel = new JPanel();
      resetPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
      resetPanel.add(resetButton = new JButton(NvStringPool.get(NV_LC_RESET)));
      resetButton.setMnemonic(NvStringPool.getMnemonic(NV_LC_RESET));
      resetButton.addActionListener(this);
      // Reset stays disabled until the text is edited.
      resetButton.setEnabled(false);

      add(CMDef.addBorderPanes(null, null, freeformRemainingPanel, null, resetPanel), BorderLayout.CENTER);

      trace.x();
   }

   /**
    * Reset: the clause is drawn from the first page again, which is enabled again.
    */
   public void actionPerformed(ActionEvent e)
   {
      CommonTrace trace = new NavTrace(this, "actionPerformed");
      // Only resetButton registers this listener, but the source is checked before anything is
      // reset.
      if (e.getSource() == resetButton)
      {
         // an earlier freeform clause no longer applies
         locatePanel.prevFilterCriteria = null;
         locatePanel.setFreeformCriteria(false);
         // Restores the flag from before the first edit. For example, if the text was a template
         // when the user first typed, IS_TEMPLATE was saved and edited() cleared isTemplate. Reset
         // sets it back to true, so missingInfo again reports missing information. With
         // STATE_NOT_SAVED, isTemplate is left as it is.
         if (isTemplateSaved == IS_TEMPLATE)
            isTemplate = true;
         else if (isTemplateSaved == IS_NOT_TEMPLATE)
            isTemplate = false;
         // The next edit must record isTemplate afresh, so the saved state is cleared.
         isTemplateSaved = STATE_NOT_SAVED;
         // redraws the clause without this listener, enables the first page and disables Reset
         locatePanel.updateFreeformTextArea();
         // Listeners re-read the criteria after the clause has been redrawn.
         locatePanel.firePanelChange();
      }
      trace.x();
   }

   /**
    * A user edit: the clause is now freeform and the first page is disabled.
    */
   private void edited()
   {
      // Only the first edit after a reset records isTemplate; later edits keep that saved value.
      if (isTemplateSaved == STATE_NOT_SAVED)
         isTemplateSaved = isTemplate ? IS_TEMPLATE : IS_NOT_TEMPLATE;
      // Edited text is never treated as a template, so missingInfo then depends only on whether
      // the text is blank.
      isTemplate = false;
      // The first page stays disabled from here until Reset re-enables it.
      locatePanel.tabSetEnabled(LocatePanel.cannedText, false);
      resetButton.setEnabled(true);
      // The criteria are now taken from this text rather than from the first page's rows.
      locatePanel.setFreeformCriteria(true);
      locatePanel.firePanelChange();
   }

   /**
    * All three document notifications count as edits, so an attribute change also makes the clause
    * freeform.
    */
   public void changedUpdate(DocumentEvent e)
   {
      edited();
   }

   public void insertUpdate(DocumentEvent e)
   {
      edited();
   }

   public void removeUpdate(DocumentEvent e)
   {
      edited();
   }

   /**
    * Information is missing while the clause is empty or still a template.
    */
   public boolean missingInfo()
   {
      // Text of only blanks trims to length 0, so "   " counts as missing just like "".
      return isTemplate || queryTA.getText().trim().length() == 0;
   }

   public void setEnabled(boolean enabled)
   {
      super.setEnabled(enabled);
      queryTA.setEnabled(enabled);
      // Reset is enabled only when the panel is enabled and there has been an edit since the last
      // reset. Enabling the panel right after a reset leaves Reset disabled.
      resetButton.setEnabled(enabled && isTemplateSaved != STATE_NOT_SAVED);
   }
}

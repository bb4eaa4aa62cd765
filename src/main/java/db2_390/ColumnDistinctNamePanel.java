/*
 * Wraps a DistinctNamePanel that needs a name, and listens to its name changes and, through the
 * given listener, to the text edits of both of its fields. A name change is handed to
 * CrtTblUdtUpdateSrl through invokeLater, and updateDistColData then copies the trimmed schema and
 * name, sets parentPanel.isDistTypeNameValid and tells the listener.
 */
package db2_390;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import navigator.ObjectNamePanel;
import navigator.ObjectNameListener;

/**
 * The distinct type (schema and name) of a column on the column options dialog. The type counts
 * as chosen once both parts are given; every change is reported to the dialog's listener, which
 * checks the dialog's input again.
 */
public class ColumnDistinctNamePanel extends JPanel implements ObjectNameListener
{
   protected ColDistinctPanel parentPanel;
   protected ObjectEnabledListener listener;
   protected DistinctNamePanel theDistinctNamePanel;
   /** The type's schema and name as last chosen. */
   protected String theDistinctSchema = "";
   protected String theDistinctName = "";

   ColumnDistinctNamePanel(ColDistinctPanel parentPanel, Subsystem subsystem,
                           ColumnOptionsTDDialog dialog, ObjectEnabledListener listener,
                           boolean isItAddOrAlter)
   {
      this.parentPanel = parentPanel;
      this.listener = listener;
      setLayout(new BorderLayout());
      theDistinctNamePanel = new DistinctNamePanel(subsystem, this, dialog);
      theDistinctNamePanel.setObjectNameRequired(true);
      theDistinctNamePanel.addObjectNameListener(this);
      // With a null listener, only the ObjectNameListener path reports changes.
      if (listener != null)
      {
         theDistinctNamePanel.getOwnerNameLTF().getDocument().addDocumentListener(listener);
         theDistinctNamePanel.getObjectNameLTF().getDocument().addDocumentListener(listener);
      }
      add("Center", theDistinctNamePanel);
   }

   /**
    * A new type name: it is taken over once the event is over (CrtTblUdtUpdateSrl).
    */
   public void nameChanged(ObjectNamePanel panel)
   {
      // invokeLater defers the update until the current event has finished.
      SwingUtilities.invokeLater(new CrtTblUdtUpdateSrl(this));
   }

   /**
    * Keeps the chosen schema and name, and whether the type is complete, for the column panel.
    */
   public void updateDistColData()
   {
      theDistinctSchema = theDistinctNamePanel.getOwnerName().trim();
      theDistinctName = theDistinctNamePanel.getObjectName().trim();
      // Example: schema "S1" with a blank name gives false; both parts must be non-empty after
      // trimming.
      parentPanel.isDistTypeNameValid = theDistinctSchema.length() > 0 && theDistinctName.length() > 0;
      if (listener != null)
         listener.objectSetEnabled(theDistinctNamePanel);
   }
}

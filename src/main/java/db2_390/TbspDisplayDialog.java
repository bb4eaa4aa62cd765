/*
 * Runs a display command for table spaces or index spaces and shows its output in a DisplayPanel.
 * The constructor works out the target object, the subsystem and the selection, from either a
 * folder or the selected spaces. The panel's display button reaches actionPerformed, which starts
 * a CommandThread. Inside the thread, refreshReport calls display on the target with the panel's
 * values and stores the output in messageText, and command() then passes that field to the panel.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.Retryable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import navigator.NavObject;
import navigator.NavTrace;

/**
 * -DISPLAY DATABASE ... SPACENAM for table spaces or index spaces: the selected ones, or all of
 * the database when opened on a folder (type DISPLAY_TBSP_FOLDER / DISPLAY_INDEX_FOLDER of
 * TbspDisplay). The options come from a DisplayPanel, the command output is shown in it.
 */
public class TbspDisplayDialog extends CommonDialog390 implements DisplayPanelInterface, D390StringPoolValues
{
   protected int type;
   protected Subsystem subsystem;
   /** The object display runs on: the selected space or the folder's prototype. */
   protected DB2MVSObject target;
   protected NavObject[] selectedObjs;
   protected DisplayPanel displayPane;
   protected JButton displayButton;
   protected Vector messageText;

   public TbspDisplayDialog(JFrame frame, NavObject source, NavObject[] selections, String title, int type)
   {
      super(frame, title, false, 24L);
      CommonTrace trace = new NavTrace(this, "TbspDisplayDialog()");
      this.type = type;
      // Only the two table space types count as table spaces; every other type value is handled as
      // an index space, for the casts, the help ID and the panel kind alike.
      boolean tbsp = type == TbspDisplay.DISPLAY_TBSP || type == TbspDisplay.DISPLAY_TBSP_FOLDER;
      String info;
      if (source instanceof ObjectCollection_390)
      {
         ObjectCollection_390 folder = (ObjectCollection_390) source;
         target = (DB2MVSObject) folder.getPrototype();
         // Uses the folder's own subsystem if it has one, and otherwise the subsystem of the
         // folder's database.
         subsystem = folder.getSubsystem() != null ? folder.getSubsystem() : folder.getDatabase().getSubsystem();
         // The folder itself is the only selection, so the display covers what the folder holds
         // rather than single spaces.
         selectedObjs = new NavObject[] { folder };
         // The label names the database when the folder has one, and otherwise the subsystem.
         info = folder.getDatabase() != null ? folder.getDatabase().getNameForInfoArea() : subsystem.getName();
      }
      else
      {
         target = (DB2MVSObject) source;
         // The cast follows the tbsp flag, so a table space type opened on an Index (or the
         // reverse) fails here with a ClassCastException.
         subsystem = tbsp ? ((Tablespace) source).getSubsystem() : ((Index) source).getSubsystem();
         // A null or empty selection array falls back to the source object alone.
         selectedObjs = (selections != null && selections.length > 0) ? selections : new NavObject[] { source };
         info = subsystem.getName();
      }
      int version = subsystem.getDB2Version();
      setHelpPanelID(HelpId390.genId((short) (tbsp ? DisplayPanel.TBSP : DisplayPanel.INDEX), version));
      displayPane = new DisplayPanel(this, tbsp ? DisplayPanel.TBSP : DisplayPanel.INDEX, version);

      JPanel mainPanel = new JPanel(new BorderLayout());
      mainPanel.add("North", new JLabel(info));
      mainPanel.add("Center", displayPane);
      setClient(mainPanel);
      displayButton = displayPane.getDisplayButton();
      displayButton.addActionListener(this);
      setDefaultButton(displayButton);
      addButtonsActionListener(this);
      pack();
      trace.x();
   }

   public void setInitialFocus()
   {
      displayButton.requestFocus();
   }

   public void setEnabledBtn(String id, boolean enable)
   {
      if (getButton(id) != null)
         getButton(id).setEnabled(enable);
   }

   /** Runs the display with the panel's options and keeps its output. */
   protected Context refreshReport(Retryable r)
   {
      Hashtable values = displayPane.getValues();
      Context context;
      // Branches on the runtime class of target, not on type, so for a folder the prototype's
      // class decides which display runs.
      if (target instanceof Tablespace)
         context = ((Tablespace) target).display(selectedObjs, values, r);
      else
         context = ((Index) target).display(selectedObjs, values, r);
      // Kept in a field so that command() can pass the text to the panel once this call returns.
      messageText = context.getMessageText();
      return context;
   }

   public void actionPerformed(ActionEvent e)
   {
      if (e.getSource() == displayButton)
      {
         // Captured outside the anonymous class, because inside command() `this` is the
         // CommandThread and not the dialog.
         final Retryable r = this;
         DefaultCTListener l = new DefaultCTListener(this, false);
         CommandThread ct = new CommandThread(l, this)
         {
            protected void command()
            {
               Context context = refreshReport(r);
               // The text is updated before handleReturn, so the output is shown whatever
               // handleReturn then does with the context's messages.
               displayPane.updateText(messageText);
               handleReturn(context);
            }
         };
         ct.setProgressMsg(D390StringPool.get(1584), D390StringPool.get(1586));
         ct.start();
      }
      else
         super.actionPerformed(e);
   }
}

/*
 * A dialog lists the tablespace names passed in, under a label showing the database name. The
 * constructor builds the layout and fills the label and list. It then packs the dialog, wires the
 * dialog buttons to this class and shows itself. Help opens help, and every other button action
 * goes to CommonDialog.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.ListBox;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;

import navigator.NavStringPool;
import navigator.NavTrace;

public class RHViewTablespacesDialog extends CommonDialog
{

   private static final int INSET = 5;

   private ListBox tablespacesList = new ListBox( 6, false);
   private JLabel databaseLabel = new JLabel();

   public RHViewTablespacesDialog(JFrame parentFrame,
                                  Vector tablespaces,
                                  String databaseName)
   {
      super(parentFrame,
            NavStringPool.get(984),
            false, "clogs02", "", null, 24L);
      CommonTrace tr = new NavTrace(this, "RHViewTablespacesDialog()");

      makeLayout();

      databaseLabel.setText(databaseName);

      // A null Vector leaves the list empty; every element must be a String or the cast throws
      // ClassCastException.
      if (tablespaces != null)
      {
         for (int i = 0; i < tablespaces.size(); i++)
            tablespacesList.addItem ((String)tablespaces.elementAt(i));
      }

      pack();
      addButtonsActionListener(this);
      setSize(getPreferredSize());
      setVisible(true);

      tr.x();
   }

   public void actionPerformed(ActionEvent ae)
   {
      CommonTrace tr = new NavTrace(this, "actionPerformed");

      // Matched by action command text, not by source, so any button whose command is exactly
      // "Help" opens help.
      if (ae.getActionCommand().equals("Help"))
         showHelp();
      else
         super.actionPerformed(ae);

      tr.x();
   }

   private void makeLayout()
   {
      CommonTrace tr = new NavTrace(this, "makeLayout()");

      Container container = getPanel();
      container.setLayout(new BorderLayout(INSET, INSET));

      container.add("North", makeLabelPanel(getPanel()));
      container.add("Center", makeListPanel(getPanel()));

      setClient(container);

      tr.x();
   }

   private Container makeLabelPanel(Container container)
   {
      container.setLayout(new GridLayout(1, 1, INSET, INSET));
      container.add(databaseLabel);
      return container;
   }

   private Container makeListPanel(Container container)
   {
      container.setLayout(new GridLayout(1, 1, INSET, INSET));
      container.add(tablespacesList);
      return container;
   }

   private void shutdown()
   {
      CommonTrace tr = new NavTrace(this, "shutdown()");

      shutdown(false);

      tr.x();
   }

   /**
    * Only hides the dialog; the brutal flag is recorded in the trace but changes nothing.
    */
   public void shutdown(boolean brutal)
   {
      CommonTrace tr = new NavTrace(this, "shutdown(force)");

      setVisible(false);

      tr.x(brutal);
   }

   /**
    * Runs on garbage collection: it hides and disposes the window and drops the field references,
    * and any Throwable from the superclass finalizer is swallowed.
    */
   public void finalize()
   {
      shutdown(true);

      databaseLabel = null;
      tablespacesList = null;
      dispose();
      try
      {
         super.finalize();
      }
      catch (Throwable t)
      {
      }
   }

}

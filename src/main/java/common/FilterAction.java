/*
 * Opens a filter dialog for a container's original vector and edits that vector's single-criterion
 * filter. It then asks the container to refresh so the new filter takes effect. The dialog is
 * pre-filled from the first existing FilterInfo. OK replaces the whole filter array, and Cancel
 * leaves it untouched.
 */
package common;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;

/**
 * Lets the user filter the rows of a details container: only the rows whose text in the chosen
 * column equals the value entered are shown (the FilterInfo of the container's vector). An empty
 * value shows all rows again.
 */
public class FilterAction implements ActionListener
{
   private JFrame          parentFrame;
   private CommonContainer container;

   public FilterAction(JFrame parentFrame, CommonContainer container)
   {
      this.parentFrame = parentFrame;
      this.container = container;
   }

   public void actionPerformed(ActionEvent event)
   {
      // The filter is set on the container's original vector, not on the rows it currently shows.
      GenericObjectVector vector = container.getOriginalVector();
      if (vector == null)
         return;
      ContainerColumn[] columns = vector.getVectorColumns(null);
      // Without columns there is nothing to choose, so no dialog opens; getVectorColumns gives
      // null when the vector is empty and its class can't be made.
      if (columns == null || columns.length == 0)
         return;
      new FilterDialog(parentFrame, container, vector, columns).setVisible(true);
   }

   /** The column and the value, with OK, Cancel and Help. */
   private static class FilterDialog extends CommonDialog
   {
      private CommonContainer     container;
      private GenericObjectVector vector;
      private JComboBox           column;
      private JTextField          value = new JTextField(20);

      FilterDialog(JFrame frame, CommonContainer container, GenericObjectVector vector, ContainerColumn[] columns)
      {
         super(frame, NavStringPool.get(258), true, 14L);
         this.container = container;
         this.vector = vector;
         // The combo lists the columns in array order, so its selected index doubles as the
         // FilterInfo column index.
         column = new JComboBox(columns);
         FilterInfo[] filter = vector.getFilterInfo();
         // Only the first criterion and its first value are shown, and OK saves a single criterion
         // with a single value, so any others are replaced.
         if (filter != null && filter.length > 0 && filter[0] != null)
         {
            // A stored column index beyond the current columns is ignored, leaving the combo's
            // default selection.
            if (filter[0].getColumn() < columns.length)
               column.setSelectedIndex(filter[0].getColumn());
            if (filter[0].getValues() != null && filter[0].getValues().length > 0)
               value.setText(filter[0].getValues()[0]);
         }
         JPanel panel = getPanel();
         panel.setLayout(new BorderLayout(6, 6));
         panel.setBorder(new EmptyBorder(6, 6, 6, 6));
         panel.add(BorderLayout.NORTH, column);
         panel.add(BorderLayout.WEST, new JLabel(NavStringPool.get(483)));
         panel.add(BorderLayout.CENTER, value);
         setClient(panel);
         addButtonsActionListener(this);
         setDefaultButton(2L);
         pack();
         setInitialFocus(value);
      }

      public void actionPerformed(ActionEvent event)
      {
         if ("OK".equals(event.getActionCommand()))
         {
            // An empty value clears the filter entirely. Whitespace is not trimmed, so a single
            // space is saved as a real filter value.
            if (value.getText().length() == 0)
               vector.setFilterInfo(null);
            else
               vector.setFilterInfo(new FilterInfo[] {
                  new FilterInfo(column.getSelectedIndex(), FilterInfo.EQUALS, new String[] { value.getText() }) });
            // setFilterInfo does not notify the vector's observers, so the container is refreshed
            // explicitly.
            container.refreshContainer();
            close();
            return;
         }
         if ("Cancel".equals(event.getActionCommand()))
         {
            close();
            return;
         }
         // Other commands, Help included, go to CommonDialog's default handling.
         super.actionPerformed(event);
      }
   }
}

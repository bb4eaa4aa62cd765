/*
 * Builds a panel for one category of configuration parameters: an optional combo box of predefined
 * filters, a container listing the parameters, and a value area below. init must run before select
 * or any handler, because it creates the container and value area they use. A selection in the
 * container drives valueChanged, which swaps in the selected parameter's value and hint panels.
 * Choosing a filter re-filters the shared parameter vector and reloads the container, and select
 * drops the filter when the wanted parameter is hidden. finalize detaches the page from the
 * container and clears the filter left on the vector.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.GenericObjectVector;
import common.ObjectDataInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavTrace;

/**
 * One page of a configuration notebook: the parameters of one category in a container (name,
 * value, default value, keyword), narrowed by the category's predefined filters when it has any,
 * and below it the value panel and the hint of the selected parameter.
 */
public class ConfigurationPage extends JPanel implements ListSelectionListener, ItemListener
{
   /**
    * Never null after construction; the filter info set on it decides which parameters the
    * container lists.
    */
   private GenericObjectVector parms;
   /**
    * Combo item i is built from filters[i], so combo indexes double as indexes into this array;
    * null or empty means there is no combo box.
    */
   private PredefinedFilter[] filters;
   private CommonDialog window;
   private JFrame parentFrame;
   private Dimension size;
   private String profileKey = "";
   private CommonContainer container;
   private JComboBox filterChoice;
   private JPanel valueArea;
   /**
    * Lets valueChanged skip rebuilding when a selection event names the parameter that is already
    * shown.
    */
   private ConfigurationParameter shown;

   public ConfigurationPage(GenericObjectVector parms, PredefinedFilter[] filters, CommonDialog window,
                            JFrame parentFrame)
   {
      this(parms, filters, window, parentFrame, null);
   }

   /**
    * @param size the preferred size of the page; null for the size of its contents
    */
   public ConfigurationPage(GenericObjectVector parms, PredefinedFilter[] filters, CommonDialog window,
                            JFrame parentFrame, Dimension size)
   {
      this.parms = (parms == null) ? new GenericObjectVector("ConfigurationParameter") : parms;
      this.filters = filters;
      this.window = window;
      this.parentFrame = parentFrame;
      this.size = size;
   }

   /**
    * The key under which the container keeps its column settings.
    */
   public void setProfileKey(String profileKey)
   {
      this.profileKey = profileKey;
   }

   public void init()
   {
      init(null);
   }

   /**
    * Builds the page and selects its first parameter.
    *
    * @param category the name of the category, null when not given
    */
   public void init(String category)
   {
      CommonTrace trace = new NavTrace(this, "init()");
      setLayout(new BorderLayout(5, 5));
      setBorder(new EmptyBorder(5, 5, 5, 5));
      if (size != null)
         setPreferredSize(size);

      if (filters != null && filters.length > 0)
      {
         filterChoice = new JComboBox();
         for (int i = 0; i < filters.length; i++)
            filterChoice.addItem(filters[i].getText());
         // Applied before the container is built, so the page opens narrowed to the first filter,
         // which is also the item the combo box shows.
         parms.setFilterInfo(filters[0].getFilter());
         // Added after the items, so filling the box fires no handler.
         filterChoice.addItemListener(this);
         add(filterChoice, BorderLayout.NORTH);
      }

      // profileKey is read only here, so setProfileKey has an effect only when called before init.
      container = new CommonContainer(parentFrame, parms, false, false, profileKey, "");
      if (category != null)
         container.setName(category);
      container.setSingleSelection(true);
      container.addListSelectionListenerToContainer(this);
      add(container, BorderLayout.CENTER);

      valueArea = new JPanel(new GridLayout(1, 2, 5, 5));
      add(valueArea, BorderLayout.SOUTH);

      // Selecting the first row lets valueChanged show its panels at once; an empty table leaves
      // the value area blank.
      if (container.getTable().getRowCount() > 0)
         container.setSelectionInterval(0, 0);
      trace.x();
   }

   /**
    * Selects the parameter at that position of the category's vector, showing all parameters
    * when the filter hides it.
    */
   public void select(int index)
   {
      CommonTrace trace = new NavTrace(this, "select()");
      // The index counts positions in the whole vector, not rows of the possibly filtered table.
      if (index >= 0 && index < parms.size())
      {
         ObjectDataInterface wanted = parms.elementAt(index);
         int row = rowOf(wanted);
         // Hidden by the filter: the filter is dropped and all parameters are reloaded, and the
         // combo box is set to no item with its listener detached, so that change reaches no
         // handler.
         if (row < 0 && filterChoice != null)
         {
            parms.setFilterInfo(null);
            container.replaceObjectList(parms);
            filterChoice.removeItemListener(this);
            filterChoice.setSelectedIndex(-1);
            filterChoice.addItemListener(this);
            row = rowOf(wanted);
         }
         // Stays -1 when there is no filter box, or when the parameter is not in the table even
         // unfiltered; the selection then stays as it is.
         if (row >= 0)
            container.setSelectionInterval(row, row);
      }
      trace.x();
   }

   private int rowOf(ObjectDataInterface object)
   {
      for (int row = 0; row < container.getTable().getRowCount(); row++)
      {
         if (container.getTable().getObjectAt(row) == object)
            return row;
      }
      return -1;
   }

   /**
    * Shows the value panel and hint of the selected parameter.
    */
   public void valueChanged(ListSelectionEvent e)
   {
      if (e.getValueIsAdjusting())
         return;
      ObjectDataInterface[] selected = container.getSelectedObjects();
      // Anything but exactly one selected row yields null, which empties the value area.
      ConfigurationParameter parm = (selected != null && selected.length == 1)
                                    ? (ConfigurationParameter) selected[0] : null;
      if (parm == shown)
         return;
      shown = parm;
      valueArea.removeAll();
      if (parm != null)
      {
         // Null for the base ConfigurationParameter, whose row then shows only its hint.
         JPanel value = parm.getValuePanel(window);
         if (value != null)
            valueArea.add(value);
         valueArea.add(parm.getHintTextPanel(window));
      }
      // Needed after swapping children so the new panels are laid out and drawn.
      valueArea.revalidate();
      valueArea.repaint();
   }

   /**
    * A predefined filter was chosen: the container shows the parameters it lets through.
    */
   public void itemStateChanged(ItemEvent e)
   {
      // A combo box also reports the deselected old item; only the new selection applies a filter.
      if (e.getStateChange() != ItemEvent.SELECTED)
         return;
      int i = filterChoice.getSelectedIndex();
      if (i >= 0)
      {
         parms.setFilterInfo(filters[i].getFilter());
         container.replaceObjectList(parms);
         if (container.getTable().getRowCount() > 0)
            container.setSelectionInterval(0, 0);
      }
   }

   /**
    * Lets go of the container and the panels; the dialog calls it when it closes.
    */
   public void finalize()
   {
      if (container != null)
      {
         container.removeListSelectionListenerFromContainer(this);
         container.removeObserversFromContainer();
         container = null;
      }
      if (parms != null)
         parms.setFilterInfo(null);
      if (valueArea != null)
         valueArea.removeAll();
      shown = null;
   }
}

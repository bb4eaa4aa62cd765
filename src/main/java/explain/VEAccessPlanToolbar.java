/*
 * Toolbar for the access plan view that adds three buttons (print, explain SQL and SQL text) to
 * the inherited navigator toolbar. A click on one of those buttons calls the matching method on
 * the owning view. Any other action event is handed to the superclass handler.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.DB2ToolBar;
import common.ImageRepository;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import navigator.NavTrace;
import navigator.NavigatorToolbar;

public class VEAccessPlanToolbar extends NavigatorToolbar implements ActionListener
   {
   /**
    * View that receives every button action; it is set once in the constructor and cleared in
    * finalize.
    */
   private VEAccessPlanView parent;
   private JButton printButton,explainSQLButton,SQLTextButton;

/**
 * constructor
 */
   public VEAccessPlanToolbar(VEAccessPlanView view)
   {
      super(view,null, 1023L);
      CommonTrace trc = new NavTrace(this, "VEAccessPlanToolbar");
      parent = view;

      // The returned buttons are kept because actionPerformed finds the clicked button by
      // comparing references.
      printButton =addButton(ImageRepository.getIcon(66),this,
         VeStringPool.get(107),
         "");
      explainSQLButton =addButton(ImageRepository.getIcon(61),this,
         VeStringPool.get(17),
         "");
      SQLTextButton =addButton(ImageRepository.getIcon(63),this,
         VeStringPool.get(99),
         "");
      add(DB2ToolBar.createSeparator());
      addButton(393216L);
      trc.x();
   }
   public void initialize() { }

   /**
    * Dispatches on the identity of the event source. Sources that match none of the three fields,
    * such as the button added without a stored reference, fall through to the superclass.
    */
   public void actionPerformed(ActionEvent ev)
   {
      CommonTrace trc = new NavTrace(this, "actionPerformed");
      if (ev.getSource() == printButton) 
   	{
	parent.printGraph();
	}
      else if (ev.getSource() == explainSQLButton) 
   	{
    	parent.showExplainSQL();
	}
      else if (ev.getSource() == SQLTextButton) 
   	{
	parent.showSQLText();
	}
      else
      { super.actionPerformed(ev);              // do default event processing
      }
      trc.x();
   }

   public synchronized void finalize()
   {
      CommonTrace trc = new NavTrace(this, "finalize");
      parent = null;
      printButton = explainSQLButton = SQLTextButton = null;
      try { super.finalize(); } catch (Throwable e) { }
      trc.x();
   }

}

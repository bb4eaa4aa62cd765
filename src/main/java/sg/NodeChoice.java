/*
 * Builds a panel holding a combo box of the nodes of an instance, each shown by its node number
 * and host name. For a partitioned instance it fetches the node list, wraps each entry in a
 * NodeObject kept in a parallel vector, and getNodeNumber maps the selected combo index back to
 * that object's node number.
 */
package sg;

import common.Context;
import common.MessageDialog;

import calbefen.Instance;
import calbefen.NodeContainerObject;
import calbefen.NodeObject;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Panel with a combo box listing the nodes of an instance.
 * 
 */
public class NodeChoice extends JPanel
{ 
	private Instance instance;
	private JComboBox nodesChoice;
	private Vector nodesVector;
	private NodeContainerObject tempNodeContObj;
	
	public NodeChoice(Instance instance) 
	{	
		this.instance = instance;
		init();
	}

	/**
	 * Builds the node combo box.
	 */
	private void init()
	{
		setLayout(new BorderLayout(0, 0));
		nodesChoice = new JComboBox();
		// For an instance that is not partitioned, the combo box stays empty and the parallel
		// vector is never created.
		if (instance.isPartitioned())
		{
			Context cntxt = new Context();
			Vector v = instance.getNodesList(false, cntxt);
			// A reported SQL error is shown in a message dialog, but building continues with
			// whatever list was returned.
			if (cntxt.getSQLException() != null)
				new MessageDialog((JFrame)getParent(), new String[] { cntxt.getSQLException().getMessage()}, MessageDialog.MSG_OK, null);
			// Items are added to the vector and the combo box in the same order, so index i in one
			// matches index i in the other.
			nodesVector = new Vector();
			for (int i=0;i<v.size();i++)
	      	{
            	tempNodeContObj = new NodeObject(v.elementAt(i).toString(),instance);
            	nodesVector.addElement(tempNodeContObj);
            	nodesChoice.addItem(((NodeObject)nodesVector.elementAt(i)).getNodeNumberAndHostName());
	      	}
		}
		add(nodesChoice, BorderLayout.WEST);
	} // init
	
	/**
	 * Relies on the combo box and the node vector sharing indexes, so the selected index picks the
	 * matching NodeObject.
	 */
	public String getNodeNumber() 
	{
		int index = nodesChoice.getSelectedIndex();
		return ((NodeObject)nodesVector.elementAt(index)).getNodeNumber();
	}
	
	public void finalize()
   	{       	 
		instance = null;
		nodesChoice = null;
		nodesVector.removeAllElements();
		nodesVector = null;
		tempNodeContObj = null;  
   		
		try
   	    {
      	 super.finalize();
   	    }
      	catch(Throwable e)
      	{
      	}
   	} // ~finalize
	
}

package explain;

import com.ibm.db2.tools.common.CommonImageRepository;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;
import com.ibm.ivb.dgraph.Graph;
import com.ibm.ivb.dgraph.GraphLink;
import com.ibm.ivb.dgraph.GraphLinkDecoration;
import com.ibm.ivb.dgraph.GraphNode;
import com.ibm.ivb.dgraph.GraphPanel;

import calbefen.Database;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;

import navigator.NavTrace;

/**
 * VEGraphPanel
 * 
 * This class is the management panel for a visual rendition of an access
 * plan. This panel's primary responsibilities are to:
 * o Initializes a good starting point 
 *   for the graph.
 * o Provides to its containing class 
 *   access to best manage the graph's nodes.
 * o Provides to its containing class
 *   available graph services.
 */

class VEGraphPanel extends GraphPanel
{
  /**
   * Public Constructors
   */

  /**
   * This is the default class constructor.
   * @param theUser This argument represents the high level
   * class that receives mouse events and user interaction.
   * @param theSettingsUser This argument represents the class 
   * which manages general 
   * settings and preferences for the access plan. 
   */
  public VEGraphPanel(VEAccessPlan theUser, 
                      VEAccessPlanStgObject theSettingsUser)
  {
    //// trace
    CommonTrace defaultConTrace =  new NavTrace(this, 
                                                 "VEGraphPanel");
    parent = theUser;
    settings = theSettingsUser;
    directedGraph = getGraph();
    gHandler = new VEGraphHandler(this,theUser);
    // These are static defaults on GraphNode and GraphLink. They apply to every graph made
    // afterwards, not just this panel.
    GraphNode.setDefaultLabelColor(Color.black);
    GraphNode.setDefaultSelectedLabelColor(Color.black);
    GraphLink.setDefaultSourceDecoration(new GraphLinkDecoration(3,1));
    // Links are decorated only at their source end.
    GraphLink.setDefaultTargetDecoration(null);

    JButton zi = getZoomInButton();
    JButton zo = getZoomOutButton();
    zi.setIcon(CommonImageRepository.getScaledIcon(24));
    zo.setIcon(CommonImageRepository.getScaledIcon(25));
    zi.setMargin(new Insets(1,1,1,1));
    zo.setMargin(new Insets(1,1,1,1));
    // The slider gets the zoom-in button's width and keeps its own preferred height.
    getZoomSlider().setPreferredSize(new Dimension(zi.getPreferredSize().width, getZoomSlider().getPreferredSize().height));
    zi.setToolTipText(null);
    zo.setToolTipText(null);
    //// trace
    defaultConTrace.x();
  }

  public void showSlider(boolean showIt)
  {
    //// trace
    CommonTrace trace =
         new NavTrace(this, 
                      "showSlider");
      getZoomSlider().setVisible(showIt);
      getZoomInButton().setVisible(showIt);
      getZoomOutButton().setVisible(showIt);
    //// trace
      trace.x(showIt);
  }

  /**
   * Print Graph.  
   */
  public void printGraph()
  {
    //// trace 
    CommonTrace trace = new NavTrace(this,
                            "printGraph");
    new VEPrintDialog(parent.getWindowFrame(), VeStringPool.get(20), directedGraph);
    //// trace 
    trace.x();
  }

  /**
   * Add node to the graph.
   *
   * @return Returned true if the node has been added.
   */
  public boolean addNode(VEGraphNode nodeChild)
  {
    //// trace entry
    CommonTrace trace = new NavTrace(this, 
                            "addNode");
    GraphNode gParent = null;
    boolean fAdded = true;

    // Add only non hidden nodes.
    if (!(nodeChild instanceof VEHiddenNode))
    {
      gParent = findFirstVisibleParent(nodeChild);
      if (gParent != null)
        {
          directedGraph.addChild(gParent, nodeChild);
        }
        else
        {
          // The first node with no visible parent becomes the root. Every later orphan is
          // rejected: it goes into neither nodeTable nor any of the type lists.
          if (rootNode == null)
            {
              rootNode = nodeChild;
              directedGraph.addNode(rootNode);
            }
            else
            fAdded = false;
        }
    }

    if (fAdded) 
    {
      // The node is keyed by its own number. findFirstVisibleParent and reunion look it up by that
      // number.
      nodeTable.put(nodeChild.getNumber(), nodeChild);
      // This is an else-if chain, so a node lands in at most one list. For a node of more than one
      // of these types, the order of the tests decides which.
      if (nodeChild instanceof VETableNode)
      {
        tableSet.addElement(nodeChild);
      }  
      else if (nodeChild instanceof VEIndexNode)
      {
        indexSet.addElement(nodeChild);
      }  
      else if (nodeChild instanceof VETFunctionNode)
      {
        tFunctionSet.addElement(nodeChild);
      }  
      else if (nodeChild instanceof VEOperator)
      {
        operatorSet.addElement(nodeChild);
      }  
    } 

    //// Trace leave
    trace.x(fAdded);
    return fAdded;
  }

  /**
   * Use settings in the access plan.
   */
  public void useAccessPlanSettings()
  {
    //// Start trace
    CommonTrace trace = new NavTrace(this,
                             "useAccessPlanSettings");
    // f3D is static, so this setting is shared by every panel and read by VEGraphNode.paint.
    f3D = VEAccessPlanStgObject.getBooleanSetting(5);
    directedGraph.setBackground(VEAccessPlanStgObject.getColorSetting(0));

    // Node colours are set per node class, so every node of that type picks up the new colour on
    // the next paint.
    VEUnionOp.setNodeColor(VEAccessPlanStgObject.getColorSetting(7));
    VEUniqueOp.setNodeColor(VEAccessPlanStgObject.getColorSetting(8));
    VEReturnOp.setNodeColor(VEAccessPlanStgObject.getColorSetting(9));
    VETempOp.setNodeColor(VEAccessPlanStgObject.getColorSetting(10));
    VERQueryOp.setNodeColor(VEAccessPlanStgObject.getColorSetting(11));
    VEEIScanOp.setNodeColor(VEAccessPlanStgObject.getColorSetting(24));
    VEDeleteOp.setNodeColor(VEAccessPlanStgObject.getColorSetting(12));
    VEInsertOp.setNodeColor(VEAccessPlanStgObject.getColorSetting(13));
    VEUpdateOp.setNodeColor(VEAccessPlanStgObject.getColorSetting(14));
    VEMSJoinOp.setNodeColor(VEAccessPlanStgObject.getColorSetting(15));
    VENLJoinOp.setNodeColor(VEAccessPlanStgObject.getColorSetting(16));
    VEHSJoinOp.setNodeColor(VEAccessPlanStgObject.getColorSetting(17));
    VETQueueOp.setNodeColor(VEAccessPlanStgObject.getColorSetting(18));
    VEFilterOp.setNodeColor(VEAccessPlanStgObject.getColorSetting(19));
    VEGrpbyOp.setNodeColor(VEAccessPlanStgObject.getColorSetting(20));
    VESortOp.setNodeColor(VEAccessPlanStgObject.getColorSetting(21));
    VETBScanOp.setNodeColor(VEAccessPlanStgObject.getColorSetting(22));
    VEIXScanOp.setNodeColor(VEAccessPlanStgObject.getColorSetting(23));
    VERidscnOp.setNodeColor(VEAccessPlanStgObject.getColorSetting(25));
    VEFetchOp.setNodeColor(VEAccessPlanStgObject.getColorSetting(26));
    VEIXAndOp.setNodeColor(VEAccessPlanStgObject.getColorSetting(27));

    VETableNode.setNodeColor(VEAccessPlanStgObject.getColorSetting(29));
    VEIndexNode.setNodeColor(VEAccessPlanStgObject.getColorSetting(30));
    VETFunctionNode.setNodeColor(VEAccessPlanStgObject.getColorSetting(31));

    // Reset the descrptionContent of every operator if the settings of manager has been set
    if (VEOperator.setContentDisplay(VEAccessPlanStgObject.getSetting(6)))
    {
      int sz = operatorSet.size();
      for (int i=0; i<sz; i++) ((VEOperator)operatorSet.elementAt(i)).updateContent();
    }

    // Reset the descrptionContent of every table if the settings of manager has been set
    if (VEOperand.setContentDisplay(VEAccessPlanStgObject.getSetting(28)))
    {
      // Only table nodes are rebuilt here.
      int sz = tableSet.size();
      for (int i=0; i<sz; i++) ((VETableNode)tableSet.elementAt(i)).updateContent();
    }

    //// Trace leave
    refresh();
    trace.x();
  }

  /**
   * This returns false until useAccessPlanSettings has run on some panel. After that it holds the
   * value from the latest call.
   */
  public static boolean is3DGraphic()
  {
    //// trace
    new NavTrace("VEGraphPanel", "is3DGraphics").x(f3D);
    return f3D;
  }

  /**
  * This method will find the first visible parent of a child.
  * If the existing parent is hidden, then the parent's parent
  * is searched for a visible parent. This process goes up
  * the tree until a visible parent is found.
  */
  public VEGraphNode findFirstVisibleParent(VEGraphNode nodeChild)
  {
    //// trace
    CommonTrace trace = new NavTrace(this, "findFirstVisibleParent");
    int nodeNumber = nodeChild.getParentNumber();

    // A parent number above the node's own is replaced by the next lower number, so the walk never
    // moves toward higher node numbers. For example, node 7 naming parent 9 is looked up as 6.
    if (nodeNumber > nodeChild.getNumber())
    { nodeNumber = nodeChild.getNumber() - 1; }

    // This is null when no node with that number has been added yet. addNode then treats the child
    // as a root candidate.
    VEGraphNode nodeParent = nodeTable.get(nodeNumber);

    if (nodeParent instanceof VEHiddenNode)
      {
        // The walk continues through hidden ancestors until it reaches a visible node or a missing
        // number.
        nodeParent = findFirstVisibleParent(nodeParent);
      }

    //// trace end
    trace.x();
    return nodeParent;
  }

  /**
   * Reunion the link between the new begin node and a returned subplan node.
   * @param nodeChild The parent node of the operator.
   * @param subPlan The node number of the subplan.
   */
  public void reunion(VEGraphNode nodeChild, int subPlan)
  {
    //// trace
    CommonTrace trace = new NavTrace(this,
                                     "reunion");
    VEGraphNode nodeParent = null;

    // No link is added when no node with the subplan number has been added.
    nodeParent = nodeTable.get(subPlan);
    if (nodeParent != null)
    {
      directedGraph.addLink(new GraphLink(nodeChild, nodeParent));
    }

    //// trace end
    trace.x();

  }

  /**
   * Repaint the panel.
   */
  public void refresh()
  {
    //// trace
    CommonTrace trace = new NavTrace(this,
                                     "refresh");
    directedGraph.repaint();
    //// trace end 
    trace.x();
  }

  /**
   * This method will show the statistics for all nodes selected.
   */
  public void showSelectedStatistics(Database theDatabase, ResultProcessor rsProc)
  {
    //// Start trace
    CommonTrace trace = new NavTrace(this,
                                     "showSelectedStatistics");

    // Table
    int sz = tableSet.size();
    VETableNode nd;
    for (int i=0; i<sz; i++) 
    {
      nd = ((VETableNode)(tableSet.elementAt(i)));
      // Each selected node shows its statistics and is deselected. The refresh at the end repaints
      // the removed selection marks.
      if (nd.isSelected()) 
      { 
        nd.showStatistics(theDatabase, parent, rsProc); 
        nd.clearSelection();
      }
    }

    // Index
    sz = indexSet.size();
    VEIndexNode idx;
    for (int i=0; i<sz; i++) 
    {
      idx = ((VEIndexNode)(indexSet.elementAt(i)));
      if (idx.isSelected()) 
      { 
        // Index statistics are shown by the table node whose name and schema match the index's
        // parent table.
        VETableNode tn = getTableWithName(idx.getParentTableName(),
                         idx.getParentTableSchema());
        if (tn != null)
          tn.showIndexStatistics(idx.getName(), theDatabase, parent, rsProc);
        idx.clearSelection();
      }
    }

    // Table Function
    sz = tFunctionSet.size();
    VETFunctionNode tfn;
    for (int i=0; i<sz; i++) 
    {
      tfn = ((VETFunctionNode)(tFunctionSet.elementAt(i)));
      if (tfn.isSelected()) 
      { 
        tfn.showStatistics(theDatabase, parent, rsProc); 
        tfn.clearSelection();
      }
    }

    // Trace leave
    refresh();
    trace.x();
  }

  public VETableNode getTableWithName(String tablename, String tablecreator)
  {
    //// trace
    CommonTrace trace = new NavTrace(this, "getTableWithName", tablename);
    VETableNode tnode = null;
    int sz = tableSet.size();
    VETableNode nd;
    for (int i=0; i<sz; i++) 
    {
      nd = ((VETableNode)tableSet.elementAt(i));
      // Both name and creator must match, and the first match in insertion order wins. The result
      // is null when nothing matches.
      if (nd.getName().equals(tablename) && 
          nd.getCreator().equals(tablecreator)) { tnode = nd; break; }
    }
    //// trace end

    trace.x();
    return tnode;
  }  

  /**
   * This method will show the details for all nodes selected.
   */
  public void showSelectedDetails(Database theDatabase)
  {
    //// Start trace
    CommonTrace trace = new NavTrace(this,
                             "showSelectedDetails");
    int sz = operatorSet.size();
    VEOperator op;
    for (int i=0; i<sz; i++) 
    {
      op = ((VEOperator)(operatorSet.elementAt(i)));
      if (op.isSelected()) 
      { 
        // As with statistics, each selected operator is shown and then deselected.
        op.showDetails(theDatabase, parent); 
        op.clearSelection();
      }
    }

    // Trace leave
    refresh();
    trace.x();
  }

  public void updateMenu()
  {
    //// Start trace
    CommonTrace trace = new NavTrace(this,
                                     "updateMenu");
    // The menu state follows the current selection of operators and operands.
    parent.updateMenu(isOperatorSelected(), isOperandSelected());

    //// Trace leave
    trace.x();
  }

  public boolean isOperatorSelected() 
  {
    //// Start trace
    CommonTrace trace = new NavTrace(this,
                             "isOperatorSelected");

    boolean retvalue = false;
    int sz = operatorSet.size();
    VEOperator op;
    for (int i=0; i<sz; i++) 
    {
      op = ((VEOperator)(operatorSet.elementAt(i)));
      if (op.isSelected()) 
      { retvalue=true; break; }
    }

    // Trace leave
    trace.x(retvalue);
    return retvalue;
  }

  public boolean isOperandSelected()
  {
    //// Start trace
    CommonTrace trace = new NavTrace(this,
                             "isOperandSelected");

    // Operands are table, index and table function nodes. The search stops at the first selected
    // one.
    boolean retvalue = false;
    VETableNode nd;
    int sz = tableSet.size();
    for (int i=0; i<sz; i++) 
    {
      nd = ((VETableNode)(tableSet.elementAt(i)));
      if (nd.isSelected())
      { retvalue=true; break; }
    }

    VEIndexNode idx;
    if (!retvalue)
    {
      sz = indexSet.size();
      for (int i=0; i<sz; i++) 
      {
        idx = ((VEIndexNode)(indexSet.elementAt(i)));
        if (idx.isSelected())
        { retvalue=true; break; }
      }
    }

    VETFunctionNode tfn;
    if (!retvalue)
    {
      sz = tFunctionSet.size();
      for (int i=0; i<sz; i++) 
      {
        tfn = ((VETFunctionNode)(tFunctionSet.elementAt(i)));
        if (tfn.isSelected())
        { retvalue=true; break; }
      }
    }

    // Trace leave
    trace.x(retvalue);
    return retvalue;
  }

  public String getTotalCost()
  {
    //// trace
    CommonTrace trace = new NavTrace(this, "getTotalCost");

    // This stays empty when there is no root or the root is not an operator.
    String totalCost = "";
    if (rootNode != null)
    {
      if (rootNode instanceof VEOperator)
        totalCost = ((VEOperator)rootNode).getCosts().getTotalCostNumber();
    }

    //// trace end
    trace.x(totalCost);
    return totalCost;
  }

  /**
   * Private Data
   */
  private Graph         directedGraph;
  private VEAccessPlan        parent;
  private VEGraphNode         rootNode;
  private VEAccessPlanStgObject   settings;
  private VEGraphHandler     gHandler;
  /**
   * Every added node, hidden ones included, is recorded here by its number.
   */
  private VENodeTable           nodeTable   = new VENodeTable();

  // All nodes
  // tableSet holds all tables, indexSet all indexes
  private Vector tableSet = new Vector();
  private Vector indexSet = new Vector();
  private Vector tFunctionSet = new Vector();
  private Vector operatorSet = new Vector();

  /**
   * f3D is shared across all panels, not kept per instance.
   */
  private static boolean f3D;

  public synchronized void finalize()
   {
      //// trace
      CommonTrace trace = new NavTrace(this, "finalize()");
      directedGraph=null;
      parent=null;
      rootNode=null;
      settings=null;
      gHandler=null;
      nodeTable=null;

      // These lists are emptied before they are released, and anything thrown by the superclass
      // finalizer is ignored.
      if (tableSet!=null)
      {
          tableSet.removeAllElements();
          tableSet=null;
      }
      if (indexSet!=null)
      {
          indexSet.removeAllElements();
          indexSet=null;
      }
      if (tFunctionSet!=null)
      {
          tFunctionSet.removeAllElements();
          tFunctionSet=null;
      }
      if (operatorSet!=null)
      {
          operatorSet.removeAllElements();
          operatorSet=null;
      }
      
      try
         {
            super.finalize();
         }
      catch(Throwable e)
      {}
      //// trace
      trace.x();
   }
}

/*
 * Shows a NetworkModel as a scrollable graph of node and link objects and keeps that graph in step
 * with the model by observing it. setData attaches a model, builds the graph through syncGraph and
 * registers the canvas as observer of the model and of each node; update then turns each later
 * insert, remove or property notification into a targeted syncGraph pass or a property refresh.
 * syncGraph restores node and link geometry from ModelerSavedData when given and otherwise places
 * new nodes in free visible space found by getNewLocation. Layout changes set bGuiPosChanged and
 * are announced as "CanvasChanged" property events; getGUISaveObject captures the view and
 * per-object save data and clears the flag. prepareToClose detaches everything and nulls the
 * fields, so the canvas is not usable afterwards.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.jgraph.BoxDecoration;
import com.ibm.jgraph.GraphCanvas;
import com.ibm.jgraph.GraphicObject;
import com.ibm.jgraph.GraphicObjectMonitor;
import com.ibm.jgraph.IconNodeObject;
import com.ibm.jgraph.JScrollGraph;
import com.ibm.jgraph.LinkObject;
import com.ibm.jgraph.MoveEvent;
import com.ibm.jgraph.MoveMonitor;
import com.ibm.jgraph.NarcLayout;
import com.ibm.jgraph.NodeObject;
import com.ibm.jgraph.SelectEvent;
import com.ibm.jgraph.SelectMonitor;

import common.ErrorHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.border.BevelBorder;

/**
 * Registered as an Observer on the NetworkModel and on every VWObject it shows; all notifications
 * arrive in update.
 */
public class ModelerCanvas extends JPanel implements Observer {

  /**
   * Modes for select(int); they are compared only by equality.
   */
  public static final int SelectAll       = 1;
  public static final int DeselectAll     = 2;
  public static final int InvertSelection = 3;

  /**
   * Position specs for scrollTo: whether the given point becomes the centre or the upper-left
   * corner of the viewport.
   */
  public static final int PointCenter = 1;
  public static final int PointUpperLeft = 2;

  /**
   * Move listener that lets the superclass handle the event first and then marks the canvas layout
   * as changed.
   */
  class LocalMoveMonitor extends MoveMonitor {
    ModelerCanvas mc;

    public LocalMoveMonitor(ModelerCanvas mc) {
      super();
      this.mc=mc;
    }

    public void moveStateChanged(MoveEvent e) {
      super.moveStateChanged(e);

      // Events of type 0 leave the flag alone; any other type sets bGuiPosChanged and fires
      // "CanvasChanged" through setGuiPosChanged.
      if (e.getEventType() != 0)
        mc.setGuiPosChanged();
    }
  }

  /**
   * Select listener built with the canvas's graph so it can query that graph's selection after the
   * superclass has handled the event.
   */
  class LocalSelectMonitor extends SelectMonitor {
    GraphCanvas graph;

    public LocalSelectMonitor(GraphCanvas graph) {
      super();
      this.graph = graph;
    }

    public void selectStateChanged(SelectEvent e) {
      super.selectStateChanged(e);

      graph.getSelectedObjects();
    }
  }

  /**
   * Result of find: the matching graphic node plus the position its contains call returned.
   * Callers pass it back unchanged as lastFound so the next search can resume inside that node.
   */
  class FoundData {
    public GraphicObject object;
    public Object        position;

    FoundData(GraphicObject obj, Object pos) {
      object   = obj;
      position = pos;
    }
  }

  /**
   * Fires the "CanvasChanged" events; it is set to null by prepareToClose.
   */
  protected PropertyChangeSupport changeNotifier =
    new PropertyChangeSupport(this);

  protected GraphCanvas graph;
  protected JScrollGraph scrollGraph;
  /**
   * Starts as an empty model so getters work before setData replaces it.
   */
  protected NetworkModel model = new NetworkModel();
  protected MoveMonitor moveMonitor;
  protected SelectMonitor selectMonitor;
  protected MouseListener objectsPopup;
  /**
   * Hidden categories as recorded by setLinkVisiblityByType (keyed by Integer link type) and
   * setNodeVisiblityByClass (keyed by Class); each value is Boolean true.
   */
  protected Hashtable invisibleLinks = new Hashtable();
  protected Hashtable invisibleNodes = new Hashtable();
  protected JLabel msgLine;

  /**
   * While true, update skips the syncGraph call for inserts and removes but still updates the
   * message line; removeGraphicObject sets it around model edits the graph already shows.
   */
  protected boolean bIgnoreNotification = false; // State when changing model
  /**
   * Set whenever the layout changes; cleared by getGUISaveObject and by setData right after an
   * automatic arrange.
   */
  protected boolean bGuiPosChanged      = false;

  protected ModelerObjectCreationInterface oci;
  /**
   * Node highlighted by the last successful find; the next find unhighlights it before searching.
   */
  protected GraphicObject lastFoundObject;
  protected MouseListener canvasPopup;
  protected ModelerPalette palette;

  // Constants for syncGraph
  protected static final int NodeAdded    = 0x0001;
  protected static final int NodeDeleted  = 0x0002;
  protected static final int NodeChanged  = 0x0004;
  protected static final int LinkAdded    = 0x0008;
  protected static final int LinkDeleted  = 0x0010;
  protected static final int LinkChanged  = 0x0020;

  /**
   * All six bits together (0x3F), so syncGraph runs every add, delete and change pass; setData
   * uses it for a full rebuild.
   */
  protected static final int AllChanged   = NodeAdded | NodeDeleted |
                                            NodeChanged | LinkAdded |
                                            LinkDeleted | LinkChanged;

  /**
   * The graph must exist before getSelectMonitor runs, because LocalSelectMonitor is built with
   * the graph field. Links and nodes share one GraphCanvas inside a JScrollGraph, with the message
   * line below it.
   */
  public ModelerCanvas(ModelerObjectCreationInterface e) {
    oci = e;

    setLayout(new BorderLayout());

    graph = new GraphCanvas();
    graph.setNarcLinksEnabled(false);
    scrollGraph=new JScrollGraph(graph);

    // The getters create a monitor only when the field is still null, so an overriding getter can
    // supply a different monitor here.
    moveMonitor = getMoveMonitor();

    graph.setLayoutManager(new NarcLayout());

    selectMonitor = getSelectMonitor();
    graph.addSelectListener(selectMonitor);

    // Called on the class rather than on this graph, so the setting is not limited to this canvas.
    NodeObject.enableExpandBox(false); // No expand boxes

    add(scrollGraph, BorderLayout.CENTER);

    graph.addMoveListener(moveMonitor);

    graph.setGraphInsets(new Insets(400,400,400,400));

    // Not attached to the graph; createNodeFor and createLinkFor add it to each graphic object
    // instead.
    objectsPopup = new ModelerPopupAdapter(this);

    msgLine = new JLabel(" ");
    msgLine.setBorder(new BevelBorder(BevelBorder.LOWERED));

    add(msgLine, BorderLayout.SOUTH);

    graph.addGraphicObjectListener(new GraphicObjectMonitor());

    scrollGraph.setPreferredSize(new Dimension(450,300));
  }

  /**
   * Lazy getter: returns the existing monitor if one is already set.
   */
  protected MoveMonitor getMoveMonitor() {
    if (moveMonitor == null)
      moveMonitor = new LocalMoveMonitor(this);

    return moveMonitor;
  }

  protected SelectMonitor getSelectMonitor() {
    if (selectMonitor == null)
      selectMonitor = new LocalSelectMonitor(graph);

    return selectMonitor;
  }

  public void setPalette(ModelerPalette palette) {
    add(palette, BorderLayout.WEST);
    this.palette = palette;
  }

  public ModelerPalette getPalette() {
    return palette;
  }

  /**
   * Stores the new listener and adds it to the graph at once; a previously set listener stays
   * registered unless it was disabled first with enableCanvasPopupAdapter(false).
   */
  public void setCanvasPopupAdapter(MouseListener pm) {
    canvasPopup = pm;
    enableCanvasPopupAdapter(true);
  }

  /**
   * Does nothing when no canvas popup has been set.
   */
  public void enableCanvasPopupAdapter(boolean enable) {
    if (canvasPopup != null) {
      if (enable)
        graph.addMouseListener(canvasPopup);
      else
        graph.removeMouseListener(canvasPopup);
    }
  }

  /**
   * Adds or removes the objects popup on every node and link currently on the graph; objects
   * created later get it from createNodeFor or createLinkFor.
   */
  public void enableObjectsPopupAdapter(boolean enable) {
    if (objectsPopup != null)
      enableListenerToGraphicObjects(enable, objectsPopup);
  }

  /**
   * The constructor already registers selectMonitor, so callers pair a disable with a later
   * enable.
   */
  public void enableSelectListener(boolean enable) {
    if (selectMonitor != null) {
      if (enable)
        graph.addSelectListener(selectMonitor);
      else
        graph.removeSelectListener(selectMonitor);
    }
  }

  /**
   * Two passes over one variable: the first iteration walks the nodes, and the reload at the end
   * of each iteration makes the second walk the links.
   */
  public void enableListenerToGraphicObjects(boolean enable, MouseListener m) {
    int            i;
    Vector         objs;

    objs = graph.getAllNodes();
    for (int j = 0; j < 2; j++) {
      for (i = objs.size() - 1; i >= 0; i--) {
        if (enable)
          ((GraphicObject)objs.elementAt(i)).addMouseListener(m);
        else
          ((GraphicObject)objs.elementAt(i)).removeMouseListener(m);
      }
      objs = graph.getAllLinks();
    }
  }

  /**
   * For PointCenter the upper-left corner is the point minus half the visible size: p=(500,400)
   * with a 300x200 view gives view position (350,300). Any other posSpec leaves the view
   * unchanged.
   */
  public void scrollTo(Point p, int posSpec) {
    Dimension d;
    JViewport viewport = scrollGraph.getViewport();

    if (posSpec == PointCenter){
      d = viewport.getViewRect().getSize();
      viewport.setViewPosition(new Point(p.x - d.width / 2,
                                         p.y - d.height / 2));
    }
    else if (posSpec == PointUpperLeft)
      viewport.setViewPosition(p);
  }

  /**
   * Replaces the model and rebuilds the graph from it. guiData that is not a ModelerSavedData,
   * including null, counts as no saved data: an empty ModelerSavedData is passed so syncGraph
   * finds no saved geometry, and the graph is then laid out automatically.
   */
  public void setData(NetworkModel m, Object guiData) {
    CommonTrace t = CommonTrace.create(this, "setData");
    ModelerSavedData savedData = new ModelerSavedData();
    boolean didData = false;   // Set if we have gui data

    model = m;

    if (guiData instanceof ModelerSavedData) {
      savedData = (ModelerSavedData)guiData;
      didData = true;
    }

    syncGraph(AllChanged, null, savedData);

    if (!didData) {
      try {
        // arrange marks the layout changed; the flag is reset right after so a freshly laid out
        // model does not count as unsaved, and listeners are still told the canvas changed. Any
        // failure here is traced, not thrown.
        arrange();
        bGuiPosChanged = false; // User shouldn't see this.
        fireChanged();
      }
      catch (Throwable tt) {
        CommonTrace.write(t, tt);
      }
    }

    // Nodes inserted later are registered by update when their insert notification arrives.
    m.addObserver(this);

    Vector v = model.getAllNodes();
    for (int i = v.size()-1; i >= 0; i--)
      ((VWObject)v.elementAt(i)).addObserver(this);

    if (didData) {
      // The saved window location is in model coordinates (see getGUISaveObject), so it is turned
      // back into view coordinates at the current zoom.
      Point scrollTo =
        graph.transformToView(savedData.getWindowLocation());

      scrollGraph.getViewport().setViewPosition(scrollTo);
    }

    CommonTrace.exit(t);
  }

  /**
   * Detaches from the model and every node, removes all graphic objects and nulls every field; any
   * later call that touches these fields fails with a NullPointerException.
   */
  public void prepareToClose() {
    GraphicObject obj;
    IconNodeObject io;
    LinkObject lo;
    Vector nodes;
    Vector links;

    model.deleteObserver(this);
    Vector v = model.getAllNodes();

    for (int i = v.size()-1; i >= 0; i--)
      ((VWObject)v.elementAt(i)).deleteObserver(this);

    nodes = graph.getAllNodes();
    links = graph.getAllLinks();

    // Links are removed and unbound from their VWObject first, then nodes, whose icons are also
    // cleared.
    for (int i = links.size()-1; i >= 0; i--) {
      lo = (LinkObject)links.elementAt(i);
      ((ModelElementInterface)lo).setVWObject(null);
      graph.remove(lo);
    }

    for (int i = nodes.size()-1; i >= 0; i--) {
      obj = (GraphicObject)nodes.elementAt(i);
      ((ModelElementInterface)obj).setVWObject(null);
      graph.remove(obj);

      if (obj instanceof IconNodeObject) {
        io = (IconNodeObject)obj;
        io.setIcon(null);
      }
    }

    changeNotifier = null;
    graph = null;
    scrollGraph = null;
    model = null;
    moveMonitor = null;
    selectMonitor = null;
    objectsPopup = null;
    invisibleLinks = null;
    invisibleNodes = null;
    msgLine = null;
    oci = null;
    lastFoundObject = null;
    canvasPopup = null;
    palette = null;
  }

  public GraphCanvas getCanvas() {
    return graph;
  }

  public NetworkModel getModel() {
    return model;
  }

  /**
   * Reports only layout changes since the last save or setData, not model edits.
   */
  public boolean isChanged() {
    return bGuiPosChanged;
  }

  /**
   * Fires on every call, even when the flag was already set.
   */
  public void setGuiPosChanged() {
    bGuiPosChanged = true;
    fireChanged();
  }

  public void setIgnoreNotification(boolean b) {
    bIgnoreNotification = b;
  }

  public void setMsgLine(String s) {
    msgLine.setText(s);
  }

  public MouseListener getPopup() {
    return objectsPopup;
  }

  public boolean isGridVisible() {
    return graph.isGridVisible();
  }

  public void showGrid(boolean isVisible) {
    graph.setGridVisible(isVisible);
  }

  public boolean isSnapToGridEnabled() {
    return graph.isSnapToGridEnabled();
  }

  /**
   * The snap type is set only when enabling; disabling leaves it as it was.
   */
  public void setSnapToGrid(boolean isEnabled) {
    if (isEnabled)
      graph.setSnapType(6);

    graph.setSnapToGridEnabled(isEnabled);
  }

  public void setZoom(double z) {
    graph.setZoomFactor(z);
  }

  public void changeZoom(double z) {
    graph.changeZoomFactor(z);
  }

  public double getZoom() {
    return graph.getZoomFactor();
  }

  public void showOverview(JFrame parent) {
  }

  /**
   * Lays out the whole graph and always marks the layout as changed.
   */
  public void arrange() {
    graph.layoutGraph();
    setGuiPosChanged();
  }

  /**
   * Searches nodes in getAllNodes order, forward or backward, from the neighbour of the last found
   * node. The stored position goes only to the first node examined, so that node can continue past
   * its previous match; later nodes search from their start. A hit is highlighted through oci and
   * scrolled into view; a miss shows a message and returns null. lastFound must be null or a
   * FoundData from an earlier call.
   */
  public Object find(Object value, Object lastFound, boolean forward,
                     boolean caseSense) {
    FoundData fd       = null;
    Object    pos      = null;
    int       start    = -1;
    int       endPlus1;
    Vector    frames;
    int       size     = 0;

    frames = graph.getAllNodes();
    // endPlus1 is the exclusive bound of the forward loop.
    endPlus1 = size = frames.size();

    // The previous highlight is removed even when this search finds nothing.
    if (lastFoundObject != null) {
      oci.setGraphicNodeProperties(lastFoundObject, false);
      lastFoundObject.repaint();
    }

    if (lastFound != null) {
      FoundData lfd = (FoundData)lastFound;
      pos   = lfd.position;
      start = frames.indexOf(lfd.object);
      
      // When the last found node is still on the graph, the search moves one step past it; there
      // is no wrap-around, so a forward search after the last node (start = size) finds nothing.
      if (start != -1) {
        if (forward)
          start++;
        else
          start--;
      }
    }

    // With no previous result, or when its node has left the graph, the search restarts from an
    // end with no position: with 5 nodes a backward search starts at index 4.
    if (lastFound == null || frames.indexOf(((FoundData)lastFound).object) == -1) {
      pos = null;
      if (forward)
        start = 0;
      else
        start = size - 1;
    }

    ModelElementInterface obj = null;
    Object found = null;

    if (forward) {
      for (int loop = start; loop < endPlus1 && found == null; loop++) {
        obj = (ModelElementInterface)frames.elementAt(loop);
        found = obj.contains(value, pos, forward, caseSense);
        // Cleared after the first node so only the node holding the previous match resumes from
        // it.
        pos = null;
      }
    }
    else {
      for (int loop = start; loop > -1 && found == null; loop--) {
        obj = (ModelElementInterface)frames.elementAt(loop);
        found = obj.contains(value, pos, forward, caseSense);
        pos = null;
      }
    }

    // The loops stop as soon as found is set, so obj is the matching node.
    if (found != null) {
      GraphicObject frame = (GraphicObject)obj;
      oci.setGraphicNodeProperties(frame, true);
      frame.repaint();
      lastFoundObject = frame;
      fd = new FoundData(frame, found);

      Point location = frame.getLocation();
      Dimension objSize = frame.getSize();
      JViewport viewport = scrollGraph.getViewport();

      viewport.getViewPosition();
      Rectangle viewRect = viewport.getViewRect();

      // Only the node's upper-left point is tested. Scrolling centres the node when it is smaller
      // than the view: with a 400x300 view and a 100x80 node at (900,600), the room is 300x220 and
      // the view moves to (750,490), leaving the node at (150,110) inside the view.
      if (!viewRect.contains(location)) { // Scroll to it.
        Dimension sizePlus = viewRect.getSize();
        int xRoom = sizePlus.width  - objSize.width;
        int yRoom = sizePlus.height - objSize.height;

        // A node larger than the view gets zero room, so its corner goes to the view's upper-left
        // corner.
        if (xRoom < 0)
          xRoom = 0;
        if (yRoom < 0)
          yRoom = 0;

        Point offset = new Point(location);
        offset.translate(-xRoom / 2, -yRoom / 2);
        viewport.setViewPosition(offset);
      }
    }
    else // Nothing left to search
      ErrorHandler.handleMsgs(this,
                              MessageFormat.format(
                                DVW1StringPool.get(0), // Nothing found
                                new Object[] {value.toString()}));

    return fd;
  }

  /**
   * The graphic node is looked up by the old child before it is rebound, then refreshed; it stays
   * highlighted if it was the last found node.
   */
  public void replaceNode(VWObject child, VWObject newChild) {
    model.replaceNode(child, newChild);

    GraphicObject obj = getGraphicObjFor(child);
    if (obj != null) {
      ((ModelElementInterface)obj).setVWObject(newChild);
      oci.setGraphicNodeProperties(obj, lastFoundObject == obj);
    }
  }

  /**
   * Both getters return the live tables, not copies.
   */
  public Hashtable getInvisibleNodes() {
    return invisibleNodes;
  }

  public Hashtable getInvisibleLinks() {
    return invisibleLinks;
  }

  /**
   * Shows or hides only the links now on the graph whose ProcessLink type matches, then records
   * hidden types; links created later by syncGraph are not affected by this method.
   */
  public void setLinkVisiblityByType(int type, boolean visiblity) {
    setLinksVisibleOfType(type, visiblity);

    if (visiblity)
      invisibleLinks.remove(new Integer(type));
    else
      invisibleLinks.put(new Integer(type), new Boolean(true));
  }

  /**
   * Same as for links, matching nodes whose VWObject is an instance of c, subclasses included.
   */
  public void setNodeVisiblityByClass(Class c, boolean visiblity) {
    setNodesVisibleOfClass(c, visiblity);

    if (visiblity)
      invisibleNodes.remove(c);
    else
      invisibleNodes.put(c, new Boolean(true));
  }

  /**
   * Gathers nodes and links into one array and hands it to the graph in a single selectObjects
   * call. SelectAll takes every object, InvertSelection only those not selected now, and
   * DeselectAll passes an empty array.
   */
  public void select(int how) {
    int            i;
    GraphicObject  obj;
    Object[]       selObjs = new Object[0];

    if (how != DeselectAll) {
      Vector allNodes = graph.getAllNodes();
      Vector allLinks = graph.getAllLinks();
      Vector selected = new Vector();

      for (i = allNodes.size() - 1; i >= 0; i--) {
        obj = (GraphicObject)allNodes.elementAt(i);
        if ((how == InvertSelection && !obj.isSelected()) || how == SelectAll)
          selected.addElement(obj);
      }

      for (i = allLinks.size() - 1; i >= 0; i--) {
        obj = (GraphicObject)allLinks.elementAt(i);
        if ((how == InvertSelection && !obj.isSelected()) || how == SelectAll)
          selected.addElement(obj);
      }

      if (selected.size() > 0) {
        selObjs = new Object[selected.size()];
        selected.copyInto(selObjs);
      }
    }

    graph.selectObjects(selObjs);
  }

  /**
   * Selects o only when it is not already selected; if it is, the current selection is left as it
   * is.
   */
  public void doPopupSelectionPolicy(GraphicObject o) {
    // Implicit in the policy is that only a single object may be selected.
    // and that all other objects should be de-selected.

    if (!o.isSelected())
      graph.selectObject(o);
  }

  public GraphicObject[] getSelectedObjects() {
    return graph.getSelectedObjects();
  }

  /**
   * For a node, every child and parent link is first removed from the model; this happens while
   * bIgnoreNotification is false, so any notification it raises is mirrored by update. The graphic
   * object is then removed, and its model object is removed too unless another graphic node still
   * shows it. The message line names the removed object.
   */
  public void removeGraphicObject(GraphicObject obj) {
    VWObject child = null;
    NetworkLink link;
    GraphicObject t;
    Vector r;

    if (!(obj instanceof LinkObject)) {
      r = obj.getChildLinks();
      for (int i = r.size()-1; i >= 0; i--) {
        link = (NetworkLink)((ModelElementInterface)r.elementAt(i)).getVWObject();
        model.removeLink(link);
      }

      r = obj.getParentLinks();
      for (int i = r.size()-1; i >= 0; i--) {
        link = (NetworkLink)((ModelElementInterface)r.elementAt(i)).getVWObject();
        model.removeLink(link);
      }
    }

    child = ((ModelElementInterface)obj).getVWObject();
    graph.remove(obj);
    t = null;

    // Links always leave t null, so their model object is always removed.
    if (!(obj instanceof LinkObject)) // Assume only nodes have "children".
      t = getGraphicObjFor(child);

    if (t == null) {
      // Notifications are suppressed because the graph already lacks this object.
      bIgnoreNotification = true;

      if (child instanceof NetworkLink)
        model.removeLink((NetworkLink)child);
      else
        model.removeNode(child);

      bIgnoreNotification = false;
    }
    else
      setGuiPosChanged();

    if (child instanceof ProcessLink) {
      ProcessLink localLink = (ProcessLink)child;

      setMsgLine(MessageFormat.format(
                                      DVW1StringPool.get(4), // Removed
                                      new Object[] {
                                      ((VWObject)localLink.getFromNode()).getName(),
                                      ((VWObject)localLink.getToNode()).getName()
                                     }));
    }
    else {
      setMsgLine(MessageFormat.format(
                                      DVW1StringPool.get(3), // Removed
                                      new Object[] {
                                      child.getName().trim()
                                     }));
    }
  }

  /**
   * The object from oci gets 4x4 black, non-resizable selection handles and the objects popup; it
   * is not added to the graph here.
   */
  public GraphicObject createNodeFor(VWObject obj) {
    GraphicObject result = oci.createNodeFor(obj);
    BoxDecoration box = new BoxDecoration(new Dimension(4, 4), false);

    box.setFillColor(Color.black);
    box.setWidthResizingEnabled(false);
    box.setHeightResizingEnabled(false);
    result.setSelectionDecoration(box);

    result.addMouseListener(getPopup());

    return result;
  }

  /**
   * Null ends are resolved by looking up the graphic nodes for the link's from and to nodes;
   * syncGraph passes ends taken from saved data. An end with no graphic node stays null and is
   * passed to oci as is.
   */
  public LinkObject createLinkFor(ProcessLink l, GraphicObject head,
                                                 GraphicObject tail) {
    GraphicObject t;

    t = head;
    if (t == null)
      t = getGraphicObjFor((VWObject)l.getFromNode());
    head = t;

    t = tail;
    if (t == null)
      t = getGraphicObjFor((VWObject)l.getToNode());
    tail = t;

    LinkObject result = oci.createLinkFor(l, head, tail);

    BoxDecoration box = new BoxDecoration(new Dimension(4, 4), false);
    box.setFillColor(Color.black);
    box.setWidthResizingEnabled(false);
    box.setHeightResizingEnabled(false);
    result.setSelectionDecoration(box);

    result.addMouseListener(getPopup());

    return result;
  }

  /**
   * Both corners of the viewport's rectangle are converted, so zoom changes the size as well as
   * the origin.
   */
  public Rectangle getVisibleRectInModelCoords() {
    Rectangle rdisp = scrollGraph.getViewport().getViewRect();
    Point tl = rdisp.getLocation();
    Dimension d = rdisp.getSize();
    Point br = new Point(tl.x + d.width, tl.y + d.height);

    tl = graph.transformToModel(tl);
    br = graph.transformToModel(br);

    return new Rectangle(tl.x, tl.y, br.x - tl.x, br.y - tl.y);
  }

  /**
   * Starts from 100x80 and takes measured values only within set ranges: width is label width plus
   * 20, kept if strictly between 50 and 500; height is icon height plus font height plus 26, kept
   * if strictly between 50 and 150. A 120-pixel label, 32-pixel icon and 16-pixel font give
   * 140x74. Only AbstractElementNode with a font, metrics and label is measured.
   */
  public Dimension guessNodeSize(ModelElementInterface obj) {
    Dimension sizeGuess = new Dimension(100, 80);

    if (obj instanceof AbstractElementNode) {
      AbstractElementNode node = (AbstractElementNode)obj;
      Font font = node.getFont();

      if (font != null) {
        FontMetrics fm = node.getFontMetrics(font);

        if (fm != null) {
          String label = node.getLabel();
          if (label != null) {
            int i = fm.stringWidth(label) + 20;
            if (i > 50 && i < 500)
              sizeGuess.width = i;

            i = node.getIcon().getIconHeight();
            i += fm.getHeight();
            i += 26; // Playing a guessing game.
            if (i > 50 && i < 150)
              sizeGuess.height = i;
          }
        }
      }
    }

    return sizeGuess;
  }

  /**
   * Model notifications carry an ObjectChangeNotification; type 0 inserts and type 2 removes, and
   * any other type only fires the change event. Node notifications refresh the matching graphic
   * node.
   */
  public void update(Observable o, Object arg) {
    GraphicObject graphNode;
    CommonTrace trace = CommonTrace.create(this, "update");

    CommonTrace.write(trace, "ModelerCanvas got update notification: "+arg);

    if (o instanceof NetworkModel) {
      ObjectChangeNotification oc = (ObjectChangeNotification)arg;

      switch (oc.getType()) {
        case 0: // Insert
          // New nodes are registered as observed and mark the layout changed even when syncing is
          // suppressed.
          if (oc.getField() == "Nodes") {
            if (!bIgnoreNotification)
              syncGraph(NodeAdded, oc.getValue(), null);

            Object v = oc.getValue();;
            if (v != null && v instanceof VWObject) {
              setMsgLine(MessageFormat.format(
                             DVW1StringPool.get(1), // New object
                             new Object[] {((VWObject)v).getName()}));
              ((VWObject)v).addObserver(this);
              // Set directly; fireChanged after the switch announces it.
              bGuiPosChanged = true;
            }
          }
          else if (oc.getField() == "Links") {
            if (!bIgnoreNotification)
              syncGraph(LinkAdded, oc.getValue(), null);

            Object v = oc.getValue();
            if (v != null && v instanceof NetworkLink) {
              NetworkLink l = (NetworkLink)v;
              VWObject f = (VWObject)l.getFromNode();
              VWObject t = (VWObject)l.getToNode();

              setMsgLine(MessageFormat.format(
                                      DVW1StringPool.get(2), // New link
                                      new Object[] {
                                      f.getName().trim(),
                                      t.getName().trim()
                                     }));
            }
          }
          else {
            CommonTrace.write(trace, "Unknown notification field on Insert = "+oc.getField());
          }
          break;
        case 2: // Remove
          if (oc.getField() == "Nodes") {
            VWObject v = (VWObject)oc.getValue();

            // The message is shown only when syncing is not suppressed and the sync actually
            // removed something; the observer is removed in every case.
            if (!bIgnoreNotification)
              if (syncGraph(NodeDeleted, v, null))
                if (v != null && v instanceof VWObject) {
                  setMsgLine(MessageFormat.format(
                                 DVW1StringPool.get(3), // Removed
                                 new Object[] {v.getName().trim()}));
                }

            v.deleteObserver(this);
          }
          else if (oc.getField() == "Links") {
            Object v = oc.getValue();

            if (!bIgnoreNotification)
              if (syncGraph(LinkDeleted, v, null))
                if (v != null && v instanceof ProcessLink) {
                  ProcessLink localLink = (ProcessLink)v;
                  setMsgLine(MessageFormat.format(
                                 DVW1StringPool.get(4), // Removed
                                 new Object[] {
                                 ((VWObject)localLink.getFromNode()).getName(),
                                 ((VWObject)localLink.getToNode()).getName()}));
                }
          }
          else {
            trace.write("Unknown notification field on remove = "+oc.getField());
          }
          break;
      }

      // Fires for every model notification, whatever its type or field.
      fireChanged();
    }
    else if (o instanceof VWObject) {
      // The refresh passes false, so a node highlighted by find loses its highlight when its
      // VWObject changes.
      VWObject vo = (VWObject)o;
      graphNode = getGraphicObjFor(vo);
      if (graphNode != null)
        oci.setGraphicNodeProperties(graphNode, false);
      else {
        CommonTrace.write(trace, "Could not find matching graphic object for "+ 
                    vo.getName());
      }

      fireChanged();
    }
    else {
      CommonTrace.write(trace, "Modeler was notified by an unknown = "+o+
                      " arg: "+arg);
    }

    CommonTrace.exit(trace);
  }

  /**
   * Collects four work lists (nodes and links to add or delete) and then applies them: saved
   * nodes, placed nodes, node deletes, links, link deletes, then property refreshes. Nodes go
   * before links so link ends exist. A null or wrongly typed vo makes a pass scan the whole model
   * or graph; otherwise only vo is handled. Returns true when any pass changed something.
   */
  protected boolean syncGraph(int changes, Object vo, ModelerSavedData savedData) {
    CommonTrace trace = new CommonTrace(this, "syncGraph");

    boolean            didSomething       = false;
    Vector             wantAdd            = new Vector();
    Vector             wantDelete         = new Vector();
    Vector             wantAddLink        = new Vector();
    Vector             wantDeleteLink     = new Vector();
    VWObject           v;
    ProcessLink        pl;
    GraphicObject      obj;
    LinkObject         lo;
    // Maps each matched saved node key to its new graphic node so links restored in this same call
    // can find their ends.
    Hashtable          savedKeyToGraphObj = new Hashtable();
    Hashtable          nodeSaveData       = new Hashtable();
    Hashtable          linkSaveData       = new Hashtable();

    // Without saved data the tables stay empty, so no node or link matches saved geometry.
    if (savedData != null) {
      nodeSaveData = savedData.getNodeData();
      linkSaveData = savedData.getLinkData();
    }

    if ((changes & NodeAdded) > 0) {

      if (vo == null || !(vo instanceof VWObject)) { 
        Vector nodes = model.getAllNodes();

        for (int i = nodes.size() - 1; i >= 0; i--) {

          v = (VWObject)nodes.elementAt(i);
          obj = getGraphicObjFor(v); 

          if (obj == null)
            wantAdd.addElement(v);
        }
      }
      else // vo != null
        if (getGraphicObjFor((VWObject)vo) == null)
          wantAdd.addElement(vo);
    }

    if ((changes & NodeDeleted) > 0) {

      // Graphic nodes whose VWObject is no longer in the model are queued for removal.
      if (vo == null || !(vo instanceof VWObject)) { // Null or type problem.
        Vector nodes = graph.getAllNodes();

        for (int i = nodes.size() - 1; i >= 0; i--) {
          obj = (GraphicObject)nodes.elementAt(i);

          if (getModelObjFor(obj) == null)
            wantDelete.addElement(obj);
        }
      }
      else {
        obj = getGraphicObjFor((VWObject)vo);
        if (obj != null)
          wantDelete.addElement(obj); 
      }
    }

    if ((changes & LinkAdded) > 0) {

      if (vo == null || !(vo instanceof ProcessLink)) { 
        Vector links = model.getAllLinks();

        for (int i = links.size() - 1; i >= 0; i--) {

          pl = (ProcessLink)links.elementAt(i);
          lo = getGraphicObjFor(pl);

          if (lo == null)
            wantAddLink.addElement(pl);
        }
      }
      else // vo != null
        if (getGraphicObjFor((ProcessLink)vo) == null)
          wantAddLink.addElement(vo);
    }

    if ((changes & LinkDeleted) > 0) {

      if (vo == null || !(vo instanceof ProcessLink)) { 
        Vector links = graph.getAllLinks();

        for (int i = links.size() - 1; i >= 0; i--) {

          lo = (LinkObject)links.elementAt(i);

          if (getModelObjFor(lo) == null)
            wantDeleteLink.addElement(lo);
        }
      }
      else {
        lo = getGraphicObjFor((ProcessLink)vo);
        if (lo != null)
          wantDeleteLink.addElement(lo);
      }
    }

    trace.write("Found "+wantAdd.size()+" nodes to add.");
    trace.write("Found "+wantDelete.size()+" nodes to delete.");
    trace.write("Found "+wantAddLink.size()+" links to add.");
    trace.write("Found "+wantDeleteLink.size()+" links to delete.");

    if (wantAdd.size() > 0) {
      Rectangle rect     = null;
      Object    savedKey = null;

      didSomething = true;

      // Each node is compared with every saved key using the key's equals; every key that matches
      // creates one node with that key's saved geometry.
      for (int i = wantAdd.size() - 1; i >= 0; i--) {

        v = (VWObject)wantAdd.elementAt(i);
        boolean removeIt = false;
        Enumeration et = nodeSaveData.keys();

        while (et.hasMoreElements()) {
          Object element = et.nextElement();
          if (element.equals(v)) {
            savedKey = element;
            Object savedObj = nodeSaveData.get(element);
    
            obj = createNodeFor(v);
            graph.add(obj);
            ((ModelElementInterface)obj).restoreFromGuiSaveData(savedObj);
            savedKeyToGraphObj.put(savedKey, obj);
            removeIt = true;
          }
        }

        if (removeIt) {
          // Removing index i while counting down leaves the unvisited lower indices in place.
          wantAdd.removeElementAt(i);
        }
      }

      // Nodes without saved data are placed in free space of the visible area; the area is
      // computed once, and each placement sees nodes already added because getNewLocation reads
      // the graph.
      for (int i = wantAdd.size() - 1; i >= 0; i--) {  // Add default.
        v = (VWObject)wantAdd.elementAt(i);
        GraphicObject thisObj = createNodeFor(v);
        if (rect == null)
          rect = getVisibleRectInModelCoords();

        Point randspot = getNewLocation(rect, guessNodeSize((ModelElementInterface)thisObj));
        thisObj.setModelLocation(randspot);
        graph.add(thisObj);
        thisObj.setModelLocation(randspot);
      }
    }

    if (wantDelete.size() > 0) {
      Object              savedKey      = null;

      didSomething = true;

      for (int i = wantDelete.size() - 1; i >= 0; i--) {
        obj = (GraphicObject)wantDelete.elementAt(i);
        graph.remove(obj);
      }
    }

    if (wantAddLink.size() > 0) {
      GraphicObject    t1, t2;
      ModelerLinkKey   linkKey;

      didSomething = true;

      // Link ends come from savedKeyToGraphObj only when a saved link key equals the link;
      // otherwise createLinkFor looks them up. bringToTop raises each link in the graph's stacking
      // order.
      for (int i = wantAddLink.size() - 1; i >= 0; i--) {
        pl = (ProcessLink)wantAddLink.elementAt(i);
        t1 = null;
        t2 = null;
        Object possibleLinkData = null;

        Enumeration et = linkSaveData.keys();

        while (et.hasMoreElements() && possibleLinkData == null) {
          Object savedLinkKey = et.nextElement();
          if (savedLinkKey.equals(pl)) {
            possibleLinkData = linkSaveData.get(savedLinkKey);
            linkKey = (ModelerLinkKey)savedLinkKey;
            t1 = (GraphicObject)savedKeyToGraphObj.get(linkKey.getFromKey());
            t2 = (GraphicObject)savedKeyToGraphObj.get(linkKey.getToKey());
          }
        }

        lo = createLinkFor(pl, t1, t2);
        graph.add(lo);
        graph.bringToTop(lo);

        if (possibleLinkData != null)
          if (lo != null)
            ((ModelElementInterface)lo).restoreFromGuiSaveData(possibleLinkData);
      }
    }

    if (wantDeleteLink.size() > 0) {
      didSomething = true;

      for (int i = wantDeleteLink.size() - 1; i >= 0; i--) {
        lo = (LinkObject)wantDeleteLink.elementAt(i);
        graph.remove(lo);
      }
    }

    // The change passes act only on a given vo; with vo null they do nothing.
    if ((changes & NodeChanged) > 0) {
      if (vo != null && vo instanceof VWObject) {
        obj = getGraphicObjFor((VWObject)vo);

        if (obj != null) {
          oci.setGraphicNodeProperties(obj, false);
          didSomething = true;
        }
      }
    }

    if ((changes & LinkChanged) > 0) {
      if (vo != null && vo instanceof ProcessLink) {
        lo = getGraphicObjFor((ProcessLink)vo);

        if (lo != null) {
          oci.setGraphicLinkProperties(lo, false);
          didSomething = true;
        }
      }
    }

    trace.x();
    return didSomething;
  }

  /**
   * Returns the model node equal to the graphic object's VWObject, or null. indexOf compares with
   * equals, whereas getGraphicObjFor compares by identity.
   */
  protected Object getModelObjFor(GraphicObject obj) {
    Object result = null;
    VWObject target = ((ModelElementInterface)obj).getVWObject();
    Vector v = model.getAllNodes();

    int i = v.indexOf(target);
    if (i >= 0)
      result = v.elementAt(i);

    return result;
  }

  /**
   * Finds a node by directory id, skipping objects for which isNewObject is true; scanning from
   * the end, the highest-indexed match wins.
   */
  protected VWObject getModelObjFor(String key) {
    VWObject result = null;
    VWObject v;
    Vector nodes = model.getAllNodes();

    for (int i = nodes.size()-1; i >= 0 && result == null; i--) {
      v = (VWObject)nodes.elementAt(i);

      if (!v.isNewObject()) {
        String dirid = v.getDirID().getValue();

        if (dirid.equals(key))
          result = v;
      }
    }

    return result;
  }

  protected Object getModelObjFor(LinkObject obj) {
    Object result = null;
    ProcessLink target = (ProcessLink)((ModelElementInterface)obj).getVWObject();
    Vector v = model.getAllLinks();

    int i = v.indexOf(target);
    if (i >= 0)
      result = v.elementAt(i);

    return result;
  }

  /**
   * Identity match on the bound VWObject, scanning from the end; returns null when no node shows
   * obj.
   */
  protected GraphicObject getGraphicObjFor(VWObject obj) {
    Vector nodes = graph.getAllNodes();
    ModelElementInterface found = null;
    ModelElementInterface mf;

    for (int i = nodes.size()-1; i >= 0 && found == null; i--) {
      mf = (ModelElementInterface)nodes.elementAt(i);

      if (mf.getVWObject() == obj)
        found = mf;
    }

    return (GraphicObject)found;
  }

  /**
   * Every link on the graph must be bound to a ProcessLink for the cast to succeed.
   */
  protected void setLinksVisibleOfType(int type, boolean visiblity) {
    Vector         links;
    int            i;
    LinkObject     link;
    ProcessLink    r;

    links = graph.getAllLinks();
    for (i = links.size()-1; i >= 0; i--) {
      link = (LinkObject)links.elementAt(i);
      r = (ProcessLink)((ModelElementInterface)link).getVWObject();

      if (r.getType() == type)
        link.setVisible(visiblity);
    }
  }

  protected void setNodesVisibleOfClass(Class cl, boolean visiblity) {
    Vector            nodes;
    int               i;
    ModelElementInterface node;
    GraphicObject     obj;
    VWObject          model;

    nodes = graph.getAllNodes();
    for (i = nodes.size()-1; i >= 0; i--) {
      node = (ModelElementInterface)nodes.elementAt(i);
      model = node.getVWObject();

      if (model != null && cl.isInstance(model)) {
        obj = (GraphicObject)node;
        obj.setVisible(visiblity);
      }
    }
  }

  protected LinkObject getGraphicObjFor(ProcessLink link) {
    Vector links = graph.getAllLinks();
    ModelElementInterface mf;
    LinkObject found = null;

    for (int i = links.size()-1; i >= 0 && found == null; i--) {
      mf = (ModelElementInterface)links.elementAt(i);

      if (mf.getVWObject() == link)
        found = (LinkObject)mf;
    }

    return found;
  }

  /**
   * Same grid as below, starting at (0,100).
   */
  public Point[] getNewLocations(int number) {
    return getNewLocations(number, new Point(0, 100));
  }

  /**
   * Lays points out in columns 90 apart, with odd indices 60 lower and a new band 120 lower every
   * four points. From (0,100): (0,100), (90,160), (180,100), (270,160), then (0,220), (90,280).
   * number 0 gives an empty array; a negative number throws NegativeArraySizeException.
   */
  public Point[] getNewLocations(int number, Point start) {
    Point offset = new Point(start);
    int   x      = offset.x;
    int   y      = offset.y;
    int   xOffset = 90;
    int   yOffset = 60;

    Point[] result = new Point[number];

    for (int i = 0; i < number; i++) {
      if (i != 0)
        if (i % 4 == 0) {
          x = offset.x;
          y += (yOffset*2);
        }

      if ((i % 2) == 0)
        result[i] = new Point(x, y);
      else
        result[i] = new Point(x, y + yOffset);

      x += xOffset;
    }

    return result;
  }

  /**
   * Identity search from the end of v.
   */
  protected boolean searchIn(Vector v, Step step) {
    int     i     = v.size()-1;
    boolean found = false;

    while (i >= 0 && !found)
      if (step == v.elementAt(i))
        found = true;
      else
        i--;

    return found;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeNotifier.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changeNotifier.removePropertyChangeListener(listener);
  }

  /**
   * Old and new values are both null, and PropertyChangeSupport fires in that case, so listeners
   * get every call.
   */
  protected void fireChanged() {
    changeNotifier.firePropertyChange("CanvasChanged", null, null);
  }

  /**
   * The view position is stored in model coordinates so it can be restored at any zoom. Node and
   * link data are keyed by each object's getKey; a duplicate key overwrites the earlier entry and
   * is traced. Clears the changed flag without firing an event.
   */
  public Serializable getGUISaveObject() {
    CommonTrace t = CommonTrace.create(this, "getGUISaveObject");
    ModelerSavedData saver = new ModelerSavedData();
    Point windowCornerStuff;
    Hashtable nodesSaveData = new Hashtable();
    Hashtable linkSaveData  = new Hashtable();
    Object data = null;

    windowCornerStuff = scrollGraph.getViewport().getViewPosition();
    windowCornerStuff = graph.transformToModel(windowCornerStuff);
    saver.setWindowLocation(windowCornerStuff);

    Vector v = graph.getAllNodes();
    int vsize = v.size();
    ModelElementInterface ms;
    Object key = null;

    for (int i = 0; i < vsize; i++) {
      ms = (ModelElementInterface)v.elementAt(i);
      data = ms.getGuiSaveData();
      key = ms.getKey();
      if (nodesSaveData.put(key, data) != null)
        CommonTrace.write(t, "Warning, key replace in hashtable for "+
                      ((GraphicObject)ms).getLabel());
    }
    
    v = graph.getAllLinks();
    vsize = v.size();

    for (int i = 0; i < vsize; i++) {
      ms = (ModelElementInterface)v.elementAt(i);
      data = ms.getGuiSaveData();
      key = ms.getKey();
      if (linkSaveData.put(key, data) != null)
        CommonTrace.write(t, "Warning, link key replace in hashtable for "+key);
    }
    
    saver.setNodeData(nodesSaveData);
    saver.setLinkData(linkSaveData);

    bGuiPosChanged = false;

    CommonTrace.exit(t);
    return saver;
  }

  /**
   * Free space is the area minus node bounds. If some strip fully fits the item, links are
   * subtracted too and a fit there is preferred; a fit that only avoids nodes comes next, then the
   * largest partial fit, then a fixed rectangle at (10,100). The point is then moved 10 in from
   * the strip edge when room allows: a strip at (0,300) sized 200x150 and an item of 100x80 give
   * (10,310).
   */
  public Point getNewLocation(Rectangle area, Dimension itemSize) {
    Vector      freeSpace = new Vector();

    freeSpace.addElement(area);
    Vector nodes = graph.getAllNodes(); // Nodes on the graph

    Vector spaceWithoutNodes = removeObjsFromFreeSpace(freeSpace, nodes);
    Rectangle optimistic = null;

    Rectangle result =
      getFitFrom(spaceWithoutNodes, itemSize, true);

    if (result != null) {
      nodes = graph.getAllLinks(); // Links on the graph
      Vector spaceWithoutLinks = removeObjsFromFreeSpace(spaceWithoutNodes, nodes);
      optimistic = getFitFrom(spaceWithoutLinks, itemSize, true);
    }
    else {
      result = getFitFrom(spaceWithoutNodes, itemSize, false);
    }

    Rectangle bigOne = null;

    // The preference for location is: (a) a fit in space w/out nodes or links
    // (b) a fit, or else the largest partial fit, in space w/out nodes
    // (c) a default rectangle.

    if (optimistic != null)
      bigOne = optimistic;
    else if (result != null)
      bigOne = result;
    else
      bigOne = new Rectangle(10, 100, 20, 20);

    area = bigOne;
    Point        location = area.getLocation();
    Dimension    size = area.getSize();

    int i = 10;
    if (size.width > itemSize.width + i)
      location.x += i;
    
    if (size.height > itemSize.height + i)
      location.y += i;

    return location;
  }

  /**
   * Each object's bounds are cut out of every free rectangle they overlap, using subtractRects;
   * the loop stops early once no free space is left. The vector is cloned so the caller's vector
   * is not changed.
   */
  protected Vector removeObjsFromFreeSpace(Vector space, Vector objs) {
    Vector           freeSpace = (Vector)space.clone();
    Rectangle        chunkCutout = null;
    Rectangle        intersection = null;
    Rectangle        tempChunk;
    Vector           chunkHolder;
    int              i;
    int              j;
    GraphicObject    tempObj;

    for (i = objs.size() - 1; i >= 0 && freeSpace.size() > 0; i--) {
      tempObj = (GraphicObject)objs.elementAt(i);
      chunkCutout = tempObj.getModelBounds();
      chunkHolder = new Vector();

      for (j = freeSpace.size() - 1; j >= 0; j--) {
        tempChunk = (Rectangle)freeSpace.elementAt(j);
        intersection = tempChunk.intersection(chunkCutout);

        if (!intersection.isEmpty()) {
          Vector chunksLeftOver = subtractRects(tempChunk, chunkCutout);
          for (int k = chunksLeftOver.size() - 1; k >= 0; k--) 
            chunkHolder.addElement(chunksLeftOver.elementAt(k));
        }
        else
          chunkHolder.addElement(tempChunk);
      }

      freeSpace = chunkHolder;
    }

    return freeSpace;
  }

  /**
   * Among full fits the one with the largest y, lowest in the area, wins; on equal y the first one
   * examined (highest index) is kept. Partial fits are ranked by area and returned only when
   * olnySafeFits is false and nothing fits fully.
   */
  protected Rectangle getFitFrom(Vector freeSpace,
                                 Dimension itemSize,
                                 boolean olnySafeFits) {
    Rectangle result = null;
    Rectangle partialFit = null;
    Rectangle temp;
    Dimension tempSize;

    for (int i = freeSpace.size() - 1; i >= 0; i--) {
      temp = (Rectangle)freeSpace.elementAt(i);
      tempSize = temp.getSize();

      if (tempSize.width < itemSize.width ||
          tempSize.height < itemSize.height) { // Partial fit.

        if (partialFit == null)
          partialFit = temp;
        else {
          Dimension bigDim = partialFit.getSize();
          if ( (tempSize.width * tempSize.height) >
               (bigDim.width * bigDim.height))
            partialFit = temp;
        }
      }
      else if (result == null)
        result = temp;
      else if (temp.y > result.y) // Go as far down as we can.
        result = temp;
    }

    if (result == null && !olnySafeFits)
      result = partialFit;

    return result;
  }

  // Remove chunkCutout from chunk, returning the uncovered strips of chunk.
  protected Vector subtractRects(Rectangle chunk, Rectangle chunkCutout) {
    Vector      result = new Vector();
    Rectangle   overlap = chunk.intersection(chunkCutout);

    // Strips 20 units thick or less are dropped. The strips overlap at the corners: chunk
    // (0,0,200,200) minus (50,60,40,40) yields (0,0,200,60), (0,0,50,200), (90,0,110,200) and
    // (0,100,200,100).
    int minGap = 20;

    if (overlap.isEmpty())
      result.addElement(chunk);
    else {
      Point chunkTop =          chunk.getLocation();
      Dimension chunkSize =     chunk.getSize();
      Point overlapTop =        overlap.getLocation();
      Dimension overlapSize =   overlap.getSize();

      if (overlapTop.y > chunkTop.y + minGap) // Add vertical uncovered strip
        result.addElement(new Rectangle(chunkTop.x, chunkTop.y,
                                        chunkSize.width,
                                        overlapTop.y - chunkTop.y));
      
      if (overlapTop.x > chunkTop.x + minGap) // Add horizontal uncovered strip
        result.addElement(new Rectangle(chunkTop.x, chunkTop.y,
                                        overlapTop.x - chunkTop.x,
                                        chunkSize.height));

      int chunkRight = chunkTop.x + chunkSize.width;
      int overlapRight = overlapTop.x + overlapSize.width;

      if (overlapRight + minGap < chunkRight) // Add horiz. uncovered strip.
        result.addElement(new Rectangle(overlapRight, chunkTop.y,
                                        chunkRight - overlapRight,
                                        chunkSize.height));

      int chunkBottom = chunkTop.y + chunkSize.height;
      int overlapBottom = overlapTop.y + overlapSize.height;

      if (overlapBottom + minGap < chunkBottom) // Add vert. uncovered strip.
        result.addElement(new Rectangle(chunkTop.x, overlapBottom,
                                        chunkSize.width,
                                        chunkBottom - overlapBottom));
    }

    return result;
  }
}

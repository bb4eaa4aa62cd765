/*
 * Deletes the selected schema diagram objects together with what depends on them. Each selected
 * node brings in all its parent and child links, and each link brings in its source and target
 * terminals. The terminals are first detached from their end nodes, and then every collected
 * object is removed from the canvas while canvas notification is suppressed. Both vectors are
 * rebuilt on each action and filled by the private helpers.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.jgraph.GraphicObject;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavObject;

public class SchemaModelerDeleteObj extends ModelerDeleteObj 
{

private Vector removeVector;
private Vector terminalsVector;

public SchemaModelerDeleteObj(String name) 
{
  super(name);
}


public void actionPerformed(ActionEvent e, NavObject clickedObject,
                            NavObject selectedObjects[], JFrame currentFrame)
{
  CommonTrace trace = CommonTrace.create(this, "actionPerformed");

  // Rebuilt per action, so nothing from an earlier delete carries over.
  removeVector = new Vector();
  terminalsVector = new Vector(); 

  for (int i = 0; i < graphicObjects.length; i++)
  {
    if (graphicObjects[i] instanceof SchemaModelerNode)
    {
      addLinksToRemove((SchemaModelerNode)graphicObjects[i]);
    }
    else if (graphicObjects[i] instanceof SchemaModelerLink)
    {
      addTerminalsToRemove((SchemaModelerLink)graphicObjects[i]);
    }
    // A link that is selected and also attached to a selected node ends up in both vectors more
    // than once.
    removeVector.addElement(graphicObjects[i]);
  }

  Enumeration terminalsEnum = terminalsVector.elements();

  // Terminals are detached from their nodes, at each terminal's column number, before any object
  // is removed from the canvas.
  while (terminalsEnum.hasMoreElements())
  {
    SchemaModelerLinkTerminal lt = (SchemaModelerLinkTerminal) terminalsEnum.nextElement();
    SchemaModelerNode node = (SchemaModelerNode)lt.getLinkEndObject();
    node.removeTerminal(lt, lt.getColumnNumber());
  }

  // Now, remove all specified objects
  Enumeration removeEnum = removeVector.elements();

  // Notification is suppressed for the whole batch and re-enabled once every removal is done.
  modelerCanvas.setIgnoreNotification(true);

  while (removeEnum.hasMoreElements())
  {
    modelerCanvas.removeGraphicObject((GraphicObject)removeEnum.nextElement());
  }

  modelerCanvas.setIgnoreNotification(false);

  CommonTrace.exit(trace);

}


/**
 * Collects both parent and child links of the node, with their terminals, so that no link is left
 * pointing at a removed node.
 */
private void addLinksToRemove(SchemaModelerNode node)
{
  CommonTrace trace = CommonTrace.create(this, "addLinksToRemove");
  CommonTrace.write(trace, "node = " + node);

  Enumeration parentsEnum = node.getParentLinks().elements();
  while (parentsEnum.hasMoreElements())
  {
    SchemaModelerLink l = (SchemaModelerLink)parentsEnum.nextElement();
    addTerminalsToRemove(l);
    removeVector.addElement(l);
  }

  Enumeration childrenEnum = node.getChildLinks().elements();
  while (childrenEnum.hasMoreElements())
  {
    SchemaModelerLink l = (SchemaModelerLink)childrenEnum.nextElement();
    addTerminalsToRemove(l);
    removeVector.addElement(l);
  }

  CommonTrace.exit(trace);

}


/**
 * Both ends are queued, so each deleted link detaches from its source node and its target node.
 */
private void addTerminalsToRemove(SchemaModelerLink link)
{
  // Get the terminals for this link
  CommonTrace trace = CommonTrace.create(this, "addTerminalsToRemove");
  CommonTrace.write(trace, "link = " + link);

  terminalsVector.addElement(link.getSourceTerminal());
  terminalsVector.addElement(link.getTargetTerminal());

  CommonTrace.exit(trace);
}

}

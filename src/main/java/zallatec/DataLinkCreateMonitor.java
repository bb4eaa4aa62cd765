/*
 * Checks each link drawn on the modeler canvas between a table node and a step node. Event type 1
 * records the starting item in source. Event type 2 then checks the end item against it. On any
 * rejection it shows a message on the canvas, beeps and returns null, so the base monitor creates
 * no link.
 */
package zallatec;

import com.ibm.jgraph.GraphicObject;
import com.ibm.jgraph.LinkCreateEvent;
import com.ibm.jgraph.LinkCreateMonitor;
import com.ibm.jgraph.LinkObjectFactory;

import elmeria.VWRC;

import java.awt.Toolkit;
import java.util.Vector;

public class DataLinkCreateMonitor extends LinkCreateMonitor
{
	GraphicObject source;
	ModelerCanvas modelerCanvas;
	
	public DataLinkCreateMonitor(LinkObjectFactory linkObjectFactory, ModelerCanvas modeler)
	{
		super(linkObjectFactory);
		modelerCanvas = modeler;
	}
	
	public GraphicObject linkCreateStateChanged(LinkCreateEvent e)
	{
		String msg = null;
		if (e.getEventType() == 1)
		{
			source = e.getItem();
			if (msg != null)
			{
				setMsg(msg);
				return null;
			}
			return super.linkCreateStateChanged(e);
		}
		else if (e.getEventType() == 2) 
		{
			VWRC rc = new VWRC();
			GraphicObject item = e.getItem();		
			ModelElementInterface mei = (ModelElementInterface) item;
		  	ModelElementInterface mei2 = (ModelElementInterface) source;
			// First check to make sure things are OK
			if ((item==source)||(source==null)||(item==null))
			{
				rc.setCode(-1);
				msg=DVW1StringPool.get(64);
			}
			else if ((item instanceof TableElementNode && source instanceof ProgramElementNode)
				|| (item instanceof ProgramElementNode && source instanceof TableElementNode))
			{
				// hhhmmmm.... step cannot be a source and target of same step.
				if ((mei.getVWObject() instanceof StepShortcut) || (mei2.getVWObject() instanceof StepShortcut))
				// step can never be source and target.
				{
					rc.setCode(-1);
					msg=DVW1StringPool.get(66);
				} 
			}
			else
			{
				rc.setCode(-1);
				msg=DVW1StringPool.get(65);
			}
			
			if (rc.getCode()==0)
			{
				// The step is whichever end is the program node; status 4 refuses any link, while
				// status 2 refuses only a link that starts from the step.
				ProgramElementNode node = null;
				if(item instanceof ProgramElementNode)
					node = (ProgramElementNode)item;
				else
					node = (ProgramElementNode)source;
				Step mep = (Step)node.getVWObject();
				
				if(mep.getStatus()==4)
				{
					rc.setCode(-1);
					msg=DVW1StringPool.get(282);
				}
				else if(mep.getStatus()==2 && node == source)
				{
					rc.setCode(-1);
					msg=DVW1StringPool.get(67);
				}

			}
			
			if (rc.getCode()==0)
			{
				// When the step is the end item the table becomes its input and the bean's
				// canAddSource decides; otherwise the table must belong to a Target before
				// canAddTarget is asked.
				if(item instanceof ProgramElementNode)
				{
					Step mep = (Step)((ProgramElementNode)item).getVWObject();
					VWStepBean bean = mep.getBean();
					rc = bean.canAddSource(((AbstractElementNode) source).getVWObject());
				}
				else
				{
					ProgramElementNode pen = (ProgramElementNode) source;
					DataResource table = (DataResource) mei.getVWObject();
					
					VWObject parent = table.getParentObject();
						
					if (parent!=null && parent instanceof Target)
					{
						Step mep = (Step) pen.getVWObject();
						VWStepBean bean = mep.getBean();
						rc = bean.canAddTarget(table);
					}
					else
					{
						rc.setCode(-1);
						msg=DVW1StringPool.get(74);
					}
				}
				if (rc.getCode()!=0)
				{
					// The bean's first message text is shown when present, else string 67.
					msg = null;
					Vector v = rc.getMessageText();
					if (v != null && v.size() > 0)
					{
						msg = v.elementAt(0).toString();
					}
					else
					{
						msg=DVW1StringPool.get(67);
					}
				}
			}

			if (rc.getCode()!=0)
			{
				setMsg(msg);
				return null;		
			}
				
		}
		// Reached for other event types and for an accepted type-2 link.
		return super.linkCreateStateChanged(e);
	}
	
	protected void setMsg(String msg)
	{
		modelerCanvas.setMsgLine(msg);
		// The repaint makes the new message visible at once.
		modelerCanvas.getCanvas().repaint();
		Toolkit.getDefaultToolkit().beep();
	}

}

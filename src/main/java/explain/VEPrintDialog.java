package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.ivb.dgraph.Graph;
import com.ibm.ivb.dgraph.GraphLink;
import com.ibm.ivb.dgraph.GraphNode;

import common.HotKeyFrame;
import common.MessageDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import navigator.NavTrace;

/**
 * The VEPrint object prints a text string or a graph.
 * A printer job is created and sent to the Java default printing
 * mechanism. The parent frame is used to display the printer dialog.<br>
 */
public class VEPrintDialog extends VEBase implements Runnable
{
	private HotKeyFrame		parent;
	private String			title;
	private Graph			gph;
	private String			printString;


	/**
	 * Prints a text string. The printing runs on a separate thread.<br>
	 *
	 * @param parent			The frame object for printer props dialog.
	 * @param title				Title of print job.
	 * @param printString		Text of print request to be printed
	 */
	public VEPrintDialog(HotKeyFrame parent, String title, String printString)
	{
		CommonTrace trace = new NavTrace(this, "VEPrintDialog(Text)");
		
		this.parent = parent;
		this.title = title;
		this.printString = printString;
		
		// Printing starts at once on its own thread, so the caller never blocks on the printer
		// dialog. All fields are set before start().
		Thread thread = new Thread(this);
		thread.start();

		trace.x();
	}

	/**
	 * Prints a graph. The printing runs on a separate thread.<br>
	 *
	 * @param parent Reference to the frame used for the printer props dialog.
	 * @param title Title of print job.
	 * @param gph Reference to the Graph object which is to be printed.
	 */
	public VEPrintDialog(HotKeyFrame parent, String title, Graph gph)
	{
		CommonTrace trace = new NavTrace(this, "VEPrintDialog(Graph)");
		
		this.parent = parent;
		this.title = title;
		this.gph = gph;
		
		Thread thread = new Thread(this);
		thread.start();

		trace.x();
	}

/**
 * run method which required by the Runnable interface.
 * This method handles the print request.
 */
	public synchronized void run()
	{
		CommonTrace trace = new NavTrace(this, "run");
		try
		{
		
			if (gph != null)
			{
				//
				// This is the case of printing a Graphic.
				//
				PrintJob pj;
				Properties p = new Properties();
			
				//
				// Get the printer job object from the user via props dialog
				//
				pj = gph.getToolkit().getPrintJob(parent, "", p);
				// A null job means no printer is installed or the user cancelled.
				if (pj != null)
				{
					//
					// If we get a print job back, call the print method and
					// go ahead and print.
					//
					print(pj);
					pj.end();
				}
				else
				{
					trace.write("Cannot print --> No printer installed or cancelled");
				}
			}
			else if(printString != null)
			{
				//
				// This is the case of printing a Text Definition string
				//
				PrintJob pj;
				//
				// Get the printer job object from the user via props dialog
				//
				pj = parent.getToolkit().getPrintJob(parent, "", null);
				
				if (pj != null)
				{
					//
					// If we get a print job back, create a graphic, a font
					// and put the string out the to graphics stream.
					// This will go out to the printer.
					//
					Graphics pg = pj.getGraphics();
					if (pg != null)
					{
						// Monospaced 12-point font, drawn in black.
						Font f = new Font("Courier", Font.PLAIN, 12);
						pg.setFont(f);
						FontMetrics fm = pg.getFontMetrics(f);
                        pg.setColor(Color.black);
						// StringTokenizer skips empty tokens, so consecutive newlines print no
						// blank line. Baselines fall at ascent*1, ascent*2 and so on, at x 0, all
						// on this one page.
						StringTokenizer st = new StringTokenizer(printString,"\n");
						int cnt = 1;
						while (st.hasMoreTokens())
						{
							pg.drawString(st.nextToken(), 0, fm.getAscent()*cnt);
							cnt++;
						}
						
						pg.dispose();
					}
					pj.end();
				}
				else
				{
					trace.write("Cannot print --> No printer installed or cancelled");
				}
			}
		}
		catch (SecurityException ex)
		{
			new MessageDialog(parent, "DBA0041", null, MessageDialog.MSG_OK, null, true);
			trace.write(ex.toString());
		}
		trace.x();
	}


	/**
	 * Print method which handles the actual printing of the graph.
	 * Takes printer job and figures out the extents on the page.
	 * Will print over multiple pages if needed.<br>
	 *
	 * @param pj Print job requested by the print thread.
	 */
	public void print(PrintJob pj)
	{
		CommonTrace trace = new NavTrace(this, "print");
		Graphics pg;
		FontMetrics fm;

		Dimension d = pj.getPageDimension();
		int gphWidth = gph.size().width;
		int gphHeight = gph.size().height;
		int pageX = 0;
		int pageY = 0;

		//
		// Use 95% of the page in each direction
		//
		d.width = (int)((double)d.width * .95);
		// Keeps 95% of each page side. Example: a 612x792 page gives 581x752.
		d.height = (int)((double)d.height * .95);

		//
		// Need to know if there is anything in the graph?
		//
		if (!(gph.isReady() && gphWidth > 0 && gphHeight > 0))
		{
			trace.x();
			return;
		}

		//
		// Number of pages needed in each direction, rounded up
		//
		pageX = gphWidth / d.width + (gphWidth % d.width > 0 ? 1 : 0);
		pageY = gphHeight / d.height + (gphHeight % d.height > 0 ? 1 : 0);

		Font graphFont = gph.getFont();
		// Ratio of the current to the original font size. Example: 15/10 gives 1.5.
		double scaleFactor =
			(double)gph.getCurrentFontSize() / (double)gph.getOriginalFontSize();


		for (int x = 0; x < pageX; x++)
		{
			for (int y = 0; y < pageY; y++)
			{
				// Each getGraphics call starts a new page.
				pg = pj.getGraphics();
				//
				// Stop if no page graphics are available.
				//
				if (pg == null)
				{
					// Leaves only the inner loop. The outer loop still asks for further pages.
					break;
				}
				// Shifts the graph so page (x,y)'s region lands at the origin. The translate after
				// drawing undoes it; both must stay paired or the on-screen graph stays shifted.
				gph.translate(-x * d.width, -y * d.height);
				pg.setFont(graphFont);
				fm = pg.getFontMetrics(graphFont);
				
				pg.setColor(gph.getBackground());
				pg.setClip(0, 0, gphWidth, gphHeight);
				pg.fillRect(0, 0, gphWidth, gphHeight);
				
				drawGraph(pg, fm, scaleFactor);
				pg.dispose();
				gph.translate(x * d.width, y * d.height);
			}
		}
		// Repaints the on-screen graph after the temporary shifts.
		gph.repaint();

		trace.x();
	}
	
	private void drawGraph(Graphics g, FontMetrics fontMetrics, double scaleFactor)
	{
        CommonTrace trace = new NavTrace(this, "darwGraph");

        // Links are drawn before nodes, so nodes cover link ends. A link is drawn only when both
        // of its nodes are visible.
        Vector allLinks = gph.getAllLinks();
		GraphLink link;
		GraphNode from, to;
		for (int i=0; i < allLinks.size(); i++)
		{
			link = (GraphLink)allLinks.elementAt(i);
			from = link.getSourceNode();
			to = link.getTargetNode();
			
			if (from.isVisible() && to.isVisible())
			{
				link.paint(g, fontMetrics, scaleFactor);
			}
		}
		
		Vector visibleNodes = gph.getVisibleNodes();
		GraphNode node;
		for (int i=0; i < visibleNodes.size(); i++)
		{
			node = (GraphNode)visibleNodes.elementAt(i);
		    node.paint(g, fontMetrics, scaleFactor);
		}

		trace.x();
    }

	private void freeMemory()
	{
		parent 			= null;
		title 			= null;
        gph 			= null;
        printString    	= null;
	}
	
    /**
     * Cleans up the object's handles
     */
	public synchronized void finalize()
    {
		CommonTrace trace = new NavTrace(this, "finalize()");

		freeMemory();
		
		try
		{
	        super.finalize();
		}
		catch(Throwable e)
		{}

		trace.x();
    }
}

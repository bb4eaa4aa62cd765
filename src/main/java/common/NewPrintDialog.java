/*
 * The constructor does the whole print: it names a PrinterJob, makes this object its Printable,
 * shows the platform print dialog and prints only when the user confirms. The printer then calls
 * print, which draws the title and the canvas scaled onto a single page. A PrinterException is
 * shown to the user through ErrorHandler, over the parent frame.
 */
package common;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JFrame;

import com.ibm.jgraph.GraphCanvas;

/**
 * Prints a graph: the platform's print dialog asks for the printer and pages, then the graph
 * is printed on one page, scaled down to fit, below its title. Made by the print actions of the
 * warehouse graphs; cancelling the print dialog prints nothing.
 */
public class NewPrintDialog implements Printable
{
  private Component canvas;
  private String title;

  /**
   * @param canvas the graph to print
   * @param parent the frame the print was asked for in
   * @param currentID the id of the object the graph shows (part of the print job's name)
   * @param title the title printed above the graph
   */
  public NewPrintDialog(GraphCanvas canvas, JFrame parent, int currentID, String title)
  {
    CommonTrace trace = CommonTrace.create(this, "NewPrintDialog()");
    this.canvas = canvas;
    // A null title becomes empty, so the job name and the title-length check in print never see
    // null.
    this.title = (title == null) ? "" : title;
    PrinterJob job = PrinterJob.getPrinterJob();
    job.setJobName(this.title + " (" + currentID + ")");
    job.setPrintable(this);
    // printDialog returns false when the user cancels, and nothing is printed.
    if (job.printDialog())
    {
      try
      {
        job.print();
      }
      catch (PrinterException e)
      {
        ErrorHandler.handleMsgs(parent, e.getMessage());
      }
    }
    CommonTrace.exit(trace);
  }

  public int print(Graphics g, PageFormat format, int page) throws PrinterException
  {
    // Only page 0 exists, so the job ends after one page whatever page range was chosen.
    if (page > 0)
    {
      return NO_SUCH_PAGE;
    }
    Graphics2D g2 = (Graphics2D) g;
    g2.translate(format.getImageableX(), format.getImageableY());
    int titleHeight = 0;
    if (title.length() > 0)
    {
      // The title takes two lines of height: one for its text and one as a gap above the graph.
      titleHeight = g2.getFontMetrics().getHeight() * 2;
      g2.drawString(title, 0, g2.getFontMetrics().getAscent());
    }
    Dimension size = canvas.getSize();
    // A canvas that was never laid out has a zero size; it is given its preferred size so there is
    // something to scale.
    if (size.width <= 0 || size.height <= 0)
    {
      size = canvas.getPreferredSize();
      canvas.setSize(size);
      canvas.doLayout();
    }
    // The scale never exceeds 1, so a small graph is not enlarged; Math.max(1, ...) avoids
    // dividing by zero. Example: canvas 1000x500, imageable area 500x700, title 30 gives min(1,
    // min(0.5, 670/500=1.34)) = 0.5.
    double scale = Math.min(1.0, Math.min(format.getImageableWidth() / Math.max(1, size.width),
                                          (format.getImageableHeight() - titleHeight)
                                          / Math.max(1, size.height)));
    // The title offset is applied before scaling, so it is in page units, not scaled canvas units.
    g2.translate(0, titleHeight);
    g2.scale(scale, scale);
    canvas.printAll(g2);
    return PAGE_EXISTS;
  }
}

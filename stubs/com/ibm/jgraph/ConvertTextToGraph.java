/*
 * Stand-in for the outside library class com.ibm.jgraph.ConvertTextToGraph, written from the
 * program's callers (zallatec.StepPrintAction): lays text out on a new GraphCanvas, one text
 * object a line, so that it prints like a graph.
 */
package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.StringTokenizer;
import java.util.Vector;

public class ConvertTextToGraph
{
	/** Width lines are wrapped to when no width is given, in model units. */
	private static final int DEFAULT_WIDTH = 550;
	private static final int MARGIN = 10;

	private final GraphCanvas canvas = new GraphCanvas();

	/** The text at the canvas's default font size, wrapped to the default width. */
	public ConvertTextToGraph(String text)
	{
		this(text, DEFAULT_WIDTH, null);
	}

	/**
	 * The text wrapped to width (model units), in the font size chosen on like (its selected
	 * font size), if it has one.
	 */
	public ConvertTextToGraph(String text, int width, GraphCanvas like)
	{
		canvas.setTextPrint(true);
		Font font = canvas.getBaseFont();
		if (like != null)
		{
			canvas.setSelectedFontSize(like.getSelectedFontSize());
			String size = like.getSelectedFontSize();
			try
			{
				if (size != null && size.trim().length() > 0)
					font = font.deriveFont(Float.parseFloat(size.trim()));
			}
			catch (NumberFormatException e)
			{
				// Not a size: the default font stays.
			}
		}
		FontMetrics fm = canvas.getFontMetrics(font);
		Vector lines = wrap(text == null ? "" : text, width, fm);
		int y = MARGIN;
		for (int i = 0; i < lines.size(); i++)
		{
			TextLine t = new TextLine((String) lines.elementAt(i), font, fm);
			t.setModelOriginLocation(new Point(MARGIN, y));
			canvas.add(t);
			y += fm.getHeight();
		}
	}

	public GraphCanvas getTextGraphCanvas()
	{
		return canvas;
	}

	/** Splits the text at line breaks, and long lines at spaces (or anywhere) to fit width. */
	private static Vector wrap(String text, int width, FontMetrics fm)
	{
		Vector out = new Vector();
		StringTokenizer st = new StringTokenizer(text, "\n", true);
		boolean lastWasBreak = true;
		while (st.hasMoreTokens())
		{
			String line = st.nextToken();
			if (line.equals("\n"))
			{
				if (lastWasBreak)
					out.addElement("");
				lastWasBreak = true;
				continue;
			}
			lastWasBreak = false;
			line = line.replace('\t', ' ').replace('\r', ' ');
			while (fm.stringWidth(line) > width && line.length() > 1)
			{
				int cut = line.length() - 1;
				while (cut > 1 && fm.stringWidth(line.substring(0, cut)) > width)
					cut--;
				int space = line.lastIndexOf(' ', cut);
				if (space > 0)
					cut = space;
				out.addElement(line.substring(0, cut));
				line = line.substring(cut).trim();
			}
			out.addElement(line);
		}
		return out;
	}

	/** One line of text on the canvas. */
	static class TextLine extends GraphicObject
	{
		private final Font font;

		TextLine(String text, Font font, FontMetrics fm)
		{
			super(text, null, new java.awt.Dimension(Math.max(1, fm.stringWidth(text)), fm.getHeight()));
			this.font = font;
		}

		void paintObject(Graphics2D g)
		{
			g.setFont(font);
			g.setColor(Color.black);
			g.drawString(getLabel(), 0, g.getFontMetrics().getAscent());
		}
	}
}

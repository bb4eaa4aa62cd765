/*
 * Stand-in for the outside library class com.ibm.jgraph.JScrollGraph, written from the program's
 * callers (zallatec.ModelerCanvas, TableColumnsMappingPage): a scroll pane showing a GraphCanvas.
 */
package com.ibm.jgraph;

import javax.swing.JScrollPane;

public class JScrollGraph extends JScrollPane
{
	public JScrollGraph(GraphCanvas canvas)
	{
		super(canvas);
		getVerticalScrollBar().setUnitIncrement(16);
		getHorizontalScrollBar().setUnitIncrement(16);
	}
}

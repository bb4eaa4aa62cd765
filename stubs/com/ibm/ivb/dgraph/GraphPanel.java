/*
 * Stand-in for the outside library class com.ibm.ivb.dgraph.GraphPanel, written from the
 * program's callers (explain.VEGraphPanel): a scrolled Graph with zoom-in and zoom-out buttons and
 * a zoom slider beside it.
 */
package com.ibm.ivb.dgraph;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class GraphPanel extends JPanel
{
	/** Font sizes the zoom can reach, and the step of one button press. */
	private static final int MIN_SIZE = 4;
	private static final int MAX_SIZE = 48;
	private static final int STEP = 2;

	private final Graph graph = new Graph();
	private final JButton zoomIn = new JButton("+");
	private final JButton zoomOut = new JButton("-");
	private final JSlider zoomSlider;

	public GraphPanel()
	{
		setLayout(new BorderLayout());
		add(new JScrollPane(graph), BorderLayout.CENTER);

		int size = Math.max(MIN_SIZE, Math.min(MAX_SIZE, graph.getCurrentFontSize()));
		zoomSlider = new JSlider(JSlider.VERTICAL, MIN_SIZE, MAX_SIZE, size);
		zoomSlider.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				graph.setCurrentFontSize(zoomSlider.getValue());
			}
		});
		zoomIn.setToolTipText("Zoom in");
		zoomOut.setToolTipText("Zoom out");
		zoomIn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				zoomSlider.setValue(Math.min(MAX_SIZE, zoomSlider.getValue() + STEP));
			}
		});
		zoomOut.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				zoomSlider.setValue(Math.max(MIN_SIZE, zoomSlider.getValue() - STEP));
			}
		});

		JPanel controls = new JPanel();
		controls.setLayout(new BoxLayout(controls, BoxLayout.Y_AXIS));
		controls.add(zoomIn);
		controls.add(zoomSlider);
		controls.add(zoomOut);
		add(controls, BorderLayout.EAST);
	}

	public Graph getGraph()
	{
		return graph;
	}

	public JButton getZoomInButton()
	{
		return zoomIn;
	}

	public JButton getZoomOutButton()
	{
		return zoomOut;
	}

	public JSlider getZoomSlider()
	{
		return zoomSlider;
	}
}

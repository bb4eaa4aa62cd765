/*
 * Stand-in for the outside library class com.ibm.sqlassist.view.ExpressionBuilderDialog, written
 * from the program's callers (zallatec.ReplicationParmPanel, and the SQL assistant's columns
 * page): a dialog that builds an SQL expression from columns, operators, functions and
 * constants. getValue gives the expression after OK, or null after Cancel.
 */
package com.ibm.sqlassist.view;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

import com.ibm.sqlassist.support.ColumnSelectorItem;

public class ExpressionBuilderDialog extends JDialog
{
	private static Icon entryConfirmIcon;

	private static final String[] OPERATORS = { "+", "-", "*", "/", "||", "(", ")", "," };
	private static final String[] FUNCTIONS = { "ABS(", "AVG(", "CHAR(", "COALESCE(", "CONCAT(", "COUNT(",
		"DATE(", "DAY(", "DECIMAL(", "DIGITS(", "INTEGER(", "LCASE(", "LENGTH(", "LTRIM(", "MAX(", "MIN(",
		"MONTH(", "ROUND(", "RTRIM(", "SUBSTR(", "SUM(", "TIME(", "TIMESTAMP(", "UCASE(", "VALUE(", "YEAR(" };
	private static final String[] CONSTANTS = { "CURRENT DATE", "CURRENT TIME", "CURRENT TIMESTAMP",
		"CURRENT TIMEZONE", "USER", "NULL" };

	private final JTextArea expression = new JTextArea(5, 40);
	private final JList columns = new JList();
	private final JList functions = new JList(FUNCTIONS);
	private final JList constants = new JList(CONSTANTS);
	private final JPanel constantsPanel;
	private boolean qualify;
	private String value;

	/** The icon of the buttons that put the chosen list entry in the expression. */
	public static void setEntryConfirmButtonIcon(Icon icon)
	{
		entryConfirmIcon = icon;
	}

	public ExpressionBuilderDialog(Frame owner, boolean modal)
	{
		super(owner, "Expression Builder", modal);
		JPanel lists = new JPanel(new GridLayout(1, 3, 5, 5));
		lists.add(listPanel("Columns", columns));
		lists.add(listPanel("Functions", functions));
		constantsPanel = listPanel("Constants", constants);
		constantsPanel.setVisible(false);
		lists.add(constantsPanel);

		JPanel ops = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (int i = 0; i < OPERATORS.length; i++)
		{
			final String op = OPERATORS[i];
			JButton b = new JButton(op);
			b.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					insert(" " + op + " ");
				}
			});
			ops.add(b);
		}
		JButton clear = new JButton("Clear");
		clear.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				expression.setText("");
			}
		});
		ops.add(clear);

		JPanel top = new JPanel(new BorderLayout());
		expression.setLineWrap(true);
		JScrollPane sp = new JScrollPane(expression);
		sp.setBorder(BorderFactory.createTitledBorder("Expression"));
		top.add(sp, BorderLayout.CENTER);
		top.add(ops, BorderLayout.SOUTH);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				value = expression.getText().trim();
				dispose();
			}
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				value = null;
				dispose();
			}
		});
		buttons.add(ok);
		buttons.add(cancel);
		getRootPane().setDefaultButton(ok);

		getContentPane().setLayout(new BorderLayout(5, 5));
		getContentPane().add(top, BorderLayout.NORTH);
		getContentPane().add(lists, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(owner);
	}

	private JPanel listPanel(String title, final JList list)
	{
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setVisibleRowCount(8);
		list.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (e.getClickCount() == 2)
					insertFrom(list);
			}
		});
		JButton add = entryConfirmIcon != null ? new JButton(entryConfirmIcon) : new JButton("Add");
		add.setToolTipText("Add to the expression");
		add.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				insertFrom(list);
			}
		});
		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(BorderFactory.createTitledBorder(title));
		p.add(new JScrollPane(list), BorderLayout.CENTER);
		JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		south.add(add);
		p.add(south, BorderLayout.SOUTH);
		return p;
	}

	/**
	 * The columns offered. Columns are written with their table when they come from more than
	 * one table.
	 */
	public void populateColumnSelector(Vector items)
	{
		Vector tables = new Vector();
		for (int i = 0; i < items.size(); i++)
		{
			Object o = items.elementAt(i);
			String t = o instanceof ColumnSelectorItem ? ((ColumnSelectorItem) o).getTable() : null;
			if (t != null && !tables.contains(t))
				tables.addElement(t);
		}
		qualify = tables.size() > 1;
		columns.setListData(items);
	}

	/** Whether the constants list (special registers) is offered. */
	public void setSupportDWCConstants(boolean b)
	{
		constantsPanel.setVisible(b);
		pack();
	}

	/** The expression after OK, or null after Cancel or closing. */
	public Object getValue()
	{
		return value;
	}

	private void insertFrom(JList list)
	{
		Object o = list.getSelectedValue();
		if (o == null)
			return;
		if (o instanceof ColumnSelectorItem && !qualify)
			insert(((ColumnSelectorItem) o).getColumn());
		else
			insert(o.toString());
	}

	private void insert(String s)
	{
		expression.replaceSelection(s);
		expression.requestFocusInWindow();
	}
}

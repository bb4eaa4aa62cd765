/*
 * Stand-in for the outside library class com.ibm.sqlassist.common.NotebookComponent, written from
 * the program's callers (sched.SQLAssistLaunchPanel, sched.SQLAssistDialog,
 * zallatec.SQLAssistDialog): the SQL assistant's notebook, one page per part of the statement -
 * logon, tables, columns, joins, conditions, sort order and the finished SQL. Each page edits the
 * assistant's SQLAssistQueryObject.
 */
package com.ibm.sqlassist.common;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.ibm.sqlassist.SQLAssistPanel;
import com.ibm.sqlassist.support.ColumnSelectorItem;
import com.ibm.sqlassist.view.ExpressionBuilderDialog;

public class NotebookComponent extends JTabbedPane
{
	private final SQLAssistPanel panel;
	private final LogonPage logon;
	private final TablesPage tables;
	private final ColumnsPage columns;
	private final JoinPage join;
	private final ConditionPage condition;
	private final SortPage sort;
	private final SQLPage sql;
	/** Columns of each table read so far: qualified table name to Vector of { name, type name, type }. */
	private final Hashtable columnCache = new Hashtable();
	private boolean built;

	public NotebookComponent(SQLAssistPanel panel)
	{
		this.panel = panel;
		logon = new LogonPage(this);
		tables = new TablesPage(this);
		columns = new ColumnsPage(this);
		join = new JoinPage(this);
		condition = new ConditionPage(this);
		sort = new SortPage(this);
		sql = new SQLPage(this);
		addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				if (getSelectedComponent() instanceof Page)
					((Page) getSelectedComponent()).refresh();
			}
		});
	}

	public LogonPage getLogon()
	{
		return logon;
	}

	public TablesPage getTables()
	{
		return tables;
	}

	public JoinPage getJoin()
	{
		return join;
	}

	public ConditionPage getCondition()
	{
		return condition;
	}

	public SQLPage getSQL()
	{
		return sql;
	}

	SQLAssistQueryObject query()
	{
		return panel.getQuery();
	}

	SQLAssistOptionsObject options()
	{
		return panel.getOptions();
	}

	/** Lays out the pages the options ask for and fills them from the query. */
	public void build()
	{
		if (!built && !panel.getProperties().isEmpty())
			query().loadFrom(panel.getProperties());
		removeAll();
		query().schemaQualifiedNames = panel.getOptions().schemaQualifiedNames;
		Page[] pages = { logon, tables, columns, join, condition, sort, sql };
		String[] titles = { "Logon", "Tables", "Columns", "Join", "Conditions", "Sort", "SQL" };
		for (int i = 0; i < pages.length; i++)
		{
			if (pages[i] == logon && !options().displayLogonTab)
				continue;
			if (pages[i] == sql && !options().displayFinishTab)
				continue;
			if (!built)
				pages[i].build();
			addTab(titles[i], pages[i]);
		}
		built = true;
		if (isConnected() && query().getDatabase().getTables().isEmpty())
			readTables(query().getSchema());
		updateEnabled();
		if (getSelectedComponent() instanceof Page)
			((Page) getSelectedComponent()).refresh();
	}

	/** Forgets the statement and closes the connection if the assistant opened it. */
	public void reset()
	{
		query().clear();
		query().closeDatabaseConnection();
		clearColumns();
	}

	/** Moves to the next (step 1) or previous (step -1) enabled page. */
	public void turn(int step)
	{
		for (int i = getSelectedIndex() + step; i >= 0 && i < getTabCount(); i += step)
			if (isEnabledAt(i))
			{
				setSelectedIndex(i);
				return;
			}
	}

	/** The help text of the page shown. */
	public String getPageHelp()
	{
		Object c = getSelectedComponent();
		return c instanceof Page ? ((Page) c).help() : "";
	}

	boolean isConnected()
	{
		return query().getDatabase() != null && query().getDatabase().isConnected();
	}

	/** While logon is forced and there is no connection, only the logon page can be used. */
	void updateEnabled()
	{
		boolean locked = options().forceLogon && options().displayLogonTab && !isConnected();
		for (int i = 0; i < getTabCount(); i++)
			setEnabledAt(i, !locked || getComponentAt(i) == logon);
		if (locked && indexOfComponent(logon) >= 0)
			setSelectedComponent(logon);
	}

	/** Reads the tables of a schema (every schema for null or ""), reporting any error. */
	void readTables(String schema)
	{
		try
		{
			DatabaseObject d = query().getDatabase();
			d.clearTables();
			d.retrieveTables(schema == null || schema.trim().length() == 0 ? null : schema.trim(), "%");
		}
		catch (SQLException e)
		{
			showError(e);
		}
	}

	/**
	 * Qualified references ("T.COL") to every column of the statement's tables; their types are
	 * noted in the query.
	 */
	Vector availableColumns()
	{
		Vector v = new Vector();
		SQLAssistQueryObject q = query();
		for (int i = 0; i < q.tables.size(); i++)
		{
			SQLAssistQueryObject.Table t = (SQLAssistQueryObject.Table) q.tables.elementAt(i);
			Vector cols = columnsOf(t.name);
			for (int j = 0; j < cols.size(); j++)
			{
				Object[] c = (Object[]) cols.elementAt(j);
				String ref = t.prefix() + "." + SQLAssistQueryObject.identifier((String) c[0]);
				q.columnTypes.put(ref, c[2]);
				v.addElement(ref);
			}
		}
		return v;
	}

	private Vector columnsOf(String table)
	{
		Vector cols = (Vector) columnCache.get(table);
		if (cols == null)
		{
			cols = new Vector();
			if (isConnected())
			{
				String[] parts = split(table);
				String schema = parts[0] != null ? parts[0] : query().getSchema();
				try
				{
					cols = query().getDatabase().getColumns(schema, parts[1]);
				}
				catch (SQLException e)
				{
					showError(e);
				}
			}
			columnCache.put(table, cols);
		}
		return cols;
	}

	/** { schema or null, table } of a qualified name, quotes removed. */
	static String[] split(String qualified)
	{
		Vector parts = new Vector();
		StringBuffer b = new StringBuffer();
		boolean quoted = false;
		for (int i = 0; i < qualified.length(); i++)
		{
			char c = qualified.charAt(i);
			if (c == '"')
			{
				if (quoted && i + 1 < qualified.length() && qualified.charAt(i + 1) == '"')
				{
					b.append('"');
					i++;
				}
				else
					quoted = !quoted;
			}
			else if (c == '.' && !quoted)
			{
				parts.addElement(b.toString());
				b.setLength(0);
			}
			else
				b.append(c);
		}
		parts.addElement(b.toString());
		String table = (String) parts.lastElement();
		String schema = parts.size() > 1 ? (String) parts.elementAt(parts.size() - 2) : null;
		return new String[] { schema, table };
	}

	void showError(Exception e)
	{
		JOptionPane.showMessageDialog(this, e.getMessage(), panel.getTitleText(), JOptionPane.ERROR_MESSAGE);
	}

	/** Forgets the columns read, so they are read again. */
	void clearColumns()
	{
		columnCache.clear();
	}

	// ------------------------------------------------------------------ pages

	/** A page of the notebook. */
	abstract static class Page extends JPanel
	{
		private final NotebookComponent book;

		Page(NotebookComponent book)
		{
			super(new BorderLayout(5, 5));
			this.book = book;
			setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		}

		/** Lays out the page's fields. */
		abstract void build();

		/** Shows the query's current state. */
		abstract void refresh();

		abstract String help();

		NotebookComponent book()
		{
			return book;
		}

		static JButton button(String text, ActionListener l)
		{
			JButton b = new JButton(text);
			b.addActionListener(l);
			return b;
		}

		static JList listBox()
		{
			JList l = new JList();
			l.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			l.setVisibleRowCount(8);
			return l;
		}

		static JPanel titled(String title, JComponent c)
		{
			JPanel p = new JPanel(new BorderLayout());
			p.setBorder(BorderFactory.createTitledBorder(title));
			p.add(c instanceof JList || c instanceof JTextArea ? new JScrollPane(c) : c, BorderLayout.CENTER);
			return p;
		}

		static JPanel row(JComponent[] cs)
		{
			JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
			for (int i = 0; i < cs.length; i++)
				p.add(cs[i]);
			return p;
		}
	}

	/**
	 * The logon page: user, password, JDBC URL and driver (and schema) to connect with.
	 */
	public static class LogonPage extends Page
	{
		LogonPage(NotebookComponent book)
		{
			super(book);
		}

		private final Vector listeners = new Vector();
		private final JTextField user = new JTextField(20);
		private final JPasswordField password = new JPasswordField(20);
		private final JTextField server = new JTextField(30);
		private final JTextField driver = new JTextField(30);
		private final JTextField schema = new JTextField(20);
		private final JLabel status = new JLabel(" ");
		private final JButton connect = button("Connect", new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (book().isConnected())
					disconnect();
				else
					connect();
			}
		});
		private boolean supportSchema;

		public void addConnectListener(ConnectListener l)
		{
			if (!listeners.contains(l))
				listeners.addElement(l);
		}

		public void removeConnectListener(ConnectListener l)
		{
			listeners.removeElement(l);
		}

		/** Whether the page asks for the schema whose tables are listed. */
		public void setSupportSchema(boolean b)
		{
			supportSchema = b;
			schema.setEnabled(b);
		}

		/** Whether the other pages stay disabled until a connection is made. */
		public void setForceLogon(boolean b)
		{
			book().options().forceLogon = b;
			if (book().built)
				book().updateEnabled();
		}

		public boolean getForceLogon()
		{
			return book().options().forceLogon;
		}

		/** Where the page is shown: its tab position, or -1 when it is not shown. */
		public int getDisplayWhen()
		{
			return book().indexOfComponent(this);
		}

		void build()
		{
			JPanel p = new JPanel(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(3, 3, 3, 3);
			c.anchor = GridBagConstraints.WEST;
			String[] labels = { "User ID", "Password", "Database URL", "JDBC driver", "Schema" };
			JComponent[] fields = { user, password, server, driver, schema };
			for (int i = 0; i < labels.length; i++)
			{
				c.gridy = i;
				c.gridx = 0;
				c.fill = GridBagConstraints.NONE;
				c.weightx = 0;
				p.add(new JLabel(labels[i]), c);
				c.gridx = 1;
				c.fill = GridBagConstraints.HORIZONTAL;
				c.weightx = 1;
				p.add(fields[i], c);
			}
			schema.setEnabled(supportSchema);
			add(p, BorderLayout.NORTH);
			add(row(new JComponent[] { connect, status }), BorderLayout.CENTER);
		}

		void refresh()
		{
			SQLAssistQueryObject q = book().query();
			DatabaseObject d = q.getDatabase();
			boolean on = book().isConnected();
			user.setText(text(on && d.getLogin() != null ? d.getLogin() : q.getLogin()));
			password.setText(text(q.getPassword()));
			server.setText(text(on ? d.getName() : q.getServer()));
			driver.setText(text(q.getDriver()));
			schema.setText(text(q.getSchema()));
			connect.setText(on ? "Disconnect" : "Connect");
			status.setText(on ? "Connected" : "Not connected");
		}

		private static String text(String s)
		{
			return s == null ? "" : s;
		}

		private void fire(int what)
		{
			ConnectEvent e = new ConnectEvent(this);
			Vector v = (Vector) listeners.clone();
			for (int i = 0; i < v.size(); i++)
			{
				ConnectListener l = (ConnectListener) v.elementAt(i);
				if (what == 0)
					l.connecting(e);
				else if (what == 1)
					l.connected(e);
				else if (what == 2)
					l.disconnecting(e);
				else
					l.disconnected(e);
			}
		}

		private void connect()
		{
			NotebookComponent b = book();
			fire(0);
			try
			{
				b.query().connect(user.getText().trim(), new String(password.getPassword()),
					driver.getText().trim(), server.getText().trim());
				String s = supportSchema ? schema.getText().trim() : "";
				b.query().setSchema(s.length() > 0 ? s : null);
				b.clearColumns();
				b.readTables(b.query().getSchema());
			}
			catch (SQLException e)
			{
				b.showError(e);
				refresh();
				return;
			}
			fire(1);
			b.updateEnabled();
			refresh();
		}

		private void disconnect()
		{
			NotebookComponent b = book();
			fire(2);
			b.query().closeDatabaseConnection();
			b.query().setDatabase(null);
			fire(3);
			b.updateEnabled();
			refresh();
		}

		String help()
		{
			return "Type the user ID, password, database URL and JDBC driver, then press Connect.";
		}
	}

	/**
	 * The tables page: the kind of statement, and the tables it reads or changes.
	 */
	public static class TablesPage extends Page
	{
		TablesPage(NotebookComponent book)
		{
			super(book);
		}

		private final JComboBox kind = new JComboBox();
		private final JTextField schema = new JTextField(12);
		private final JList available = listBox();
		private final JList selected = listBox();
		private final JTextField correlation = new JTextField(8);
		private boolean displaySchemaTextField = true;
		private JPanel schemaRow;

		/** Whether the page has a field to list the tables of another schema. */
		public void setDisplaySchemaTextField(boolean b)
		{
			displaySchemaTextField = b;
			if (schemaRow != null)
				schemaRow.setVisible(b);
		}

		void build()
		{
			kind.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					int k = indexOfKind((String) kind.getSelectedItem());
					if (k >= 0)
						book().query().kind = k;
				}
			});
			JButton refreshButton = button("Refresh", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if (book().isConnected())
					{
						book().query().setSchema(schema.getText().trim().length() > 0 ? schema.getText().trim() : null);
						book().readTables(book().query().getSchema());
						refresh();
					}
				}
			});
			schemaRow = row(new JComponent[] { new JLabel("Schema"), schema, refreshButton });
			schemaRow.setVisible(displaySchemaTextField);
			JPanel top = new JPanel(new GridLayout(2, 1));
			top.add(row(new JComponent[] { new JLabel("Statement"), kind }));
			top.add(schemaRow);
			add(top, BorderLayout.NORTH);

			JPanel lists = new JPanel(new GridLayout(1, 2, 5, 5));
			lists.add(titled("Available tables", available));
			lists.add(titled("Selected tables", selected));
			add(lists, BorderLayout.CENTER);
			add(row(new JComponent[] { button("Add", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					addTables();
				}
			}), button("Remove", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					removeTables();
				}
			}), new JLabel("Correlation name"), correlation, button("Set", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					setCorrelation();
				}
			}) }), BorderLayout.SOUTH);
		}

		private int indexOfKind(String s)
		{
			for (int i = 0; i < SQLAssistQueryObject.KINDS.length; i++)
				if (SQLAssistQueryObject.KINDS[i].equals(s))
					return i;
			return -1;
		}

		void refresh()
		{
			NotebookComponent b = book();
			SQLAssistOptionsObject o = b.options();
			SQLAssistQueryObject q = b.query();
			Vector kinds = new Vector();
			kinds.addElement("SELECT");
			if (o.enableInsert)
				kinds.addElement("INSERT");
			if (o.enableUpdate)
				kinds.addElement("UPDATE");
			if (o.enableDelete)
				kinds.addElement("DELETE");
			if (!kinds.contains(SQLAssistQueryObject.KINDS[q.kind]))
				q.kind = SQLAssistQueryObject.SELECT;
			int k = q.kind;
			kind.setModel(new javax.swing.DefaultComboBoxModel(kinds));
			kind.setSelectedItem(SQLAssistQueryObject.KINDS[k]);
			kind.setEnabled(kinds.size() > 1);
			schema.setText(q.getSchema() == null ? "" : q.getSchema());
			available.setListData(b.isConnected() ? q.getDatabase().getTables() : new Vector());
			selected.setListData((Vector) q.tables.clone());
		}

		private void addTables()
		{
			SQLAssistQueryObject q = book().query();
			Object[] names = available.getSelectedValues();
			for (int i = 0; i < names.length; i++)
			{
				String name = (String) names[i];
				if (!q.schemaQualifiedNames)
					name = SQLAssistQueryObject.identifier(split(name)[1]);
				if (q.kind != SQLAssistQueryObject.SELECT && !q.tables.isEmpty())
				{
					JOptionPane.showMessageDialog(this, SQLAssistQueryObject.KINDS[q.kind] + " works on one table.");
					break;
				}
				boolean present = false;
				for (int j = 0; j < q.tables.size(); j++)
					if (((SQLAssistQueryObject.Table) q.tables.elementAt(j)).name.equals(name))
						present = true;
				if (!present)
					q.tables.addElement(new SQLAssistQueryObject.Table(name, ""));
			}
			refresh();
		}

		/** Removes the chosen tables, and every part of the statement that refers to them. */
		private void removeTables()
		{
			SQLAssistQueryObject q = book().query();
			Object[] ts = selected.getSelectedValues();
			for (int i = 0; i < ts.length; i++)
			{
				SQLAssistQueryObject.Table t = (SQLAssistQueryObject.Table) ts[i];
				for (int j = q.fields.size() - 1; j >= 0; j--)
					if (q.tableOf(((SQLAssistQueryObject.Field) q.fields.elementAt(j)).expression) == t)
						q.fields.removeElementAt(j);
				for (int j = q.joins.size() - 1; j >= 0; j--)
				{
					SQLAssistQueryObject.Join jn = (SQLAssistQueryObject.Join) q.joins.elementAt(j);
					if (q.tableOf(jn.from) == t || q.tableOf(jn.to) == t)
						q.joins.removeElementAt(j);
				}
				for (int j = q.conditions.size() - 1; j >= 0; j--)
					if (q.tableOf(((SQLAssistQueryObject.Condition) q.conditions.elementAt(j)).column) == t)
						q.conditions.removeElementAt(j);
				for (int j = q.orders.size() - 1; j >= 0; j--)
					if (q.tableOf(((SQLAssistQueryObject.Order) q.orders.elementAt(j)).column) == t)
						q.orders.removeElementAt(j);
				q.tables.removeElement(t);
			}
			refresh();
		}

		private void setCorrelation()
		{
			SQLAssistQueryObject.Table t = (SQLAssistQueryObject.Table) selected.getSelectedValue();
			if (t == null)
				return;
			String c = correlation.getText().trim().toUpperCase();
			if (c.length() > 0 && !c.matches("[A-Z_][A-Z0-9_]*"))
			{
				JOptionPane.showMessageDialog(this, "Not a valid correlation name: " + c);
				return;
			}
			// Columns already chosen follow the table's new name.
			SQLAssistQueryObject q = book().query();
			String old = t.prefix() + ".";
			t.correlation = c;
			String now = t.prefix() + ".";
			for (int j = 0; j < q.fields.size(); j++)
			{
				SQLAssistQueryObject.Field f = (SQLAssistQueryObject.Field) q.fields.elementAt(j);
				f.expression = f.expression.replace(old, now);
			}
			for (int j = 0; j < q.joins.size(); j++)
			{
				SQLAssistQueryObject.Join jn = (SQLAssistQueryObject.Join) q.joins.elementAt(j);
				jn.from = jn.from.replace(old, now);
				jn.to = jn.to.replace(old, now);
			}
			for (int j = 0; j < q.conditions.size(); j++)
			{
				SQLAssistQueryObject.Condition cn = (SQLAssistQueryObject.Condition) q.conditions.elementAt(j);
				cn.column = cn.column.replace(old, now);
			}
			for (int j = 0; j < q.orders.size(); j++)
			{
				SQLAssistQueryObject.Order o = (SQLAssistQueryObject.Order) q.orders.elementAt(j);
				o.column = o.column.replace(old, now);
			}
			refresh();
		}

		String help()
		{
			return "Choose the kind of statement and add the tables it uses. "
				+ "A correlation name gives a table a short name in the statement.";
		}
	}

	/**
	 * The columns page: the result columns of a SELECT, or the columns an INSERT or UPDATE sets
	 * and their values.
	 */
	static class ColumnsPage extends Page
	{
		ColumnsPage(NotebookComponent book)
		{
			super(book);
		}

		private final JList available = listBox();
		private final JList selected = listBox();
		private final JTextField name = new JTextField(10);
		private final JTextField value = new JTextField(14);

		void build()
		{
			JPanel lists = new JPanel(new GridLayout(1, 2, 5, 5));
			lists.add(titled("Available columns", available));
			lists.add(titled("Chosen columns", selected));
			add(lists, BorderLayout.CENTER);
			JPanel buttons = new JPanel(new GridLayout(2, 1));
			buttons.add(row(new JComponent[] { button("Add", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					add();
				}
			}), button("Remove", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					remove();
				}
			}), button("Up", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					move(-1);
				}
			}), button("Down", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					move(1);
				}
			}), button("Expression...", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					expression();
				}
			}) }));
			buttons.add(row(new JComponent[] { new JLabel("Result name"), name, new JLabel("Value"), value,
				button("Set", new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						set();
					}
				}) }));
			add(buttons, BorderLayout.SOUTH);
		}

		void refresh()
		{
			available.setListData(book().availableColumns());
			selected.setListData((Vector) book().query().fields.clone());
			int k = book().query().kind;
			name.setEnabled(k == SQLAssistQueryObject.SELECT);
			value.setEnabled(k == SQLAssistQueryObject.INSERT || k == SQLAssistQueryObject.UPDATE);
		}

		private void add()
		{
			SQLAssistQueryObject q = book().query();
			if (q.kind == SQLAssistQueryObject.DELETE)
				return;
			Object[] cs = available.getSelectedValues();
			for (int i = 0; i < cs.length; i++)
				q.fields.addElement(new SQLAssistQueryObject.Field((String) cs[i], "", false));
			refresh();
		}

		private void remove()
		{
			Object[] fs = selected.getSelectedValues();
			for (int i = 0; i < fs.length; i++)
				book().query().fields.removeElement(fs[i]);
			refresh();
		}

		private void move(int step)
		{
			Vector v = book().query().fields;
			int i = selected.getSelectedIndex();
			int j = i + step;
			if (i < 0 || j < 0 || j >= v.size())
				return;
			Object o = v.elementAt(i);
			v.setElementAt(v.elementAt(j), i);
			v.setElementAt(o, j);
			refresh();
			selected.setSelectedIndex(j);
		}

		private void set()
		{
			SQLAssistQueryObject.Field f = (SQLAssistQueryObject.Field) selected.getSelectedValue();
			if (f == null)
				return;
			String n = name.getText().trim();
			f.name = n.length() == 0 ? "" : SQLAssistQueryObject.identifier(n);
			f.value = value.getText().trim();
			refresh();
		}

		private void expression()
		{
			Vector items = new Vector();
			Vector cols = book().availableColumns();
			for (int i = 0; i < cols.size(); i++)
			{
				String c = (String) cols.elementAt(i);
				int dot = c.lastIndexOf('.');
				items.addElement(new ColumnSelectorItem(c.substring(0, dot), c.substring(dot + 1)));
			}
			ExpressionBuilderDialog d = new ExpressionBuilderDialog(JOptionPane.getFrameForComponent(this), true);
			d.populateColumnSelector(items);
			d.setVisible(true);
			String e = (String) d.getValue();
			if (e != null && e.trim().length() > 0)
			{
				book().query().fields.addElement(new SQLAssistQueryObject.Field(e.trim(), "", true));
				refresh();
			}
		}

		String help()
		{
			return "Add the columns of the result, in order. Expression... builds a calculated column. "
				+ "For INSERT and UPDATE, give each column its value.";
		}
	}

	/** The join page: pairs of columns whose tables are joined, and how. */
	public static class JoinPage extends Page
	{
		JoinPage(NotebookComponent book)
		{
			super(book);
		}

		private final JComboBox from = new JComboBox();
		private final JComboBox to = new JComboBox();
		private final JComboBox type = new JComboBox(SQLAssistQueryObject.JOINS);
		private final JList joins = listBox();

		/** Reads the columns of the statement's tables again. */
		public void refresh()
		{
			if (!book().built)
				return;
			Vector cols = book().availableColumns();
			from.setModel(new javax.swing.DefaultComboBoxModel(cols));
			to.setModel(new javax.swing.DefaultComboBoxModel((Vector) cols.clone()));
			joins.setListData((Vector) book().query().joins.clone());
		}

		void build()
		{
			JPanel p = new JPanel(new GridLayout(3, 1));
			p.add(row(new JComponent[] { new JLabel("Column"), from }));
			p.add(row(new JComponent[] { new JLabel("Join"), type }));
			p.add(row(new JComponent[] { new JLabel("Column"), to, button("Join", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					add();
				}
			}) }));
			add(p, BorderLayout.NORTH);
			add(titled("Joins", joins), BorderLayout.CENTER);
			add(row(new JComponent[] { button("Remove", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					Object[] js = joins.getSelectedValues();
					for (int i = 0; i < js.length; i++)
						book().query().joins.removeElement(js[i]);
					refresh();
				}
			}) }), BorderLayout.SOUTH);
		}

		private void add()
		{
			String a = (String) from.getSelectedItem();
			String b = (String) to.getSelectedItem();
			SQLAssistQueryObject q = book().query();
			if (a == null || b == null)
				return;
			if (q.tableOf(a) == q.tableOf(b))
			{
				JOptionPane.showMessageDialog(this, "Choose columns of two different tables.");
				return;
			}
			q.joins.addElement(new SQLAssistQueryObject.Join(a, b, type.getSelectedIndex()));
			refresh();
		}

		String help()
		{
			return "Choose a column of each of two tables and the kind of join, then press Join.";
		}
	}

	/** The conditions page: the rows the statement works on. */
	public static class ConditionPage extends Page
	{
		ConditionPage(NotebookComponent book)
		{
			super(book);
		}

		private final JComboBox column = new JComboBox();
		private final JComboBox operator = new JComboBox(SQLAssistQueryObject.OPERATORS);
		private final JTextField value = new JTextField(16);
		private final JRadioButton and = new JRadioButton("And", true);
		private final JRadioButton or = new JRadioButton("Or");
		private final JList conditions = listBox();
		private JButton variable;
		private boolean displayVariableButton;
		private boolean referToAsVariable = true;

		/** Whether the page has a button that puts a host variable in the value. */
		public void setDisplayVariableButton(boolean b)
		{
			displayVariableButton = b;
			if (variable != null)
				variable.setVisible(b);
		}

		/**
		 * Whether that button writes a named host variable (":COLUMN") rather than a parameter
		 * marker ("?").
		 */
		public void setReferToAsVariable(boolean b)
		{
			referToAsVariable = b;
		}

		void build()
		{
			ButtonGroup g = new ButtonGroup();
			g.add(and);
			g.add(or);
			variable = button("Variable", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					String c = (String) column.getSelectedItem();
					if (c == null)
						return;
					String n = split(c)[1].replaceAll("[^A-Za-z0-9_]", "_");
					value.setText(referToAsVariable ? ":" + n : "?");
				}
			});
			variable.setVisible(displayVariableButton);
			JPanel p = new JPanel(new GridLayout(2, 1));
			p.add(row(new JComponent[] { new JLabel("Column"), column, operator }));
			p.add(row(new JComponent[] { new JLabel("Value"), value, variable, and, or, button("Add", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					add();
				}
			}) }));
			add(p, BorderLayout.NORTH);
			add(titled("Conditions", conditions), BorderLayout.CENTER);
			add(row(new JComponent[] { button("Remove", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					Object[] cs = conditions.getSelectedValues();
					for (int i = 0; i < cs.length; i++)
						book().query().conditions.removeElement(cs[i]);
					refresh();
				}
			}) }), BorderLayout.SOUTH);
		}

		void refresh()
		{
			column.setModel(new javax.swing.DefaultComboBoxModel(book().availableColumns()));
			Vector v = new Vector();
			SQLAssistQueryObject q = book().query();
			for (int i = 0; i < q.conditions.size(); i++)
			{
				SQLAssistQueryObject.Condition c = (SQLAssistQueryObject.Condition) q.conditions.elementAt(i);
				v.addElement(c);
			}
			conditions.setListData(v);
		}

		private void add()
		{
			String c = (String) column.getSelectedItem();
			if (c == null)
				return;
			int op = operator.getSelectedIndex();
			if (op < 7 && value.getText().trim().length() == 0)
			{
				JOptionPane.showMessageDialog(this, "Type the value to compare with.");
				return;
			}
			book().query().conditions.addElement(new SQLAssistQueryObject.Condition(c, op, value.getText().trim(), and.isSelected()));
			value.setText("");
			refresh();
		}

		String help()
		{
			return "Choose a column, an operator and a value, then press Add. "
				+ "And/Or joins the condition to the ones before it.";
		}
	}

	/** The sort page: the columns a SELECT's rows are ordered by. */
	static class SortPage extends Page
	{
		SortPage(NotebookComponent book)
		{
			super(book);
		}

		private final JComboBox column = new JComboBox();
		private final JComboBox direction = new JComboBox(new String[] { "Ascending", "Descending" });
		private final JList orders = listBox();

		void build()
		{
			add(row(new JComponent[] { new JLabel("Column"), column, direction, button("Add", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					String c = (String) column.getSelectedItem();
					if (c != null)
						book().query().orders.addElement(new SQLAssistQueryObject.Order(c, direction.getSelectedIndex() == 0));
					refresh();
				}
			}) }), BorderLayout.NORTH);
			add(titled("Sort order", orders), BorderLayout.CENTER);
			add(row(new JComponent[] { button("Remove", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					Object[] os = orders.getSelectedValues();
					for (int i = 0; i < os.length; i++)
						book().query().orders.removeElement(os[i]);
					refresh();
				}
			}) }), BorderLayout.SOUTH);
		}

		void refresh()
		{
			column.setModel(new javax.swing.DefaultComboBoxModel(book().availableColumns()));
			orders.setListData((Vector) book().query().orders.clone());
		}

		String help()
		{
			return "Add the columns the rows are sorted by, first one first.";
		}
	}

	/** The SQL page: the statement as built, which can be edited when the options allow it. */
	public static class SQLPage extends Page
	{
		SQLPage(NotebookComponent book)
		{
			super(book);
		}

		private final JTextArea text = new JTextArea(12, 50);
		private boolean supportEditSQL;
		private boolean displayEditWarning;
		private boolean warned;
		private boolean filling;
		private JButton undo;

		/** Whether the statement is laid out one clause a line. */
		public void setFormatSQL(boolean b)
		{
			book().query().formatSQL = b;
		}

		/** Whether the statement can be typed over. */
		public void setSupportEditSQL(boolean b)
		{
			supportEditSQL = b;
			text.setEditable(b);
		}

		/** Whether typing over the statement first warns that the other pages stop applying. */
		public void setDisplayEditWarning(boolean b)
		{
			displayEditWarning = b;
		}

		void build()
		{
			text.setEditable(supportEditSQL);
			text.setLineWrap(true);
			text.getDocument().addDocumentListener(new DocumentListener()
			{
				public void insertUpdate(DocumentEvent e)
				{
					edited();
				}

				public void removeUpdate(DocumentEvent e)
				{
					edited();
				}

				public void changedUpdate(DocumentEvent e)
				{
				}
			});
			undo = button("Use the built statement", new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					book().query().editedSQL = null;
					refresh();
				}
			});
			add(titled("SQL statement", text), BorderLayout.CENTER);
			add(row(new JComponent[] { undo }), BorderLayout.SOUTH);
		}

		void refresh()
		{
			SQLAssistQueryObject q = book().query();
			filling = true;
			text.setText(q.buildSQL());
			filling = false;
			undo.setVisible(q.editedSQL != null);
		}

		private void edited()
		{
			if (filling || !supportEditSQL)
				return;
			if (displayEditWarning && !warned)
			{
				warned = true;
				JOptionPane.showMessageDialog(this, "Changes made on the other pages no longer apply to an edited statement.");
			}
			book().query().editedSQL = text.getText();
			undo.setVisible(true);
		}

		String help()
		{
			return "This is the statement built from the other pages."
				+ (supportEditSQL ? " You can change it here." : "");
		}
	}
}

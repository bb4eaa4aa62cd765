/*
 * Builds a read-only properties view of one server. The constructor sets the title from the server
 * name and then calls createPanel. createPanel fills a grid with wrapper, type, version, node and
 * database name, then calls buildTable, which has retrieveOptions fill optionsV from
 * SYSCAT.SERVEROPTIONS before the table model is created. Each fetched setting is passed through a
 * ServerOptRow to get its display text and is stored as a ServerPropertiesObject row. A connection
 * or SQL failure is written to the trace and leaves the table empty, or holding only the rows read
 * so far. Only Close and Help are handled here.
 */
package nornetec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.ContainerColumn;
import common.Context;
import common.HotKeyFrame;
import common.ObjectDataContainer;
import common.ObjectDataContainerModel;
import common.SQLExecute;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import navigator.NavTrace;

public class ServerPropertiesDialog extends CommonDialog implements ActionListener
{
	protected Server server;
	protected HotKeyFrame thisDialog;
	private ObjectDataContainer table;
	private ObjectDataContainerModel tableModel;
	protected Vector optionsV;

	public static final int OPTION = 0;
	public static final int SETTING = 1;
	/**
	 * Maps each display position to a column kind. ServerPropertiesObject.getData reads the same
	 * array, so reordering it moves headers and cell values together.
	 */
	public static final int[] COLUMN_ORDER = { 0, 1 };

	private String ServerOptionHeader = DJStringPool.get(102);
	private String ServerSettingHeader = DJStringPool.get(103);

	public ServerPropertiesDialog(Server server, JFrame parentFrame)
	{
		// buttons: HELP, CLOSE
		super(parentFrame, "", true, 24L);
		CommonTrace trc = new NavTrace(this, "ServerPropertiesDialog");
		this.server = server;

		setHelp("srcrsb03", "");

		setTitle(DJStringPool.get(107) + " - " + this.server.getName());
		createPanel();
		trc.x();
	}

	public void createPanel()
	{
		// common panels ------------------------------
		JPanel panel1 = new JPanel(new BorderLayout());
		// Five rows of label and value pairs. For ORACLE the fifth row is filled with two blank
		// labels so the grid stays full.
		JPanel panel = new JPanel(new GridLayout(5, 2));
		panel.setBorder(CMDef.emptyBorder5);

		panel.add(new JLabel(DJStringPool.get(77)));
		panel.add(new JLabel(server.getWrapper().getName()));
		panel.add(new JLabel(DJStringPool.get(91)));
		panel.add(new JLabel(server.getType()));
		panel.add(new JLabel(DJStringPool.get(92)));
		panel.add(new JLabel(server.getVersion()));
		panel.add(new JLabel(DJStringPool.get(93)));
		panel.add(new JLabel(server.getNodeName()));
		if (server.getType().equals("ORACLE"))
		{
			panel.add(new JLabel(" ", SwingConstants.LEFT));
			panel.add(new JLabel(" ", SwingConstants.LEFT));
		}
		else
		{
			panel.add(new JLabel(DJStringPool.get(94)));
			panel.add(new JLabel(server.getDBName()));
		}

		// This must run before the scroll pane below, because it creates the table that the scroll
		// pane wraps.
		buildTable();

		panel1.add(panel, BorderLayout.NORTH);

		JComponent scrollPane = new JScrollPane(table);
		scrollPane.setBackground(Color.white);
		scrollPane.setPreferredSize(new Dimension(300, 150));
		panel1.add(scrollPane, BorderLayout.CENTER);

		panel1.setBackground(Color.white);

		JPanel panel2 = this.getPanel();
		panel2.setLayout(new BorderLayout(0, 3));
		panel2.setBorder(CMDef.emptyBorder5);

		//Standard client panel

		panel2.add(new JLabel(server.getFullName()), BorderLayout.NORTH);
		panel2.add(BorderLayout.CENTER, panel1);

		getButton(16L).addActionListener(this);
		getButton(8L).addActionListener(this);

		this.setClient(panel2);

		pack();
	}

	public void buildTable()
	{
		CommonTrace trc = new NavTrace(this, "buildTable()");

		ContainerColumn[] columns = new ContainerColumn[2];
		// Both columns hold String values.
		Class thisClass = classForName("java.lang.String");

		for (int i = 0; i < columns.length; i++)
			switch (COLUMN_ORDER[i])
			{
				case OPTION:
					columns[i] = new ContainerColumn(ServerOptionHeader, thisClass, 30);
					break;
				case SETTING:
					columns[i] = new ContainerColumn(ServerSettingHeader, thisClass, 30);
					break;
			}

		optionsV = new Vector(5);
		retrieveOptions(optionsV);
		tableModel = new ObjectDataContainerModel(optionsV, columns);
		table = new ObjectDataContainer(tableModel);
		table.getTableHeader().setReorderingAllowed(false);

		trc.x();
	}

	public void retrieveOptions(Vector optionsV)
	{
		CommonTrace trc = new NavTrace(this, "retrieveOptions()");
		// The context carries the connection error, the SQL, the result set and the statement
		// between the calls below; each step checks getException before going on.
		Context ctx = new Context(null);

		Connection conn = server.getDatabase().getConnection(ctx);
		if ((ctx.getException()) != null)
		{
			trc.write(ctx.getException());
			return;
		}

		// quotes in the server name are doubled so it stays inside the SQL literal
		String sql = "SELECT OPTION, SETTING FROM SYSCAT.SERVEROPTIONS WHERE SERVERNAME = '" + String.valueOf(server.getName()).replace("'", "''") + "' AND OPTION != 'NODE' AND OPTION != 'DBNAME'";
		trc.write(sql);
		ctx.setSQL(sql);
		SQLExecute sqle = new SQLExecute(ctx);
		sqle.run();
		if ((ctx.getException()) != null)
		{
			trc.write(ctx.getException());
			return;
		}

		ResultSet rs = ctx.getResultSet();

		try
		{
			String option = null;
			String setting = null;
			String settingOpt = null;
			while (rs.next())
			{
				option = getRSString(rs, 1, ctx);
				setting = getRSString(rs, 2, ctx);

				// The raw setting goes through ServerOptRow, and its selected item is used as the
				// displayed value, so the table shows that derived text rather than the catalog
				// string.
				ServerOptRow opt = new ServerOptRow(new Boolean(false), option, null, 6, setting);

				settingOpt = opt.getValue().getSelectedItem();

				optionsV.addElement(new ServerPropertiesObject(option, settingOpt, server));
			}
			ctx.getStatement().close();
		} // try
		catch (SQLException e)
		{
			ctx.setException(e);
			trc.x("SQLException = " + e.getMessage());
		} // catch

		// This line is reached both after the loop finishes and after a caught SQLException.
		server.getDatabase().freeConnection(conn);

		trc.x();
	}

	/**
	 * A SQL failure and a null column both yield "", so the caller always gets a non-null string;
	 * on failure the exception is also stored on ctx.
	 */
	protected String getRSString(ResultSet rs, int columnId, Context ctx)
	{
		CommonTrace trc = new NavTrace(this, "getRSString()");
		String s = "";
		try
		{
			s = rs.getString(columnId);
		} // try
		catch (SQLException sqle)
		{
			ctx.setException(sqle);
			trc.x("SQLException = " + sqle.getMessage());
			s = "";
		} // catch
		if (s == null)
		{
			return "";
		} // if null

		trc.x();
		return s;
	}

	public void actionPerformed(ActionEvent ev)
	{
		if (ev.getSource().equals(getButton(16L)))
		{
			dispose();
		}

		else if (ev.getSource().equals(getButton(8L)))
		{
			showHelp();
		}
		else
			super.actionPerformed(ev);
	}

	/**
	 * The checked ClassNotFoundException is rethrown as NoClassDefFoundError, so callers need no
	 * try block.
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

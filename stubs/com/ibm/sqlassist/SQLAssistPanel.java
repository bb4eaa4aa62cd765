/*
 * Stand-in for the outside library class com.ibm.sqlassist.SQLAssistPanel, written from the
 * program's callers (sched.SQLAssistLaunchPanel, sched.SQLAssistDialog, sched.CCInteractivePanel,
 * zallatec.SQLAssistDialog, db2_390.SQLAssistDialog): the SQL assistant - a notebook that builds
 * an SQL statement over a JDBC connection, page by page, with Back, Next, Finish, Cancel and Help
 * buttons. The hosting dialog listens to Finish and Cancel and reads the statement from getQuery().
 */
package com.ibm.sqlassist;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.ibm.sqlassist.common.NotebookComponent;
import com.ibm.sqlassist.common.SQLAssistGUIObject;
import com.ibm.sqlassist.common.SQLAssistOptionsObject;
import com.ibm.sqlassist.common.SQLAssistPropertiesObject;
import com.ibm.sqlassist.common.SQLAssistQueryObject;

public class SQLAssistPanel extends JPanel
{
	/** The button bar under the notebook. */
	public static class Buttonbar extends JPanel
	{
		private final JButton back = new JButton("< Back");
		private final JButton next = new JButton("Next >");
		private final JButton finish = new JButton("Finish");
		private final JButton cancel = new JButton("Cancel");
		private final JButton help = new JButton("Help");

		Buttonbar()
		{
			super(new FlowLayout(FlowLayout.RIGHT));
			add(back);
			add(next);
			add(finish);
			add(cancel);
			add(help);
		}

		public JButton getFinishButton()
		{
			return finish;
		}

		public JButton getCancelButton()
		{
			return cancel;
		}
	}

	private final SQLAssistOptionsObject options = new SQLAssistOptionsObject();
	private final SQLAssistQueryObject query = new SQLAssistQueryObject();
	private final SQLAssistPropertiesObject properties = new SQLAssistPropertiesObject(this);
	private final NotebookComponent notebook = new NotebookComponent(this);
	private final Buttonbar buttonbar = new Buttonbar();
	private SQLAssistGUIObject gui;
	private Applet applet;
	private boolean systemExit;
	private boolean built;

	public SQLAssistPanel()
	{
		super(new BorderLayout());
		buttonbar.back.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				notebook.turn(-1);
			}
		});
		buttonbar.next.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				notebook.turn(1);
			}
		});
		buttonbar.help.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				showHelp();
			}
		});
		// Added first, so it runs after the host's listeners: a standalone assistant ends the VM.
		ActionListener exit = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (systemExit)
					System.exit(0);
			}
		};
		buttonbar.finish.addActionListener(exit);
		buttonbar.cancel.addActionListener(exit);
	}

	/** The applet the assistant runs in; its parameters back the properties. */
	public void setApplet(Applet a)
	{
		applet = a;
	}

	public Applet getApplet()
	{
		return applet;
	}

	public SQLAssistOptionsObject getOptions()
	{
		return options;
	}

	public SQLAssistQueryObject getQuery()
	{
		return query;
	}

	/**
	 * The assistant's session as properties. A host fills them before build() to reopen a
	 * statement, and reads them (after getState()) when the user finishes.
	 */
	public SQLAssistPropertiesObject getProperties()
	{
		return properties;
	}

	public NotebookComponent getNotebook()
	{
		return notebook;
	}

	public void setGui(SQLAssistGUIObject gui)
	{
		this.gui = gui;
	}

	public SQLAssistGUIObject getGui()
	{
		return gui;
	}

	public Buttonbar getButtonbar()
	{
		return buttonbar;
	}

	/** Whether Finish and Cancel end the Java VM (for an assistant run on its own); off by default. */
	public void setSystemExit(boolean b)
	{
		systemExit = b;
	}

	public String getTitleText()
	{
		return "SQL Assist";
	}

	/**
	 * Lays out the notebook and button bar, taking the statement kept in the properties if they
	 * hold one.
	 */
	public void build()
	{
		if (!built)
		{
			add(notebook, BorderLayout.CENTER);
			add(buttonbar, BorderLayout.SOUTH);
			built = true;
		}
		notebook.build();
		revalidate();
	}

	/** Shows what to do on the page shown. */
	public void showHelp()
	{
		JOptionPane.showMessageDialog(this, notebook.getPageHelp(), getTitleText() + " - Help",
			JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Forgets the statement and closes the connection if the assistant opened it.
	 */
	public void reset()
	{
		notebook.reset();
	}
}

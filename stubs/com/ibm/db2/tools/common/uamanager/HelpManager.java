/*
 * Stand-in for HelpManager of the outside tools library: shows the help of a help id. The help
 * files are looked for in the folder named by the system property "help.dir" (default ../doc/html,
 * where the Information Center finds the documents of its indexes) as <id>.htm or <id>.html; where
 * one exists it opens in a help window, else a note says which help id would be shown.
 */
package com.ibm.db2.tools.common.uamanager;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class HelpManager
{
	private HelpManager()
	{
	}

	/**
	 * Shows the help of an id, at the given anchor if any (null or "" for the top).
	 */
	public static void showHelp(String id, String anchor)
	{
		File file = findFile(id + ".htm");
		if (file == null)
			file = findFile(id + ".html");
		boolean hasAnchor = anchor != null && anchor.length() > 0;
		if (file != null)
		{
			try
			{
				URL url = file.toURI().toURL();
				show(hasAnchor ? new URL(url, "#" + anchor) : url);
				return;
			}
			catch (MalformedURLException e)
			{
			}
		}
		tell("Help " + (hasAnchor ? id + "#" + anchor : id));
	}

	/**
	 * Opens a URL, or a file (absolute, or relative to the working folder or the help folder); in an
	 * applet, through the applet's browser.
	 */
	public static void openURLorFile(String urlOrFile, JApplet applet)
	{
		URL url = null;
		try
		{
			url = new URL(urlOrFile);
		}
		catch (MalformedURLException e)
		{
			File file = findFile(urlOrFile);
			if (file != null)
			{
				try
				{
					url = file.toURI().toURL();
				}
				catch (MalformedURLException e2)
				{
				}
			}
		}
		if (url == null)
			tell("Help " + urlOrFile);
		else if (applet != null)
			applet.getAppletContext().showDocument(url, "_blank");
		else
			show(url);
	}

	/**
	 * Whether a file exists, absolute or relative to the working folder or the help folder.
	 */
	public static boolean fileExists(String name)
	{
		return findFile(name) != null;
	}

	private static File findFile(String name)
	{
		File file = new File(name);
		if (file.isFile())
			return file;
		file = new File(System.getProperty("help.dir", ".." + File.separator + "doc" + File.separator + "html"), name);
		return file.isFile() ? file : null;
	}

	/**
	 * Opens a page in a help window; a #reference in the URL scrolls to that anchor.
	 */
	private static void show(final URL url)
	{
		if (GraphicsEnvironment.isHeadless())
		{
			System.out.println("Help " + url);
			return;
		}
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				final JEditorPane page = new JEditorPane();
				page.setEditable(false);
				try
				{
					page.setPage(url);
				}
				catch (IOException e)
				{
					tell("Help " + url + ": " + e.getMessage());
					return;
				}
				page.addHyperlinkListener(new HyperlinkListener()
				{
					public void hyperlinkUpdate(HyperlinkEvent e)
					{
						if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null)
						{
							try
							{
								page.setPage(e.getURL());
							}
							catch (IOException ex)
							{
								tell("Help " + e.getURL() + ": " + ex.getMessage());
							}
						}
					}
				});
				JFrame frame = new JFrame(url.toString());
				frame.getContentPane().add(new JScrollPane(page));
				frame.setSize(640, 480);
				frame.setVisible(true);
			}
		});
	}

	/**
	 * Says, without waiting for an answer, which help would be shown.
	 */
	private static void tell(final String text)
	{
		System.out.println(text);
		if (GraphicsEnvironment.isHeadless())
			return;
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				JDialog dialog = new JOptionPane(text, JOptionPane.INFORMATION_MESSAGE).createDialog(null, "Help");
				dialog.setModal(false);
				dialog.setVisible(true);
			}
		});
	}
}

/*
 * Applet that shows a host name field, a port field and a start button, and launches a CC from
 * their contents. The constructor seeds host and port from CCEnvironment. init then resolves label
 * texts and overrides from the string pool, applet parameters and the document base, and builds
 * the layout. That must happen before start, because start attaches the listener to the button
 * created there. A click, or autoStartCC, disables the button and creates the CC. enableCCRestart
 * re-enables the button, and stop terminates the running CC.
 */
package unnamed;

import com.ibm.db2.tools.common.CCEnvironment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import navigator.NavStringPool;

public class CCApplet extends JApplet implements ActionListener
{
   /**
    * Set only when the applet parameter autoStartCC is exactly "true", compared case-sensitively.
    */
   private boolean autoStartCC = false;
   /**
    * These initial label texts stay in place when the matching NavStringPool lookup throws. The
    * blank-text check that would consult applet parameters then sees this non-empty default.
    */
   private String hostNameText = "Server IP name/address";
   private String portNumberText = "Server port";
   private String startCCButtonText = "Start Control Center";
   private JButton startCCButton;
   private String hostName;
   private String portNumber;
   private JTextField hostNameTF;
   private JTextField portNumberTF;
   private String options;
   private JTextField optionsTF;
	
   /**
    * The running CC, if any; it is replaced by each successful startCC and terminated in stop.
    */
   private CC cc;
   
   public CCApplet()
   {
      hostName = CCEnvironment.getLocalHostName();
      portNumber = CCEnvironment.getDefaultServerPortNumberString();
      options = "";
	  // set this flag on the Root Pane of JApplet
      getRootPane().putClientProperty("defeatSystemEventQueueCheck", Boolean.TRUE);
   }
	// clean up the CCApplet
    protected void finalize()
    {
		// Drops references to widgets, texts and the CC. Any Throwable from the superclass
		// finalize is swallowed.
		this.hostNameText = null;
		this.portNumberText = null;
		this.startCCButtonText = null;
		this.startCCButton = null;
		this.hostNameTF = null;
		this.portNumberTF = null;
		this.options = null;
		this.optionsTF = null;
		this.hostName = null;
		this.portNumber = null;
		this.cc = null;
		try
		 {
	    	super.finalize();
		 }
		catch (Throwable th)
		{ /** do nothing **/}
	}
   public void init()
   {
      super.init();
      CC.setLookAndFeel(this);
      hostNameTF = new JTextField();
      portNumberTF = new JTextField();
      initializeInputParameters();
      makeLayout(getContentPane());
      setVisible(true);
   }
   
   public void start()
   {
      super.start();
      // Each start call adds another listener. The enabled check in startCC keeps repeated
      // notifications from creating a second CC.
      startCCButton.addActionListener(this);
      if (autoStartCC) {
         startCC();
      }
   }
   
   public void stop()
   {
      // cc is null until startCC has run, so a stop before any launch skips termination.
      if (cc != null) cc.terminate();
      super.stop();
	  destroy();
   }

   public void destroy()
   {
	  super.destroy();
   }
   
   public void actionPerformed(ActionEvent e)
   {
      startCC();
   }
   
   public void startCC()
   {
      // The button's enabled state is the guard against launching twice. It stays disabled until
      // enableCCRestart is called.
      if (startCCButton.isEnabled()) {
         startCCButton.setEnabled(false);
         // Host and port are read from the text fields at click time, so user edits override the
         // values resolved in initializeInputParameters.
         cc = new CC(this, hostNameTF.getText(), portNumberTF.getText(), options);
      }
   }

   public void enableCCRestart()
   {
      startCCButton.setEnabled(true);
   }
   
   private void initializeInputParameters()
   {
      CCEnvironment.setApplet(this);
      try
      {
         // Each label text is resolved in this order: the string pool entry, then the applet
         // parameter when the pool text is blank, then the built-in English text when the
         // parameter is missing or empty.
         hostNameText = NavStringPool.get(451);
      }
      catch(Exception e){};
      
      if (hostNameText.trim().length()==0)
      {
         hostNameText = getParameter("hostNameText");
         if (hostNameText == null ||
             hostNameText.length() == 0)
         {
            hostNameText = "Server IP name/address";
         }
      }
      try
      {
         portNumberText = NavStringPool.get(450);
      }
      catch(Exception e){};
      
      if (portNumberText.trim().length()==0)
      {
         portNumberText = getParameter("portNumberText");
         if (portNumberText == null ||
             portNumberText.length() == 0)
         {
            portNumberText = "Server port";
         }
      }
      try
      {
         startCCButtonText = NavStringPool.get(449);
      }
      catch(Exception e){};

      if (startCCButtonText.trim().length()==0)
      {
         startCCButtonText = getParameter("startCCButtonText");
         if (startCCButtonText == null ||
             startCCButtonText.length() == 0)
         {
            startCCButtonText = "Start Control Center";
         }
      }

      if (getParameter("autoStartCC") != null &&
          getParameter("autoStartCC").equals("true"))
      {
         autoStartCC = true;
      }

      // The portNumber parameter replaces the CCEnvironment default only when it is non-empty.
      if (getParameter("portNumber") != null &&
          getParameter("portNumber").length() != 0)
      {
         portNumber = getParameter("portNumber");
      }

      if (getParameter("hostName") != null &&
          getParameter("hostName").length() != 0)
      {
         hostName = getParameter("hostName");
      }
      else
      {
         // Without a hostName parameter, the page's host is used. Any protocol containing "file"
         // then forces localhost, even if a host was found just above.
         if (getDocumentBase().getHost() != null &&
             getDocumentBase().getHost().length() != 0)
         {
            hostName = getDocumentBase().getHost();
         }
         if ((getDocumentBase().getProtocol()).indexOf("file") != -1)
         {
            hostName = "localhost";
         }
      }

      if (getParameter("options") != null &&
          getParameter("options").length() != 0)
      {
         options = getParameter("options");
      }
   }

   private void makeLayout(Container container)
   {
      container.setLayout(new BorderLayout());
      container.add(makeAllPanels(new JPanel()), BorderLayout.CENTER);
   }
   
   private JPanel makeAllPanels(JPanel panel)
   {
      startCCButton = new JButton(startCCButtonText);
      panel.setLayout(new BorderLayout());
      panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black),
                BorderFactory.createEmptyBorder(6, 6, 6, 6)));
      panel.add(makeNorthPanel(new JPanel()), BorderLayout.NORTH);
      panel.add(startCCButton, BorderLayout.SOUTH);
      return panel;
   }

   private JPanel makeNorthPanel(JPanel panel)
   {
      panel.setLayout(new BorderLayout());
      panel.add(makeNWPanel(new JPanel()), BorderLayout.WEST);
      panel.add(makeNCPanel(new JPanel()), BorderLayout.CENTER);
      return panel;
   }

   private JPanel makeNWPanel(JPanel panel)
   {
      // Both side panels use two-row grids with equal gaps and borders, which keeps each label
      // level with its text field.
      panel.setLayout(new GridLayout(2, 2, 0, 6));
      panel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
      panel.add(new JLabel(hostNameText));
      panel.add(new JLabel(portNumberText));
      return panel;
   }

   private JPanel makeNCPanel(JPanel panel)
   {
      panel.setLayout(new GridLayout(2, 2, 0, 6));
      panel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
      // The text fields are filled here, after initializeInputParameters, so they show the
      // resolved host and port.
      hostNameTF.setText(hostName);
      portNumberTF.setText(portNumber);
      panel.add(hostNameTF);
      panel.add(portNumberTF);
      return panel;
   }

}

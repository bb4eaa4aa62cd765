/*
 * Runs a database display command for one database, several selected databases or a whole
 * container under a subsystem, and shows the returned message lines in a display panel. The
 * constructor works out the selection mode, picks the target objects and builds a label over the
 * panel, with a help ID based on the subsystem's DB2 version. Pressing the display button starts a
 * background command thread. That thread calls refreshReport, which stores the output in
 * MessageText, and then updateOutput, which reads it, so the two must run in that order.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.Retryable;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import navigator.NavObject;
import navigator.NavTrace;

public class DisplayDatabaseDialog extends CommonDialog390 implements ActionListener,
						DisplayPanelInterface,
						D391StringPoolValues
{
  private boolean 		isItMultiSelect		= false;
  private boolean 		isItSingleSelect	= false;
  private Vector		text;
  private Vector		MessageText;
  private Database 		the_database;
  private Subsystem		theSubsystem;
  private NavObject[] 		selectedObjs;
  private DisplayPanel 		displayPane;

  private JButton     		displayButton;

  private CommonDialog		thisDialog;

  DisplayDatabaseDialog( JFrame aFrame, NavObject the_obj,
		          NavObject[] selectedObjs, Subsystem	theSubsystem,
		          String title, boolean isContainer )

 	{

      super( aFrame, title, false, 24L );

      CommonTrace trace = new NavTrace(this, "Display database dialog constructor");

	  // Multi-select needs a non-container call with at least two objects: three objects gives
	  // true, one object or a null array gives false.
	  isItMultiSelect = (isContainer == false) &&
				(selectedObjs != null) &&
				(selectedObjs.length >= 2);

	  // Single select covers every non-container case that is not multi-select, including a null
	  // or empty selection array.
	  isItSingleSelect = (isContainer == false) && (isItMultiSelect != true);

	  if ( isContainer || isItMultiSelect )
	  {
      	  // For a container or a multi-selection, a Database with an empty name is created to run
      	  // the display on, and the targets come from selectedObjs.
      	  the_database = new Database(theSubsystem,"");
		  the_database.isContainer = isContainer;
	  }
	  else
	  	  the_database = (Database) the_obj;

	  this.theSubsystem = theSubsystem;

	  if ( isContainer || isItMultiSelect )
	  	this.selectedObjs = selectedObjs;
	  else
	  {
	  	// Wraps the single object in a one-element array, so refreshReport always passes an array
	  	// to display.
	  	this.selectedObjs = new NavObject[1];
	  	this.selectedObjs[0] = the_obj;
	  }

	  // Kept so refreshReport, which runs inside the anonymous CommandThread, can pass this dialog
	  // as a Retryable.
	  thisDialog = this;

      String subsystemTitle = this.theSubsystem.getName();
      Context theContext = new Context(this);
      // The version sets both the help panel ID and how the DisplayPanel is built.
      int version = this.theSubsystem.getDB2Version(theContext);
      int helpID = HelpId390.genId((short) 3, version);
      this.setHelpPanelID(helpID);

      displayPane = new DisplayPanel( this, 3, version);

	  JPanel mainPanel = new JPanel();
      mainPanel.setLayout(new BorderLayout());
      String infoAreaText = "";

      // The label names the database only for a single selection; otherwise it shows the subsystem
      // name.
      if ( isItSingleSelect )
	 	infoAreaText = the_database.getNameForInfoArea();
      else
 		infoAreaText = subsystemTitle;

      mainPanel.add("North", new JLabel(infoAreaText));
      mainPanel.add("Center",displayPane);
      setClient(mainPanel);

      displayButton = displayPane.getDisplayButton();

      displayButton.addActionListener(this);
      setDefaultButton(displayButton);
      addButtonsActionListener(this);
      pack();
      displayButton.requestFocus();

      trace.x();
   }

  public Context refreshReport()
  {
	  Hashtable values = displayPane.getValues();
	  Context context = the_database.display(selectedObjs, values ,(Retryable)thisDialog);
      // Saved in a field because updateOutput reads it right after this call, on the same thread.
      MessageText = context.getMessageText();

	  return context;
  }

  public void actionPerformed(ActionEvent e)
  {
 	 if (e.getSource() == displayButton)
     {
        fetchDisplay();
     }
     else
        super.actionPerformed(e);
  }


  private void fetchDisplay()
  {

      // One instance serves as all three callbacks to the listener; its run method does nothing.
      DisplayDatabaseSuccRun rh = new DisplayDatabaseSuccRun(this);

      DefaultCTListener lhd = new DefaultCTListener(this, false, rh, rh, rh);

      // Runs the display command in the background and shows its output
      CommandThread ct = new CommandThread(lhd, this) {
          protected void command() {
               // The report must be fetched before updateOutput, or it would show the previous
               // MessageText.
               Context context = refreshReport();
		       updateOutput();
               handleReturn(context);
          }
      };

      ct.setProgressMsg(D391StringPool.get(143), D391StringPool.get(142));
      ct.start();
  }

  protected void updateOutput()
  {
    displayPane.updateText(MessageText);
  }


  /**
   * Enables or disables the dialog button found under the given id.
   */
  public void setEnabledBtn(String id, boolean enable)
  {
 	  	getButton(id).setEnabled(enable);
  }
 }

/*
 * Shows a procedure display command's text output in a read-only scrolling area and lets the user
 * run it again. With no selection array, the constructor works on the given tree object; otherwise
 * it works on the selected objects. It then builds the panel and calls updateText straight away.
 * updateText runs Procedure.display on a CommandThread and, on success, replaces the area's
 * contents with the returned message lines. The Refresh action repeats the same path.
 */
package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.Retryable;

import java.util.Enumeration;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

import navigator.NavObject;
import navigator.NavTrace;
import navigator.NavTreeObject;

public class DisplayProcedureDialog
   extends CommonDialog390
   implements java.awt.event.ActionListener, D391StringPoolValues {

   /**
    * True when the dialog was opened without a selection array. In that case the header shows only
    * the subsystem name and display receives a null list.
    */
   private boolean isAll = false;
   private javax.swing.JButton refreshButton;
   javax.swing.JScrollPane scrollPane;
   javax.swing.JTextArea outputArea;
   NavObject[] selectedObjs;
   private NavTreeObject navTreeObj;
   Procedure procedure;
   CommonDialog thisDialog;
   private String strProgressTitle = D391StringPool.get(316);
   private String strProgressMsg = D391StringPool.get(317);
   
	public DisplayProcedureDialog(JFrame f, Subsystem s, NavTreeObject co, NavObject[] objs, String title) {
super(f, title, false, 88L);
	
   CommonTrace t = new NavTrace(this, "Constructor");
	
   thisDialog = this;	
   String subsystemName = s.getName();
	this.navTreeObj = co;
	this.selectedObjs = objs;
	// With no selection, the tree object must itself be a Procedure or the cast throws. Otherwise
	// only the first selected object becomes the display target, though the whole array is still
	// passed to display.
	if (this.selectedObjs == null) {
		this.isAll = true;
		this.procedure = (Procedure)navTreeObj;
	} else { 
		this.procedure = (Procedure)selectedObjs[0];
	}
	this.refreshButton = getButton(64L);
	outputArea = new javax.swing.JTextArea();
	outputArea.setEditable(false);
	scrollPane = new javax.swing.JScrollPane(outputArea);
	scrollPane.setPreferredSize( new java.awt.Dimension(600, 300) );
	scrollPane.setBackground(java.awt.Color.white);
	scrollPane.setAlignmentX(javax.swing.JScrollPane.LEFT_ALIGNMENT);
	scrollPane.setAlignmentY(javax.swing.JScrollPane.TOP_ALIGNMENT);
	scrollPane.validate();
	JComponent jc;
	// Exactly one selection appends the object name after the subsystem name. Several selections,
	// or the all case, show the subsystem name alone.
	if (!this.isAll && objs.length < 2)
		jc = CMDef.addBorderPanes(new JLabel(subsystemName + D390StringPool.get(14) + objs[0].getName()), null, scrollPane, null, null);
	else
		jc = CMDef.addBorderPanes(new JLabel(subsystemName), null, scrollPane, null, null);
	jc.setBorder(new EmptyBorder( 5, 5, 5, 5 ));
	setClient(jc);
   addButtonsActionListener(this);
	pack();
	refreshButton.requestFocus();
	// The first display starts here, so the dialog fetches its output without the user pressing
	// Refresh.
	updateText();	
	t.x();
}
														  
public void updateText() {

   DefaultCTListener dctl0 = new DefaultCTListener(this, false);
	CommandThread ct0 = new CommandThread(dctl0, refreshButton) {
	   protected void command() {
			Context ctx = procedure.display((Retryable) thisDialog, selectedObjs);
			
			// On error the area keeps its previous text and the context goes to commandFailed.
			if (!ctx.hasError()) {
				Enumeration strings = ctx.getMessageText().elements();
				
				// switch proportional default fonts to a fixed-width one so the command output lines up
				java.awt.Font f = AppearanceManager.getFont(outputArea);
				String font = f.getFamily();
				if ((font.equals("Dialog") || font.equals("SansSerif") || font.equals("Serif"))) {
						f = new java.awt.Font("Monospaced", f.getStyle(), f.getSize());
						outputArea.setFont(f);
				}

				outputArea.setText("");
				// The row count matches the message count: three message lines give three rows and
				// the text a\nb\nc\n.
				outputArea.setRows(ctx.getMessageText().size()); 
				while (strings.hasMoreElements()) {
					String s = (String)strings.nextElement()+"\n";
					outputArea.append(s);
				}
				scrollPane.validate();

				commandSuccessful(ctx); 
			} else { 
				commandFailed(ctx); 
			}
		} 
	}; 
	ct0.setProgressMsg(strProgressMsg, strProgressTitle); 
	ct0.start(); 
}

   public void actionPerformed(java.awt.event.ActionEvent e) {
      if (e.getActionCommand().equals("Refresh")) {
         updateText();
      } else {
         super.actionPerformed(e);
      }
   }

	/**
	 * Left empty because the output is already written inside command().
	 */
	public void commandThreadSuccess(Object retFld) {
	}
}

/*
 * Shows the output of a subsystem's resource limit display command in a read-only scrolling area,
 * with no header label. The constructor builds the panel, gives the close button focus and default
 * status, and starts updateText. updateText calls Subsystem.displayRlimit on a CommandThread and,
 * on success, rewrites the area with the returned message lines. The Refresh action reruns the
 * same path.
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
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

public class DisplayRlimitDialog
   extends CommonDialog390
   implements java.awt.event.ActionListener, D390StringPoolValues {

  
   private javax.swing.JButton closeButton;
   private javax.swing.JButton refreshButton;
   javax.swing.JTextArea outputArea;
   javax.swing.JScrollPane scrollPane;
   
   Subsystem subsystem;
   CommonDialog thisDialog;

   private String	strProgressTitle = D390StringPool.get(781);
	private String	strProgressMsg = D390StringPool.get(782);
   
   public DisplayRlimitDialog(JFrame frame, Subsystem s, String title) {
      super(frame, title, false, 88L);
      CommonTrace t = new NavTrace(this, "Constructor");
      
      thisDialog = this;
      subsystem = s;
	   s.getName();
      
		// Close takes focus and default status here, unlike the procedure dialogs, which focus
		// Refresh.
		closeButton = getButton(16L);
		refreshButton = getButton(64L);
		outputArea = new javax.swing.JTextArea();
		outputArea.setEditable(false);
		scrollPane = new javax.swing.JScrollPane(outputArea);
		scrollPane.setPreferredSize( new java.awt.Dimension(600, 300) );
		scrollPane.setBackground(java.awt.Color.white);
		scrollPane.setAlignmentX(javax.swing.JScrollPane.LEFT_ALIGNMENT);
		scrollPane.setAlignmentY(javax.swing.JScrollPane.TOP_ALIGNMENT);
		scrollPane.validate();
		
    JComponent jc = CMDef.addBorderPanes(null, null, scrollPane, null, null);
	 jc.setBorder(new EmptyBorder( 5, 5, 5, 5 ));
	 setClient(jc);
    addButtonsActionListener(this);
	 pack();
	 closeButton.requestFocus();
	 setDefaultButton(closeButton);
	 updateText();
	 t.x();
   }

public void updateText() {
   DefaultCTListener dctl0 = new DefaultCTListener(this, false);
	CommandThread ct0 = new CommandThread(dctl0, refreshButton) {
	   protected void command() {
			// No selection is involved: the command always runs against the subsystem stored at
			// construction.
			Context ctx = subsystem.displayRlimit((Retryable) thisDialog);
			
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
				// One row per message line: five lines give five rows, each appended with its own
				// newline.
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
			// After a rerun, focus is put back on Refresh rather than on Close, which held it
			// after construction.
			refreshButton.requestFocus();
      } else {
         super.actionPerformed(e);
      }
   }

	/**
	 * Empty because the output is already written in command().
	 */
	public void commandThreadSuccess(Object retFld) {
	}
}

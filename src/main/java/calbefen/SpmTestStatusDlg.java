/*
 * Result dialog for the connection test, opened by SpmTestDlg with an InstanceThreadContext that
 * carries the tested database names and the test output. makeLayout turns these into a
 * three-column table of name, status text and message, placed in a scroll pane above Close and
 * Help buttons. The constructor then packs and sizes the dialog. Both Close and closing the window
 * hide and dispose it.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.UIButtonbarLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/*
 * It creates a dialog with results of Test SPM connection based on information received from context
 * The dialog will display the results in tabular form.
 */
public class SpmTestStatusDlg extends CommonDialog implements ActionListener
{
   JTable table;
   ResultTableModel resultTableModel;
   JButton closePB, helpPB;
   Instance instance;
   InstanceThreadContext context;

   public SpmTestStatusDlg(SpmTestDlg parent, Instance instance, InstanceThreadContext context)
   {
      super(parent.getParentFrame(), SgStringPool.get(71), true, "taspmtst" , "" , null, 0);
      CommonTrace ctrace = new NavTrace(this, "SpmTestStatusDlg");
      this.context = context;
      this.instance = instance;
      makeLayout();
      pack();
      // Sizes the dialog to the preferred size computed by pack.
      setSize(getPreferredSize());
      ctrace.x();
   }

   public void makeLayout()
   {
      CommonTrace ctrace = new NavTrace(this, "makeLayout");
      // create Table
      Object[][] data = new Object[context.dbEntries.size()][3];
      for (int i=0; i<context.dbEntries.size(); i++){
        data[i][0] = context.dbEntries.elementAt(i).toString();

        // Any status text other than exactly "0" selects the second string.
        if (context.spmTestMsgs.elementAt(2*i).toString().compareTo("0") == 0){
           data[i][1] = NavStringPool.get(301);
        } else {
           data[i][1] = NavStringPool.get(302);
        }
        data[i][2] = context.spmTestMsgs.elementAt(2*i+1).toString();
      }
      resultTableModel = new ResultTableModel(data);
      table = new JTable(resultTableModel);
      // Auto-resize is off, so the 800-pixel message column keeps its width and long messages
      // scroll sideways in the 500 by 70 viewport.
      table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      table.getColumnModel().getColumn(2).setPreferredWidth(800);
      table.setPreferredScrollableViewportSize(new Dimension(500,70));

      Component panel1 = new JScrollPane(table);
      // The table takes the scroll pane's background color.
      table.setBackground(panel1.getBackground());

       // lay out the UI
      JPanel panel = getPanel();
      panel.setLayout( new BorderLayout() );
      panel.setBorder( new EmptyBorder( 10, 10, 10, 10 ) );

      panel.add( panel1, BorderLayout.CENTER);

      JPanel  buttonPanel = new JPanel();
      makeButtonPanel( buttonPanel ) ;
      panel.add( buttonPanel, BorderLayout.SOUTH ) ;

      // define it
      this.setClient( panel );
      ctrace.x() ;
   }

   private void makeButtonPanel( JPanel buttonPanel )
   {
      CommonTrace ctrace = new NavTrace(this,"makeButtonPanel");
      buttonPanel.setLayout( new UIButtonbarLayout  ()) ;

      closePB   = new JButton( NavStringPool.get(1) ) ;
      helpPB   = new JButton( NavStringPool.get(66) ) ;

      buttonPanel.add( closePB ) ;
      buttonPanel.add( helpPB ) ;

      closePB.addActionListener( this ) ;
      helpPB.addActionListener( this ) ;
      ctrace.x() ;
   }

   private void shutDown()
   {
    CommonTrace ctrace = new NavTrace(this,"shutDown");
    setVisible(false);
    dispose();
    ctrace.x() ;
   }

   public void windowClosing(WindowEvent e)
   {
      CommonTrace ctrace = new NavTrace(this, "windowClosing");
      super.windowClosing( e ) ;
      // shutDown hides and disposes the dialog after CommonDialog's own closing handling.
      shutDown();
   ctrace.x() ;
   }

   public void actionPerformed(ActionEvent event)
   {
      CommonTrace ctrace = new NavTrace(this,"actionPerformed");
      if (event.getSource() == closePB)
         shutDown();
      else if (event.getSource() == helpPB)
         showHelp();
      else super.actionPerformed(event);
      ctrace.x() ;
   }
}

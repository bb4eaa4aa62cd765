/*
 * A small frame that shows live object counters and JVM memory figures, and turns NavTrace trace
 * bits on and off. The constructor lays out labels, buttons and check boxes and then shows the
 * frame. Refresh calls update(), which asks for finalization and garbage collection on the event
 * thread and then rewrites the labels. Check box changes go to itemStateChanged, which sets or
 * clears NavTrace numbers and, for the filter box, passes the '+'-separated filter words to
 * CC.traceFilter.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonImageRepository;

import common.HotKeyFrame;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import navigator.NavTrace;

import unnamed.CC;

/**
 * The frame registers itself as listener for its own buttons and check boxes, so every event
 * arrives in one of its two handlers.
 */
class ToolStatus extends HotKeyFrame 
                                       implements ActionListener, 
                                                  ItemListener 
{
  public ToolStatus() 
  {
    super("Resource Consumption",null);
    
    // The field initializers below run after super() and before this body, so the counter labels
    // and memory buttons already exist when they are added at 595.
    refresh    = new JButton("Refresh stats");
    trace      = new JCheckBox("-t ");
    tracecomms = new JCheckBox("-tcomms");
    filter     = new JCheckBox("-tfilter");
    filterTF   = new JTextField();
    
    setIconImage(CommonImageRepository.getCommonIcon(1).getImage());

    // With 11 rows, GridLayout works out 2 columns for the 15 components and fills them row by
    // row; the empty label takes one cell.
    this.getContentPane().setLayout(new GridLayout(11,2));
    
                        this.getContentPane().add(hosts);
                        this.getContentPane().add(instances);
                        this.getContentPane().add(databases);
                        this.getContentPane().add(tables);
                        this.getContentPane().add(indexes);
                        this.getContentPane().add(commonDialog);
                        this.getContentPane().add(new JLabel());
                        this.getContentPane().add(totalmem);
                        this.getContentPane().add(freemem);
                        this.getContentPane().add(repeat);
                        this.getContentPane().add(trace);
                        this.getContentPane().add(tracecomms);
                        this.getContentPane().add(filter);
                        this.getContentPane().add(filterTF);
                        this.getContentPane().add(refresh);
    
    
    totalmem.addActionListener(this);
    refresh.addActionListener(this);
    freemem.addActionListener(this);
    repeat.addActionListener(this);
    trace.addItemListener(this);
    tracecomms.addItemListener(this);
    filter.addItemListener(this);
    
    this.pack();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Puts the frame 10 pixels in from the right edge of the screen, with its top at the vertical
    // midpoint.
    this.setBounds(screenSize.width-this.getSize().width-10
                  ,screenSize.height/2
                  ,this.getSize().width
                  ,this.getSize().height
    );
    
    CC.setLookAndFeel(this);
    this.setVisible(true);
  }

  /**
   * These texts are snapshots of the static counters taken at construction; only update() rewrites
   * them.
   */
  private JLabel     hosts       = new JLabel ("Hosts....... "+Host.InstanceCounter);
  private JLabel     instances   = new JLabel ("Instances... "+Instance.InstanceCounter);
  private JLabel     databases   = new JLabel ("Databases... "+Database.InstanceCounter);
  private JLabel     tables      = new JLabel ("Tables...... "+Table.InstanceCounter);
  private JLabel     indexes     = new JLabel ("Indexes..... "+Index.InstanceCounter);
  private JLabel     commonDialog= new JLabel ("CommonDialog..... "+CommonDialog.InstanceCounter);
  private JTextField filterTF;
  private JButton    refresh;
  /**
   * Memory figures are snapshots at construction, and they are rewritten only by update(), not
   * when these buttons are pressed.
   */
  private JButton    totalmem= new JButton ("Total Memory"+Runtime.getRuntime().totalMemory());
  private JButton    freemem = new JButton ("Free Memory"+Runtime.getRuntime().freeMemory());
  private JButton    repeat  = new JButton ("-repeat"); 
  private JCheckBox  trace;
  private JCheckBox  tracecomms;
  private JCheckBox  filter;
  
  
  
  public void update()
  { 
     // Labels are changed on the event dispatch thread. Finalization and GC are requested first,
     // so the counters and free memory are read after collection. validate() re-lays out the frame
     // because the label widths may change.
     SwingUtilities.invokeLater(new Runnable()
     {
        public void run(){
                          Runtime rt=Runtime.getRuntime();
                          rt.runFinalization();
                          rt.gc();
  
                          hosts.setText("Hosts....... "+Host.InstanceCounter);
                          instances.setText("Instances... "+Instance.InstanceCounter);
                          databases.setText("Databases... "+Database.InstanceCounter);
                          tables.setText("Tables...... "+Table.InstanceCounter);
                          indexes.setText("Indexes..... "+Index.InstanceCounter);
                          commonDialog.setText("CommonDialog..... "+CommonDialog.InstanceCounter);
                          totalmem.setText("Total Memory "+rt.totalMemory());
                          freemem.setText ("Free  Memory "+rt.freeMemory());
                          validate();                        
                         }
     }
     );
  }
  
 

  
 /**
  * Refresh rewrites the labels, and repeat calls CC.repeatMessageIdSet with 0. Any other source,
  * which means the two memory buttons, only requests finalization and GC and leaves the labels
  * unchanged.
  */
 public void actionPerformed(ActionEvent event) 
 {
     if ( event.getSource() == refresh )
        {
        update();
        return;
        }
     if ( event.getSource() == repeat )
        {
        CC.repeatMessageIdSet(new Integer("0"));        
        return;
        }

     Runtime rt=Runtime.getRuntime();
     rt.runFinalization();
     rt.gc();
 }






  /**
   * Selecting trace sets bit 1 and deselecting clears it. tracecomms sets 1 and 8 but on deselect
   * clears only 8. filter sets 1 and 9 and on deselect clears only 9. Any exception is swallowed.
   */
  public void itemStateChanged(ItemEvent e) 
  {
    try
    {
    if ( e.getSource() instanceof JCheckBox == false )
       return;
       
    boolean state=false;
    if ( e.getStateChange() == ItemEvent.SELECTED)
       state=true;
    
    JCheckBox cb = (JCheckBox) e.getSource();
                
    if ( cb == trace && state == true )
       {
       NavTrace.set(1);
       return;
       }
    if ( cb == trace && state == false )
       {
       NavTrace.clear(1);
       return;
       }

     if ( cb == tracecomms && state == true )
       {
       NavTrace.set(1);
       NavTrace.set(8);
       return;
       }
    if ( cb == tracecomms && state == false )
       {
       NavTrace.clear(8);
       return;
       }

     if ( cb == filter && state == true )
         {
         NavTrace.set(1);
         NavTrace.set(9); // debug filtering 
         StringTokenizer st;
         Vector v = new Vector();
         if ( filterTF.getText().length() > 0 )
            {
            // The text is trimmed and split on '+'. StringTokenizer skips empty tokens, so " A++B
            // " gives ["A", "B"], and an empty field gives an empty vector.
            st = new StringTokenizer(filterTF.getText().trim(),"+");
            while ( st.hasMoreTokens()== true )
               {
               v.addElement(st.nextToken());
               }
            }
         CC.traceFilter(v);
         return;
         }
   
     if ( cb == filter && state == false )
         {
         NavTrace.clear(9); // debug filtering 
         return;
         }
   
   
    }
    catch ( Exception ex ) { ;}
   
  }
} // class

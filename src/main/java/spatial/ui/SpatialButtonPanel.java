package spatial.ui;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>Title: SpatialButtonPanel</p>
 *
 * <p>Description:  A panel that holds buttons. </p>
 */
public class SpatialButtonPanel extends JPanel{

  // ========================= ACTUAL METHOD DEFINITIONS
  /**
  * Constructor takes the buttons to add, and adds them in order.
  * @param allButtons the buttons to place on this panels
  */
  public SpatialButtonPanel(JButton[] allButtons){
    super();
    setLayout(new BorderLayout(5,5));
    JPanel flowDummyPanel = new JPanel();
    // Placing the grid in North keeps the buttons at their preferred height instead of stretching
    // them to fill the panel.
    add("North", flowDummyPanel);
    // One row more than there are buttons, because the first row is a blank spacer label. For
    // example, 3 buttons give a 4x1 grid.
    flowDummyPanel.setLayout(new GridLayout(allButtons.length+1,1,5,5));
    flowDummyPanel.add(new JLabel("  "));
    for(int i = 0; i < allButtons.length; i++){
      if(allButtons[i] != null){
        flowDummyPanel.add(allButtons[i]);
      }else{
        // A null entry becomes a blank label, so the buttons after it keep their row positions.
        flowDummyPanel.add(new JLabel(" "));
      }
    }
  }

  /**
   * Mostly useful for trace/debugging purposes.
   */
  public synchronized void finalize(){
    CommonTrace trace = CommonTrace.create(this,"finalize()");
    try{
      // Any Throwable is swallowed so the trace exit always runs.
      super.finalize();
    }catch(Throwable t){}
    CommonTrace.exit(trace);
  }
}

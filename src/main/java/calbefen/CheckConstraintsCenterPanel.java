/*
 * Lays out the check constraint dialog and creates its input components, storing them in the
 * owning CheckConstraintsInfo's condition, constraintName and comment fields. The condition area
 * and its label fill the center. Below it, a column of labels sits beside the name and comment
 * fields.
 */
package calbefen;

import com.ibm.db2.tools.common.AssistArea;
import com.ibm.db2.tools.common.CommonPanel;

import common.FixedTextField;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import navigator.NavStringPool;

class CheckConstraintsCenterPanel extends CommonPanel {
  private CheckConstraintsInfo parent;
  // ---------------------------------------------------------------------------
  CheckConstraintsCenterPanel(CheckConstraintsInfo newParent) {
    super(null, null);
    parent = newParent;
    init();
  }
  // ---------------------------------------------------------------------------
  private void init() {
    // Two panes for all the descriptor prompts
    Container p1 = parent.getPanel();
    p1.setLayout(new GridLayout(2, 1, 5, 5));
    p1.add(new JLabel(NavStringPool.get(311)));
    p1.add(new JLabel(NavStringPool.get(118)));
    // Two panes for all the constraint values
    Container p2 = parent.getPanel();
    p2.setLayout(new GridLayout(2, 1, 5, 5));

    // The dialog uses these components only after this constructor runs, so they must be assigned
    // here before the dialog fills them or listens to them.
    p2.add(parent.constraintName = new FixedTextField(
      true, 258));
    p2.add(parent.comment = new FixedTextField(20, 254));

    // Add both panes together
    Container p3 = parent.getPanel();
    p3.setLayout(new BorderLayout(5, 5));
    p3.add("West", p1);
    p3.add("Center", p2);
    // Add and locate the condition text field
    Container p4 = parent.getPanel();
    p4.setLayout(new BorderLayout(5, 5));
    p4.add("North", new JLabel(NavStringPool.get(322), 
      SwingConstants.LEFT));
    parent.condition = new AssistArea(true);
    // Five rows set the area's preferred height, and the scroll pane handles longer conditions.
    parent.condition.setRows(5);
    p4.add("Center", new JScrollPane(parent.condition));
    // Add the sections together
    setLayout(new BorderLayout(5, 5));
    add("Center", p4);
    add("South", p3);
  }
}

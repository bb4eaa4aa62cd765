/*
 * Asks the user for one text value, prefilled with a default server string, and reports it to a
 * ResultProcessor under the caller's key. The constructor builds the layout, packs and shows the
 * dialog itself, so construction is the only call a caller needs. A single actionPerformed handler
 * serves both buttons: it forwards the field text on OK and then disposes the dialog.
 */
package info;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.ResultProcessor;

import calbefen.IaStringPool;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class ICQuery extends CommonDialog implements ActionListener {

      public JButton OK;
      public JButton Cancel;
      private ResultProcessor rp;
      private String key;
      private JTextField serverField;

      public ICQuery(JFrame master, String mString, String mString2,String mString3,
                              ResultProcessor rp, String key, String defServer ) {

          super(master, mString, true, 0L);
          JLabel mLabel = new JLabel(mString2);
          JLabel mLabel2 = new JLabel(mString3);
          serverField = new JTextField(48);
          serverField.setText(defServer);

          this.rp = rp;
          this.key = key;

          Container ty = new JPanel();
          ty.setLayout(new BorderLayout());
          ty.add(serverField,"Center");

          Container bb = new JPanel();
          bb.add(OK = new JButton(IaStringPool.get(172)));
          bb.add(Cancel = new JButton(IaStringPool.get(173)));
          OK.addActionListener(this);
          Cancel.addActionListener(this);

          Container ti = getPanel();
          ti.add(bb, "South");

          ty.add(mLabel,"North");
          ty.add(mLabel2,"South");
          ti.add(ty, "Center");

          setClient(ti);

          // pack sizes the window from the finished layout, so it must follow every add and come
          // before setVisible.
          pack();
          setVisible(true);

      }

      public void actionPerformed(ActionEvent e) {

          // Cancel, or OK with a null processor, forwards nothing; dispose below runs in every
          // case, so either button closes the dialog.
          if (e.getSource() == OK  && rp != null ) {

                rp.processResult(key,serverField.getText());

          }

          dispose();

      }

      public void finalize() {
          OK = null;
          Cancel = null;
          rp = null;
          key = null;
          serverField = null;

          try {
                super.finalize();
          } catch (Throwable e) {
          }

      }

}

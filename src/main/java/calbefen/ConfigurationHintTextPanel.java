/*
 * Shows a hint string as read-only, word-wrapped text in a scrolling area inside a titled group
 * box that fills the whole panel. The constructor stores the hint before building the layout,
 * since makeHintPanel() reads it.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;

import common.GroupBox;

import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

import navigator.NavStringPool;

public class ConfigurationHintTextPanel extends CommonPanel {
   public ConfigurationHintTextPanel(CommonDialog hkw, String hint) {
      super("", "");
      this.hint = hint;
      this.hkw = hkw;
      makeLayout();
   }

// encapsulate all layout/sizing code
   private void makeLayout(){
      setLayout(new GridLayout(1,1));
      add(makeHintPanel(new GroupBox( NavStringPool.get( 14 ))));
   }

   private Container makeHintPanel(Container hintPanel){
      // The one-cell grid makes the scroll pane fill the group box, as the outer grid makes the
      // group box fill the panel.
      hintPanel.setLayout(new GridLayout(1, 1));
      JTextArea ta = new JTextArea( );
      ta.setBorder( new BevelBorder( BevelBorder.LOWERED ) );
      ta.setLineWrap( true );
      ta.setWrapStyleWord( true );
      ta.append( hint );
      ta.setEditable( false );
      hintPanel.add( new JScrollPane( ta ) );
      return hintPanel;
   }

// private parameters
   private CommonDialog hkw;            // window owner of this tab
   private String hint;                 // hint text shown
} // end ConfigurationHintTextPanel

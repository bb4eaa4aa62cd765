/*
 * Builds a row with a label and two radio buttons that let the user choose all partitions or
 * individual ones. Both buttons report to the one listener given to the constructor, and the
 * listener tells them apart by the action commands "All" and "Individual". Callers read the choice
 * with isAllSelected and change it quietly with the setSelected forms. They use doClickIndivRB
 * when the listener must also hear of the change.
 */
package db2_390;

import common.CMDef;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

public class PartitionsSelPanel extends JPanel implements D390StringPoolValues {
  /**
   * SEL_ALL and SEL_INDIV index jbAllOrIndivRBArray, so they must match the constructor's loop,
   * which builds the All button at index 0.
   */
  protected static final int SEL_ALL = 0;
  protected static final int SEL_INDIV = 1;
  protected static final String actionAllStr = "All";
  protected static final String actionIndivStr = "Individual";

  private final char [] charMnemonics = {D390StringPool.getMnemonic(599), D390StringPool.getMnemonic(600)};

  private JLabel theLabel;
  protected JRadioButton jbAllOrIndivRBArray[];
  private ButtonGroup bgAllOrIndivOptions;

  PartitionsSelPanel(ActionListener actionListener)
  {
    setLayout(new BorderLayout());
    JComponent comps[] = new JComponent[3];
    jbAllOrIndivRBArray = new JRadioButton[2];
    bgAllOrIndivOptions   = new ButtonGroup();
    JPanel subPanels[] = new JPanel[2];
    String labelStr = D390StringPool.get(598);
    theLabel = new JLabel(labelStr);
    comps[0] = theLabel;
    theLabel.setBorder (new EmptyBorder(0, 0, 0, 20));
    String strAll = D390StringPool.get(599);
    String strIndiv = D390StringPool.get(600);

    for(int i=0; i < 2; i++)
    {
      // Only i == 0 starts selected, so All is the initial choice; the ButtonGroup then keeps at
      // most one of the pair selected.
      boolean value = (i==0) ? true : false;
      jbAllOrIndivRBArray[i] = new JRadioButton((value) ? strAll : strIndiv, value);
      bgAllOrIndivOptions.add(jbAllOrIndivRBArray[i]);
      jbAllOrIndivRBArray[i].setMnemonic(charMnemonics[i]);
      jbAllOrIndivRBArray[i].setActionCommand((i==0)? actionAllStr : actionIndivStr);
      jbAllOrIndivRBArray[i].addActionListener (actionListener);
      subPanels[i] = new JPanel();
      subPanels[i].setLayout (new BorderLayout());
      subPanels[i].add ("West", jbAllOrIndivRBArray[i]);
      subPanels[i].setBorder(new EmptyBorder(0, 0, 0, 20));
      comps[i+1] = subPanels[i];
    }

    CMDef.pinBorderPaneArray (this, comps, "West");
  }

    protected boolean isAllSelected()
    {
        return jbAllOrIndivRBArray[SEL_ALL].isSelected();
    }

    protected void setSelected( int selection )
    {
        // selection must be SEL_ALL or SEL_INDIV, or an ArrayIndexOutOfBoundsException is thrown;
        // setSelected does not fire the action listener.
        jbAllOrIndivRBArray[ selection ].setSelected( true );
    }

    protected void setSelected( boolean onlyChoice )
    {
        // true forces All and false forces Individual; each branch acts only when the other button
        // is selected, and the group then clears that one.
        if( onlyChoice )
        {
            if( jbAllOrIndivRBArray[SEL_INDIV].isSelected() )
            {
                jbAllOrIndivRBArray[SEL_ALL].setSelected( true );
            }
        }
        else
        {
            if( jbAllOrIndivRBArray[SEL_ALL].isSelected() )
            {
                jbAllOrIndivRBArray[SEL_INDIV].setSelected( true );
            }
        }
    }

    protected void enableComps( boolean enabled )
    {
        theLabel.setEnabled( enabled );
        jbAllOrIndivRBArray[SEL_ALL].setEnabled( enabled );
        jbAllOrIndivRBArray[SEL_INDIV].setEnabled( enabled );
    }

    protected void doClickIndivRB()
    {
        // Unlike setSelected, doClick fires an ActionEvent with command "Individual" to the
        // listener.
        jbAllOrIndivRBArray[SEL_INDIV].doClick();
    }

}

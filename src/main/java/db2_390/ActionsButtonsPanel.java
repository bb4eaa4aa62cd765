/*
 * Builds a horizontal bar of JButtons from parallel arrays and lets the owning dialog switch their
 * enabled states, either one at a time or all together. Each button carries its own action
 * command, so one shared listener can tell the clicks apart. getButtonStates and
 * enableButton(boolean[]) work as a pair: one saves the bar's states and the other restores them
 * later.
 */
package db2_390;

import com.ibm.db2.tools.common.UIButtonbarLayout;

import java.awt.event.ActionListener;
import java.lang.reflect.Array;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ActionsButtonsPanel extends JPanel {
    protected  static final String AddEllTxt = "Add...";
    protected  static final String ChangeEllTxt = "Change...";
    protected  static final String RemoveTxt = "Remove";
    protected  static final String UpTxt = "Up";
    protected  static final String DownTxt = "Down";
    protected JButton [] jbButtonsArray;
    private int numBtns;//number of buttons to be displayed

    /**
     * Every array is read at the same index, up to the length of buttonNamesArray, so each of the
     * other four arrays must be at least that long.
     */
    ActionsButtonsPanel(ActionListener eventHandler, boolean[] enabledFlag, String[] buttonNamesArray, String[] buttonActionArray, char[] mnemoArray){
        setLayout (new UIButtonbarLayout(false));
        numBtns=Array.getLength(buttonNamesArray);
        jbButtonsArray=  new JButton[numBtns];

        for (int i=0; i<numBtns; i++){
            jbButtonsArray[i] = new JButton(buttonNamesArray[i]);
            jbButtonsArray[i].setMnemonic(mnemoArray[i]);
            jbButtonsArray[i].setEnabled(enabledFlag[i]);
            jbButtonsArray[i].addActionListener(eventHandler);
            jbButtonsArray[i].setActionCommand(buttonActionArray[i]);
            add(jbButtonsArray[i]);
        }
    }

    protected void enableButton(int btnNum, boolean enable){
        this.jbButtonsArray[btnNum].setEnabled(enable);
    }

    /**
     * Needs at least two buttons, and the three-argument overload below needs at least three.
     */
    protected void enableButton(boolean btn1, boolean btn2){
        this.jbButtonsArray[0].setEnabled(btn1);
        this.jbButtonsArray[1].setEnabled(btn2);

    }
    protected void enableButton(boolean btn1, boolean btn2, boolean btn3){
        this.enableButton(btn1,btn2);
        this.jbButtonsArray[2].setEnabled(btn3);
    }

    protected boolean[] getButtonStates(){
        boolean[] buttonStatesArray = new boolean[this.numBtns];

        for (int k=0; k<this.numBtns; k++){
           buttonStatesArray[k]=this.jbButtonsArray[k].isEnabled();
        }
        return buttonStatesArray;
     }



    /**
     * Only the shorter of the two lengths is applied. For example, three states on a five-button
     * bar set buttons 0 to 2 and leave buttons 3 and 4 unchanged.
     */
    protected void enableButton(boolean[] buttonStates){
        int length = Math.min(Array.getLength(buttonStates),this.numBtns);
        for (int k=0; k<length; k++){
           this.jbButtonsArray[k].setEnabled(buttonStates[k]);
        }

    }

}

/*
 * Builds and shows a dialog that pairs two slosh-bucket lists with two gateway radio buttons and
 * an OK/Close/Help button bar. The constructor keeps the Instance and calls makeLayout to create
 * every component. It then packs, sizes and shows the dialog, so the layout must be complete
 * before pack measures it. OK and Close both just hide and dispose the dialog, and nothing chosen
 * in the lists or radio buttons is read here.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.MultiLineLabel;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.UIButtonbarLayout;

import common.SloshBucketList;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;

public class ImportProfileDlg extends CommonDialog
{
	MultiLineLabel instrLabel;
  protected SloshBucketPanel sb;
  private JButton okPB, closePB, helpPB;
 
  protected JRadioButton noGatewayRB, gatewayRB;
  protected ButtonGroup buttonGroup;
  
  Instance instance;

	public ImportProfileDlg(JFrame p,Instance i)
	{
	  super(p,SgStringPool.get(81),false,"", "", null, 0L);
	  instance=i;

  	makeLayout();
	  pack();
	  // Sizing to the preferred size after pack fixes the window at the size the layout asked for.
	  setSize(this.getPreferredSize());
	  setVisible(true);
	}

  public void makeLayout()
  {
		JPanel inpnl1,inpnl2;
    Vector cList;

  	cList = new Vector();
    
  	inpnl1=getPanel();
  	inpnl1.setLayout(new BorderLayout());
	  inpnl1.setBorder(new EmptyBorder(10,10,10,10));

    instrLabel = new MultiLineLabel();
    instrLabel.setText(SgStringPool.get(86));

	  inpnl1.add(instrLabel,"North");

    // The lists take their titles from string-pool entries 82 and 83 and differ only in their
    // boolean flag, false for the first list and true for the second.
    sb=new SloshBucketPanel(new SloshBucketList(SgStringPool.get(82),false),
                            new SloshBucketList(SgStringPool.get(83),true));

		inpnl2=new JPanel();
    inpnl2.setLayout(new BorderLayout(0,0));
		inpnl2.setBorder(new EmptyBorder(10,10,10,10));  	
		inpnl2.add(sb,"Center");
		// The radio-button panel goes below the slosh buckets, inside the same padded panel, so it
		// shares their 10-pixel border.
		inpnl2.add(makeRadioButtonPanel(getPanel()),"South");
	  inpnl1.add(inpnl2,"Center");
		
		inpnl2=new JPanel();
		makeButtonPanel(inpnl2);
	  inpnl1.add(inpnl2,"South");
	  	    
	  setClient(inpnl1);
	}

  public void setLeftSloshTitle(String t)
	{
	}

  public void setRightSloshTitle(String t)
	{
	}

	private void makeButtonPanel(JPanel inPanel)
	{
	  inPanel.setLayout(new UIButtonbarLayout());
		okPB=new JButton(SgStringPool.get(67));
		closePB=new JButton(NavStringPool.get(1));
		helpPB=new JButton(NavStringPool.get(66));
		
		inPanel.add(okPB);
		inPanel.add(closePB);
		inPanel.add(helpPB);
		
		okPB.addActionListener(this);
		closePB.addActionListener(this);
		helpPB.addActionListener(this);
	}

	private JPanel makeRadioButtonPanel(JPanel inPanel)
	{
  	Container fillPanel;
  	
	  inPanel.setLayout(new BorderLayout());
	  
	  fillPanel=getPanel();
	  inPanel.add("East",fillPanel);	    
	    
    fillPanel.setLayout(new GridLayout(2,1));

		buttonGroup = new ButtonGroup();
    noGatewayRB=new JRadioButton(SgStringPool.get(85));
    gatewayRB=new JRadioButton(SgStringPool.get(84));
		buttonGroup.add(noGatewayRB);
		buttonGroup.add(gatewayRB);    

    // Both buttons start disabled and neither is selected, so the group holds no selection and the
    // user cannot set one.
    gatewayRB.setEnabled(false);
    fillPanel.add(gatewayRB);
    
    noGatewayRB.setEnabled(false);
    fillPanel.add(noGatewayRB);
		 
	  return inPanel;
	}

  private void shutDown()
  {
  	setVisible(false);
  	dispose();
  }

  public void actionPerformed(ActionEvent evt)
  {
    // Sources are matched by identity against the buttons made in makeButtonPanel. Help is
    // consumed with no action, and any other source falls through to CommonDialog.
    if(evt.getSource() == okPB)
    {
      shutDown();
    }
    else if(evt.getSource() == closePB)
    {
      shutDown();
    }
    else if(evt.getSource() == helpPB)
    {
      // help is not handled here
    }
    else
    {
      super.actionPerformed(evt);
    }
  }
}

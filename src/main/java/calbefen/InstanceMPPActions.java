/*
 * Builds the popup actions for an instance node as one flat array. Index 0 is a cascading instance
 * submenu and the last entry is a cascading monitor submenu, with plain actions and separators in
 * between. Mnemonics are set by array index after the array is built, so the array order and the
 * indexes passed to setMnemonic must stay in step.
 */
package calbefen;

import common.Remove;

import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

import perfmon.ShowMonitorActivity;
import perfmon.StartDefaultMonitor;
import perfmon.StartMonitor;
import perfmon.StopMonitor;

/**
 * MPP instance actions factory.
 */
public class InstanceMPPActions implements NavActionFactory
{
   /**
    * Handed to the navigator frame action; the monitor actions receive this factory instead.
    */
   Instance currentInstance;

   /**
    * Creates new MPP instance actions for specified instance node.
    * @param instance node for which actions are created
    */
   public InstanceMPPActions(Instance instance)
   {
      currentInstance = instance;
   }

   public NavAction[] makeActions(int zzzignore)
   {
    // This one separator object is reused at array indexes 3 and 9, and twice inside the monitor
    // submenu.
    NavAction separator = new NavAction();
    NavAction instanceMenu = new NavAction(NavStringPool.get( 43 ));
    instanceMenu.setMnemonic(NavStringPool.getMnemonicCode( 43 ));
    NavAction monitorMenu = new NavAction(MenuStringPool.get( 118 ));
    monitorMenu.setMnemonic(MenuStringPool.getMnemonicCode( 118 ));

    NavAction[] actions  = new NavAction[]
        {
		  instanceMenu,
		  new ChangeInstance(NavStringPool.get( 97 )),
          new Remove(MenuStringPool.get(138)),
		  separator,
          new StartInstance(NavStringPool.get( 274 )),
          new StopInstance(NavStringPool.get( 368 )),
          new AttachInstance(NavStringPool.get( 138 ) + "..."),
          new ConfigureInstance(NavStringPool.get( 253 ) + "..."),
          new ListApplications(NavStringPool.get( 882 )),
		  separator,
		  monitorMenu
        };
    // These indexes follow the array order: 1 ChangeInstance, 2 Remove, 4 StartInstance, 5
    // StopInstance, 6 AttachInstance, 7 ConfigureInstance, 8 ListApplications. Indexes 0 and 10
    // are the submenus, which got their mnemonics when they were created.
    actions[1].setMnemonic(NavStringPool.getMnemonicCode( 97 ));
    // ChangeInstance is the default action of the menu.
    actions[1].setDefault(true);
    actions[2].setMnemonic(MenuStringPool.getMnemonicCode( 138 ));
    actions[4].setMnemonic(NavStringPool.getMnemonicCode( 274 ));
    actions[5].setMnemonic(NavStringPool.getMnemonicCode( 368 ));
    actions[6].setMnemonic(NavStringPool.getMnemonicCode( 138 ));
    actions[7].setMnemonic(NavStringPool.getMnemonicCode( 253 ));
    actions[8].setMnemonic(NavStringPool.getMnemonicCode( 882 ));
    NavAction theAction = null;
    // The assignment inside the call keeps each new item in theAction, so its mnemonic can be set
    // on the next line.
    actions[0].add(theAction
		= new NavigatorFrameAction(MenuStringPool.get(137),
								   currentInstance));
    theAction.setMnemonic(MenuStringPool.getMnemonicCode(137));
    actions[0].add(theAction
		= new OpenNodesView(NavStringPool.get(899)));
    theAction.setMnemonic(NavStringPool.getMnemonicCode(899));

    // Monitor actions are given the factory (this) rather than the instance.
    monitorMenu.add(theAction = new ShowMonitorActivity(MenuStringPool.get(120) , this));
    theAction.setMnemonic(MenuStringPool.getMnemonicCode(120));
    monitorMenu.add(separator);
    monitorMenu.add(theAction = new StartDefaultMonitor(MenuStringPool.get(122) , this));
	theAction.setMnemonic(MenuStringPool.getMnemonicCode(122));
    monitorMenu.add(theAction = new StartMonitor(MenuStringPool.get(121) , this));
	theAction.setMnemonic(MenuStringPool.getMnemonicCode(121));
    monitorMenu.add(separator);
    monitorMenu.add(theAction = new StopMonitor(MenuStringPool.get(123) , this));
    theAction.setMnemonic(MenuStringPool.getMnemonicCode(123));

    return actions;
   }
}

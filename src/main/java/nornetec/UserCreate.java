package nornetec;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
* Action to allow creation of a new user to the authorization id
*/

public class UserCreate extends NavAction
{
 /**
  * Constructs a create user action
  * @param s String containing label for the action
  */
	public UserCreate(String s)
	{
		super(s);
	}

 /**
  * Contains actions that dictate behavior of the button
  * @param e Activated action event
  * @param parent Navigator object that invoked this action from the displayed navigator tree
  * @param children Navigator objects selected from the displayed navigator tree.
  * @param caller calling frame
  */
	public void actionPerformed(ActionEvent e, NavObject parent, NavObject[] children, JFrame caller)
	{
  	// parent must be a User, or this cast throws ClassCastException.
  	UserCreateDialog cd = new UserCreateDialog((User)parent, caller);
	}
}

package calbefen;

import common.UserInfo;

/*
** Interface: LogonPrompter.java
**
**      This interface returns the user's userid and password to the caller.
*/
interface LogonPrompter
{
 /**
  * okPressed is false for Cancel. userInfo still holds the trimmed text from both fields.
  */
 public void setUseridPassword(UserInfo userInfo, boolean okPressed);
}

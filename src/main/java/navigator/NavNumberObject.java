/*
 * Requires implementers to supply a display name and an icon chosen by an int argument, on top of
 * the shared navigator constants.
 */
package navigator;

import common.ObjectNameInterface;

import javax.swing.Icon;

public interface NavNumberObject extends NavConstants, ObjectNameInterface
{
	public String getName();
	public Icon getIcon(int isTree);
}

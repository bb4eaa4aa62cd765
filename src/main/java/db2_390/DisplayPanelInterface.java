/*
 * Declares a single callback for enabling or disabling a named button.
 */
package db2_390;

public interface DisplayPanelInterface
{
	public void setEnabledBtn(String btnName, boolean enabled);
}

package navigator;

/**
 * An object that plug-ins can add menu actions to. The type and name are matched against the
 * CCObject entries of the loaded plug-ins (see PluginRepository).
 */
public interface PluginInfoInterface
{
	/**
	 * Return the plug-in object type.
	 */
	public int getPluginObjectType();

	/**
	 * Return the fully qualified name the plug-ins see for this object.
	 */
	public String getPluginObjectName();
}

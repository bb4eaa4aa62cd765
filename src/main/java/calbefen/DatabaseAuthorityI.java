package calbefen;

/**
 * Interface for <code>DatabaseAuthority</code> classes.
 */
public interface DatabaseAuthorityI extends AuthorityI
{
	/**
	 * @return <code>Authority</code> of Dbadm authorization.
	 */
	public abstract String getDbadmAuth();

	/**
	 * Set the Dbadm <code>Authority</code> value.
	 */
	public abstract void setDbadmAuth(String dbadm);

	/**
	 * @return <code>Authority</code> of Createtab authorization.
	 */
	public abstract String getCreatetabAuth();

	/**
	 * Set the Createtab <code>Authority</code> value.
	 */
	public abstract void setCreatetabAuth(String createtab);

	/**
	 * @return <code>Authority</code> of Bindadd authorization.
	 */
	public abstract String getBindaddAuth();

	/**
	 * Set the Bindadd <code>Authority</code> value.
	 */
	public abstract void setBindaddAuth(String bindadd);

	/**
	 * @return <code>Authority</code> of Connect authorization.
	 */
	public abstract String getConnectAuth();

	/**
	 * Set the Connect <code>Authority</code> value.
	 */
	public abstract void setConnectAuth(String connect);

	/**
	 * @return <code>Authority</code> of Nofence authorization.
	 */
	public abstract String getNofenceAuth();

	/**
	 * Set the Nofence <code>Authority</code> value.
	 */
	public abstract void setNofenceAuth(String nofence);

	/**
	 * @return <code>Authority</code> of Implicitschema authorization.
	 */
	public abstract String getImplicitschemaAuth();

	/**
	 * Set the Implicitschema <code>Authority</code> value.
	 */
	public abstract void setImplicitschemaAuth(String implicitschema);

	/**
	 * @return <code>Authority</code> of Load authorization.
	 */
	public abstract String getLoadAuth();

	/**
	 * Set the Load <code>Authority</code> value.
	 */
	public abstract void setLoadAuth(String load);

	/**
	 * @return <code>Authority</code> of Dbadm old authorization.
	 */
	public abstract String getOldDbadmAuth();
}

/*
 * Authority interface for tablespaces that adds use authority, granting and name lookup.
 */
package calbefen;

public interface TablespaceAuthorityI extends AuthorityI {
	
	public String getUseAuth();
	public void setUseAuth(String name);
	public void grantWithout();
	public void completeInfo(String t1, String t2);
	public String getTablespaceName();
	
}

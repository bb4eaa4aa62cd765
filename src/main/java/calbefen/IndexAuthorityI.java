package calbefen;

/**
 * Authority entry for an index. It adds control authority and the index schema and name to
 * AuthorityI.
 */
public interface IndexAuthorityI extends AuthorityI
{

  public String getControlAuth();

  public void setControlAuth(String controlAuth);

  // Completes the object with the remaining information
  public void completeInfo(String indexSchema, String indexName, String tableSchema);


  public String getIndSchema();

  public String getIndName();
}

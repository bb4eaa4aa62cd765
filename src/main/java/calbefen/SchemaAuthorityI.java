/*
 * Extends AuthorityI with get/set pairs for the CREATEIN, DROPIN and ALTERIN authority values,
 * plus grantWithout, completeInfo and a getter for the schema name the authority applies to.
 */
package calbefen;

/**
 *  This Java interface defines a Schema Authority object.
 */
public interface SchemaAuthorityI extends AuthorityI
{
    public String getCreateinAuth();
    public void setCreateinAuth(String createinAuth);
    public String getDropinAuth();
    public void setDropinAuth(String dropinAuth);
    public String getAlterinAuth();
    public void setAlterinAuth(String alterinAuth);
    public void grantWithout();
    public void completeInfo(String s1, String s2);
    public String getSchemaName();
}

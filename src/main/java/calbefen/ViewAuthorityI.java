/*
 * Declares string getters and setters for the select, insert, update, delete and control
 * privileges of one user on one view, plus completeInfo to set grantee, schema and name, accessors
 * for the view's schema and name, and the control value before edits.
 */
package calbefen;

/**
* Access to the privileges of a single View Authority
*/

public interface ViewAuthorityI extends AuthorityI
{
   public String getSelectAuth();

   public void setSelectAuth( String auth );
   
   public String getInsertAuth();

   public void setInsertAuth( String auth );
   
   public String getUpdateAuth();

   public void setUpdateAuth( String auth );
   
    public String getControlAuth();

    public void setControlAuth( String auth );
   
   public String getDeleteAuth();

   public void setDeleteAuth( String auth );

   public void completeInfo(String parent,  String schema, String name);

   public String getTabSchema();

   public String getTabName();

    public String getOldControlAuth();
}

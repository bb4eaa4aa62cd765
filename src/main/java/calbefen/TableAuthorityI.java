/*
 * Declares getter and setter pairs for eight table privilege values, each held as a String, on top
 * of what AuthorityI declares. It also declares read access to the table's schema and name, a
 * completeInfo call taking a schema, name and type, and a read-only getOldControlAuth.
 */
package calbefen;

/**
 * Information about authority on Tables.
 */
public interface TableAuthorityI extends AuthorityI
{
    /**
     * Each privilege is read and written as a plain String, so each implementation decides what
     * values it holds.
     */
    public abstract String getSelectAuth( );

    public abstract void setSelectAuth( String arg );

    public abstract String getAlterAuth( );

    public abstract void setAlterAuth( String arg );

    public abstract String getInsertAuth( );

    public abstract void setInsertAuth( String arg );

    public abstract String getUpdateAuth( );

    public abstract void setUpdateAuth( String arg );

    public abstract String getRefAuth( );

    public abstract void setRefAuth( String arg );

    public abstract String getIndexAuth( );

    public abstract void setIndexAuth( String arg );

    public abstract String getControlAuth( );

    public abstract void setControlAuth( String arg );

    public abstract String getDeleteAuth( );

    public abstract void setDeleteAuth( String arg );


    public void completeInfo(String fromSchema, String fromName, String fromType) ;
    public String getTabSchema();
    public String getTabName();
    public String getOldControlAuth() ;
    
}

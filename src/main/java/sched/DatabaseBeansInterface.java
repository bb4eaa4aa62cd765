/*
 * Contract for a connect listener that supplies a JDBC connection, alias, user ID and password,
 * and receives results and errors.
 */
package sched;

import com.ibm.sqlassist.common.ConnectListener;

import common.Context;

import java.sql.Connection;

public interface DatabaseBeansInterface extends ConnectListener {
    public Connection getConnection(Context cx);
    public String getDBAlias();
    public String getUserID();
    public String getPassword();
    public void processResult(Object from, Object result);
    public void displayErrMsg(String caller, Exception e);
}

/*
 * Command with both a request side and a reply side. The constructor fixes two ids, the SQL text,
 * a row limit and two flags, and buildRequest turns the ids into strings and fills the kernel
 * message. processReply keeps the reply's column list and rows for getResultSetMetaData and
 * getResultSet. The results mean something only after processReply has run, and each reply
 * replaces the previous pair.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWKernelMessage;
import elmeria.VWRC;
import elmeria.VWResultSet;
import elmeria.VWResultSetMetaData;

/**
 * Asks the warehouse server to run an SQL statement against a source (information resource id)
 * or a table, view or file (data resource id) and to send back up to a number of rows, as the
 * Sample Contents windows show them. The column list and the rows are read from the reply.
 */
public class DDDSQLPipe implements VWCommand {
    private DDDDIRId sourceID;

    private DDDDIRId targetID;

    private String SQLStatement;

    private boolean isTarUpdSrc;

    private long rowLimit;

    private boolean deleteRows;

    private VWResultSet resultSet;

    private VWResultSetMetaData resultSetMetaData;

    public DDDSQLPipe(DDDDIRId src, DDDDIRId trg, String sql,
                      boolean aIsTarUpdSrc, long limit, boolean aDeleteRows) {
        sourceID = src;
        targetID = trg;
        SQLStatement = sql;
        isTarUpdSrc = aIsTarUpdSrc;
        rowLimit = limit;
        deleteRows = aDeleteRows;
    }

    /**
     * Kernel command code: 30 (ECOMMAND_SAMPLE_DATA).
     */
    public int getCommand() {
        return 30;
    }

    /**
     * Fills the kernel message with the ids, the statement, the row limit and the two flags. A
     * null id is sent as an empty one.
     */
    public VWRC buildRequest(VWBaseMessage msg) {
        VWRC rc = new VWRC();
        // Throws ClassCastException if msg is not a VWKernelMessage.
        VWKernelMessage myMsg = (VWKernelMessage)msg;
        // The ids travel as their toString text.
        myMsg.setInfoResourceID(sourceID == null ? "" : sourceID.toString());
        myMsg.setDataResourceID(targetID == null ? "" : targetID.toString());
        myMsg.setSQLStmt1(SQLStatement);
        // rowLimit goes out as the number of rows requested.
        myMsg.setRowsRequested(rowLimit);
        // isTarUpdSrc is sent as the select flag and deleteRows as the commit flag.
        myMsg.setSelectFlag(isTarUpdSrc);
        myMsg.setCommitFlag(deleteRows);
        return rc;
    }

    /**
     * Keeps the column list and the rows of the reply.
     */
    public VWRC processReply(VWBaseMessage msg) {
        VWRC rc = new VWRC();
        // Unlike buildRequest, this reads through VWBaseMessage getters without a cast, so any
        // message type is accepted here.
        resultSetMetaData = msg.getColAttrList();
        resultSet = msg.getResultset();
        return rc;
    }

    /**
     * The rows of the reply; null until processReply has run.
     */
    public VWResultSet getResultSet() {
        return resultSet;
    }

    /**
     * The column list of the reply; null until processReply has run.
     */
    public VWResultSetMetaData getResultSetMetaData() {
        return resultSetMetaData;
    }
}

/*
 * Builds and refreshes a map from trimmed buffer pool name to Bufferpool, using the rows of the
 * result set held in a Context. populate copies each row into the instance fields and derives the
 * VDWQT value and type. It then either creates a new Bufferpool, stored in the map and in BPList,
 * or passes the existing one to updateBufferpool, which reads those same fields. updateBufferpool
 * is therefore only meaningful right after populate has filled them for the current row.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import navigator.NavTrace;

public class BufferpoolTable extends Hashtable {

	BufferpoolTable() {
	}

	/**
	 * Pools in the order populate first created them; a pool that is only updated later is not
	 * appended again.
	 */
	private Vector BPList = new Vector();

	/**
	 * Scratch values holding the row being processed, shared between populate and
	 * updateBufferpool.
	 */
	String iBPname, iCastout, iVPType, iPgSteal;
	int iBPID, iUseCount, iVPSize, iHPSize, iVPSeqt, iVPPSeqt, iVPXPSeqt, iHPSeqt;
	int iDWQT, iPctVDWQT, iAbsVDWQT, iVDWQT;
	String iVDWQTType;

	public void populate(Context context, Subsystem subSystem, Vector bplist) {

		CommonTrace trace = new NavTrace(this, "populate");

		ResultSet rs = context.getResultSet();

		try {

			while (rs.next()) {
				// Column 1 is never read. The name is trimmed so that padded names still reach the
				// same map entry. A null in column 2, 13 or 14 makes trim throw, which ends the
				// loop in the catch below.
				iBPname = rs.getString(2).trim();
				iCastout = rs.getString(3);
				iVPSize = rs.getInt(4);
				iHPSize = rs.getInt(5);
				iVPSeqt = rs.getInt(6);
				iVPPSeqt = rs.getInt(7);
				iVPXPSeqt = rs.getInt(8);
				iHPSeqt  = rs.getInt(9);
				iDWQT = rs.getInt(10);
				iPctVDWQT = rs.getInt(11);
				iAbsVDWQT = rs.getInt(12);
				iVPType = rs.getString(13).trim();
				iPgSteal = rs.getString(14).trim();
				iBPID  = rs.getInt(15);
				iUseCount = rs.getInt(16);

				// add to the Buffer pool hash table
				Bufferpool buffer = (Bufferpool) get(iBPname);

				// A positive percentage wins over an absolute value: pct 10 with abs 128 gives 10
				// and VDWQT_PER, pct 0 with abs 128 gives 128 and VDWQT_ABS, and both 0 gives 0.
				if (iPctVDWQT > 0) {
					iVDWQT = iPctVDWQT;
					iVDWQTType = "VDWQT_PER";
				} else if (iAbsVDWQT > 0) {
					iVDWQT = iAbsVDWQT;
					iVDWQTType = "VDWQT_ABS";
				} else {
					iVDWQT = 0;
					iVDWQTType = "VDWQT_PER"; 								// does not matter, since the threshold is 0
				}

				if (buffer == null) {

					put(iBPname, buffer = new Bufferpool(subSystem, iBPname, iCastout, iVPSize,
							iHPSize, iVPSeqt, iVPPSeqt, iVPXPSeqt, iHPSeqt, iDWQT, iVDWQT, 
							iVDWQTType, iVPType, iPgSteal, iBPID, iUseCount));
					BPList.addElement(buffer);

				} else {

					updateBufferpool(buffer);

				}

				// add to the bufferpool list for the object editors
				if(bplist != null && buffer.getVPSize() != 0)
					bplist.addElement(buffer);
			}

			rs.close();
			context.getStatement().close();

			context.setStatement(null);
			context.setResultSet(null);

		} catch (Exception e) {

			// The exception is recorded for the caller instead of being thrown; the result set is
			// closed only when a statement is still present.
			context.setException(e);

			try {

				if (context.getStatement() != null) {
					if (rs != null)
						rs.close();

					context.getStatement().close();
				}

				context.setStatement(null);
				context.setResultSet(null);

			} catch (SQLException s) {
				trace.write("SQLException=" + s.getErrorCode());
			}
		}
	}

	/**
	 * Calls a setter only for a value that differs from the row; the BP ID and use count keep the
	 * values the pool was constructed with.
	 */
	private void updateBufferpool(Bufferpool buffer) {
		// General buffer pool properties
		if (buffer.getVPSize() != iVPSize)
			buffer.setVPSize(iVPSize);
		if (buffer.getHPSize() != iHPSize)
			buffer.setHPSize(iHPSize);
		if (buffer.getVPSeqt() != iVPSeqt)
			buffer.setVPSeqt(iVPSeqt);
		if (buffer.getVPPSeqt() != iVPPSeqt)
			buffer.setVPPSeqt(iVPPSeqt);
		if (buffer.getVPXPSeqt() != iVPXPSeqt)
			buffer.setVPXPSeqt(iVPXPSeqt);
		if (buffer.getHPSeqt() != iHPSeqt)
			buffer.setHPSeqt(iHPSeqt);
		if (buffer.getDWQT() != iDWQT)
			buffer.setDWQT(iDWQT);
		if (buffer.getVDWQT() != iVDWQT)
			buffer.setVDWQT(iVDWQT);
		if (!buffer.getDWQTType().equals(iVDWQTType))
			buffer.setDWQTType(iVDWQTType);
		if (!buffer.getVPSizeType().equals(iVPType))
			buffer.setVPSizeType(iVPType);
		if (!buffer.getPageStealAlg().equals(iPgSteal))
			buffer.setPageStealAlg(iPgSteal);
		if (!buffer.getCastout().equals(iCastout))
			buffer.setCastout(iCastout);
	}

	/**
	 * Returns the internal vector itself, so callers see later additions.
	 */
	public Vector getBPList() {
		return BPList;
	}
}

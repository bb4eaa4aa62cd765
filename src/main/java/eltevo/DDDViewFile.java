package eltevo;

import zallatec.FileStringTokenizer;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWKernelMessage;
import elmeria.VWRC;
import elmeria.VWResultSet;
import elmeria.VWResultSetMetaData;

import java.text.BreakIterator;
import java.util.Vector;

/**
 * Packages the data returned from a view file request into a result
 * set.
 */
public class DDDViewFile implements VWCommand
{
	/**
	 * The directory, file, and view identifier.
	 */
	private String drid;

	/**
	 * A string that can be used as a character delimiter.
	 */
	private String charDelm;

	/**
	 * The file type of the view file.  File types 1, 3 and 4 are split
	 * on the character delimiter.
	 */
	private int fileType;

	/**
	 * The number of rows requested from the view file.
	 */
	private long rowsRequested;

	/**
	 * The number of rows received from the view file.
	 */
	private long rowsReceived;

	/**
	 * A VWResultSet containing the view file data.
	 */
	private VWResultSet data;

	/**
	 * A VWResultSetMetaData object containing the meta data for the
	 * view file.
	 */
	private VWResultSetMetaData metaData;

	/**
	 * A Vector array of view file data.
	 */
	private Vector[] columnData;

	/**
	 * This constructor sets the directory, file, and view id strings
	 * as well as the row count, file type and delimiter.
	 */
	public DDDViewFile(DDDDIRId drid, long rowsRequested, int fileType, String charDelm)
	{
		// The identifier is turned into a string once, here, so drid must not be null.
		this.drid = drid.toString();
		this.rowsRequested = rowsRequested;
		this.fileType = fileType;
		this.charDelm = charDelm;
	}

	/**
	 * An integer identifier for the type of command being
	 * sent to the residential server.
	 */
	public int getCommand()
	{
		// The code is fixed and is the same for every file type and identifier.
		return 34;
	}

	/**
	 * Builds the directory, file, and view id strings as well as setting
	 * the row count for the message object.
	 */
	public VWRC buildRequest(VWBaseMessage bm)
	{
		VWRC returncode = new VWRC();
		// bm must be a VWKernelMessage, or this cast throws ClassCastException. The VWRC returned
		// is always a fresh one and is never filled from the message.
		VWKernelMessage km = (VWKernelMessage)bm;
		km.setDataResourceID(drid);
		bm.setRowsRequested(rowsRequested);
		return returncode;
	}

	/**
	 * Sent when the reply is received from the residential server.
	 * Processes each of the columns in the resulset returned and
	 * also processes each of the column headers.
	 */
	public VWRC processReply(VWBaseMessage bm)
	{
		VWRC returncode = new VWRC();
		// bm must be a VWKernelMessage here too. rowsReceived is stored first because
		// processSampleData does nothing unless it is above zero.
		VWKernelMessage km = (VWKernelMessage)bm;
		rowsReceived = km.getRowsReceived();
		processSampleData(km.getResultset());
		return returncode;
	}

	/**
	 * Gets the number of rows received by the message object.
	 */
	public long getRowsReceived()
	{
		return rowsReceived;
	}

	/**
	 * Gets the created result set.
	 */
	public VWResultSet getResultSet()
	{
		return data;
	}

	/**
	 * Performs the initial work of processing the results by packaging
	 * up the data in a VWResultSet object.  This method also calls
	 * various other methods that handle a portion of the processing.
	 */
	private void processSampleData(VWResultSet rs)
	{
		VWResultSetMetaData rsmd = null;
		int numberColumns = 0;

		// With no rows, data and metaData keep their previous values, so getResultSet() returns
		// null if no earlier reply had rows.
		if (rowsReceived > 0)
		{
			data = new VWResultSet();
			metaData = new VWResultSetMetaData();
			data.setMetaData(metaData);
			rs.close();

			// This first pass only counts tokens. numberColumns ends as the largest count over all
			// rows and the header, so columnData can be sized before any value is stored.
			while (rs.next())
			{
				String token = rs.getString(1);
				FileStringTokenizer st = null;
				// File types 1, 3 and 4 split on charDelm, and every other type uses the
				// tokenizer's default splitting. processRow and processColumnNames repeat this
				// test and must stay in step with it.
				if ((fileType == 4)
					|| (fileType == 3)
					|| (fileType == 1))
				{
					st = new FileStringTokenizer(token, charDelm);
				}
				else
				{
					st = new FileStringTokenizer(token);
				}
				numberColumns = Math.max(st.countTokens(), numberColumns);
			}
			rsmd = (VWResultSetMetaData)rs.getMetaData();
			// Column 0's name holds the whole header line, which may name more columns than any
			// data row has.
			if (rsmd.getColumnName(0) != null)
			{
				FileStringTokenizer st = null;
				if ((fileType == 4)
					|| (fileType == 3)
					|| (fileType == 1))
				{
					st = new FileStringTokenizer(rsmd.getColumnName(0), charDelm);
				}
				else
				{
					st = new FileStringTokenizer(rsmd.getColumnName(0));
				}
				numberColumns = Math.max(st.countTokens(), numberColumns);
			}
			metaData.setColumnCount(numberColumns);
			// The array is sized once. processRow pads short rows, so every column vector gets one
			// entry per row.
			columnData = new Vector[numberColumns];
			rs.close();

			while (rs.next())
				processRow(rs);

			// Types are chosen only after every row has been read, because a single text value
			// turns the whole column into VARCHAR.
			processColumnType();
			processColumnNames((VWResultSetMetaData)rs.getMetaData());
			
			// Transposes columnData into rows, so row j takes entry j of each column. Every column
			// vector must hold at least rowsReceived entries, or elementAt throws. Example:
			// columns [1, 2] and ["a", "b"] give rows [1, "a"] and [2, "b"].
			for (int j=0; j<rowsReceived; j++)
			{
				Vector rowVector = new Vector();
				for (int i=0; i< metaData.getColumnCount(); i++)
				{
					rowVector.addElement(columnData[i].elementAt(j));
				}
				data.insertRow(rowVector);
			}
			data.close();
			rs.close();
		}
	}

	/**
	 * Processes each row in the resultset.
	 */
	private void processRow(VWResultSet rs)
	{
		String token = rs.getString(1);
		Vector rowVector = new Vector();
		// The index is set to -1 because we increment it by one before
		// processing the column.
		int i = -1;
		FileStringTokenizer st = null;
		if ((fileType == 4)
			|| (fileType == 1)
			|| (fileType == 3))
		{
			st = new FileStringTokenizer(token, charDelm);
		}
		else
		{
			st = new FileStringTokenizer(token);
		}

		// i is the last column index filled. When metaData has no column at i + 1 yet,
		// insertColumn() creates one and its index is used.
		while (st.hasMoreTokens())
		{
			token = st.nextToken();
			if (!metaData.isValid(i + 1))
				i = metaData.insertColumn();
			else
				i++;
			// Process the column in the row corresponding to the tokenized string.
			processColumn(rowVector, token, i);
		}
		// Trailing columns this row lacks get empty strings. Example: with three columns and row
		// "1,2" split on ",", column 2 gets "".
		if (i < metaData.getColumnCount() - 1)
		{
			for (int j=i+1; j<metaData.getColumnCount(); j++)
			{
				int k = j;
				if (!metaData.isValid(k))
					k = metaData.insertColumn();
				processColumn(rowVector, new String(""), k);
			}
		}
		else
		{
			return;
		}
	}

	/**
	 * Process the data for each column in the row corresponding to the
	 * tokenized string passed in.
	 */
	private void processColumn(Vector rowVector, String token, int i)
	{
		String temp = token.trim();
		// This is the byte length in the platform default charset, so for non-ASCII text the
		// offset can exceed the character count.
		int length = temp.getBytes().length;
		int scale = 0;
		int precision = 0;

		if (columnData[i] == null)
			columnData[i] = new Vector();

		// Attempt to convert the data to a Long object.  If that doesn't work,
		// attempt to convert to a Double object.  If that doesn't work,
		// leave the data as a String object.
		if (metaData.getColumnType(i) != java.sql.Types.VARCHAR)
		{
			// Precision counts every character, including sign and decimal point, and scale counts
			// what follows the last ".". Example: "-12.345" gives precision 7 and scale 3, while
			// "42" gives precision 2 and scale 0.
			try
			{
				Long tempLong = new Long(temp);
				rowVector.addElement(tempLong);
				columnData[i].addElement(tempLong);
				precision = temp.length();
			}
			catch (NumberFormatException e)
			{
				try
				{
					Double tempDouble = new Double(temp);
					rowVector.addElement(tempDouble);
					columnData[i].addElement(tempDouble);
					precision = temp.length();
					temp = temp.substring(temp.lastIndexOf(".") + 1);
					scale = temp.length();
				}
				catch (NumberFormatException ex)
				{
					// An empty token stays "" and forces VARCHAR only if the whole column is
					// empty.
					rowVector.addElement(temp);
					columnData[i].addElement(temp);
				}
			}
		}
		else
		{
			rowVector.addElement(temp);
			columnData[i].addElement(temp);
		}
		// Offset, scale and precision only grow, so each ends holding the column's widest value.
		metaData.setOffset(i, (int)Math.max((long)metaData.getOffset(i), (long)length));
		if (metaData.getColumnType(i) != java.sql.Types.VARCHAR)
		{
			metaData.setScale(i, (int)Math.max((long)metaData.getScale(i), (long)scale));
			metaData.setPrecision(i, (int)Math.max((long)metaData.getPrecision(i), (long)precision));
		}
	}

	/**
	 * Set the column type to Long, Double, or char.
	 */
	private void processColumnType()
	{
		// Precedence is VARCHAR, then DOUBLE, then BIGINT. Example: values 1, 2.5 and "" give
		// DOUBLE holding 1.0, 2.5 and "". Adding "x" gives VARCHAR holding "1", "2.5", "" and "x".
		for (int i=0; i<columnData.length; i++)
		{
			Vector columnVector = columnData[i];
			// If any data in the array is of class type String, return Java SQL type
			// of VARCHAR, else if any data in the array is of class type Double, return
			// Java SQL type of DOUBLE, else return Java SQL type of BIGINT.
			if (charExists(columnVector))
			{
				// Set the type and scale and precision to the appropriate
				// values for SQL type VARCHAR.
				metaData.setColumnType(i, java.sql.Types.VARCHAR);
				metaData.setScale(i, -1);
				metaData.setPrecision(i, -1);
				convertToChar(columnVector);
			}
			else if (doubleExists(columnVector))
			{
				// Set the type and offset to the appropriate values for SQL
				// type DOUBLE.
				metaData.setColumnType(i, java.sql.Types.DOUBLE);
				metaData.setOffset(i, -1);
				convertToDouble(columnVector);
			}
			else
			{
				// Set the type and offset to the appropriate values for SQL
				// type BIGINT.
				metaData.setColumnType(i, java.sql.Types.BIGINT);
				metaData.setOffset(i, -1);
				convertToLong(columnVector);
			}
		}
	}

	/**
	 * Method used to determine whether any data in the array
	 * is an instance of the String class.
	 */
	private boolean charExists(Vector columnVector)
	{
		// Empty strings do not count as text, so a numeric column with blanks stays numeric. A
		// column of only blanks, or with no entries, counts as text. Elements are never null,
		// because processColumn stores a value for every cell.
		int nullCount = 0;
		for (int i=0; i<columnVector.size(); i++)
		{
			if (columnVector.elementAt(i).equals(""))
				nullCount++;
			else if (columnVector.elementAt(i) instanceof String)
				return true;
		}
		if (nullCount == columnVector.size())
			return true;
		else
			return false;
	}

	/**
	 * Determines whether any data in the array is an instance of
	 * the Double class.
	 */
	private boolean doubleExists(Vector columnVector)
	{
		for (int i=0; i<columnVector.size(); i++)
		{
			if (columnVector.elementAt(i) instanceof Double)
				return true;
		}
		return false;
	}

	/**
	 * Converts data in the given array to the String class.
	 */
	private void convertToChar(Vector columnVector)
	{
		for (int i=0; i<columnVector.size(); i++)
		{
			Object temp = columnVector.elementAt(i);
			if (!(temp instanceof String))
			{
				columnVector.setElementAt(temp.toString(), i);
			}
		}
	}

	/**
	 * Converts data in the given array to the Double class.
	 */
	private void convertToDouble(Vector columnVector)
	{
		for (int i=0; i<columnVector.size(); i++)
		{
			Object temp = columnVector.elementAt(i);
			if (!(temp instanceof Double))
			{
				// Empty strings are left as "" rather than converted.
				if ((temp instanceof String) && (!((String)temp).equals("")))
				{
					columnVector.setElementAt(Double.valueOf((String)temp), i);
				}
				else if (!(temp instanceof String))
				{
					columnVector.setElementAt(new Double(((Long)temp).doubleValue()), i);
				}
			}
		}
	}

	/**
	 * Converts data in the given array to the Long class.
	 */
	private void convertToLong(Vector columnVector)
	{
		// A BIGINT column holds no Double and no non-empty String, so only Long and "" reach this
		// loop.
		for (int i=0; i<columnVector.size(); i++)
		{
			Object temp = columnVector.elementAt(i);
			if (!(temp instanceof Long))
			{
				if ((temp instanceof String) && (!((String)temp).equals("")))
				{
					columnVector.setElementAt(Long.valueOf((String)temp), i);
				}
				else if (!(temp instanceof String))
				{
					columnVector.setElementAt(new Long(((Double)temp).longValue()), i);
				}
			}
		}
	}

	/**
	 * Method that processes the column headers.
	 */
	private void processColumnNames(VWResultSetMetaData rsmd)
	{
		// A header of "ViewFileContent", or no columns in rsmd, leaves no real headers, so every
		// column gets a generated name.
		if ((rsmd.getColumnCount() > 0) && (rsmd.getColumnName(0) != null) && (!rsmd.getColumnName(0).equals("ViewFileContent")))
		{
			String columnHeaders = rsmd.getColumnName(0).trim();
			int i = 0;
			if ((fileType == 4)
				|| (fileType == 3)
				|| (fileType == 1))
			{
				FileStringTokenizer st = new FileStringTokenizer(columnHeaders, charDelm);
				while (st.hasMoreTokens())
				{
					String columnName = st.nextToken().trim();
					metaData.setColumnName(i, columnName);
					metaData.setColumnLabel(i, columnName);
					i++;
				}
				// Header tokens name columns from 0 upward, and columns past the last token get
				// generated names.
				if (i < metaData.getColumnCount())
				{
					for (int j=i; j<metaData.getColumnCount(); j++)
					{
						String columnName = "";
						// The generated name zero-pads j + 1 to three digits: j = 0 gives COL001,
						// j = 41 gives COL042, and j = 999 gives COL1000.
						for (int k=0; k<3-(String.valueOf((j+1)).length()); k++)
							columnName += "0";
						columnName = "COL" + columnName + (j+1);
						metaData.setColumnName(j, columnName);
						metaData.setColumnLabel(j, columnName);
					}
				}
				else
					return;
			}
			else
			{
				// A word BreakIterator also returns the spaces and punctuation between words as
				// segments. Whitespace segments are skipped, and each other segment takes a column
				// slot. Example: "ID NAME" names columns 0 and 1 as "ID" and "NAME". Segments past
				// the column count are dropped, and columns past the last segment keep their
				// earlier names.
				BreakIterator iter = BreakIterator.getWordInstance();
				iter.setText(columnHeaders);
				int start = iter.first();
				int end = iter.next();
				while (end != BreakIterator.DONE)
				{
					String columnName = columnHeaders.substring(start, end);
					if (columnName.trim().length() > 0)
					{
						if (i < metaData.getColumnCount())
						{
							metaData.setColumnName(i, columnName);
							metaData.setColumnLabel(i, columnName);
						}
						i++;
					}
					start = end;
					end = iter.next();
				}
			}
		}
		else
		{
			for (int j=0; j<metaData.getColumnCount(); j++)
			{
				String columnName = "";
				for (int k=0; k<3-(String.valueOf((j+1)).length()); k++)
					columnName += "0";
				columnName = "COL" + columnName + (j+1);
				metaData.setColumnName(j, columnName);
				metaData.setColumnLabel(j, columnName);
			}
		}
	}
}

/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. The files of the table utilities (export,
 * import, load, copy) on the stand-in's file system:
 *
 *   DEL   delimited text: one line a row, fields separated by the column delimiter (coldelX,
 *         default ,), text between character delimiters (chardelX, default "), doubled inside
 *         unless nodoubledel; an empty field is a null
 *   ASC   fixed columns: the fields are read from the start and end positions given (METHOD L)
 *   WSF   a worksheet in the 1-2-3 release 1 cell format (BOF, LABEL, INTEGER, NUMBER and EOF
 *         records), one row of cells a table row, the column names in the first row
 *   IXF   the stand-in's own exchange format: the line "#STANDIN-IXF 1", a line of the column
 *         definitions (name, type, nullable; tab separated, "name type Y|N" each), then the rows
 *         as DEL; it carries what CREATE INTO needs
 *
 * With the lobsinfile modifier a large object goes to a file of its own in a LOB path and its
 * field holds the file's name.
 */
package standin;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class TableFiles {

	static final String IXF_MAGIC = "#STANDIN-IXF 1";

	private TableFiles() {
	}

	/** a column of a file: its name and, in an IXF file, its type and nullability */
	static final class Column {
		String name;
		String type = "VARCHAR(254)";
		boolean nullable = true;
	}

	/** the rows of a file, each a list of field values (null for a null) */
	static final class Data {
		List<Column> columns = new ArrayList<Column>();
		List<List<String>> rows = new ArrayList<List<String>>();
	}

	/** the delimiters of a DEL file from the file type modifiers */
	static final class Delimiters {
		char column = ',';
		char character = '"';
		boolean doubleDelimiter = true;
		boolean lobsInFile;

		Delimiters(String modifiers) {
			String m = modifiers == null ? "" : modifiers;
			int i = m.toLowerCase(Locale.ROOT).indexOf("coldel");
			if (i >= 0 && i + 6 < m.length()) {
				column = m.charAt(i + 6);
			}
			i = m.toLowerCase(Locale.ROOT).indexOf("chardel");
			if (i >= 0 && i + 7 < m.length()) {
				character = m.charAt(i + 7);
			}
			doubleDelimiter = !m.toLowerCase(Locale.ROOT).contains("nodoubledel");
			lobsInFile = m.toLowerCase(Locale.ROOT).contains("lobsinfile");
		}
	}

	// ------------------------------------------------------------------ writing

	/**
	 * Writes the rows of a query to a file of a type (D, W, or I for IXF).
	 *
	 * @param lobPaths where large objects go with lobsinfile
	 * @return the number of rows written
	 */
	static int write(ResultSet rs, File file, String type, String modifiers, List<String> lobPaths, List<String> lobFiles)
			throws SQLException, IOException {
		ResultSetMetaData md = rs.getMetaData();
		int n = md.getColumnCount();
		Delimiters d = new Delimiters(modifiers);
		List<List<String>> rows = new ArrayList<List<String>>();
		int lobCount = 0;
		while (rs.next()) {
			List<String> row = new ArrayList<String>();
			for (int i = 1; i <= n; i++) {
				Object v = rs.getObject(i);
				if (v instanceof Clob || v instanceof Blob || v instanceof byte[]) {
					byte[] bytes = v instanceof Clob ? ((Clob) v).getSubString(1, (int) ((Clob) v).length())
							.getBytes(StandardCharsets.UTF_8) : v instanceof Blob ? ((Blob) v).getBytes(1, (int) ((Blob) v).length())
							: (byte[]) v;
					// The field gets only the name of a file of its own, such as emp.del.001 for
					// the third-digit count 1 with file emp.del and no LOB file names. The server
					// instead writes a LOB location specifier (file name, offset and length) into
					// the field.
					if (d.lobsInFile && !lobPaths.isEmpty()) {
						String base = lobFiles.isEmpty() ? file.getName() : lobFiles.get(0);
						String name = base + "." + String.format("%03d", Integer.valueOf(++lobCount));
						Files.write(new File(ServerFiles.file(lobPaths.get(0)), name).toPath(), bytes);
						row.add(name);
					} else {
						row.add(v instanceof Clob ? new String(bytes, StandardCharsets.UTF_8) : hex(bytes));
					}
				} else {
					row.add(v == null ? null : v.toString());
				}
			}
			rows.add(row);
		}
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		if (type.equals("W")) {
			List<String> names = new ArrayList<String>();
			for (int i = 1; i <= n; i++) {
				names.add(md.getColumnLabel(i));
			}
			writeWorksheet(file, names, rows, md);
			return rows.size();
		}
		try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
			if (!type.equals("D")) {
				out.write(IXF_MAGIC);
				out.newLine();
				StringBuilder defs = new StringBuilder();
				for (int i = 1; i <= n; i++) {
					if (i > 1) {
						defs.append('\t');
					}
					defs.append(md.getColumnLabel(i)).append(' ').append(typeOf(md, i)).append(' ')
							.append(md.isNullable(i) == ResultSetMetaData.columnNoNulls ? 'N' : 'Y');
				}
				out.write(defs.toString());
				out.newLine();
				d = new Delimiters("");
			}
			for (List<String> row : rows) {
				out.write(line(row, md, d));
				out.newLine();
			}
		}
		return rows.size();
	}

	private static String line(List<String> row, ResultSetMetaData md, Delimiters d) throws SQLException {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < row.size(); i++) {
			if (i > 0) {
				b.append(d.column);
			}
			String v = row.get(i);
			if (v == null) {
				continue;
			}
			if (isCharacter(md.getColumnType(i + 1))) {
				b.append(d.character);
				for (char ch : v.toCharArray()) {
					b.append(ch);
					if (ch == d.character && d.doubleDelimiter) {
						b.append(ch);
					}
				}
				b.append(d.character);
			} else {
				b.append(v);
			}
		}
		return b.toString();
	}

	private static boolean isCharacter(int sqlType) {
		return sqlType == java.sql.Types.CHAR || sqlType == java.sql.Types.VARCHAR || sqlType == java.sql.Types.CLOB
				|| sqlType == java.sql.Types.LONGVARCHAR || sqlType == java.sql.Types.NCHAR
				|| sqlType == java.sql.Types.NVARCHAR || sqlType == java.sql.Types.NCLOB || sqlType == java.sql.Types.DATE
				|| sqlType == java.sql.Types.TIME || sqlType == java.sql.Types.TIMESTAMP;
	}

	/** the column type of a result column as CREATE TABLE writes it */
	private static String typeOf(ResultSetMetaData md, int i) throws SQLException {
		String name = md.getColumnTypeName(i).toUpperCase(Locale.ROOT);
		int p = md.getPrecision(i);
		int s = md.getScale(i);
		if (name.startsWith("CHARACTER VARYING") || name.equals("VARCHAR")) {
			return "VARCHAR(" + p + ")";
		}
		if (name.equals("CHARACTER") || name.equals("CHAR")) {
			return "CHAR(" + p + ")";
		}
		if (name.equals("NUMERIC") || name.equals("DECIMAL")) {
			return "DECIMAL(" + p + "," + s + ")";
		}
		if (name.contains("CHARACTER LARGE OBJECT") || name.equals("CLOB")) {
			return "CLOB";
		}
		if (name.contains("BINARY LARGE OBJECT") || name.equals("BLOB")) {
			return "BLOB";
		}
		if (name.startsWith("TIMESTAMP")) {
			return "TIMESTAMP";
		}
		if (name.equals("DOUBLE PRECISION")) {
			return "DOUBLE";
		}
		return name.replace(' ', '_');
	}

	// ------------------------------------------------------------------ reading

	/**
	 * Reads a file of a type (A, D, W or I).
	 *
	 * @param positions for ASC files the start and end position (from 1) of each field
	 */
	static Data read(File file, String type, String modifiers, List<int[]> positions) throws IOException {
		if (type.equals("W")) {
			return readWorksheet(file);
		}
		Data data = new Data();
		List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		int first = 0;
		Delimiters d = new Delimiters(modifiers);
		if (type.equals("I")) {
			if (lines.isEmpty() || !lines.get(0).equals(IXF_MAGIC)) {
				throw new IOException("SQL3054N The input file " + file.getName() + " is not a valid PC/IXF file.");
			}
			for (String def : lines.get(1).split("\t")) {
				String[] parts = def.split(" ");
				Column c = new Column();
				c.name = parts[0];
				c.type = parts[1];
				c.nullable = !parts[2].equals("N");
				data.columns.add(c);
			}
			first = 2;
			d = new Delimiters("");
		}
		for (int k = first; k < lines.size(); k++) {
			String line = lines.get(k);
			if (type.equals("A")) {
				List<String> row = new ArrayList<String>();
				for (int[] pos : positions) {
					int from = Math.min(line.length(), Math.max(0, pos[0] - 1));
					int to = Math.min(line.length(), Math.max(from, pos[1]));
					String v = line.substring(from, to).trim();
					row.add(v.length() == 0 ? null : v);
				}
				data.rows.add(row);
			} else if (line.length() > 0) {
				data.rows.add(fields(line, d));
			}
		}
		return data;
	}

	/** the fields of a DEL line */
	static List<String> fields(String line, Delimiters d) {
		List<String> out = new ArrayList<String>();
		StringBuilder b = new StringBuilder();
		boolean quoted = false;
		boolean wasQuoted = false;
		for (int i = 0; i < line.length(); i++) {
			char ch = line.charAt(i);
			if (quoted) {
				if (ch == d.character) {
					if (d.doubleDelimiter && i + 1 < line.length() && line.charAt(i + 1) == d.character) {
						b.append(ch);
						i++;
					} else {
						quoted = false;
					}
				} else {
					b.append(ch);
				}
			} else if (ch == d.character) {
				quoted = true;
				wasQuoted = true;
			} else if (ch == d.column) {
				out.add(b.length() == 0 && !wasQuoted ? null : b.toString());
				b.setLength(0);
				wasQuoted = false;
			} else {
				b.append(ch);
			}
		}
		String last = b.toString().trim();
		out.add(last.length() == 0 && !wasQuoted ? null : (wasQuoted ? b.toString() : last));
		return out;
	}

	// ------------------------------------------------------------------ worksheets

	private static final int BOF = 0x00, EOF_RECORD = 0x01, INTEGER = 0x0D, NUMBER = 0x0E, LABEL = 0x0F;

	private static void writeWorksheet(File file, List<String> names, List<List<String>> rows, ResultSetMetaData md)
			throws IOException, SQLException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		record(out, BOF, new byte[] { 0x04, 0x04 });
		for (int c = 0; c < names.size(); c++) {
			label(out, c, 0, names.get(c));
		}
		for (int r = 0; r < rows.size(); r++) {
			List<String> row = rows.get(r);
			for (int c = 0; c < row.size(); c++) {
				String v = row.get(c);
				if (v == null) {
					continue;
				}
				if (isCharacter(md.getColumnType(c + 1))) {
					label(out, c, r + 1, v);
					continue;
				}
				try {
					long l = Long.parseLong(v);
					if (l >= Short.MIN_VALUE && l <= Short.MAX_VALUE) {
						byte[] b = cell(c, r + 1, 7);
						b[5] = (byte) l;
						b[6] = (byte) (l >> 8);
						record(out, INTEGER, b);
						continue;
					}
				} catch (NumberFormatException e) {
					// a number with a fraction
				}
				long bits = Double.doubleToLongBits(Double.parseDouble(v));
				byte[] b = cell(c, r + 1, 13);
				for (int k = 0; k < 8; k++) {
					b[5 + k] = (byte) (bits >> (8 * k));
				}
				record(out, NUMBER, b);
			}
		}
		record(out, EOF_RECORD, new byte[0]);
		Files.write(file.toPath(), out.toByteArray());
	}

	private static void label(ByteArrayOutputStream out, int column, int row, String text) {
		byte[] t = ("'" + text).getBytes(StandardCharsets.ISO_8859_1);
		byte[] b = cell(column, row, 5 + t.length + 1);
		System.arraycopy(t, 0, b, 5, t.length);
		record(out, LABEL, b);
	}

	/** a cell record body: format byte, column, row (little endian), room for the value */
	private static byte[] cell(int column, int row, int length) {
		byte[] b = new byte[length];
		b[0] = (byte) 0xFF;
		b[1] = (byte) column;
		b[2] = (byte) (column >> 8);
		b[3] = (byte) row;
		b[4] = (byte) (row >> 8);
		return b;
	}

	private static void record(ByteArrayOutputStream out, int type, byte[] body) {
		out.write(type);
		out.write(type >> 8);
		out.write(body.length);
		out.write(body.length >> 8);
		out.write(body, 0, body.length);
	}

	private static Data readWorksheet(File file) throws IOException {
		Data data = new Data();
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			while (true) {
				int type;
				int length;
				try {
					type = in.readUnsignedByte() | in.readUnsignedByte() << 8;
					length = in.readUnsignedByte() | in.readUnsignedByte() << 8;
				} catch (EOFException e) {
					break;
				}
				byte[] b = new byte[length];
				in.readFully(b);
				if (type == EOF_RECORD) {
					break;
				}
				if (type != LABEL && type != INTEGER && type != NUMBER) {
					continue;
				}
				int column = (b[1] & 0xFF) | (b[2] & 0xFF) << 8;
				int row = (b[3] & 0xFF) | (b[4] & 0xFF) << 8;
				String value;
				if (type == LABEL) {
					int end = 5;
					while (end < b.length && b[end] != 0) {
						end++;
					}
					value = new String(b, 6, Math.max(0, end - 6), StandardCharsets.ISO_8859_1);
				} else if (type == INTEGER) {
					value = Integer.toString((short) ((b[5] & 0xFF) | (b[6] & 0xFF) << 8));
				} else {
					long bits = 0;
					for (int k = 7; k >= 0; k--) {
						bits = bits << 8 | (b[5 + k] & 0xFF);
					}
					double v = Double.longBitsToDouble(bits);
					value = (v == Math.rint(v) && Math.abs(v) < 1e15) ? Long.toString((long) v) : Double.toString(v);
				}
				if (row == 0) {
					while (data.columns.size() <= column) {
						data.columns.add(new Column());
					}
					data.columns.get(column).name = value;
					continue;
				}
				while (data.rows.size() < row) {
					data.rows.add(new ArrayList<String>());
				}
				List<String> r = data.rows.get(row - 1);
				while (r.size() <= column) {
					r.add(null);
				}
				r.set(column, value);
			}
		}
		return data;
	}

	// ------------------------------------------------------------------ messages

	/** Writes the message file of a utility (a server file), when one is named. */
	static void messages(String name, List<String> lines) {
		if (name == null || name.trim().length() == 0) {
			return;
		}
		File f = ServerFiles.file(name.trim().replace("\"", "").trim());
		if (f.getParentFile() != null) {
			f.getParentFile().mkdirs();
		}
		try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8))) {
			for (String line : lines) {
				out.write(line);
				out.newLine();
			}
		} catch (IOException e) {
			// the message file is informational only
		}
	}

	/** the bytes of a LOB file of a field */
	static String lob(String field, List<String> lobPaths) throws IOException {
		// The field is taken as a plain file name, and the whole file is read as UTF-8 text. The
		// server instead reads the stretch of a file that a LOB location specifier names. A field
		// that names no file in any LOB path is returned as the value itself.
		for (String path : lobPaths) {
			File f = new File(ServerFiles.file(path), field);
			if (f.isFile()) {
				try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8))) {
					StringBuilder b = new StringBuilder();
					char[] buf = new char[4096];
					int n;
					while ((n = in.read(buf)) > 0) {
						b.append(buf, 0, n);
					}
					return b.toString();
				}
			}
		}
		return field;
	}

	private static String hex(byte[] bytes) {
		StringBuilder b = new StringBuilder();
		for (byte x : bytes) {
			b.append(String.format("%02X", Integer.valueOf(x & 0xFF)));
		}
		return b.toString();
	}
}

/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. The stored procedures of the spatial extension
 * (CALL db2gse!name (...)), which the program's spatial jobs call over JDBC. H2 cannot parse that
 * call, so the stand-in JDBC connection hands it here (prepareCall) and gets a CallableStatement
 * that runs the procedure on the H2 connection of the database, like Db2Dialect does for the
 * statements H2 lacks.
 *
 * The extension's catalog lives in schema DB2GSE of the database, made by gse_enable_db and
 * dropped by gse_disable_db:
 *
 *   GSE_COORD_REF     the coordinate systems, which gse_enable_db fills
 *   GSE_SPATIAL_REF   the spatial references      gse_enable_sref, gse_disable_sref
 *   GSE_LAYER         the layers of tables and views   gse_register_layer, gse_unregist_layer
 *   GSE_LAYER_GEOM    the geometry of the table layers
 *   GSE_GEOCODER      the geocoders (none: the stand-in has no geocoder)
 *   the types ST_GEOMETRY, ST_POINT, ... as H2 domains over GEOMETRY
 *
 * gse_enable_idx makes an H2 spatial index and keeps its grid sizes in STANDIN.GSE_INDEXES, which
 * the spatial section of catalog.sql shows as SYSIBM.SYSINDEXES.IEARGUMENTS. The geocoder
 * procedures are not run: the stand-in has no geocoder.
 *
 * Every procedure ends with two parameters the caller reads back: the message code (0 done, below
 * 0 failed) and the message text.
 */
package standin;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SpatialProcedures {

	private static final Pattern CALL = Pattern.compile("(?is)\\s*CALL\\s+DB2GSE\\s*!\\s*(\\w+)\\s*\\(([?,\\s]*)\\)\\s*");

	/** the spatial types, in the order of the program's SpatialLayer.columnTypes */
	private static final String[] TYPES = { "ST_GEOMETRY", "ST_POINT", "ST_CURVE", "ST_SURFACE", "ST_GEOMCOLLECTION",
			"ST_LINESTRING", "ST_POLYGON", "ST_MULTIPOINT", "ST_MULTICURVE", "ST_MULTISURFACE", "ST_MULTILINESTRING",
			"ST_MULTIPOLYGON" };

	/** layer types of GSE_LAYER */
	private static final int TABLE_LAYER = 1;
	private static final int VIEW_LAYER = 2;

	private static final String[] CATALOG = {
			"CREATE TABLE DB2GSE.GSE_COORD_REF (SC_NAME VARCHAR(64) NOT NULL, SCID INTEGER NOT NULL PRIMARY KEY, "
					+ "\"DESC\" VARCHAR(256), SRTEXT VARCHAR(2048))",
			"CREATE TABLE DB2GSE.GSE_SPATIAL_REF (SR_NAME VARCHAR(64) NOT NULL UNIQUE, SRID INTEGER NOT NULL PRIMARY KEY, "
					+ "FALSEX DOUBLE, FALSEY DOUBLE, XYUNITS DOUBLE, FALSEZ DOUBLE, ZUNITS DOUBLE, FALSEM DOUBLE, "
					+ "MUNITS DOUBLE, SCID INTEGER NOT NULL)",
			"CREATE TABLE DB2GSE.GSE_GEOCODER (GC_NAME VARCHAR(64) NOT NULL, GCID INTEGER NOT NULL PRIMARY KEY, "
					+ "DESCRIPTION VARCHAR(256))",
			"CREATE TABLE DB2GSE.GSE_LAYER_GEOM (GEO_SCHEMA VARCHAR(128) NOT NULL, GEO_TABLE VARCHAR(128) NOT NULL, "
					+ "GEO_COLUMN VARCHAR(128) NOT NULL, GEOMETRY_TYPE INTEGER NOT NULL, SRID INTEGER NOT NULL, "
					+ "NUM_ATTR SMALLINT NOT NULL, SRC_ATTR1 VARCHAR(128), SRC_ATTR2 VARCHAR(128), SRC_ATTR3 VARCHAR(128), "
					+ "SRC_ATTR4 VARCHAR(128), SRC_ATTR5 VARCHAR(128), SRC_ATTR6 VARCHAR(128), SRC_ATTR7 VARCHAR(128), "
					+ "SRC_ATTR8 VARCHAR(128), SRC_ATTR9 VARCHAR(128), SRC_ATTR10 VARCHAR(128), GCID INTEGER, "
					+ "PRECISION_LEVEL INTEGER, VENDOR_SPECIFIC VARCHAR(256), AUTOGC_MODE INTEGER, "
					+ "PRIMARY KEY (GEO_SCHEMA, GEO_TABLE, GEO_COLUMN))",
			"CREATE TABLE DB2GSE.GSE_LAYER (LAYER_SCHEMA VARCHAR(128) NOT NULL, LAYER_TABLE VARCHAR(128) NOT NULL, "
					+ "LAYER_COLUMN VARCHAR(128) NOT NULL, LAYER_TYPE SMALLINT NOT NULL, GEO_SCHEMA VARCHAR(128) NOT NULL, "
					+ "GEO_TABLE VARCHAR(128) NOT NULL, GEO_COLUMN VARCHAR(128) NOT NULL, "
					+ "PRIMARY KEY (LAYER_SCHEMA, LAYER_TABLE, LAYER_COLUMN))" };

	/** the coordinate systems (name, id, description) that enabling a database leaves in GSE_COORD_REF */
	private static final Object[][] COORDINATE_SYSTEMS = {
			{ "PE_GCS_AIRY_1830", 4001, "Airy 1830" }, { "PE_GCS_AIRY_MOD", 4002, "Airy modified" },
			{ "PE_GCS_ATS_1977", 4122, "Average Terrestrial System 1977" },
			{ "PE_GCS_AUSTRALIAN", 4003, "Australian National" }, { "PE_GCS_BESSEL_1841", 4004, "Bessel 1841" },
			{ "PE_GCS_BESSEL_MOD", 4005, "Bessel modified" }, { "PE_GCS_BESSEL_NAMIBIA", 4006, "Bessel Namibia" },
			{ "PE_GCS_CLARKE_1858", 4007, "Clarke 1858" }, { "PE_GCS_CLARKE_1866", 4008, "Clarke 1866" },
			{ "PE_GCS_CLARKE_1866_MICH", 4009, "Clarke 1866 Michigan" }, { "PE_GCS_CLARKE_1880", 4034, "Clarke 1880" },
			{ "PE_GCS_CLARKE_1880_ARC", 4013, "Clarke 1880 (Arc)" },
			{ "PE_GCS_CLARKE_1880_BENOIT", 4010, "Clarke 1880 (Benoit)" },
			{ "PE_GCS_CLARKE_1880_IGN", 4011, "Clarke 1880 (IGN)" },
			{ "PE_GCS_CLARKE_1880_RGS", 4012, "Clarke 1880 (RGS)" },
			{ "PE_GCS_CLARKE_1880_SGA", 4014, "Clarke 1880 (SGA)" }, { "PE_GCS_EVEREST_1830", 4015, "Everest 1830" },
			{ "PE_GCS_EVEREST_DEF_1967", 4016, "Everest (definition 1967)" },
			{ "PE_GCS_EVEREST_DEF_1975", 4017, "Everest (definition 1975)" },
			{ "PE_GCS_EVEREST_MOD", 4018, "Everest modified" },
			{ "PE_GCS_GEM_10C", 4031, "GEM gravity potential model" }, { "PE_GCS_GRS_1967", 4036, "GRS 1967" },
			{ "PE_GCS_GRS_1980", 4019, "GRS 1980" }, { "PE_GCS_HELMERT_1906", 4020, "Helmert 1906" },
			{ "PE_GCS_INDONESIAN", 4021, "Indonesian National" },
			{ "PE_GCS_INTERNATIONAL_1924", 4022, "International 1927" },
			{ "PE_GCS_INTERNATIONAL_1967", 4023, "International 1967" },
			{ "PE_GCS_KRASOVSKY_1940", 4024, "Krasovsky 1940" }, { "PE_GCS_NWL_9D", 4025, "Transit precise ephemeris" },
			{ "PE_GCS_OSU_86F", 4032, "OSU 1986 geoidal model" }, { "PE_GCS_OSU_91A", 4033, "OSU 1991 geoidal model" },
			{ "PE_GCS_PLESSIS_1817", 4027, "Plessis 1817" }, { "PE_GCS_SPHERE", 4035, "Authalic sphere" },
			{ "PE_GCS_STRUVE_1860", 4028, "Struve 1860" }, { "PE_GCS_WAR_OFFICE", 4029, "War Office" } };

	private SpatialProcedures() {
	}

	/**
	 * @param h2 the H2 connection of the database
	 * @return a statement for CALL db2gse!name (?, ...), null for any other SQL
	 */
	public static CallableStatement prepareCall(Connection h2, String sql) throws SQLException {
		Matcher m = CALL.matcher(sql == null ? "" : sql);
		if (!m.matches()) {
			return null;
		}
		String name = m.group(1).toLowerCase(Locale.ROOT);
		int count = m.group(2).replaceAll("[^?]", "").length();
		return (CallableStatement) Proxy.newProxyInstance(SpatialProcedures.class.getClassLoader(),
				new Class<?>[] { CallableStatement.class },
				new Call(h2, "DB2GSE!" + name, count, (values, results) -> run(h2, name, values)));
	}

	/** what a procedure the stand-in carries out does with the values of its parameters */
	interface Procedure {
		/** sets the out parameters among the values, and adds the result sets it gives */
		void run(Object[] values, List<ResultSet> results) throws SQLException;
	}

	/**
	 * The parameters of one call (also of a subsystem's procedures, Db2390Host); execute runs the
	 * procedure, its result sets and out parameters are read back.
	 */
	static final class Call implements InvocationHandler {
		private final Connection h2;
		private final String name;
		private final Object[] values;
		private final Procedure procedure;
		private final List<ResultSet> results = new ArrayList<ResultSet>();
		private boolean wasNull;
		private boolean closed;

		Call(Connection h2, String name, int count, Procedure procedure) {
			this.h2 = h2;
			this.name = name;
			this.values = new Object[count];
			this.procedure = procedure;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String m = method.getName();
			if (m.startsWith("set") && args != null && args.length >= 2 && args[0] instanceof Integer) {
				values[index(args[0])] = m.equals("setNull") ? null : args[1];
				return null;
			}
			if (m.equals("registerOutParameter") || m.equals("clearParameters") || m.equals("clearWarnings")) {
				return null;
			}
			if (m.equals("execute") || m.equals("executeUpdate")) {
				results.clear();
				procedure.run(values, results);
				return m.equals("execute") ? Boolean.valueOf(!results.isEmpty()) : Integer.valueOf(0);
			}
			if (m.equals("getResultSet") || m.equals("getMoreResults")) {
				// In this stub, getMoreResults drops the current result set from the list without
				// closing it. The JDBC contract for getMoreResults closes the current ResultSet
				// got with getResultSet.
				if (m.equals("getMoreResults") && !results.isEmpty()) {
					results.remove(0);
				}
				ResultSet rs = results.isEmpty() ? null : results.get(0);
				return m.equals("getResultSet") ? rs : Boolean.valueOf(rs != null);
			}
			if (m.equals("getUpdateCount")) {
				return Integer.valueOf(-1);
			}
			if (m.equals("wasNull")) {
				return Boolean.valueOf(wasNull);
			}
			if (m.equals("getInt") && args[0] instanceof Integer) {
				Object v = values[index(args[0])];
				wasNull = v == null;
				return Integer.valueOf(v == null ? 0 : ((Number) v).intValue());
			}
			if (m.equals("getString") && args[0] instanceof Integer) {
				Object v = values[index(args[0])];
				wasNull = v == null;
				return v == null ? null : v.toString();
			}
			// In this stub, close only sets the flag that isClosed reports. Under the JDBC
			// contract, closing a statement also closes its current ResultSet, and most methods
			// called afterwards throw SQLException. Here the result sets stay open, and set,
			// execute and get keep working after close.
			if (m.equals("close")) {
				closed = true;
				return null;
			}
			if (m.equals("isClosed")) {
				return Boolean.valueOf(closed);
			}
			if (m.equals("getConnection")) {
				return h2;
			}
			if (m.equals("getWarnings")) {
				return null;
			}
			if (m.equals("toString")) {
				return "CALL " + name;
			}
			if (m.equals("hashCode")) {
				return Integer.valueOf(System.identityHashCode(proxy));
			}
			if (m.equals("equals")) {
				return Boolean.valueOf(proxy == args[0]);
			}
			throw new SQLFeatureNotSupportedException(m + " is not supported on a call of " + name);
		}

		private int index(Object parameter) throws SQLException {
			int i = ((Integer) parameter).intValue();
			if (i < 1 || i > values.length) {
				throw new SQLException("SQL0313N The number of host variables is not the number of parameter markers.",
						"07004", -313);
			}
			return i - 1;
		}
	}

	/** A failure of a procedure: its message code and text go to the last two parameters. */
	private static final class Failure extends Exception {
		private static final long serialVersionUID = 1L;
		final int code;

		Failure(int code, String text) {
			super(text);
			this.code = code;
		}
	}

	private static void run(Connection c, String name, Object[] p) throws SQLException {
		int code = 0;
		String text = "";
		try {
			if (name.equals("gse_enable_db")) {
				enableDatabase(c);
			} else if (name.equals("gse_disable_db")) {
				disableDatabase(c);
			} else if (name.equals("gse_enable_sref")) {
				enableReference(c, p);
			} else if (name.equals("gse_disable_sref")) {
				disableReference(c, integer(p[0]));
			} else if (name.equals("gse_register_layer")) {
				registerLayer(c, p);
			} else if (name.equals("gse_unregist_layer")) {
				unregisterLayer(c, text(p[0]), text(p[1]), text(p[2]));
			} else if (name.equals("gse_enable_idx")) {
				enableIndex(c, p);
			} else {
				throw new SQLException("SQL0440N No routine DB2GSE." + name.toUpperCase(Locale.ROOT)
						+ " of this kind can be run here.", "42884", -440);
			}
		} catch (Failure f) {
			code = f.code;
			text = f.getMessage();
		}
		p[p.length - 2] = Integer.valueOf(code);
		p[p.length - 1] = text;
	}

	// ------------------------------------------------------------------ database

	private static boolean enabled(Connection c) throws SQLException {
		return exists(c, "SELECT 1 FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'DB2GSE' AND TABLE_NAME = ?",
				"GSE_LAYER");
	}

	private static void requireEnabled(Connection c) throws SQLException, Failure {
		if (!enabled(c)) {
			throw new Failure(-1, "The database is not enabled for spatial data.");
		}
	}

	private static void enableDatabase(Connection c) throws SQLException, Failure {
		if (enabled(c)) {
			throw new Failure(-2, "The database is already enabled for spatial data.");
		}
		try (Statement s = c.createStatement()) {
			s.execute("CREATE SCHEMA IF NOT EXISTS DB2GSE");
			for (String type : TYPES) {
				s.execute("CREATE DOMAIN IF NOT EXISTS DB2GSE." + type + " AS GEOMETRY");
			}
			for (String table : CATALOG) {
				s.execute(table);
			}
		}
		for (Object[] system : COORDINATE_SYSTEMS) {
			update(c, "INSERT INTO DB2GSE.GSE_COORD_REF (SC_NAME, SCID, \"DESC\") VALUES (?, ?, ?)", system);
		}
	}

	private static void disableDatabase(Connection c) throws SQLException, Failure {
		requireEnabled(c);
		if (exists(c, "SELECT 1 FROM DB2GSE.GSE_LAYER")) {
			throw new Failure(-3, "Spatial layers are still registered in the database.");
		}
		if (exists(c, "SELECT 1 FROM INFORMATION_SCHEMA.COLUMNS WHERE DOMAIN_SCHEMA = 'DB2GSE' AND TABLE_SCHEMA <> 'DB2GSE'")) {
			throw new Failure(-4, "Columns of spatial types are still in the database.");
		}
		try (Statement s = c.createStatement()) {
			s.execute("DROP TABLE DB2GSE.GSE_LAYER, DB2GSE.GSE_LAYER_GEOM, DB2GSE.GSE_GEOCODER, DB2GSE.GSE_SPATIAL_REF, "
					+ "DB2GSE.GSE_COORD_REF");
			for (String type : TYPES) {
				s.execute("DROP DOMAIN IF EXISTS DB2GSE." + type);
			}
			s.execute("DELETE FROM STANDIN.GSE_INDEXES");
		}
	}

	// ------------------------------------------------------------------ spatial references

	/** srid, name, false x, false y, xy units, false z, z units, false m, m units, coordinate system id */
	private static void enableReference(Connection c, Object[] p) throws SQLException, Failure {
		requireEnabled(c);
		int srid = integer(p[0]);
		String name = text(p[1]).trim();
		if (name.length() == 0) {
			throw new Failure(-10, "The spatial reference has no name.");
		}
		if (exists(c, "SELECT 1 FROM DB2GSE.GSE_SPATIAL_REF WHERE SRID = ? OR SR_NAME = ?", Integer.valueOf(srid), name)) {
			throw new Failure(-11, "A spatial reference with the id " + srid + " or the name " + name + " exists already.");
		}
		int scid = integer(p[9]);
		if (!exists(c, "SELECT 1 FROM DB2GSE.GSE_COORD_REF WHERE SCID = ?", Integer.valueOf(scid))) {
			throw new Failure(-12, "There is no coordinate system with the id " + scid + ".");
		}
		update(c, "INSERT INTO DB2GSE.GSE_SPATIAL_REF (SRID, SR_NAME, FALSEX, FALSEY, XYUNITS, FALSEZ, ZUNITS, FALSEM, "
				+ "MUNITS, SCID) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", Integer.valueOf(srid), name, p[2], p[3], p[4], p[5],
				p[6], p[7], p[8], Integer.valueOf(scid));
	}

	private static void disableReference(Connection c, int srid) throws SQLException, Failure {
		requireEnabled(c);
		if (!exists(c, "SELECT 1 FROM DB2GSE.GSE_SPATIAL_REF WHERE SRID = ?", Integer.valueOf(srid))) {
			throw new Failure(-13, "There is no spatial reference with the id " + srid + ".");
		}
		if (exists(c, "SELECT 1 FROM DB2GSE.GSE_LAYER_GEOM WHERE SRID = ?", Integer.valueOf(srid))) {
			throw new Failure(-14, "Spatial layers use the spatial reference " + srid + ".");
		}
		update(c, "DELETE FROM DB2GSE.GSE_SPATIAL_REF WHERE SRID = ?", Integer.valueOf(srid));
	}

	// ------------------------------------------------------------------ layers

	/**
	 * layer schema, table, column, column type, srid, geometry schema, table, column, number of
	 * geocoder input columns, the input columns 1 to 10. A table layer (geometry = layer) adds its
	 * column when the table lacks it; a view layer names the table layer its column shows.
	 */
	private static void registerLayer(Connection c, Object[] p) throws SQLException, Failure {
		requireEnabled(c);
		String schema = name(p[0]);
		String table = name(p[1]);
		String column = name(p[2]);
		String geoSchema = name(p[5]);
		String geoTable = name(p[6]);
		String geoColumn = name(p[7]);
		if (exists(c, "SELECT 1 FROM DB2GSE.GSE_LAYER WHERE LAYER_SCHEMA = ? AND LAYER_TABLE = ? AND LAYER_COLUMN = ?",
				schema, table, column)) {
			throw new Failure(-20, "The layer " + schema + "." + table + "." + column + " is registered already.");
		}
		String kind = tableType(c, schema, table);
		if (kind == null) {
			throw new Failure(-21, "There is no table or view " + schema + "." + table + ".");
		}
		boolean tableLayer = schema.equals(geoSchema) && table.equals(geoTable) && column.equals(geoColumn);
		if (tableLayer) {
			if (!kind.equals("BASE TABLE")) {
				throw new Failure(-22, schema + "." + table + " is not a table.");
			}
			int type = type(text(p[3]));
			if (type < 0) {
				throw new Failure(-23, "There is no spatial type " + text(p[3]) + ".");
			}
			int srid = integer(p[4]);
			if (!exists(c, "SELECT 1 FROM DB2GSE.GSE_SPATIAL_REF WHERE SRID = ?", Integer.valueOf(srid))) {
				throw new Failure(-13, "There is no spatial reference with the id " + srid + ".");
			}
			String domain = columnDomain(c, schema, table, column);
			if (domain == null) {
				Db2Dialect.run(c, "ALTER TABLE " + Db2Dialect.quote(schema) + "." + Db2Dialect.quote(table) + " ADD COLUMN "
						+ Db2Dialect.quote(column) + " DB2GSE." + TYPES[type]);
			} else if (!domain.startsWith("DB2GSE.ST_")) {
				throw new Failure(-24, "The column " + column + " is not of a spatial type.");
			}
			int count = Math.max(0, Math.min(10, integer(p[8])));
			Object[] row = new Object[16];
			row[0] = geoSchema;
			row[1] = geoTable;
			row[2] = geoColumn;
			row[3] = Integer.valueOf(type);
			row[4] = Integer.valueOf(srid);
			row[5] = Integer.valueOf(count);
			for (int i = 0; i < 10; i++) {
				row[6 + i] = (i < count) ? p[9 + i] : null;
			}
			update(c, "INSERT INTO DB2GSE.GSE_LAYER_GEOM (GEO_SCHEMA, GEO_TABLE, GEO_COLUMN, GEOMETRY_TYPE, SRID, NUM_ATTR, "
					+ "SRC_ATTR1, SRC_ATTR2, SRC_ATTR3, SRC_ATTR4, SRC_ATTR5, SRC_ATTR6, SRC_ATTR7, SRC_ATTR8, SRC_ATTR9, "
					+ "SRC_ATTR10) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", row);
		} else {
			if (!kind.equals("VIEW")) {
				throw new Failure(-25, schema + "." + table + " is not a view.");
			}
			if (columnDomain(c, schema, table, column) == null) {
				throw new Failure(-26, "The view " + schema + "." + table + " has no column " + column + ".");
			}
			if (!exists(c, "SELECT 1 FROM DB2GSE.GSE_LAYER_GEOM WHERE GEO_SCHEMA = ? AND GEO_TABLE = ? AND GEO_COLUMN = ?",
					geoSchema, geoTable, geoColumn)) {
				throw new Failure(-27, "The layer " + geoSchema + "." + geoTable + "." + geoColumn + " is not registered.");
			}
		}
		update(c, "INSERT INTO DB2GSE.GSE_LAYER (LAYER_SCHEMA, LAYER_TABLE, LAYER_COLUMN, LAYER_TYPE, GEO_SCHEMA, GEO_TABLE, "
				+ "GEO_COLUMN) VALUES (?, ?, ?, ?, ?, ?, ?)", schema, table, column,
				Integer.valueOf(tableLayer ? TABLE_LAYER : VIEW_LAYER), geoSchema, geoTable, geoColumn);
	}

	private static void unregisterLayer(Connection c, Object s, Object t, Object col) throws SQLException, Failure {
		requireEnabled(c);
		String schema = name(s);
		String table = name(t);
		String column = name(col);
		if (!exists(c, "SELECT 1 FROM DB2GSE.GSE_LAYER WHERE LAYER_SCHEMA = ? AND LAYER_TABLE = ? AND LAYER_COLUMN = ?",
				schema, table, column)) {
			throw new Failure(-28, "The layer " + schema + "." + table + "." + column + " is not registered.");
		}
		if (exists(c, "SELECT 1 FROM DB2GSE.GSE_LAYER WHERE GEO_SCHEMA = ? AND GEO_TABLE = ? AND GEO_COLUMN = ? "
				+ "AND LAYER_TYPE = " + VIEW_LAYER, schema, table, column)) {
			throw new Failure(-29, "View layers show the layer " + schema + "." + table + "." + column + ".");
		}
		update(c, "DELETE FROM DB2GSE.GSE_LAYER WHERE LAYER_SCHEMA = ? AND LAYER_TABLE = ? AND LAYER_COLUMN = ?", schema,
				table, column);
		update(c, "DELETE FROM DB2GSE.GSE_LAYER_GEOM WHERE GEO_SCHEMA = ? AND GEO_TABLE = ? AND GEO_COLUMN = ?", schema,
				table, column);
	}

	// ------------------------------------------------------------------ spatial indexes

	/** layer schema, table, column, index name, finest, middle and coarsest grid size */
	private static void enableIndex(Connection c, Object[] p) throws SQLException, Failure {
		requireEnabled(c);
		String schema = name(p[0]);
		String table = name(p[1]);
		String column = name(p[2]);
		String index = name(p[3]);
		if (!exists(c, "SELECT 1 FROM DB2GSE.GSE_LAYER_GEOM WHERE GEO_SCHEMA = ? AND GEO_TABLE = ? AND GEO_COLUMN = ?",
				schema, table, column)) {
			throw new Failure(-28, "The layer " + schema + "." + table + "." + column + " is not registered.");
		}
		double finest = number(p[4]);
		double middle = number(p[5]);
		double coarsest = number(p[6]);
		if (finest <= 0 || (middle != 0 && middle <= finest) || (coarsest != 0 && coarsest <= Math.max(finest, middle))) {
			throw new Failure(-30, "The grid sizes must grow from the finest to the coarsest.");
		}
		if (exists(c, "SELECT 1 FROM INFORMATION_SCHEMA.INDEXES WHERE INDEX_SCHEMA = ? AND INDEX_NAME = ?", schema, index)) {
			throw new Failure(-31, "The index " + schema + "." + index + " exists already.");
		}
		Db2Dialect.run(c, "CREATE SPATIAL INDEX " + Db2Dialect.quote(schema) + "." + Db2Dialect.quote(index) + " ON "
				+ Db2Dialect.quote(schema) + "." + Db2Dialect.quote(table) + " (" + Db2Dialect.quote(column) + ")");
		update(c, "MERGE INTO STANDIN.GSE_INDEXES (INDSCHEMA, INDNAME, IEARGUMENTS) KEY (INDSCHEMA, INDNAME) VALUES (?, ?, ?)",
				schema, index, finest + ", " + middle + ", " + coarsest);
	}

	// ------------------------------------------------------------------ helpers

	private static int type(String columnType) {
		String t = columnType.trim().toUpperCase(Locale.ROOT);
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i].equals(t) || TYPES[i].replace("_", "").equals(t.replace("_", ""))) {
				return i;
			}
		}
		return -1;
	}

	/** @return BASE TABLE, VIEW, or null when there is neither */
	private static String tableType(Connection c, String schema, String table) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement(
				"SELECT TABLE_TYPE FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?")) {
			ps.setString(1, schema);
			ps.setString(2, table);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	/** @return the column's domain as SCHEMA.NAME, "" when it has none, null when there is no column */
	private static String columnDomain(Connection c, String schema, String table, String column) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement("SELECT DOMAIN_SCHEMA, DOMAIN_NAME FROM INFORMATION_SCHEMA.COLUMNS "
				+ "WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ? AND COLUMN_NAME = ?")) {
			ps.setString(1, schema);
			ps.setString(2, table);
			ps.setString(3, column);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					return null;
				}
				return rs.getString(2) == null ? "" : rs.getString(1) + "." + rs.getString(2);
			}
		}
	}

	private static boolean exists(Connection c, String sql, Object... values) throws SQLException {
		try (PreparedStatement ps = prepare(c, sql, values); ResultSet rs = ps.executeQuery()) {
			return rs.next();
		}
	}

	private static void update(Connection c, String sql, Object... values) throws SQLException {
		try (PreparedStatement ps = prepare(c, sql, values)) {
			ps.executeUpdate();
		}
	}

	private static PreparedStatement prepare(Connection c, String sql, Object[] values) throws SQLException {
		PreparedStatement ps = c.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			ps.setObject(i + 1, values[i]);
		}
		return ps;
	}

	private static String text(Object o) {
		return o == null ? "" : o.toString();
	}

	/** an identifier as the catalog keeps it: trimmed, upper case unless quoted */
	private static String name(Object o) {
		String s = text(o).trim();
		if (s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")) {
			return s.substring(1, s.length() - 1);
		}
		return s.toUpperCase(Locale.ROOT);
	}

	private static int integer(Object o) {
		return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(text(o).trim());
	}

	private static double number(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(text(o).trim());
	}
}

/*
 * Describes one performance variable, identified by an integer id from 0 to 211, together with the
 * per-instance state used for display and threshold actions. For each id, four constants (an
 * expression text, a level, a category and a group) form a fixed table, and the getters read that
 * table through switches on pvid. The display name and description come from MonStringPool at
 * indexes derived from the id. The mutable state holds activity and graph flags, a lazily created
 * PVGraphSettings and a Vector of PMAction objects keyed by action type, which addPMAction,
 * removePMAction and the threshold methods read and encode. clone copies both the settings and the
 * action list so that a copy can be edited apart from the original.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

import navigator.NavTrace;

/**
 * Implementing Cloneable is what lets the super.clone() call inside clone() succeed. Every lookup
 * method below reads the constant table through the single pvid field, so two instances with the
 * same id always report the same name, expression, level, category and group, and differ only in
 * flags, settings and actions.
 */
public class PVDesc implements PerfMonConstants, Cloneable {
	
	/**
	 * Set only by the constructor, with no setter, so it never changes after construction. Every
	 * table lookup switches on it. Any value outside 0 to 211 makes those lookups return null, -1
	 * or 'O' instead of failing.
	 */
	private int pvid;												//perf var's id
	/**
	 * No method here acts on this flag beyond its getter and setter. clone copies it as a plain
	 * value.
	 */
	private boolean  userchanged = false;						//true: user added/removed PV
	/**
	 * Starts false. printInfo reports it as Active, and clone copies it by value.
	 */
	private boolean  gettingSSdata=false;						//PV is active
	/**
	 * Package-private with no initializer, so it reads 0 until setFrequencyOfAction runs. Other
	 * classes in perfmon can also write it directly, because no access check stands in the way.
	 */
	int  frequencyOfAction;										//how frequently an action is executed
	/**
	 * Either null or a Vector of PMAction. addPMAction adds no second entry for a type already
	 * present, and removePMAction can set the field back to null. Every reader therefore checks
	 * for null before iterating, and the private isPMActionDefined relies on its callers having
	 * done so.
	 */
	Vector  pmactionList;										//actions and their thresholds
	/**
	 * Printed as Graphed by printInfo. Otherwise it is only stored and returned.
	 */
	private boolean  graphFlag=false;							//PV is being displayed on the graph
	/**
	 * Recomputed only by setGraphSettings. Settings created lazily in getGraphSettings do not
	 * touch it, so it stays false for them.
	 */
	private boolean isCustomSettings=false;					//this pv has custom graph settings that differ from default

	/**
	 * May remain null until getGraphSettings(false) or getColor creates default settings for this
	 * pvid. printInfo reads the field directly, and clone uses getGraphSettings(true), so that
	 * neither of them creates settings just by looking.
	 */
	private PVGraphSettings graphSettings;						//graph settings (color, yaxis, etc)

	/**
	 * Each id NNN from 000 to 211 has four constants in this order: expression, level, category
	 * and group. getPVexpression, getClasslevel, getPVcategory and getPVgroup each return one of
	 * them through a switch on pvid. Adding an id therefore takes four constants here, a case in
	 * each of those four switches and in getPVname and getPVdescription, and a matching
	 * MAX_NUMBER_OF_PVS. Expressions are only stored and returned; nothing in this class parses or
	 * evaluates them.
	 */
	public static final String MON_PVID_000_EXPRESSION = "dbms.agents_registered";
	/**
	 * Levels line up with the prefix used in the expression. dbms. gives 1, database. gives 2,
	 * table. gives 3, tablespace. gives 4, connection. gives 5, dcsdatabase. gives 7, and
	 * conndbms., dcsconn. and dcsstmt. give 8. Texts that use only the other prefix take their
	 * neighbours' level: 2 for ids 85 to 89, and 4 for ids 155 to 159 and 173 to 174. getPVtype
	 * turns levels 1 to 8 into 'I', 'D', 'T', 'S', 'C', 'B', 'G' and 'N'.
	 */
	public static final int MON_PVID_000_LEVEL = 1;
	/**
	 * Category values in the table run from 1 to 8, and getPVcategoryText maps each of them to one
	 * MonStringPool entry. The same category number is shared across levels. For example, category
	 * 2 appears at levels 2, 4 and 5.
	 */
	public static final int MON_PVID_000_CATEGORY = 1;
	/**
	 * In this table each pairing of level and category carries one group number. Level 1 with
	 * category 1 gives group 0, level 1 with category 3 gives group 1, and level 1 with category 5
	 * gives group 2. getPVgroup returns the number as stored, with no mapping.
	 */
	public static final int MON_PVID_000_GROUP = 0;
	public static final String MON_PVID_001_EXPRESSION = "dbms.agents_waiting_on_token";
	public static final int MON_PVID_001_LEVEL = 1;
	public static final int MON_PVID_001_CATEGORY = 1;
	public static final int MON_PVID_001_GROUP = 0;
	/**
	 * Id 2's text combines the two counters that ids 0 and 1 expose separately, scaled by 100. Its
	 * dbms. prefix matches its level of 1.
	 */
	public static final String MON_PVID_002_EXPRESSION = "100 * dbms.agents_waiting_on_token / dbms.agents_registered";
	public static final int MON_PVID_002_LEVEL = 1;
	public static final int MON_PVID_002_CATEGORY = 1;
	public static final int MON_PVID_002_GROUP = 0;
	/**
	 * Ids 3 and 4 read single dbms. counters and share category 1 and group 0 with ids 0 to 2.
	 */
	public static final String MON_PVID_003_EXPRESSION = "dbms.agents_registered_top";
	public static final int MON_PVID_003_LEVEL = 1;
	public static final int MON_PVID_003_CATEGORY = 1;
	public static final int MON_PVID_003_GROUP = 0;
	public static final String MON_PVID_004_EXPRESSION = "dbms.agents_waiting_top";
	public static final int MON_PVID_004_LEVEL = 1;
	public static final int MON_PVID_004_CATEGORY = 1;
	public static final int MON_PVID_004_GROUP = 0;
	/**
	 * Ids 5 to 12 form the level-1, category-5 block with group 2. Id 5 is a raw counter, and id 6
	 * divides it by a dbmsconfig. value, the only other prefix in this block.
	 */
	public static final String MON_PVID_005_EXPRESSION = "dbms.sort_heap_allocated";
	public static final int MON_PVID_005_LEVEL = 1;
	public static final int MON_PVID_005_CATEGORY = 5;
	public static final int MON_PVID_005_GROUP = 2;
	public static final String MON_PVID_006_EXPRESSION = "100 * (dbms.sort_heap_allocated / dbmsconfig.sheapthres)";
	public static final int MON_PVID_006_LEVEL = 1;
	public static final int MON_PVID_006_CATEGORY = 5;
	public static final int MON_PVID_006_GROUP = 2;
	/**
	 * Id 7 is the first text wrapped in DELTA(...). The same wrapper recurs at every level below,
	 * and this class treats it only as characters inside the returned string.
	 */
	public static final String MON_PVID_007_EXPRESSION = "DELTA(dbms.post_threshold_sorts)";
	public static final int MON_PVID_007_LEVEL = 1;
	public static final int MON_PVID_007_CATEGORY = 5;
	public static final int MON_PVID_007_GROUP = 2;
	/**
	 * Ids 8 and 9 build on the two counters that ids 10 and 11 expose raw. Id 8 puts DELTA of the
	 * accepted counter over DELTA of the requested one. Id 9 puts the difference of those DELTAs
	 * over the same DELTA of requested. Both are scaled by 100.
	 */
	public static final String MON_PVID_008_EXPRESSION = "100 * DELTA(dbms.piped_sorts_accepted) / DELTA(dbms.piped_sorts_requested)";
	public static final int MON_PVID_008_LEVEL = 1;
	public static final int MON_PVID_008_CATEGORY = 5;
	public static final int MON_PVID_008_GROUP = 2;
	public static final String MON_PVID_009_EXPRESSION = "100 * (DELTA(dbms.piped_sorts_requested) - DELTA(dbms.piped_sorts_accepted)) / DELTA(dbms.piped_sorts_requested)";
	public static final int MON_PVID_009_LEVEL = 1;
	public static final int MON_PVID_009_CATEGORY = 5;
	public static final int MON_PVID_009_GROUP = 2;
	public static final String MON_PVID_010_EXPRESSION = "dbms.piped_sorts_accepted";
	public static final int MON_PVID_010_LEVEL = 1;
	public static final int MON_PVID_010_CATEGORY = 5;
	public static final int MON_PVID_010_GROUP = 2;
	public static final String MON_PVID_011_EXPRESSION = "dbms.piped_sorts_requested";
	public static final int MON_PVID_011_LEVEL = 1;
	public static final int MON_PVID_011_CATEGORY = 5;
	public static final int MON_PVID_011_GROUP = 2;
	/**
	 * Id 12 is the plain difference of the same two counters, with no DELTA and no scaling. Unlike
	 * the other texts, it has no spaces around the minus sign.
	 */
	public static final String MON_PVID_012_EXPRESSION = "dbms.piped_sorts_requested-dbms.piped_sorts_accepted";
	public static final int MON_PVID_012_LEVEL = 1;
	public static final int MON_PVID_012_CATEGORY = 5;
	public static final int MON_PVID_012_GROUP = 2;
	/**
	 * Ids 13 to 32 form the level-1, category-3 block with group 1. Ids 178 to 181 later carry the
	 * same three values.
	 */
	public static final String MON_PVID_013_EXPRESSION = "dbms.rem_cons_in";
	public static final int MON_PVID_013_LEVEL = 1;
	public static final int MON_PVID_013_CATEGORY = 3;
	public static final int MON_PVID_013_GROUP = 1;
	public static final String MON_PVID_014_EXPRESSION = "dbms.rem_cons_in_exec";
	public static final int MON_PVID_014_LEVEL = 1;
	public static final int MON_PVID_014_CATEGORY = 3;
	public static final int MON_PVID_014_GROUP = 1;
	/**
	 * Id 15 puts id 14's counter over id 13's, scaled by 100. Ids 16 to 18 repeat that pattern,
	 * with id 18 dividing id 17's counter by id 16's.
	 */
	public static final String MON_PVID_015_EXPRESSION = "100 * (dbms.rem_cons_in_exec / dbms.rem_cons_in)";
	public static final int MON_PVID_015_LEVEL = 1;
	public static final int MON_PVID_015_CATEGORY = 3;
	public static final int MON_PVID_015_GROUP = 1;
	public static final String MON_PVID_016_EXPRESSION = "dbms.local_cons";
	public static final int MON_PVID_016_LEVEL = 1;
	public static final int MON_PVID_016_CATEGORY = 3;
	public static final int MON_PVID_016_GROUP = 1;
	public static final String MON_PVID_017_EXPRESSION = "dbms.local_cons_in_exec";
	public static final int MON_PVID_017_LEVEL = 1;
	public static final int MON_PVID_017_CATEGORY = 3;
	public static final int MON_PVID_017_GROUP = 1;
	public static final String MON_PVID_018_EXPRESSION = "100 * (dbms.local_cons_in_exec / dbms.local_cons)";
	public static final int MON_PVID_018_LEVEL = 1;
	public static final int MON_PVID_018_CATEGORY = 3;
	public static final int MON_PVID_018_GROUP = 1;
	/**
	 * Id 19 is a single raw dbms. counter that no other text in the table reuses.
	 */
	public static final String MON_PVID_019_EXPRESSION = "dbms.con_local_dbases";
	public static final int MON_PVID_019_LEVEL = 1;
	public static final int MON_PVID_019_CATEGORY = 3;
	public static final int MON_PVID_019_GROUP = 1;
	/**
	 * Ids 20 to 31 come in four triples. Each triple holds a free count, its _bottom counterpart,
	 * and the free count scaled by 100 over a dbmsconfig. value (ids 22, 25, 28 and 31).
	 */
	public static final String MON_PVID_020_EXPRESSION = "dbms.buff_free";
	public static final int MON_PVID_020_LEVEL = 1;
	public static final int MON_PVID_020_CATEGORY = 3;
	public static final int MON_PVID_020_GROUP = 1;
	public static final String MON_PVID_021_EXPRESSION = "dbms.buff_free_bottom";
	public static final int MON_PVID_021_LEVEL = 1;
	public static final int MON_PVID_021_CATEGORY = 3;
	public static final int MON_PVID_021_GROUP = 1;
	public static final String MON_PVID_022_EXPRESSION = "100 * dbms.buff_free / dbmsconfig.fcm_num_buffers";
	public static final int MON_PVID_022_LEVEL = 1;
	public static final int MON_PVID_022_CATEGORY = 3;
	public static final int MON_PVID_022_GROUP = 1;
	public static final String MON_PVID_023_EXPRESSION = "dbms.MA_free";
	public static final int MON_PVID_023_LEVEL = 1;
	public static final int MON_PVID_023_CATEGORY = 3;
	public static final int MON_PVID_023_GROUP = 1;
	public static final String MON_PVID_024_EXPRESSION = "dbms.MA_free_bottom";
	public static final int MON_PVID_024_LEVEL = 1;
	public static final int MON_PVID_024_CATEGORY = 3;
	public static final int MON_PVID_024_GROUP = 1;
	public static final String MON_PVID_025_EXPRESSION = "100 * dbms.MA_free / dbmsconfig.fcm_num_anchors";
	public static final int MON_PVID_025_LEVEL = 1;
	public static final int MON_PVID_025_CATEGORY = 3;
	public static final int MON_PVID_025_GROUP = 1;
	public static final String MON_PVID_026_EXPRESSION = "dbms.CE_free";
	public static final int MON_PVID_026_LEVEL = 1;
	public static final int MON_PVID_026_CATEGORY = 3;
	public static final int MON_PVID_026_GROUP = 1;
	public static final String MON_PVID_027_EXPRESSION = "dbms.CE_free_bottom";
	public static final int MON_PVID_027_LEVEL = 1;
	public static final int MON_PVID_027_CATEGORY = 3;
	public static final int MON_PVID_027_GROUP = 1;
	public static final String MON_PVID_028_EXPRESSION = "100 * dbms.CE_free /dbmsconfig.fcm_num_connect";
	public static final int MON_PVID_028_LEVEL = 1;
	public static final int MON_PVID_028_CATEGORY = 3;
	public static final int MON_PVID_028_GROUP = 1;
	public static final String MON_PVID_029_EXPRESSION = "dbms.RB_free";
	public static final int MON_PVID_029_LEVEL = 1;
	public static final int MON_PVID_029_CATEGORY = 3;
	public static final int MON_PVID_029_GROUP = 1;
	public static final String MON_PVID_030_EXPRESSION = "dbms.RB_free_bottom";
	public static final int MON_PVID_030_LEVEL = 1;
	public static final int MON_PVID_030_CATEGORY = 3;
	public static final int MON_PVID_030_GROUP = 1;
	public static final String MON_PVID_031_EXPRESSION = "100 * dbms.RB_free / dbmsconfig.fcm_num_rqb";
	public static final int MON_PVID_031_LEVEL = 1;
	public static final int MON_PVID_031_CATEGORY = 3;
	public static final int MON_PVID_031_GROUP = 1;
	/**
	 * Id 32 is the last level-1 entry until id 178. The next block switches to the database.
	 * prefix and level 2.
	 */
	public static final String MON_PVID_032_EXPRESSION = "dbms.number_nodes";
	public static final int MON_PVID_032_LEVEL = 1;
	public static final int MON_PVID_032_CATEGORY = 3;
	public static final int MON_PVID_032_GROUP = 1;
	/**
	 * Ids 33 and 34 share the shape 100 * (1 - (DELTA of _p_reads counters / DELTA of _l_reads
	 * counters)). Id 33 sums the data and index counters, while id 34 uses the index counters
	 * only. The same two shapes return as ids 122 and 123 with connection. and as ids 146 and 147
	 * with tablespace.
	 */
	public static final String MON_PVID_033_EXPRESSION = "100 * (1 - (DELTA(database.pool_data_p_reads + database.pool_index_p_reads) / DELTA(database.pool_data_l_reads + database.pool_index_l_reads)))";
	public static final int MON_PVID_033_LEVEL = 2;
	public static final int MON_PVID_033_CATEGORY = 2;
	public static final int MON_PVID_033_GROUP = 3;
	public static final String MON_PVID_034_EXPRESSION = "100 * (1 - (DELTA(database.pool_index_p_reads) / DELTA(database.pool_index_l_reads)))";
	public static final int MON_PVID_034_LEVEL = 2;
	public static final int MON_PVID_034_CATEGORY = 2;
	public static final int MON_PVID_034_GROUP = 3;
	/**
	 * Id 35 wraps a sum of four counters in RATE(...). Id 148 uses the same sum with the
	 * tablespace. prefix.
	 */
	public static final String MON_PVID_035_EXPRESSION = "RATE(database.pool_data_p_reads + database.pool_data_writes + database.pool_index_p_reads + database.pool_index_writes)";
	public static final int MON_PVID_035_LEVEL = 2;
	public static final int MON_PVID_035_CATEGORY = 2;
	public static final int MON_PVID_035_GROUP = 3;
	/**
	 * Ids 36 to 38 all involve pool_async_data_read_reqs. Id 36 wraps it in DELTA, id 37 divides
	 * another DELTA by that DELTA, and id 38 returns it raw. Id 37's text ends with a trailing
	 * space, which getPVexpression returns unchanged.
	 */
	public static final String MON_PVID_036_EXPRESSION = "DELTA(database.pool_async_data_read_reqs)";
	public static final int MON_PVID_036_LEVEL = 2;
	public static final int MON_PVID_036_CATEGORY = 2;
	public static final int MON_PVID_036_GROUP = 3;
	public static final String MON_PVID_037_EXPRESSION = "DELTA(database.pool_async_data_reads) / DELTA(database.pool_async_data_read_reqs) ";
	public static final int MON_PVID_037_LEVEL = 2;
	public static final int MON_PVID_037_CATEGORY = 2;
	public static final int MON_PVID_037_GROUP = 3;
	public static final String MON_PVID_038_EXPRESSION = "database.pool_async_data_read_reqs";
	public static final int MON_PVID_038_LEVEL = 2;
	public static final int MON_PVID_038_CATEGORY = 2;
	public static final int MON_PVID_038_GROUP = 3;
	/**
	 * Ids 39 and 40 share the same DELTA of three summed counters, which ids 41 to 43 then expose
	 * one by one.
	 */
	public static final String MON_PVID_039_EXPRESSION = "DELTA(database.pool_lsn_gap_clns + database.pool_drty_pg_steal_clns + database.pool_drty_pg_thrsh_clns)";
	public static final int MON_PVID_039_LEVEL = 2;
	public static final int MON_PVID_039_CATEGORY = 2;
	public static final int MON_PVID_039_GROUP = 3;
	public static final String MON_PVID_040_EXPRESSION = "DELTA(database.pool_async_index_writes + database.pool_async_data_writes) / DELTA(database.pool_lsn_gap_clns + database.pool_drty_pg_steal_clns + database.pool_drty_pg_thrsh_clns)";
	public static final int MON_PVID_040_LEVEL = 2;
	public static final int MON_PVID_040_CATEGORY = 2;
	public static final int MON_PVID_040_GROUP = 3;
	public static final String MON_PVID_041_EXPRESSION = "database.pool_lsn_gap_clns";
	public static final int MON_PVID_041_LEVEL = 2;
	public static final int MON_PVID_041_CATEGORY = 2;
	public static final int MON_PVID_041_GROUP = 3;
	public static final String MON_PVID_042_EXPRESSION = "database.pool_drty_pg_steal_clns";
	public static final int MON_PVID_042_LEVEL = 2;
	public static final int MON_PVID_042_CATEGORY = 2;
	public static final int MON_PVID_042_GROUP = 3;
	public static final String MON_PVID_043_EXPRESSION = "database.pool_drty_pg_thrsh_clns";
	public static final int MON_PVID_043_LEVEL = 2;
	public static final int MON_PVID_043_CATEGORY = 2;
	public static final int MON_PVID_043_GROUP = 3;
	/**
	 * Ids 44 and 45 begin the level-2, category-6 entries with group 7. Id 45's RATE sum includes
	 * int_deadlock_rollbacks, the counter that id 46 places over the other two rollback counters.
	 */
	public static final String MON_PVID_044_EXPRESSION = "RATE(database.commit_sql_stmts+database.int_commits)";
	public static final int MON_PVID_044_LEVEL = 2;
	public static final int MON_PVID_044_CATEGORY = 6;
	public static final int MON_PVID_044_GROUP = 7;
	public static final String MON_PVID_045_EXPRESSION = "RATE(database.rollback_sql_stmts+database.int_rollbacks+database.int_deadlock_rollbacks)";
	public static final int MON_PVID_045_LEVEL = 2;
	public static final int MON_PVID_045_CATEGORY = 6;
	public static final int MON_PVID_045_GROUP = 7;
	/**
	 * Ids 46, 47 and 49 to 59 are the level-2, category-4 entries with group 5. Id 48, between
	 * them, belongs to category 2 and group 3 like ids 33 to 43.
	 */
	public static final String MON_PVID_046_EXPRESSION = "100 * DELTA(database.int_deadlock_rollbacks) / DELTA(database.rollback_sql_stmts + database.int_rollbacks)";
	public static final int MON_PVID_046_LEVEL = 2;
	public static final int MON_PVID_046_CATEGORY = 4;
	public static final int MON_PVID_046_GROUP = 5;
	/**
	 * Ids 47 and 50 both divide by appls_cur_cons, the first dividing locks_waiting and the second
	 * locks_held. Id 74 exposes appls_cur_cons on its own.
	 */
	public static final String MON_PVID_047_EXPRESSION = "100 * (database.locks_waiting / database.appls_cur_cons)";
	public static final int MON_PVID_047_LEVEL = 2;
	public static final int MON_PVID_047_CATEGORY = 4;
	public static final int MON_PVID_047_GROUP = 5;
	public static final String MON_PVID_048_EXPRESSION = "100 * (1 - (DELTA(database.cat_cache_inserts) / DELTA(database.cat_cache_lookups)))";
	public static final int MON_PVID_048_LEVEL = 2;
	public static final int MON_PVID_048_CATEGORY = 2;
	public static final int MON_PVID_048_GROUP = 3;
	/**
	 * Id 49 is the raw lock_wait_time counter, which id 59 reuses inside a DELTA.
	 */
	public static final String MON_PVID_049_EXPRESSION = "database.lock_wait_time";
	public static final int MON_PVID_049_LEVEL = 2;
	public static final int MON_PVID_049_CATEGORY = 4;
	public static final int MON_PVID_049_GROUP = 5;
	public static final String MON_PVID_050_EXPRESSION = "database.locks_held / database.appls_cur_cons";
	public static final int MON_PVID_050_LEVEL = 2;
	public static final int MON_PVID_050_CATEGORY = 4;
	public static final int MON_PVID_050_GROUP = 5;
	public static final String MON_PVID_051_EXPRESSION = "DELTA(database.lock_escals)";
	public static final int MON_PVID_051_LEVEL = 2;
	public static final int MON_PVID_051_CATEGORY = 4;
	public static final int MON_PVID_051_GROUP = 5;
	public static final String MON_PVID_052_EXPRESSION = "DELTA(database.lock_timeouts)";
	public static final int MON_PVID_052_LEVEL = 2;
	public static final int MON_PVID_052_CATEGORY = 4;
	public static final int MON_PVID_052_GROUP = 5;
	public static final String MON_PVID_053_EXPRESSION = "DELTA(database.lock_waits)";
	public static final int MON_PVID_053_LEVEL = 2;
	public static final int MON_PVID_053_CATEGORY = 4;
	public static final int MON_PVID_053_GROUP = 5;
	public static final String MON_PVID_054_EXPRESSION = "DELTA(database.deadlocks)";
	public static final int MON_PVID_054_LEVEL = 2;
	public static final int MON_PVID_054_CATEGORY = 4;
	public static final int MON_PVID_054_GROUP = 5;
	/**
	 * Ids 55 to 58 are raw counters. locks_held feeds id 50, and locks_waiting feeds id 47.
	 */
	public static final String MON_PVID_055_EXPRESSION = "database.locks_held";
	public static final int MON_PVID_055_LEVEL = 2;
	public static final int MON_PVID_055_CATEGORY = 4;
	public static final int MON_PVID_055_GROUP = 5;
	public static final String MON_PVID_056_EXPRESSION = "database.lock_list_in_use";
	public static final int MON_PVID_056_LEVEL = 2;
	public static final int MON_PVID_056_CATEGORY = 4;
	public static final int MON_PVID_056_GROUP = 5;
	public static final String MON_PVID_057_EXPRESSION = "database.x_lock_escals";
	public static final int MON_PVID_057_LEVEL = 2;
	public static final int MON_PVID_057_CATEGORY = 4;
	public static final int MON_PVID_057_GROUP = 5;
	public static final String MON_PVID_058_EXPRESSION = "database.locks_waiting";
	public static final int MON_PVID_058_LEVEL = 2;
	public static final int MON_PVID_058_CATEGORY = 4;
	public static final int MON_PVID_058_GROUP = 5;
	/**
	 * Id 59 divides lock_wait_time by 1000 inside the DELTA, then divides by DELTA(lock_waits),
	 * the same wrapped counter that id 53 returns on its own.
	 */
	public static final String MON_PVID_059_EXPRESSION = "DELTA(database.lock_wait_time / 1000) / DELTA(database.lock_waits)";
	public static final int MON_PVID_059_LEVEL = 2;
	public static final int MON_PVID_059_CATEGORY = 4;
	public static final int MON_PVID_059_GROUP = 5;
	/**
	 * Ids 60 to 72 return to category 6 and group 7. The sum static_sql_stmts + dynamic_sql_stmts
	 * appears inside RATE here and inside DELTA as the divisor of ids 64, 68, 70 and 72. Ids 61
	 * and 62 give its two parts raw.
	 */
	public static final String MON_PVID_060_EXPRESSION = "RATE(database.static_sql_stmts + database.dynamic_sql_stmts)";
	public static final int MON_PVID_060_LEVEL = 2;
	public static final int MON_PVID_060_CATEGORY = 6;
	public static final int MON_PVID_060_GROUP = 7;
	public static final String MON_PVID_061_EXPRESSION = "database.static_sql_stmts";
	public static final int MON_PVID_061_LEVEL = 2;
	public static final int MON_PVID_061_CATEGORY = 6;
	public static final int MON_PVID_061_GROUP = 7;
	public static final String MON_PVID_062_EXPRESSION = "database.dynamic_sql_stmts";
	public static final int MON_PVID_062_LEVEL = 2;
	public static final int MON_PVID_062_CATEGORY = 6;
	public static final int MON_PVID_062_GROUP = 7;
	/**
	 * Id 63 is the raw failed_sql_stmts counter, the dividend that id 64 wraps in DELTA and scales
	 * by 100.
	 */
	public static final String MON_PVID_063_EXPRESSION = "database.failed_sql_stmts";
	public static final int MON_PVID_063_LEVEL = 2;
	public static final int MON_PVID_063_CATEGORY = 6;
	public static final int MON_PVID_063_GROUP = 7;
	public static final String MON_PVID_064_EXPRESSION = "100 * DELTA(database.failed_sql_stmts) / DELTA(database.static_sql_stmts + database.dynamic_sql_stmts)";
	public static final int MON_PVID_064_LEVEL = 2;
	public static final int MON_PVID_064_CATEGORY = 6;
	public static final int MON_PVID_064_GROUP = 7;
	/**
	 * Ids 65 and 66 are raw commit and rollback counters. Ids 44 and 45 fold each of them into a
	 * larger RATE sum.
	 */
	public static final String MON_PVID_065_EXPRESSION = "database.commit_sql_stmts";
	public static final int MON_PVID_065_LEVEL = 2;
	public static final int MON_PVID_065_CATEGORY = 6;
	public static final int MON_PVID_065_GROUP = 7;
	public static final String MON_PVID_066_EXPRESSION = "database.rollback_sql_stmts";
	public static final int MON_PVID_066_LEVEL = 2;
	public static final int MON_PVID_066_CATEGORY = 6;
	public static final int MON_PVID_066_GROUP = 7;
	public static final String MON_PVID_067_EXPRESSION = "database.select_sql_stmts";
	public static final int MON_PVID_067_LEVEL = 2;
	public static final int MON_PVID_067_CATEGORY = 6;
	public static final int MON_PVID_067_GROUP = 7;
	/**
	 * Ids 67 to 72 alternate a raw counter with a text that puts DELTA of that counter over the
	 * shared divisor, scaled by 100. The pairs are 67 with 68, 69 with 70, and 71 with 72.
	 */
	public static final String MON_PVID_068_EXPRESSION = "100 * DELTA(database.select_sql_stmts) / DELTA(database.static_sql_stmts + database.dynamic_sql_stmts)";
	public static final int MON_PVID_068_LEVEL = 2;
	public static final int MON_PVID_068_CATEGORY = 6;
	public static final int MON_PVID_068_GROUP = 7;
	public static final String MON_PVID_069_EXPRESSION = "database.uid_sql_stmts";
	public static final int MON_PVID_069_LEVEL = 2;
	public static final int MON_PVID_069_CATEGORY = 6;
	public static final int MON_PVID_069_GROUP = 7;
	public static final String MON_PVID_070_EXPRESSION = "100 * DELTA(database.uid_sql_stmts) / DELTA(database.static_sql_stmts + database.dynamic_sql_stmts)";
	public static final int MON_PVID_070_LEVEL = 2;
	public static final int MON_PVID_070_CATEGORY = 6;
	public static final int MON_PVID_070_GROUP = 7;
	public static final String MON_PVID_071_EXPRESSION = "database.ddl_sql_stmts";
	public static final int MON_PVID_071_LEVEL = 2;
	public static final int MON_PVID_071_CATEGORY = 6;
	public static final int MON_PVID_071_GROUP = 7;
	public static final String MON_PVID_072_EXPRESSION = "100 * DELTA(database.ddl_sql_stmts) / DELTA(database.static_sql_stmts + database.dynamic_sql_stmts)";
	public static final int MON_PVID_072_LEVEL = 2;
	public static final int MON_PVID_072_CATEGORY = 6;
	public static final int MON_PVID_072_GROUP = 7;
	/**
	 * Ids 73 to 75 and id 103 are the level-2, category-3 entries, all with group 4.
	 */
	public static final String MON_PVID_073_EXPRESSION = "database.total_cons";
	public static final int MON_PVID_073_LEVEL = 2;
	public static final int MON_PVID_073_CATEGORY = 3;
	public static final int MON_PVID_073_GROUP = 4;
	public static final String MON_PVID_074_EXPRESSION = "database.appls_cur_cons";
	public static final int MON_PVID_074_LEVEL = 2;
	public static final int MON_PVID_074_CATEGORY = 3;
	public static final int MON_PVID_074_GROUP = 4;
	public static final String MON_PVID_075_EXPRESSION = "database.appls_in_db2";
	public static final int MON_PVID_075_LEVEL = 2;
	public static final int MON_PVID_075_CATEGORY = 3;
	public static final int MON_PVID_075_GROUP = 4;
	/**
	 * Ids 76 to 80 are the level-2, category-5 entries with group 6. Id 76's counter is also the
	 * dividend of id 77, and both ids 77 and 78 divide by total_sorts.
	 */
	public static final String MON_PVID_076_EXPRESSION = "database.total_sort_time";
	public static final int MON_PVID_076_LEVEL = 2;
	public static final int MON_PVID_076_CATEGORY = 5;
	public static final int MON_PVID_076_GROUP = 6;
	public static final String MON_PVID_077_EXPRESSION = "database.total_sort_time / database.total_sorts";
	public static final int MON_PVID_077_LEVEL = 2;
	public static final int MON_PVID_077_CATEGORY = 5;
	public static final int MON_PVID_077_GROUP = 6;
	public static final String MON_PVID_078_EXPRESSION = "100 * (database.sort_overflows / database.total_sorts)";
	public static final int MON_PVID_078_LEVEL = 2;
	public static final int MON_PVID_078_CATEGORY = 5;
	public static final int MON_PVID_078_GROUP = 6;
	/**
	 * Id 79 uses the same counter name as id 5, but under database. instead of dbms., so it has
	 * level 2 instead of 1.
	 */
	public static final String MON_PVID_079_EXPRESSION = "database.sort_heap_allocated";
	public static final int MON_PVID_079_LEVEL = 2;
	public static final int MON_PVID_079_CATEGORY = 5;
	public static final int MON_PVID_079_GROUP = 6;
	public static final String MON_PVID_080_EXPRESSION = "database.active_sorts";
	public static final int MON_PVID_080_LEVEL = 2;
	public static final int MON_PVID_080_CATEGORY = 5;
	public static final int MON_PVID_080_GROUP = 6;
	/**
	 * Ids 81 to 84 subtract an async counter from its overall counter. Ids 151 to 154 repeat the
	 * same four with the tablespace. prefix.
	 */
	public static final String MON_PVID_081_EXPRESSION = "database.pool_data_p_reads - database.pool_async_data_reads";
	public static final int MON_PVID_081_LEVEL = 2;
	public static final int MON_PVID_081_CATEGORY = 2;
	public static final int MON_PVID_081_GROUP = 3;
	public static final String MON_PVID_082_EXPRESSION = "database.pool_data_writes - database.pool_async_data_writes";
	public static final int MON_PVID_082_LEVEL = 2;
	public static final int MON_PVID_082_CATEGORY = 2;
	public static final int MON_PVID_082_GROUP = 3;
	public static final String MON_PVID_083_EXPRESSION = "database.pool_read_time - database.pool_async_read_time";
	public static final int MON_PVID_083_LEVEL = 2;
	public static final int MON_PVID_083_CATEGORY = 2;
	public static final int MON_PVID_083_GROUP = 3;
	public static final String MON_PVID_084_EXPRESSION = "database.pool_write_time - database.pool_async_write_time";
	public static final int MON_PVID_084_LEVEL = 2;
	public static final int MON_PVID_084_CATEGORY = 2;
	public static final int MON_PVID_084_GROUP = 3;
	/**
	 * Ids 85 to 89 use only a prefix other than database., yet carry level 2 like their
	 * neighbours, so getPVtype gives 'D' for them. Ids 155 to 159 are their tablespace-level
	 * counterparts at level 4.
	 */
	public static final String MON_PVID_085_EXPRESSION = "db2.db_sync_data_reads + db2.db_sync_data_writes";
	public static final int MON_PVID_085_LEVEL = 2;
	public static final int MON_PVID_085_CATEGORY = 2;
	public static final int MON_PVID_085_GROUP = 3;
	public static final String MON_PVID_086_EXPRESSION = "db2.db_sync_read_time + db2.db_sync_write_time";
	public static final int MON_PVID_086_LEVEL = 2;
	public static final int MON_PVID_086_CATEGORY = 2;
	public static final int MON_PVID_086_GROUP = 3;
	public static final String MON_PVID_087_EXPRESSION = "db2.db_total_sync_io_time /db2.db_total_sync_ios";
	public static final int MON_PVID_087_LEVEL = 2;
	public static final int MON_PVID_087_CATEGORY = 2;
	public static final int MON_PVID_087_GROUP = 3;
	public static final String MON_PVID_088_EXPRESSION = "db2.db_sync_read_time / db2.db_sync_data_reads";
	public static final int MON_PVID_088_LEVEL = 2;
	public static final int MON_PVID_088_CATEGORY = 2;
	public static final int MON_PVID_088_GROUP = 3;
	public static final String MON_PVID_089_EXPRESSION = "db2.db_sync_write_time / db2.db_sync_data_writes";
	public static final int MON_PVID_089_LEVEL = 2;
	public static final int MON_PVID_089_CATEGORY = 2;
	public static final int MON_PVID_089_GROUP = 3;
	/**
	 * Ids 90 to 99 build on pool_read_time and pool_write_time. Ids 90 and 91 are raw and id 92 is
	 * their sum. Ids 93 and 94 divide each time by the read or write sum that ids 98 and 99
	 * expose.
	 */
	public static final String MON_PVID_090_EXPRESSION = "database.pool_read_time";
	public static final int MON_PVID_090_LEVEL = 2;
	public static final int MON_PVID_090_CATEGORY = 2;
	public static final int MON_PVID_090_GROUP = 3;
	public static final String MON_PVID_091_EXPRESSION = "database.pool_write_time";
	public static final int MON_PVID_091_LEVEL = 2;
	public static final int MON_PVID_091_CATEGORY = 2;
	public static final int MON_PVID_091_GROUP = 3;
	public static final String MON_PVID_092_EXPRESSION = "database.pool_read_time + database.pool_write_time";
	public static final int MON_PVID_092_LEVEL = 2;
	public static final int MON_PVID_092_CATEGORY = 2;
	public static final int MON_PVID_092_GROUP = 3;
	public static final String MON_PVID_093_EXPRESSION = "database.pool_read_time / (database.pool_data_p_reads + database.pool_index_p_reads)";
	public static final int MON_PVID_093_LEVEL = 2;
	public static final int MON_PVID_093_CATEGORY = 2;
	public static final int MON_PVID_093_GROUP = 3;
	public static final String MON_PVID_094_EXPRESSION = "database.pool_write_time / (database.pool_data_writes + database.pool_index_writes)";
	public static final int MON_PVID_094_LEVEL = 2;
	public static final int MON_PVID_094_CATEGORY = 2;
	public static final int MON_PVID_094_GROUP = 3;
	/**
	 * Ids 95 to 97 do the same for direct_read_time and direct_write_time, either dividing each by
	 * direct_reads or direct_writes or summing the two times.
	 */
	public static final String MON_PVID_095_EXPRESSION = "database.direct_read_time / database.direct_reads";
	public static final int MON_PVID_095_LEVEL = 2;
	public static final int MON_PVID_095_CATEGORY = 2;
	public static final int MON_PVID_095_GROUP = 3;
	public static final String MON_PVID_096_EXPRESSION = "database.direct_write_time / database.direct_writes";
	public static final int MON_PVID_096_LEVEL = 2;
	public static final int MON_PVID_096_CATEGORY = 2;
	public static final int MON_PVID_096_GROUP = 3;
	public static final String MON_PVID_097_EXPRESSION = "database.direct_read_time + database.direct_write_time";
	public static final int MON_PVID_097_LEVEL = 2;
	public static final int MON_PVID_097_CATEGORY = 2;
	public static final int MON_PVID_097_GROUP = 3;
	public static final String MON_PVID_098_EXPRESSION = "database.pool_data_p_reads + database.pool_index_p_reads";
	public static final int MON_PVID_098_LEVEL = 2;
	public static final int MON_PVID_098_CATEGORY = 2;
	public static final int MON_PVID_098_GROUP = 3;
	public static final String MON_PVID_099_EXPRESSION = "database.pool_data_writes + database.pool_index_writes";
	public static final int MON_PVID_099_LEVEL = 2;
	public static final int MON_PVID_099_CATEGORY = 2;
	public static final int MON_PVID_099_GROUP = 3;
	/**
	 * Ids 100 to 102 divide the pool times by totals from the other prefix. Id 102 sums both
	 * numerators and both denominators before dividing.
	 */
	public static final String MON_PVID_100_EXPRESSION = "database.pool_read_time / db2.db_total_pool_reads";
	public static final int MON_PVID_100_LEVEL = 2;
	public static final int MON_PVID_100_CATEGORY = 2;
	public static final int MON_PVID_100_GROUP = 3;
	public static final String MON_PVID_101_EXPRESSION = "database.pool_write_time / db2.db_total_pool_writes";
	public static final int MON_PVID_101_LEVEL = 2;
	public static final int MON_PVID_101_CATEGORY = 2;
	public static final int MON_PVID_101_GROUP = 3;
	public static final String MON_PVID_102_EXPRESSION = "(database.pool_read_time + database.pool_write_time) / (db2.db_total_pool_reads + db2.db_total_pool_writes)";
	public static final int MON_PVID_102_LEVEL = 2;
	public static final int MON_PVID_102_CATEGORY = 2;
	public static final int MON_PVID_102_GROUP = 3;
	/**
	 * Id 103 is the raw database.deadlocks counter. Id 54 wraps the same counter in DELTA, but id
	 * 103 is filed under category 3 and group 4 instead of category 4 and group 5.
	 */
	public static final String MON_PVID_103_EXPRESSION = "database.deadlocks";
	public static final int MON_PVID_103_LEVEL = 2;
	public static final int MON_PVID_103_CATEGORY = 3;
	public static final int MON_PVID_103_GROUP = 4;
	/**
	 * Ids 104 to 145 are the connection entries at level 5, so getPVtype yields 'C' and
	 * getPVclasslevelText reads entry 584. Their groups are 11 for category 2, 12 for category 4,
	 * 13 for category 5 and 14 for category 6.
	 */
	public static final String MON_PVID_104_EXPRESSION = "DELTA(connection.lock_wait_time) / 1000";
	public static final int MON_PVID_104_LEVEL = 5;
	public static final int MON_PVID_104_CATEGORY = 4;
	public static final int MON_PVID_104_GROUP = 12;
	/**
	 * Ids 105 to 108 are lock counters, raw for 105 and 106 and wrapped in DELTA for 107 and 108.
	 */
	public static final String MON_PVID_105_EXPRESSION = "connection.locks_held";
	public static final int MON_PVID_105_LEVEL = 5;
	public static final int MON_PVID_105_CATEGORY = 4;
	public static final int MON_PVID_105_GROUP = 12;
	public static final String MON_PVID_106_EXPRESSION = "connection.lock_waits";
	public static final int MON_PVID_106_LEVEL = 5;
	public static final int MON_PVID_106_CATEGORY = 4;
	public static final int MON_PVID_106_GROUP = 12;
	public static final String MON_PVID_107_EXPRESSION = "DELTA(connection.lock_escals)";
	public static final int MON_PVID_107_LEVEL = 5;
	public static final int MON_PVID_107_CATEGORY = 4;
	public static final int MON_PVID_107_GROUP = 12;
	public static final String MON_PVID_108_EXPRESSION = "DELTA(connection.deadlocks)";
	public static final int MON_PVID_108_LEVEL = 5;
	public static final int MON_PVID_108_CATEGORY = 4;
	public static final int MON_PVID_108_GROUP = 12;
	/**
	 * Several connection texts divide a time counter by 1000. They do so either after a DELTA (ids
	 * 104 and 110) or with no DELTA at all (ids 109, 113, 118, 119, 142 and 145).
	 */
	public static final String MON_PVID_109_EXPRESSION = "connection.uow_lock_wait_time / 1000";
	public static final int MON_PVID_109_LEVEL = 5;
	public static final int MON_PVID_109_CATEGORY = 4;
	public static final int MON_PVID_109_GROUP = 12;
	public static final String MON_PVID_110_EXPRESSION = "DELTA(connection.total_sort_time) / 1000";
	public static final int MON_PVID_110_LEVEL = 5;
	public static final int MON_PVID_110_CATEGORY = 5;
	public static final int MON_PVID_110_GROUP = 13;
	/**
	 * Ids 111 and 112 are raw sort counters in category 5 and group 13.
	 */
	public static final String MON_PVID_111_EXPRESSION = "connection.total_sorts";
	public static final int MON_PVID_111_LEVEL = 5;
	public static final int MON_PVID_111_CATEGORY = 5;
	public static final int MON_PVID_111_GROUP = 13;
	public static final String MON_PVID_112_EXPRESSION = "connection.stmt_sorts";
	public static final int MON_PVID_112_LEVEL = 5;
	public static final int MON_PVID_112_CATEGORY = 5;
	public static final int MON_PVID_112_GROUP = 13;
	public static final String MON_PVID_113_EXPRESSION = "(connection.pool_read_time + connection.pool_write_time) / 1000";
	public static final int MON_PVID_113_LEVEL = 5;
	public static final int MON_PVID_113_CATEGORY = 2;
	public static final int MON_PVID_113_GROUP = 11;
	/**
	 * Ids 114 to 121 return single raw connection counters, each in category 2 and group 11.
	 */
	public static final String MON_PVID_114_EXPRESSION = "connection.pool_index_p_reads";
	public static final int MON_PVID_114_LEVEL = 5;
	public static final int MON_PVID_114_CATEGORY = 2;
	public static final int MON_PVID_114_GROUP = 11;
	public static final String MON_PVID_115_EXPRESSION = "connection.pool_index_writes";
	public static final int MON_PVID_115_LEVEL = 5;
	public static final int MON_PVID_115_CATEGORY = 2;
	public static final int MON_PVID_115_GROUP = 11;
	public static final String MON_PVID_116_EXPRESSION = "connection.pool_data_l_reads";
	public static final int MON_PVID_116_LEVEL = 5;
	public static final int MON_PVID_116_CATEGORY = 2;
	public static final int MON_PVID_116_GROUP = 11;
	public static final String MON_PVID_117_EXPRESSION = "connection.pool_data_writes";
	public static final int MON_PVID_117_LEVEL = 5;
	public static final int MON_PVID_117_CATEGORY = 2;
	public static final int MON_PVID_117_GROUP = 11;
	public static final String MON_PVID_118_EXPRESSION = "connection.pool_read_time / 1000";
	public static final int MON_PVID_118_LEVEL = 5;
	public static final int MON_PVID_118_CATEGORY = 2;
	public static final int MON_PVID_118_GROUP = 11;
	public static final String MON_PVID_119_EXPRESSION = "connection.pool_write_time / 1000";
	public static final int MON_PVID_119_LEVEL = 5;
	public static final int MON_PVID_119_CATEGORY = 2;
	public static final int MON_PVID_119_GROUP = 11;
	public static final String MON_PVID_120_EXPRESSION = "connection.direct_reads";
	public static final int MON_PVID_120_LEVEL = 5;
	public static final int MON_PVID_120_CATEGORY = 2;
	public static final int MON_PVID_120_GROUP = 11;
	public static final String MON_PVID_121_EXPRESSION = "connection.direct_writes";
	public static final int MON_PVID_121_LEVEL = 5;
	public static final int MON_PVID_121_CATEGORY = 2;
	public static final int MON_PVID_121_GROUP = 11;
	/**
	 * Ids 122 and 123 repeat the shapes of ids 33 and 34 with the connection. prefix. Id 141 uses
	 * the same 100 * (1 - (a / b)) shape on pkg_cache_inserts over pkg_cache_lookups, without
	 * DELTA.
	 */
	public static final String MON_PVID_122_EXPRESSION = "100 * (1 - (DELTA(connection.pool_data_p_reads + connection.pool_index_p_reads) / DELTA(connection.pool_data_l_reads + connection.pool_index_l_reads)))";
	public static final int MON_PVID_122_LEVEL = 5;
	public static final int MON_PVID_122_CATEGORY = 2;
	public static final int MON_PVID_122_GROUP = 11;
	public static final String MON_PVID_123_EXPRESSION = "100 * (1 - (DELTA(connection.pool_index_p_reads) / DELTA(connection.pool_index_l_reads)))";
	public static final int MON_PVID_123_LEVEL = 5;
	public static final int MON_PVID_123_CATEGORY = 2;
	public static final int MON_PVID_123_GROUP = 11;
	/**
	 * Ids 124 to 140 are all category 6 and group 14. They cover commit and rollback totals with
	 * their raw parts, statement counters, row counters that add their int_ variants, and cursor
	 * counts.
	 */
	public static final String MON_PVID_124_EXPRESSION = "connection.commit_sql_stmts + connection.int_commits";
	public static final int MON_PVID_124_LEVEL = 5;
	public static final int MON_PVID_124_CATEGORY = 6;
	public static final int MON_PVID_124_GROUP = 14;
	public static final String MON_PVID_125_EXPRESSION = "connection.commit_sql_stmts";
	public static final int MON_PVID_125_LEVEL = 5;
	public static final int MON_PVID_125_CATEGORY = 6;
	public static final int MON_PVID_125_GROUP = 14;
	/**
	 * Id 126 sums the same three rollback counters as id 45 at database level, but without RATE.
	 */
	public static final String MON_PVID_126_EXPRESSION = "connection.rollback_sql_stmts + connection.int_rollbacks + connection.int_deadlock_rollbacks";
	public static final int MON_PVID_126_LEVEL = 5;
	public static final int MON_PVID_126_CATEGORY = 6;
	public static final int MON_PVID_126_GROUP = 14;
	public static final String MON_PVID_127_EXPRESSION = "connection.rollback_sql_stmts";
	public static final int MON_PVID_127_LEVEL = 5;
	public static final int MON_PVID_127_CATEGORY = 6;
	public static final int MON_PVID_127_GROUP = 14;
	public static final String MON_PVID_128_EXPRESSION = "connection.dynamic_sql_stmts";
	public static final int MON_PVID_128_LEVEL = 5;
	public static final int MON_PVID_128_CATEGORY = 6;
	public static final int MON_PVID_128_GROUP = 14;
	public static final String MON_PVID_129_EXPRESSION = "connection.static_sql_stmts";
	public static final int MON_PVID_129_LEVEL = 5;
	public static final int MON_PVID_129_CATEGORY = 6;
	public static final int MON_PVID_129_GROUP = 14;
	public static final String MON_PVID_130_EXPRESSION = "connection.failed_sql_stmts";
	public static final int MON_PVID_130_LEVEL = 5;
	public static final int MON_PVID_130_CATEGORY = 6;
	public static final int MON_PVID_130_GROUP = 14;
	public static final String MON_PVID_131_EXPRESSION = "connection.select_sql_stmts";
	public static final int MON_PVID_131_LEVEL = 5;
	public static final int MON_PVID_131_CATEGORY = 6;
	public static final int MON_PVID_131_GROUP = 14;
	public static final String MON_PVID_132_EXPRESSION = "connection.ddl_sql_stmts";
	public static final int MON_PVID_132_LEVEL = 5;
	public static final int MON_PVID_132_CATEGORY = 6;
	public static final int MON_PVID_132_GROUP = 14;
	public static final String MON_PVID_133_EXPRESSION = "connection.uid_sql_stmts";
	public static final int MON_PVID_133_LEVEL = 5;
	public static final int MON_PVID_133_CATEGORY = 6;
	public static final int MON_PVID_133_GROUP = 14;
	public static final String MON_PVID_134_EXPRESSION = "connection.rows_selected";
	public static final int MON_PVID_134_LEVEL = 5;
	public static final int MON_PVID_134_CATEGORY = 6;
	public static final int MON_PVID_134_GROUP = 14;
	/**
	 * Ids 135 to 137 add each rows_ counter to its int_rows_ counterpart.
	 */
	public static final String MON_PVID_135_EXPRESSION = "connection.rows_deleted + connection.int_rows_deleted";
	public static final int MON_PVID_135_LEVEL = 5;
	public static final int MON_PVID_135_CATEGORY = 6;
	public static final int MON_PVID_135_GROUP = 14;
	public static final String MON_PVID_136_EXPRESSION = "connection.rows_inserted + connection.int_rows_inserted";
	public static final int MON_PVID_136_LEVEL = 5;
	public static final int MON_PVID_136_CATEGORY = 6;
	public static final int MON_PVID_136_GROUP = 14;
	public static final String MON_PVID_137_EXPRESSION = "connection.rows_updated + connection.int_rows_updated";
	public static final int MON_PVID_137_LEVEL = 5;
	public static final int MON_PVID_137_CATEGORY = 6;
	public static final int MON_PVID_137_GROUP = 14;
	/**
	 * Ids 138 and 139 sum a _rem_ and a _loc_ cursor counter. Id 140 is a single raw counter.
	 */
	public static final String MON_PVID_138_EXPRESSION = "connection.open_rem_curs + connection.open_loc_curs";
	public static final int MON_PVID_138_LEVEL = 5;
	public static final int MON_PVID_138_CATEGORY = 6;
	public static final int MON_PVID_138_GROUP = 14;
	public static final String MON_PVID_139_EXPRESSION = "connection.open_rem_curs_blk + connection.open_loc_curs_blk";
	public static final int MON_PVID_139_LEVEL = 5;
	public static final int MON_PVID_139_CATEGORY = 6;
	public static final int MON_PVID_139_GROUP = 14;
	public static final String MON_PVID_140_EXPRESSION = "connection.rej_curs_blk";
	public static final int MON_PVID_140_LEVEL = 5;
	public static final int MON_PVID_140_CATEGORY = 6;
	public static final int MON_PVID_140_GROUP = 14;
	public static final String MON_PVID_141_EXPRESSION = "100 * (1 - (connection.pkg_cache_inserts / connection.pkg_cache_lookups))";
	public static final int MON_PVID_141_LEVEL = 5;
	public static final int MON_PVID_141_CATEGORY = 2;
	public static final int MON_PVID_141_GROUP = 11;
	/**
	 * Ids 142 to 145 are the forms of ids 104, 107, 108 and 110 without the DELTA wrapper, on the
	 * same counters.
	 */
	public static final String MON_PVID_142_EXPRESSION = "connection.lock_wait_time / 1000";
	public static final int MON_PVID_142_LEVEL = 5;
	public static final int MON_PVID_142_CATEGORY = 4;
	public static final int MON_PVID_142_GROUP = 12;
	public static final String MON_PVID_143_EXPRESSION = "connection.lock_escals";
	public static final int MON_PVID_143_LEVEL = 5;
	public static final int MON_PVID_143_CATEGORY = 4;
	public static final int MON_PVID_143_GROUP = 12;
	public static final String MON_PVID_144_EXPRESSION = "connection.deadlocks";
	public static final int MON_PVID_144_LEVEL = 5;
	public static final int MON_PVID_144_CATEGORY = 4;
	public static final int MON_PVID_144_GROUP = 12;
	public static final String MON_PVID_145_EXPRESSION = "connection.total_sort_time / 1000";
	public static final int MON_PVID_145_LEVEL = 5;
	public static final int MON_PVID_145_CATEGORY = 5;
	public static final int MON_PVID_145_GROUP = 13;
	/**
	 * Ids 146 to 174 all carry level 4, category 2 and group 9, so getPVtype gives 'S' and
	 * getPVclasslevelText reads entry 583.
	 */
	public static final String MON_PVID_146_EXPRESSION = "100 * (1 - (DELTA(tablespace.pool_data_p_reads + tablespace.pool_index_p_reads) / DELTA(tablespace.pool_data_l_reads + tablespace.pool_index_l_reads)))";
	public static final int MON_PVID_146_LEVEL = 4;
	public static final int MON_PVID_146_CATEGORY = 2;
	public static final int MON_PVID_146_GROUP = 9;
	public static final String MON_PVID_147_EXPRESSION = "100 * (1 - (DELTA(tablespace.pool_index_p_reads) / DELTA(tablespace.pool_index_l_reads)))";
	public static final int MON_PVID_147_LEVEL = 4;
	public static final int MON_PVID_147_CATEGORY = 2;
	public static final int MON_PVID_147_GROUP = 9;
	public static final String MON_PVID_148_EXPRESSION = "RATE(tablespace.pool_data_p_reads + tablespace.pool_data_writes + tablespace.pool_index_p_reads + tablespace.pool_index_writes)";
	public static final int MON_PVID_148_LEVEL = 4;
	public static final int MON_PVID_148_CATEGORY = 2;
	public static final int MON_PVID_148_GROUP = 9;
	/**
	 * Ids 149 and 150 mirror ids 36 and 37 on tablespace. counters.
	 */
	public static final String MON_PVID_149_EXPRESSION = "DELTA(tablespace.pool_async_data_read_reqs)";
	public static final int MON_PVID_149_LEVEL = 4;
	public static final int MON_PVID_149_CATEGORY = 2;
	public static final int MON_PVID_149_GROUP = 9;
	public static final String MON_PVID_150_EXPRESSION = "100 * DELTA(tablespace.pool_async_data_reads) / DELTA(tablespace.pool_async_data_read_reqs)";
	public static final int MON_PVID_150_LEVEL = 4;
	public static final int MON_PVID_150_CATEGORY = 2;
	public static final int MON_PVID_150_GROUP = 9;
	/**
	 * Ids 151 to 154 mirror ids 81 to 84, subtracting async counters from overall ones.
	 */
	public static final String MON_PVID_151_EXPRESSION = "tablespace.pool_data_p_reads - tablespace.pool_async_data_reads";
	public static final int MON_PVID_151_LEVEL = 4;
	public static final int MON_PVID_151_CATEGORY = 2;
	public static final int MON_PVID_151_GROUP = 9;
	public static final String MON_PVID_152_EXPRESSION = "tablespace.pool_data_writes - tablespace.pool_async_data_writes";
	public static final int MON_PVID_152_LEVEL = 4;
	public static final int MON_PVID_152_CATEGORY = 2;
	public static final int MON_PVID_152_GROUP = 9;
	public static final String MON_PVID_153_EXPRESSION = "tablespace.pool_read_time - tablespace.pool_async_read_time";
	public static final int MON_PVID_153_LEVEL = 4;
	public static final int MON_PVID_153_CATEGORY = 2;
	public static final int MON_PVID_153_GROUP = 9;
	public static final String MON_PVID_154_EXPRESSION = "tablespace.pool_write_time - tablespace.pool_async_write_time";
	public static final int MON_PVID_154_LEVEL = 4;
	public static final int MON_PVID_154_CATEGORY = 2;
	public static final int MON_PVID_154_GROUP = 9;
	/**
	 * Ids 155 to 159 mirror ids 85 to 89, using the tbsp_ counters of the other prefix.
	 */
	public static final String MON_PVID_155_EXPRESSION = "db2.tbsp_sync_data_reads + db2.tbsp_sync_data_writes";
	public static final int MON_PVID_155_LEVEL = 4;
	public static final int MON_PVID_155_CATEGORY = 2;
	public static final int MON_PVID_155_GROUP = 9;
	public static final String MON_PVID_156_EXPRESSION = "db2.tbsp_sync_read_time + db2.tbsp_sync_write_time";
	public static final int MON_PVID_156_LEVEL = 4;
	public static final int MON_PVID_156_CATEGORY = 2;
	public static final int MON_PVID_156_GROUP = 9;
	public static final String MON_PVID_157_EXPRESSION = "db2.tbsp_total_sync_io_time / db2.tbsp_total_sync_ios";
	public static final int MON_PVID_157_LEVEL = 4;
	public static final int MON_PVID_157_CATEGORY = 2;
	public static final int MON_PVID_157_GROUP = 9;
	public static final String MON_PVID_158_EXPRESSION = "db2.tbsp_sync_read_time / db2.tbsp_sync_data_reads";
	public static final int MON_PVID_158_LEVEL = 4;
	public static final int MON_PVID_158_CATEGORY = 2;
	public static final int MON_PVID_158_GROUP = 9;
	public static final String MON_PVID_159_EXPRESSION = "db2.tbsp_sync_write_time / db2.tbsp_sync_data_writes";
	public static final int MON_PVID_159_LEVEL = 4;
	public static final int MON_PVID_159_CATEGORY = 2;
	public static final int MON_PVID_159_GROUP = 9;
	/**
	 * Ids 160 to 172 mirror ids 90 to 102 one for one, with tablespace. and tbsp_ names in place
	 * of database. and db_.
	 */
	public static final String MON_PVID_160_EXPRESSION = "tablespace.pool_read_time";
	public static final int MON_PVID_160_LEVEL = 4;
	public static final int MON_PVID_160_CATEGORY = 2;
	public static final int MON_PVID_160_GROUP = 9;
	public static final String MON_PVID_161_EXPRESSION = "tablespace.pool_write_time";
	public static final int MON_PVID_161_LEVEL = 4;
	public static final int MON_PVID_161_CATEGORY = 2;
	public static final int MON_PVID_161_GROUP = 9;
	public static final String MON_PVID_162_EXPRESSION = "tablespace.pool_read_time + tablespace.pool_write_time";
	public static final int MON_PVID_162_LEVEL = 4;
	public static final int MON_PVID_162_CATEGORY = 2;
	public static final int MON_PVID_162_GROUP = 9;
	public static final String MON_PVID_163_EXPRESSION = "tablespace.pool_read_time / (tablespace.pool_data_p_reads + tablespace.pool_index_p_reads)";
	public static final int MON_PVID_163_LEVEL = 4;
	public static final int MON_PVID_163_CATEGORY = 2;
	public static final int MON_PVID_163_GROUP = 9;
	public static final String MON_PVID_164_EXPRESSION = "tablespace.pool_write_time / (tablespace.pool_data_writes + tablespace.pool_index_writes)";
	public static final int MON_PVID_164_LEVEL = 4;
	public static final int MON_PVID_164_CATEGORY = 2;
	public static final int MON_PVID_164_GROUP = 9;
	public static final String MON_PVID_165_EXPRESSION = "tablespace.direct_read_time / tablespace.direct_reads";
	public static final int MON_PVID_165_LEVEL = 4;
	public static final int MON_PVID_165_CATEGORY = 2;
	public static final int MON_PVID_165_GROUP = 9;
	public static final String MON_PVID_166_EXPRESSION = "tablespace.direct_write_time / tablespace.direct_writes";
	public static final int MON_PVID_166_LEVEL = 4;
	public static final int MON_PVID_166_CATEGORY = 2;
	public static final int MON_PVID_166_GROUP = 9;
	public static final String MON_PVID_167_EXPRESSION = "tablespace.direct_read_time + tablespace.direct_write_time";
	public static final int MON_PVID_167_LEVEL = 4;
	public static final int MON_PVID_167_CATEGORY = 2;
	public static final int MON_PVID_167_GROUP = 9;
	public static final String MON_PVID_168_EXPRESSION = "tablespace.pool_data_p_reads + tablespace.pool_index_p_reads";
	public static final int MON_PVID_168_LEVEL = 4;
	public static final int MON_PVID_168_CATEGORY = 2;
	public static final int MON_PVID_168_GROUP = 9;
	public static final String MON_PVID_169_EXPRESSION = "tablespace.pool_data_writes + tablespace.pool_index_writes";
	public static final int MON_PVID_169_LEVEL = 4;
	public static final int MON_PVID_169_CATEGORY = 2;
	public static final int MON_PVID_169_GROUP = 9;
	public static final String MON_PVID_170_EXPRESSION = "tablespace.pool_read_time / db2.tbsp_total_pool_reads";
	public static final int MON_PVID_170_LEVEL = 4;
	public static final int MON_PVID_170_CATEGORY = 2;
	public static final int MON_PVID_170_GROUP = 9;
	public static final String MON_PVID_171_EXPRESSION = "tablespace.pool_write_time / db2.tbsp_total_pool_writes";
	public static final int MON_PVID_171_LEVEL = 4;
	public static final int MON_PVID_171_CATEGORY = 2;
	public static final int MON_PVID_171_GROUP = 9;
	public static final String MON_PVID_172_EXPRESSION = "(tablespace.pool_read_time + tablespace.pool_write_time) / (db2.tbsp_total_pool_reads + db2.tbsp_total_pool_writes)";
	public static final int MON_PVID_172_LEVEL = 4;
	public static final int MON_PVID_172_CATEGORY = 2;
	public static final int MON_PVID_172_GROUP = 9;
	/**
	 * Ids 173 and 174 have no database-level counterpart. Id 173 scales by 100 the DELTA of the
	 * tbsp_ pool totals over the DELTA of the db_ ones. Id 174 puts DELTA of
	 * tbsp_total_pool_io_time over the DELTA of the tbsp_ pool sum.
	 */
	public static final String MON_PVID_173_EXPRESSION = "100 * DELTA(db2.tbsp_total_pool_reads + db2.tbsp_total_pool_writes) / DELTA(db2.db_total_pool_reads + db2.db_total_pool_writes)";
	public static final int MON_PVID_173_LEVEL = 4;
	public static final int MON_PVID_173_CATEGORY = 2;
	public static final int MON_PVID_173_GROUP = 9;
	public static final String MON_PVID_174_EXPRESSION = "DELTA(db2.tbsp_total_pool_io_time) / DELTA(db2.tbsp_total_pool_reads + db2.tbsp_total_pool_writes)";
	public static final int MON_PVID_174_LEVEL = 4;
	public static final int MON_PVID_174_CATEGORY = 2;
	public static final int MON_PVID_174_GROUP = 9;
	/**
	 * Ids 175 to 177 are the only level-3 entries, all in category 7 and group 8, and getPVtype
	 * turns their level into 'T'.
	 */
	public static final String MON_PVID_175_EXPRESSION = "RATE(table.rows_written)";
	public static final int MON_PVID_175_LEVEL = 3;
	public static final int MON_PVID_175_CATEGORY = 7;
	public static final int MON_PVID_175_GROUP = 8;
	public static final String MON_PVID_176_EXPRESSION = "RATE(table.rows_read)";
	public static final int MON_PVID_176_LEVEL = 3;
	public static final int MON_PVID_176_CATEGORY = 7;
	public static final int MON_PVID_176_GROUP = 8;
	public static final String MON_PVID_177_EXPRESSION = "table.overflow_accesses";
	public static final int MON_PVID_177_LEVEL = 3;
	public static final int MON_PVID_177_CATEGORY = 7;
	public static final int MON_PVID_177_GROUP = 8;
	/**
	 * Ids 178 to 181 reopen level 1, category 3 and group 1. Ids 182 to 185 use the same four
	 * counter names with the dcsdatabase. prefix at level 7.
	 */
	public static final String MON_PVID_178_EXPRESSION = "dbms.gw_total_cons";
	public static final int MON_PVID_178_LEVEL = 1;
	public static final int MON_PVID_178_CATEGORY = 3;
	public static final int MON_PVID_178_GROUP = 1;
	public static final String MON_PVID_179_EXPRESSION = "dbms.gw_cur_cons";
	public static final int MON_PVID_179_LEVEL = 1;
	public static final int MON_PVID_179_CATEGORY = 3;
	public static final int MON_PVID_179_GROUP = 1;
	public static final String MON_PVID_180_EXPRESSION = "dbms.gw_cons_wait_host";
	public static final int MON_PVID_180_LEVEL = 1;
	public static final int MON_PVID_180_CATEGORY = 3;
	public static final int MON_PVID_180_GROUP = 1;
	public static final String MON_PVID_181_EXPRESSION = "dbms.gw_cons_wait_reply";
	public static final int MON_PVID_181_LEVEL = 1;
	public static final int MON_PVID_181_CATEGORY = 3;
	public static final int MON_PVID_181_GROUP = 1;
	/**
	 * Level 7 gives 'G' from getPVtype and shares getPVclasslevelText entry 581 with level 2. Its
	 * groups 4 and 7 are the same numbers that level 2 uses for categories 3 and 6.
	 */
	public static final String MON_PVID_182_EXPRESSION = "dcsdatabase.gw_total_cons";
	public static final int MON_PVID_182_LEVEL = 7;
	public static final int MON_PVID_182_CATEGORY = 3;
	public static final int MON_PVID_182_GROUP = 4;
	public static final String MON_PVID_183_EXPRESSION = "dcsdatabase.gw_cur_cons";
	public static final int MON_PVID_183_LEVEL = 7;
	public static final int MON_PVID_183_CATEGORY = 3;
	public static final int MON_PVID_183_GROUP = 4;
	public static final String MON_PVID_184_EXPRESSION = "dcsdatabase.gw_cons_wait_host";
	public static final int MON_PVID_184_LEVEL = 7;
	public static final int MON_PVID_184_CATEGORY = 3;
	public static final int MON_PVID_184_GROUP = 4;
	public static final String MON_PVID_185_EXPRESSION = "dcsdatabase.gw_cons_wait_reply";
	public static final int MON_PVID_185_LEVEL = 7;
	public static final int MON_PVID_185_CATEGORY = 3;
	public static final int MON_PVID_185_GROUP = 4;
	/**
	 * Ids 186 to 192 pair each raw counter with its RATE form: 186 with 187, 189 with 190, and 191
	 * with 192. Id 188 scales failed_sql_stmts over sql_stmts by 100.
	 */
	public static final String MON_PVID_186_EXPRESSION = "dcsdatabase.sql_stmts";
	public static final int MON_PVID_186_LEVEL = 7;
	public static final int MON_PVID_186_CATEGORY = 6;
	public static final int MON_PVID_186_GROUP = 7;
	public static final String MON_PVID_187_EXPRESSION = "RATE(dcsdatabase.sql_stmts)";
	public static final int MON_PVID_187_LEVEL = 7;
	public static final int MON_PVID_187_CATEGORY = 6;
	public static final int MON_PVID_187_GROUP = 7;
	public static final String MON_PVID_188_EXPRESSION = "100 * dcsdatabase.failed_sql_stmts / dcsdatabase.sql_stmts";
	public static final int MON_PVID_188_LEVEL = 7;
	public static final int MON_PVID_188_CATEGORY = 6;
	public static final int MON_PVID_188_GROUP = 7;
	public static final String MON_PVID_189_EXPRESSION = "dcsdatabase.rollback_sql_stmts";
	public static final int MON_PVID_189_LEVEL = 7;
	public static final int MON_PVID_189_CATEGORY = 6;
	public static final int MON_PVID_189_GROUP = 7;
	public static final String MON_PVID_190_EXPRESSION = "RATE(dcsdatabase.rollback_sql_stmts)";
	public static final int MON_PVID_190_LEVEL = 7;
	public static final int MON_PVID_190_CATEGORY = 6;
	public static final int MON_PVID_190_GROUP = 7;
	public static final String MON_PVID_191_EXPRESSION = "dcsdatabase.commit_sql_stmts + dcsdatabase.rollback_sql_stmts";
	public static final int MON_PVID_191_LEVEL = 7;
	public static final int MON_PVID_191_CATEGORY = 6;
	public static final int MON_PVID_191_GROUP = 7;
	public static final String MON_PVID_192_EXPRESSION = "RATE(dcsdatabase.commit_sql_stmts + dcsdatabase.rollback_sql_stmts)";
	public static final int MON_PVID_192_LEVEL = 7;
	public static final int MON_PVID_192_CATEGORY = 6;
	public static final int MON_PVID_192_GROUP = 7;
	/**
	 * Ids 193 to 211 carry level 8, which getPVtype maps to 'N' and getPVclasslevelText maps to
	 * entry 584, shared with the connection level.
	 */
	public static final String MON_PVID_193_EXPRESSION = "conndbms.gw_exec_time";
	public static final int MON_PVID_193_LEVEL = 8;
	public static final int MON_PVID_193_CATEGORY = 3;
	public static final int MON_PVID_193_GROUP = 10;
	public static final String MON_PVID_194_EXPRESSION = "conndbms.appl_idle_time";
	public static final int MON_PVID_194_LEVEL = 8;
	public static final int MON_PVID_194_CATEGORY = 3;
	public static final int MON_PVID_194_GROUP = 10;
	/**
	 * Id 195 subtracts a time_stamp counter of the other prefix from gw_con_time. It is the only
	 * subtraction at level 8.
	 */
	public static final String MON_PVID_195_EXPRESSION = "conndbms.gw_con_time - db2.time_stamp";
	public static final int MON_PVID_195_LEVEL = 8;
	public static final int MON_PVID_195_CATEGORY = 3;
	public static final int MON_PVID_195_GROUP = 10;
	/**
	 * Ids 196 to 199, 200 to 203 and 204 to 207 are the same four byte counters under conndbms.,
	 * dcsconn. and dcsstmt. They are filed as category 3 with group 10, category 8 with group 15,
	 * and category 6 with group 14.
	 */
	public static final String MON_PVID_196_EXPRESSION = "conndbms.inbound_bytes_sent";
	public static final int MON_PVID_196_LEVEL = 8;
	public static final int MON_PVID_196_CATEGORY = 3;
	public static final int MON_PVID_196_GROUP = 10;
	public static final String MON_PVID_197_EXPRESSION = "conndbms.inbound_bytes_received";
	public static final int MON_PVID_197_LEVEL = 8;
	public static final int MON_PVID_197_CATEGORY = 3;
	public static final int MON_PVID_197_GROUP = 10;
	public static final String MON_PVID_198_EXPRESSION = "conndbms.outbound_bytes_sent";
	public static final int MON_PVID_198_LEVEL = 8;
	public static final int MON_PVID_198_CATEGORY = 3;
	public static final int MON_PVID_198_GROUP = 10;
	public static final String MON_PVID_199_EXPRESSION = "conndbms.outbound_bytes_received";
	public static final int MON_PVID_199_LEVEL = 8;
	public static final int MON_PVID_199_CATEGORY = 3;
	public static final int MON_PVID_199_GROUP = 10;
	public static final String MON_PVID_200_EXPRESSION = "dcsconn.inbound_bytes_sent";
	public static final int MON_PVID_200_LEVEL = 8;
	public static final int MON_PVID_200_CATEGORY = 8;
	public static final int MON_PVID_200_GROUP = 15;
	public static final String MON_PVID_201_EXPRESSION = "dcsconn.inbound_bytes_received";
	public static final int MON_PVID_201_LEVEL = 8;
	public static final int MON_PVID_201_CATEGORY = 8;
	public static final int MON_PVID_201_GROUP = 15;
	public static final String MON_PVID_202_EXPRESSION = "dcsconn.outbound_bytes_sent";
	public static final int MON_PVID_202_LEVEL = 8;
	public static final int MON_PVID_202_CATEGORY = 8;
	public static final int MON_PVID_202_GROUP = 15;
	public static final String MON_PVID_203_EXPRESSION = "dcsconn.outbound_bytes_received";
	public static final int MON_PVID_203_LEVEL = 8;
	public static final int MON_PVID_203_CATEGORY = 8;
	public static final int MON_PVID_203_GROUP = 15;
	public static final String MON_PVID_204_EXPRESSION = "dcsstmt.inbound_bytes_sent";
	public static final int MON_PVID_204_LEVEL = 8;
	public static final int MON_PVID_204_CATEGORY = 6;
	public static final int MON_PVID_204_GROUP = 14;
	public static final String MON_PVID_205_EXPRESSION = "dcsstmt.inbound_bytes_received";
	public static final int MON_PVID_205_LEVEL = 8;
	public static final int MON_PVID_205_CATEGORY = 6;
	public static final int MON_PVID_205_GROUP = 14;
	public static final String MON_PVID_206_EXPRESSION = "dcsstmt.outbound_bytes_sent";
	public static final int MON_PVID_206_LEVEL = 8;
	public static final int MON_PVID_206_CATEGORY = 6;
	public static final int MON_PVID_206_GROUP = 14;
	public static final String MON_PVID_207_EXPRESSION = "dcsstmt.outbound_bytes_received";
	public static final int MON_PVID_207_LEVEL = 8;
	public static final int MON_PVID_207_CATEGORY = 6;
	public static final int MON_PVID_207_GROUP = 14;
	/**
	 * Ids 208 to 211 close the table with conndbms. statement counters in category 6 and group 14.
	 * Id 211 sums commits and rollbacks, as id 191 does at level 7.
	 */
	public static final String MON_PVID_208_EXPRESSION = "conndbms.sql_stmts";
	public static final int MON_PVID_208_LEVEL = 8;
	public static final int MON_PVID_208_CATEGORY = 6;
	public static final int MON_PVID_208_GROUP = 14;
	public static final String MON_PVID_209_EXPRESSION = "conndbms.failed_sql_stmts";
	public static final int MON_PVID_209_LEVEL = 8;
	public static final int MON_PVID_209_CATEGORY = 6;
	public static final int MON_PVID_209_GROUP = 14;
	public static final String MON_PVID_210_EXPRESSION = "conndbms.rollback_sql_stmts";
	public static final int MON_PVID_210_LEVEL = 8;
	public static final int MON_PVID_210_CATEGORY = 6;
	public static final int MON_PVID_210_GROUP = 14;
	public static final String MON_PVID_211_EXPRESSION = "conndbms.commit_sql_stmts + conndbms.rollback_sql_stmts";
	public static final int MON_PVID_211_LEVEL = 8;
	public static final int MON_PVID_211_CATEGORY = 6;
	public static final int MON_PVID_211_GROUP = 14;
	
	/**
	 * Equals the number of ids, 0 through 211, that every switch below handles. A pvid equal to
	 * this value or larger, or a negative one, falls through all of those switches.
	 */
	public static final int MAX_NUMBER_OF_PVS=212;			//total number of PVs defined


	/**
	 * No range check is made. An id outside 0 to 211 is accepted, and every lookup then returns
	 * its empty result: null, -1 or 'O'.
	 */
	public PVDesc (int  id) {pvid=id;}		
	
	public int  getPVid() {return pvid;}
	public void setUserchanged(boolean  flag) {userchanged=flag;}
	public boolean  getUserchanged() {return userchanged;}
	/**
	 * Reflects only the most recent setGraphSettings call. See that method for how the flag is
	 * decided.
	 */
	public boolean isCustomSettings() {return isCustomSettings;}

	/**
	 * Neither this setter nor setGraphFlag looks at the other flag, so this class allows a PV to
	 * be graphed while not active.
	 */
	public void setGettingSSdata(boolean  flag) {gettingSSdata=flag;}
	public boolean  getGettingSSdata() {return gettingSSdata;}
	/**
	 * Stored as given, with no range check, so zero and negative values are kept.
	 */
	public void setFrequencyOfAction(int  freq) {frequencyOfAction=freq;}
	public int  getFrequencyOfAction() {return frequencyOfAction;}

	public void setGraphFlag(boolean  flag) {graphFlag=flag;}
	public boolean  getGraphFlag() {return graphFlag;}

	/**
	 * Replaces the list reference without copying, so the caller and this object share the same
	 * Vector afterwards. clone uses this to install its own copy. Passing null clears all actions.
	 */
	public void setPMActionList(Vector  p) {pmactionList=p;}
	/**
	 * Returns the live Vector, or null when there are no actions. Changes a caller makes through
	 * it bypass the per-type check in addPMAction.
	 */
	public Vector getListOfPMActions() {return pmactionList;}

	//returns the action of the given type, or null
	public PMAction getPMAction(int  p) {
		// Scans in list order and returns the first action whose getActionType equals p. The loop
		// resets pmaction to null after each miss, so a scan with no match, or over an empty
		// Vector, ends with null.
		PMAction  pmaction=null;
		if (pmactionList != null) {
			for (Enumeration e = pmactionList.elements(); e.hasMoreElements(); ) {
				pmaction = (PMAction)e.nextElement();
				if (pmaction.getActionType() ==  p)
					return pmaction;
				else pmaction = null;
			}
		}
		// Reached only with null: either the list was null or no entry matched.
		return pmaction;
	}
	
	/**
	 * Adds only when the list is new or holds no action of the same type, and only when
	 * pmaction.isValid() is true. An action whose type is already listed is ignored rather than
	 * replacing the old one. A null argument throws a NullPointerException from isValid or
	 * getActionType.
	 */
	public void addPMAction(PMAction pmaction) {
		boolean  add=false;
		if (pmactionList == null) {
			// The Vector is created before validity is tested, so an invalid first action leaves
			// an empty, non-null Vector behind. anyPMActionsActive then returns false, and
			// getThresholdsValues builds four empty fields.
			pmactionList = new Vector(4);
			add=true;
		}
		else if (!isPMActionDefined(pmaction.getActionType()))
			add=true;
		
		// For example, with a type-1 action listed, adding another type-1 action does nothing.
		// Adding a type-2 action that isValid() accepts appends it at the end.
		if (add  &&  pmaction.isValid()) pmactionList.addElement(pmaction);
	}
	
	/**
	 * Checks for a type match first, then removes with Vector.removeElement, which finds the first
	 * element equal to the argument under equals. When the list holds exactly one entry and its
	 * type matches, the whole list is set to null instead, so the next addPMAction starts a fresh
	 * Vector.
	 */
	public void  removePMAction(PMAction pmaction) {
		if (pmactionList != null) {
			if (isPMActionDefined(pmaction.getActionType())) {
				if (pmactionList.size() == 1) pmactionList=null;
				else pmactionList.removeElement(pmaction);
			}
		}
	}
	
	/**
	 * Precondition: pmactionList must be non-null, since elements() is called on it directly, and
	 * both callers check this first. Returns true at the first entry whose type equals actionType.
	 */
	private boolean  isPMActionDefined(int  actionType) {
		PMAction pmaction;
		boolean  actionAlreadyListed=false;
		for (Enumeration e = pmactionList.elements(); e.hasMoreElements(); ) 
		{
			pmaction = (PMAction)e.nextElement();
			if (pmaction.getActionType() == actionType) 
			{
				actionAlreadyListed=true;
				break;
			}
		}
		return actionAlreadyListed;
	}
	
	/**
	 * Returns true as soon as one listed action has getEnableFlag() set. Returns false for a null
	 * or empty list, or when every action is disabled.
	 */
	public boolean anyPMActionsActive() {
		boolean active=false;
		PMAction pmaction;
		if (pmactionList != null) {
			for (Enumeration e = pmactionList.elements(); e.hasMoreElements(); ) {
				pmaction = (PMAction)e.nextElement();
				if (pmaction.getEnableFlag()) 
				{
					active=true;
					break;
				}
			}
		}
		return active;
	}
	
	/**
	 * Builds a bit mask by OR-ing getHexActionType() of each enabled action into a byte; disabled
	 * actions add nothing. If two enabled actions return 1 and 4, the result is 5. The compound |=
	 * narrows every step to byte, so the int returned lies between -128 and 127.
	 */
	public int  getThresholdsIndicator() {
		byte  thresholdsIndicator=0;
		PMAction pmaction;
		if (pmactionList != null) {
			for (Enumeration e = pmactionList.elements(); e.hasMoreElements(); ) {
				pmaction = (PMAction)e.nextElement();
				if (pmaction.getEnableFlag()) thresholdsIndicator |= pmaction.getHexActionType();
			}
		}
		return thresholdsIndicator;
	}
	
	/**
	 * Produces four zero-terminated fields, one per action type 0 to 3 in that order, each holding
	 * the threshold's toString() or nothing. With a type-1 threshold of 80 and a type-3 threshold
	 * of 5, the fields are empty, "80", empty and "5", each followed by a NUL character. Actions
	 * of other types are not encoded.
	 */
	public String getThresholdsValues() {
		// Returned only when the list is null: four NUL characters, which is the same as four
		// empty fields.
		String pmactionsData = new String("\0\0\0\0");
		PMAction pmaction;
		if (pmactionList != null) {
			// Reset to empty so the loop builds all four fields from scratch.
			pmactionsData="";
			for (int i = 0; i < 4; i++) {
				// Looks each type up through getPMAction, so the fields follow type order 0 to 3
				// regardless of the Vector's order. With duplicate types, only the first matching
				// entry counts.
				pmaction = getPMAction(i);
				if (pmaction == null)
					pmactionsData += "\0";
				else
					pmactionsData += (pmaction.getThresholdValue()).toString() + "\0";		//zero-terminated strings
			}
		}
		return pmactionsData;
	}

	/**
	 * Goes through getGraphSettings(false), so asking for the color of a PV without settings
	 * creates default settings for its pvid as a side effect.
	 */
	public Color getColor() {return getGraphSettings().getColor();}

	/**
	 * Precondition: settings must be non-null, because getColor() is called on it. The reference
	 * is stored as given. Only the color decides isCustomSettings, which becomes true when it
	 * differs from PVGraphSettings.getDefaultColor(pvid) under Color.equals. That method compares
	 * the packed RGB and alpha value, and no other field of the settings is checked.
	 */
	public void setGraphSettings(PVGraphSettings settings) {
		graphSettings=settings;

		//check if custom settings
		if (settings.getColor().equals( PVGraphSettings.getDefaultColor(pvid) ))
			isCustomSettings=false;
		else
			isCustomSettings=true;
	}
	
	/**
	 * Always creates missing settings. Callers that must not cause creation use the boolean
	 * overload with true.
	 */
	public PVGraphSettings getGraphSettings() {return getGraphSettings(false);}
	
	/**
	 * gets <code>PVGraphSettings</code> object for this <code>PVDesc</code>
	 * 
	 * @param suppressCreate  if true, doesn't create a missing one (returns null instead)
	 */
	public PVGraphSettings getGraphSettings(boolean suppressCreate) {
		// The created object is kept, so later calls return the same instance. isCustomSettings is
		// not recomputed here.
		if (graphSettings == null  &&  !suppressCreate)
			graphSettings = new PVGraphSettings(pvid);
		return graphSettings;
	}

	/**
	 * Maps each id to MonStringPool index 47 + 2 * id, so id 0 gives 47, id 5 gives 57 and id 211
	 * gives 469. Ids outside 0 to 211 match no case and return null. The odd indexes used here
	 * pair with the even ones used by getPVdescription, so each id owns two adjacent pool entries.
	 */
	public String getPVname() {
	    String  pvname = null;

		switch (pvid) {
			// First case of the pattern: 47 + 2 * 0 = 47.
			case 0:
				pvname = MonStringPool.get(47);
				break;
			case 1:
				pvname = MonStringPool.get(49);
				break;
			case 2:
				pvname = MonStringPool.get(51);
				break;
			case 3:
				pvname = MonStringPool.get(53);
				break;
			case 4:
				pvname = MonStringPool.get(55);
				break;
			case 5:
				pvname = MonStringPool.get(57);
				break;
			case 6:
				pvname = MonStringPool.get(59);
				break;
			case 7:
				pvname = MonStringPool.get(61);
				break;
			case 8:
				pvname = MonStringPool.get(63);
				break;
			case 9:
				pvname = MonStringPool.get(65);
				break;
			case 10:
				pvname = MonStringPool.get(67);
				break;
			case 11:
				pvname = MonStringPool.get(69);
				break;
			case 12:
				pvname = MonStringPool.get(71);
				break;
			case 13:
				pvname = MonStringPool.get(73);
				break;
			case 14:
				pvname = MonStringPool.get(75);
				break;
			case 15:
				pvname = MonStringPool.get(77);
				break;
			case 16:
				pvname = MonStringPool.get(79);
				break;
			case 17:
				pvname = MonStringPool.get(81);
				break;
			case 18:
				pvname = MonStringPool.get(83);
				break;
			case 19:
				pvname = MonStringPool.get(85);
				break;
			case 20:
				pvname = MonStringPool.get(87);
				break;
			case 21:
				pvname = MonStringPool.get(89);
				break;
			case 22:
				pvname = MonStringPool.get(91);
				break;
			case 23:
				pvname = MonStringPool.get(93);
				break;
			case 24:
				pvname = MonStringPool.get(95);
				break;
			case 25:
				pvname = MonStringPool.get(97);
				break;
			case 26:
				pvname = MonStringPool.get(99);
				break;
			case 27:
				pvname = MonStringPool.get(101);
				break;
			case 28:
				pvname = MonStringPool.get(103);
				break;
			case 29:
				pvname = MonStringPool.get(105);
				break;
			case 30:
				pvname = MonStringPool.get(107);
				break;
			case 31:
				pvname = MonStringPool.get(109);
				break;
			case 32:
				pvname = MonStringPool.get(111);
				break;
			case 33:
				pvname = MonStringPool.get(113);
				break;
			case 34:
				pvname = MonStringPool.get(115);
				break;
			case 35:
				pvname = MonStringPool.get(117);
				break;
			case 36:
				pvname = MonStringPool.get(119);
				break;
			case 37:
				pvname = MonStringPool.get(121);
				break;
			case 38:
				pvname = MonStringPool.get(123);
				break;
			case 39:
				pvname = MonStringPool.get(125);
				break;
			case 40:
				pvname = MonStringPool.get(127);
				break;
			case 41:
				pvname = MonStringPool.get(129);
				break;
			case 42:
				pvname = MonStringPool.get(131);
				break;
			case 43:
				pvname = MonStringPool.get(133);
				break;
			case 44:
				pvname = MonStringPool.get(135);
				break;
			case 45:
				pvname = MonStringPool.get(137);
				break;
			case 46:
				pvname = MonStringPool.get(139);
				break;
			case 47:
				pvname = MonStringPool.get(141);
				break;
			case 48:
				pvname = MonStringPool.get(143);
				break;
			case 49:
				pvname = MonStringPool.get(145);
				break;
			case 50:
				pvname = MonStringPool.get(147);
				break;
			case 51:
				pvname = MonStringPool.get(149);
				break;
			case 52:
				pvname = MonStringPool.get(151);
				break;
			case 53:
				pvname = MonStringPool.get(153);
				break;
			case 54:
				pvname = MonStringPool.get(155);
				break;
			case 55:
				pvname = MonStringPool.get(157);
				break;
			case 56:
				pvname = MonStringPool.get(159);
				break;
			case 57:
				pvname = MonStringPool.get(161);
				break;
			case 58:
				pvname = MonStringPool.get(163);
				break;
			case 59:
				pvname = MonStringPool.get(165);
				break;
			case 60:
				pvname = MonStringPool.get(167);
				break;
			case 61:
				pvname = MonStringPool.get(169);
				break;
			case 62:
				pvname = MonStringPool.get(171);
				break;
			case 63:
				pvname = MonStringPool.get(173);
				break;
			case 64:
				pvname = MonStringPool.get(175);
				break;
			case 65:
				pvname = MonStringPool.get(177);
				break;
			case 66:
				pvname = MonStringPool.get(179);
				break;
			case 67:
				pvname = MonStringPool.get(181);
				break;
			case 68:
				pvname = MonStringPool.get(183);
				break;
			case 69:
				pvname = MonStringPool.get(185);
				break;
			case 70:
				pvname = MonStringPool.get(187);
				break;
			case 71:
				pvname = MonStringPool.get(189);
				break;
			case 72:
				pvname = MonStringPool.get(191);
				break;
			case 73:
				pvname = MonStringPool.get(193);
				break;
			case 74:
				pvname = MonStringPool.get(195);
				break;
			case 75:
				pvname = MonStringPool.get(197);
				break;
			case 76:
				pvname = MonStringPool.get(199);
				break;
			case 77:
				pvname = MonStringPool.get(201);
				break;
			case 78:
				pvname = MonStringPool.get(203);
				break;
			case 79:
				pvname = MonStringPool.get(205);
				break;
			case 80:
				pvname = MonStringPool.get(207);
				break;
			case 81:
				pvname = MonStringPool.get(209);
				break;
			case 82:
				pvname = MonStringPool.get(211);
				break;
			case 83:
				pvname = MonStringPool.get(213);
				break;
			case 84:
				pvname = MonStringPool.get(215);
				break;
			case 85:
				pvname = MonStringPool.get(217);
				break;
			case 86:
				pvname = MonStringPool.get(219);
				break;
			case 87:
				pvname = MonStringPool.get(221);
				break;
			case 88:
				pvname = MonStringPool.get(223);
				break;
			case 89:
				pvname = MonStringPool.get(225);
				break;
			case 90:
				pvname = MonStringPool.get(227);
				break;
			case 91:
				pvname = MonStringPool.get(229);
				break;
			case 92:
				pvname = MonStringPool.get(231);
				break;
			case 93:
				pvname = MonStringPool.get(233);
				break;
			case 94:
				pvname = MonStringPool.get(235);
				break;
			case 95:
				pvname = MonStringPool.get(237);
				break;
			case 96:
				pvname = MonStringPool.get(239);
				break;
			case 97:
				pvname = MonStringPool.get(241);
				break;
			case 98:
				pvname = MonStringPool.get(243);
				break;
			case 99:
				pvname = MonStringPool.get(245);
				break;
			// Id 100 follows the same rule: 47 + 200 = 247.
			case 100:
				pvname = MonStringPool.get(247);
				break;
			case 101:
				pvname = MonStringPool.get(249);
				break;
			case 102:
				pvname = MonStringPool.get(251);
				break;
			case 103:
				pvname = MonStringPool.get(253);
				break;
			case 104:
				pvname = MonStringPool.get(255);
				break;
			case 105:
				pvname = MonStringPool.get(257);
				break;
			case 106:
				pvname = MonStringPool.get(259);
				break;
			case 107:
				pvname = MonStringPool.get(261);
				break;
			case 108:
				pvname = MonStringPool.get(263);
				break;
			case 109:
				pvname = MonStringPool.get(265);
				break;
			case 110:
				pvname = MonStringPool.get(267);
				break;
			case 111:
				pvname = MonStringPool.get(269);
				break;
			case 112:
				pvname = MonStringPool.get(271);
				break;
			case 113:
				pvname = MonStringPool.get(273);
				break;
			case 114:
				pvname = MonStringPool.get(275);
				break;
			case 115:
				pvname = MonStringPool.get(277);
				break;
			case 116:
				pvname = MonStringPool.get(279);
				break;
			case 117:
				pvname = MonStringPool.get(281);
				break;
			case 118:
				pvname = MonStringPool.get(283);
				break;
			case 119:
				pvname = MonStringPool.get(285);
				break;
			case 120:
				pvname = MonStringPool.get(287);
				break;
			case 121:
				pvname = MonStringPool.get(289);
				break;
			case 122:
				pvname = MonStringPool.get(291);
				break;
			case 123:
				pvname = MonStringPool.get(293);
				break;
			case 124:
				pvname = MonStringPool.get(295);
				break;
			case 125:
				pvname = MonStringPool.get(297);
				break;
			case 126:
				pvname = MonStringPool.get(299);
				break;
			case 127:
				pvname = MonStringPool.get(301);
				break;
			case 128:
				pvname = MonStringPool.get(303);
				break;
			case 129:
				pvname = MonStringPool.get(305);
				break;
			case 130:
				pvname = MonStringPool.get(307);
				break;
			case 131:
				pvname = MonStringPool.get(309);
				break;
			case 132:
				pvname = MonStringPool.get(311);
				break;
			case 133:
				pvname = MonStringPool.get(313);
				break;
			case 134:
				pvname = MonStringPool.get(315);
				break;
			case 135:
				pvname = MonStringPool.get(317);
				break;
			case 136:
				pvname = MonStringPool.get(319);
				break;
			case 137:
				pvname = MonStringPool.get(321);
				break;
			case 138:
				pvname = MonStringPool.get(323);
				break;
			case 139:
				pvname = MonStringPool.get(325);
				break;
			case 140:
				pvname = MonStringPool.get(327);
				break;
			case 141:
				pvname = MonStringPool.get(329);
				break;
			case 142:
				pvname = MonStringPool.get(331);
				break;
			case 143:
				pvname = MonStringPool.get(333);
				break;
			case 144:
				pvname = MonStringPool.get(335);
				break;
			case 145:
				pvname = MonStringPool.get(337);
				break;
			case 146:
				pvname = MonStringPool.get(339);
				break;
			case 147:
				pvname = MonStringPool.get(341);
				break;
			case 148:
				pvname = MonStringPool.get(343);
				break;
			case 149:
				pvname = MonStringPool.get(345);
				break;
			case 150:
				pvname = MonStringPool.get(347);
				break;
			case 151:
				pvname = MonStringPool.get(349);
				break;
			case 152:
				pvname = MonStringPool.get(351);
				break;
			case 153:
				pvname = MonStringPool.get(353);
				break;
			case 154:
				pvname = MonStringPool.get(355);
				break;
			case 155:
				pvname = MonStringPool.get(357);
				break;
			case 156:
				pvname = MonStringPool.get(359);
				break;
			case 157:
				pvname = MonStringPool.get(361);
				break;
			case 158:
				pvname = MonStringPool.get(363);
				break;
			case 159:
				pvname = MonStringPool.get(365);
				break;
			case 160:
				pvname = MonStringPool.get(367);
				break;
			case 161:
				pvname = MonStringPool.get(369);
				break;
			case 162:
				pvname = MonStringPool.get(371);
				break;
			case 163:
				pvname = MonStringPool.get(373);
				break;
			case 164:
				pvname = MonStringPool.get(375);
				break;
			case 165:
				pvname = MonStringPool.get(377);
				break;
			case 166:
				pvname = MonStringPool.get(379);
				break;
			case 167:
				pvname = MonStringPool.get(381);
				break;
			case 168:
				pvname = MonStringPool.get(383);
				break;
			case 169:
				pvname = MonStringPool.get(385);
				break;
			case 170:
				pvname = MonStringPool.get(387);
				break;
			case 171:
				pvname = MonStringPool.get(389);
				break;
			case 172:
				pvname = MonStringPool.get(391);
				break;
			case 173:
				pvname = MonStringPool.get(393);
				break;
			case 174:
				pvname = MonStringPool.get(395);
				break;
			case 175:
				pvname = MonStringPool.get(397);
				break;
			case 176:
				pvname = MonStringPool.get(399);
				break;
			case 177:
				pvname = MonStringPool.get(401);
				break;
			case 178:
				pvname = MonStringPool.get(403);
				break;
			case 179:
				pvname = MonStringPool.get(405);
				break;
			case 180:
				pvname = MonStringPool.get(407);
				break;
			case 181:
				pvname = MonStringPool.get(409);
				break;
			case 182:
				pvname = MonStringPool.get(411);
				break;
			case 183:
				pvname = MonStringPool.get(413);
				break;
			case 184:
				pvname = MonStringPool.get(415);
				break;
			case 185:
				pvname = MonStringPool.get(417);
				break;
			case 186:
				pvname = MonStringPool.get(419);
				break;
			case 187:
				pvname = MonStringPool.get(421);
				break;
			case 188:
				pvname = MonStringPool.get(423);
				break;
			case 189:
				pvname = MonStringPool.get(425);
				break;
			case 190:
				pvname = MonStringPool.get(427);
				break;
			case 191:
				pvname = MonStringPool.get(429);
				break;
			case 192:
				pvname = MonStringPool.get(431);
				break;
			case 193:
				pvname = MonStringPool.get(433);
				break;
			case 194:
				pvname = MonStringPool.get(435);
				break;
			case 195:
				pvname = MonStringPool.get(437);
				break;
			case 196:
				pvname = MonStringPool.get(439);
				break;
			case 197:
				pvname = MonStringPool.get(441);
				break;
			case 198:
				pvname = MonStringPool.get(443);
				break;
			case 199:
				pvname = MonStringPool.get(445);
				break;
			case 200:
				pvname = MonStringPool.get(447);
				break;
			case 201:
				pvname = MonStringPool.get(449);
				break;
			case 202:
				pvname = MonStringPool.get(451);
				break;
			case 203:
				pvname = MonStringPool.get(453);
				break;
			case 204:
				pvname = MonStringPool.get(455);
				break;
			case 205:
				pvname = MonStringPool.get(457);
				break;
			case 206:
				pvname = MonStringPool.get(459);
				break;
			case 207:
				pvname = MonStringPool.get(461);
				break;
			case 208:
				pvname = MonStringPool.get(463);
				break;
			case 209:
				pvname = MonStringPool.get(465);
				break;
			case 210:
				pvname = MonStringPool.get(467);
				break;
			// Last case. A pvid of 212, the value of MAX_NUMBER_OF_PVS, falls past it and returns
			// null.
			case 211:
				pvname = MonStringPool.get(469);
				break;
    	}	//	end-switch
		// Null for unknown ids. printInfo concatenates this result, and Java string concatenation
		// renders null as the text "null".
		return pvname;
	}

	
	/**
	 * Uses MonStringPool index 48 + 2 * id, one above the name's index, so id 0 gives 48, id 100
	 * gives 248 and id 211 gives 470. Unknown ids return null.
	 */
	public String getPVdescription() {
	    String  descr = null;
		switch (pvid) {
			case 0:
				descr = MonStringPool.get(48);
				break;
			case 1:
				descr = MonStringPool.get(50);
				break;
			case 2:
				descr = MonStringPool.get(52);
				break;
			case 3:
				descr = MonStringPool.get(54);
				break;
			case 4:
				descr = MonStringPool.get(56);
				break;
			case 5:
				descr = MonStringPool.get(58);
				break;
			case 6:
				descr = MonStringPool.get(60);
				break;
			case 7:
				descr = MonStringPool.get(62);
				break;
			case 8:
				descr = MonStringPool.get(64);
				break;
			case 9:
				descr = MonStringPool.get(66);
				break;
			case 10:
				descr = MonStringPool.get(68);
				break;
			case 11:
				descr = MonStringPool.get(70);
				break;
			case 12:
				descr = MonStringPool.get(72);
				break;
			case 13:
				descr = MonStringPool.get(74);
				break;
			case 14:
				descr = MonStringPool.get(76);
				break;
			case 15:
				descr = MonStringPool.get(78);
				break;
			case 16:
				descr = MonStringPool.get(80);
				break;
			case 17:
				descr = MonStringPool.get(82);
				break;
			case 18:
				descr = MonStringPool.get(84);
				break;
			case 19:
				descr = MonStringPool.get(86);
				break;
			case 20:
				descr = MonStringPool.get(88);
				break;
			case 21:
				descr = MonStringPool.get(90);
				break;
			case 22:
				descr = MonStringPool.get(92);
				break;
			case 23:
				descr = MonStringPool.get(94);
				break;
			case 24:
				descr = MonStringPool.get(96);
				break;
			case 25:
				descr = MonStringPool.get(98);
				break;
			case 26:
				descr = MonStringPool.get(100);
				break;
			case 27:
				descr = MonStringPool.get(102);
				break;
			case 28:
				descr = MonStringPool.get(104);
				break;
			case 29:
				descr = MonStringPool.get(106);
				break;
			case 30:
				descr = MonStringPool.get(108);
				break;
			case 31:
				descr = MonStringPool.get(110);
				break;
			case 32:
				descr = MonStringPool.get(112);
				break;
			case 33:
				descr = MonStringPool.get(114);
				break;
			case 34:
				descr = MonStringPool.get(116);
				break;
			case 35:
				descr = MonStringPool.get(118);
				break;
			case 36:
				descr = MonStringPool.get(120);
				break;
			case 37:
				descr = MonStringPool.get(122);
				break;
			case 38:
				descr = MonStringPool.get(124);
				break;
			case 39:
				descr = MonStringPool.get(126);
				break;
			case 40:
				descr = MonStringPool.get(128);
				break;
			case 41:
				descr = MonStringPool.get(130);
				break;
			case 42:
				descr = MonStringPool.get(132);
				break;
			case 43:
				descr = MonStringPool.get(134);
				break;
			case 44:
				descr = MonStringPool.get(136);
				break;
			case 45:
				descr = MonStringPool.get(138);
				break;
			case 46:
				descr = MonStringPool.get(140);
				break;
			case 47:
				descr = MonStringPool.get(142);
				break;
			case 48:
				descr = MonStringPool.get(144);
				break;
			case 49:
				descr = MonStringPool.get(146);
				break;
			case 50:
				descr = MonStringPool.get(148);
				break;
			case 51:
				descr = MonStringPool.get(150);
				break;
			case 52:
				descr = MonStringPool.get(152);
				break;
			case 53:
				descr = MonStringPool.get(154);
				break;
			case 54:
				descr = MonStringPool.get(156);
				break;
			case 55:
				descr = MonStringPool.get(158);
				break;
			case 56:
				descr = MonStringPool.get(160);
				break;
			case 57:
				descr = MonStringPool.get(162);
				break;
			case 58:
				descr = MonStringPool.get(164);
				break;
			case 59:
				descr = MonStringPool.get(166);
				break;
			case 60:
				descr = MonStringPool.get(168);
				break;
			case 61:
				descr = MonStringPool.get(170);
				break;
			case 62:
				descr = MonStringPool.get(172);
				break;
			case 63:
				descr = MonStringPool.get(174);
				break;
			case 64:
				descr = MonStringPool.get(176);
				break;
			case 65:
				descr = MonStringPool.get(178);
				break;
			case 66:
				descr = MonStringPool.get(180);
				break;
			case 67:
				descr = MonStringPool.get(182);
				break;
			case 68:
				descr = MonStringPool.get(184);
				break;
			case 69:
				descr = MonStringPool.get(186);
				break;
			case 70:
				descr = MonStringPool.get(188);
				break;
			case 71:
				descr = MonStringPool.get(190);
				break;
			case 72:
				descr = MonStringPool.get(192);
				break;
			case 73:
				descr = MonStringPool.get(194);
				break;
			case 74:
				descr = MonStringPool.get(196);
				break;
			case 75:
				descr = MonStringPool.get(198);
				break;
			case 76:
				descr = MonStringPool.get(200);
				break;
			case 77:
				descr = MonStringPool.get(202);
				break;
			case 78:
				descr = MonStringPool.get(204);
				break;
			case 79:
				descr = MonStringPool.get(206);
				break;
			case 80:
				descr = MonStringPool.get(208);
				break;
			case 81:
				descr = MonStringPool.get(210);
				break;
			case 82:
				descr = MonStringPool.get(212);
				break;
			case 83:
				descr = MonStringPool.get(214);
				break;
			case 84:
				descr = MonStringPool.get(216);
				break;
			case 85:
				descr = MonStringPool.get(218);
				break;
			case 86:
				descr = MonStringPool.get(220);
				break;
			case 87:
				descr = MonStringPool.get(222);
				break;
			case 88:
				descr = MonStringPool.get(224);
				break;
			case 89:
				descr = MonStringPool.get(226);
				break;
			case 90:
				descr = MonStringPool.get(228);
				break;
			case 91:
				descr = MonStringPool.get(230);
				break;
			case 92:
				descr = MonStringPool.get(232);
				break;
			case 93:
				descr = MonStringPool.get(234);
				break;
			case 94:
				descr = MonStringPool.get(236);
				break;
			case 95:
				descr = MonStringPool.get(238);
				break;
			case 96:
				descr = MonStringPool.get(240);
				break;
			case 97:
				descr = MonStringPool.get(242);
				break;
			case 98:
				descr = MonStringPool.get(244);
				break;
			case 99:
				descr = MonStringPool.get(246);
				break;
			// Id 100: 48 + 200 = 248, directly after the 247 used for its name.
			case 100:
				descr = MonStringPool.get(248);
				break;
			case 101:
				descr = MonStringPool.get(250);
				break;
			case 102:
				descr = MonStringPool.get(252);
				break;
			case 103:
				descr = MonStringPool.get(254);
				break;
			case 104:
				descr = MonStringPool.get(256);
				break;
			case 105:
				descr = MonStringPool.get(258);
				break;
			case 106:
				descr = MonStringPool.get(260);
				break;
			case 107:
				descr = MonStringPool.get(262);
				break;
			case 108:
				descr = MonStringPool.get(264);
				break;
			case 109:
				descr = MonStringPool.get(266);
				break;
			case 110:
				descr = MonStringPool.get(268);
				break;
			case 111:
				descr = MonStringPool.get(270);
				break;
			case 112:
				descr = MonStringPool.get(272);
				break;
			case 113:
				descr = MonStringPool.get(274);
				break;
			case 114:
				descr = MonStringPool.get(276);
				break;
			case 115:
				descr = MonStringPool.get(278);
				break;
			case 116:
				descr = MonStringPool.get(280);
				break;
			case 117:
				descr = MonStringPool.get(282);
				break;
			case 118:
				descr = MonStringPool.get(284);
				break;
			case 119:
				descr = MonStringPool.get(286);
				break;
			case 120:
				descr = MonStringPool.get(288);
				break;
			case 121:
				descr = MonStringPool.get(290);
				break;
			case 122:
				descr = MonStringPool.get(292);
				break;
			case 123:
				descr = MonStringPool.get(294);
				break;
			case 124:
				descr = MonStringPool.get(296);
				break;
			case 125:
				descr = MonStringPool.get(298);
				break;
			case 126:
				descr = MonStringPool.get(300);
				break;
			case 127:
				descr = MonStringPool.get(302);
				break;
			case 128:
				descr = MonStringPool.get(304);
				break;
			case 129:
				descr = MonStringPool.get(306);
				break;
			case 130:
				descr = MonStringPool.get(308);
				break;
			case 131:
				descr = MonStringPool.get(310);
				break;
			case 132:
				descr = MonStringPool.get(312);
				break;
			case 133:
				descr = MonStringPool.get(314);
				break;
			case 134:
				descr = MonStringPool.get(316);
				break;
			case 135:
				descr = MonStringPool.get(318);
				break;
			case 136:
				descr = MonStringPool.get(320);
				break;
			case 137:
				descr = MonStringPool.get(322);
				break;
			case 138:
				descr = MonStringPool.get(324);
				break;
			case 139:
				descr = MonStringPool.get(326);
				break;
			case 140:
				descr = MonStringPool.get(328);
				break;
			case 141:
				descr = MonStringPool.get(330);
				break;
			case 142:
				descr = MonStringPool.get(332);
				break;
			case 143:
				descr = MonStringPool.get(334);
				break;
			case 144:
				descr = MonStringPool.get(336);
				break;
			case 145:
				descr = MonStringPool.get(338);
				break;
			case 146:
				descr = MonStringPool.get(340);
				break;
			case 147:
				descr = MonStringPool.get(342);
				break;
			case 148:
				descr = MonStringPool.get(344);
				break;
			case 149:
				descr = MonStringPool.get(346);
				break;
			case 150:
				descr = MonStringPool.get(348);
				break;
			case 151:
				descr = MonStringPool.get(350);
				break;
			case 152:
				descr = MonStringPool.get(352);
				break;
			case 153:
				descr = MonStringPool.get(354);
				break;
			case 154:
				descr = MonStringPool.get(356);
				break;
			case 155:
				descr = MonStringPool.get(358);
				break;
			case 156:
				descr = MonStringPool.get(360);
				break;
			case 157:
				descr = MonStringPool.get(362);
				break;
			case 158:
				descr = MonStringPool.get(364);
				break;
			case 159:
				descr = MonStringPool.get(366);
				break;
			case 160:
				descr = MonStringPool.get(368);
				break;
			case 161:
				descr = MonStringPool.get(370);
				break;
			case 162:
				descr = MonStringPool.get(372);
				break;
			case 163:
				descr = MonStringPool.get(374);
				break;
			case 164:
				descr = MonStringPool.get(376);
				break;
			case 165:
				descr = MonStringPool.get(378);
				break;
			case 166:
				descr = MonStringPool.get(380);
				break;
			case 167:
				descr = MonStringPool.get(382);
				break;
			case 168:
				descr = MonStringPool.get(384);
				break;
			case 169:
				descr = MonStringPool.get(386);
				break;
			case 170:
				descr = MonStringPool.get(388);
				break;
			case 171:
				descr = MonStringPool.get(390);
				break;
			case 172:
				descr = MonStringPool.get(392);
				break;
			case 173:
				descr = MonStringPool.get(394);
				break;
			case 174:
				descr = MonStringPool.get(396);
				break;
			case 175:
				descr = MonStringPool.get(398);
				break;
			case 176:
				descr = MonStringPool.get(400);
				break;
			case 177:
				descr = MonStringPool.get(402);
				break;
			case 178:
				descr = MonStringPool.get(404);
				break;
			case 179:
				descr = MonStringPool.get(406);
				break;
			case 180:
				descr = MonStringPool.get(408);
				break;
			case 181:
				descr = MonStringPool.get(410);
				break;
			case 182:
				descr = MonStringPool.get(412);
				break;
			case 183:
				descr = MonStringPool.get(414);
				break;
			case 184:
				descr = MonStringPool.get(416);
				break;
			case 185:
				descr = MonStringPool.get(418);
				break;
			case 186:
				descr = MonStringPool.get(420);
				break;
			case 187:
				descr = MonStringPool.get(422);
				break;
			case 188:
				descr = MonStringPool.get(424);
				break;
			case 189:
				descr = MonStringPool.get(426);
				break;
			case 190:
				descr = MonStringPool.get(428);
				break;
			case 191:
				descr = MonStringPool.get(430);
				break;
			case 192:
				descr = MonStringPool.get(432);
				break;
			case 193:
				descr = MonStringPool.get(434);
				break;
			case 194:
				descr = MonStringPool.get(436);
				break;
			case 195:
				descr = MonStringPool.get(438);
				break;
			case 196:
				descr = MonStringPool.get(440);
				break;
			case 197:
				descr = MonStringPool.get(442);
				break;
			case 198:
				descr = MonStringPool.get(444);
				break;
			case 199:
				descr = MonStringPool.get(446);
				break;
			case 200:
				descr = MonStringPool.get(448);
				break;
			case 201:
				descr = MonStringPool.get(450);
				break;
			case 202:
				descr = MonStringPool.get(452);
				break;
			case 203:
				descr = MonStringPool.get(454);
				break;
			case 204:
				descr = MonStringPool.get(456);
				break;
			case 205:
				descr = MonStringPool.get(458);
				break;
			case 206:
				descr = MonStringPool.get(460);
				break;
			case 207:
				descr = MonStringPool.get(462);
				break;
			case 208:
				descr = MonStringPool.get(464);
				break;
			case 209:
				descr = MonStringPool.get(466);
				break;
			case 210:
				descr = MonStringPool.get(468);
				break;
			case 211:
				descr = MonStringPool.get(470);
				break;
    	}	//	end-switch
		// With no default branch, the initial null is what an out-of-range id returns.
		return descr;
	}

	
	/**
	 * Returns the MON_PVID_NNN_EXPRESSION constant whose number equals pvid. For example, id 59
	 * gives the text built on lock_wait_time and lock_waits. Ids outside 0 to 211 give null. The
	 * string comes back exactly as stored, including its spacing and any trailing space.
	 */
	public String getPVexpression() {
		String  exp = null;
		switch (pvid) {
			case 0:
				exp = MON_PVID_000_EXPRESSION;
				break;
			case 1:
				exp = MON_PVID_001_EXPRESSION;
				break;
			case 2:
				exp = MON_PVID_002_EXPRESSION;
				break;
			case 3:
				exp = MON_PVID_003_EXPRESSION;
				break;
			case 4:
				exp = MON_PVID_004_EXPRESSION;
				break;
			case 5:
				exp = MON_PVID_005_EXPRESSION;
				break;
			case 6:
				exp = MON_PVID_006_EXPRESSION;
				break;
			case 7:
				exp = MON_PVID_007_EXPRESSION;
				break;
			case 8:
				exp = MON_PVID_008_EXPRESSION;
				break;
			case 9:
				exp = MON_PVID_009_EXPRESSION;
				break;
			case 10:
				exp = MON_PVID_010_EXPRESSION;
				break;
			case 11:
				exp = MON_PVID_011_EXPRESSION;
				break;
			case 12:
				exp = MON_PVID_012_EXPRESSION;
				break;
			case 13:
				exp = MON_PVID_013_EXPRESSION;
				break;
			case 14:
				exp = MON_PVID_014_EXPRESSION;
				break;
			case 15:
				exp = MON_PVID_015_EXPRESSION;
				break;
			case 16:
				exp = MON_PVID_016_EXPRESSION;
				break;
			case 17:
				exp = MON_PVID_017_EXPRESSION;
				break;
			case 18:
				exp = MON_PVID_018_EXPRESSION;
				break;
			case 19:
				exp = MON_PVID_019_EXPRESSION;
				break;
			case 20:
				exp = MON_PVID_020_EXPRESSION;
				break;
			case 21:
				exp = MON_PVID_021_EXPRESSION;
				break;
			case 22:
				exp = MON_PVID_022_EXPRESSION;
				break;
			case 23:
				exp = MON_PVID_023_EXPRESSION;
				break;
			case 24:
				exp = MON_PVID_024_EXPRESSION;
				break;
			case 25:
				exp = MON_PVID_025_EXPRESSION;
				break;
			case 26:
				exp = MON_PVID_026_EXPRESSION;
				break;
			case 27:
				exp = MON_PVID_027_EXPRESSION;
				break;
			case 28:
				exp = MON_PVID_028_EXPRESSION;
				break;
			case 29:
				exp = MON_PVID_029_EXPRESSION;
				break;
			case 30:
				exp = MON_PVID_030_EXPRESSION;
				break;
			case 31:
				exp = MON_PVID_031_EXPRESSION;
				break;
			case 32:
				exp = MON_PVID_032_EXPRESSION;
				break;
			case 33:
				exp = MON_PVID_033_EXPRESSION;
				break;
			case 34:
				exp = MON_PVID_034_EXPRESSION;
				break;
			case 35:
				exp = MON_PVID_035_EXPRESSION;
				break;
			case 36:
				exp = MON_PVID_036_EXPRESSION;
				break;
			case 37:
				exp = MON_PVID_037_EXPRESSION;
				break;
			case 38:
				exp = MON_PVID_038_EXPRESSION;
				break;
			case 39:
				exp = MON_PVID_039_EXPRESSION;
				break;
			case 40:
				exp = MON_PVID_040_EXPRESSION;
				break;
			case 41:
				exp = MON_PVID_041_EXPRESSION;
				break;
			case 42:
				exp = MON_PVID_042_EXPRESSION;
				break;
			case 43:
				exp = MON_PVID_043_EXPRESSION;
				break;
			case 44:
				exp = MON_PVID_044_EXPRESSION;
				break;
			case 45:
				exp = MON_PVID_045_EXPRESSION;
				break;
			case 46:
				exp = MON_PVID_046_EXPRESSION;
				break;
			case 47:
				exp = MON_PVID_047_EXPRESSION;
				break;
			case 48:
				exp = MON_PVID_048_EXPRESSION;
				break;
			case 49:
				exp = MON_PVID_049_EXPRESSION;
				break;
			case 50:
				exp = MON_PVID_050_EXPRESSION;
				break;
			case 51:
				exp = MON_PVID_051_EXPRESSION;
				break;
			case 52:
				exp = MON_PVID_052_EXPRESSION;
				break;
			case 53:
				exp = MON_PVID_053_EXPRESSION;
				break;
			case 54:
				exp = MON_PVID_054_EXPRESSION;
				break;
			case 55:
				exp = MON_PVID_055_EXPRESSION;
				break;
			case 56:
				exp = MON_PVID_056_EXPRESSION;
				break;
			case 57:
				exp = MON_PVID_057_EXPRESSION;
				break;
			case 58:
				exp = MON_PVID_058_EXPRESSION;
				break;
			case 59:
				exp = MON_PVID_059_EXPRESSION;
				break;
			case 60:
				exp = MON_PVID_060_EXPRESSION;
				break;
			case 61:
				exp = MON_PVID_061_EXPRESSION;
				break;
			case 62:
				exp = MON_PVID_062_EXPRESSION;
				break;
			case 63:
				exp = MON_PVID_063_EXPRESSION;
				break;
			case 64:
				exp = MON_PVID_064_EXPRESSION;
				break;
			case 65:
				exp = MON_PVID_065_EXPRESSION;
				break;
			case 66:
				exp = MON_PVID_066_EXPRESSION;
				break;
			case 67:
				exp = MON_PVID_067_EXPRESSION;
				break;
			case 68:
				exp = MON_PVID_068_EXPRESSION;
				break;
			case 69:
				exp = MON_PVID_069_EXPRESSION;
				break;
			case 70:
				exp = MON_PVID_070_EXPRESSION;
				break;
			case 71:
				exp = MON_PVID_071_EXPRESSION;
				break;
			case 72:
				exp = MON_PVID_072_EXPRESSION;
				break;
			case 73:
				exp = MON_PVID_073_EXPRESSION;
				break;
			case 74:
				exp = MON_PVID_074_EXPRESSION;
				break;
			case 75:
				exp = MON_PVID_075_EXPRESSION;
				break;
			case 76:
				exp = MON_PVID_076_EXPRESSION;
				break;
			case 77:
				exp = MON_PVID_077_EXPRESSION;
				break;
			case 78:
				exp = MON_PVID_078_EXPRESSION;
				break;
			case 79:
				exp = MON_PVID_079_EXPRESSION;
				break;
			case 80:
				exp = MON_PVID_080_EXPRESSION;
				break;
			case 81:
				exp = MON_PVID_081_EXPRESSION;
				break;
			case 82:
				exp = MON_PVID_082_EXPRESSION;
				break;
			case 83:
				exp = MON_PVID_083_EXPRESSION;
				break;
			case 84:
				exp = MON_PVID_084_EXPRESSION;
				break;
			case 85:
				exp = MON_PVID_085_EXPRESSION;
				break;
			case 86:
				exp = MON_PVID_086_EXPRESSION;
				break;
			case 87:
				exp = MON_PVID_087_EXPRESSION;
				break;
			case 88:
				exp = MON_PVID_088_EXPRESSION;
				break;
			case 89:
				exp = MON_PVID_089_EXPRESSION;
				break;
			case 90:
				exp = MON_PVID_090_EXPRESSION;
				break;
			case 91:
				exp = MON_PVID_091_EXPRESSION;
				break;
			case 92:
				exp = MON_PVID_092_EXPRESSION;
				break;
			case 93:
				exp = MON_PVID_093_EXPRESSION;
				break;
			case 94:
				exp = MON_PVID_094_EXPRESSION;
				break;
			case 95:
				exp = MON_PVID_095_EXPRESSION;
				break;
			case 96:
				exp = MON_PVID_096_EXPRESSION;
				break;
			case 97:
				exp = MON_PVID_097_EXPRESSION;
				break;
			case 98:
				exp = MON_PVID_098_EXPRESSION;
				break;
			case 99:
				exp = MON_PVID_099_EXPRESSION;
				break;
			case 100:
				exp = MON_PVID_100_EXPRESSION;
				break;
			case 101:
				exp = MON_PVID_101_EXPRESSION;
				break;
			case 102:
				exp = MON_PVID_102_EXPRESSION;
				break;
			case 103:
				exp = MON_PVID_103_EXPRESSION;
				break;
			case 104:
				exp = MON_PVID_104_EXPRESSION;
				break;
			case 105:
				exp = MON_PVID_105_EXPRESSION;
				break;
			case 106:
				exp = MON_PVID_106_EXPRESSION;
				break;
			case 107:
				exp = MON_PVID_107_EXPRESSION;
				break;
			case 108:
				exp = MON_PVID_108_EXPRESSION;
				break;
			case 109:
				exp = MON_PVID_109_EXPRESSION;
				break;
			case 110:
				exp = MON_PVID_110_EXPRESSION;
				break;
			case 111:
				exp = MON_PVID_111_EXPRESSION;
				break;
			case 112:
				exp = MON_PVID_112_EXPRESSION;
				break;
			case 113:
				exp = MON_PVID_113_EXPRESSION;
				break;
			case 114:
				exp = MON_PVID_114_EXPRESSION;
				break;
			case 115:
				exp = MON_PVID_115_EXPRESSION;
				break;
			case 116:
				exp = MON_PVID_116_EXPRESSION;
				break;
			case 117:
				exp = MON_PVID_117_EXPRESSION;
				break;
			case 118:
				exp = MON_PVID_118_EXPRESSION;
				break;
			case 119:
				exp = MON_PVID_119_EXPRESSION;
				break;
			case 120:
				exp = MON_PVID_120_EXPRESSION;
				break;
			case 121:
				exp = MON_PVID_121_EXPRESSION;
				break;
			case 122:
				exp = MON_PVID_122_EXPRESSION;
				break;
			case 123:
				exp = MON_PVID_123_EXPRESSION;
				break;
			case 124:
				exp = MON_PVID_124_EXPRESSION;
				break;
			case 125:
				exp = MON_PVID_125_EXPRESSION;
				break;
			case 126:
				exp = MON_PVID_126_EXPRESSION;
				break;
			case 127:
				exp = MON_PVID_127_EXPRESSION;
				break;
			case 128:
				exp = MON_PVID_128_EXPRESSION;
				break;
			case 129:
				exp = MON_PVID_129_EXPRESSION;
				break;
			case 130:
				exp = MON_PVID_130_EXPRESSION;
				break;
			case 131:
				exp = MON_PVID_131_EXPRESSION;
				break;
			case 132:
				exp = MON_PVID_132_EXPRESSION;
				break;
			case 133:
				exp = MON_PVID_133_EXPRESSION;
				break;
			case 134:
				exp = MON_PVID_134_EXPRESSION;
				break;
			case 135:
				exp = MON_PVID_135_EXPRESSION;
				break;
			case 136:
				exp = MON_PVID_136_EXPRESSION;
				break;
			case 137:
				exp = MON_PVID_137_EXPRESSION;
				break;
			case 138:
				exp = MON_PVID_138_EXPRESSION;
				break;
			case 139:
				exp = MON_PVID_139_EXPRESSION;
				break;
			case 140:
				exp = MON_PVID_140_EXPRESSION;
				break;
			case 141:
				exp = MON_PVID_141_EXPRESSION;
				break;
			case 142:
				exp = MON_PVID_142_EXPRESSION;
				break;
			case 143:
				exp = MON_PVID_143_EXPRESSION;
				break;
			case 144:
				exp = MON_PVID_144_EXPRESSION;
				break;
			case 145:
				exp = MON_PVID_145_EXPRESSION;
				break;
			case 146:
				exp = MON_PVID_146_EXPRESSION;
				break;
			case 147:
				exp = MON_PVID_147_EXPRESSION;
				break;
			case 148:
				exp = MON_PVID_148_EXPRESSION;
				break;
			case 149:
				exp = MON_PVID_149_EXPRESSION;
				break;
			case 150:
				exp = MON_PVID_150_EXPRESSION;
				break;
			case 151:
				exp = MON_PVID_151_EXPRESSION;
				break;
			case 152:
				exp = MON_PVID_152_EXPRESSION;
				break;
			case 153:
				exp = MON_PVID_153_EXPRESSION;
				break;
			case 154:
				exp = MON_PVID_154_EXPRESSION;
				break;
			case 155:
				exp = MON_PVID_155_EXPRESSION;
				break;
			case 156:
				exp = MON_PVID_156_EXPRESSION;
				break;
			case 157:
				exp = MON_PVID_157_EXPRESSION;
				break;
			case 158:
				exp = MON_PVID_158_EXPRESSION;
				break;
			case 159:
				exp = MON_PVID_159_EXPRESSION;
				break;
			case 160:
				exp = MON_PVID_160_EXPRESSION;
				break;
			case 161:
				exp = MON_PVID_161_EXPRESSION;
				break;
			case 162:
				exp = MON_PVID_162_EXPRESSION;
				break;
			case 163:
				exp = MON_PVID_163_EXPRESSION;
				break;
			case 164:
				exp = MON_PVID_164_EXPRESSION;
				break;
			case 165:
				exp = MON_PVID_165_EXPRESSION;
				break;
			case 166:
				exp = MON_PVID_166_EXPRESSION;
				break;
			case 167:
				exp = MON_PVID_167_EXPRESSION;
				break;
			case 168:
				exp = MON_PVID_168_EXPRESSION;
				break;
			case 169:
				exp = MON_PVID_169_EXPRESSION;
				break;
			case 170:
				exp = MON_PVID_170_EXPRESSION;
				break;
			case 171:
				exp = MON_PVID_171_EXPRESSION;
				break;
			case 172:
				exp = MON_PVID_172_EXPRESSION;
				break;
			case 173:
				exp = MON_PVID_173_EXPRESSION;
				break;
			case 174:
				exp = MON_PVID_174_EXPRESSION;
				break;
			case 175:
				exp = MON_PVID_175_EXPRESSION;
				break;
			case 176:
				exp = MON_PVID_176_EXPRESSION;
				break;
			case 177:
				exp = MON_PVID_177_EXPRESSION;
				break;
			case 178:
				exp = MON_PVID_178_EXPRESSION;
				break;
			case 179:
				exp = MON_PVID_179_EXPRESSION;
				break;
			case 180:
				exp = MON_PVID_180_EXPRESSION;
				break;
			case 181:
				exp = MON_PVID_181_EXPRESSION;
				break;
			case 182:
				exp = MON_PVID_182_EXPRESSION;
				break;
			case 183:
				exp = MON_PVID_183_EXPRESSION;
				break;
			case 184:
				exp = MON_PVID_184_EXPRESSION;
				break;
			case 185:
				exp = MON_PVID_185_EXPRESSION;
				break;
			case 186:
				exp = MON_PVID_186_EXPRESSION;
				break;
			case 187:
				exp = MON_PVID_187_EXPRESSION;
				break;
			case 188:
				exp = MON_PVID_188_EXPRESSION;
				break;
			case 189:
				exp = MON_PVID_189_EXPRESSION;
				break;
			case 190:
				exp = MON_PVID_190_EXPRESSION;
				break;
			case 191:
				exp = MON_PVID_191_EXPRESSION;
				break;
			case 192:
				exp = MON_PVID_192_EXPRESSION;
				break;
			case 193:
				exp = MON_PVID_193_EXPRESSION;
				break;
			case 194:
				exp = MON_PVID_194_EXPRESSION;
				break;
			case 195:
				exp = MON_PVID_195_EXPRESSION;
				break;
			case 196:
				exp = MON_PVID_196_EXPRESSION;
				break;
			case 197:
				exp = MON_PVID_197_EXPRESSION;
				break;
			case 198:
				exp = MON_PVID_198_EXPRESSION;
				break;
			case 199:
				exp = MON_PVID_199_EXPRESSION;
				break;
			case 200:
				exp = MON_PVID_200_EXPRESSION;
				break;
			case 201:
				exp = MON_PVID_201_EXPRESSION;
				break;
			case 202:
				exp = MON_PVID_202_EXPRESSION;
				break;
			case 203:
				exp = MON_PVID_203_EXPRESSION;
				break;
			case 204:
				exp = MON_PVID_204_EXPRESSION;
				break;
			case 205:
				exp = MON_PVID_205_EXPRESSION;
				break;
			case 206:
				exp = MON_PVID_206_EXPRESSION;
				break;
			case 207:
				exp = MON_PVID_207_EXPRESSION;
				break;
			case 208:
				exp = MON_PVID_208_EXPRESSION;
				break;
			case 209:
				exp = MON_PVID_209_EXPRESSION;
				break;
			case 210:
				exp = MON_PVID_210_EXPRESSION;
				break;
			// Last case. Any other pvid leaves exp at null.
			case 211:
				exp = MON_PVID_211_EXPRESSION;
				break;
		}
		// Null when pvid matched no case.
		return exp;
	}
	
	//grouping category of the PV
	public int getPVcategory() {
		// -1 marks an id with no table entry. Real categories in the table run from 1 to 8.
		int  category = -1;
		switch (pvid) {
			case 0:
				category = MON_PVID_000_CATEGORY;
				break;
			case 1:
				category = MON_PVID_001_CATEGORY;
				break;
			case 2:
				category = MON_PVID_002_CATEGORY;
				break;
			case 3:
				category = MON_PVID_003_CATEGORY;
				break;
			case 4:
				category = MON_PVID_004_CATEGORY;
				break;
			case 5:
				category = MON_PVID_005_CATEGORY;
				break;
			case 6:
				category = MON_PVID_006_CATEGORY;
				break;
			case 7:
				category = MON_PVID_007_CATEGORY;
				break;
			case 8:
				category = MON_PVID_008_CATEGORY;
				break;
			case 9:
				category = MON_PVID_009_CATEGORY;
				break;
			case 10:
				category = MON_PVID_010_CATEGORY;
				break;
			case 11:
				category = MON_PVID_011_CATEGORY;
				break;
			case 12:
				category = MON_PVID_012_CATEGORY;
				break;
			case 13:
				category = MON_PVID_013_CATEGORY;
				break;
			case 14:
				category = MON_PVID_014_CATEGORY;
				break;
			case 15:
				category = MON_PVID_015_CATEGORY;
				break;
			case 16:
				category = MON_PVID_016_CATEGORY;
				break;
			case 17:
				category = MON_PVID_017_CATEGORY;
				break;
			case 18:
				category = MON_PVID_018_CATEGORY;
				break;
			case 19:
				category = MON_PVID_019_CATEGORY;
				break;
			case 20:
				category = MON_PVID_020_CATEGORY;
				break;
			case 21:
				category = MON_PVID_021_CATEGORY;
				break;
			case 22:
				category = MON_PVID_022_CATEGORY;
				break;
			case 23:
				category = MON_PVID_023_CATEGORY;
				break;
			case 24:
				category = MON_PVID_024_CATEGORY;
				break;
			case 25:
				category = MON_PVID_025_CATEGORY;
				break;
			case 26:
				category = MON_PVID_026_CATEGORY;
				break;
			case 27:
				category = MON_PVID_027_CATEGORY;
				break;
			case 28:
				category = MON_PVID_028_CATEGORY;
				break;
			case 29:
				category = MON_PVID_029_CATEGORY;
				break;
			case 30:
				category = MON_PVID_030_CATEGORY;
				break;
			case 31:
				category = MON_PVID_031_CATEGORY;
				break;
			case 32:
				category = MON_PVID_032_CATEGORY;
				break;
			case 33:
				category = MON_PVID_033_CATEGORY;
				break;
			case 34:
				category = MON_PVID_034_CATEGORY;
				break;
			case 35:
				category = MON_PVID_035_CATEGORY;
				break;
			case 36:
				category = MON_PVID_036_CATEGORY;
				break;
			case 37:
				category = MON_PVID_037_CATEGORY;
				break;
			case 38:
				category = MON_PVID_038_CATEGORY;
				break;
			case 39:
				category = MON_PVID_039_CATEGORY;
				break;
			case 40:
				category = MON_PVID_040_CATEGORY;
				break;
			case 41:
				category = MON_PVID_041_CATEGORY;
				break;
			case 42:
				category = MON_PVID_042_CATEGORY;
				break;
			case 43:
				category = MON_PVID_043_CATEGORY;
				break;
			case 44:
				category = MON_PVID_044_CATEGORY;
				break;
			case 45:
				category = MON_PVID_045_CATEGORY;
				break;
			case 46:
				category = MON_PVID_046_CATEGORY;
				break;
			case 47:
				category = MON_PVID_047_CATEGORY;
				break;
			case 48:
				category = MON_PVID_048_CATEGORY;
				break;
			case 49:
				category = MON_PVID_049_CATEGORY;
				break;
			case 50:
				category = MON_PVID_050_CATEGORY;
				break;
			case 51:
				category = MON_PVID_051_CATEGORY;
				break;
			case 52:
				category = MON_PVID_052_CATEGORY;
				break;
			case 53:
				category = MON_PVID_053_CATEGORY;
				break;
			case 54:
				category = MON_PVID_054_CATEGORY;
				break;
			case 55:
				category = MON_PVID_055_CATEGORY;
				break;
			case 56:
				category = MON_PVID_056_CATEGORY;
				break;
			case 57:
				category = MON_PVID_057_CATEGORY;
				break;
			case 58:
				category = MON_PVID_058_CATEGORY;
				break;
			case 59:
				category = MON_PVID_059_CATEGORY;
				break;
			case 60:
				category = MON_PVID_060_CATEGORY;
				break;
			case 61:
				category = MON_PVID_061_CATEGORY;
				break;
			case 62:
				category = MON_PVID_062_CATEGORY;
				break;
			case 63:
				category = MON_PVID_063_CATEGORY;
				break;
			case 64:
				category = MON_PVID_064_CATEGORY;
				break;
			case 65:
				category = MON_PVID_065_CATEGORY;
				break;
			case 66:
				category = MON_PVID_066_CATEGORY;
				break;
			case 67:
				category = MON_PVID_067_CATEGORY;
				break;
			case 68:
				category = MON_PVID_068_CATEGORY;
				break;
			case 69:
				category = MON_PVID_069_CATEGORY;
				break;
			case 70:
				category = MON_PVID_070_CATEGORY;
				break;
			case 71:
				category = MON_PVID_071_CATEGORY;
				break;
			case 72:
				category = MON_PVID_072_CATEGORY;
				break;
			case 73:
				category = MON_PVID_073_CATEGORY;
				break;
			case 74:
				category = MON_PVID_074_CATEGORY;
				break;
			case 75:
				category = MON_PVID_075_CATEGORY;
				break;
			case 76:
				category = MON_PVID_076_CATEGORY;
				break;
			case 77:
				category = MON_PVID_077_CATEGORY;
				break;
			case 78:
				category = MON_PVID_078_CATEGORY;
				break;
			case 79:
				category = MON_PVID_079_CATEGORY;
				break;
			case 80:
				category = MON_PVID_080_CATEGORY;
				break;
			case 81:
				category = MON_PVID_081_CATEGORY;
				break;
			case 82:
				category = MON_PVID_082_CATEGORY;
				break;
			case 83:
				category = MON_PVID_083_CATEGORY;
				break;
			case 84:
				category = MON_PVID_084_CATEGORY;
				break;
			case 85:
				category = MON_PVID_085_CATEGORY;
				break;
			case 86:
				category = MON_PVID_086_CATEGORY;
				break;
			case 87:
				category = MON_PVID_087_CATEGORY;
				break;
			case 88:
				category = MON_PVID_088_CATEGORY;
				break;
			case 89:
				category = MON_PVID_089_CATEGORY;
				break;
			case 90:
				category = MON_PVID_090_CATEGORY;
				break;
			case 91:
				category = MON_PVID_091_CATEGORY;
				break;
			case 92:
				category = MON_PVID_092_CATEGORY;
				break;
			case 93:
				category = MON_PVID_093_CATEGORY;
				break;
			case 94:
				category = MON_PVID_094_CATEGORY;
				break;
			case 95:
				category = MON_PVID_095_CATEGORY;
				break;
			case 96:
				category = MON_PVID_096_CATEGORY;
				break;
			case 97:
				category = MON_PVID_097_CATEGORY;
				break;
			case 98:
				category = MON_PVID_098_CATEGORY;
				break;
			case 99:
				category = MON_PVID_099_CATEGORY;
				break;
			case 100:
				category = MON_PVID_100_CATEGORY;
				break;
			case 101:
				category = MON_PVID_101_CATEGORY;
				break;
			case 102:
				category = MON_PVID_102_CATEGORY;
				break;
			case 103:
				category = MON_PVID_103_CATEGORY;
				break;
			// Example: id 104 returns MON_PVID_104_CATEGORY, which is 4.
			case 104:
				category = MON_PVID_104_CATEGORY;
				break;
			case 105:
				category = MON_PVID_105_CATEGORY;
				break;
			case 106:
				category = MON_PVID_106_CATEGORY;
				break;
			case 107:
				category = MON_PVID_107_CATEGORY;
				break;
			case 108:
				category = MON_PVID_108_CATEGORY;
				break;
			case 109:
				category = MON_PVID_109_CATEGORY;
				break;
			case 110:
				category = MON_PVID_110_CATEGORY;
				break;
			case 111:
				category = MON_PVID_111_CATEGORY;
				break;
			case 112:
				category = MON_PVID_112_CATEGORY;
				break;
			case 113:
				category = MON_PVID_113_CATEGORY;
				break;
			case 114:
				category = MON_PVID_114_CATEGORY;
				break;
			case 115:
				category = MON_PVID_115_CATEGORY;
				break;
			case 116:
				category = MON_PVID_116_CATEGORY;
				break;
			case 117:
				category = MON_PVID_117_CATEGORY;
				break;
			case 118:
				category = MON_PVID_118_CATEGORY;
				break;
			case 119:
				category = MON_PVID_119_CATEGORY;
				break;
			case 120:
				category = MON_PVID_120_CATEGORY;
				break;
			case 121:
				category = MON_PVID_121_CATEGORY;
				break;
			case 122:
				category = MON_PVID_122_CATEGORY;
				break;
			case 123:
				category = MON_PVID_123_CATEGORY;
				break;
			case 124:
				category = MON_PVID_124_CATEGORY;
				break;
			case 125:
				category = MON_PVID_125_CATEGORY;
				break;
			case 126:
				category = MON_PVID_126_CATEGORY;
				break;
			case 127:
				category = MON_PVID_127_CATEGORY;
				break;
			case 128:
				category = MON_PVID_128_CATEGORY;
				break;
			case 129:
				category = MON_PVID_129_CATEGORY;
				break;
			case 130:
				category = MON_PVID_130_CATEGORY;
				break;
			case 131:
				category = MON_PVID_131_CATEGORY;
				break;
			case 132:
				category = MON_PVID_132_CATEGORY;
				break;
			case 133:
				category = MON_PVID_133_CATEGORY;
				break;
			case 134:
				category = MON_PVID_134_CATEGORY;
				break;
			case 135:
				category = MON_PVID_135_CATEGORY;
				break;
			case 136:
				category = MON_PVID_136_CATEGORY;
				break;
			case 137:
				category = MON_PVID_137_CATEGORY;
				break;
			case 138:
				category = MON_PVID_138_CATEGORY;
				break;
			case 139:
				category = MON_PVID_139_CATEGORY;
				break;
			case 140:
				category = MON_PVID_140_CATEGORY;
				break;
			case 141:
				category = MON_PVID_141_CATEGORY;
				break;
			case 142:
				category = MON_PVID_142_CATEGORY;
				break;
			case 143:
				category = MON_PVID_143_CATEGORY;
				break;
			case 144:
				category = MON_PVID_144_CATEGORY;
				break;
			case 145:
				category = MON_PVID_145_CATEGORY;
				break;
			case 146:
				category = MON_PVID_146_CATEGORY;
				break;
			case 147:
				category = MON_PVID_147_CATEGORY;
				break;
			case 148:
				category = MON_PVID_148_CATEGORY;
				break;
			case 149:
				category = MON_PVID_149_CATEGORY;
				break;
			case 150:
				category = MON_PVID_150_CATEGORY;
				break;
			case 151:
				category = MON_PVID_151_CATEGORY;
				break;
			case 152:
				category = MON_PVID_152_CATEGORY;
				break;
			case 153:
				category = MON_PVID_153_CATEGORY;
				break;
			case 154:
				category = MON_PVID_154_CATEGORY;
				break;
			case 155:
				category = MON_PVID_155_CATEGORY;
				break;
			case 156:
				category = MON_PVID_156_CATEGORY;
				break;
			case 157:
				category = MON_PVID_157_CATEGORY;
				break;
			case 158:
				category = MON_PVID_158_CATEGORY;
				break;
			case 159:
				category = MON_PVID_159_CATEGORY;
				break;
			case 160:
				category = MON_PVID_160_CATEGORY;
				break;
			case 161:
				category = MON_PVID_161_CATEGORY;
				break;
			case 162:
				category = MON_PVID_162_CATEGORY;
				break;
			case 163:
				category = MON_PVID_163_CATEGORY;
				break;
			case 164:
				category = MON_PVID_164_CATEGORY;
				break;
			case 165:
				category = MON_PVID_165_CATEGORY;
				break;
			case 166:
				category = MON_PVID_166_CATEGORY;
				break;
			case 167:
				category = MON_PVID_167_CATEGORY;
				break;
			case 168:
				category = MON_PVID_168_CATEGORY;
				break;
			case 169:
				category = MON_PVID_169_CATEGORY;
				break;
			case 170:
				category = MON_PVID_170_CATEGORY;
				break;
			case 171:
				category = MON_PVID_171_CATEGORY;
				break;
			case 172:
				category = MON_PVID_172_CATEGORY;
				break;
			case 173:
				category = MON_PVID_173_CATEGORY;
				break;
			case 174:
				category = MON_PVID_174_CATEGORY;
				break;
			case 175:
				category = MON_PVID_175_CATEGORY;
				break;
			case 176:
				category = MON_PVID_176_CATEGORY;
				break;
			case 177:
				category = MON_PVID_177_CATEGORY;
				break;
			case 178:
				category = MON_PVID_178_CATEGORY;
				break;
			case 179:
				category = MON_PVID_179_CATEGORY;
				break;
			case 180:
				category = MON_PVID_180_CATEGORY;
				break;
			case 181:
				category = MON_PVID_181_CATEGORY;
				break;
			case 182:
				category = MON_PVID_182_CATEGORY;
				break;
			case 183:
				category = MON_PVID_183_CATEGORY;
				break;
			case 184:
				category = MON_PVID_184_CATEGORY;
				break;
			case 185:
				category = MON_PVID_185_CATEGORY;
				break;
			case 186:
				category = MON_PVID_186_CATEGORY;
				break;
			case 187:
				category = MON_PVID_187_CATEGORY;
				break;
			case 188:
				category = MON_PVID_188_CATEGORY;
				break;
			case 189:
				category = MON_PVID_189_CATEGORY;
				break;
			case 190:
				category = MON_PVID_190_CATEGORY;
				break;
			case 191:
				category = MON_PVID_191_CATEGORY;
				break;
			case 192:
				category = MON_PVID_192_CATEGORY;
				break;
			case 193:
				category = MON_PVID_193_CATEGORY;
				break;
			case 194:
				category = MON_PVID_194_CATEGORY;
				break;
			case 195:
				category = MON_PVID_195_CATEGORY;
				break;
			case 196:
				category = MON_PVID_196_CATEGORY;
				break;
			case 197:
				category = MON_PVID_197_CATEGORY;
				break;
			case 198:
				category = MON_PVID_198_CATEGORY;
				break;
			case 199:
				category = MON_PVID_199_CATEGORY;
				break;
			case 200:
				category = MON_PVID_200_CATEGORY;
				break;
			case 201:
				category = MON_PVID_201_CATEGORY;
				break;
			case 202:
				category = MON_PVID_202_CATEGORY;
				break;
			case 203:
				category = MON_PVID_203_CATEGORY;
				break;
			case 204:
				category = MON_PVID_204_CATEGORY;
				break;
			case 205:
				category = MON_PVID_205_CATEGORY;
				break;
			case 206:
				category = MON_PVID_206_CATEGORY;
				break;
			case 207:
				category = MON_PVID_207_CATEGORY;
				break;
			case 208:
				category = MON_PVID_208_CATEGORY;
				break;
			case 209:
				category = MON_PVID_209_CATEGORY;
				break;
			case 210:
				category = MON_PVID_210_CATEGORY;
				break;
			case 211:
				category = MON_PVID_211_CATEGORY;
				break;
		}	//	end-switch

		// getPVcategoryText turns the 4 from id 104 into MonStringPool entry 43.
		return category;
	}
	
	/**
	 * Translates getPVcategory() into a pool string. The indexes are not in category order: 1
	 * gives 38, 2 gives 41, 3 gives 40, 4 gives 43, 5 gives 39, 6 gives 42, 7 gives 44 and 8 gives
	 * 46. A category of -1, or any other value, returns null.
	 */
	public String getPVcategoryText() {
		String  catDescription = null;

		// Recomputes the category through the full switch on every call; nothing is cached.
		switch (getPVcategory()) {
			case 1:
				catDescription = MonStringPool.get(38);
				break;
			case 2:
				catDescription = MonStringPool.get(41);
				break;
			case 3:
				catDescription = MonStringPool.get(40);
				break;
			case 4:
				catDescription = MonStringPool.get(43);
				break;
			case 5:
				catDescription = MonStringPool.get(39);
				break;
			case 6:
				catDescription = MonStringPool.get(42);
				break;
			case 7:
				catDescription = MonStringPool.get(44);
				break;
			case 8:
				catDescription = MonStringPool.get(46);
				break;
		}
		return catDescription;
	}
	
	/**
	 * Returns MON_PVID_NNN_LEVEL for pvid, or -1 for an id outside the table. Both
	 * getPVclasslevelText and getPVtype switch on this result.
	 */
	public int getClasslevel() {
		// -1 matches none of the cases in getPVclasslevelText or getPVtype, which therefore return
		// null and 'O' for it.
		int  classlevel = -1;
		switch (pvid) {
			case 0:
				classlevel = MON_PVID_000_LEVEL;
				break;
			case 1:
				classlevel = MON_PVID_001_LEVEL;
				break;
			case 2:
				classlevel = MON_PVID_002_LEVEL;
				break;
			case 3:
				classlevel = MON_PVID_003_LEVEL;
				break;
			case 4:
				classlevel = MON_PVID_004_LEVEL;
				break;
			case 5:
				classlevel = MON_PVID_005_LEVEL;
				break;
			case 6:
				classlevel = MON_PVID_006_LEVEL;
				break;
			case 7:
				classlevel = MON_PVID_007_LEVEL;
				break;
			case 8:
				classlevel = MON_PVID_008_LEVEL;
				break;
			case 9:
				classlevel = MON_PVID_009_LEVEL;
				break;
			case 10:
				classlevel = MON_PVID_010_LEVEL;
				break;
			case 11:
				classlevel = MON_PVID_011_LEVEL;
				break;
			case 12:
				classlevel = MON_PVID_012_LEVEL;
				break;
			case 13:
				classlevel = MON_PVID_013_LEVEL;
				break;
			case 14:
				classlevel = MON_PVID_014_LEVEL;
				break;
			case 15:
				classlevel = MON_PVID_015_LEVEL;
				break;
			case 16:
				classlevel = MON_PVID_016_LEVEL;
				break;
			case 17:
				classlevel = MON_PVID_017_LEVEL;
				break;
			case 18:
				classlevel = MON_PVID_018_LEVEL;
				break;
			case 19:
				classlevel = MON_PVID_019_LEVEL;
				break;
			case 20:
				classlevel = MON_PVID_020_LEVEL;
				break;
			case 21:
				classlevel = MON_PVID_021_LEVEL;
				break;
			case 22:
				classlevel = MON_PVID_022_LEVEL;
				break;
			case 23:
				classlevel = MON_PVID_023_LEVEL;
				break;
			case 24:
				classlevel = MON_PVID_024_LEVEL;
				break;
			case 25:
				classlevel = MON_PVID_025_LEVEL;
				break;
			case 26:
				classlevel = MON_PVID_026_LEVEL;
				break;
			case 27:
				classlevel = MON_PVID_027_LEVEL;
				break;
			case 28:
				classlevel = MON_PVID_028_LEVEL;
				break;
			case 29:
				classlevel = MON_PVID_029_LEVEL;
				break;
			case 30:
				classlevel = MON_PVID_030_LEVEL;
				break;
			case 31:
				classlevel = MON_PVID_031_LEVEL;
				break;
			case 32:
				classlevel = MON_PVID_032_LEVEL;
				break;
			case 33:
				classlevel = MON_PVID_033_LEVEL;
				break;
			case 34:
				classlevel = MON_PVID_034_LEVEL;
				break;
			case 35:
				classlevel = MON_PVID_035_LEVEL;
				break;
			case 36:
				classlevel = MON_PVID_036_LEVEL;
				break;
			case 37:
				classlevel = MON_PVID_037_LEVEL;
				break;
			case 38:
				classlevel = MON_PVID_038_LEVEL;
				break;
			case 39:
				classlevel = MON_PVID_039_LEVEL;
				break;
			case 40:
				classlevel = MON_PVID_040_LEVEL;
				break;
			case 41:
				classlevel = MON_PVID_041_LEVEL;
				break;
			case 42:
				classlevel = MON_PVID_042_LEVEL;
				break;
			case 43:
				classlevel = MON_PVID_043_LEVEL;
				break;
			case 44:
				classlevel = MON_PVID_044_LEVEL;
				break;
			case 45:
				classlevel = MON_PVID_045_LEVEL;
				break;
			case 46:
				classlevel = MON_PVID_046_LEVEL;
				break;
			case 47:
				classlevel = MON_PVID_047_LEVEL;
				break;
			case 48:
				classlevel = MON_PVID_048_LEVEL;
				break;
			case 49:
				classlevel = MON_PVID_049_LEVEL;
				break;
			case 50:
				classlevel = MON_PVID_050_LEVEL;
				break;
			case 51:
				classlevel = MON_PVID_051_LEVEL;
				break;
			case 52:
				classlevel = MON_PVID_052_LEVEL;
				break;
			case 53:
				classlevel = MON_PVID_053_LEVEL;
				break;
			case 54:
				classlevel = MON_PVID_054_LEVEL;
				break;
			case 55:
				classlevel = MON_PVID_055_LEVEL;
				break;
			case 56:
				classlevel = MON_PVID_056_LEVEL;
				break;
			case 57:
				classlevel = MON_PVID_057_LEVEL;
				break;
			case 58:
				classlevel = MON_PVID_058_LEVEL;
				break;
			case 59:
				classlevel = MON_PVID_059_LEVEL;
				break;
			case 60:
				classlevel = MON_PVID_060_LEVEL;
				break;
			case 61:
				classlevel = MON_PVID_061_LEVEL;
				break;
			case 62:
				classlevel = MON_PVID_062_LEVEL;
				break;
			case 63:
				classlevel = MON_PVID_063_LEVEL;
				break;
			case 64:
				classlevel = MON_PVID_064_LEVEL;
				break;
			case 65:
				classlevel = MON_PVID_065_LEVEL;
				break;
			case 66:
				classlevel = MON_PVID_066_LEVEL;
				break;
			case 67:
				classlevel = MON_PVID_067_LEVEL;
				break;
			case 68:
				classlevel = MON_PVID_068_LEVEL;
				break;
			case 69:
				classlevel = MON_PVID_069_LEVEL;
				break;
			case 70:
				classlevel = MON_PVID_070_LEVEL;
				break;
			case 71:
				classlevel = MON_PVID_071_LEVEL;
				break;
			case 72:
				classlevel = MON_PVID_072_LEVEL;
				break;
			case 73:
				classlevel = MON_PVID_073_LEVEL;
				break;
			case 74:
				classlevel = MON_PVID_074_LEVEL;
				break;
			case 75:
				classlevel = MON_PVID_075_LEVEL;
				break;
			case 76:
				classlevel = MON_PVID_076_LEVEL;
				break;
			case 77:
				classlevel = MON_PVID_077_LEVEL;
				break;
			case 78:
				classlevel = MON_PVID_078_LEVEL;
				break;
			case 79:
				classlevel = MON_PVID_079_LEVEL;
				break;
			case 80:
				classlevel = MON_PVID_080_LEVEL;
				break;
			case 81:
				classlevel = MON_PVID_081_LEVEL;
				break;
			case 82:
				classlevel = MON_PVID_082_LEVEL;
				break;
			case 83:
				classlevel = MON_PVID_083_LEVEL;
				break;
			case 84:
				classlevel = MON_PVID_084_LEVEL;
				break;
			case 85:
				classlevel = MON_PVID_085_LEVEL;
				break;
			case 86:
				classlevel = MON_PVID_086_LEVEL;
				break;
			case 87:
				classlevel = MON_PVID_087_LEVEL;
				break;
			case 88:
				classlevel = MON_PVID_088_LEVEL;
				break;
			case 89:
				classlevel = MON_PVID_089_LEVEL;
				break;
			case 90:
				classlevel = MON_PVID_090_LEVEL;
				break;
			case 91:
				classlevel = MON_PVID_091_LEVEL;
				break;
			case 92:
				classlevel = MON_PVID_092_LEVEL;
				break;
			case 93:
				classlevel = MON_PVID_093_LEVEL;
				break;
			case 94:
				classlevel = MON_PVID_094_LEVEL;
				break;
			case 95:
				classlevel = MON_PVID_095_LEVEL;
				break;
			case 96:
				classlevel = MON_PVID_096_LEVEL;
				break;
			case 97:
				classlevel = MON_PVID_097_LEVEL;
				break;
			case 98:
				classlevel = MON_PVID_098_LEVEL;
				break;
			case 99:
				classlevel = MON_PVID_099_LEVEL;
				break;
			case 100:
				classlevel = MON_PVID_100_LEVEL;
				break;
			case 101:
				classlevel = MON_PVID_101_LEVEL;
				break;
			case 102:
				classlevel = MON_PVID_102_LEVEL;
				break;
			case 103:
				classlevel = MON_PVID_103_LEVEL;
				break;
			case 104:
				classlevel = MON_PVID_104_LEVEL;
				break;
			case 105:
				classlevel = MON_PVID_105_LEVEL;
				break;
			case 106:
				classlevel = MON_PVID_106_LEVEL;
				break;
			case 107:
				classlevel = MON_PVID_107_LEVEL;
				break;
			case 108:
				classlevel = MON_PVID_108_LEVEL;
				break;
			case 109:
				classlevel = MON_PVID_109_LEVEL;
				break;
			case 110:
				classlevel = MON_PVID_110_LEVEL;
				break;
			case 111:
				classlevel = MON_PVID_111_LEVEL;
				break;
			case 112:
				classlevel = MON_PVID_112_LEVEL;
				break;
			case 113:
				classlevel = MON_PVID_113_LEVEL;
				break;
			case 114:
				classlevel = MON_PVID_114_LEVEL;
				break;
			case 115:
				classlevel = MON_PVID_115_LEVEL;
				break;
			case 116:
				classlevel = MON_PVID_116_LEVEL;
				break;
			case 117:
				classlevel = MON_PVID_117_LEVEL;
				break;
			case 118:
				classlevel = MON_PVID_118_LEVEL;
				break;
			case 119:
				classlevel = MON_PVID_119_LEVEL;
				break;
			case 120:
				classlevel = MON_PVID_120_LEVEL;
				break;
			case 121:
				classlevel = MON_PVID_121_LEVEL;
				break;
			case 122:
				classlevel = MON_PVID_122_LEVEL;
				break;
			case 123:
				classlevel = MON_PVID_123_LEVEL;
				break;
			case 124:
				classlevel = MON_PVID_124_LEVEL;
				break;
			case 125:
				classlevel = MON_PVID_125_LEVEL;
				break;
			case 126:
				classlevel = MON_PVID_126_LEVEL;
				break;
			case 127:
				classlevel = MON_PVID_127_LEVEL;
				break;
			case 128:
				classlevel = MON_PVID_128_LEVEL;
				break;
			case 129:
				classlevel = MON_PVID_129_LEVEL;
				break;
			case 130:
				classlevel = MON_PVID_130_LEVEL;
				break;
			case 131:
				classlevel = MON_PVID_131_LEVEL;
				break;
			case 132:
				classlevel = MON_PVID_132_LEVEL;
				break;
			case 133:
				classlevel = MON_PVID_133_LEVEL;
				break;
			case 134:
				classlevel = MON_PVID_134_LEVEL;
				break;
			case 135:
				classlevel = MON_PVID_135_LEVEL;
				break;
			case 136:
				classlevel = MON_PVID_136_LEVEL;
				break;
			case 137:
				classlevel = MON_PVID_137_LEVEL;
				break;
			case 138:
				classlevel = MON_PVID_138_LEVEL;
				break;
			case 139:
				classlevel = MON_PVID_139_LEVEL;
				break;
			case 140:
				classlevel = MON_PVID_140_LEVEL;
				break;
			case 141:
				classlevel = MON_PVID_141_LEVEL;
				break;
			case 142:
				classlevel = MON_PVID_142_LEVEL;
				break;
			case 143:
				classlevel = MON_PVID_143_LEVEL;
				break;
			case 144:
				classlevel = MON_PVID_144_LEVEL;
				break;
			case 145:
				classlevel = MON_PVID_145_LEVEL;
				break;
			case 146:
				classlevel = MON_PVID_146_LEVEL;
				break;
			case 147:
				classlevel = MON_PVID_147_LEVEL;
				break;
			case 148:
				classlevel = MON_PVID_148_LEVEL;
				break;
			case 149:
				classlevel = MON_PVID_149_LEVEL;
				break;
			case 150:
				classlevel = MON_PVID_150_LEVEL;
				break;
			case 151:
				classlevel = MON_PVID_151_LEVEL;
				break;
			case 152:
				classlevel = MON_PVID_152_LEVEL;
				break;
			case 153:
				classlevel = MON_PVID_153_LEVEL;
				break;
			case 154:
				classlevel = MON_PVID_154_LEVEL;
				break;
			case 155:
				classlevel = MON_PVID_155_LEVEL;
				break;
			case 156:
				classlevel = MON_PVID_156_LEVEL;
				break;
			case 157:
				classlevel = MON_PVID_157_LEVEL;
				break;
			case 158:
				classlevel = MON_PVID_158_LEVEL;
				break;
			case 159:
				classlevel = MON_PVID_159_LEVEL;
				break;
			case 160:
				classlevel = MON_PVID_160_LEVEL;
				break;
			case 161:
				classlevel = MON_PVID_161_LEVEL;
				break;
			case 162:
				classlevel = MON_PVID_162_LEVEL;
				break;
			case 163:
				classlevel = MON_PVID_163_LEVEL;
				break;
			case 164:
				classlevel = MON_PVID_164_LEVEL;
				break;
			case 165:
				classlevel = MON_PVID_165_LEVEL;
				break;
			case 166:
				classlevel = MON_PVID_166_LEVEL;
				break;
			case 167:
				classlevel = MON_PVID_167_LEVEL;
				break;
			case 168:
				classlevel = MON_PVID_168_LEVEL;
				break;
			case 169:
				classlevel = MON_PVID_169_LEVEL;
				break;
			case 170:
				classlevel = MON_PVID_170_LEVEL;
				break;
			case 171:
				classlevel = MON_PVID_171_LEVEL;
				break;
			case 172:
				classlevel = MON_PVID_172_LEVEL;
				break;
			case 173:
				classlevel = MON_PVID_173_LEVEL;
				break;
			case 174:
				classlevel = MON_PVID_174_LEVEL;
				break;
			case 175:
				classlevel = MON_PVID_175_LEVEL;
				break;
			case 176:
				classlevel = MON_PVID_176_LEVEL;
				break;
			case 177:
				classlevel = MON_PVID_177_LEVEL;
				break;
			case 178:
				classlevel = MON_PVID_178_LEVEL;
				break;
			case 179:
				classlevel = MON_PVID_179_LEVEL;
				break;
			case 180:
				classlevel = MON_PVID_180_LEVEL;
				break;
			case 181:
				classlevel = MON_PVID_181_LEVEL;
				break;
			case 182:
				classlevel = MON_PVID_182_LEVEL;
				break;
			case 183:
				classlevel = MON_PVID_183_LEVEL;
				break;
			case 184:
				classlevel = MON_PVID_184_LEVEL;
				break;
			case 185:
				classlevel = MON_PVID_185_LEVEL;
				break;
			case 186:
				classlevel = MON_PVID_186_LEVEL;
				break;
			case 187:
				classlevel = MON_PVID_187_LEVEL;
				break;
			case 188:
				classlevel = MON_PVID_188_LEVEL;
				break;
			case 189:
				classlevel = MON_PVID_189_LEVEL;
				break;
			case 190:
				classlevel = MON_PVID_190_LEVEL;
				break;
			case 191:
				classlevel = MON_PVID_191_LEVEL;
				break;
			case 192:
				classlevel = MON_PVID_192_LEVEL;
				break;
			case 193:
				classlevel = MON_PVID_193_LEVEL;
				break;
			case 194:
				classlevel = MON_PVID_194_LEVEL;
				break;
			case 195:
				classlevel = MON_PVID_195_LEVEL;
				break;
			case 196:
				classlevel = MON_PVID_196_LEVEL;
				break;
			case 197:
				classlevel = MON_PVID_197_LEVEL;
				break;
			case 198:
				classlevel = MON_PVID_198_LEVEL;
				break;
			case 199:
				classlevel = MON_PVID_199_LEVEL;
				break;
			case 200:
				classlevel = MON_PVID_200_LEVEL;
				break;
			case 201:
				classlevel = MON_PVID_201_LEVEL;
				break;
			case 202:
				classlevel = MON_PVID_202_LEVEL;
				break;
			case 203:
				classlevel = MON_PVID_203_LEVEL;
				break;
			case 204:
				classlevel = MON_PVID_204_LEVEL;
				break;
			case 205:
				classlevel = MON_PVID_205_LEVEL;
				break;
			case 206:
				classlevel = MON_PVID_206_LEVEL;
				break;
			case 207:
				classlevel = MON_PVID_207_LEVEL;
				break;
			case 208:
				classlevel = MON_PVID_208_LEVEL;
				break;
			case 209:
				classlevel = MON_PVID_209_LEVEL;
				break;
			case 210:
				classlevel = MON_PVID_210_LEVEL;
				break;
			case 211:
				classlevel = MON_PVID_211_LEVEL;
				break;
		}
		// For example, id 175 returns 3 and id 193 returns 8.
		return classlevel;
	}
	
	/**
	 * Maps the level to a MonStringPool entry: 1 gives 580, 2 and 7 give 581, 3 gives 582, 4 gives
	 * 583, 5 and 8 give 584, and 6 gives 585. Levels 7 and 8 therefore show the same text as
	 * levels 2 and 5, and -1 gives null.
	 */
	public String  getPVclasslevelText() {
		String  classlevelDesc = null;
		switch (getClasslevel()) {
			case 1:
				classlevelDesc = MonStringPool.get(580);
				break;
			// Case 2 has no break, so it shares the assignment of case 7.
			case 2:
			case 7:
				classlevelDesc = MonStringPool.get(581);
				break;
			case 3:
				classlevelDesc = MonStringPool.get(582);
				break;
			case 4:
				classlevelDesc = MonStringPool.get(583);
				break;
			// Case 5 has no break, so it shares the assignment of case 8.
			case 5:
			case 8:
				classlevelDesc = MonStringPool.get(584);
				break;
			case 6:
				classlevelDesc = MonStringPool.get(585);
				break;
		}
		return classlevelDesc;
	}
	
	/**
	 * Maps the level to a one-letter code: 1 is 'I', 2 is 'D', 3 is 'T', 4 is 'S', 5 is 'C', 6 is
	 * 'B', 7 is 'G' and 8 is 'N'. Unlike the text lookup, levels 7 and 8 get their own letters.
	 * For example, id 182 has level 7 and returns 'G'.
	 */
	public char  getPVtype() {
		// 'O' is kept for level -1, that is for an id outside 0 to 211, and for any level not
		// listed.
		char type = 'O';
		switch (getClasslevel()) {
			case 1:
				type = 'I';
				break;
			case 2:
				type = 'D';
				break;
			case 3:
				type = 'T';
				break;
			case 4:
				type = 'S';
				break;
			case 5:
				type = 'C';
				break;
			case 6:
				type = 'B';
				break;
			case 7:
				type = 'G';
				break;
			case 8:
				type = 'N';
				break;
		}
		return type;
	}
	
	/**
	 * Returns MON_PVID_NNN_GROUP, or -1 for an unknown id. Groups in the table run from 0 to 15
	 * and are returned as stored, with no text lookup in this class.
	 */
	public int getPVgroup() {
		// 0 is a real group (ids 0 to 4), so only -1 means no entry.
		int  group = -1;
		switch (pvid) {
			case 0:
				group = MON_PVID_000_GROUP;
				break;
			case 1:
				group = MON_PVID_001_GROUP;
				break;
			case 2:
				group = MON_PVID_002_GROUP;
				break;
			case 3:
				group = MON_PVID_003_GROUP;
				break;
			case 4:
				group = MON_PVID_004_GROUP;
				break;
			case 5:
				group = MON_PVID_005_GROUP;
				break;
			case 6:
				group = MON_PVID_006_GROUP;
				break;
			case 7:
				group = MON_PVID_007_GROUP;
				break;
			case 8:
				group = MON_PVID_008_GROUP;
				break;
			case 9:
				group = MON_PVID_009_GROUP;
				break;
			case 10:
				group = MON_PVID_010_GROUP;
				break;
			case 11:
				group = MON_PVID_011_GROUP;
				break;
			case 12:
				group = MON_PVID_012_GROUP;
				break;
			case 13:
				group = MON_PVID_013_GROUP;
				break;
			case 14:
				group = MON_PVID_014_GROUP;
				break;
			case 15:
				group = MON_PVID_015_GROUP;
				break;
			case 16:
				group = MON_PVID_016_GROUP;
				break;
			case 17:
				group = MON_PVID_017_GROUP;
				break;
			case 18:
				group = MON_PVID_018_GROUP;
				break;
			case 19:
				group = MON_PVID_019_GROUP;
				break;
			case 20:
				group = MON_PVID_020_GROUP;
				break;
			case 21:
				group = MON_PVID_021_GROUP;
				break;
			case 22:
				group = MON_PVID_022_GROUP;
				break;
			case 23:
				group = MON_PVID_023_GROUP;
				break;
			case 24:
				group = MON_PVID_024_GROUP;
				break;
			case 25:
				group = MON_PVID_025_GROUP;
				break;
			case 26:
				group = MON_PVID_026_GROUP;
				break;
			case 27:
				group = MON_PVID_027_GROUP;
				break;
			case 28:
				group = MON_PVID_028_GROUP;
				break;
			case 29:
				group = MON_PVID_029_GROUP;
				break;
			case 30:
				group = MON_PVID_030_GROUP;
				break;
			case 31:
				group = MON_PVID_031_GROUP;
				break;
			case 32:
				group = MON_PVID_032_GROUP;
				break;
			case 33:
				group = MON_PVID_033_GROUP;
				break;
			case 34:
				group = MON_PVID_034_GROUP;
				break;
			case 35:
				group = MON_PVID_035_GROUP;
				break;
			case 36:
				group = MON_PVID_036_GROUP;
				break;
			case 37:
				group = MON_PVID_037_GROUP;
				break;
			case 38:
				group = MON_PVID_038_GROUP;
				break;
			case 39:
				group = MON_PVID_039_GROUP;
				break;
			case 40:
				group = MON_PVID_040_GROUP;
				break;
			case 41:
				group = MON_PVID_041_GROUP;
				break;
			case 42:
				group = MON_PVID_042_GROUP;
				break;
			case 43:
				group = MON_PVID_043_GROUP;
				break;
			case 44:
				group = MON_PVID_044_GROUP;
				break;
			case 45:
				group = MON_PVID_045_GROUP;
				break;
			case 46:
				group = MON_PVID_046_GROUP;
				break;
			case 47:
				group = MON_PVID_047_GROUP;
				break;
			case 48:
				group = MON_PVID_048_GROUP;
				break;
			case 49:
				group = MON_PVID_049_GROUP;
				break;
			case 50:
				group = MON_PVID_050_GROUP;
				break;
			case 51:
				group = MON_PVID_051_GROUP;
				break;
			case 52:
				group = MON_PVID_052_GROUP;
				break;
			case 53:
				group = MON_PVID_053_GROUP;
				break;
			case 54:
				group = MON_PVID_054_GROUP;
				break;
			case 55:
				group = MON_PVID_055_GROUP;
				break;
			case 56:
				group = MON_PVID_056_GROUP;
				break;
			case 57:
				group = MON_PVID_057_GROUP;
				break;
			case 58:
				group = MON_PVID_058_GROUP;
				break;
			case 59:
				group = MON_PVID_059_GROUP;
				break;
			case 60:
				group = MON_PVID_060_GROUP;
				break;
			case 61:
				group = MON_PVID_061_GROUP;
				break;
			case 62:
				group = MON_PVID_062_GROUP;
				break;
			case 63:
				group = MON_PVID_063_GROUP;
				break;
			case 64:
				group = MON_PVID_064_GROUP;
				break;
			case 65:
				group = MON_PVID_065_GROUP;
				break;
			case 66:
				group = MON_PVID_066_GROUP;
				break;
			case 67:
				group = MON_PVID_067_GROUP;
				break;
			case 68:
				group = MON_PVID_068_GROUP;
				break;
			case 69:
				group = MON_PVID_069_GROUP;
				break;
			case 70:
				group = MON_PVID_070_GROUP;
				break;
			case 71:
				group = MON_PVID_071_GROUP;
				break;
			case 72:
				group = MON_PVID_072_GROUP;
				break;
			case 73:
				group = MON_PVID_073_GROUP;
				break;
			case 74:
				group = MON_PVID_074_GROUP;
				break;
			case 75:
				group = MON_PVID_075_GROUP;
				break;
			case 76:
				group = MON_PVID_076_GROUP;
				break;
			case 77:
				group = MON_PVID_077_GROUP;
				break;
			case 78:
				group = MON_PVID_078_GROUP;
				break;
			case 79:
				group = MON_PVID_079_GROUP;
				break;
			case 80:
				group = MON_PVID_080_GROUP;
				break;
			case 81:
				group = MON_PVID_081_GROUP;
				break;
			case 82:
				group = MON_PVID_082_GROUP;
				break;
			case 83:
				group = MON_PVID_083_GROUP;
				break;
			case 84:
				group = MON_PVID_084_GROUP;
				break;
			case 85:
				group = MON_PVID_085_GROUP;
				break;
			case 86:
				group = MON_PVID_086_GROUP;
				break;
			case 87:
				group = MON_PVID_087_GROUP;
				break;
			case 88:
				group = MON_PVID_088_GROUP;
				break;
			case 89:
				group = MON_PVID_089_GROUP;
				break;
			case 90:
				group = MON_PVID_090_GROUP;
				break;
			case 91:
				group = MON_PVID_091_GROUP;
				break;
			case 92:
				group = MON_PVID_092_GROUP;
				break;
			case 93:
				group = MON_PVID_093_GROUP;
				break;
			case 94:
				group = MON_PVID_094_GROUP;
				break;
			case 95:
				group = MON_PVID_095_GROUP;
				break;
			case 96:
				group = MON_PVID_096_GROUP;
				break;
			case 97:
				group = MON_PVID_097_GROUP;
				break;
			case 98:
				group = MON_PVID_098_GROUP;
				break;
			case 99:
				group = MON_PVID_099_GROUP;
				break;
			case 100:
				group = MON_PVID_100_GROUP;
				break;
			case 101:
				group = MON_PVID_101_GROUP;
				break;
			case 102:
				group = MON_PVID_102_GROUP;
				break;
			case 103:
				group = MON_PVID_103_GROUP;
				break;
			case 104:
				group = MON_PVID_104_GROUP;
				break;
			case 105:
				group = MON_PVID_105_GROUP;
				break;
			case 106:
				group = MON_PVID_106_GROUP;
				break;
			case 107:
				group = MON_PVID_107_GROUP;
				break;
			case 108:
				group = MON_PVID_108_GROUP;
				break;
			case 109:
				group = MON_PVID_109_GROUP;
				break;
			case 110:
				group = MON_PVID_110_GROUP;
				break;
			case 111:
				group = MON_PVID_111_GROUP;
				break;
			case 112:
				group = MON_PVID_112_GROUP;
				break;
			case 113:
				group = MON_PVID_113_GROUP;
				break;
			case 114:
				group = MON_PVID_114_GROUP;
				break;
			case 115:
				group = MON_PVID_115_GROUP;
				break;
			case 116:
				group = MON_PVID_116_GROUP;
				break;
			case 117:
				group = MON_PVID_117_GROUP;
				break;
			case 118:
				group = MON_PVID_118_GROUP;
				break;
			case 119:
				group = MON_PVID_119_GROUP;
				break;
			case 120:
				group = MON_PVID_120_GROUP;
				break;
			case 121:
				group = MON_PVID_121_GROUP;
				break;
			case 122:
				group = MON_PVID_122_GROUP;
				break;
			case 123:
				group = MON_PVID_123_GROUP;
				break;
			case 124:
				group = MON_PVID_124_GROUP;
				break;
			case 125:
				group = MON_PVID_125_GROUP;
				break;
			case 126:
				group = MON_PVID_126_GROUP;
				break;
			case 127:
				group = MON_PVID_127_GROUP;
				break;
			case 128:
				group = MON_PVID_128_GROUP;
				break;
			case 129:
				group = MON_PVID_129_GROUP;
				break;
			case 130:
				group = MON_PVID_130_GROUP;
				break;
			case 131:
				group = MON_PVID_131_GROUP;
				break;
			case 132:
				group = MON_PVID_132_GROUP;
				break;
			case 133:
				group = MON_PVID_133_GROUP;
				break;
			case 134:
				group = MON_PVID_134_GROUP;
				break;
			case 135:
				group = MON_PVID_135_GROUP;
				break;
			case 136:
				group = MON_PVID_136_GROUP;
				break;
			case 137:
				group = MON_PVID_137_GROUP;
				break;
			case 138:
				group = MON_PVID_138_GROUP;
				break;
			case 139:
				group = MON_PVID_139_GROUP;
				break;
			case 140:
				group = MON_PVID_140_GROUP;
				break;
			case 141:
				group = MON_PVID_141_GROUP;
				break;
			case 142:
				group = MON_PVID_142_GROUP;
				break;
			case 143:
				group = MON_PVID_143_GROUP;
				break;
			case 144:
				group = MON_PVID_144_GROUP;
				break;
			case 145:
				group = MON_PVID_145_GROUP;
				break;
			case 146:
				group = MON_PVID_146_GROUP;
				break;
			case 147:
				group = MON_PVID_147_GROUP;
				break;
			case 148:
				group = MON_PVID_148_GROUP;
				break;
			case 149:
				group = MON_PVID_149_GROUP;
				break;
			case 150:
				group = MON_PVID_150_GROUP;
				break;
			case 151:
				group = MON_PVID_151_GROUP;
				break;
			case 152:
				group = MON_PVID_152_GROUP;
				break;
			case 153:
				group = MON_PVID_153_GROUP;
				break;
			case 154:
				group = MON_PVID_154_GROUP;
				break;
			case 155:
				group = MON_PVID_155_GROUP;
				break;
			case 156:
				group = MON_PVID_156_GROUP;
				break;
			case 157:
				group = MON_PVID_157_GROUP;
				break;
			case 158:
				group = MON_PVID_158_GROUP;
				break;
			case 159:
				group = MON_PVID_159_GROUP;
				break;
			case 160:
				group = MON_PVID_160_GROUP;
				break;
			case 161:
				group = MON_PVID_161_GROUP;
				break;
			case 162:
				group = MON_PVID_162_GROUP;
				break;
			case 163:
				group = MON_PVID_163_GROUP;
				break;
			case 164:
				group = MON_PVID_164_GROUP;
				break;
			case 165:
				group = MON_PVID_165_GROUP;
				break;
			case 166:
				group = MON_PVID_166_GROUP;
				break;
			case 167:
				group = MON_PVID_167_GROUP;
				break;
			case 168:
				group = MON_PVID_168_GROUP;
				break;
			case 169:
				group = MON_PVID_169_GROUP;
				break;
			case 170:
				group = MON_PVID_170_GROUP;
				break;
			case 171:
				group = MON_PVID_171_GROUP;
				break;
			case 172:
				group = MON_PVID_172_GROUP;
				break;
			case 173:
				group = MON_PVID_173_GROUP;
				break;
			case 174:
				group = MON_PVID_174_GROUP;
				break;
			case 175:
				group = MON_PVID_175_GROUP;
				break;
			case 176:
				group = MON_PVID_176_GROUP;
				break;
			case 177:
				group = MON_PVID_177_GROUP;
				break;
			case 178:
				group = MON_PVID_178_GROUP;
				break;
			case 179:
				group = MON_PVID_179_GROUP;
				break;
			case 180:
				group = MON_PVID_180_GROUP;
				break;
			case 181:
				group = MON_PVID_181_GROUP;
				break;
			case 182:
				group = MON_PVID_182_GROUP;
				break;
			case 183:
				group = MON_PVID_183_GROUP;
				break;
			case 184:
				group = MON_PVID_184_GROUP;
				break;
			case 185:
				group = MON_PVID_185_GROUP;
				break;
			case 186:
				group = MON_PVID_186_GROUP;
				break;
			case 187:
				group = MON_PVID_187_GROUP;
				break;
			case 188:
				group = MON_PVID_188_GROUP;
				break;
			case 189:
				group = MON_PVID_189_GROUP;
				break;
			case 190:
				group = MON_PVID_190_GROUP;
				break;
			case 191:
				group = MON_PVID_191_GROUP;
				break;
			case 192:
				group = MON_PVID_192_GROUP;
				break;
			case 193:
				group = MON_PVID_193_GROUP;
				break;
			case 194:
				group = MON_PVID_194_GROUP;
				break;
			case 195:
				group = MON_PVID_195_GROUP;
				break;
			case 196:
				group = MON_PVID_196_GROUP;
				break;
			case 197:
				group = MON_PVID_197_GROUP;
				break;
			case 198:
				group = MON_PVID_198_GROUP;
				break;
			case 199:
				group = MON_PVID_199_GROUP;
				break;
			// Example: id 200 returns MON_PVID_200_GROUP, which is 15.
			case 200:
				group = MON_PVID_200_GROUP;
				break;
			case 201:
				group = MON_PVID_201_GROUP;
				break;
			case 202:
				group = MON_PVID_202_GROUP;
				break;
			case 203:
				group = MON_PVID_203_GROUP;
				break;
			case 204:
				group = MON_PVID_204_GROUP;
				break;
			case 205:
				group = MON_PVID_205_GROUP;
				break;
			case 206:
				group = MON_PVID_206_GROUP;
				break;
			case 207:
				group = MON_PVID_207_GROUP;
				break;
			case 208:
				group = MON_PVID_208_GROUP;
				break;
			case 209:
				group = MON_PVID_209_GROUP;
				break;
			case 210:
				group = MON_PVID_210_GROUP;
				break;
			case 211:
				group = MON_PVID_211_GROUP;
				break;
		}
		// For example, id 0 returns 0 and id 146 returns 9.
		return group;
	}
	
	//writes this PV's state to the trace
	public void printInfo () {
		// Tags the trace with this object and the method name, then writes a single line holding
		// the name, id, Active and Graphed flags, and the color only when settings already exist.
		CommonTrace trace = new NavTrace(this, "printInfo");
		String name = new String();
		// Five leading spaces indent the line, and each part ends with a semicolon and a space,
		// giving for example "     <name>; PVid: 5; Active: true; Graphed: false; ".
		name = "     " + getPVname() + "; ";
		name += "PVid: " + pvid + "; ";
		name += "Active: " + gettingSSdata + "; ";
		name += "Graphed: " + graphFlag + "; ";
				
		// Tests the field directly rather than calling getColor first, because getColor would
		// otherwise create default settings just to print them.
		if (graphSettings != null)
			name += "Color[" + "r=" + getColor().getRed() + "," 
								+ "g=" + getColor().getGreen() + "," 
								+ "b=" + getColor().getBlue() + "]; ";
		trace.write(name);
		trace.x();
	    }


	/**
	 * creates copy of <code>this</code>
	 * 
	 * This version performs a (more) deep copy by:
	 * <ul>
	 * <li> <code>PVDesc</code>: copy all values
	 * <li> <code>PVGraphSettings</code>: if non-null, creates a new <code>settings</code>
	 *      object reflecting the values in the "current" <code>settings</code> object.
	 * <li> <code>PMAction</code>: if non-null, creates in the new <code>PVDesc</code> instance
	 *      new objects whose values match
	 * </ul>
	 */
	public Object clone() {
		// Stays null only if super.clone() throws, which Object.clone does not do for a Cloneable
		// class, so the method returns a PVDesc.
		PVDesc pvd = null;
		try {
			// Shallow copy first. pvid, the flags, frequencyOfAction and isCustomSettings are
			// copied as values, while graphSettings and pmactionList still point at this object's
			// instances until they are replaced below.
			pvd = (PVDesc)super.clone();
			
			//settings
			PVGraphSettings sharedSettings = pvd.getGraphSettings(true);		//don't (re)create
			// sharedSettings is the settings reference that super.clone() shares with this object. Passing true
			// avoids giving the copy new default settings when the original has none.
			// setGraphSettings then gives the copy its own settings object and recomputes
			// isCustomSettings from that object's color.
			if (sharedSettings != null)	pvd.setGraphSettings( (PVGraphSettings)(graphSettings.clone()) );
			//actions
			if (pmactionList != null) {
				// Sized to the original. Each action's clone() result is added in the same order,
				// so getPMAction on the copy finds the same type at the same position. The
				// original Vector is left untouched.
				Vector newPMAList = new Vector(pmactionList.size());	//holds copies of the actions only
				for (int i = 0; i < pmactionList.size(); i++)
					newPMAList.addElement( ((PMAction)pmactionList.elementAt(i)).clone() );
				// Replaces the shared reference, so addPMAction and removePMAction on the copy no
				// longer change this object's list.
				pvd.setPMActionList(newPMAList);		//overwrite
			}
			
		} catch (CloneNotSupportedException e) {}
		
		// When pmactionList was null, the copy keeps the null it got from super.clone().
		return pvd;
	}
}

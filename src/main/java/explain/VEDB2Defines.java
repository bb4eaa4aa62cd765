/*
 * Integer codes for explain operator attributes, grouped by operator kind: outer join type,
 * aggregation stage, SMP sort, sort-temp and scan-unit modes, and table queue type, send and read
 * modes. Every group starts at 0 for its "none" case, and the values repeat across groups, so a
 * code only has meaning once its group is known.
 */
package explain;

/**
 * Explain operator defines used by Visual Explain.
 */
public class VEDB2Defines
{



/******************************************************************************
*
* Defines related to outer join operand info.
*
*****************************************************************************/

  public static final int  sqlnx_exp_oj_none    = 0;
  /**
   * Outer join kind of an operand; 0 means the operand is not part of an outer join, and 1 to 3
   * distinguish left, right and full.
   */
  public static final int  sqlnx_exp_oj_left    = 1;
  public static final int  sqlnx_exp_oj_right   = 2;
  public static final int  sqlnx_exp_oj_full    = 3;



/******************************************************************************
*
* Defines related to query optimizer aggregate operator info.
*
*****************************************************************************/

  public static final int  sqlnx_exp_agg_none             = 0;
  /**
   * Aggregation stage codes; each unique variant equals its plain counterpart plus 3, for example
   * partial 2 becomes partial_unique 5 and final 4 becomes final_unique 7, while complete 1 has no
   * unique variant.
   */
  public static final int  sqlnx_exp_agg_complete          = 1;
  public static final int  sqlnx_exp_agg_partial           = 2;
  public static final int  sqlnx_exp_agg_intermediate      = 3;
  public static final int  sqlnx_exp_agg_final            = 4;
  public static final int  sqlnx_exp_agg_partial_unique      = 5;
  public static final int  sqlnx_exp_agg_intermediate_unique = 6;
  public static final int  sqlnx_exp_agg_final_unique     = 7;

  

/******************************************************************************
*
* Defines related to query optimizer SMP Sort operator info
*
*****************************************************************************/

  public static final int  sqlnx_exp_smp_sort_none                = 0;
  /**
   * Distribution modes for an SMP sort, numbered 1 to 4 after the none case.
   */
  public static final int   sqlnx_exp_smp_sort_partitioned         = 1;
  public static final int   sqlnx_exp_smp_sort_shared              = 2;
  public static final int   sqlnx_exp_smp_sort_round_robin         = 3;
  public static final int   sqlnx_exp_smp_sort_replicated          = 4;



/******************************************************************************
*
* Defines related to query optimizer SMP Sort-Temp operator info
*
*****************************************************************************/

  public static final int  sqlnx_exp_smp_st_none                  = 0;
  /**
   * Sort-temp has a single non-none mode, so a value here is either 0 or 1.
   */
  public static final int   sqlnx_exp_smp_st_local_parallel        = 1;





/******************************************************************************
*
* Defines related to query optimizer SMP Scan-UnitID operator info
*
*****************************************************************************/

  public static final int  sqlnx_exp_smp_su_none                  = 0;
  /**
   * Scan unit granularity, where 1 selects page units and 2 selects row units.
   */
  public static final int   sqlnx_exp_smp_su_page                  = 1;
  public static final int   sqlnx_exp_smp_su_row                   = 2;



/******************************************************************************
*
* Defines related to query optimizer TQ operator info
*
*****************************************************************************/

 public static final int sqlnx_exp_tq_type_none           = 0;
 /**
  * Table queue locality; local and nonlocal are the only non-none values.
  */
 public static final int sqlnx_exp_tq_type_local          = 1;
 public static final int sqlnx_exp_tq_type_nonlocal       = 2;


 /**
  * Table queue send modes, 1 to 4; these are a separate numbering from the type and read codes
  * even though the numbers overlap.
  */
 public static final int sqlnx_exp_tq_send_none            = 0;
 public static final int sqlnx_exp_tq_send_broadcast       = 1;
 public static final int sqlnx_exp_tq_send_directed        = 2;
 public static final int sqlnx_exp_tq_send_scatter         = 3;
 public static final int sqlnx_exp_tq_send_sq_stepping     = 4;


 /**
  * Table queue read modes, 1 to 3, again independent of the send numbering.
  */
 public static final int sqlnx_exp_tq_read_none           = 0;
 public static final int sqlnx_exp_tq_read_ahead          = 1;
 public static final int sqlnx_exp_tq_read_stepping       = 2;
 public static final int sqlnx_exp_tq_read_sq_stepping    = 3;
}

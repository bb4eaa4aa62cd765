/*
 * Value holder for the inputs to the advise procedure: every field starts null, meaning unset.
 * AdviseExecute sends null days or extents as SQL NULL and, for version 5 servers, replaces a null
 * criteria or optional parameter with an empty string. The string constants name advise types and
 * image copy kinds for callers to use.
 */
package db2_390;

/**
 * Holds the parameter values for an invocation of the advise stored procedure.
 */ 
 class AdviseParameters
{
       /**
        * Advise type strings, each an object kind followed by TABLESPACE or INDEX; whatever
        * adviseType holds is sent as procedure parameter 1.
        */
       public static final String COPY_TABLESPACE = "COPY TABLESPACE";
       public static final String COPY_INDEX = "COPY INDEX";
       public static final String EXTENTS_TABLESPACE = "EXTENTS TABLESPACE";
       public static final String EXTENTS_INDEX = "EXTENTS INDEX";
       public static final String REORG_TABLESPACE = "REORG TABLESPACE";
       public static final String REORG_INDEX = "REORG INDEX";
       public static final String RESTRICT_TABLESPACE = "RESTRICT TABLESPACE";
       public static final String RESTRICT_INDEX = "RESTRICT INDEX";
       public static final String RUNSTATS_TABLESPACE =  "RUNSTATS TABLESPACE";
       public static final String RUNSTATS_INDEX = "RUNSTATS INDEX";
       /**
        * Single-letter codes for full, incremental or both kinds of image copy.
        */
       public static final String FULL_IMAGE_COPY = "F";
       public static final String INCREMENTAL_IMAGE_COPY = "I";
       public static final String BOTH_IMAGE_COPY = "B";
       
    private String adviseType;
    private String criteria;
    /**
     * Boxed so null can mean unset; setDays and setExtents take only int, so once set these cannot
     * be reset to null.
     */
    private Integer days;
    private String optionalParm1;
    private Integer extents;
    
    public AdviseParameters()
    {
        adviseType = null;
        criteria = null;
        days = null;
        optionalParm1 = null;
        extents = null;
    }
    
    public String getAdviseType()
    {
        return adviseType;
    }
    
    public void setAdviseType(String adviseType)
    {
        this.adviseType = adviseType;
    }
    
    public String getCriteria()
    {
        return criteria;
    }
    
    public void setCriteria(String criteria)
    {
        this.criteria = criteria;
    }
    
    public Integer getDays()
    {
        return days;
    }
    
    public void setDays(int days)
    {
        this.days = new Integer(days);
    }
    
    public String getOptionalParm1()
    {
        return optionalParm1;
    }
    
    public void setOptionalParm1(String optionalParm1)
    {
        this.optionalParm1 = optionalParm1;
    }
    
    public Integer getExtents()
    {
        return extents;
    }
    
    public void setExtents(int extents)
    {
        this.extents = new Integer(extents);
    }
}

/*
 * Supplies column definitions and row values for a summary table of monitored objects. The
 * object's class level picks the fixed leading columns, such as name, status or login. Then one
 * column follows for each performance variable. One constructor sets the variable names and count
 * used by getColumns. The other sets the descriptions and data repository that getData reads for a
 * row. The container's summary panel picks the view type, which decides whether a cell shows a
 * zone-colored snapshot value or a red threshold value from a description's action. A one-shot
 * flag shows placeholders for one getData call.
 */
package perfmon;

import common.ContainerColumn;
import common.ObjectAction;

import calbefen.DCSConnection;
import calbefen.DCSDatabase;
import calbefen.Database;
import calbefen.GenericContainableObject;
import calbefen.PMConnection;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

public class SummaryObject extends GenericContainableObject implements PerfMonConstants
{

    /**
     * Trailing spaces are appended to the name heading text.
     */
    private final String nameHeading       = new StringBuffer(String.valueOf(MonStringPool.get(33))).append("                              ").toString();
    private final String statusHeading     = MonStringPool.get(34);
    private final String applNameHeading   = MonStringPool.get(35);
    private final String applHandleHeading = MonStringPool.get(36);
    private final String loginHeading      = MonStringPool.get(37);
    
    // number of fixed leading columns per object class
    private final int NUM_DATABASE_COLS = 2;
    /**
     * Each count must equal the number of leading cells written for that level in both getColumns
     * and getData, or the variable columns shift.
     */
    private final int NUM_CONNECTION_COLS = 5;
    private final int NUM_OTHER_COLS = 1;

    /**
     * Levels used below: 1 instance, 2 database, 3 table, 4 tablespace, 5 connection, 7 DCS
     * database, 8 DCS connection.
     */
    private int      pmClassLevel;
    /**
     * Stays 0 unless set, so getColumns then builds only the leading columns.
     */
    private int      pvSize;
    private String[] pvNames;
    /**
     * Walked in order by getData; only entries whose class level equals pmClassLevel yield a cell.
     */
    Vector  pvDescriptions;
    PMDataRepository pmData;
    private String   pmObjectName;
    private PMContainer pmContainer;

    /**
     * When set, every variable cell of the next getData call shows "---", after which the flag is
     * cleared.
     */
    private boolean noDataRecv = false;
    /**
     * Shared across all instances and filled on first use by loadClass.
     */
    static Class stringClass; 
    static Class labelClass; 

    public SummaryObject()
    {
    }

	/**
	 * Layout constructor for getColumns; sz is ignored when ds is null, leaving pvSize at 0.
	 */
	public SummaryObject(int lvl, String[] ds, int sz, PMContainer pmContainer)
    {
        pmClassLevel = lvl;
        pvNames = ds;

        if(ds != null)
            pvSize  = sz;     

        this.pmContainer = pmContainer;
    }

    /**
     * Row constructor for getData; pvSize stays 0 here, and the object name is cached only when
     * data is non-null.
     */
    public SummaryObject(int lvl, Vector descriptions, PMDataRepository data, PMContainer pmContainer)
    {
        pmClassLevel     = lvl;
        pvDescriptions   = descriptions;
        pmData           = data;

        if(data != null)
            pmObjectName = pmData.getPMObject().getFullobjectname();

        this.pmContainer = pmContainer;
    }

    public int getPvSize()
    {
        return(pvSize);
    }

    public String[] getPvNames()
    {
        return(pvNames);
    }

    public PMDataRepository getPMData()
    {
        return(pmData);
    }

    public void setPvSize(int val)
    {
        pvSize = val;
    }

    public void setPvNames(String[] val)
    {
        pvNames = val;
    }

    /**
     * Yields null if either the repository or the description is null; otherwise looks the value
     * up by the description's PV id.
     */
    public PVData getPVData(PVDesc desc)
    {
        PVData temp = null;

        if (pmData != null && desc != null)
            temp = pmData.getPVData(desc.getPVid());

        return temp;
    }

    public String getName()
    {
        return getClass().getName();
    }

    public String getObjectName()
    {
        return pmObjectName;
    }

    /**
     * Returns an array of 2 + pvSize null entries; no strings are filled in.
     */
    public String[] getDetailStrings()
    {
        String [] stringArray = new String[(2 + pvSize)];
        return stringArray;
    }

    public String[] getDetailHeadings()
    {
        String [] headArray = new String[(2 + pvSize)];
        return headArray;
    }

    /**
     * obj is not used. Example: a connection with pvSize 3 yields 8 columns: five String columns,
     * then JLabel columns named pvNames[0] to pvNames[2]. pvNames must hold at least pvSize
     * entries.
     */
    public ContainerColumn[] getColumns(Object obj)
    {
        ContainerColumn[] table = null;

        int ccnum = 0;
        
        if(pmClassLevel == 2) // database
        {
            table = new ContainerColumn[NUM_DATABASE_COLS + pvSize];
            table[ccnum++] = new ContainerColumn(nameHeading, (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
            table[ccnum++] = new ContainerColumn(statusHeading, (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
        } // end of if ()
        else if (pmClassLevel == 5 || pmClassLevel == 8) // connection or DCS connection
        {
            table = new ContainerColumn[NUM_CONNECTION_COLS + pvSize];
            table[ccnum++] = new ContainerColumn(nameHeading, (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
            table[ccnum++] = new ContainerColumn(applNameHeading, (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
            table[ccnum++] = new ContainerColumn(statusHeading, (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
            // The fourth cell under this heading is the exec id for level 5 and the client login
            // for level 8.
            table[ccnum++] = new ContainerColumn(loginHeading, (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
            table[ccnum++] = new ContainerColumn(applHandleHeading, (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
        } // end of else
        else
        {
            table = new ContainerColumn[NUM_OTHER_COLS + pvSize];
            table[ccnum++] = new ContainerColumn(nameHeading, (stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))));
        }  // end of else

        // Variable columns start right after the leading ones, so i - ccnum indexes pvNames from
        // 0.
        for(int i = ccnum; i < (pvSize + ccnum); i++)
        {
            table[i] = new ContainerColumn(pvNames[i - ccnum], (labelClass != null ? labelClass : (labelClass = loadClass("javax.swing.JLabel"))));
        } 

        return table;
    } // end of getColumns ()

    public void getData(Object[] array, Object obj)
    {
       getData(array);
    }

    /**
     * array must have room for the leading cells plus one per matching description; pmData must be
     * set, and the object name is refreshed on each call.
     */
    public void getData(Object[] array)
    {
        int ctcol = 0;

        pmObjectName = pmData.getPMObject().getFullobjectname();

        if(pmClassLevel == 2) // database
        { 
            // When isEEE is true, the node is appended after a dot, so name SAMPLE on node 2
            // becomes SAMPLE.2; levels 2, 5, 3, 4 and 1 do the same.
            if(!pmData.getPMObject().isEEE())
                array[ctcol++] = ((Database) pmData.getPMObject().getDB2Object()).getName(); 

            else 
                array[ctcol++] = new StringBuffer(String.valueOf(((Database) pmData.getPMObject().getDB2Object()).getName())).append(".").append(pmData.getPMObject().getNode()).toString(); 
               
           array[ctcol++] = ((Database) pmData.getPMObject().getDB2Object()).getStateStr(); 
         } 

        else if(pmClassLevel == 7) // DCS database
        { 
           array[ctcol++] = ((DCSDatabase) pmData.getPMObject().getDB2Object()).getName(); 
        } 

       else if ( pmClassLevel == 5) // connection
        {
            if(!pmData.getPMObject().isEEE())
                array[ctcol++] = ((PMConnection) pmData.getPMObject().getDB2Object()).getName(); 

            else
                array[ctcol++] = new StringBuffer(String.valueOf(((PMConnection) pmData.getPMObject().getDB2Object()).getName())).append(".").append(pmData.getPMObject().getNode()).toString(); 

            array[ctcol++] = ((PMConnection) pmData.getPMObject().getDB2Object()).getApplicationName(); 
            // The status cell holds whatever setStatus returns for the object's current status.
            array[ctcol++] = ((PMConnection) pmData.getPMObject().getDB2Object()).setStatus(((PMConnection) pmData.getPMObject().getDB2Object()).getStatus()); 
            array[ctcol++] = ((PMConnection) pmData.getPMObject().getDB2Object()).getExecId();
            // The agent id becomes a string so that every leading cell is text.
            array[ctcol++] = new String(String.valueOf(((PMConnection) pmData.getPMObject().getDB2Object()).getAgentId()));
        }

       else if ( pmClassLevel == 8) // DCS connection
        {
           array[ctcol++] = ((DCSConnection) pmData.getPMObject().getDB2Object()).getName(); 
           array[ctcol++] = ((DCSConnection) pmData.getPMObject().getDB2Object()).getApplicationName(); 
           array[ctcol++] = ((DCSConnection) pmData.getPMObject().getDB2Object()).setStatus(((DCSConnection) pmData.getPMObject().getDB2Object()).getStatus()); 
           array[ctcol++] = ((DCSConnection) pmData.getPMObject().getDB2Object()).getClientLogin();
           array[ctcol++] = new String(String.valueOf(((DCSConnection) pmData.getPMObject().getDB2Object()).getApplHandle()));
        }

        else if(pmClassLevel == 3) // table
        {
            if(!pmData.getPMObject().isEEE())
                array[ctcol++] = pmData.getPMObject().getTablename(); 

            else 
                array[ctcol++] = new StringBuffer(String.valueOf(pmData.getPMObject().getTablename())).append(".").append(pmData.getPMObject().getNode()).toString(); 
        } 

        else if(pmClassLevel == 4) // tablespace
        {
            if(!pmData.getPMObject().isEEE())
                array[ctcol++] = pmData.getPMObject().getTablespacename(); 

            else 
                array[ctcol++] = new StringBuffer(String.valueOf(pmData.getPMObject().getTablespacename())).append(".").append(pmData.getPMObject().getNode()).toString(); 
        } 

        else if(pmClassLevel == 1) // instance
        {
            if(!pmData.getPMObject().isEEE())
                array[ctcol++] = pmData.getPMObject().getInstancename(); 

            else 
                array[ctcol++] = new StringBuffer(String.valueOf(pmData.getPMObject().getInstancename())).append(".").append(pmData.getPMObject().getNode()).toString(); 
        } 

        // Cells follow the vector order, and skipped descriptions take no column, so the filtered
        // order must match the pvNames order used by getColumns.
        Enumeration descEnum = pvDescriptions.elements();

        PVDesc currDesc;
        PVData currData;
        PMAction currAction;
        while(descEnum.hasMoreElements())
        {
            currDesc = (PVDesc)descEnum.nextElement ();
            currData =  getPVData(currDesc);

            // The lookup above runs before this filter, so non-matching descriptions still cost a
            // lookup.
            if(pmClassLevel != currDesc.getClasslevel())  
                continue; 

            if(currData == null || noDataRecv == true)
                array[ctcol++] = new ColoredString("---", Color.white, Color.black); 

            // view types 0, 3, 4 and 5 show snapshot values (current, average, max, min)
            else if (getViewType() == 0 || getViewType() == 3 || getViewType() == 4 || getViewType() == 5 )
            {
                SSData dataitem = currData.getLastSnapshot();
                if( dataitem != null )
                {
                    // Zone thresholds come from the snapshot's min and max. The view-selected
                    // value picks a zone whose active color fills the cell, or white when it falls
                    // in none.
                    float [] thresholds = pmContainer.getZoneDefinition().getThresholds(currDesc, dataitem.getMinValue(), dataitem.getMaxValue(), true);
                    float data = getSummaryData(dataitem);
                    ZoneDefinition zd = pmContainer.getZoneDefinition().getZone(data, thresholds);
                    if( zd != null)
                    {
                        array[ctcol++] = new ColoredString(new String(String.valueOf(data)), zd.getActiveColor(), Color.black); 
                    } // end of if ()
                    else
                    {
                        array[ctcol++] = new ColoredString(new String(String.valueOf(data)), Color.white, Color.black);
                    } // no color when out of zone
                } // end of if ()
                else
                {
                    array[ctcol++] = new ColoredString("---", Color.white, Color.black);
                } // end of else
            }// end of else if
            else
            {
                currAction = null;

                // View 1 reads action 3. Every other non-snapshot view reads action 1, and its
                // value is drawn in red.
                if(getViewType() == 1)
                {
                    currAction = currDesc.getPMAction(3);
                }// end of if ()
                else
                {
                    currAction = currDesc.getPMAction(1);
                } // end of else
                if(currAction != null)
                {
                    float data = getSummaryData(currAction);

                    array[ctcol++] = new ColoredString(new String(String.valueOf(data)), Color.red, Color.black);
                }// end of if ()
                else
                {
                    array[ctcol++] = new ColoredString("---", Color.white, Color.black); 
                }// end of else
            }// end of else
        }// end of while ()

        // Clearing the flag here makes it apply to exactly one refresh.
        if(noDataRecv)
            resetNoDataRecv();
    } // end of getData ()

    /**
     * Returns null rather than an empty array.
     */
    public ObjectAction[] getActions()
    {
         return null;
    } // end of getActions ()

    public void setNoDataRecv()
    {
        noDataRecv = true;
    }

    public void resetNoDataRecv()
    {
        noDataRecv = false;
    }

    private int getViewType()
    {
        int viewtype = 0;
        // pmContainer must be a ShowMonitor or this cast throws; without a summary panel the view
        // is 0, the current snapshot value.
        ShowMonitor showMonitor = (ShowMonitor)pmContainer;
        if(showMonitor.getSummaryPanel() != null)
            viewtype = showMonitor.getSummaryPanel().getViewType();
        return viewtype;
    }

    //get the summary data based on current viewing option
    private float getSummaryData(SSData data)
    {
        // View 0 reads the current value, 3 the average, 4 the max and 5 the min; any other view
        // gives 0.
        float summaryData = 0;
        int viewtype = getViewType();
        if(viewtype == 0)
            summaryData = data.getValue();
        else if(viewtype == 3)
             summaryData = data.getAverageValue();
        else if(viewtype == 4)
             summaryData = data.getMaxValue();
        else if(viewtype == 5)
             summaryData = data.getMinValue();

        return summaryData;
    }

    //get the summary data based on current viewing option
    private float getSummaryData(PMAction action)
    {
        // Views 1 and 2 both return the action's threshold value; any other view gives 0, and the
        // caller has already chosen which action is read.
        float summaryData = 0;

        int viewtype = getViewType();

        if(viewtype == 1)
        {
            summaryData = action.getThresholdValue();
        }
        else
        {
            if(viewtype == 2) 
            {
                summaryData = action.getThresholdValue();
            }
        }
        return summaryData;
    }
    
    public synchronized void finalize(){
    	pvNames = null;
    	pvDescriptions = null;
    	pmData = null;
    	pmObjectName = null;
    	pmContainer = null;
    }

    // resolves a class by name for lazily evaluated class literals
    static Class loadClass(String s) {
        try {
            return(Class.forName(s));
        } catch (ClassNotFoundException e) {
            // Rethrown as an Error, so callers such as getColumns need not handle a checked
            // exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}

package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.ImageRepository;
import common.Retryable;

import elmeria.VWRC;

import eltevo.DDDDIRId;
import eltevo.DDDProgFunc;
import eltevo.DDDUDPGrouping;

import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.NavTreeObject;

public class ProgramGroup extends VWObject
	    implements DVWStringPoolValues, DVW1StringPoolValues
{
    protected Warehouse     warehouse;
    protected String        shortDesc = "";
    protected String        iconName;
    protected int           groupType = 0;
	protected boolean		ibmDefined = true;
	protected boolean		haveProgFuncs = true;
	protected boolean		db2Group = false;
	protected Vector		cachedChildren;
	public static final String UDPText = DVWStringPool.get(197);
	public static final String DB2PText = DVWStringPool.get(203);

    /**
     * Shared by every instance and every warehouse. It is null until loadCache runs, and the add
     * and remove helpers require it loaded.
     */
    protected static 		Vector groupCache = null;      
	private static          NavCatalogColumn detailColumns[] = {new NavCatalogColumn(
	        DVWStringPool.get(15), NavObject.class, 30)};
	private static          NavFilterCriteria prevFilterCriteria[] = new NavFilterCriteria[1];
	private static          ImageIcon icons[] = new ImageIcon[3];

    
    static
    {
		icons[2] = ImageRepository.getScaledIcon(282);
        icons[0] = getIcon("images/nvtf1.gif");
        icons[1] = getIcon("images/nvtf2.gif");        
    }
    
    public ProgramGroup(Warehouse warehouse, String name)
    {
        super(name);
        this.warehouse = warehouse;
        this.numberOfColumns = detailColumns.length;
        // A plain group lists its programs. loadCache switches its placeholder to container mode
        // so that it lists groups instead.
        this.isContainer = false;
    }   
    
    /**
     * initCustomIcons runs last because it reads ibmDefined and groupType, which are set just
     * above.
     */
    public ProgramGroup(Warehouse warehouse, DDDUDPGrouping grouping)
    {
        this(warehouse, grouping.getName());
        this.setDirID(grouping.getDIRId());
        this.setDescription(grouping.getShortDescription());
		this.ibmDefined = grouping.getIBMDefined();
		this.iconName = grouping.getIcon();
		this.haveProgFuncs = grouping.canHaveProgFuncs();
		this.db2Group = grouping.isDB2ProgramGroup();
		this.groupType = grouping.getGroupType();
        // set the DB2 supplied icons -- if they are available
        initCustomIcons();
    }
    
    public Warehouse getWarehouse()
    {
        return this.warehouse;    
    }
    
	/**
	 * True exactly when the group cannot have prog funcs. getChildren then shows one SQLProgram
	 * node instead of querying programs by group.
	 */
	public boolean containsSQLPrograms(){
		if (haveProgFuncs){
			return false;
		} else {
			return true;
		}
	}
		
	public boolean isLeaf()
	{
		return(false);
	}
    /**
     * Sets the iconName.
     * @param iconName The iconName to set
     */
    public void setIconName(String iconName)
    {
        this.iconName = iconName;
    }
    /**
     * Returns whether this program group is IBM defined.
     */
    public boolean isIBMDefined()
    {
        return ibmDefined;
    }
    /**
     * Returns whether this program group belongs under DB2's program group.
     */
    public boolean isDB2Group()
    {
        return db2Group;
    }

    /**
     * Returns the groupType.
     */
    public int getGroupType()
    {
        return groupType;
    }

    /**
     * Sets the Ibm Defined flag.
     * @param ibmDefined The ibmDefined to set
     */
    public void setIBMDefined(boolean ibmDefined)
    {
        this.ibmDefined = ibmDefined;
    }
        
    public String getDescription()
    {
        return shortDesc;
    }
    
    public void setDescription(String shortDesc)
    {
        this.shortDesc = shortDesc;
    }
	/**
	 * Return Cached list of immediate children of this program group
	 */
	public CommonContext getCachedChildren(Vector children, NavFilterCriteria filter, Retryable retry)
	{
		// The first call fills cachedChildren through getChildren, but only for a non-container
		// group. Results are appended to children, which is not cleared.
		if (cachedChildren == null)
		{
			return getChildren(children,filter, retry);
		}
		else
		{
			int length = cachedChildren.size();
			for (int i = 0; i < length; i++)
			{
				children.addElement(cachedChildren.elementAt(i));
			}
		}
		
		// A replay from the cache always reports a fresh VWRC.
		return new VWRC();
	}


	/**
	 * Return list of immediate children of this program group
	 */
	public CommonContext getChildren( Vector children, 
									NavFilterCriteria filter,
									Retryable retry)
	{
		return getChildren(children, filter,retry,true);
	}
	/**
	 * Return list of immediate children of this program group.
	 * Metadata program groups are left out when excludeMetadata is set.
	 */
	public CommonContext getChildren( Vector children, 
									NavFilterCriteria filter,
									Retryable retry,
									boolean excludeMetadata)
	{
		VWObject program;
		VWRC vwrc = new VWRC();

		// Only a container node lists groups rather than programs, and only loadCache makes one.
		// Output order is the DB2 collection, then the non-DB2 groups, then the user-defined
		// collection last.
		if (isContainer)
		{
			children.addElement(new ObjectCollection_VW(DB2PText, this.warehouse, "zallatec.DB2ProgramGroup", false)  );
			DDDUDPGrouping udpGroup = new DDDUDPGrouping();
			vwrc = udpGroup.listFirstByType(true);
			if (vwrc.getCode() == 0) {
				
				// If DB2 program group, do nothing.
				// If it is in the cache, add from the cache.
				// If it is not, add the new program group to the tree.
				if (!udpGroup.isDB2ProgramGroup()) {

					// A group already in the cache is reused, so the tree and the cache share one
					// instance per DIR id.
					ProgramGroup group = ProgramGroup.findGroup(udpGroup.getDIRId());
					if (group == null) {
						group = new ProgramGroup(this.warehouse, udpGroup);
					}
					// Type 13 groups are left out only when excludeMetadata is true. The
					// 3-argument getChildren passes true and loadCache passes false, so the cache
					// holds these groups but the tree does not.
					if (excludeMetadata && (group.getGroupType() == 13)) {
						// skip it
					} else {
						children.addElement(group);
					}
				}
					
				while((vwrc = udpGroup.listNext()).getCode() == 0){
				
					// If DB2 program group, do nothing.
					// If it is in the cache, add from the cache.
					// If it is not, add the new program group to the tree.
					if (!udpGroup.isDB2ProgramGroup()) {

						ProgramGroup group = findGroup(udpGroup.getDIRId());
						if (group == null) {
							group = new ProgramGroup(this.warehouse, udpGroup);
						}
						if (excludeMetadata && (group.getGroupType() == 13)) {
							continue;
						}
                        children.addElement(group);
					}
				}
			}
			children.addElement(new ObjectCollection_VW(UDPText, warehouse, "zallatec.UDPProgramGroup", false)  );
		}	
		else
		{
			if(cachedChildren != null)
			{
				for(int i = 0; i < cachedChildren.size(); i++)
				{
					children.addElement(cachedChildren.elementAt(i));
				}
			}
			else
			{
				// The cache is created before the query runs. An empty list or an error leaves it
				// empty, and nothing here clears it, so later calls replay that result without
				// querying again.
				cachedChildren = new Vector();
				if (containsSQLPrograms()){
					VWObject sqlProgram = new SQLProgram(this.warehouse,DVWStringPool.get(1741));
					sqlProgram.setCustomIcon((ImageIcon)getIcon(2), 2);
					sqlProgram.setCustomIcon((ImageIcon)getIcon(3), 3);
                    sqlProgram.setContainer(true);
					sqlProgram.setParentObject(this);
					children.addElement(sqlProgram);
					cachedChildren.addElement(sqlProgram);
				}
				else{
					DDDProgFunc progFunc = new DDDProgFunc();
				
					vwrc = progFunc.listFirstByGrp(dirID);
			
					if (vwrc.getCode() == 0) {
						// Type 10 builds ReplicationProgram, 13 builds MetadataProgram and any
						// other type builds Program. The loop below repeats this choice, so keep
						// both copies in step.
						if  (this.groupType == 10){
							program = new ReplicationProgram(this.warehouse, progFunc, this);
						}
						else if (this.groupType == 13){
							program = new MetadataProgram(this.warehouse, progFunc, this);
						}
						else{
							program = new Program(this.warehouse, progFunc, this);
						}
						// Copies this group's slot 2 and slot 3 icons onto each program node.
						program.setCustomIcon((ImageIcon)getIcon(2), 2);
						program.setCustomIcon((ImageIcon)getIcon(3), 3);
                        program.setContainer(true);
						children.addElement(program);
						cachedChildren.addElement(program);
			
						while ((vwrc = progFunc.listNext()).getCode() == 0) {
							VWObject nextProgram;
						
							if  (this.groupType == 10){
								nextProgram = new ReplicationProgram(this.warehouse, progFunc, this);
							}
							else if (this.groupType == 13){
								nextProgram = new MetadataProgram(this.warehouse, progFunc, this);
							}
							else{
								nextProgram = new Program(this.warehouse, progFunc, this);
							}
							nextProgram.setCustomIcon((ImageIcon)getIcon(2), 2);
							nextProgram.setCustomIcon((ImageIcon)getIcon(3), 3);
                            nextProgram.setContainer(true);
							children.addElement(nextProgram);
							cachedChildren.addElement(nextProgram);
						}
					}
				}
			}
		}

		// A list that simply ran out is not reported to the caller as an error.
		vwrc.resetIfEndOfList();
		return vwrc;
	}
    
	/**
	 * Initialize the custom icons for programgroup based on groupType
	 */
	private void initCustomIcons(){
		CommonTrace trace = new NavTrace(this, "initCustomIcons()");

		int smallIconIndex = 0;
		int largeIconIndex = 0;
		ImageIcon smallIcon = null;
		ImageIcon largeIcon = null;

		// Custom icons only exist for IBM supplied program groups
		if (ibmDefined){
			try{
			
				trace.write("groupType is " + this.groupType);
		
				// Types 1, 2 and 3 share one icon pair, and so do types 0 and 11. Type 0 is logged
				// as unexpected but still gets icons.
				switch(this.groupType){
					case 0:
						smallIconIndex = 282;
						largeIconIndex = 283;
						trace.write("Program Group of type, GROUPTYPE_NONE, should never happen!!!");
						break;
					case 1:
						smallIconIndex = 288;
						largeIconIndex = 289;
						break;
					case 2:
						smallIconIndex = 288;
						largeIconIndex = 289;
						break;
					case 3:
						smallIconIndex = 288;
						largeIconIndex = 289;
						break;
					case 4:
						smallIconIndex = 286;
						largeIconIndex = 287;
						break;
					case 5:
						smallIconIndex = 357;
						largeIconIndex = 358;
						break;
					case 6:
						smallIconIndex = 278;
						largeIconIndex = 279;
						break;
					case 7:
						smallIconIndex = 280;
						largeIconIndex = 281;
						break;
					case 8:
						smallIconIndex = 284;
						largeIconIndex = 285;
						break;
					case 9:
						smallIconIndex = 276;
						largeIconIndex = 277;
						break;
					case 10:
						smallIconIndex = 363;
						largeIconIndex = 362;
						break;
					case 11:
						smallIconIndex = 282;
						largeIconIndex = 283;
						break;
					
				}
			} catch (Throwable t){
			}
            // An index of 0 means the type had no entry in the switch, for example types 12 and
            // up. Such a group keeps its default icons.
            if (smallIconIndex != 0) {
                smallIcon = ImageRepository.getScaledIcon(smallIconIndex);
                // The large icon is scaled to 40 by 40.
                largeIcon = ImageRepository.getScaledIcon(largeIconIndex,40,40);	
            }
		}
		// Set the custom icons if images were found.
		if (smallIcon != null){
            setCustomIcon(smallIcon, 2);
            setCustomIcon(largeIcon, 3);
        }
		trace.x();
	}
	/**
	 * With false, builds a container Program named after this group and parented to it.
	 */
	public NavTreeObject getPrototypeChildObject(boolean createPrototype)
	{
		NavTreeObject child = null;
		if (createPrototype)
		{
			child = super.getPrototypeChildObject(createPrototype);
		}
		else
		{
			child = new Program(warehouse, this.getName());
			((VWObject)child).setContainer(true);
			((VWObject)child).setParentObject(this);
		}

		return child;
	}
    public CommonContext findChildren(Vector children, NavFilterCriteria filter, Retryable retry)
        {
            // The filter is ignored.
            return getChildren(children, null, retry);
        }     
    
    public void getMembers(Vector members, NavFilterCriteria selection)
    {
    }    
    
    public void getDisplayData(Object[] data)
    {
        data[0] = this;    
    }
    
    public ContainerColumn[] getDetailColumns()
    {
        return(detailColumns); 
    }
    
    public ImageIcon[] getDefaultIcons()
    {
        return(icons); 
    }     
       
	public String getNameForInfoArea()
	{
		// The name is trimmed and prefixed with one space.
		return " " + getName().trim();
	}
	
	public String[] getFindObjectTypes()                   
	{
		return(null);
	}
    
	public NavCatalogColumn[] getFindColumns(String type)   
	{
		return(null);
	}

	public NavFilterCriteria[] getPrevFilterCriteria() 
	{
		return(prevFilterCriteria);
	}

    
    public static NavCatalogColumn[] getBestFindColumns(Object obj)
    {
		return(null);
    }
  
    public String[] getRelatedObjectKeys()
    {
        return(null);
    }
    
	public CommonContext getRelatedObjects(String key, Vector rows)
	{
		return(null);
	}
    
	/**
	 * Return list of ProgramGroup objects from cache, loading it if needed
	 * @param warehouse
	 * @param retry
	 * @return the program group cache
	 */
	public static Vector getCachedProgramGroups
	(   Warehouse   warehouse,
	    Retryable   retry
	)
	{
		if (groupCache == null)
		{
            loadCache(warehouse, retry);
		}
		return groupCache;
	}


	/**
	 * Refresh the Program Group Cache and fetch the children of each group
	 */
	public static void refreshProgramGroupCache( Warehouse warehouse)
	{
		Vector rebuiltCache = refreshCachedProgramGroups(warehouse, null);
		int programGroupCount = rebuiltCache.size();
		for (int i = 0; i < programGroupCount; i++)
		{
			((ProgramGroup)rebuiltCache.elementAt(i)).getCachedChildren(
				new Vector(), null, null);
		}
	}


	/**
	 * Refresh the Program Group Cache
	 * 1) Reset the user-defined program group state
	 * 2) Reload the group cache 
	 */
	protected static Vector refreshCachedProgramGroups( Warehouse warehouse,
														Retryable retry)
	{
		
		// The user-defined state is reset before loadCache lists user-defined groups.
		UDPProgramGroup progGroup = new UDPProgramGroup(warehouse, "dummy");
		progGroup.setInstaniated(false);
		loadCache(warehouse, retry);

		return groupCache;
	}
    
    /**
     * Adds udpg to the cache
     * @param udpg
     */
    protected void addUDPGToCache(UDPProgramGroup udpg)
    {
    	// groupCache must be loaded first.
    	groupCache.addElement(udpg);
    }
    
    /**
     * Removes udpg from cache
     */
	protected void removeUDPGFromCache(UDPProgramGroup udpg)
	{
		groupCache.removeElement(udpg);		
	}
    
    /**
     * Add child(udp) to group cached children
     */
	protected void addUDPToCache(UDProgram udp)
	{
		if (cachedChildren == null)
			cachedChildren = new Vector();
			
		cachedChildren.addElement(udp);
	}
    
    /**
     * Remove child(udp) from group cached children
     */
	protected void removeUDPFromCache(UDProgram udp)
	{
		// cachedChildren must already exist.
		cachedChildren.removeElement(udp);
	}
	
	/**
	 * For debug only.
	 */
	public void  dumpCache(String name, Vector vec)
	{
		int length = 0;
		if (vec != null)
		{
			 length = vec.size();
		}
		if (vec != null && length > 0)
		{
			for (int j = 0; j < vec.size(); j++)
			{
				System.err.println(""+name+":item["+j+"] is "+((VWObject) vec.elementAt(j)).getName());
			}
		}
		System.err.println("---------------------");
	}

	/**
	 * Load Program Group Cache with all 
	 *      IBM-supplied program groups
	 *      User-defined program groups (UDPGrouping)
	 *      program groups that belong under DB2's program group
	 */
	protected static void loadCache(Warehouse warehouse, Retryable retry)
	{
		// A new vector replaces the cache before any listing, so findGroup searches only groups
		// added earlier in this same load. Callers still holding the old vector keep the old
		// contents.
		groupCache = new Vector();

		// 1. retrieve all IBM-supplied program groups
		ProgramGroup progGroup = new ProgramGroup(warehouse, "dummy");
		progGroup.setContainer(true);
		// Passing false keeps type 13 groups in the cache.
		progGroup.getChildren(groupCache, null, retry, false);

		// at this point we should have only ProgramGroup objects in the
		// groupCache, removed any that are not
		for (int i = groupCache.size() - 1; i >= 0; i--){
			if (!(groupCache.elementAt(i) instanceof ProgramGroup)){
				groupCache.removeElementAt(i);
			}
		}

		// 2. retrieve all User-defined program groups (UDPProgramGroups)
		progGroup = new UDPProgramGroup(warehouse, "dummy");
		progGroup.setContainer(true);

		progGroup.getChildren(groupCache, null, retry);
		
		// 3. find list of Grouping for this database and add the ones that 
		// are supposed to be under DB2's program group.
		DDDUDPGrouping udpGroup = new DDDUDPGrouping();
		// DB2 program groups are added here because the container branch of getChildren skips
		// them.
		if (udpGroup.listFirstByType(true).getCode() == 0) {
			
			// Add program group
			if (udpGroup.isDB2ProgramGroup()) {
				groupCache.addElement(new ProgramGroup(warehouse, udpGroup));
			}
			while (udpGroup.listNext().getCode() == 0){
				// If object is Grouping and is the right type (DB2), add to
				// cache.
				if (udpGroup.isDB2ProgramGroup()) {
					groupCache.addElement(new ProgramGroup(warehouse, udpGroup));
				}
			}
		}
	}

    
	/*
     * 
     * static method that returns a ProgramGroup node for udp
     */
    public static ProgramGroup getChildrenFor(Program p, VWRC rc)
    {
        ProgramGroup pg = null;
        if (!p.isProgramInMetadata())
        {  
            pg = new ProgramGroup(p.getWarehouse(), DVWStringPool.get(1742));
        }
        else
        { 
            DDDUDPGrouping udpGroup = ((DDDProgFunc)p.getDDDObject()).getUDPGrouping(rc);
            if (rc.getCode() == 0)
            {
                // We try to use the program group for this program from the
                // cache. If this is not in cache, we create a new program
                // group from the information retrieved for this program.
                if (udpGroup != null)
                {
                	pg = findGroup(udpGroup.getDIRId());
                	if (pg == null)
                	{
                	    pg = new ProgramGroup(p.getWarehouse(), udpGroup);
                	}
                }
            }
        }
        rc.resetIfEndOfList();
        return pg;
    }
    
    
    /*
     * 
     * static method that returns Name for default program group
     */
    public static String getDefaultName()
    {
        String name = new String();  
        DDDUDPGrouping udpGroup = new DDDUDPGrouping();

        VWRC rc = new VWRC();
		name = udpGroup.getDefaultName(rc, false, false);
		
        return(name);    
    } 
    
    public static ProgramGroup findGroup(DDDDIRId dirIdId)
    {
    	boolean found = false;
    	ProgramGroup foundGroup = null;
    	
    	if (groupCache != null)
		{
			for (int i = 0; i < groupCache.size() && !found; i++)
			{
	        	// Matches a cached node against a DIR id through VWObject.equals and returns the
	        	// first match. It returns null when the cache was never loaded. The cast assumes
	        	// every entry that is not a collection is a ProgramGroup.
	        	if (!(groupCache.elementAt(i) instanceof ObjectCollection_VW) &&
	        	    ((VWObject)groupCache.elementAt(i)).equals(dirIdId))
	        	{
	        		found = true;
	        		foundGroup = (ProgramGroup)groupCache.elementAt(i);
		    	}
		    }
		} 
           
    	return foundGroup;
    }
}

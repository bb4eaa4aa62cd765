/*
 * Holds one table-space container's name, type, page count and state, plus a flag marking it as
 * newly defined. Sizes given in MB are turned into 4 KB pages, and the state read back is remapped
 * for new containers. It can append its name, type and pages to an outgoing DB2Message.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

public class ContainerData {
    private String name;
    private int type;
    private int pages;
    private int state;
    
	private boolean bNew;
	
	
    public ContainerData( String name, int type, int pages, int state, boolean bNew )
    {
        this.name = name;
        this.type = type;
        this.pages = pages;
        this.state = state;
		this.bNew = bNew;
    }
    
    /**
     * Unlike the other constructor, pages is not taken as given but derived from size through
     * setContainerSize.
     */
    public ContainerData( String name, int type, double size, int state, boolean bNew )
    {
        this.name = name;
        this.type = type;
        this.state = state;
        this.bNew = bNew;
        setContainerSize( size );
    }
    

    /**
     * Appends exactly three parameters, in the order name, type, pages; the state and the new flag
     * are not sent.
     */
    public void addParamToMessage( DB2Message request )
    {
        request.addParam( name );
        request.addParam( type );
        request.addParam( pages );
    }
    
    public String getContainerName()
    {
        return name;
    }
    
    public int getContainerType()
    {
        return type;
    }
    
    public int getContainerPages()
    {
        return pages;
    }
    
    /**
     * For a new container the stored state is remapped: INVALID reads as NEW and VALID reads as
     * INVALID. Any other state, and every state of a container that is not new, is returned
     * unchanged.
     */
    public int getContainerState()
    {
    	CommonTrace trace = new NavTrace(this,"getContainerState()");
		int rc = state;
		if (this.bNew) {
			if (this.state == ContainersContainableObject.CNR_STATE_INVALID)
				rc = ContainersContainableObject.CNR_STATE_NEW;
			else if (this.state == ContainersContainableObject.CNR_STATE_VALID)
				rc = ContainersContainableObject.CNR_STATE_INVALID;
		}
        trace.x(rc);
        return rc;
    }
    
    public void setContainerName( String name )
    {
        this.name = name;
    }
    
    public void setContainerType( int type )
    {
        this.type = type;
    }
    
    public void setContainerPages( int pages )
    {
        this.pages = pages;
    }
    
    /**
     * Multiplies by 256, the number of 4 KB pages in one MB, and then truncates: 2.5 MB gives 640
     * pages, and 0.001 MB gives 0.
     */
    public void setContainerSize( double size )
    {
        // convert from MB to 4KB pages
        pages = new Double( 256 * size ).intValue();
    }
    
    public void setContainerState( int state )
    {
        this.state = state;
    }
    
 
}

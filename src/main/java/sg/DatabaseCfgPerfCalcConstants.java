/*
 * Gathers the fixed limits used by the configure performance calculations into static int
 * constants, plus one limit, sqlfxlfz, that is computed from the platform of the database's admin
 * node. Every member except finalize is static, so callers read the values through the class and
 * never need an instance.
 */
package sg;

import com.ibm.db2.navigator.admin.NodeDirectoryEntry;

import calbefen.Database;

public class DatabaseCfgPerfCalcConstants
{
	// Maximum (sqlfx...) and minimum (sqlfm...) values used by the
	// configure performance calculations.

	public final static int sqlfxach = 64000;
	/**
	 * Works out to 524288.
	 */
	public final static int sqlfxbfp = 2*256*1024;
	public final static int sqlfxlck = 60000;
	public final static int sqlfxlf1 = 128;
	public final static int sqlfxlf2 = 126;
	public final static int sqlfxmxa = 60000;
	public final static int sqlfxpkc = 64000;
	public final static int sqlfxdbh = 60000;
	public final static int sqlfxsft = 100;
	/**
	 * Works out to 524288.
	 */
	public final static int sqlfxshp = 512*1024;
	/**
	 * Works out to 2097152.
	 */
	public final static int sqlfxsht = 2*1024*1024;
	public final static int sqlfxfbf = 65300;
	public final static int sqlfxfrb = 120000;

	public final static int sqlfmach = 1;
	public final static int sqlfmbfp = 2;
    public final static int sqlfmlck = 4;
    /**
     * The matching maximum is not a constant here; it comes from sqlfxlfz because it depends on
     * the admin node's platform.
     */
    public final static int sqlfmlfz = 4;
    public final static int sqlfmlf1 = 2;
    public final static int sqlfmlf2 = 0;
    public final static int sqlfmmxa = 1;
    public final static int sqlfmpkc = 32;
    public final static int sqlfmdbh = 32;
    public final static int sqlfmsft = 1;
    public final static int sqlfmshp = 16;
    public final static int sqlfmcatalogcache_sz = 1;
	public final static int sqlfmsht = 250;
    public final static int sqlfmfbf = 128;
    public final static int sqlfmfrb = 128;
	public final static int sqlfmmaxutilmem = 16;
	public final static int sqlfxmaxutilmem = 512*1024;
    public final static int sqlfmquantpfch = 0;
    public final static int sqlfxquantpfch = 32767;

	// Operating system types.
	public static final int SQLF_NT_SERVER = 1;

	// Struct sizes
	public static final int sizeofSQLD_TCB = 808;
	public static final int sizeofSQLD_IXCB = 556;

	// static member functions
	public static final int sqlfxlfz(Database db)
	{
		// The maximum depends on the platform of the admin node:
		// Unix or OS type 5 get 0xFFFF, all others 0x0FFF.
		NodeDirectoryEntry node = db.getSystem().getAdminNodeEntry();

		// Either condition on its own is enough to pick the larger limit. 0xFFFF is 65535 and
		// 0x0FFF is 4095.
		if ((node.isUnix()) ||  (node.getOSType() == 5))
		{
			return(0xFFFF);
		}
		else
		{
			return(0x0FFF);
		}
	}

	/**
	 * Does nothing but delegate to Object.finalize and discard any Throwable it throws.
	 */
	public void finalize()
	{
	    try
			{ 
				super.finalize(); 
			}
		catch(Throwable t)
			{};
	}
}

/*
 * A package-name entry field that accepts at most eight characters. It hooks into the locate-list
 * field: locating starts from a Package with an empty name, and the chosen object becomes text
 * through its getName().
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

/**
 * <p>
 * PackageNameLTF encapsulates a Package LocateTextField object by
 * subclassing a LocateListTextField390 object
 *</p>
 * @see LocateListTextField390
 */


public class PackageNameLTF extends LocateListTextField390
{
    static final String strDefaultTitle = D390StringPool.get(726);

    public PackageNameLTF(Subsystem aSubsystem, JFrame topFrame) {
        super(aSubsystem, topFrame, strDefaultTitle);
	// Both constructors set the same width and length cap, so the JFrame and CommonDialog paths
	// behave alike; change them together.
	setColumns(8);
	setMaxLength(8);
    }

    public PackageNameLTF(Subsystem aSubsystem, CommonDialog topFrame) {
        super(aSubsystem, topFrame, strDefaultTitle);
	setColumns(8);
	setMaxLength(8);
    }

    protected LocateInterface390 getLocateObject()
    {
        return new Package(subsystem, "");
    }

    protected String convertObjectReturnedToString(LocateInterface li)
    {
        return ((Package) li).getName();
    }

}

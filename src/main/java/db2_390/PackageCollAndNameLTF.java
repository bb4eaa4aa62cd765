/*
 * A text field that opens a locate dialog for packages on one subsystem and writes the chosen
 * package back as "collectionId.packageName". Both constructors set the width and the maximum
 * length to 27 characters. getLocateObject supplies the object the search starts from, and
 * convertObjectReturnedToString builds the text.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

/**
 * This is a LocateListTextField to prompt for a Collection Id and 
 * Package base name with  a "." as a separator. 
 */
public class PackageCollAndNameLTF extends LocateListTextField390 
{
    /** ---------------------------------------------------------- *******************************************
     *  default title of the locate dialog
     */
    static final String strDefaultTitle = D390StringPool.get(727);

    /** ---------------------------------------------------------- *******************************************
     *  constructor
     */
    public PackageCollAndNameLTF(Subsystem subsystem, JFrame parentFrame)
    {
        super(subsystem,parentFrame, strDefaultTitle);
        // 27 characters limits both the visible width and how much the user can type.
        setColumns(27);
        setMaxLength(27);
    }

    /** ---------------------------------------------------------- *******************************************
     *  constructor
     */
    public PackageCollAndNameLTF(Subsystem subsystem, CommonDialog parentDialog)
    {
        super(subsystem, parentDialog, strDefaultTitle);
        setColumns(27);
        setMaxLength(27);
    }

    /** ---------------------------------------------------------- *******************************************
     * @return         LocateInterface  Package390
     */
    protected LocateInterface390 getLocateObject()
    {
        // A package with an empty name on this field's subsystem is returned as the object the
        // locate search works from.
        final Package  pkg = new Package(subsystem, "");
        return pkg;
    }
    
    /** ---------------------------------------------------------- *******************************************
     * @return         String  "collectionId.packageName"
     */
    protected String convertObjectReturnedToString(LocateInterface obj){
        Package pack = (Package)obj;
        // The collection id and the name are joined with a dot; for example, collection COLL1 and
        // package PKG1 give "COLL1.PKG1". String.valueOf turns a null collection id into "null".
        return new StringBuffer(String.valueOf(pack.getCollId()))
            .append(".")
            .append(pack.getName())
            .toString();
        
    }
    
}

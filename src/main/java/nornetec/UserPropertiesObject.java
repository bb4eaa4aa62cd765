/*
 * Holds one option and setting pair, plus a user object kept as a plain Object, as a row for the
 * table in UserPropertiesDialog. getData fills a row array in table column order by switching on
 * UserPropertiesDialog.COLUMN_ORDER, so the row always follows whatever order that array gives.
 */
package nornetec;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import navigator.NavTrace;

public class UserPropertiesObject implements ObjectDataInterface {

    //--- Instance Variables ---
    private String option = "";
    private String setting = "";
    private Object userObject;

    public UserPropertiesObject(String option, String setting, Object userObject) {
        CommonTrace trace = new NavTrace(this, "UserPropertiesObject(String, String, Object)");

        setOption(option);
        setSetting(setting);
        setUserObject(userObject);

        trace.x() ;
    }


    /****************************************************************************
    **
    **  ObjectDataInterface method
    **
    ****************************************************************************/
    public void getData(Object[] data, Object id) {
        // For a two-slot array, the option goes to slot 0 and the setting to slot 1. A longer
        // array makes COLUMN_ORDER[i] throw at index 2; the catch then returns with the first two
        // slots already filled.
        try {
            for (int i = 0; i < data.length; i++){
                switch (UserPropertiesDialog.COLUMN_ORDER[i]) {
                case UserPropertiesDialog.OPTION:
                    data[i] = getOption();
                    break;
                case UserPropertiesDialog.SETTING:
                    data[i] = getSetting();
                    break;
                default:
                    break;
                }
            } //-- end of for
        }catch(Exception e) {
            return;
        }
    }

    /**
     * Edits from the table are ignored; a row's values change only through the setters.
     */
    public void setData(Object data, int columnToUpdate) {}
    public ContainerColumn[] getColumns(Object id) {
        System.out.println("userpropertiesobject.getColumns");
        return null;
    }
    public ObjectAction[]    getActions(){
        System.out.println("userpropertiesobject.getActions");
        return null;
    }
    public String            getFullName(){
        System.out.println("userpropertiesobject.getFullName");
        return null;
    }

    /****************************************************************************
    **
    **  Accessor Functions
    **
    ****************************************************************************/
    public String getOption() {
        return option;
    }
    public void setOption(String option) {
        this.option = option;
    }


    public String getSetting() {
        return setting;
    }
    public void setSetting(String setting) {
        this.setting = setting;
    }


    /**
     * Stored as an Object; UserPropertiesDialog passes the User that the row belongs to.
     */
    public Object getUserObject() {
        return this.userObject;
    }
    public void setUserObject(Object user) {
        this.userObject = user;
    }


} //*** End of UserPropertiesObject.java  ****

/*
 * Represents one step as a row in a navigator list, showing its name, its full type text and its
 * mode in the localized wording. getData fills three cells in the order of the three columns from
 * getColumns. The step-type text comes from the shared WIPObject, built with the schema and
 * connection given to the constructor. Both action menus are null, so the row offers no actions.
 */
package zallatec;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import navigator.NavAction;
import navigator.NavObject;

public class WIPStepObject implements NavObject, ObjectDataInterface {
    // wip connection pool
    private WIPConnection wipConnection;

    private String defaultSchema;

    // step data
    private String stepName;

    private int stepType;

    /**
     * Expected to hold MODE_TEST or MODE_PRODUCTION; any other value translates to an empty
     * string.
     */
    private String mode;

    public final static String MODE_TEST = "Test";

    public final static String MODE_PRODUCTION = "Production";

    protected String     name;

    public WIPStepObject(String defaultSchema, WIPConnection wipConnection) {
        this.wipConnection = wipConnection;

        this.defaultSchema = defaultSchema;
    }

    /**
     * Leaves schema and connection null, and getData then passes those nulls to
     * WIPObject.getSingleInstance.
     */
    public WIPStepObject() {
    }

    public String getName() {
        return this.stepName;
    }

    /**
     * The full name and the name are both the step name.
     */
    public String getFullName() {
        return this.stepName;
    }

    public String getStepName() {
        return this.stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public int getStepType() {
        return this.stepType;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }

    public String getMode() {
        return this.mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    // return the translated mode (localized)
    public String getTranslatedMode() {
        String translatedMode = "";

        // The comparison is case-sensitive and calls equals on mode, so a null mode throws
        // NullPointerException, and a value such as test yields an empty string.
        if (mode.equals(MODE_TEST)) {
            translatedMode = DVW1StringPool.get(112);
        }
        else if (mode.equals(MODE_PRODUCTION)) {
            translatedMode = DVW1StringPool.get(113);
        }

        return translatedMode;
    }

    /**
     * data needs at least three slots, one for each column from getColumns.
     */
    public void getData(Object[] data,
                        Object prototype) {
        data[0] = getStepName();
        data[1] =
            WIPObject.getSingleInstance(defaultSchema, wipConnection)
            .getFullStrStepType(this.stepType,
                                this.stepName);
        data[2] = getTranslatedMode();
    }

    public ContainerColumn[] getColumns(Object prototype) {
        ContainerColumn[] colInfo = {new ContainerColumn(DVWStringPool.get(1427),
                                                         String.class, 22),
                                     new ContainerColumn(DVWStringPool.get(1428),
                                                         String.class, 26),
                                     new ContainerColumn(DVWStringPool.get(1561),
                                                         String.class, 13),};

        return colInfo;
    }

    /**
     * Both the popup menu and getActions return null, so callers must accept a null action array.
     */
    public synchronized NavAction[] getPopupActions() {
        return null;
    }

    public javax.swing.Icon getIcon() {
        return null;
    }

    public int getCustom() {
        return 0;
    }

    public javax.swing.Icon getIcon(int columnType) {
        return null;
    }

    public navigator.NavFilterCriteria getPrefilterCriteria() {
        return null;
    }

    public void setPrefilterCriteria(navigator.NavFilterCriteria criteria) {}

    public void setName(java.lang.String name) {
        this.name = name;
    }

    public java.lang.Object getScope() {
        return null;
    }

    public void setData(Object data,
                        int intData) {
    }

    public ObjectAction[] getActions() {
        return null;
    }
}

package zallatec;

public class StepPropertiesDialog extends com.ibm.db2.tools.common.CommonDialog {
}

package zallatec;

public class LaunchpadDialog extends com.ibm.db2.tools.common.CommonDialog {
}

package zallatec;

public class ViewPropertiesView extends com.ibm.db2.tools.common.CommonDialog {
}

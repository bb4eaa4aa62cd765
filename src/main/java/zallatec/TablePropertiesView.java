package zallatec;

public class TablePropertiesView extends com.ibm.db2.tools.common.CommonDialog {
}

package zallatec;

public class FilePropertiesView extends com.ibm.db2.tools.common.CommonDialog {
}

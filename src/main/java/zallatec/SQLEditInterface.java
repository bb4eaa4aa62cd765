package zallatec;

import com.ibm.sqlassist.common.SQLAssistPropertiesObject;

import elmeria.VWRC;

import eltevo.DDDInformationResource;

public interface SQLEditInterface
{

    void setSQLAssistProperties(SQLAssistPropertiesObject props);

    /**
     * Fills the passed object in place. SQLAssistDialog relies on this when it has no applet.
     */
    void getSQLAssistProperties(SQLAssistPropertiesObject props);

    String getSQLText();

    void setSQLText(String sqlstring);

    void setSQLFromSQLAssist(boolean status);

    boolean isSQLFromSQLAssist();

    /**
     * Returns the DDDInformationResource - the object that contains all the source tables
     * involved in this panel.
     */
    DDDInformationResource getSourceInformationResource(VWRC rc);

    String getDefaultSchema();
}

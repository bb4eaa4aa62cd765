/*
 * Property panel that embeds an SQLEditPanel and passes SQL text, the SQLAssist flag and SQLAssist
 * properties between that panel and an SQLStep bean. setObject must be called first, because the
 * other methods use bean without a null check. Saving SQLAssist properties also copies the five
 * clauses currently in the edit panel to the bean.
 */
package zallatec;

import com.ibm.sqlassist.common.SQLAssistPropertiesObject;

import elmeria.VWRC;

import eltevo.DDDDataResource;
import eltevo.DDDInformationResource;

import java.awt.BorderLayout;
import java.beans.Customizer;

public class SQLStepPropertiesPanel extends VWStepParametersPanel
  implements Customizer, SQLFileEditInterface, NameChangeListener {

   private SQLEditPanel panel;

   SQLStep bean;

   public SQLStepPropertiesPanel() {
     setLayout(new BorderLayout());
     panel = new SQLEditPanel();
     panel.setRequireColumnSelection(true);
     panel.setSupportDWCConstants(true);
     add(panel,BorderLayout.CENTER);
   }

   /**
    * Returns the source table's information resource, or null when the step has no source table;
    * the source is cast to DataResource.
    */
   public DDDInformationResource getSourceInformationResource(VWRC lrc) {
     DataResource src = (DataResource)bean.getSourceTable();
     if (src != null) {
       DDDDataResource dsrc = (DDDDataResource)src.getDDDObject();
       return dsrc.getInformationResource(lrc);
     } else
       return null;
   }

   public void setObject(Object object) {
     bean = (SQLStep)object;
     panel.setParentPanel(this);
   }

   public void setSQLAssistProperties(SQLAssistPropertiesObject prop) {
     bean.setSQLAssistProperties(prop);
     bean.setClauses(panel.getSelectClause(), panel.getFromClause(),
       panel.getWhereClause(), panel.getGroupByHavingClause(),
         panel.getOrderByClause());
   }

   public void setSQLText(String sql) {
     bean.setSQLText(sql);
   }

   public void setSQLFromSQLAssist(boolean newFromSQLAssist) {
     bean.setSQLFromSQLAssist(newFromSQLAssist);
   }

   public boolean isSQLFromSQLAssist() {
     return bean.isSQLFromSQLAssist();
   }

   public String getSQLText() {
     return bean.getSQLText();
   }

   public void getSQLAssistProperties(SQLAssistPropertiesObject prop) {
     bean.getSQLAssistProperties(prop);
   }

   public String getDefaultSchema() {
     return bean.getDefaultSchema();
   }

   /**
    * Keeps the sample-contents name in the edit panel in step when the name changes.
    */
   public void nameChanged(String newName) {
     panel.setNameForSampleContents(newName);
   }

   // Return the File that the panel is displaying, or null if isn't a File
   // that we're displaying.
   public File getFile() {
     DataResource resource = (DataResource)bean.getSourceTable();
     if (resource instanceof File) {
       return (File) resource;
     } else {
       return null;
     }
   }
}

/*
 * Edits a DataExportWithODBCToFile step with an editable column-separator combo box above an
 * SQLEditPanel. The SQLEditInterface methods pass SQL text, SQL Assist properties and the SQL
 * Assist flag straight to the bean. setObject must run before any of these methods or any
 * separator change, because they all use the bean field it sets.
 */
package zallatec;

import com.ibm.sqlassist.common.SQLAssistPropertiesObject;

import elmeria.VWRC;

import eltevo.DDDDataResource;
import eltevo.DDDInformationResource;

/**
 * This takes a tabular data set that has a known number of rows/columns  
 * and puts it in a flat file.
 */
public  class DataExportWithODBCToFilePropertiesPanel extends zallatec.VWStepParametersPanel
implements java.beans.Customizer,
SQLEditInterface,
 java.awt.event.ActionListener
{
	private SQLEditPanel panel;
	protected static final String flddlmText=DVWStringPool.get(267);
	protected javax.swing.JComboBox flddlmCB;
	protected javax.swing.JLabel flddlmLB;
	DataExportWithODBCToFile bean;
	 public DataExportWithODBCToFilePropertiesPanel()
	{
                super();
		javax.swing.JPanel jPanel1 = this;
		jPanel1.setLayout(new java.awt.BorderLayout());
		javax.swing.JPanel jPanel2 = new javax.swing.JPanel();
		jPanel2.setLayout(new java.awt.GridLayout(1, 1));
		flddlmCB = new javax.swing.JComboBox();
		flddlmCB.setEditable(true);
		populateCBs();
		// The default "," is selected before the listener is added, so this selection fires no
		// action while bean is still null.
		flddlmCB.setSelectedItem(",");
		flddlmCB.addActionListener(this);
		jPanel2.add(flddlmCB);

		//make the text intersperse with combo box.
		flddlmLB = new javax.swing.JLabel(flddlmText);
		// The gap is the difference in preferred heights, clamped to zero when the label is
		// taller; e.g. a 24-pixel combo box and a 16-pixel label give 8.
		int gap = flddlmCB.getPreferredSize().height - flddlmLB.getPreferredSize().height;

		if (gap < 0)
		{
			gap = 0;
		}
		
		javax.swing.JPanel jPanel12 = new javax.swing.JPanel();
		jPanel12.setLayout(new java.awt.GridLayout(1, 1, 0, gap));
		jPanel12.add(flddlmLB);
		jPanel12.setBorder(new javax.swing.border.EmptyBorder(0, 5, 0, 0));

		javax.swing.JPanel jPanel21 = new javax.swing.JPanel();
		java.awt.FlowLayout jPanel21Layout = new java.awt.FlowLayout();
		jPanel21Layout.setAlignment(java.awt.FlowLayout.LEFT);
		jPanel21.setLayout(jPanel21Layout);
		jPanel21.add(jPanel12);
		jPanel21.add(jPanel2);
		jPanel21.setBorder(new javax.swing.border.EmptyBorder(0, 0, 0, 0));

	panel = new SQLEditPanel();
        panel.setSupportDWCConstants(true);
        jPanel1.add(jPanel21, java.awt.BorderLayout.NORTH);
        jPanel1.add(panel, java.awt.BorderLayout.CENTER);
       
	}
	 /**
	 * @param evt java.awt.event.ActionEvent
	 */
	public void actionPerformed(java.awt.event.ActionEvent evt)
	{
		if (evt.getSource() == flddlmCB) 
		{
			// Every selected or typed entry is written straight to the bean's column separator
			// parameter.
			bean.setColumnSeparater( (String) flddlmCB.getSelectedItem() );
		}
	}
	/**
	 * Add some strings to the combo boxes.
	 */
	protected void populateCBs()
	{
		flddlmCB.addItem(",");
	}
	
  /*
   * get the information resource that holds what warehouse the 
	* file location resides.
   */
  public DDDInformationResource getSourceInformationResource( VWRC rc )
  {
  	// Only the bean's source table is used; with no source table null is returned and rc is left
  	// untouched.
  	VWObject o = (Table) bean.getSourceTable();
    
    if(o!=null)
    {
      DDDDataResource t = (DDDDataResource)o.getDDDObject();      
      return t.getInformationResource( rc );
    }
    else
    {
      return null;
    }
  }
  public void setObject(Object object) {
		bean = (DataExportWithODBCToFile) object;
		// The bean is stored first because selecting its delimiter can fire actionPerformed, which
		// writes back through bean.
		flddlmCB.setSelectedItem(bean.getColumnDelimiter());
		panel.setParentPanel(this);

	}


    public void setSQLAssistProperties(SQLAssistPropertiesObject properties)
    {
        // The bean blanks keys 1 to 3 before serialising the properties into its BLOB parameter.
        bean.setSQLAssistProperties(properties);
    }
    
    public void setSQLText(String sqltext)
    { 
        bean.setSQLText(sqltext);
    }
    
    public void setSQLFromSQLAssist(boolean value)
    {
        bean.setSQLFromSQLAssist(value);
    }
    
	public boolean isSQLFromSQLAssist()
	{
	  return bean.isSQLFromSQLAssist();
	}

    public String getSQLText()
    {
        // The bean returns an empty string and sets its SQL Assist flag when the stored text trims
        // to "&STMT" in quotes.
        return bean.getSQLText();
    }
    
    public void getSQLAssistProperties(SQLAssistPropertiesObject properties)
    {
        bean.getSQLAssistProperties(properties);
    }
    public String getDefaultSchema()
    {
    	return bean.getDefaultSchema();
	}


}

package zallatec;

/**
 * DefaultPropertiesPanelAwareBean is implemented by step beans whose
 * properties panel is the DefaultStepPropertiesPanel.
 * 
 */
public interface DefaultPropertiesPanelAwareBean {
	/**Make sure that the property panel is set and cleared as appropriate
	 * 
	 * @param propPanel The panel to set
	 */
	public void setPropertiesPanel(DefaultStepPropertiesPanel propPanel);
}

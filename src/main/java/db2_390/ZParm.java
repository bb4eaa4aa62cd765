/*
 * Holds one subsystem parameter record as seven strings, set by the constructor and read back
 * through getters. ZParms.parse fills them from slash-separated fields in this order: internal
 * field name, macro, parameter, install panel, panel field number, panel field name, value.
 */
package db2_390;

public class ZParm {
	/**
	 * The fields are package-visible and not final, so other code in db2_390 can change them after
	 * construction.
	 */
	String iInternal_field_name;
	String iMacro_name;
	String iParameter_name;
	String iInstall_panel_name;
	String iInstall_panel_field_number;
	String iInstall_panel_field_name;
	String iValue;

	public ZParm(String _Internal_field_name,
								String _Macro_name,
								String _Parameter_name,
								String _Install_panel_name,
								String _Install_panel_field_number,
								String _Install_panel_field_name,
								String _Value)
	{
		iInternal_field_name = _Internal_field_name;
		iMacro_name = _Macro_name;
		iParameter_name = _Parameter_name;
		iInstall_panel_name = _Install_panel_name;
		iInstall_panel_field_number = _Install_panel_field_number;
		iInstall_panel_field_name = _Install_panel_field_name;
		iValue = _Value;
	}

	public String getInternal_field_name(){
		return iInternal_field_name;
	}

	public String getMacro_name(){
		return iMacro_name;
	}

	public String getParameter_name(){
		return iParameter_name;
	}

	public String getInstall_panel_name(){
		return iInstall_panel_name;
	}

	public String getInstall_panel_field_number(){
		return iInstall_panel_field_number;
	}
	
	public String getInstall_panel_field_name(){
		return iInstall_panel_field_name;
	}

	/**
	 * ZParms.getValue returns this string for a key, and getSQLDELI maps it to a string delimiter.
	 */
	public String getValue(){
		return iValue;
	}
}

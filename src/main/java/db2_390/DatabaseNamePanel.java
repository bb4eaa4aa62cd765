/*
 * Name panel with one field for a database name, built on ObjectNamePanel390. It supplies the base
 * class with the field count, an object type code, a catalog column describing NAME as a String,
 * and the locate text field for that field. All four constructors pass null as the last base-class
 * argument; the shorter ones default pOptions to 0.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.Component;

import javax.swing.JFrame;

import navigator.LocateListTextField;
import navigator.NavCatalogColumn;

/**************************************************************************************
 * Database Name
 */
public class DatabaseNamePanel	extends ObjectNamePanel390
{
	static final String strCatalogCol = D390StringPool.get( 720 );
	
  public DatabaseNamePanel( Subsystem pSubsystem,
	                               Component pParent, JFrame pFrame, int pReturnData )
	{
		this( pSubsystem, pParent, pFrame, pReturnData, 0 );
	}
  public DatabaseNamePanel( Subsystem pSubsystem, Component pParent,
														 JFrame pFrame, int pReturnData, int pOptions )
	{
		super( pSubsystem, pParent, pFrame, pReturnData, pOptions, null );
	}

  public DatabaseNamePanel( Subsystem pSubsystem,
													 Component pParent, CommonDialog pDialog, int pReturnData )
	{
		this( pSubsystem, pParent, pDialog, pReturnData, 0 );
	}

  public DatabaseNamePanel( Subsystem pSubsystem, Component pParent,
														 CommonDialog pDialog, int pReturnData, int pOptions )
	{
		super( pSubsystem, pParent, pDialog, pReturnData, pOptions, null );
	}

	protected int getFieldCount()
	{
		return 1;
	}

	protected int getMyObjectType()
	{
		return 32768;
	}

	/**
		Returns the catalog column for the given field; only field 0 (the
		database name) is defined.
	 */
	protected NavCatalogColumn getCatalogColumnFor( int pColNum )
	{
		// Any column other than 0 yields null, which agrees with getFieldCount returning 1.
		NavCatalogColumn rNCC = null;
		switch ( pColNum )
		{
			case 0:
				// The String class is looked up on first use and cached in stringClass, so later
				// calls reuse it.
				rNCC = new NavCatalogColumn( strCatalogCol, stringClass != null ? stringClass : (
					stringClass = classForName("java.lang.String")), "NAME", true );
				break;
		}
		return rNCC;
	}

	protected LocateListTextField createLocateListTextField( int pCol )
	{
		LocateListTextField390 rLTF = null;
		switch (pCol)
		{
			case 0:
				// The locate field gets a null JFrame, not the frame or dialog this panel was
				// built with.
				rLTF = new DatabaseNameLTF( subsystem, (JFrame)null );
			break;
		}
		return rLTF;
	}

	static Class stringClass;
	/**
	 * A missing class is rethrown as NoClassDefFoundError, an unchecked error, so callers need no
	 * try block.
	 */
	static Class classForName( String className )
  {
    try { return Class.forName( className ); }
    catch( ClassNotFoundException e ) { throw new NoClassDefFoundError( e.getMessage() ); }
  }
}

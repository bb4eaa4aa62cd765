/*
 * Text field for a database name of at most 8 characters, whose locate list is backed by a
 * container Database for the subsystem.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

/** **************************************************************************************
 * Database Name 
 */
public class DatabaseNameLTF	extends LocateListTextField390
{
	static final String strDefaultTitle = D390StringPool.get( 730 );

	public DatabaseNameLTF( Subsystem pSubsystem, JFrame pFrame )
	{
		super( pSubsystem, pFrame, strDefaultTitle );
		setColumns( 8 );
		setMaxLength( 8 );
	}

	public DatabaseNameLTF( Subsystem 	pSubsystem, CommonDialog pDialog )
	{
		super( pSubsystem, pDialog, strDefaultTitle );
		setColumns( 8 );
		setMaxLength( 8 );
	}

	/**
	 * Builds a new Database with an empty name, marked as a container and with locating of child
	 * types turned off.
	 */
	protected LocateInterface390 getLocateObject()
	{
		LocateInterface390 rLI = null;
		Database	 db = new Database( subsystem, "" );
		db.setContainer( true );
		db.setLocateChildTypes( false );
		return db;
	}

	/**
	 * The located object is cast back to Database, so getLocateObject must keep returning that
	 * type.
	 */
	protected String convertObjectReturnedToString( LocateInterface pLI )
	{
		return ((Database)pLI).getName();
	}
}

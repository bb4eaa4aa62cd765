package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.MessageDialog;

import calbefen.LocalFileDialog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.JFrame;

import navigator.NavTrace;

/**
 * A dialog box to gather a file name and then get the contents of that file
 * into a String.  Instead of returning a java.io.File object, it returns the
 * String containing the contents of the file. 
 */
public class VEGetDialog extends LocalFileDialog
{

	// Private member data:
	private String fileString = "";

	public VEGetDialog(
	        JFrame         owner )
	{
		super( owner, null, 0 );

		CommonTrace comTrace = new NavTrace( this, "VEGetDialog" );

		this.setVisible( true );

		// Any other return value leaves fileString as "".
		if ( returnValue == 0 )
		{
			try
			{
				String fName = getSelectedFile().getPath();

				// Open the file and build a string out of the contents:
				if ( fName != null && fName.length() > 0  )
				{
					try
					{
						// A read error keeps the chunks already appended, so fileString may hold
						// only part of the file.
						FileInputStream infile = new FileInputStream( fName );
						try
						{
							InputStreamReader reader = new InputStreamReader( infile );
							char[] b = new char[ 100 ];
							// The file is decoded as it is read, 100 characters at a time.
							for ( int i = reader.read( b ); i != -1; i = reader.read( b ) )
							{
								// Don't chop off trailing blanks.
								fileString += new String( b, 0, i );
							}
						}
						finally
						{
							// The stream is closed even when a read throws.
							infile.close();
						}
					}
					catch ( IOException ex )
					{
						String[] tokens = { new String( fName ) };

						new MessageDialog( owner, "DBA3025", tokens, MessageDialog.MSG_OK, null, true );
						comTrace.write( ex.toString() );
					}
				}
			}
			catch ( SecurityException ex )
			{
				new MessageDialog(
					owner, "DBA0041", null, MessageDialog.MSG_OK, null, true );
				comTrace.write( ex.toString() );
			}
		}

		comTrace.x();
	}


	public String getFileString()
	{
		new NavTrace( this, "getFileString" ).x( fileString );
		return fileString;
	}


	private void freeMemory()
	{
		fileString = null;
	}


	public synchronized void finalize()
	{
		CommonTrace comTrace = new NavTrace( this, "finalize()" );
		freeMemory();
		try
		{
			super.finalize();
		}
		catch ( Throwable t )
		{
		}
		comTrace.x();
	}

}

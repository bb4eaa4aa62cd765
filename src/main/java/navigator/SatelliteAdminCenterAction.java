package navigator;

import com.ibm.db2.tools.common.CommonImageRepository;
import com.ibm.db2.tools.common.CommonTrace;

import common.GenericObjectVector;

import calbefen.Database;
import calbefen.Instance;

import java.awt.event.ActionEvent;

import evvelio.sac.SatelliteAdminCenter;

/**
 * Action to execute Satellite Administration Center.
 *
 */
public class SatelliteAdminCenterAction extends NavAction
{
    /**
     * SatelliteAdminCenterAction - constructor.
     *
     */
    public SatelliteAdminCenterAction( )
    {
        super( NavStringPool.get( 1210 ) );

        putValue( NavAction.SHORT_DESCRIPTION, NavStringPool.get( 1210 ) );
        putValue( NavAction.SMALL_ICON, CommonImageRepository.getCommonIcon( 26 ) );
        setMnemonic( NavStringPool.getMnemonicCode( 1210 ) );
    }

	/**
	 * constructor with a custom label
	 *
	 */
	public SatelliteAdminCenterAction( String label )
	{
		super( label );
	}
	
    /**
     * actionPerformed - override of the inherited NavAction method.
     * When an action is performed, open the Satellite Administration Center.
     *
     * @param evt Event which triggered this action.
     * @param activeObject Object the action was fired on.
     * @param selectedObjects Array of selected objects.
     */
    public void actionPerformed( ActionEvent evt, NavObject activeObject, NavObject[] selectedObjects )
    {
		CommonTrace tc = new NavTrace( this, "actionPerformed()" );
		
        if ( activeObject instanceof Database ) {
            tc.write( "obj is Database" );            
            
            // The dialog is parented to registry tool 0, which must be a NavigatorFrame or the
            // cast fails.
            NavigatorFrame main = ( NavigatorFrame )NavigatorRegistry.getSingleInstance().getTool( 0 );
            Database satCtlDb = ( Database )activeObject;
            
            SatelliteAdminCenter sacDialog = 
				SatelliteAdminCenter.getSingleInstance( 
                    main, satCtlDb );
                    
            // Null means no dialog opened, so this database loses its SAT flag and the instance
            // flag is recomputed.
            if ( sacDialog == null ) {
                // no sac dialog was opened, so the db that the user right-clicked
                // is not treated as a SATCTLDB
                SatelliteAdminCenter.cleanUpSAC();

                satCtlDb.setIsSAT( false );
                // propagate the change up to the instance
                Instance inst = satCtlDb.getInstance();
                // check if any of the rest have SATCTLDB and see if the instance icon should change
                GenericObjectVector dbs = inst.getObjCollection();
                // The instance collection must be non-empty, or elementAt(0) throws.
                Database dtmpBase = ( Database )dbs.elementAt( 0 );
                GenericObjectVector dbStuff = dtmpBase.getObjCollection();
    		    // loop through and look at each of the databases
    		    boolean iconChange = false;
    		    // A null or empty collection leaves iconChange false, which clears the instance
    		    // flag.
    		    if ( ( dbStuff != null )&&( dbStuff.size() > 0 ) ) {
    		        for ( int i = 0; i < dbStuff.size(); i++ ) {
    		            Database dCurrDb = ( Database )dbStuff.elementAt( i );
    		            if ( dCurrDb.isSatelliteControlDB() ) {
    		                iconChange = true;
    		                break;
    		            }
    		        } // end for loop through DBs
    		    } // end if dbStuff != null                     
    		    
                // The instance stays marked only if a scanned database still reports itself as a
                // satellite control database.
                inst.setIsSAT( iconChange );
                
            } else {
                // Also reached when the single instance already existed; bring it forward in
                // either case.
                sacDialog.requestFocus();
                sacDialog.toFront();
                        
                sacDialog.setVisible( true );
            }
        	
        } else if ( activeObject instanceof Instance ) {            
            tc.write( "obj is Instance" );            
            
            NavigatorFrame main = ( NavigatorFrame )NavigatorRegistry.getSingleInstance().getTool( 0 );
            SatelliteAdminCenter sacDialog = null;
            
            Instance dbSubSys = ( Instance )activeObject;
            GenericObjectVector dbs = dbSubSys.getDatabases( true );
            for ( int i = 0; i < dbs.size(); i++ ) {
                Database satCtlDb = ( Database )dbs.elementAt( i );
                // Only a database named exactly "SATCTLDB" is tried; the comparison is
                // case-sensitive.
                if ( satCtlDb.getDBName().equals( "SATCTLDB" ) ) {                
                    sacDialog = SatelliteAdminCenter.getSingleInstance( main, satCtlDb );

                    // The first database that yields a dialog ends the search.
                    if ( sacDialog != null ) {
                        sacDialog.requestFocus();
                        sacDialog.toFront();
                                
                        sacDialog.setVisible( true );
                		break;
            		}
            		// no dialog was opened for this database, clean up before checking the next one
            		SatelliteAdminCenter.cleanUpSAC();
        		}
            }
            
            // Also true when no database had the name, so the flag is cleared then too.
            if ( sacDialog == null ) {
                // Instance was not found to contain a Satellite Control Database
                // Therefore default this to false
                dbSubSys.setIsSAT( false );            
            }
        	
        } else {
            tc.write( "obj is neither Database, nor Instance" );            

            // Any other object just switches the registry to tool 11.
            NavigatorRegistry.getSingleInstance().switchTo( 11 );
        }
    }
}

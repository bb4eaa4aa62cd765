package eltevo;

import elmeria.VWRC;

import java.util.Vector;

/**
* The eltevo.DDDUser class abstracts the management of data
* directory user definitions. DDDUser operations accomplish two different
* functions: 1). Seeking to a user context for an existing user
* definition and 2). Defining new user definitions.
* 
* To seek to a specific user context a user id or a DDDDIRId value may
* be used. A seek that does not position the object on a user is simply
* a negative result of the request.
* 
* Navigation is done with listFirst and listNext, or with one of the
* narrower listFirstXXX operations.
* 
* To create a new user object a new user context is required. A newly
* defined user is not created until @em create is called.
* 
* User objects obtained only via the @em listNext or @em listFirst
* operations should be retrieved with @em retrieve or @em retrieveId
* before being updated, as list results are not guaranteed to be complete.
* 
* All changes to a user definition must be saved with @em update.
* Changes to an object context are not saved until such an operation
* is issued.
*/
public class DDDUser extends DDDDIRBase
{
	/* peer storage variables used by the dddjni native library */
	private int peer;
	/**
	 * Neither peer nor flags is read or set in Java; per the note above they belong to the native
	 * library, so keep their names and types as they are.
	 */
	private int flags;
	
	static {
		// Runs once when the class is loaded; if the library cannot be found, loading the class
		// fails and no instance can be made. DDDUserFunction loads the same library, and a second
		// load from the same class loader has no further effect.
		System.loadLibrary("dddjni");
	}

	private native void peerInitialize();
	
	/**
	 * @fn DDDUser
	 * @brief Constructor
	 */
	public DDDUser() 
	{
		// Native state is set up before the constructor returns, so every instance has it before
		// any other native method is called.
		peerInitialize();
	}
	
	/**
	 * Releases the native state; it is reached both from destroy and from finalize.
	 */
	private native void peerFinalize();
		
	/**
	 * @fn getLoggedOnUser
	 * @brief Returns the logged-on system user definition object.
	 * 
	 * @return DDDUser (the logged-on system user definition object).
	 * The returned user object must be released by the caller (@em destroy).
	 */
	public static native DDDUser getLoggedOnUser();
	
	/**
	 * @fn setLoggedOnUser 
	 * @brief Sets the currently logged-on system user.
	 * 
	 * @param uPtr (logged-on system user) DDDUser object
	 * 
	 * @return VWRC (result of the operation)
	 */
	public static native VWRC setLoggedOnUser(DDDUser uPtr);
	
	/**
	 * @fn isLoggedOnUser 
	 * @brief Identifies the current user as being the logged-on user.
	 * 
	 * @return boolean (true = (current user is the system logged-on user), 
	 * false = (current user is not the system logged-on user))
	 */
	public native boolean isLoggedOnUser();

	/**
     * @fn getUserid
     * @brief Retrieves the user id value.
     * 
     * @return String (user id value)
	 */
	public native String getUserid();
	
	/**
	 * @fn setUserid
	 * @brief Modifies the user ID for this context.
	 * 
	 * @param uid (new user ID)
	 * 
	 * @return VWRC (result of the operation)
	 */
	public native VWRC setUserid(String uid);
	
	/**
	 * @fn verifyPassword 
	 * @brief Verifies a user password.
	 * 
	 * @param pin (entered password)
	 *  
	 * @return boolean (true = (entered password is correct), 
	 * false = (entered password is not correct))
	 */
	public native boolean verifyPassword(String pin);

	/**
	 * @fn getOldPassword 
	 * @brief Retrieves a user's old password.
	 * 
	 * @return String (old password)
	 */
	public native String getOldPassword();
	
	/**
	 * @fn setPassword
	 * @brief Modifies a user password.
	 * 
	 * @param pin (new password)
	 * 
	 * @return VWRC (result of the operation)
	 */
	public native VWRC setPassword(String pin);
	
	/**
	 * @fn getContact
	 * @brief Retrieves the user contact information.
	 *
	 * @return String (contact value)
	 */
	public native String getContact();
	
	/**
	 * @fn setContact
	 * @brief Modifies the user contact information.
	 * 
	 * @param contact (contact information value)
	 * 
	 * @return VWRC (result of the operation)
	 */
	public native VWRC setContact(String contact);
	
	/**
	 * @fn isLocked
	 * @brief Returns whether the current user is locked out.
	 * 
	 * @return boolean (true = (user is locked out), 
	 * false = (user is not locked out))
	 */
	public native boolean isLocked();
	
	/**
	 * @fn lockOut 
	 * @brief Locks out a user.
	 * 
	 * @return VWRC (result of the operation)
	 */
	public native VWRC lockOut();
	
	/**
	 * @fn unLock
	 * @brief Unlocks a user. 
	 * 
	 * @return VWRC (result of the operation)
	 */
	public native VWRC unLock();
	
	/**
	 * @fn getVWdefault
	 * @brief Returns whether the current user is a default control user.
	 * @return (true = (user is a default control user), 
 	 * false = (user is not a default control user))
	 */
	public native boolean getVWdefault();
	
	/**
	 * @fn setVWdefault
	 * @brief Modifies the default attribute of the current user.
	 * 
	 * @param isDefault (boolean. true = set to default control user, 
	 * false = unset default control user)
	 * 
	 * @return VWRC (result of the operation)
	 */
	public native VWRC setVWdefault(boolean isDefault);

	/**
	 * @fn getEmailAddress
	 * @brief Returns the e-mail address specified for this user.
	 * 
	 * @return String (e-mail address for user)
	 */
	public native String getEmailAddress();
	
	/**
	 * @fn setEmailAddress
	 * @brief Modifies the current e-mail address property value.
	 * 
	 * @param emailAddress (new e-mail address) 
	 * 
	 * @return VWRC (result of the operation)
	 */
	public native VWRC setEmailAddress(String emailAddress);
	
	/**
	 * @fn getMailServer
	 * @brief Returns the mail server specified for this user.
	 * 
	 * @return String (mail server id)
	 */
	public native String getMailServer();
	
	/**
	 * @fn setMailServer
	 * @brief Modifies the current mail server property value.
	 * 
	 * @param serverUID (new mail server ID)
	 * 
	 * @return VWRC (result of the operation)
	 */
	public native VWRC setMailServer(String serverUID);
	
	/**
	 * @fn getSecurityGroupList
	 * @brief Returns all of the Security Groups associated with the user.
	 * 
	 *  For example:
	 * 
	 *  @code
	 *  DDDUser u  = new DDDUser();
	 *  DDDSecurityGroup sgPtr;
	 *  Vector v;
	 *  int ix;
	 *  
	 *  VWRC rc = u.listFirst();
	 *  
	 *  if (rc.isSuccessful())
	 *  {
	 *     while (rc.getReturnCode() == DDD_RTNCD_OK)
	 *     {
	 *        v = u.getSecurityGroupList();
	 *  
	 *        for (ix = 0; ix < v.size(); ix++) {
	 *           sgPtr = (DDDSecurityGroup) v.get(ix);
	 *           System.out.println("Security Group name = " + sgPtr.getName());
	 *        }
	 *        rc = u.listNext();
	 *     }
	 *  }
	 *  @endcode
	 * 
	 * @return Vector (a Vector containing DDDSecurityGroup objects)
	 */
	public native Vector getSecurityGroupList();
	
	/**
	 * @fn getMailServerList
	 * @brief Returns a list of the mail server definitions.
	 * 
	 * @param rc (VWRC object)
	 * 
	 * @return Vector (a Vector of mail server definitions)
	 */
	public native static Vector getMailServerList(VWRC rc);

	/**
	 * @fn listFirst
	 * @brief Retrieves the first user object. 
	 * 
	 *  For example:
	 * 
	 *  @code
	 *  DDDUser u  = new DDDUser();
	 *  
	 *  VWRC rc = u.listFirst();
	 *  
	 *  if (rc.isSuccessful())
	 *  {
	 *     while (rc.getReturnCode() == DDD_RTNCD_OK)
	 *     {
	 *        System.out.println("User id = " + u.getUserid());
	 *        rc = u.listNext();
	 *     }
	 *  }
	 *  @endcode
	 * 
 	 * @return VWRC (result of the operation)
	 */
	public native VWRC listFirst();
	
	/**
	 * @fn listFirstBySecurityGroup
	 * @brief Retrieves the first user object for a specific security group.
	 * 
	 * @param sgPtr (DDDSecurityGroup object)
	 * 
	 * @return VWRC (result of the operation)
	 */
	public native VWRC listFirstBySecurityGroup(DDDSecurityGroup sgPtr);
	
	/**
	 * @fn listFirstByNotificationBV
	 * @brief Locates the e-mail notification recipients for a view.
	 *
	 * @param notPtr (DDDBusinessView object)
	 * 
	 * @return VWRC (result of the operation)
	 */
	public native VWRC listFirstByNotificationBV(DDDBusinessView notPtr);
	
	/**
	 * @fn listFirstUnEncrypted
	 * @brief Retrieves the first un-encrypted user object.
	 * 
	 * @return VWRC (result of the operation)
	 */
	public native VWRC listFirstUnEncrypted();
	
	/**
	 * @fn listNextUnEncrypted
 	 * @brief Retrieves the next un-encrypted user object.
	 * 
	 * @return VWRC (result of the operation)
	 */
	public native VWRC listNextUnEncrypted();
	
	/**
	 * @fn listFirstEncryptedNonBinary
	 * @brief Retrieves the first encrypted, non-binary user object.
	 * 
	 * @return VWRC (result of the operation)
	 */
	public native VWRC listFirstEncryptedNonBinary();
	
	/**
	 * @fn listNext
 	 * @brief Retrieves the next user object.
 	 *
	 * @return VWRC (result of the operation)
	 */
	public native VWRC listNext();
	
	/**
	 * @fn retrieveByUserID
	 * @brief Places a user object into context retrieved from storage given
	 * its user ID.
	 * 
	 * @param uid (user ID of the user object to be retrieved)
	 * 
	 * @return VWRC (result of the operation)
	 */
	public native VWRC retrieveByUserID(String uid);
	
	/**
	 * @fn canUserAccessFunction
	 * @brief Returns whether the current user has access to the passed in function.
	 * 
	 * @param functionName (function name to validate)
	 * @param rc (VWRC object)
	 * 
	 * @return boolean (true = (user has access to the function), 
	 * false = (user does not have access to the function))
	 */
	public native boolean canUserAccessFunction(String functionName, VWRC rc);
	
	/**
	 * One of the lookups the class notes name for reloading a user that came from a list before it
	 * is updated.
	 */
	public native VWRC retrieve(String uid);
	
	public native VWRC retrieveDefault();
	
	/**
	 * @fn retrieveId
	 * @brief Places a user object into context retrieved from storage.
	 * 
	 * @param id (DDDDIRId object)
	 * 
	 * @return VWRC (result of the operation)
	 */
	public native VWRC retrieveId(DDDDIRId id);
	
	public native boolean isValid();
	
	/**
	 * A new user context is not stored until this call succeeds.
	 */
	public native VWRC create(boolean saveSecurityFlag);
	
	/**
	 * Edits made through the setters stay in this context until update saves them.
	 */
	public native VWRC update();
	
	/**
	 * Static: deletes the stored definition for id without needing a positioned instance. This is
	 * unlike destroy, which frees only this object's native state.
	 */
	public native static VWRC destroyId(DDDDIRId id, boolean saveSecurityFlag);
	
	public native Vector getSourceIRLoggedOnList(VWRC rc);
	
	public native Vector getTargetIRLoggedOnList(VWRC rc);
	
	/**
	 * Frees native state at once instead of waiting for the collector; this is the release the
	 * getLoggedOnUser note requires. The stored user definition is left in place.
	 */
	public void destroy() {
		peerFinalize();
	}
	
	/**
	 * Fallback release for objects never passed to destroy; when it runs is up to the garbage
	 * collector, so it cannot be relied on for prompt cleanup.
	 */
	protected void finalize() throws Throwable {
		super.finalize();
		peerFinalize();
	}

}

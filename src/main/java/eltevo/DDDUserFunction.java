package eltevo;

import elmeria.VWRC;

import java.util.Vector;

/**
* The eltevo.DDDUserFunction class abstracts the management of 
* data directory user function access definitions.
* Navigation is done with listFirst and listNext; objects in use can be
* navigated with listFirstInUse and listNextInUse.
* To create a new function object a new function context is required.
* A newly defined function is not created until @em create is called.
* Function objects obtained only via the list operations should be
* retrieved with @em retrieve or @em retrieveId before being updated,
* as list results are not guaranteed to be complete.
* All changes to a function definition must be saved with @em update.
* Changes to an object context are not saved until such an operation is 
* issued.
*/
public class DDDUserFunction extends DDDDIRBase
{
	/* peer storage variables used by the dddjni native library */
	private int peer;
	/**
	 * Read and set only by the native library, as the note above says; keep their names and types
	 * as they are.
	 */
	private int flags;
	
	static {
		// Same library as DDDUser; loading it again from the same class loader has no further
		// effect, and a failure here makes the class unusable.
		System.loadLibrary("dddjni");
	}

	private native void peerInitialize();
	
	/**
	 * @fn DDDUserFunction
	 */
	public DDDUserFunction() 
	{
		// Native state is created here, before any other native method can be called on the
		// instance.
		peerInitialize();
	}
	
	private native void peerFinalize();
	
	/**
	 * @fn copy
	 * @brief Copies the function object.
	 * 
	 * @param sourceFunctionPtr (DDDUserFunction to be copied)
	 *  
	 * @return VWRC (result of the operation)
	 */
	public native VWRC copy(DDDUserFunction sourceFunctionPtr);
	
	/**
	 * @fn getSecurityGroupList
	 * @brief Retrieves a Vector containing the security group list.
	 *  
	 * @return Vector (security group list)
	 */
	public native Vector getSecurityGroupList();
	
	/**
	 * @fn isInUse
	 * @brief Determines if this function is in use.
	 * 
	 * @return boolean (true = (function is in use), 
	 * false = (function is not in use))
	 */
	public native boolean isInUse();

	/**
	* @fn listFirstInUse
	* @brief Locates the first object that is using this object.
	* @param ixuseobj (DDDInUse object receiving the result)
	* @return VWRC (result of the operation)
	*/
	public native VWRC listFirstInUse(DDDInUse ixuseobj);

	/**
	* @fn listNextInUse
	* @brief Locates the next object that is using this object.
	* @param ixuseobj (DDDInUse object receiving the result)
	* @return VWRC (result of the operation)
	*/
	public native VWRC listNextInUse(DDDInUse ixuseobj);
	
	/**
	 * @fn listFirst
	 * @brief Lists the user functions, starting with the first one.
	 *
	 * @return VWRC (result of the operation)
	 */
	public native VWRC listFirst();
	
	/**
	 * @fn listNext
	 * @brief Returns the next function in a list.
	 *
	 * @return VWRC (result of the operation)
	 */
	public native VWRC listNext();
	
	/**
	 * @fn retrieve
	 * @brief Retrieves a function by name.
	 *
	 * @param userName (function name)
	 * 
	 * @return VWRC (result of the operation)
	 */
	public native VWRC retrieve(String userName);

	/**
	 * @fn retrieveId
	 * @brief Retrieves a function as specified in a DDDDIRId object.
	 * 
	 * @param id (DDDDIRId object)
	 * 
	 * @return VWRC (result of the operation)
	 */ 
	public native VWRC retrieveId(DDDDIRId id);

	/**
	 * @fn create
	 * @brief Creates a function object, with the option to save the
	 * function security.
	 * 
	 * @param saveSecurityFlag (boolean: whether to save the underlying
	 * system security objects)
	 * 
	 * @return VWRC (result of the operation)
	 */
	public native VWRC create(boolean saveSecurityFlag);

	/**
	 * @fn update
	 * @brief Updates the stored function definition.
	 * @return VWRC (result of the operation)
	 */
	public native VWRC update();

	/**
	 * @fn destroyId
	 * @brief Deletes the function entry specified by the object id.
	 *
	 * @param id (object reference of definition to delete)
	 * @param saveSecurityFlag (boolean: whether to preserve the underlying
	 * system security objects)
	 * 
	 * @return VWRC (result of the operation)
	 */
	public native static VWRC destroyId(DDDDIRId id, boolean saveSecurityFlag);

	/**
	 * Frees only this object's native state; to delete the stored function definition use
	 * destroyId.
	 */
	public void destroy() {
		peerFinalize();
	}
	
	/**
	 * Fallback release when destroy was not called; its timing is left to the garbage collector.
	 */
	protected void finalize() throws Throwable {
		super.finalize();
		peerFinalize();
	}

}

package welrinex;

/**
 * <b>Class </b> VSEVMUTILSException
 * <p>
 * An exception that carries a return code.
 *
 */
 
class VSEVMUTILSException extends Exception
{
   
    /**
     * Return code carried next to the message. The class and its constructor are package-private,
     * so only this package can create one.
     */
    private int RC;
	
    VSEVMUTILSException(int returnCode, String msg)
    {
        super(msg);
        RC = returnCode;
    }

    /**
     * Gets the return code
     *
     * @return returnCode  	The return code.
     */
    public int getReturnCode()
    {
        return RC;
    }

}

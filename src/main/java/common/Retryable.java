package common;

/**
 * Implemented by the windows and objects that start database requests. When a request fails, the
 * code that ran it asks its Retryable whether to run it again (usually through RetryHandler, which
 * asks the user).
 */
public interface Retryable
{
   /**
    * @param context the failed request
    * @return true to run the request again
    */
   public boolean retry(CommonContext context);
}

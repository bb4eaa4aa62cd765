/*
 * Unchecked exception that carries the failed request's context, so a catcher reads the failure
 * through the context's error queries.
 */
package common;

/**
 * Thrown when a request that returns objects fails; the context tells why.
 */
public class ContextException extends RuntimeException
{
   private CommonContext context;

   public ContextException(CommonContext context)
   {
      this.context = context;
   }

   public CommonContext getContext()
   {
      return context;
   }
}

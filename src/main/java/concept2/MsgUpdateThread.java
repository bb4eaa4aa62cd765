/*
 * Loops in the background while the parent C2Message's updateMessages returns true, pushing its
 * current text to the client. Each pass, inside the action semaphore's monitor, it shows the
 * working text when the semaphore count is nonzero and otherwise the stored message or the
 * default. It then clears the change flag and waits up to getUpdateWait or until notified.
 */
package concept2;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

class MsgUpdateThread extends java.lang.Thread
{
  C2Message parent;

  public MsgUpdateThread( C2Message parent )
  {
    this.parent = parent;
  }

  public void run()
  {
    CommonTrace trc = new NavTrace( this, "run()" );
    while( parent.updateMessages() )
    {
      synchronized( parent.getActionSemaphore() )
      {
        try
        {
          // Nothing is pushed unless a change is flagged and a client is attached.
          if( parent.isChangeMsg() && ( parent.getClient() != null ) )
          {
            if( parent.getActionSemaphoreCount() == 0 )
            {
              if( parent.getMessage() == null )
              {
                parent.getClient().setMessage( C2Message.kDEFAULT,
                                               0 );
              }
              else
              {
                parent.getClient().setMessage( parent.getMessage(),
                                               parent.getSeverity() );
              }
            }
            else
            {
              // While any action holds the semaphore, the working text is shown with severity 1
              // instead of the stored message.
              parent.getClient().setMessage( C2Message.kWORKING, 1 );
            }
            parent.setChangeMsg( false );
          }

          try
          {
            // wait gives up the monitor while waiting, so actions can take the semaphore.
            parent.getActionSemaphore().wait( parent.getUpdateWait() );
          }
          catch( InterruptedException e )
          {
            trc.write( e.toString() );
          }
        }
        catch( Exception e )
        {
          trc.write( e.toString() );
        }
      }
    }
    trc.x();
  }
}

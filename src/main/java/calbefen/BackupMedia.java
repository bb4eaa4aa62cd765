package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import java.util.Enumeration;
import java.util.Vector;

import navigator.NavTrace;

/// BackupMedia.java
//////////////////////////////////////////////////////////////////////////////////////
//
//  This class is added as a parameter to a db2Backup call.  Each instantiation
//  describes the destination media of one backup request.
//
//////////////////////////////////////////////////////////////////////////////////////
public class BackupMedia  {

	private int mediaType;          // Storage device identifier
	private int sessions;           // Number of active paths to storage device.  
	private Vector media;           // List of local file names, Servers, User Exits, or storage management system.  

	//
	//	 Constants to identify input parameter id, values, etc...
	//
	public static final int SQLU_LOCAL_MEDIA      = 0;
	public static final int SQLU_ADSM_MEDIA       = 1;
	public static final int SQLU_OTHER_MEDIA      = 2;
	public static final int SQLU_USER_EXIT        = 3;



//////////////////////////////////////////////////////////////////////////////////////
// addParamToMessage(DB2Message)
//
// This method is called from BackupInputObject.addParamToMessage(DB2Message)
//
// This method add the backup media structure parameter data elements.
//
//////////////////////////////////////////////////////////////////////////////////////
	public void addParamToMessage(DB2Message reqMsg)  {
		CommonTrace trace = new NavTrace(this,"addParamToMessage");

		trace.write("mediaType   = "+mediaType);
		trace.write("sessions    = "+sessions);

		reqMsg.addParam(mediaType);
		reqMsg.addParam(sessions);

		// OTHER media sends only the first entry and needs at least one. Local media sends every
		// path. ADSM and user exit send only type and sessions.
		if(mediaType == SQLU_OTHER_MEDIA)  {
			String value = (String)media.firstElement();
			reqMsg.addParam(value);
			trace.write("media info  = "+value);
		} else if (mediaType == SQLU_LOCAL_MEDIA)  {
			Enumeration list = media.elements();
			while(list.hasMoreElements())  {
				String value = (String)list.nextElement();
				reqMsg.addParam(value);
				trace.write("media info  = "+value);
			}
		}
        trace.x();
	}

//////////////////////////////////////////////////////////////////////////////////////
// BackupMedia(int, int)	
//
//  Constructor for when backup has been configured for a backup server or user exit.
//
//////////////////////////////////////////////////////////////////////////////////////
	public BackupMedia(int  mediaType, int  numPaths)  {
			
		this.mediaType    = mediaType;
		this.sessions     = numPaths;
		// The list starts empty, and only addPath() adds to it afterwards.
		this.media        = new Vector();
    }

//////////////////////////////////////////////////////////////////////////////////////
// BackupMedia(int, int, String)
//
//  Constructor for when backup has been configured to be stored on local disk space.
//
//////////////////////////////////////////////////////////////////////////////////////
    public   BackupMedia(int  mediaType, int  numPaths,  String path)  {

	   this.mediaType    = mediaType;
	   this.sessions       = numPaths;
	   this.media         = new Vector();

       // The path is trimmed, and a null path throws.
       this.media.addElement(path.trim());
    }


//////////////////////////////////////////////////////////////////////////////////////
// BackupMedia(String)
//
//  Constructor for when no backup media has been specified by user.
//
//////////////////////////////////////////////////////////////////////////////////////
    public  BackupMedia(String path)  {

       this.mediaType    = SQLU_LOCAL_MEDIA;
	   this.sessions     = 1;
	   this.media        = new Vector();

       this.media.addElement(path.trim());
    }

//////////////////////////////////////////////////////////////////////////////////////
// addPath()
//
//  This method is called to add another path to a locally stored backup image file.
//
//////////////////////////////////////////////////////////////////////////////////////
    public void addPath(String  path)  {

       // Each added path adds one session. For example, default media with one path plus two
       // addPath() calls has 3 sessions and 3 paths.
       sessions++;
       this.media.addElement(path.trim());
   }

//////////////////////////////////////////////////////////////////////////////////////
// getMediaType()
//
//  This method gets the type of the backup media configuration.
//
//////////////////////////////////////////////////////////////////////////////////////
    public int getMediaType()  {

      return mediaType;
   }

//////////////////////////////////////////////////////////////////////////////////////
// getNumberOfSessions()
//
//  This method gets the number sessions which can parallel backup to the configuration.
//
//////////////////////////////////////////////////////////////////////////////////////
    public int getNumberOfSessions()  {

      return sessions;
   }

//////////////////////////////////////////////////////////////////////////////////////
// getPath()
//
//  This method gets the first path specification object stored in the configuration.
//
//////////////////////////////////////////////////////////////////////////////////////
   public String getPath()  {

      // Throws NoSuchElementException when the list is empty.
      return (String)media.firstElement();
   }

//////////////////////////////////////////////////////////////////////////////////////
// equals(BackupMedia media)
//
//  This method performs a deep data structure compare against the incoming object.
//
//////////////////////////////////////////////////////////////////////////////////////
	public boolean equals(BackupMedia other)  {

// The parameter is typed BackupMedia, so this is chosen only when the argument's static type is
// BackupMedia.
CommonTrace trace = new NavTrace(this,"equals(BackupMedia)");

		boolean retval = true;
  
		if(other == null)  {

		    retval = false;

		} else if (mediaType != other.mediaType)  {

			retval = false;

		} else if(sessions != other.sessions)  {

			retval = false;

		} else if(mediaType == SQLU_LOCAL_MEDIA || mediaType  == SQLU_OTHER_MEDIA)  {

			// Paths compare in order and without regard to case. ADSM and user-exit media compare
			// only type and sessions.
			if(media.size() == other.media.size())  {

			   for(int i = 0; i < media.size(); i++)  {

			       if(!(((String)media.elementAt(i)).equalsIgnoreCase((String)other.media.elementAt(i))))  {
				      retval = false;
				      break;
			       }
			   } 
            } else  {

			       retval = false;
		    }
		}

trace.x(retval);
	    return retval;
    }
   
//////////////////////////////////////////////////////////////////////////////////////
// getAllPaths()
//
//  This method gets the vector of all path specification objects stored in the 
//  configuration.
//
//////////////////////////////////////////////////////////////////////////////////////
   public Vector getAllPaths()  {

	    // Returns the live vector. Adding to it does not change sessions.
	    return media;
   }
}

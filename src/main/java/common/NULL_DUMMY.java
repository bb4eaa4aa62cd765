package common;

import java.io.Serializable;

/**
* This class serves as an object that can be passed to methods that do not tolerate null values. It also can be serialized, whereas null cannot.
* This is the case when it is used as a placeholder in a Hashtable of 2 or more value pairs where one of those values is indeed null.
*/
class NULL_DUMMY implements Serializable
{
   /**
    * A fixed serialVersionUID keeps serialized placeholders readable across recompiles of this
    * class.
    */
   public static final long serialVersionUID = 199912150101L;

   public String toString()
   {
     return "NULL DUMMY for Hashtable";
   }
}

/*
 * Converts a serializable object to a byte array with ObjectOutputStream and back with
 * ObjectInputStream, all in memory. Failures are written to NavTrace and returned to the caller as
 * null. A null result can therefore mean a failure, a null input or a stored null.
 */
package common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import navigator.NavTrace;

/**
 * Turns objects into bytes and back with Java serialization, to keep them in the server profile
 * or in tables.
 */
public class CMObjectSerialization
{
   private CMObjectSerialization()
   {
   }

   /** The serialized form of the object, or null when it cannot be serialized. */
   public static byte[] serialize(Serializable object)
   {
      try
      {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         ObjectOutputStream out = new ObjectOutputStream(bytes);
         out.writeObject(object);
         // Closing flushes the stream's buffered data into the byte array; taking the bytes before
         // that could miss the end of the object.
         out.close();
         return bytes.toByteArray();
      }
      catch (IOException e)
      {
         // A field that cannot be serialized raises NotSerializableException, an IOException, so
         // that case also ends here.
         new NavTrace("common.CMObjectSerialization", "serialize()").x(e.toString());
         return null;
      }
   }

   /** The object read back from its serialized form, or null when it cannot be read. */
   public static Object unSerialize(byte[] data)
   {
      if (data == null)
         return null;
      try
      {
         ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
         Object object = in.readObject();
         in.close();
         return object;
      }
      catch (IOException | ClassNotFoundException e)
      {
         new NavTrace("common.CMObjectSerialization", "unSerialize()").x(e.toString());
         return null;
      }
   }
}

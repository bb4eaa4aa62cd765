package com.ibm.toolkit.ldap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.naming.NameNotFoundException;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;

import org.junit.Test;

/**
 * A Java object kept in a directory entry is read back from the entry's attributes.
 */
public class LDAPSerializeObjectTest
{
   /** A directory holding one entry, cn=settings, with the given attributes. */
   private static DirContext directory(final BasicAttributes entry)
   {
      return (DirContext) Proxy.newProxyInstance(null, new Class[] { DirContext.class }, (proxy, method, args) ->
      {
         if (method.getName().equals("getAttributes") && args.length == 1)
         {
            if (String.valueOf(args[0]).equals("cn=settings"))
               return entry;
            throw new NameNotFoundException(String.valueOf(args[0]));
         }
         throw new UnsupportedOperationException(method.getName());
      });
   }

   @Test
   public void objectIsReadFromItsEntry() throws Exception
   {
      Vector settings = new Vector();
      settings.addElement("SAMPLE");
      settings.addElement(Integer.valueOf(50000));
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject(settings);
      out.close();

      BasicAttributes entry = new BasicAttributes(true);
      entry.put("javaSerObject", bytes.toByteArray());
      entry.put("javaClassNm", "java.util.Vector");
      DirContext directory = directory(entry);

      assertEquals(settings, LDAPSerializeObject.getJavaObject("cn=settings", directory));
      // an entry that is not there gives no object
      assertNull(LDAPSerializeObject.getJavaObject("cn=other", directory));
   }
}

package com.ibm.toolkit.ldap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Vector;

import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.BasicAttributes;
import javax.naming.directory.DirContext;

import org.junit.Test;

/**
 * A Java object kept in a directory entry is written to the entry's attributes and read back.
 */
public class LDAPSerializeObjectTest
{
   static class Note implements java.io.Serializable
   {
   }

   /** A directory holding one entry, cn=settings, with the given attributes. */
   private static DirContext directory(final BasicAttributes entry)
   {
      return (DirContext) Proxy.newProxyInstance(null, new Class[] { DirContext.class }, (proxy, method, args) ->
      {
         if (!String.valueOf(args[0]).equals("cn=settings"))
            throw new NameNotFoundException(String.valueOf(args[0]));
         if (method.getName().equals("getAttributes") && args.length == 1)
            return entry;
         if (method.getName().equals("modifyAttributes") && args.length == 3
             && args[1].equals(Integer.valueOf(DirContext.REPLACE_ATTRIBUTE)))
         {
            for (NamingEnumeration a = ((Attributes) args[2]).getAll(); a.hasMore();)
               entry.put((Attribute) a.next());
            return null;
         }
         throw new UnsupportedOperationException(method.getName());
      });
   }

   @Test
   public void objectSetInItsEntryIsReadBack() throws Exception
   {
      Vector settings = new Vector();
      settings.addElement("SAMPLE");
      settings.addElement(Integer.valueOf(50000));
      DirContext directory = directory(new BasicAttributes(true));

      assertTrue(LDAPSerializeObject.setJavaObject("cn=settings", "java.util.Vector", settings, directory));
      assertEquals(settings, LDAPSerializeObject.getJavaObject("cn=settings", directory));
      // an entry that is not there gives no object
      assertNull(LDAPSerializeObject.getJavaObject("cn=other", directory));
      // nor does one holding an object of a class outside the standard Java classes
      assertTrue(LDAPSerializeObject.setJavaObject("cn=settings", Note.class.getName(), new Note(), directory));
      assertNull(LDAPSerializeObject.getJavaObject("cn=settings", directory));
   }
}

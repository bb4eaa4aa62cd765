/*
 * Holds a user id and password pair in public, mutable fields, with copy constructors and setters
 * that take both values at once. Being serializable, both fields go into the serialized form.
 */
package common;

import java.io.Serializable;

/**
 * A user id and password to sign on to a database or server with.
 */
public class UserInfo implements Serializable
{
   public String userid;
   public String password;

   /** An empty user id and password. */
   public UserInfo()
   {
      // Empty strings rather than null, so the getters return non-null values until a caller
      // stores null.
      this("", "");
   }

   public UserInfo(String userid, String password)
   {
      this.userid = userid;
      this.password = password;
   }

   /** A copy of another user's id and password. */
   public UserInfo(UserInfo user)
   {
      // Copies both references from the other user; a null user throws NullPointerException.
      this(user.userid, user.password);
   }

   public String getUserid()
   {
      return userid;
   }

   public String getPassword()
   {
      return password;
   }

   public void setUser(String userid, String password)
   {
      this.userid = userid;
      this.password = password;
   }

   /** Takes over another user's id and password. */
   public void setUser(UserInfo user)
   {
      setUser(user.userid, user.password);
   }
}

/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.CCEnvironment, written from the
 * program's callers. It is not the original library.
 */
package com.ibm.db2.tools.common;

import java.applet.Applet;

import javax.swing.JApplet;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * The run-time environment of the program: whether it runs as an applet, the server host and port
 * it talks to (set by the start class from the command line or a setting), time-outs, the client
 * and server versions, and image and resource loading.
 */
public class CCEnvironment
{
   /** version level of this client, in the form the server version checks use (7.1 = 710) */
   private static final int CLIENT_VERSION = 710;
   /** default idle time after which pooled connections are closed: 30 minutes, in milliseconds */
   private static final long DEFAULT_MAX_CONNECTION_IDLE_TIME = 30L * 60L * 1000L;
   /** default socket receive time-out, in milliseconds */
   private static final int DEFAULT_SOCKET_TIMEOUT = 60000;
   /** size of the blank icon that stands for an image that cannot be found */
   private static final int BLANK_ICON_SIZE = 16;

   private static JApplet applet = null;
   private static boolean ccServerLocal = false;
   private static String hostname = null;
   private static int portNumber = 0;
   private static long maxConnectionIdleTime = DEFAULT_MAX_CONNECTION_IDLE_TIME;
   /** sub-directory of the default language's resources */
   private static final String DEFAULT_LANGUAGE_SUBDIRECTORY = "prime";

   private static final ResourceRoot resourceRoot = new ResourceRoot();

   private CCEnvironment()
   {
   }

   // ---------------------------------------------------------------- applet or application

   /** The applet the program runs in, or null when it runs as an application. */
   public static JApplet getApplet()
   {
      return applet;
   }

   public static void setApplet(JApplet anApplet)
   {
      applet = anApplet;
   }

   public static boolean isApplet()
   {
      return applet != null;
   }

   public static boolean isApplication()
   {
      return applet == null;
   }

   // ---------------------------------------------------------------- server

   /**
    * True when the program runs inside the server and talks to it through JNI; this program always
    * talks to its server through a socket.
    */
   public static boolean isCCServerJni()
   {
      return false;
   }

   /** True when the server the program talks to runs on this machine. */
   public static boolean isCCServerLocal()
   {
      if (ccServerLocal)
         return true;
      if (hostname == null || hostname.length() == 0)
         return false;
      try
      {
         InetAddress address = InetAddress.getByName(hostname);
         return address.isLoopbackAddress()
            || address.equals(InetAddress.getLocalHost());
      }
      catch (IOException e)
      {
         return false;
      }
   }

   public static void setCCServerLocal(boolean local)
   {
      ccServerLocal = local;
   }

   /** Host name of the server the program talks to (null until set). */
   public static String getHostname()
   {
      return hostname;
   }

   public static void setHostname(String name)
   {
      hostname = name;
   }

   /** Port of the server the program talks to (0 until set). */
   public static int getPortNumber()
   {
      return portNumber;
   }

   public static void setPortNumber(int port)
   {
      portNumber = port;
   }

   /**
    * The port used when none is given, as a string: the port set last (setPortNumber), or "" when
    * none is set; there is no built-in port.
    */
   public static String getDefaultServerPortNumberString()
   {
      return portNumber > 0 ? String.valueOf(portNumber) : "";
   }

   /** Name of this machine; "localhost" when it cannot be found. */
   public static String getLocalHostName()
   {
      try
      {
         return InetAddress.getLocalHost().getHostName();
      }
      catch (IOException e)
      {
         return "localhost";
      }
   }

   /** Idle time in milliseconds after which pooled connections are closed. */
   public static long maxConnectionIdleTime()
   {
      return maxConnectionIdleTime;
   }

   public static void setMaxConnectionIdleTime(long milliseconds)
   {
      maxConnectionIdleTime = milliseconds;
   }

   /** Time in milliseconds to wait for data on the server socket. */
   public static int socketTimeout()
   {
      return DEFAULT_SOCKET_TIMEOUT;
   }

   // ---------------------------------------------------------------- versions

   /** The version token this client sends with each request. */
   public static int getClientVersionToken()
   {
      return CLIENT_VERSION;
   }

   /** The server does not report its version level to this client, so it is not known. */
   public static boolean serverVersionKnown()
   {
      return false;
   }

   /**
    * True when the server is at least at the level given. The server's level being unknown, it is
    * taken to be this client's level.
    */
   public static boolean serverVersionAtLeast(int version)
   {
      return CLIENT_VERSION >= version;
   }

   // ---------------------------------------------------------------- threads, resources

   /** Name of the calling thread. */
   public static String getThreadName()
   {
      return Thread.currentThread().getName();
   }

   /** Sub-directory of the default language's resources. */
   public static String getDefaultLanguageSubDirectory()
   {
      return DEFAULT_LANGUAGE_SUBDIRECTORY;
   }

   /** The root that resources are looked up from. */
   public static ResourceRoot getRootResourseClass()
   {
      return resourceRoot;
   }

   /**
    * Loads an image by its path relative to the resource root (for example "images/nvtf1.gif"),
    * then as a file, then from the applet's code base. An image that cannot be found is a blank
    * 16 by 16 icon.
    */
   public static ImageIcon loadImageIcon(String path)
   {
      ImageIcon icon = findIcon(path);
      return icon != null ? icon : blankIcon(BLANK_ICON_SIZE, BLANK_ICON_SIZE);
   }

   /**
    * Loads an image from a file system path as it is, looking in the resources when there is no
    * such file. An image that cannot be found is a blank 16 by 16 icon.
    */
   public static ImageIcon loadImageIconUnscaled(String path)
   {
      if (path != null && new File(path).isFile())
      {
         ImageIcon icon = new ImageIcon(path);
         if (icon.getIconWidth() > 0)
            return icon;
      }
      return loadImageIcon(path);
   }

   private static ImageIcon findIcon(String path)
   {
      if (path == null || path.length() == 0)
         return null;
      URL url = resourceRoot.getResource(path);
      if (url == null && new File(path).isFile())
      {
         try
         {
            url = new File(path).toURI().toURL();
         }
         catch (IOException e)
         {
            url = null;
         }
      }
      if (url == null && applet != null)
      {
         try
         {
            url = new URL(applet.getCodeBase(), path);
         }
         catch (IOException e)
         {
            url = null;
         }
      }
      if (url == null)
         return null;
      ImageIcon icon = new ImageIcon(url);
      return icon.getIconWidth() > 0 ? icon : null;
   }

   /** A transparent icon of the given size. */
   static ImageIcon blankIcon(int width, int height)
   {
      Image image = new BufferedImage(Math.max(1, width), Math.max(1, height),
                                      BufferedImage.TYPE_INT_ARGB);
      return new ImageIcon(image);
   }

   /**
    * Looks up resources by paths relative to the root of the class path, or relative to an
    * applet's code base.
    */
   public static class ResourceRoot
   {
      private ClassLoader loader()
      {
         ClassLoader cl = CCEnvironment.class.getClassLoader();
         return cl != null ? cl : ClassLoader.getSystemClassLoader();
      }

      private static String relative(String name)
      {
         return name.startsWith("/") ? name.substring(1) : name;
      }

      /** The resource's URL, or null. */
      public URL getResource(String name)
      {
         return loader().getResource(relative(name));
      }

      /** A stream of the resource, or null when there is none. */
      public InputStream getResourceAsStream(String name)
      {
         return loader().getResourceAsStream(relative(name));
      }

      /** A stream of the file at name relative to the applet's code base, or null. */
      public InputStream getStreamFromApplet(Applet fromApplet, String name)
      {
         if (fromApplet == null)
            return null;
         try
         {
            return new URL(fromApplet.getCodeBase(), relative(name)).openStream();
         }
         catch (IOException e)
         {
            return null;
         }
      }
   }
}

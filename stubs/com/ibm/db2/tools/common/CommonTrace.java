/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.CommonTrace, written from the
 * program's callers. It is not the original library.
 */
package com.ibm.db2.tools.common;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Conditional method trace. An object made at the start of a method writes an entry line, its
 * write calls add text lines, and x() writes the exit line. Nothing is written unless trace flag 1
 * is set. Lines go to System.out, or to the file named by setTraceFile (the -tf option).
 * <p>
 * Flags (set/clear): 1 turns tracing on; 8 limits output to the communication classes (-tcomms);
 * 9 limits output to lines that contain one of the filter strings (-tfilter, see setFilter). Other
 * flag numbers are kept and reported by isSet but change nothing here.
 * <p>
 * Start-up API: setTraceOn(boolean), setTraceFile(String), setWideIndent(boolean),
 * setFilter(Vector), setCommsOnly(boolean).
 */
public class CommonTrace
{
   /** flag number that turns tracing on */
   public static final int TRACE_ON = 1;
   /** flag number that limits tracing to the communication classes */
   public static final int TRACE_COMMS = 8;
   /** flag number that limits tracing to lines containing a filter string */
   public static final int TRACE_FILTER = 9;

   private static volatile long flags = 0L;
   private static PrintStream out = null;
   private static boolean wideIndent = false;
   private static final Vector filter = new Vector();
   /** class name prefixes that count as communication code for flag 8 */
   private static final String[] COMMS_PREFIXES = {
      "calbefen.JDBC_CC_ExtensionsDriver",
      "com.ibm.db2.navigator.admin.",
      "COM.ibm.db2.jdbc."
   };
   private static final ThreadLocal depth = new ThreadLocal();

   private final String className;
   private final String methodName;
   private boolean exited = false;
   /** true when this object wrote its entry line and raised the nesting depth */
   private boolean entered = false;

   /**
    * An empty trace object: it writes no entry line, and its lines carry no method name.
    */
   public CommonTrace()
   {
      className = "";
      methodName = "";
   }

   /**
    * Traces entry to methodName of obj's class.
    */
   public CommonTrace(Object obj, String methodName)
   {
      this(nameOf(obj), methodName);
   }

   /**
    * Traces entry to methodName of the class named className.
    */
   public CommonTrace(String className, String methodName)
   {
      this.className = className == null ? "" : className;
      this.methodName = methodName == null ? "" : methodName;
      if (isTrace() && passesComms(this.className))
      {
         printLine(">> " + this.className + "." + this.methodName);
         enter();
         entered = true;
      }
   }

   private static String nameOf(Object obj)
   {
      if (obj == null)
         return "null";
      if (obj instanceof Class)
         return ((Class) obj).getName();
      return obj.getClass().getName();
   }

   // ---------------------------------------------------------------- static API

   /** Same as new CommonTrace(obj, methodName). */
   public static CommonTrace create(Object obj, String methodName)
   {
      return new CommonTrace(obj, methodName);
   }

   /** Same as new CommonTrace(className, methodName). */
   public static CommonTrace create(String className, String methodName)
   {
      return new CommonTrace(className, methodName);
   }

   /** Writes a line for the trace object t. */
   public static void write(CommonTrace t, Object text)
   {
      if (t != null)
         t.write(text);
      else if (isTrace())
         printLine(textOf(text));
   }

   /** Writes the exit line of t. */
   public static void exit(CommonTrace t)
   {
      if (t != null)
         t.x();
   }

   /** Writes the exit line of t with the value returned. */
   public static void exit(CommonTrace t, Object returned)
   {
      if (t != null)
         t.x(returned);
   }

   /** Sets a trace flag (1 = on, 8 = communication only, 9 = filtered). */
   public static synchronized void set(int flag)
   {
      flags |= bit(flag);
   }

   /** Clears a trace flag. */
   public static synchronized void clear(int flag)
   {
      flags &= ~bit(flag);
   }

   /** Tells whether flag is set. */
   public static boolean isSet(int flag)
   {
      return (flags & bit(flag)) != 0;
   }

   /** Tells whether tracing is on (flag 1). */
   public static boolean isTrace()
   {
      return isSet(TRACE_ON);
   }

   private static long bit(int flag)
   {
      return (flag >= 0 && flag < 64) ? (1L << flag) : 0L;
   }

   /** Turns tracing on or off (the -t option). */
   public static void setTraceOn(boolean on)
   {
      if (on)
         set(TRACE_ON);
      else
         clear(TRACE_ON);
   }

   /** Limits tracing to the communication classes (the -tcomms option). */
   public static void setCommsOnly(boolean on)
   {
      if (on)
         set(TRACE_COMMS);
      else
         clear(TRACE_COMMS);
   }

   /**
    * Sends trace lines to the named file (the -tf option), replacing its content; null or ""
    * sends them to System.out again. A file that cannot be opened leaves the output on
    * System.out and says so there.
    */
   public static synchronized void setTraceFile(String fileName)
   {
      if (out != null && out != System.out)
         out.close();
      out = null;
      if (fileName == null || fileName.length() == 0)
         return;
      try
      {
         out = new PrintStream(new FileOutputStream(fileName), true);
      }
      catch (IOException e)
      {
         System.out.println("Trace file " + fileName + " cannot be opened: " + e.getMessage());
      }
   }

   /** Indents nested entries by four spaces instead of two (the -wi option). */
   public static synchronized void setWideIndent(boolean wide)
   {
      wideIndent = wide;
   }

   /**
    * Sets the filter strings of flag 9 (the -tfilter option); the vector's elements are copied.
    * Setting a non-empty filter also sets flag 9.
    */
   public static synchronized void setFilter(Vector strings)
   {
      filter.removeAllElements();
      if (strings != null)
         for (int i = 0; i < strings.size(); i++)
            if (strings.elementAt(i) != null)
               filter.addElement(strings.elementAt(i).toString());
      if (!filter.isEmpty())
         set(TRACE_FILTER);
   }

   /** Closes the trace file, if one is open; later lines go to System.out. */
   public static synchronized void stop()
   {
      setTraceFile(null);
   }

   // ---------------------------------------------------------------- instance API

   /** Writes a text line (an exception is written with its stack). */
   public void write(Object text)
   {
      if (isTrace() && passesComms(className))
         printLine("   " + prefix() + textOf(text));
   }

   /** Writes the exit line. */
   public void x()
   {
      leave(null, false);
   }

   /** Writes the exit line with the value returned. */
   public void x(Object returned)
   {
      leave(returned, true);
   }

   private void leave(Object returned, boolean withValue)
   {
      if (exited)
         return;
      exited = true;
      if (entered)
         exit();
      if (!isTrace() || !passesComms(className)
          || className.length() == 0 && methodName.length() == 0)
         return;
      printLine("<< " + className + "." + methodName
                + (withValue ? " = " + textOf(returned) : ""));
   }

   private String prefix()
   {
      if (className.length() == 0 && methodName.length() == 0)
         return "";
      return className.substring(className.lastIndexOf('.') + 1) + "." + methodName + ": ";
   }

   // ---------------------------------------------------------------- output

   private static String textOf(Object text)
   {
      if (text instanceof Throwable)
      {
         java.io.StringWriter sw = new java.io.StringWriter();
         ((Throwable) text).printStackTrace(new java.io.PrintWriter(sw));
         return sw.toString().trim();
      }
      return String.valueOf(text);
   }

   private static int currentDepth()
   {
      Integer d = (Integer) depth.get();
      return d == null ? 0 : d.intValue();
   }

   private static void enter()
   {
      depth.set(Integer.valueOf(currentDepth() + 1));
   }

   private static void exit()
   {
      int d = currentDepth();
      depth.set(Integer.valueOf(d > 0 ? d - 1 : 0));
   }

   private static boolean passesComms(String className)
   {
      if (!isSet(TRACE_COMMS))
         return true;
      for (int i = 0; i < COMMS_PREFIXES.length; i++)
         if (className.startsWith(COMMS_PREFIXES[i]))
            return true;
      return false;
   }

   private static synchronized boolean passesFilter(String line)
   {
      if (!isSet(TRACE_FILTER) || filter.isEmpty())
         return true;
      for (int i = 0; i < filter.size(); i++)
         if (line.indexOf((String) filter.elementAt(i)) >= 0)
            return true;
      return false;
   }

   private static synchronized void printLine(String line)
   {
      if (!passesFilter(line))
         return;
      StringBuffer sb = new StringBuffer();
      sb.append(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()));
      sb.append(" [").append(Thread.currentThread().getName()).append("] ");
      int d = currentDepth();
      int step = wideIndent ? 4 : 2;
      for (int i = 0; i < d * step; i++)
         sb.append(' ');
      sb.append(line);
      PrintStream ps = out != null ? out : System.out;
      ps.println(sb.toString());
   }
}

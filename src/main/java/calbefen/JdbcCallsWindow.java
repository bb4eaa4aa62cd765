/*
 * Records each SEND or RECV call reported by a JDBC_CC_ExtensionsDriver as a serialized
 * DB2Message, and shows one text line per call in a single shared window. Messages are kept in two
 * tables, messages for SEND and data for RECV, each keyed by the driver object's hashCode and
 * holding a list in arrival order. The Dump action parses the user's selected lines back into that
 * key and type. For each line it takes the next undumped message from the matching list, writes it
 * to its own file and appends the file's name to an index file. getSingleInstance creates the
 * window lazily, and dispose empties the tables and drops the instance so the next call builds a
 * new one.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.MatteBorder;

import test.fvt.standalone.jdbc_ext.test.DB2MsgProcessor;

public class JdbcCallsWindow extends JFrame implements ActionListener {

   /**
    * These prefixes on the action command choose the table a call is stored in; after parsing on
    * ':' they become the third field, "SEND" or "RECV".
    */
   public static final String SEND_TOKEN = "SEND: ";
   public static final String RECV_TOKEN = "RECV: ";

   /**
    * Markers looked for in the action text; whatever follows the first one found becomes the
    * message name used in dump file names.
    */
   public static final String strCC_EXT  = "CONTROL_CENTER_EXTENSION";
   public static final String strCC_EXT2 = "CONTROL_CENTRE_EXTENSION";
   public static final String strMSG_REP = "MESSAGE_REPOSITORY";

   /**
    * Index files in the dump directory, opened in append mode, listing one generated name per new
    * message file.
    */
   public static final String SENDFILES = "senddump.txt";
   public static final String RECVFILES = "recvdump.txt";

   /**
    * Handler for the Dump button; it keeps the chosen directory and a table giving each distinct
    * first field of a selected line a short sequential code, reused across later dumps by the same
    * action.
    */
   private static class JDBC_CC_DumpAction extends AbstractAction {

      public void actionPerformed(ActionEvent e) {
         String theText = window.getTextArea().getSelectedText();
         boolean hasError = false, hasData = false;
         boolean ok_to_save = true;

         if ((theText == null) || theText.equals(""))
            hasError = true;
         else {
            JFileChooser fc = new JFileChooser();
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            fc.setDialogTitle("Choose directory for dump");
            // dumpDirName is set even when the chooser is cancelled, but lines are only processed
            // on APPROVE_OPTION.
            int fcret = fc.showOpenDialog(window);
            java.io.File f = fc.getSelectedFile();
            dumpDirName = (f != null) ? f.getAbsolutePath() + java.io.File.separator : "";
            if (fcret == JFileChooser.APPROVE_OPTION) {
               // Each selected line has the form "shash: code: TYPE: action", e.g. "12: 345: SEND:
               // call CONTROL_CENTER_EXTENSION getX" splits into "12", "345", "SEND" and the rest.
               StringTokenizer lines = new StringTokenizer(theText, "\n");
               while (lines.hasMoreTokens()) {
                  String line = lines.nextToken().trim();
                  try {
                     // A line starting with "new" or "final" clears ok_to_save, so the else branch
                     // below skips it and sets the flag back for the next line.
                     if (line.startsWith("new") || line.startsWith("final"))
                        ok_to_save = false;
                     if (ok_to_save) {
                        StringTokenizer st = new StringTokenizer(line, ":");
                        String theHashCode = null, theTypeStr = null, theAction = null;
                        String pname = st.nextToken().trim();
                        // Codes are numbered from 1 by the table size, so the first distinct first
                        // field gets "1" and the second gets "2".
                        theHashCode = (String) socketCodes.get(pname);
                        if (theHashCode == null) {
                           theHashCode = String.valueOf(socketCodes.size() + 1);
                           socketCodes.put(pname, theHashCode);
                        }
                        // A non-numeric second field raises NumberFormatException, and fewer than
                        // four fields raise NoSuchElementException; both stop the loop with the
                        // error dialog.
                        int theHash = (new Integer(st.nextToken().trim())).intValue();
                        theTypeStr = st.nextToken().trim();
                        theAction = st.nextToken().trim();
                        // The first failed dump stops processing of the remaining selected lines.
                        if (! dumpToFile(theHashCode, new Integer(theHash), theTypeStr, extractMsgName(theAction))) {
                           hasError = true;
                           break;
                        }
                        else
                           hasData = true;
                     }
                     else
                        ok_to_save = true;
                  }
                  catch (NumberFormatException nfe) {
                     hasError = true;
                     break;
                  }
                  catch (NoSuchElementException nsee) {
                     hasError = true;
                     break;
                  }
               }
            }
         }

         // Both dialogs can appear when some lines were saved before a later line failed.
         if (hasError)
            JOptionPane.showMessageDialog(window, "You must hilite whole lines only", "Error", JOptionPane.ERROR_MESSAGE);
         if (hasData)
            JOptionPane.showMessageDialog(window, "Saved some data to file(s)", "Message", JOptionPane.INFORMATION_MESSAGE);
      }


      /**
       * Returns the trimmed text after the first marker found, checked in the order of the three
       * constants, e.g. "call CONTROL_CENTER_EXTENSION getX" gives "getX"; it returns "" when
       * there is no marker or the action is null or empty.
       */
      private String extractMsgName(String action) {
         String arg = "";
         if ((action != null) && ! action.equals("")) {
            int cnt1 = action.indexOf(strCC_EXT);
            int cnt2 = action.indexOf(strCC_EXT2);
            int cnt3 = action.indexOf(strMSG_REP);
            if (cnt1 != -1)
               arg = action.substring(cnt1 + strCC_EXT.length()).trim();
            else if (cnt2 != -1)
               arg = action.substring(cnt2 + strCC_EXT2.length()).trim();
            else if (cnt3 != -1)
               arg = action.substring(cnt3 + strMSG_REP.length()).trim();
         }
         return arg;
      }


      /**
       * SEND reads the messages table and writes ".in" files indexed in senddump.txt, while RECV
       * reads data and writes ".out" files indexed in recvdump.txt. Any other type, or a key with
       * no list, shows the error dialog and returns false. It returns true even when every entry
       * of the list was already dumped and nothing is written.
       */
      private boolean dumpToFile(String pKey, Integer hashKey, String type, String msgName) {
         boolean noProblem = false;

         boolean ok_to_dump = true;
         boolean getting_data = false;
         Vector theArray = null;
         DB2Message msg = null;
         String extension = ".out";
         PrintWriter pw = null;
         String myFile = null;

         if (type.equals("SEND") || type.equals("RECV")) {
            ok_to_dump = true;
            if (type.equals("SEND")) {
               theArray = (Vector) window.messages.get(hashKey);
               extension = ".in";
               myFile = SENDFILES;
               getting_data = false;
            }
            else {
               theArray = (Vector) window.data.get(hashKey);
               myFile = RECVFILES;
               getting_data = true;
            }
         }
         if (theArray == null)
            ok_to_dump = false;

         if (ok_to_dump) {
            try {
               // The index file is opened in append mode with autoflush, so names accumulate
               // across dumps.
               PrintWriter mf = new PrintWriter(new FileOutputStream(dumpDirName + myFile, true), true);
               // Only the first message not yet dumped is written per call
               for (int tab = 0; tab < theArray.size(); tab++) {
                  // The 1-based position of the entry in its list, used in the file name.
                  String userObjNum = String.valueOf(tab+1);
                  byte[] someBytes = (byte[]) theArray.elementAt(tab);
                  // Null entries are skipped; they come from earlier dumps or from a failed
                  // serialization at recording time.
                  if (someBytes == null)
                     continue;
                  // The slot is cleared before writing, so dumping the same line again writes the
                  // next message in the list.
                  theArray.setElementAt(null, tab);
                  ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(someBytes));
                  msg = (DB2Message) ois.readObject();
                  if (getting_data == true) msg.recv(null);
                  // For example, type SEND, key 345, position 2 and name getX give
                  // "SEND_345_2getX", written to "SEND_345_2getX.in".
                  String actionStr = type + "_" + hashKey.toString() + "_" + userObjNum + msgName;
                  java.io.File tmp = new java.io.File(dumpDirName + actionStr + extension);
                  // Only files that did not exist before are added to the index, so rewriting a
                  // file does not repeat its name.
                  boolean existed = tmp.exists();
                  pw = new PrintWriter(new FileOutputStream(tmp), true);
                  // The first line holds "#" plus the short code from socketCodes.
                  pw.println("#" + pKey);
                  pw.println("# NOTE: above line MUST be the FIRST line in the file!");
                  // For example, key 345 and name getX give "345_getX", passed both as a path
                  // inside the dump directory and as a bare name.
                  String tmpStr = hashKey.toString() + "_" + msgName;
                  DB2MsgProcessor.printLinesOut(pw, msg, getting_data, dumpDirName + tmpStr, tmpStr);
                  pw.close();
                  if (! existed)
                     mf.println(actionStr);
                  break;
               }
               noProblem = true;
               mf.close();
            }
            catch (Exception e) {
               e.printStackTrace();
               JOptionPane.showMessageDialog(window, "Problem saving data to file", "Error", JOptionPane.ERROR_MESSAGE);
               // pw is still null if the failure came before the first message file was opened;
               // the inner catch absorbs that.
               try { pw.close(); } catch (Exception eee) {}
            }
         }
         else
            JOptionPane.showMessageDialog(window, "You must hilite whole lines only", "Error", JOptionPane.ERROR_MESSAGE);

         return noProblem;
      }


      JDBC_CC_DumpAction(JdbcCallsWindow frame) {
         super();
         window = frame;
         dumpDirName = "";
         socketCodes = new Hashtable();
      }

      private JdbcCallsWindow window;
      private String      dumpDirName;
      private Hashtable   socketCodes;
   }



   /**
    * Both tables map an Integer driver hashCode to a Vector of byte[] entries; a null entry means
    * the message could not be serialized or was already dumped.
    */
   private Hashtable messages = new Hashtable();
   private Hashtable data = new Hashtable();
   private JTextArea text;

   public JTextArea getTextArea() { return text; }

   private static JdbcCallsWindow theSingleInstance = null;

   public static JdbcCallsWindow getSingleInstance() {
      if (theSingleInstance == null) {
         theSingleInstance = new JdbcCallsWindow();
      }
      return theSingleInstance;
   }

   public static boolean exists() {
      if (theSingleInstance == null)
         return false;
      else
         return true;
   }

   /**
    * Private, so the window is only built through getSingleInstance; it is shown as soon as it is
    * constructed.
    */
   private JdbcCallsWindow() {
      super("JDBC extension calls");
      Container content = getContentPane();
      content.setLayout(new BorderLayout(1, 1));
      getRootPane().setBorder(new MatteBorder(5, 5, 1, 5, getBackground()));
      text = new JTextArea("");
      text.setEditable(false);
      content.add(new JScrollPane(text), "Center");
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      JButton dumpBigButton = new JButton("Dump");
      buttons.add(dumpBigButton);
      JButton selectAllButton = new JButton("Select All");
      buttons.add(selectAllButton);
      JButton clearAllButton = new JButton("Clear All");
      buttons.add(clearAllButton);
      JButton doneButton = new JButton("DONE");
      buttons.add(doneButton);
      dumpBigButton.addActionListener(new JDBC_CC_DumpAction(this));
      selectAllButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // Selecting all text lets Dump process every recorded line at once.
            getTextArea().setSelectionStart(0);
            getTextArea().setSelectionEnd(getTextArea().getText().length());
         }
      });
      clearAllButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // clearTables leaves both tables null, so the fresh tables must be assigned afterwards
            // for recording to continue.
            getTextArea().setText("");
            clearTables();
            messages = new Hashtable();
            data = new Hashtable();
         }
      });
      doneButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            JdbcCallsWindow.this.setVisible(false);
            JdbcCallsWindow.this.dispose();
         }
      });
      content.add(buttons, "South");
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      pack();
      setSize(600, 600);
      setVisible(true);
   }


   private void clearTables() {
      messages.clear();
      data.clear();
      messages = null;
      data = null;
   }


   /**
    * Both DONE and the window close (DISPOSE_ON_CLOSE) come here, emptying the tables and
    * resetting the singleton.
    */
   public void dispose() {
      super.dispose();
      clearTables();
      theSingleInstance = null;
   }


   /**
    * Only events from a JDBC_CC_ExtensionsDriver are handled. Commands starting with "new" or
    * "finalize", or with neither prefix, are neither stored nor shown; an empty string is still
    * appended for them.
    */
   public synchronized void actionPerformed(ActionEvent ev) {
      Object obj = ev.getSource();
      if (obj instanceof JDBC_CC_ExtensionsDriver) {
         JDBC_CC_ExtensionsDriver cmd = (JDBC_CC_ExtensionsDriver) obj;
         Integer code = new Integer(cmd.hashCode());
         int shash = cmd.socket_hash;
         Hashtable theStore = null;
         byte[] baos = null;
         ByteArrayOutputStream byteArrayOutStr = new ByteArrayOutputStream();

         String cmdStr = ev.getActionCommand();
         String tmpStrng;

         tmpStrng = "";

         // Don't dump out "constructor" calls or "finalizes"
         if (! (cmdStr.startsWith("new") || cmdStr.startsWith("finalize"))) {
            if (cmdStr.startsWith(SEND_TOKEN)) {
               theStore = messages;
            }
            else if (cmdStr.startsWith(RECV_TOKEN)) {
               theStore = data;
            }
            if (theStore != null) {
               try {
                  byteArrayOutStr.reset();
                  new ObjectOutputStream(byteArrayOutStr).writeObject(cmd.getTestDb2msg());
                  byte[] arr = byteArrayOutStr.toByteArray();
                  baos = new byte[arr.length];
                  System.arraycopy(arr, 0, baos, 0, arr.length);
               }
               catch (Exception e) {
                  // On failure baos stays null and is still added below, so list positions keep
                  // matching the order of the displayed lines.
                  System.err.println("DEBUG:  Problem saving JDBC call data!");
                  System.err.println("DEBUG:  Possible cause: need updated DB2Message class.");
                  e.printStackTrace();
               }

               // Each driver object gets one list per table, with entries appended in arrival
               // order; Dump numbers them from 1.
               if (! theStore.containsKey(code)) {
                  Vector newList = new Vector(1);
                  newList.addElement(baos);
                  theStore.put(code, newList);
               }
               else {
                  Vector oldList = (Vector) theStore.get(code);
                  oldList.addElement(baos);
               }
               // For example, socket_hash 12, hashCode 345 and command "SEND: x" display as "12:
               // 345: SEND: x", the form the Dump action parses.
               tmpStrng += shash + ": " + code.toString() + ": " + cmdStr + "\n";
            }
         }
         final String fStrng = tmpStrng;
         try {
            // The append is queued onto the Swing event thread instead of touching the text area
            // from the caller's thread.
            SwingUtilities.invokeLater(new Runnable()
               { public void run() { getTextArea().append(fStrng); } });
         } catch (Exception excp) { excp.printStackTrace(); }
      }
   }
}

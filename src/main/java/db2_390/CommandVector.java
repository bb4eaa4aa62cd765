package db2_390;

import common.DB2id;

import java.util.Vector;

/**
 * Vector of inner Vectors of command strings. A new inner Vector starts once the running length
 * would pass VECTOR_MAX, and toStrings flattens them in order.
 */
public class CommandVector extends Vector
  {
   private Vector inner;
   private int avail_in_vector;
   static int  COMMAND_MAX = 4092;
   static int  VECTOR_MAX = 32000;

   public  CommandVector() { 
      super();
      inner = new Vector();
      addElement(inner);
      avail_in_vector = VECTOR_MAX;
   }
   
   public void addCommand(String command) {  
      // Runs before the add, so when a new inner Vector is opened the command lands in it.
      addtoTotal(command.length());
      inner.addElement(command);
   }
   
   // addCommands builds one or more command strings for a series of objects,
   // splitting them so that no command exceeds COMMAND_MAX characters.
   //
   /* command format:  command + "(" + things + ")" + terminator 
   //   command - is DROP DATABASE, ...
   //   things  - is "DBNAME_1, DBNAME_2,..."
   //   rest    - is "AUTHID xxxx" for Create Access Path
   */
   public void addCommands(String command, Vector objects, 
                         String rest, String delimiter) { 
      String name = ""; 
      int len = command.length() + rest.length();
      String line = command + "(";
      // Room left for names, each costing its length plus one for the comma. Example: a
      // 14-character command with empty rest leaves 4092 - 15 = 4077.
      int loop_len = COMMAND_MAX - (len + 1);  //take  trailing ")"
      for (int i = 0; i < objects.size(); i++) {
         // must check following order due to type inheritance
         if (objects.elementAt(i) instanceof String)
            name = (String)objects.elementAt(i);
         else if (objects.elementAt(i) instanceof Database)
            name = ((Database)objects.elementAt(i)).getName().trim();
         else if (objects.elementAt(i) instanceof Index)
            name = ((Index)objects.elementAt(i)).getIndexSpace(); //no trim
         else if (objects.elementAt(i) instanceof Tablespace)
            name = ((Tablespace)objects.elementAt(i)).getName().trim();

            name = DB2id.undelimited(name, delimiter);
            int name_len = name.length() + 1;
            // When the next name does not fit, the current line is closed and a new command is
            // started with this name.
            if (loop_len < name_len) { 
                line = line.substring(0,line.length() -1); 
                line +=  ")" + rest; 
                addtoTotal(line.length());
                inner.addElement(line); 
                line = command + "(" + name + ",";
                loop_len = COMMAND_MAX - (len + 1) - name_len;  //take  trailing ")"
            } else {
               line += name + ",";
               loop_len -= name_len;
            }
      }
      // True only if at least one name was added, so an empty objects vector adds no command.
      if (line.length() > command.length()+1) { 
         // drop the trailing comma and close the last command
         line = line.substring(0,line.length() -1); 
         line +=  ")" + rest; 
         addtoTotal(line.length());
         inner.addElement(line); 
      }
   }           
   
   private void addtoTotal(int command_length) {
      if (avail_in_vector < command_length) {
         inner = new Vector();
         addElement(inner);
         avail_in_vector = VECTOR_MAX - command_length;
      } else avail_in_vector -= command_length;
   }
   
   public String [] toStrings ()  {
      int tot_len = 0;
      int static_ix = 0;
      for (int outer_loop = 0; outer_loop < size(); outer_loop++) {
         Vector OuterElement = (Vector)elementAt(outer_loop);
         tot_len += OuterElement.size();
      }
      String [] to_array = new String [tot_len];
      for (int outer_loop = 0; outer_loop < size(); outer_loop++) {
         Vector OuterElement = (Vector)elementAt(outer_loop);
         for (int inner_loop = 0; inner_loop < OuterElement.size(); inner_loop++)
            to_array[static_ix++] = (String)OuterElement.elementAt(inner_loop);
      }
      return to_array;
   }
}

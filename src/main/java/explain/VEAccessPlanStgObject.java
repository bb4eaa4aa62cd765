package explain;

import com.ibm.db2.navigator.admin.DB2Message;

import common.ThreadContext;

import calbefen.Host;
import calbefen.JDBC_CC_ExtensionsDriver;
import calbefen.JDBC_CC_ExtensionsI;

import java.awt.Color;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.StringTokenizer;

import navigator.NavTrace;

/**
 * This the settings object for visual explain access plans. The values for the
 * settings are kept in the host system.</td>
 * 
 */

public class VEAccessPlanStgObject implements JDBC_CC_ExtensionsI
{

   /**
    * This constant is set when the colors for the access plan graph is set.</td>
    */

   public static final int BKGD_COLOR = 0;

   /**
    * This constant is set when the layout style for the access plan graph is
    * set.</td>
    */

   public static final int LAYOUT = 1;

   /**
    * This constant is set when the id header display style for the access plan
    * graph is set.</td>
    */

   public static final int ID_HEADER = 2;

   /**
    * This constant is set when the total cost header display style for the
    * access plan graph is set.</td>
    */

   public static final int TOTAL_COST_HEADER = 3;

   /**
    * This constant is set when the zoom slider display style for the access
    * plan graph is set.</td>
    */

   public static final int ZOOM_SLIDER_HEADER = 4;

   /**
    * This constant is set when the display style for the access plan graph is
    * set.</td>
    */

   public static final int STYLE = 5;

   /**
    * This constant is set when the operator content for the access plan graph
    * is set.</td>
    */

   public static final int OPERATOR_CONTENT = 6;

   /**
    * This constant is set when the union operator border color for the access
    * plan graph is set.</td>
    */

   public static final int UNION_COLOR = 7;

   /**
    * This constant is set when the unique operator border color for the access
    * plan graph is set.</td>
    */

   public static final int UNIQUE_COLOR = 8;

   /**
    * This constant is set when the return operator border color for the access
    * plan graph is set.</td>
    */

   public static final int RETURN_COLOR = 9;

   /**
    * This constant is set when the temp operator border color for the access
    * plan graph is set.</td>
    */

   public static final int TEMP_COLOR = 10;

   /**
    * This constant is set when the remote query operator border color for the
    * access plan graph is set.</td>
    */

   public static final int RQUERY_COLOR = 11;

   /**
    * This constant is set when the delete operator border color for the access
    * plan graph is set.</td>
    */

   public static final int DELETE_COLOR = 12;

   /**
    * This constant is set when the insert operator border color for the access
    * plan graph is set.</td>
    */

   public static final int INSERT_COLOR = 13;

   /**
    * This constant is set when the update operator border color for the access
    * plan graph is set.</td>
    */

   public static final int UPDATE_COLOR = 14;

   /**
    * This constant is set when the merge scan join operator border color for
    * the access plan graph is set.</td>
    */

   public static final int MSJOIN_COLOR = 15;

   /**
    * This constant is set when the nested loop join operator border color for
    * the access plan graph is set.</td>
    */

   public static final int NLJOIN_COLOR = 16;

   /**
    * This constant is set when the hash join operator border color for the
    * access plan graph is set.</td>
    */

   public static final int HSJOIN_COLOR = 17;

   /**
    * This constant is set when the tqueue operator border color for the access
    * plan graph is set.</td>
    */

   public static final int TQUEUE_COLOR = 18;

   /**
    * This constant is set when the filter operator border color for the access
    * plan graph is set.</td>
    */

   public static final int FILTER_COLOR = 19;

   /**
    * This constant is set when the group by operator border color for the
    * access plan graph is set.</td>
    */

   public static final int GRPBY_COLOR = 20;

   /**
    * This constant is set when the sort operator border color for the access
    * plan graph is set.</td>
    */

   public static final int SORT_COLOR = 21;

   /**
    * This constant is set when the table scan operator border color for the
    * access plan graph is set.</td>
    */

   public static final int TBSCAN_COLOR = 22;

   /**
    * This constant is set when the index scan operator border color for the
    * access plan graph is set.</td>
    */

   public static final int IXSCAN_COLOR = 23;

   /**
    * This constant is set when the index list prefetch scan operator border
    * color for the access plan graph is set.</td>
    */

   public static final int EISCAN_COLOR = 24;

   /**
    * This constant is set when the rid scan operator border color for the
    * access plan graph is set.</td>
    */

   public static final int RIDSCN_COLOR = 25;

   /**
    * This constant is set when the fetch operator border color for the access
    * plan graph is set.</td>
    */

   public static final int FETCH_COLOR = 26;

   /**
    * This constant is set when the index anding operator border color for the
    * access plan graph is set.</td>
    */

   public static final int IXAND_COLOR = 27;

   /**
    * This constant is set when the operand content for the access plan graph is
    * set.</td>
    */

   public static final int OPERAND_CONTENT = 28;

   /**
    * This constant is used to obtain the table operand border color for the
    * access plan graph.</td>
    */

   public static final int TABLE_COLOR = 29;

   /**
    * This constant is used to obtain the index operand border color for the
    * access plan graph.</td>
    */

   public static final int INDEX_COLOR = 30;

   /**
    * This constant is used to obtain the table function operand border color
    * for the access plan graph.</td>
    */

   public static final int TABLE_FUNCTION_COLOR = 31;

   /**
    * This constant is used to a red border color for the access plan graph.</td>
    */

   public static final int RED = 148;

   /**
    * This constant is used to a brown border color for the access plan graph.</td>
    */

   public static final int BROWN = 149;

   /**
    * This constant is used to a blue border color for the access plan graph.</td>
    */

   public static final int BLUE = 150;

   /**
    * This constant is used to a green border color for the access plan graph.</td>
    */

   public static final int GREEN = 151;

   /**
    * This constant is used to a yellow border color for the access plan graph.</td>
    */

   public static final int YELLOW = 152;

   /**
    * This constant is used to a pink border color for the access plan graph.</td>
    */

   public static final int PINK = 153;

   /**
    * This constant is used to a cyan border color for the access plan graph.</td>
    */

   public static final int CYAN = 154;

   /**
    * This constant is used to a white border color for the access plan graph.</td>
    */

   public static final int WHITE = 155;

   /**
    * This constant is used to a gray border color for the access plan graph.</td>
    */

   public static final int GRAY = 156;

   /**
    * This constant is used to a dark blue border color for the access plan
    * graph.</td>
    */

   public static final int DARK_BLUE = 157;

   /**
    * This constant is used to a dark green border color for the access plan
    * graph.</td>
    */

   public static final int DARK_GREEN = 158;

   /**
    * This constant is used to a dark gray border color for the access plan
    * graph.</td>
    */

   public static final int DARK_GRAY = 159;

   /**
    * This constant is used to a dark cyan border color for the access plan
    * graph.</td>
    */

   public static final int DARK_CYAN = 160;

   /**
    * This constant is used to a dark pink border color for the access plan
    * graph.</td>
    */

   public static final int DARK_PINK = 161;

   /**
    * This constant is used to a dark red border color for the access plan
    * graph.</td>
    */

   public static final int DARK_RED = 162;

   /**
    * This constant is used to indicate that the access plan should be drawn
    * bottom up.</td>
    */

   public static final int BOTTOM_UP = 0;

   /**
    * This constant is used to indicate that the access plan should be drawn
    * right to left.</td>
    */

   public static final int RIGHT_TO_LEFT = 1;

   /**
    * This constant is used to indicate that the access plan should be drawn in
    * two dimensions.</td>
    */

   public static final int TWO_DIMENSIONAL = 0;

   /**
    * This constant is used to indicate that the access plan should be drawn in
    * three dimensions.</td>
    */

   public static final int THREE_DIMENSIONAL = 1;

   /**
    * This constant is used to indicate that the name only is to be used in a
    * header.</td>
    */

   public static final int NAME_ONLY = 0;

   /**
    * This constant is used to indicate that the name and total cost only is to
    * be used in a header.</td>
    */

   public static final int NAME_AND_TOTAL_COST = 1;

   /**
    * This constant is used to indicate that the name and cpu cost only is to be
    * used in a header.</td>
    */

   public static final int NAME_AND_CPU_COST = 2;

   /**
    * This constant is used to indicate that the name and i/o cost only is to be
    * used in a header.</td>
    */

   public static final int NAME_AND_IO_COST = 3;

   /**
    * This constant is used to indicate that the name and cardinality only is to
    * be used in a header.</td>
    */

   public static final int NAME_AND_CARDINALITY = 4;

   /**
    * This constant is used to indicate that the schema and name only is to be
    * used in an operand header.</td>
    */

   public static final int SCHEMA_AND_NAME = 5;

   /**
    * This constant is used to indicate a TRUE state.</td>
    */

   public static final int TRUE = 1;

   /**
    * This constant is used to indicate a FALSSE state.</td>
    */

   public static final int FALSE = 0;

   /**
    * Keep a reference to the host where attach occurs.</td>
    */

   private Host host;

   /**
    * Keep a reference to the user.</td>
    */

   private String userid;

   /**
    * Exception holder.</td>
    */

   private Exception lastException;

   /**
    * Return the most recent exception.</td>
    * 
    * @return <i>Exception</i> This is the exception.
    */

   public Exception getLastException()
   {
      // Only an SQLException caught in driveRemoteRequest lands here. A later successful request
      // does not clear it.
      return lastException;
   }

   /**
    * This is the default setting saying that the visual explain access plan
    * graph background color should be white.</td>
    */

   private static final int DEFAULT_BKGD_COLOR = WHITE;

   /**
    * This is the default setting saying that the visual explain access plan
    * graph display method should be bottom up.</td>
    */

   private static final int DEFAULT_LAYOUT = BOTTOM_UP;

   /**
    * This is the default setting saying that the visual explain access plan
    * node header display style should contain the name and total cost.</td>
    */

   private static final int DEFAULT_ID_HEADER = NAME_AND_TOTAL_COST;

   /**
    * This is the default setting saying that the visual explain access plan
    * node header display style should contain the name and total cost.</td>
    */

   private static final int DEFAULT_TOTAL_COST_HEADER = NAME_AND_TOTAL_COST;

   /**
    * This is the default setting saying that the visual explain access plan
    * node header display style should contain the name and total cost.</td>
    */

   private static final int DEFAULT_ZOOM_SLIDER_HEADER = NAME_AND_TOTAL_COST;

   /**
    * This is the default setting saying that the visual explain access plan
    * graph display style should be 2D.</td>
    */

   private static final int DEFAULT_STYLE = TWO_DIMENSIONAL;

   /**
    * This is the default setting saying that the visual explain access plan
    * operator content should contain the name and total cost.</td>
    */

   private static final int DEFAULT_OPERATOR_CONTENT = NAME_AND_TOTAL_COST;

   /**
    * This is the default setting for the table color of a visual explain access
    * plan.</td>
    */

   private static final int DEFAULT_TABLE_COLOR = PINK;

   /**
    * This is the default setting for the table scan color of a visual explain
    * access plan.</td>
    */

   private static final int DEFAULT_TBSCAN_COLOR = PINK;

   /**
    * This is the default setting for the index color of a visual explain access
    * plan.</td>
    */

   private static final int DEFAULT_INDEX_COLOR = YELLOW;

   /**
    * This is the default setting for the index scan color of a visual explain
    * access plan.</td>
    */

   private static final int DEFAULT_IXSCAN_COLOR = YELLOW;

   /**
    * This is the default setting for the rid scan color of a visual explain
    * access plan.</td>
    */

   private static final int DEFAULT_RIDSCN_COLOR = YELLOW;

   /**
    * This is the default setting for the fetch color of a visual explain access
    * plan.</td>
    */

   private static final int DEFAULT_FETCH_COLOR = YELLOW;

   /**
    * This is the default setting for the index anding color of a visual explain
    * access plan.</td>
    */

   private static final int DEFAULT_IXAND_COLOR = YELLOW;

   /**
    * This is the default setting for the index list prefetch scan color of a
    * visual explain access plan.</td>
    */

   private static final int DEFAULT_EISCAN_COLOR = YELLOW;

   /**
    * This is the default setting for the merge scan join color of a visual
    * explain access plan.</td>
    */

   private static final int DEFAULT_MSJOIN_COLOR = GRAY;

   /**
    * This is the default setting for the nested loop join color of a visual
    * explain access plan.</td>
    */

   private static final int DEFAULT_NLJOIN_COLOR = CYAN;

   /**
    * This is the default setting for the hash join color of a visual explain
    * access plan.</td>
    */

   private static final int DEFAULT_HSJOIN_COLOR = BROWN;

   /**
    * This is the default setting for the sort color of a visual explain
    * access plan.</td>
    */

   private static final int DEFAULT_SORT_COLOR = RED;

   /**
    * This is the default setting for the temp color of a visual explain access
    * plan.</td>
    */

   private static final int DEFAULT_TEMP_COLOR = RED;

   /**
    * This is the default setting for the tqueue color of a visual explain
    * access plan.</td>
    */

   private static final int DEFAULT_TQUEUE_COLOR = BLUE;

   /**
    * This is the default setting for the remote query color of a visual explain
    * access plan.</td>
    */

   private static final int DEFAULT_RQUERY_COLOR = BLUE;

   /**
    * This is the default setting for the table function color of a visual
    * explain access plan.</td>
    */

   private static final int DEFAULT_TABLE_FUNCTION_COLOR = WHITE;

   /**
    * This is the default setting for the union color of a visual explain access
    * plan.</td>
    */

   private static final int DEFAULT_UNION_COLOR = WHITE;

   /**
    * This is the default setting for the return color of a visual explain
    * access plan.</td>
    */

   private static final int DEFAULT_RETURN_COLOR = WHITE;

   /**
    * This is the default setting for the filter color of a visual explain
    * access plan.</td>
    */

   private static final int DEFAULT_FILTER_COLOR = GREEN;

   /**
    * This is the default setting for the group by color of a visual explain
    * access plan.</td>
    */

   private static final int DEFAULT_GRPBY_COLOR = GREEN;

   /**
    * This is the default setting for the unique color of a visual explain
    * access plan.</td>
    */

   private static final int DEFAULT_UNIQUE_COLOR = GREEN;

   /**
    * This is the default setting for the insert color of a visual explain
    * access plan.</td>
    */

   private static final int DEFAULT_INSERT_COLOR = DARK_GRAY;

   /**
    * This is the default setting for the update color of a visual explain
    * access plan.</td>
    */

   private static final int DEFAULT_UPDATE_COLOR = DARK_GRAY;

   /**
    * This is the default setting for the delete color of a visual explain
    * access plan.</td>
    */

   private static final int DEFAULT_DELETE_COLOR = DARK_GRAY;

   /**
    * This is the default setting for the operand content of a visual explain
    * access plan.</td>
    */

   private static final int DEFAULT_OPERAND_CONTENT = SCHEMA_AND_NAME;

   /**
    * This is the number of settings which are returned as a single string.</td>
    */

   private static final int NUMBER_OF_SETTINGS = 32;

   /**
    * Keep the settings for the window.</td>
    */

   private static int[] settings;

   /**
    * Return code.</td>
    */

   private int RC_OK = 0;

   /**
    * This is the constructor. Construct a host attachment where settings are
    * kept.</td>
    * 
    * @param host <i>Host</i> This is the host.
    * @param userid <i>String</i> This is the name of the user ID.
    */

   public VEAccessPlanStgObject(Host host, String userid)
   {

      NavTrace trace = null;

      trace = new NavTrace(this, "VEAccessPlanStgObject", userid);

      // Save the host and the user ID.

      this.host = host;

      // The settings array is static, so each new object replaces the array that every caller of
      // the static getters reads. The new array holds zeros until a 301 reply is unloaded into it.
      this.userid = userid;

      // Build the settings.

      settings = new int[NUMBER_OF_SETTINGS];

      // Get/reset all of the settings.

      driveRemoteRequest(301);

      trace.x();
   }

   /**
    * Return a particular setting.</td>
    * 
    * @param whichSetting <i>int</i> This identifies which setting is to be
    *        returned.
    * @return <i>int</i> This is the value of the setting.
    */

   static public int getSetting(int whichSetting)
   {

      NavTrace trace = null;

      // whichSetting must be 0..31, or the array access throws ArrayIndexOutOfBoundsException. The
      // same int means different things at different indexes: 0 is BOTTOM_UP at LAYOUT but
      // TWO_DIMENSIONAL at STYLE.
      trace = new NavTrace("VEAccessPlanStgObject", "getSetting",
            Integer.toString(whichSetting));

      // Get the setting.

      int value = settings[whichSetting];

      trace.x(value);

      return value;
   }

   /**
    * Return a setting which is a color.</td>
    * 
    * @param whichSetting <i>int</i> This identifies which setting is to be
    *        returned.
    * @return <i>Color</i> This is the color which represents the setting.
    */

   static public Color getColorSetting(int whichSetting)
   {

      NavTrace trace = null;

      trace = new NavTrace("VEAccessPlanStgObject", "getColorSetting",
            Integer.toString(whichSetting));

      // Get the setting.

      Color color = Color.gray;

      // A value outside RED..DARK_RED falls through to Color.gray (128,128,128). That matches
      // DARK_GRAY, not GRAY's 203,203,203.
      switch (getSetting(whichSetting))
      {

      case RED:

         color = new Color(255, 144, 143);

         break;

      case BROWN:

         color = new Color(205, 177, 169);

         break;

      case BLUE:

         color = new Color(174, 192, 244);

         break;

      case GREEN:

         color = new Color(156, 237, 156);

         break;

      case YELLOW:

         color = new Color(243, 243, 176);

         break;

      case PINK:

         color = new Color(255, 185, 220);

         break;

      case CYAN:

         color = new Color(168, 253, 255);

         break;

      case WHITE:

         color = new Color(255, 255, 255);

         break;

      case GRAY:

         color = new Color(203, 203, 203);

         break;

      case DARK_BLUE:

         color = new Color(91, 109, 160);

         break;

      case DARK_GREEN:

         color = new Color(91, 155, 91);

         break;

      case DARK_GRAY:

         color = new Color(128, 128, 128);

         break;

      case DARK_CYAN:

         color = new Color(100, 169, 170);

         break;

      case DARK_PINK:

         color = new Color(255, 120, 185);

         break;

      case DARK_RED:

         color = new Color(255, 81, 80);

         break;
      }

      trace.x(color.toString());

      return color;
   }

   /**
    * Return a setting which is a boolean value.</td>
    * 
    * @param whichSetting <i>int</i> This identifies which setting is to be
    *        returned.
    * @return <i>boolean</i> This is the boolean value which represents the
    *         setting.
    */

   static public boolean getBooleanSetting(int whichSetting)
   {

      NavTrace trace = null;

      trace = new NavTrace("VEAccessPlanStgObject", "getBooleanSetting",
            Integer.toString(whichSetting));

      // Get the setting.

      boolean value = false;

      // Only TRUE (1) gives true. FALSE and any other stored value give false.
      switch (getSetting(whichSetting))
      {

      case FALSE:

         value = false;

         break;

      case TRUE:

         value = true;

         break;
      }

      trace.x(value);

      return value;
   }

   /**
    * Set a particular setting.</td>
    * 
    * @param whichSetting <i>int</i> This identifies which setting is to be
    *        modified.
    * @param newValue <i>int</i> This is the new value for the particular
    *        setting.
    */

   synchronized public void setSetting(int whichSetting, int newValue)
   {

      NavTrace trace = null;

      // No range check is made, so any int is stored. The lock is on this object only, while the
      // static getters read the shared array without locking.
      trace = new NavTrace(this, "setSetting", Integer.toString(whichSetting));

      // Set the setting.

      settings[whichSetting] = newValue;

      trace.x(newValue);
   }

   /**
    * Set a particular setting which represents a color.</td>
    * 
    * @param whichSetting <i>int</i> This identifies which setting is to be
    *        modified.
    * @param newValue <i>Object</i> This is the new color string which
    *        represents a corresponding numeric value.
    */

   synchronized public void setColorSetting(int whichSetting, Object newValue)
   {

      NavTrace trace = null;

      // The color constants double as VeStringPool keys. The text of newValue is compared with the
      // pooled name for each color, and text matching none leaves the setting unchanged. A null
      // newValue throws NullPointerException.
      trace = new NavTrace(this, "setColorSetting", Integer
            .toString(whichSetting));

      // Determine the color represented and save it.

      String color = newValue.toString();

      if (color.equals(VeStringPool.get(RED)))
      {

         settings[whichSetting] = RED;
      }

      else if (color.equals(VeStringPool.get(BROWN)))
      {

         settings[whichSetting] = BROWN;
      }

      else if (color.equals(VeStringPool.get(BLUE)))
      {

         settings[whichSetting] = BLUE;
      }

      else if (color.equals(VeStringPool.get(GREEN)))
      {

         settings[whichSetting] = GREEN;
      }

      else if (color.equals(VeStringPool.get(YELLOW)))
      {

         settings[whichSetting] = YELLOW;
      }

      else if (color.equals(VeStringPool.get(PINK)))
      {

         settings[whichSetting] = PINK;
      }

      else if (color.equals(VeStringPool.get(CYAN)))
      {

         settings[whichSetting] = CYAN;
      }

      else if (color.equals(VeStringPool.get(WHITE)))
      {

         settings[whichSetting] = WHITE;
      }

      else if (color.equals(VeStringPool.get(GRAY)))
      {

         settings[whichSetting] = GRAY;
      }

      else if (color.equals(VeStringPool.get(DARK_BLUE)))
      {

         settings[whichSetting] = DARK_BLUE;
      }

      else if (color.equals(VeStringPool.get(DARK_GREEN)))
      {

         settings[whichSetting] = DARK_GREEN;
      }

      else if (color.equals(VeStringPool.get(DARK_GRAY)))
      {

         settings[whichSetting] = DARK_GRAY;
      }

      else if (color.equals(VeStringPool.get(DARK_CYAN)))
      {

         settings[whichSetting] = DARK_CYAN;
      }

      else if (color.equals(VeStringPool.get(DARK_PINK)))
      {

         settings[whichSetting] = DARK_PINK;
      }

      else if (color.equals(VeStringPool.get(DARK_RED)))
      {

         settings[whichSetting] = DARK_RED;
      }

      trace.x(color);
   }

   /**
    * Contact the System Agent to save the settings.</td>
    */

   synchronized public void save()
   {

      NavTrace trace = null;

      // Only save sends the in-memory values to the host. setSetting and setColorSetting alone
      // change nothing there.
      trace = new NavTrace(this, "save");

      // Set all of the settings.

      driveRemoteRequest(300);

      trace.x();
   }

   /**
    * Drive a remote procedure call for saving or retrieving the settings.</td>
    * 
    * @param request <i>int</i> This identifies what is to be done.
    */

   private void driveRemoteRequest(int request)
   {

      NavTrace trace = null;

      trace = new NavTrace(this, "driveRemoteRequest", Integer.toString(request));

      // Perform the request.

      Connection connection = null;

      try
      {

         // Request 301 retrieves and 300 stores. This object is passed in as the
         // JDBC_CC_ExtensionsI that builds the request and unloads the reply.
         connection = host.getAttach();

         new JDBC_CC_ExtensionsDriver(connection).call(request, this);
      }

      // Capture the exception.

      catch (SQLException exception)
      {

         // The failure is only recorded here. Callers find out about it through getLastException.
         lastException = exception;
      }

      // The attach is released after a success and after a caught SQLException alike.
      host.freeAttach(connection);

      trace.x();
   }

   /**
    * This method creates the request message for saving or retrieving the
    * settings on the host.</td>
    * 
    * @param request <i>int</i> This describes the nature of a request.
    * @param message <i>DB2Message</i> This is the message.
    * @param context <i>ThreadContext</i> If threading is used, then this is the
    *        context which is associated with the thread driving the request.
    * @return <i>DB2Message</i> This is the request message.
    */

   public DB2Message buildRequestMessage(int request, DB2Message message,
         ThreadContext context)
   {

      NavTrace trace = null;

      trace = new NavTrace(this, "buildRequestMessage", Integer.toString(request));

      // Add the data.

      switch (request)
      {

      // Update the settings for the specified user.

      case 300:

         // Parameters are the user ID, then all 32 values as one space-separated string in index
         // order. With the defaults the string begins "155 0 1 1 1 0 1 155 151 ...".
         message.addParam(userid);

         String setting = new Integer(settings[0]).toString() + " " +

         new Integer(settings[1]).toString() + " " +

         new Integer(settings[2]).toString() + " " +

         new Integer(settings[3]).toString() + " " +

         new Integer(settings[4]).toString() + " " +

         new Integer(settings[5]).toString() + " " +

         new Integer(settings[6]).toString() + " " +

         new Integer(settings[7]).toString() + " " +

         new Integer(settings[8]).toString() + " " +

         new Integer(settings[9]).toString() + " " +

         new Integer(settings[10]).toString() + " " +

         new Integer(settings[11]).toString() + " " +

         new Integer(settings[12]).toString() + " " +

         new Integer(settings[13]).toString() + " " +

         new Integer(settings[14]).toString() + " " +

         new Integer(settings[15]).toString() + " " +

         new Integer(settings[16]).toString() + " " +

         new Integer(settings[17]).toString() + " " +

         new Integer(settings[18]).toString() + " " +

         new Integer(settings[19]).toString() + " " +

         new Integer(settings[20]).toString() + " " +

         new Integer(settings[21]).toString() + " " +

         new Integer(settings[22]).toString() + " " +

         new Integer(settings[23]).toString() + " " +

         new Integer(settings[24]).toString() + " " +

         new Integer(settings[25]).toString() + " " +

         new Integer(settings[26]).toString() + " " +

         new Integer(settings[27]).toString() + " " +

         new Integer(settings[28]).toString() + " " +

         new Integer(settings[29]).toString() + " " +

         new Integer(settings[30]).toString() + " " +

         new Integer(settings[31]).toString();

         message.addParam(setting);

         break;

      // Retrieve the settings for the specified user.

      case 301:

         // A retrieve sends only the user ID. Any other request number adds no parameters.
         message.addParam(userid);

         break;
      }

      trace.x();

      return message;
   }

   /**
    * This method unloads the reply message after the request completes.</td>
    * 
    * @param request <i>int</i> This describes the nature of a request.
    * @param message <i>DB2Message</i> This is the message.
    * @param context <i>ThreadContext</i> If threading is used, then this is the
    *        context which is associated with the thread driving the request.
    */

   public void unloadReplyMessage(int request, DB2Message message,
         ThreadContext context)
   {

      NavTrace trace = null;

      trace = new NavTrace(this, "unloadReplyMessage", Integer
            .toString(request));

      switch (request)
      {

      case 300:

         // Trace a failed update.

         int updateRC = message.nextInt();

         // A failed store is only traced. No exception is raised and lastException is not set, and
         // the values stay in memory.
         if (updateRC != RC_OK)
         {

            trace.write("FAILED TO UPDATE VE ACCESS PLAN SETTINGS");
         }

         break;

      // Update the settings.

      case 301:

         // If the retrieval was successful, then get the value.

         int returnCode = message.nextInt();

         // The reply holds a return code followed by one string of values.
         if (returnCode == RC_OK)
         {

            // Parse the setting.

            StringTokenizer flags = new StringTokenizer(message.nextAsciiStr());

            // The string must hold exactly NUMBER_OF_SETTINGS tokens. Any other count discards the
            // whole reply in favour of the defaults.
            if (flags.countTokens() == NUMBER_OF_SETTINGS)
            {

               for (int i = 0; flags.hasMoreTokens(); i++)
               {

                  // Tokens fill indexes 0..31 in order, matching the string built for 300. Values
                  // are not range-checked. A non-numeric token throws NumberFormatException out of
                  // the loop, with the earlier indexes already overwritten.
                  settings[i] = new Integer(flags.nextToken()).intValue();
               }
            }

            else
            {

               trace.write("Access plan profile error!");

               useDefaultSettings();
            }
         }

         else
         {

            // A non-zero return code also falls back to the defaults.
            useDefaultSettings();
         }

         break;
      }

      trace.x();
   }

   /**
    * This method puts the default values into the settings.</td>
    */

   public void useDefaultSettings()
   {

      NavTrace trace = null;

      trace = new NavTrace(this, "useDefaultSettings");

      // Default general settings.

      settings[BKGD_COLOR] = DEFAULT_BKGD_COLOR;

      settings[LAYOUT] = DEFAULT_LAYOUT;

      // The ID, total cost and zoom slider headers use NAME_AND_TOTAL_COST directly, the same
      // value their DEFAULT_ constants hold. All 32 indexes are set here, and getDefaultSetting
      // must return the same value for each one.
      settings[ID_HEADER] = NAME_AND_TOTAL_COST;

      settings[TOTAL_COST_HEADER] = NAME_AND_TOTAL_COST;

      settings[ZOOM_SLIDER_HEADER] = NAME_AND_TOTAL_COST;

      settings[STYLE] = DEFAULT_STYLE;

      settings[OPERATOR_CONTENT] = DEFAULT_OPERATOR_CONTENT;

      // Default operator settings.

      settings[TBSCAN_COLOR] = DEFAULT_TBSCAN_COLOR;

      settings[IXSCAN_COLOR] = DEFAULT_IXSCAN_COLOR;

      settings[RIDSCN_COLOR] = DEFAULT_RIDSCN_COLOR;

      settings[FETCH_COLOR] = DEFAULT_FETCH_COLOR;

      settings[IXAND_COLOR] = DEFAULT_IXAND_COLOR;

      settings[RQUERY_COLOR] = DEFAULT_RQUERY_COLOR;

      settings[MSJOIN_COLOR] = DEFAULT_MSJOIN_COLOR;

      settings[NLJOIN_COLOR] = DEFAULT_NLJOIN_COLOR;

      settings[HSJOIN_COLOR] = DEFAULT_HSJOIN_COLOR;

      settings[TQUEUE_COLOR] = DEFAULT_TQUEUE_COLOR;

      settings[FILTER_COLOR] = DEFAULT_FILTER_COLOR;

      settings[GRPBY_COLOR] = DEFAULT_GRPBY_COLOR;

      settings[SORT_COLOR] = DEFAULT_SORT_COLOR;

      settings[EISCAN_COLOR] = DEFAULT_EISCAN_COLOR;

      // Default update settings.

      settings[DELETE_COLOR] = DEFAULT_DELETE_COLOR;

      settings[INSERT_COLOR] = DEFAULT_INSERT_COLOR;

      settings[UPDATE_COLOR] = DEFAULT_UPDATE_COLOR;

      // Default miscellaneous settings.

      settings[UNION_COLOR] = DEFAULT_UNION_COLOR;

      settings[UNIQUE_COLOR] = DEFAULT_UNIQUE_COLOR;

      settings[RETURN_COLOR] = DEFAULT_RETURN_COLOR;

      settings[TEMP_COLOR] = DEFAULT_TEMP_COLOR;

      // Default operand settings.

      settings[OPERAND_CONTENT] = DEFAULT_OPERAND_CONTENT;

      settings[TABLE_COLOR] = DEFAULT_TABLE_COLOR;

      settings[INDEX_COLOR] = DEFAULT_INDEX_COLOR;

      settings[TABLE_FUNCTION_COLOR] = DEFAULT_TABLE_FUNCTION_COLOR;

      trace.x();
   }

   /**
    * This method returns the default setting which corresponds to the desired
    * setting.</td>
    * 
    * @param whichSetting <i>int</i> This identifies which setting is to be
    *        returned.
    * @return <i>int</i> This is the default value for the desired setting.
    */

   public int getDefaultSetting(int whichSetting)
   {

      NavTrace trace = null;

      trace = new NavTrace(this, "getDefaultSettings", Integer
            .toString(whichSetting));

      // Return the default setting.

      int value = -1;

      // An index outside 0..31 returns -1.
      if (whichSetting == BKGD_COLOR)
      {

         value = DEFAULT_BKGD_COLOR;
      }

      else if (whichSetting == LAYOUT)
      {

         value = DEFAULT_LAYOUT;
      }

      else if (whichSetting == ID_HEADER)
      {

         value = NAME_AND_TOTAL_COST;
      }

      else if (whichSetting == TOTAL_COST_HEADER)
      {

         value = NAME_AND_TOTAL_COST;
      }

      else if (whichSetting == ZOOM_SLIDER_HEADER)
      {

         value = NAME_AND_TOTAL_COST;
      }

      else if (whichSetting == STYLE)
      {

         value = DEFAULT_STYLE;
      }

      else if (whichSetting == OPERATOR_CONTENT)
      {

         value = DEFAULT_OPERATOR_CONTENT;
      }

      else if (whichSetting == TBSCAN_COLOR)
      {

         value = DEFAULT_TBSCAN_COLOR;
      }

      else if (whichSetting == IXSCAN_COLOR)
      {

         value = DEFAULT_IXSCAN_COLOR;
      }

      else if (whichSetting == RIDSCN_COLOR)
      {

         value = DEFAULT_RIDSCN_COLOR;
      }

      else if (whichSetting == FETCH_COLOR)
      {

         value = DEFAULT_FETCH_COLOR;
      }

      else if (whichSetting == IXAND_COLOR)
      {

         value = DEFAULT_IXAND_COLOR;
      }

      else if (whichSetting == RQUERY_COLOR)
      {

         value = DEFAULT_RQUERY_COLOR;
      }

      else if (whichSetting == MSJOIN_COLOR)
      {

         value = DEFAULT_MSJOIN_COLOR;
      }

      else if (whichSetting == NLJOIN_COLOR)
      {

         value = DEFAULT_NLJOIN_COLOR;
      }

      else if (whichSetting == HSJOIN_COLOR)
      {

         value = DEFAULT_HSJOIN_COLOR;
      }

      else if (whichSetting == TQUEUE_COLOR)
      {

         value = DEFAULT_TQUEUE_COLOR;
      }

      else if (whichSetting == FILTER_COLOR)
      {

         value = DEFAULT_FILTER_COLOR;
      }

      else if (whichSetting == GRPBY_COLOR)
      {

         value = DEFAULT_GRPBY_COLOR;
      }

      else if (whichSetting == SORT_COLOR)
      {

         value = DEFAULT_SORT_COLOR;
      }

      else if (whichSetting == EISCAN_COLOR)
      {

         value = DEFAULT_EISCAN_COLOR;
      }

      else if (whichSetting == DELETE_COLOR)
      {

         value = DEFAULT_DELETE_COLOR;
      }

      else if (whichSetting == INSERT_COLOR)
      {

         value = DEFAULT_INSERT_COLOR;
      }

      else if (whichSetting == UPDATE_COLOR)
      {

         value = DEFAULT_UPDATE_COLOR;
      }

      else if (whichSetting == UNION_COLOR)
      {

         value = DEFAULT_UNION_COLOR;
      }

      else if (whichSetting == UNIQUE_COLOR)
      {

         value = DEFAULT_UNIQUE_COLOR;
      }

      else if (whichSetting == RETURN_COLOR)
      {

         value = DEFAULT_RETURN_COLOR;
      }

      else if (whichSetting == TEMP_COLOR)
      {

         value = DEFAULT_TEMP_COLOR;
      }

      else if (whichSetting == OPERAND_CONTENT)
      {

         value = DEFAULT_OPERAND_CONTENT;
      }

      else if (whichSetting == TABLE_COLOR)
      {

         value = DEFAULT_TABLE_COLOR;
      }

      else if (whichSetting == INDEX_COLOR)
      {

         value = DEFAULT_INDEX_COLOR;
      }

      else if (whichSetting == TABLE_FUNCTION_COLOR)
      {

         value = DEFAULT_TABLE_FUNCTION_COLOR;
      }

      trace.x(value);

      return value;
   }

   /**
    * Finalize this object.</td>
    */

   synchronized public void finalize()
   {

      NavTrace trace = null;

      trace = new NavTrace(this, "finalize()");

      // The static settings array is left alone, so its values stay readable through the static
      // getters after this object is collected.
      host = null;

      userid = null;

      lastException = null;

      // End the finalizer.

      trace.x();
   }
}

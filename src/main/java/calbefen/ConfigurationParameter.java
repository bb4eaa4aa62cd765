/*
 * Holds one configuration parameter with three values: the edited value, the value last read from
 * the server and the server default. initialize fills the last two from a reply and resets the
 * changed and valid flags. setValue, resetValue and setToDefault then compare the edited value
 * against the read one to decide whether it is changed, and addValueToMsg writes the edited value
 * back as text. Through ObjectDataInterface each parameter becomes one four-column container row,
 * and it builds its hint panel lazily and caches it. Subclasses override the reading, writing and
 * panel methods for their own value forms.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonWindowInterface;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import javax.swing.JPanel;

import navigator.NavStringPool;

/**
 * One configuration parameter of an instance or a database: its shown name, its token and data
 * type on the server, its keyword (parmName), its hint and unit, and its value. The value read
 * from the server (initialize) is the current value; setValue marks the parameter changed when the
 * new value differs from it, and the subclasses mark it invalid when the new value breaks their
 * rules. A configuration page shows each parameter as one row: name, value, default value and
 * keyword (the keyword column is the one the predefined filters test).
 * <p>
 * This class itself holds a value given as text, keyword and value only, for an update by list
 * (Database.updateConfigurationParms(Vector), InstanceConfigurationManager), which takes the token
 * and type from the parameter of the same keyword.
 */
public class ConfigurationParameter implements ObjectDataInterface
{
   /** The data type of the text parameters; the low 12 bits carry the length. */
   private static final int LENGTH_MASK = 0x00000fff;

   protected String name;       // shown name
   protected int token;         // token of the parameter on the server
   protected int type;          // data type on the server
   protected String parmName;   // keyword
   protected String hint;       // hint text
   protected String unitName;   // unit shown beside the value
   protected Object value;      // value as edited
   /**
    * Baseline for the changed flag; it stays null for the keyword-and-text constructor, so there
    * any non-null value counts as changed.
    */
   private Object currentValue; // value read from the server
   private Object defaultValue; // default value read from the server
   private boolean disabled;
   private boolean changed;
   /**
    * Starts true; only setIsValid makes it false, and setValue, initialize and markUpdated all
    * restore it.
    */
   private boolean valid = true;
   /**
    * Built on the first request and kept until clearHintTextPanel, so repeated calls return the
    * same panel.
    */
   private ConfigurationHintTextPanel hintTextPanel;

   /**
    * A parameter of no particular kind; the container makes one to learn the columns.
    */
   public ConfigurationParameter()
   {
   }

   /**
    * @param name the shown name
    * @param token the token of the parameter on the server
    * @param type the data type on the server (with the length for text, see getTypeWithLength)
    * @param parmName the keyword of the parameter
    * @param hint the hint text
    * @param unitName the unit shown beside the value, null for none
    */
   public ConfigurationParameter(String name, int token, int type, String parmName, String hint, String unitName)
   {
      this.name = name;
      this.token = token;
      this.type = type;
      this.parmName = parmName;
      this.hint = hint;
      this.unitName = unitName;
   }

   /**
    * A new value for the parameter of that keyword, given as text.
    */
   public ConfigurationParameter(String parmName, String value)
   {
      // The keyword doubles as the shown name; token and type stay 0, and the value counts as
      // changed from the start because nothing was read from the server.
      this.name = parmName;
      this.parmName = parmName;
      this.value = value;
      changed = true;
   }

   /**
    * @return the data type of a text parameter of the given maximum length
    */
   public static int getTypeWithLength(int type, int length)
   {
      // Keeps the high bits of type and puts the low 12 bits of length in their place: type 0x1000
      // with length 254 gives 0x10FE, while length 4100 contributes only 4.
      return (type & ~LENGTH_MASK) | (length & LENGTH_MASK);
   }

   // ------------------------------------------------------------------ server side

   public int getToken()
   {
      return token;
   }

   public void setToken(short token)
   {
      this.token = token;
   }

   public int getType()
   {
      return type;
   }

   public void setType(int type)
   {
      this.type = type;
   }

   public String getParmName()
   {
      return parmName;
   }

   /**
    * Takes the value of this parameter from a reply; a subclass reads it in its own form.
    */
   public void initialize(DB2Message msg)
   {
      // Two ASCII strings are read in reply order, current value and then default; the edited
      // value starts equal to the current one.
      String current = msg.nextAsciiStr();
      String dflt = msg.nextAsciiStr();
      value = current;
      initialize(current, dflt);
   }

   /**
    * Sets the values read from the server: the value becomes unchanged and valid.
    */
   protected void initialize(Object current, Object dflt)
   {
      // This is also the baseline setValue compares against, and changed ends false because value
      // was set first.
      currentValue = current;
      defaultValue = dflt;
      changed = false;
      valid = true;
   }

   /**
    * Adds the value to a request; a subclass adds it in its own form.
    */
   public void addValueToMsg(DB2Message msg)
   {
      // Sends the text form, so a null value goes out as an empty string.
      msg.addParam(getValueString());
   }

   // ------------------------------------------------------------------ value

   public Object getValue()
   {
      return value;
   }

   public Object getDefaultValue()
   {
      return defaultValue;
   }

   /**
    * Sets the value; it counts as changed when it differs from the value read from the server.
    */
   public void setValue(Object newValue)
   {
      value = newValue;
      valid = true;
      // Compares with equals, so the type matters: an Integer 5 differs from the String "5". With
      // a null baseline, only a null value counts as unchanged.
      changed = (currentValue == null) ? newValue != null : !currentValue.equals(newValue);
   }

   /**
    * Sets the value from its text.
    *
    * @return false when the text is no valid value
    */
   public boolean setValue(String newValue)
   {
      // Always true here; the text itself becomes the value, unparsed.
      setValue((Object) newValue);
      return true;
   }

   /**
    * Sets the value that the "automatic" check box stands for.
    */
   public void setCheckboxValue()
   {
      // -1 is stored in the value's own type so the equals test in setValue can match a current
      // value of that type; a null or text value gets the string "-1".
      if (value instanceof Integer)
         setValue((Object) new Integer(-1));
      else if (value instanceof Double)
         setValue((Object) new Double(-1));
      else
         setValue("-1");
   }

   public String getValueString()
   {
      return (value == null) ? "" : value.toString();
   }

   /** Goes back to the value read from the server. */
   public void resetValue()
   {
      // Restoring the read value makes changed false, since it equals itself or both are null.
      setValue(currentValue);
   }

   /** Takes the default value read from the server. */
   public void setToDefault()
   {
      // Counts as changed unless the default equals the value read from the server.
      setValue(defaultValue);
   }

   /**
    * The value has been read again from the server (by the subclass's initialize): the panels show
    * it and it counts as unchanged.
    */
   public void markUpdated()
   {
      // Unlike initialize, this leaves value, currentValue and defaultValue untouched.
      changed = false;
      valid = true;
   }

   public boolean isChanged()
   {
      return changed;
   }

   public boolean isValid()
   {
      return valid;
   }

   public void setIsValid(boolean valid)
   {
      this.valid = valid;
   }

   public boolean isDisabled()
   {
      return disabled;
   }

   /** A disabled parameter is shown but cannot be changed. */
   public void setDisabled(boolean disabled)
   {
      this.disabled = disabled;
   }

   // ------------------------------------------------------------------ panels

   /**
    * @return the panel that shows and edits the value; a subclass builds its own
    */
   public JPanel getValuePanel(CommonWindowInterface window)
   {
      // The base class has no value panel; ConfigurationPage then shows only the hint.
      return null;
   }

   public void clearValuePanel()
   {
   }

   /**
    * @return the panel that shows the hint, built once
    */
   public JPanel getHintTextPanel(CommonDialog window)
   {
      if (hintTextPanel == null)
         hintTextPanel = new ConfigurationHintTextPanel(window, (hint == null) ? "" : hint);
      return hintTextPanel;
   }

   public void clearHintTextPanel()
   {
      // The next getHintTextPanel call builds a fresh panel.
      hintTextPanel = null;
   }

   // ------------------------------------------------------------------ ObjectDataInterface

   public ContainerColumn[] getColumns(Object context)
   {
      // The column order must match the slots getData fills: name, value, default and keyword.
      return new ContainerColumn[] {
         new ContainerColumn(NavStringPool.get(12), String.class, 30),
         new ContainerColumn(NavStringPool.get(11), String.class, 15),
         new ContainerColumn(NavStringPool.get(376), String.class, 15),
         new ContainerColumn(NavStringPool.get(13), String.class, 15) };
   }

   /**
    * Fills the row: name, value, default value, keyword.
    */
   public void getData(Object[] data, Object context)
   {
      data[0] = name;
      data[1] = getValueString();
      // A default that has not been read yet shows as an empty cell.
      data[2] = (defaultValue == null) ? "" : defaultValue.toString();
      data[3] = parmName;
   }

   /**
    * Ignores edits made in the container's cells.
    */
   public void setData(Object data, int column)
   {
   }

   public ObjectAction[] getActions()
   {
      return new ObjectAction[0];
   }

   public String getFullName()
   {
      // The keyword serves as the full name.
      return parmName;
   }
}

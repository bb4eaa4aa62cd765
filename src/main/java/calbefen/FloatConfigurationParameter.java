package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonWindowInterface;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JPanel;

/**
 * A class FloatConfigurationParameter holds a float database configuration parameter.
 */

public class FloatConfigurationParameter extends ConfigurationParameter
{
    private boolean signed = true;
    private boolean hasLimits = false;
    private double minValue;
    private double maxValue;
    private String checkboxText;
    private javax.swing.JPanel valuePanel;
    private NumberFormat formatter = NumberFormat.getInstance();
    /**
     * The cast requires the default-locale NumberFormat to be a DecimalFormat, otherwise it throws
     * ClassCastException.
     */
    private DecimalFormat doubleFormatter = (DecimalFormat)formatter;

    /**
     * Constructor for FloatConfigurationParameter
     *
     */
    public FloatConfigurationParameter(String name, int id, int id2, String unit, String help,
                                       String category, String checkboxText, boolean signed)
    {
        super(name, id, id2, unit, help, category);
        this.signed = signed;
        this.checkboxText = checkboxText;
        // Both constructors get this pattern: no grouping and up to 12 fraction digits.
        doubleFormatter.applyPattern("0.############;-0.###########"); // no grouping
    }

    /**
     * Constructor for FloatConfigurationParameter
     *
     */
    public FloatConfigurationParameter(String name, int id, int id2, String unit, String help,
                                       String category, String checkboxText, boolean signed, double min, double max)
    {
        this(name, id, id2, unit, help, category, checkboxText, signed);
        hasLimits = true;
        minValue = min;
        maxValue = max;
    }

    /**
     * Initializes ConfigurationParameter given a DB2Message
     */
    public void initialize(DB2Message msg)
    {
        Double val, vdef;

        // read the values from the server
        val = new Double(msg.nextDouble());
        vdef = new Double(msg.nextDouble());

        value = val;
        initialize(val,vdef);
        // A panel that is already built is refreshed so it shows the server value.
        if (valuePanel!=null) {
            // display the configuration parameter value
            double doubleVal = ((Double)value).doubleValue();
            String strVal = doubleFormatter.format(doubleVal);
            ((StandardConfigurationPanel)valuePanel).setVisibleValue(strVal);
        }
    }

    /**
     * Adds the value to request msg, e.g. before sending the request to the server.
     */
    public void addValueToMsg( DB2Message msg )
    {
        msg.addParam(((Double)value).doubleValue());
    }

    /**
     * Gets a String representation of the ConfigurationParameter value
     */
    public String getValueString()
    {
        if (value!=null) {
            double doubleVal = ((Double)value).doubleValue();
            return doubleFormatter.format(doubleVal);
        }
        else return "";
    }

    // drops the cached value panel
    public void clearValuePanel()
    {
        valuePanel = null;
    }

    public JPanel getValuePanel(CommonWindowInterface cw)
    {
        if (valuePanel==null) {
            valuePanel = new StandardConfigurationPanel( cw, name, unitName, checkboxText, this );
            double doubleVal = ((Double)value).doubleValue();
            String strVal = doubleFormatter.format(doubleVal);
            ((StandardConfigurationPanel)valuePanel).setVisibleValue(strVal);
        }
        return valuePanel;
    }

    public boolean setValue(String str)
    {
        Double dbl = null;

        try  {
            dbl = Double.valueOf(str);
        }
        catch (NumberFormatException nfe)  {
            // Retries with the comma as decimal point, so "2,5" gives 2.5. "1,234.5" becomes
            // "1.234.5" and is rejected.
            str = str.replace(',','.');     // accept a comma as decimal separator
            try {
                dbl = Double.valueOf(str);
            }
            catch (NumberFormatException nfe2) {
                setIsValid(false);
                return false;
            }
        }

        // The parsed number is stored before the checks, so a rejected entry still replaces value.
        setValue(dbl);
        // Unsigned parameters reject negatives. When a checkbox exists, "-1" is not marked
        // invalid, yet false is still returned.
        if (! signed && str.startsWith("-")) {
            if (checkboxText!=null && str.equals("-1"))
                // it is ok!
                ;
            else setIsValid(false);
            return false;
        }
        else {
            double val = dbl.doubleValue();
            // Outside [minValue, maxValue] is invalid, except -1 when a checkbox exists. With
            // limits 0..1, "-1" is accepted.
            if (hasLimits && (val<minValue || val>maxValue)
                    && (checkboxText==null || val!=-1)) {
                setIsValid(false);
                return false;
            }
        }
        return true;
    }
}

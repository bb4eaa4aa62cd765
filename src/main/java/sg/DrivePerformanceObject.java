/*
 * Holds one drive's performance settings (name, overhead, transfer time, page and container
 * counts, drive-size class, seek time, rotation speed and transfer rate) and turns them into
 * locale-formatted strings for a five-column table. Setters that take text parse with the same
 * per-instance NumberFormat that formats the getters, so values round-trip in the user's locale.
 * The panel in this package reads and writes through these methods and also uses nf directly. The
 * same five values, in one order, feed getDetailStrings, getData, getDetailHeadings and
 * detailColumns.
 */
package sg;

import com.ibm.db2.tools.common.DB2StringPoolFactory;

import common.ContainerColumn;
import common.ObjectAction;

import calbefen.SgStringPool;

import java.text.NumberFormat;
import java.text.ParseException;

public class DrivePerformanceObject extends calbefen.GenericContainableObject
{
    /**
     * Drive-size classes stored in driveSize. The panel maps each to one radio button, and a value
     * outside 0–4 selects none.
     */
    public static final int LAPTOP                = 0;
    public static final int DESKTOP               = 1;
    public static final int SERVER                = 2;
    public static final int HIGH_PERFORMANCE_SERVER = 3;
    public static final int OTHER                 = 4;

    /**
     * Length of the arrays built by getDetailStrings and getDetailHeadings; it must equal the
     * number of entries in detailColumns, or an index past it will throw.
     */
    private int MAXIMUM_DISPLAYABLE_VALUES = 5;

    private static final int MINIMUM_DIGITS_AFTER_DECIMAL = 1;
    private static final int MAXIMUM_DIGITS_AFTER_DECIMAL = 2;

    /**
     * Formats and parses every decimal value here in the locale from the string pool factory. The
     * panel shares it to format its preset values and computed results, so field text matches what
     * these setters parse.
     */
    protected NumberFormat nf = NumberFormat.getInstance(DB2StringPoolFactory.getLocale());

    private String driveName;
    /**
     * Defaults agree with the panel's medium-size presets: 30000 / 5400 + 8.5 = 14.0556, shown as
     * 14.06, and 4 / 12.1 = 0.3306, shown as 0.33; driveSize 1 is DESKTOP.
     */
    private double overhead = 14.06;
    private double transfer = 0.33;
    private int    fourKBpages;
    private int    containers;
    private int    driveSize = 1;
    private double averageSeekTime = 8.5;
    private int    rotationSpeed = 5400;
    private double transferRate = 12.1;

    private static final String driveNameHeading  = SgStringPool.get(267);
    private static final String overheadHeading   = SgStringPool.get(258);
    private static final String transferHeading   = SgStringPool.get(259);
    private static final String fourKBpagesHeading = SgStringPool.get(269);
    private static final String containersHeading = SgStringPool.get(270);

    /**
     * Column order must match the index order used in getDetailStrings, getDetailHeadings and
     * getData.
     */
    private static ContainerColumn[] detailColumns =
    {
        new ContainerColumn(driveNameHeading,  String.class),
        new ContainerColumn(overheadHeading,   Double.class),
        new ContainerColumn(transferHeading,   Double.class),
        new ContainerColumn(fourKBpagesHeading, Integer.class),
        new ContainerColumn(containersHeading, Integer.class)
    };

    public DrivePerformanceObject(String name)
    {
        driveName = name;

        // With one to two decimals, 14 formats as "14.0" and 14.0556 as "14.06".
        nf.setMinimumFractionDigits(MINIMUM_DIGITS_AFTER_DECIMAL);
        nf.setMaximumFractionDigits(MAXIMUM_DIGITS_AFTER_DECIMAL);
    }

    public DrivePerformanceObject()
    {
        // Only the two-decimal maximum is set here; the minimum stays at whatever the locale
        // instance starts with.
        nf.setMaximumFractionDigits(MAXIMUM_DIGITS_AFTER_DECIMAL);
    }

    public String getName()
    {
        return getDriveName();
    }

    public String getDriveName()
    {
        return driveName;
    }

    public double getOverhead()
    {
        return overhead;
    }

    public String getOverheadAsString()
    {
        return nf.format(overhead);
    }

    public double getTransfer()
    {
        return transfer;
    }

    public String getTransferAsString()
    {
        return nf.format(transfer);
    }

    public int getFourKBpages()
    {
        return fourKBpages;
    }

    public String getFourKBpagesAsString()
    {
      return Integer.toString(fourKBpages);
    }

    public int getContainers()
    {
        return containers;
    }

    public String getContainersAsString()
    {
      return Integer.toString(containers);
    }

    public int getDriveSize()
    {
        return driveSize;
    }

    public double getAverageSeekTime()
    {
        return averageSeekTime;
    }

    public String getAverageSeekTimeAsString()
    {
        return nf.format(averageSeekTime);
    }

    public int getRotationSpeed()
    {
        return rotationSpeed;
    }

    public String getRotationSpeedAsString()
    {
        return Integer.toString(rotationSpeed);
    }

    public double getTransferRate()
    {
        return transferRate;
    }

    public String getTransferRateAsString()
    {
        return nf.format(transferRate);
    }

     public String[] getDetailStrings()
    {
        String[] details = new String[MAXIMUM_DISPLAYABLE_VALUES];

        // Indices 0–4 line up with detailColumns and getDetailHeadings.
        details[0] = driveName;
        details[1] = getOverheadAsString();
        details[2] = getTransferAsString();
        details[3] = getFourKBpagesAsString();
        details[4] = getContainersAsString();

        return details;
    }

    public String[] getDetailHeadings()
    {
        String[] headings = new String[MAXIMUM_DISPLAYABLE_VALUES];

        headings[0] = driveNameHeading;
        headings[1] = overheadHeading;
        headings[2] = transferHeading;
        headings[3] = fourKBpagesHeading;
        headings[4] = containersHeading;

        return headings;
    }

    public ContainerColumn[] getColumns(Object uniquifier)
    {
        // The uniquifier is ignored, and both overloads return the same static array, so a
        // caller's change to it shows for every instance.
        return detailColumns;
    }

    public ContainerColumn[] getColumns()
    {
        return detailColumns;
    }

    public ObjectAction[] getActions()
    {
        return null;
    }

    public void setDriveName(String name)
    {
        driveName = name;
    }

    public void setDriveSize(int size)
    {
        driveSize = size;
    }

    public void setAverageSeekTime(String aSeekTime)
    {
        try {
            // NumberFormat.parse reads from the start of the string and may stop before its end,
            // so "8.5 ms" yields 8.5 in a locale using '.'. Text with no leading number throws,
            // and the previous value is kept.
            averageSeekTime = nf.parse(aSeekTime).doubleValue();
        }
        catch (ParseException pe)
        {
        }
    }

    public void setRotationSpeed(String rSpeed)
    {
        try {
            // Parsed as a plain decimal integer, so text with a grouping separator such as "5,400"
            // or a decimal point fails and the old speed is kept.
            rotationSpeed = (new Integer(rSpeed)).intValue();
        }
        catch (NumberFormatException nfe)
        {
        }
    }

    public void setTransferRate(String tRate)
    {
        try {
            transferRate = nf.parse(tRate).doubleValue();
        }
        catch (ParseException pe)
        {
        }

    }

    public void setOverhead(String overheadStr)
    {
        try {
            // An unparsable string keeps the current overhead; parsing follows the same rule as
            // setAverageSeekTime.
            overhead = nf.parse(overheadStr).doubleValue();
        }
        catch (ParseException pe)
        {
        }
    }

    public void setTransfer(String transferStr)
    {
        try {
            // An unparsable string keeps the current transfer value.
            transfer = nf.parse(transferStr).doubleValue();
        }
        catch (ParseException pe)
        {
        }
    }

    public void setFourKBpages(int fourKB)
    {
        fourKBpages = fourKB;
    }

    public void setContainers(int containerCount)
    {
        containers = containerCount;
    }

//
// GenericContainableObject methods
//

    public void getData(Object data[], Object uniquifier)
    {
      // Fills the first five slots of the caller's array in column order; data must hold at least
      // five elements or an ArrayIndexOutOfBoundsException results.
      data[0] = driveName;
      data[1] = getOverheadAsString();
      data[2] = getTransferAsString();
      data[3] = getFourKBpagesAsString();
      data[4] = getContainersAsString();
    }

    public void finalize()
    {
        // Drops the name reference, then runs the superclass finalizer and ignores anything it
        // throws.
        driveName = null;

        try {
            super.finalize();
        }
        catch (Throwable t)
        {
        }
    }

}

package zallatec;

/*
Defines a Staging Table.
*/

public class StagingTable extends ReplicationStepBean {

    private static final int NUMERIC_ID = 73;

    /**
     * Five additional parameters; no primary key is required for this step.
     */
    public StagingTable() {
        additionalParmsCount = 5;
        needPrimaryKey = false;
    }

    /**
     *  The getCondensedCCD method indicates if Condensed Consistent Changed Data exists on the Staging Table.
     *
     *  @return true if the Staging Table has Condensed Consistent Changed Data, false otherwise
     */
    public boolean getCondensedCCD() {
        // Parameter slots 9 to 13 hold "Y"/"N" flags: 9 complete CCD, 10 condensed CCD, 11
        // external register, 12 internal register, 13 UOW columns. The slot must hold a non-null
        // String; any value other than "Y", including "y", reads as false.
        String param = (String)(getParamValueAt(10));

        if (param.equals("Y")) {
            return(true);
        }
        else {
            return(false);
        }
    }

    /**
    *    The setCondensedCCD method sets if Condensed Consistent Changed Data exists on the Staging Table.
    *
    *    @param value     Does the Staging Table have Condensed Consistent Changed Data?
    */
    public void setCondensedCCD(boolean value) {
        // The slot is written only when the flag would change. A slot holding "x" already reads as
        // false, so requesting false leaves "x" in place.
        boolean condensedCCD = getCondensedCCD();

        if (condensedCCD != value) {
            if (value) {
                setParamValueAt(10, "Y");
            }
            else {
                setParamValueAt(10, "N");
            }
        }

    }

    /**
     *  The getCompleteCCD method indicates if Complete Consistent Changed Data exists on the Staging Table.
     *
     *  @return true if the Staging Table has Complete Consistent Changed Data, false otherwise
     */
    public boolean getCompleteCCD() {
        String param = (String)(getParamValueAt(9));

        if (param.equals("Y")) {
            return(true);
        }
        else {
            return(false);
        }
    }

    /**
    *    The setCompleteCCD method sets if Complete Consistent Changed Data exists on the Staging Table.
    *
    *    @param value     Does the Staging Table have Complete Consistent Changed Data?
    */
    public void setCompleteCCD(boolean value) {
        // Same rule as setCondensedCCD(), for slot 9.
        boolean completeCCD = getCompleteCCD();

        if (completeCCD != value) {
            if (value) {
                setParamValueAt(9, "Y");
            }
            else {
                setParamValueAt(9, "N");
            }
        }

    }

    /**
    *    The getRegisterExt method indicates if external register exists on the Staging Table.
    *
    *    @return true if the Staging Table has an external register, false otherwise
    */
    public boolean getRegisterExt() {
        String param = (String)(getParamValueAt(11));

        if (param.equals("Y")) {
            return(true);
        }
        else {
            return(false);
        }
    }

    /**
    *    The setRegisterExt method sets if an external register exists on the Staging Table.
    *
    *    @param value     Does the Staging Table have an external register?
    */
    public void setRegisterExt(boolean value) {
        // Same rule as setCondensedCCD(), for slot 11.
        boolean registerExt = getRegisterExt();

        if (registerExt != value) {
            if (value) {
                setParamValueAt(11, "Y");
            }
            else {
                setParamValueAt(11, "N");
            }
        }
    }

    /**
    *    The getRegisterInt method indicates if internal register exists on the Staging Table.
    *
    *    @return true if the Staging Table has an internal register, false otherwise
    */
    public boolean getRegisterInt() {
        String param = (String)(getParamValueAt(12));

        if (param.equals("Y")) {
            return(true);
        }
        else {
            return(false);
        }
    }

    /**
    *    The setRegisterInt method sets if an internal register exists on the Staging Table.
    *
    *    @param value     Does the Staging Table have an internal register?
    */
    public void setRegisterInt(boolean value) {
        // Same rule as setCondensedCCD(), for slot 12.
        boolean registerInt = getRegisterInt();

        if (registerInt != value) {
            if (value) {
                setParamValueAt(12, "Y");
            }
            else {
                setParamValueAt(12, "N");
            }
        }
    }

    /**
    *    The getUOWColumns method indicates if Unit of Work columns exists on the Staging Table.
    *
    *    @return true if the Staging Table has Unit of Work columns, false otherwise
    */
    public boolean getUOWColumns() {
        String param = (String)(getParamValueAt(13));

        if (param.equals("Y")) {
            return(true);
        }
        else {
            return(false);
        }
    }

    /**
    *    The setUOWColumns method sets if Unit of Work columns exists on the Staging Table.
    *
    *    @param value     Does the Staging Table have Unit of Work columns?
    */
    public void setUOWColumns(boolean value) {
        // Same rule as setCondensedCCD(), for slot 13.
        if (getUOWColumns() != value) {
            if (value) {
                setParamValueAt(13, "Y");
            }
            else {
                setParamValueAt(13, "N");
            }
        }
    }

    /**
    *   @return the Numeric Id corresponding to the type of the
    *	          information resource.
    */
    public int getNumericID() {
        return (NUMERIC_ID);
    }

}

/*
 * Turns a byte stream of plan snapshot records into graph nodes and adds them to a VEGraphPanel,
 * all within the constructor. The constructor loops over createNextNode, which pulls one record at
 * a time through getNextNodeString until none is left. createNode reads each record's common
 * header and type-specific fields and builds an index, table, table-function or operator node,
 * with createOperator choosing the operator class by name. Operators are numbered in parse order
 * through the shared opNumber counter, which is handed back whenever a number goes unused. After a
 * node is added, reunion links it to its lower-numbered secondary nodes.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

class VESnapshotParser extends VEStream {
    private VEGraphPanel gPanel;
    /**
     * Next number appended to an operator's display name. It starts at 1 for each parser and is
     * decremented when a number is taken but not kept, so skipped operators leave no gap.
     */
    private int opNumber;
    /**
     * Empty unless the global info supplies a non-null value. It is passed to the TEMP, TQUEUE,
     * SORT, TBSCAN, IXSCAN, EISCAN and FETCH operator constructors.
     */
    private String machineClass = "";
    /**
     * Read once in the constructor. When set, each node is echoed to standard output, and PIPE and
     * CMPEXP get their own operator classes instead of hidden nodes.
     */
    private boolean fServiceMode = false;
    private VEAccessPlanGlobalInfo globalInfo;

    /**
     * All parsing happens here, so the panel is fully populated when construction returns.
     * a_GlobalInfo must be non-null because its machineClass is read here, and table-function
     * records look up functions in it later.
     */
    public VESnapshotParser(VEGraphPanel aPanel, byte[] dataToParse, VEAccessPlanGlobalInfo a_GlobalInfo)
    {
        super(dataToParse);
        CommonTrace trace = new NavTrace(this, "VESnapshotParser");
        globalInfo = a_GlobalInfo;
        gPanel = aPanel;

        fServiceMode = VEAccessPlanGlobalInfo.isServiceMode();

        opNumber = 1; // sets the operator number to 1, every time a new snapshot is created.

        if (globalInfo.machineClass() != null) machineClass = globalInfo.machineClass(); // set the machine class to a known value

        //while a node is returned - keep parsing
        boolean bStillParsing = true;

        while (bStillParsing)
        {
            bStillParsing = createNextNode();
        }

        trace.x();
    }

    /**
     * Returns false, which ends the constructor's loop, when the stream is exhausted or yields an
     * empty record; otherwise it builds the node and returns true.
     */
    private boolean createNextNode()
    {
        CommonTrace trace = new NavTrace(this, "createNextNode");
        boolean returnValue = true;

        byte[] nData = getNextNodeString(); // retrieves a node structure.
        if (nData == null || nData.length == 0) returnValue = false;
        else createNode(nData);

        trace.x(returnValue);
        return(returnValue);
    }

    /**
     * Each record starts with a one-char type, the node number, the parent node number, the name,
     * a count and that many secondary node numbers, followed by type-specific fields. Types other
     * than I, T, F and O build no node, and the rest of such a record is ignored.
     */
    private void createNode(byte[] nData)
    {
        CommonTrace trace = new NavTrace(this, "createNode");
        VEGraphNode nNode = null;
        int[] seconds = null;

        // Restarts reading at the start of this record so the getNext...(nData) calls below walk
        // its fields in order.
        resetSubStringOffset();

        char type = getNextChar(nData);

        int nodeNumber = getNextInt(nData);

        int pNodeNumber = getNextInt(nData);

        String nodeName = getNextUCString(nData);

        int count = getNextInt(nData);

        trace.write("Node name: " + nodeName + "(" + Integer.toString(nodeNumber) + ")");

        // A count of zero or less leaves seconds null, so no links are made for this node.
        if (count > 0)
        {
            seconds = new int[count];

            int i = 0;
            while (i<count)
            {
                seconds[i] = getNextInt(nData);
                i++;
            }
        }

        if (type == 'I')  // Create VEIndexNode
        {
            trace.write("Create index");
            String objectName = getNextUCString(nData); // object name
            String creatorName = getNextUCString(nData);; // creator name
            if (fServiceMode) {
                System.out.println("*** Index(" + nodeName + "): table(" + objectName + ") tableCreater(" + creatorName + ") nodeNumber(" + nodeNumber + ") parentNodeNumber(" + pNodeNumber + ")");
            }
            nNode = new VEIndexNode(nodeNumber, pNodeNumber, nodeName, objectName, creatorName);
        }
        else if (type == 'T') // Create VETableNode
        {
            trace.write("Create table");

            byte[] owner = null;
            byte[] cardinality = null;
            // Owner and cardinality are optional trailing fields. When the record ends early they
            // stay null, and VERefTable receives null for them.
            byte[] time = getNextString(nData); // creation date and time

            if (!isEOF(nData)) {
               owner = getNextString(nData); // authid
            }

            if (!isEOF(nData)) {
               cardinality = getNextString(nData); // card
            }

            VERefTable rt = new VERefTable(time, owner, cardinality);

            if (fServiceMode) {
                System.out.println("*** Table(" + nodeName + ") nodeNumber(" + nodeNumber + ") parentNodeNumber(" + pNodeNumber + ")");
            }
            nNode = new VETableNode(nodeNumber, pNodeNumber, nodeName, rt);
        }
        else if (type == 'F')  // Create VETFunctionNode
        {
            trace.write("Create table function");

            // The trimmed owner and function name are the key used to look up the function's
            // details in globalInfo.
            String functionName = getNextUCString(nData).trim();
            String owner = getNextUCString(nData).trim();
            VERefFunction tFunction = globalInfo.getTFunctionWithName(owner, functionName);

            if (fServiceMode) {
                System.out.println("*** Table Function(" + nodeName + ") nodeNumber(" + nodeNumber + ") parentNodeNumber(" + pNodeNumber + ")");
            }
            nNode = new VETFunctionNode(nodeNumber, pNodeNumber, nodeName, tFunction);
        }
        else if (type == 'O') // if this is an operator
        {
            trace.write("Create operator");
            // These three raw fields are passed unchanged to the operator constructor chosen in
            // createOperator.
            byte[] sInfo = getNextString(nData);
            byte[] retCardinality = getNextString(nData);
            byte[] cumCost = getNextString(nData);
            if (fServiceMode) {
                System.out.println("*** Operator(" + nodeName + ") nodeNumber(" + nodeNumber + ") parentNodeNumber(" + pNodeNumber + ")");
            }
            nNode = createOperator(nodeNumber, pNodeNumber, nodeName, sInfo, retCardinality, cumCost);
        }

        if (nNode != null)
        {
            // If the panel does not accept an operator, its number is handed back for the next
            // operator. For example, RETURN(1) rejected moves opNumber from 2 back to 1.
            boolean fAdded = gPanel.addNode(nNode);
            if (!fAdded && nNode instanceof VEOperator) opNumber --;

            // Hidden nodes get no links. Only secondary numbers below this node's own are used:
            // node 5 with seconds {3, 7} is joined to 3 only.
            if ( seconds != null && !(nNode instanceof VEHiddenNode))
            {
                // link each secondary node that precedes this one to it
                for (int i = 0; i < count; i++)
                {
                    if (seconds[i] < nodeNumber)
                    {
                        gPanel.reunion( nNode, seconds[i]);
                    }
                }
            }
        }
        trace.x();
    }

    /**
     * Returns null at the end of the stream instead of reading further, and createNextNode treats
     * that as the end of parsing.
     */
    private byte[] getNextNodeString() {
        CommonTrace trace = new NavTrace(this, "getNextNodeString");
        byte[] tempStr = null;
        if (isEOF() == false) tempStr = getNextString();
        trace.x();
        return(tempStr);
    }

    /**
     * Maps the trimmed operator name to its VEOperator subclass and numbers it. With opNumber 3,
     * an NLJOIN becomes "NLJOIN(3)" and opNumber moves to 4. The untrimmed name goes into the
     * label, so any padding in opName carries into it. unID1 and unID2 are the node and parent
     * numbers, and the three byte arrays are the operator's raw fields.
     */
    private VEGraphNode createOperator(int unID1, int unID2, String opName, byte[] byte1, byte[] byte2, byte[] byte3)
    {
        VEOperator tmpOperator = null; // will hold the temporary pointer to one of the operator nodes
        VEHiddenNode hNode = null;
        CommonTrace trace = new NavTrace(this, "createOperator");
        String tNameStr = opName.trim();

        // The number is consumed before the name is matched, so the hidden-node branch below has
        // to undo the increment.
        String tOperatorNameStr = opName + "(" + Integer.toString(opNumber++) + ")";
        //which operator is this based on?
        if (tNameStr.equals("UNION"))              tmpOperator = new VEUnionOp( unID1, unID2, tOperatorNameStr, byte1, byte2, byte3);
        else if (tNameStr.equals("UNIQUE"))        tmpOperator = new VEUniqueOp( unID1, unID2, tOperatorNameStr, byte1, byte2, byte3);
        else if (tNameStr.equals("RETURN"))        tmpOperator = new VEReturnOp( unID1, unID2, tOperatorNameStr, byte1, byte2, byte3);
        else if (tNameStr.equals("TEMP"))          tmpOperator = new VETempOp( unID1, unID2, tOperatorNameStr, byte1, byte2, byte3, machineClass);
        else if (tNameStr.equals("PIPE") && fServiceMode) tmpOperator = new VEPipeOp( unID1, unID2, tOperatorNameStr, byte1, byte2, byte3);
        else if (tNameStr.equals("DELETE"))        tmpOperator = new VEDeleteOp( unID1, unID2, tOperatorNameStr, byte1, byte2, byte3);
        else if (tNameStr.equals("INSERT"))        tmpOperator = new VEInsertOp( unID1, unID2, tOperatorNameStr, byte1, byte2, byte3);
        else if (tNameStr.equals("UPDATE"))        tmpOperator = new VEUpdateOp( unID1, unID2, tOperatorNameStr, byte1, byte2, byte3);
        else if (tNameStr.equals("MSJOIN"))        tmpOperator = new VEMSJoinOp( unID1, unID2, tOperatorNameStr, byte1, byte2, byte3);
        else if (tNameStr.equals("NLJOIN"))        tmpOperator = new VENLJoinOp( unID1, unID2, tOperatorNameStr, byte1, byte2, byte3);
        else if (tNameStr.equals("HSJOIN"))        tmpOperator = new VEHSJoinOp( unID1, unID2, tOperatorNameStr, byte1, byte2, byte3);
        else if (tNameStr.equals("RQUERY"))        tmpOperator = new VERQueryOp( unID1, unID2, tOperatorNameStr, byte1, byte2, byte3);
        else if (tNameStr.equals("TQUEUE"))        tmpOperator = new VETQueueOp( unID1, unID2, tOperatorNameStr, byte1, byte2, byte3, machineClass);
        else if (tNameStr.equals("FILTER"))        tmpOperator = new VEFilterOp( unID1, unID2, tOperatorNameStr, byte1, byte2, byte3);
        else if (tNameStr.equals("GRPBY"))         tmpOperator = new VEGrpbyOp( unID1, unID2, tOperatorNameStr, byte1, byte2, byte3);
        else if (tNameStr.equals("SORT"))          tmpOperator = new VESortOp( unID1, unID2, tOperatorNameStr, byte1, byte2, byte3, machineClass);
        else if (tNameStr.equals("TBSCAN"))        tmpOperator = new VETBScanOp( unID1, unID2, tOperatorNameStr, byte1, byte2, byte3, machineClass);
        else if (tNameStr.equals("IXSCAN"))        tmpOperator = new VEIXScanOp( unID1, unID2, tOperatorNameStr, byte1, byte2, byte3, machineClass);
        else if (tNameStr.equals("EISCAN"))        tmpOperator = new VEEIScanOp( unID1, unID2, tOperatorNameStr, byte1, byte2, byte3, machineClass);
        else if (tNameStr.equals("RIDSCN"))        tmpOperator = new VERidscnOp( unID1, unID2, tOperatorNameStr, byte1, byte2, byte3);
        else if (tNameStr.equals("CMPEXP") && fServiceMode) tmpOperator = new VECmpExpOp( unID1, unID2, tOperatorNameStr, byte1, byte2, byte3);
        else if (tNameStr.equals("FETCH"))         tmpOperator = new VEFetchOp( unID1, unID2, tOperatorNameStr, byte1, byte2, byte3, machineClass);
        else if (tNameStr.equals("IXAND"))         tmpOperator = new VEIXAndOp( unID1, unID2, tOperatorNameStr, byte1, byte2, byte3);
        else
        {
            //any other operator becomes a hidden node; it keeps its
            //unnumbered name and does not use up an operator number
            hNode = new VEHiddenNode( unID1, unID2, opName, byte1, byte2, byte3);
            opNumber --;
        }

        trace.x(opName);

        // Every branch above sets exactly one of the two, so the result is never null.
        if (tmpOperator != null) return tmpOperator;
        else return hNode;
    }

    /**
     * Releases the panel, machine class and global info references, then runs the superclass
     * finalizer and discards its errors.
     */
    public synchronized void finalize() {
        CommonTrace trace = new NavTrace(this, "finalize()");

        gPanel= null;
        machineClass = null;
        globalInfo = null;

        try {
            super.finalize();
        } catch (Throwable x) {}

        trace.x();
    }
}

/*
 * Holds the details of another join operator type in the Visual Explain graph and formats them for
 * display, following the same pattern as VEMSJoinOp but with different fields. The constructor
 * passes the common data to VEOperator. When extra stream bytes exist, it reads an early-out code,
 * an outer-join code and two page limits, then two counted lists: dependencies and pushdown
 * predicates. getInputArgs turns those fields into seven-element rows chosen by the input id, and
 * the static node color is shared by all instances.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.Color;
import java.util.Vector;

import navigator.NavTrace;

public class VENLJoinOp extends VEOperator
  {
    /**
     * Shared by all VENLJoinOp instances; setNodeColor replaces it for every node.
     */
    private static Color defaultColor = Color.gray;

    /**
     * Defaults to true, so an operator built without extra stream data reports the first early-out
     * string; when data exists, it is true only if the stream value is 1.
     */
    private boolean fEarlyOut     = true;
    /**
     * Stays 0 without extra data; values 0 to 3 each select a pool string in getInputArgs.
     */
    private long    outerJoin;

    /**
     * Both limits are read as ints. getInputArgs omits each page row when its value is -1 or 0,
     * so, for example, -1 hides the row while 40 shows it as "40".
     */
    private long    maxPagesForISCAN;
    private long    maxPagesForFETCH;

    // dependencies
    private int    numDeps;
    /**
     * Creator and index strings of each dependency record, kept at the same index as each other.
     */
    private Vector depCreators        = new Vector();
    private Vector depIndexes         = new Vector();

    // pushdown predicates
    private int    numPushPreds;
    /**
     * Allocated only for a positive count; entry i matches element i of pushSelectivities and
     * pushTexts.
     */
    private long   pushPredNums[];
    private Vector pushSelectivities  = new Vector();
    private Vector pushTexts          = new Vector();

    /**
     * Reads extraStreamData strictly in sequence: early out, outer join, the two page limits, then
     * the dependency list and the pushdown predicate list, each a count followed by that many
     * records. Null or empty data leaves the field defaults in place.
     */
    public VENLJoinOp( int     id,
                       int     infoType,
                       String  name,
                       byte[]  args,
                       byte[]  streamData,
                       byte[]  extraStreamData )
      {
        super( id, infoType, name, args, streamData );
        CommonTrace trace = new NavTrace( this, "VENLJoinOp" );

        if ( (extraStreamData != null) && (extraStreamData.length > 0) )
          {
            VEStream valueStream = new VEStream( extraStreamData );

            // Any value other than 1, including 0 or a negative number, gives false.
            fEarlyOut = (valueStream.getNextInt() == 1) ? true : false;
            outerJoin = valueStream.getNextInt();

            maxPagesForISCAN = valueStream.getNextInt();
            maxPagesForFETCH = valueStream.getNextInt();

            // get the dependencies
            numDeps = valueStream.getNextInt();
            if ( numDeps > 0 )
              {
                for ( int i = 0; i < numDeps; i++ )
                  {
                    // Each record is fetched as one string; the sub-string offset is reset, and
                    // then creator and index are read from argBytes in that order.
                    byte[] argBytes = valueStream.getNextString();
                    valueStream.resetSubStringOffset();

                    depCreators.addElement( valueStream.getNextUCString( argBytes ) );
                    depIndexes.addElement( valueStream.getNextUCString( argBytes ) );
                  } // for
              } // if

            // get the pushdown predicates        
            numPushPreds = valueStream.getNextInt();
            // A count of zero or less leaves pushPredNums null, which getInputArgs never indexes
            // because its loop is bounded by numPushPreds.
            if ( numPushPreds > 0 )
              {
                pushPredNums = new long[numPushPreds];
                for ( int i = 0; i < numPushPreds;i++ )
                  {
                    byte argBytes[] = valueStream.getNextString();
                    valueStream.resetSubStringOffset();

                    // Pushdown records share the predicate layout: number, numeric selectivity
                    // string, then text.
                    pushPredNums[i] = valueStream.getNextInt( argBytes );
                    pushSelectivities.addElement( valueStream.getNextUCNumString( argBytes ) );
                    pushTexts.addElement( valueStream.getNextUCString( argBytes ) );
                  } // for
              } // if
          } // if

        trace.x();
      } // VENLJoinOp()


    /**
     * Static, so the new color applies to every VENLJoinOp node; a null argument is stored, and
     * then the trace call on it throws NullPointerException.
     */
    public static void setNodeColor( Color newDefaultColor )
      {
        CommonTrace trace = new NavTrace( "VENLJoinOp",
                                          "setNodeColor" );
        defaultColor = newDefaultColor;
        trace.x( defaultColor.toString() );
      } // setNodeColor( Color )


    public Color getNodeColor()
      {
        new NavTrace( this, "getNodeColor" ).x( defaultColor.toString() );
        return defaultColor;
      } // getNodeColor()


    /**
     * Input id 0 yields only the outer-join row. Id 1 adds early out, the pushdown predicates and
     * each page limit that is set, and id 2 puts dependencies first and then the same rows as id
     * 1. Any other id gives just the outer-join row.
     */
    public Vector getInputArgs( int inputId )
      {
        CommonTrace trace = new NavTrace( this, "getInputArgs" );
        Vector argValues = new Vector();

        // write out the dependencies
        if ( inputId == 2 )
          {
            // add dependencies
            argValues.addElement( VeStringPool.get( 298 ) );
            // Seven elements per row: the label row holds two headings and four blanks, and each
            // entry row holds a blank, creator, index and four blanks.
            if ( numDeps > 0 )
              {
                argValues.addElement( VeStringPool.get( 299 ) );
                argValues.addElement( VeStringPool.get( 300 ) );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );
                for ( int i = 0; i < numDeps; i++ )
                  {
                    argValues.addElement( "" );
                    argValues.addElement( depCreators.elementAt( i ) );
                    argValues.addElement( depIndexes.elementAt( i ) );
                    argValues.addElement( "" );
                    argValues.addElement( "" );
                    argValues.addElement( "" );
                    argValues.addElement( "" );
                  } // for
              } // if
            else
              {
                argValues.addElement( VeStringPool.get( 228 ) );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );
              } // else
          } // if

        if ( (inputId == 1) || (inputId == 2) )
          {
            // add early out
            argValues.addElement( VeStringPool.get( 375 ) );
            if ( fEarlyOut )
              {
                argValues.addElement( VeStringPool.get( 246 ) );
              } // if
            else
              {
                argValues.addElement( VeStringPool.get( 247 ) );
              } // else
            argValues.addElement( "" );
            argValues.addElement( "" );
            argValues.addElement( "" );
            argValues.addElement( "" );
            argValues.addElement( "" );

            // add pushdown predicates
            argValues.addElement( VeStringPool.get( 272 ) );        
            // The pushdown section reuses pool entry 272, as the join-predicate section of
            // VEMSJoinOp does; two predicates, for example, add a label-and-heading row plus two
            // entry rows, 21 elements in all, while none add one row with a placeholder string.
            if ( numPushPreds > 0 )
              {
                argValues.addElement( VeStringPool.get( 224 ) );
                argValues.addElement( VeStringPool.get( 225 ) );
                argValues.addElement( VeStringPool.get( 472 ) );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );

                for ( int i = 0; i < numPushPreds; i++ )
                  {
                    argValues.addElement( "" );
                    argValues.addElement( Long.toString( pushPredNums[i] ) );
                    argValues.addElement( pushSelectivities.elementAt( i ) );
                    argValues.addElement( pushTexts.elementAt( i ) );
                    argValues.addElement( "" );
                    argValues.addElement( "" );
                    argValues.addElement( "" );
                  } // for
              } // if
            else
              {
                argValues.addElement( VeStringPool.get( 455 ) );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );
              } // else

            // add max pages for iscan
            if ( (maxPagesForISCAN != -1) && (maxPagesForISCAN != 0) )
              {
                // Reached only for a value other than -1 and 0, so a missing or zero limit
                // produces no row at all rather than an empty one; the fetch limit below follows
                // the same rule.
                argValues.addElement( VeStringPool.get( 302 ) );
                argValues.addElement( Long.toString( maxPagesForISCAN ) );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );
              } // if

            // add max pages for fetch
            if ( (maxPagesForFETCH != -1) && (maxPagesForFETCH != 0) )
              {
                argValues.addElement( VeStringPool.get( 303 ) );
                argValues.addElement( Long.toString( maxPagesForFETCH ) );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );
              } // if
          } // if

        // write out the outer join flag
        argValues.addElement( VeStringPool.get( 304 ) );
        // Codes 0 to 3 each map to their own pool string; this row is added for every input id.
        if ( outerJoin == 0 )
          {
            argValues.addElement( VeStringPool.get( 456 ) );
          } // if
        else if ( outerJoin == 1 )
          {
            argValues.addElement( VeStringPool.get( 305 ) );
          } // else if
        else if ( outerJoin == 2 )
          {
            argValues.addElement( VeStringPool.get( 306 ) );
          } // else if
        else if ( outerJoin == 3 )
          {
            argValues.addElement( VeStringPool.get( 141 ) );
          } // else if
        argValues.addElement( "" );
        argValues.addElement( "" );
        argValues.addElement( "" );
        argValues.addElement( "" );
        argValues.addElement( "" );


            
        trace.x( inputId );
        return argValues;
      } // getInputArgs( int )


    /**
     * Opens this operator's help topic through HelpManager, using a fixed key.
     */
    public void showHelpOnOperator()
      {
        CommonTrace trace = new NavTrace( this, "showHelpOnOperator" );
        HelpManager.showHelp( "cncp62", "" );
        trace.x();
      } // showHelpOnOperator()


    /**
     * Empties and drops the Vectors and the predicate array, then calls the superclass finalizer
     * and ignores any Throwable so that the exit trace still runs.
     */
    public synchronized void finalize()
      {
        CommonTrace trace = new NavTrace( this, "finalize()" );

        pushPredNums        = null;
      
        if ( depCreators != null ) 
          {
            depCreators.removeAllElements();
            depCreators = null;    
          } // if
        if ( depIndexes != null ) 
          {
            depIndexes.removeAllElements();
            depIndexes = null;    
          } // if
        if ( pushSelectivities != null ) 
          {
            pushSelectivities.removeAllElements();
            pushSelectivities = null;    
          } // if
        if ( pushTexts != null ) 
          {
            pushTexts.removeAllElements();
            pushTexts = null;    
          } // if

        try
          {
            super.finalize();
          } // try
        catch ( Throwable e )
          {} // catch

        trace.x();
      } // finalize()

  } // class VENLJoinOp

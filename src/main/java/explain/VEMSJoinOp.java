/*
 * Holds the details of one join operator in the Visual Explain graph and turns them into display
 * rows. The constructor passes the common data to VEOperator. When extra stream bytes are present,
 * it then reads a fixed header (early-out flag, outer-join code, temp page size) followed by five
 * counted lists: result predicates, join predicates, outer ordering columns, inner ordering
 * columns and dependencies. getInputArgs later reads only these fields and flattens them into a
 * Vector of seven-element rows whose content depends on the input id. The node color is a static
 * value shared by every instance, and finalize empties the lists before delegating to the
 * superclass.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.Color;
import java.util.Vector;

import navigator.NavTrace;

public class VEMSJoinOp extends VEOperator
  {
    /**
     * Shared by all VEMSJoinOp instances, so setNodeColor changes it for every node at once and
     * getNodeColor returns that single value.
     */
    private static Color defaultColor = Color.gray;

    /**
     * Stays false when no extra stream data is given; otherwise it is read as a boolean, unlike
     * VENLJoinOp, which reads an int and compares it with 1.
     */
    private boolean fEarlyOut     = false;
    /**
     * Outer-join code read as an int from the stream; getInputArgs maps the values 0 to 3 to pool
     * strings, and it stays 0 without extra stream data.
     */
    private long    lOuterJoin;
    /**
     * Read as an int and widened to long; shown as a plain decimal number in the last row that
     * getInputArgs builds.
     */
    private long    lTempPageSize;

    // result predicates
    private int    numResPreds;
    /**
     * Allocated only when the count read from the stream is positive, so it stays null for a zero
     * or negative count; entry i lines up with element i of resSelectivities and resTexts.
     */
    private long   resPredNums[];
    private Vector resSelectivities   = new Vector();
    private Vector resTexts           = new Vector();

    // join predicates
    private int    numJoinPreds;
    /**
     * Same layout as the result predicates: parallel entries at the same index in
     * joinSelectivities and joinTexts, and null when the count is not positive.
     */
    private long   joinPredNums[];
    private Vector joinSelectivities  = new Vector();
    private Vector joinTexts          = new Vector();

    // outer ordering columns
    private int    numOuterOrdCols;
    /**
     * Column numbers for the outer input, parallel with outerOrdColNames and outerOrdColValues;
     * getInputArgs tests this array for null or zero length rather than using numOuterOrdCols.
     */
    private long   outerOrdColNums[];
    private Vector outerOrdColNames   = new Vector();
    private Vector outerOrdColValues  = new Vector();

    // inner ordering columns
    private int    numInnerOrdCols;
    /**
     * Inner-input counterpart of the outer ordering arrays, with the same null rule and the same
     * parallel Vectors.
     */
    private long   innerOrdColNums[];
    private Vector innerOrdColNames   = new Vector();
    private Vector innerOrdColValues  = new Vector();

    // dependencies
    private int    numDeps;
    /**
     * Dependencies carry no number array; depCreators and depIndexes hold the two strings of each
     * record at the same index.
     */
    private Vector depCreators        = new Vector();
    private Vector depIndexes         = new Vector();

    /**
     * Reads the operator-specific part of extraStreamData in a fixed order. Null or empty extra
     * data leaves every count at 0, every number array null and every Vector empty, and
     * getInputArgs handles that by emitting its no-entries rows.
     */
    public VEMSJoinOp( int     id,
                       int     infoType,
                       String  name,
                       byte[]  args,
                       byte[]  streamData,
                       byte[]  extraStreamData )
      {
        super( id, infoType, name, args, streamData );
        CommonTrace trace = new NavTrace( this, "VEMSJoinOp" );

        if ( (extraStreamData != null) && (extraStreamData.length > 0) )
          {
            // The stream is read strictly in sequence, so the order of the reads below must match
            // the layout of the data; reading a field out of turn would shift every later value.
            VEStream valueStream = new VEStream( extraStreamData );
            fEarlyOut = valueStream.getNextBool();
            lOuterJoin = valueStream.getNextInt();
            lTempPageSize = valueStream.getNextInt();

            // get the result predicates        
            numResPreds = valueStream.getNextInt();
            // A count of zero or less skips the loop, so the array stays null; the count itself is
            // still kept and shown by getInputArgs for input id 0.
            if ( numResPreds > 0 )
              {
                resPredNums = new long[numResPreds];
                for ( int i = 0; i < numResPreds; i++ )
                  {
                    // Each record arrives as one string from the main stream, and its fields are
                    // then taken from argBytes with the byte-array overloads; the sub-string
                    // offset is reset first so that the field reads begin at the start of this
                    // record.
                    byte[] argBytes = valueStream.getNextString();
                    valueStream.resetSubStringOffset();

                    // Predicate fields are read in the order number, selectivity, text; the
                    // selectivity comes from the numeric-string reader and the text from the
                    // plain-string reader.
                    resPredNums[i] = valueStream.getNextInt( argBytes );
                    resSelectivities.addElement( valueStream.getNextUCNumString( argBytes ) );
                    resTexts.addElement

( valueStream.getNextUCString( argBytes ) );
                  } // for
              } // if

            // get the join predicates
            numJoinPreds = valueStream.getNextInt();
            if ( numJoinPreds > 0 )
              {
                joinPredNums = new long[numJoinPreds];
                for ( int i = 0; i < numJoinPreds; i++ )
                  {
                    byte[] argBytes = valueStream.getNextString();
                    valueStream.resetSubStringOffset();

                    // Same record layout as the result predicates; filling all three containers in
                    // one loop keeps them the same length, and getInputArgs relies on that.
                    joinPredNums[i] = valueStream.getNextInt( argBytes );
                    joinSelectivities.addElement( valueStream.getNextUCNumString( argBytes ) );
                    joinTexts.addElement( valueStream.getNextUCString( argBytes ) );
                  } // for
              } // if

            // get the outer ordering columns
            numOuterOrdCols = valueStream.getNextInt();
            if ( numOuterOrdCols > 0 )
              {
                outerOrdColNums = new long[numOuterOrdCols];
                for ( int i = 0; i < numOuterOrdCols; i++ )
                  {
                    byte[] argBytes = valueStream.getNextString();
                    valueStream.resetSubStringOffset();

                    // Ordering-column records hold a number followed by two plain strings, name
                    // then value, whereas predicate records have a numeric string as their second
                    // field.
                    outerOrdColNums[i] = valueStream.getNextInt( argBytes );
                    outerOrdColNames.addElement( valueStream.getNextUCString( argBytes ) );
                    outerOrdColValues.addElement( valueStream.getNextUCString( argBytes ) );
                  } // for
              } // if

            // get the inner ordering columns
            numInnerOrdCols = valueStream.getNextInt();
            if ( numInnerOrdCols > 0 )
              {
                innerOrdColNums = new long[numInnerOrdCols];
                for ( int i = 0; i < numInnerOrdCols; i++ )
                  {
                    byte[] argBytes = valueStream.getNextString();
                    valueStream.resetSubStringOffset();

                    innerOrdColNums[i] = valueStream.getNextInt( argBytes );
                    innerOrdColNames.addElement( valueStream.getNextUCString( argBytes ) );
                    innerOrdColValues.addElement( valueStream.getNextUCString( argBytes ) );
                  } // for
              } // if

            // get the dependencies
            numDeps = valueStream.getNextInt();
            if ( numDeps > 0 )
              {
                // Each dependency record yields two strings, creator then index, and no number.
                for ( int i = 0; i < numDeps; i++ )
                  {
                    byte[] argBytes = valueStream.getNextString();
                    valueStream.resetSubStringOffset();

                    depCreators.addElement( valueStream.getNextUCString( argBytes ) );
                    depIndexes.addElement( valueStream.getNextUCString( argBytes ) );
                  } // for
              } // if
          } // if

        trace.x();
      } // VEMSJoinOp()


    /**
     * Changes the color of every VEMSJoinOp node, since the field is static; a null argument is
     * stored, and then the trace call on it throws NullPointerException.
     */
    public static void setNodeColor( Color newDefaultColor )
      {
        CommonTrace trace = new NavTrace( "VEMSJoinOp",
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
     * Builds a flat Vector that is read as rows of seven elements: a label or blank first cell, up
     * to three values, and empty-string padding. Input id 0 gives only the join and result
     * predicate counts plus the outer-join and temp page size rows. Id 1 adds the full predicate
     * lists, the outer and inner ordering columns and early out, and id 2 also adds dependencies.
     * Any other id still gets the full predicate lists from the else branches, but no ordering,
     * dependency or early-out rows.
     */
    public Vector getInputArgs( int inputId )
      {
        CommonTrace trace = new NavTrace( this, "getInputArgs" );
        Vector argValues = new Vector();

        if ( inputId == 0 )
          {
            // add number of join predicates
            argValues.addElement( VeStringPool.get( 273 ) );
            argValues.addElement( Integer.toString( numJoinPreds ) );
            argValues.addElement( "" );
            argValues.addElement( "" );
            argValues.addElement( "" );
            argValues.addElement( "" );
            argValues.addElement( "" );
          } // if
        else
          {
            // add join predicates
            argValues.addElement( VeStringPool.get( 272 ) );
            // The label shares its row with three headings, and each entry adds one more row; for
            // example, two join predicates add 7 + 2 × 7 = 21 elements, while none add a single
            // 7-element row with a placeholder string.
            if ( numJoinPreds > 0 )
              {
                argValues.addElement( VeStringPool.get( 224 ) );
                argValues.addElement( VeStringPool.get( 225 ) );
                argValues.addElement( VeStringPool.get( 472 ) );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );

                // Indexes joinSelectivities and joinTexts by the same i, which is valid because
                // the constructor filled all three in the loop bounded by numJoinPreds.
                for ( int i = 0; i < numJoinPreds; i++ )
                  {
                    argValues.addElement( "" );
                    argValues.addElement( Long.toString( joinPredNums[i] ) );
                    argValues.addElement( joinSelectivities.elementAt( i ) );
                    argValues.addElement( joinTexts.elementAt( i ) );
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
          } // else

        // Ordering columns appear only for ids 1 and 2. The emptiness test uses the array itself,
        // which is null when the constructor read a non-positive count or had no extra data.
        if ( (inputId == 1) || (inputId == 2) )
          {
            // add order required for outer
            argValues.addElement( VeStringPool.get( 330 ) );
            if ( (outerOrdColNums == null) || (outerOrdColNums.length <= 0) )
              {
                argValues.addElement( VeStringPool.get( 228 ) );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );
              } // if
            else
              {
                argValues.addElement( VeStringPool.get( 224 ) );
                argValues.addElement( VeStringPool.get( 452 ) );
                argValues.addElement( VeStringPool.get( 478 ) );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );

                // Loops over the array length instead of the count; the two are equal whenever the
                // array exists.
                for ( int i = 0; i < outerOrdColNums.length; i++ )
                  {
                    argValues.addElement( "" );
                    argValues.addElement( Long.toString( outerOrdColNums[i] ) );
                    argValues.addElement( outerOrdColNames.elementAt( i ) );
                    argValues.addElement( outerOrdColValues.elementAt( i ) );
                    argValues.addElement( "" );
                    argValues.addElement( "" );
                    argValues.addElement( "" );
                  } // for
              } // else

            // add order required for inner
            argValues.addElement( VeStringPool.get( 331 ) );
            if ( (innerOrdColNums == null) || (innerOrdColNums.length <= 0) )
              {
                argValues.addElement( VeStringPool.get( 228 ) );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );
              } // if
            else
              {
                argValues.addElement( VeStringPool.get( 224 ) );
                argValues.addElement( VeStringPool.get( 452 ) );
                argValues.addElement( VeStringPool.get( 478 ) );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );

                for ( int i = 0; i < innerOrdColNums.length; i++ )
                  {
                    argValues.addElement( "" );
                    argValues.addElement( Long.toString( innerOrdColNums[i] ) );
                    argValues.addElement( innerOrdColNames.elementAt( i ) );
                    argValues.addElement( innerOrdColValues.elementAt( i ) );
                    argValues.addElement( "" );
                    argValues.addElement( "" );
                    argValues.addElement( "" );
                  } // for
              } // else
          } // if

        // Result predicates follow the join predicate pattern: a count row for id 0 and the full
        // list or placeholder row for any other id.
        if ( inputId == 0 )
          {
            // add number of result predicates
            argValues.addElement( VeStringPool.get( 270 ) );
            argValues.addElement( Integer.toString( numResPreds ) );
            argValues.addElement( "" );
            argValues.addElement( "" );
            argValues.addElement( "" );
            argValues.addElement( "" );
            argValues.addElement( "" );
          } // if
        else
          {
            // add result predicates
            argValues.addElement( VeStringPool.get( 268 ) );
            if ( numResPreds > 0 )
              {
                argValues.addElement( VeStringPool.get( 224 ) );
                argValues.addElement( VeStringPool.get( 225 ) );
                argValues.addElement( VeStringPool.get( 472 ) );
                argValues.addElement( "" );
                argValues.addElement( "" );
                argValues.addElement( "" );

                for ( int i = 0; i < numResPreds; i++ )
                  {
                    argValues.addElement( "" );
                    argValues.addElement( Long.toString( resPredNums[i] ) );
                    argValues.addElement( resSelectivities.elementAt( i ) );
                    argValues.addElement( resTexts.elementAt( i ) );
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
          } // else

        // Dependencies appear only for id 2. The label row carries two headings and four blanks,
        // and each entry row carries a blank, creator, index and four blanks, so every row keeps
        // seven elements.
        if ( inputId == 2 )
          {
            // add dependencies
            argValues.addElement( VeStringPool.get( 298 ) );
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
            // Selects one of two pool strings from fEarlyOut for the value cell, then pads the row
            // to seven elements.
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
          } // if

        // write out the outer join flag
        argValues.addElement( VeStringPool.get( 304 ) );
        // Each outer-join code from 0 to 3 selects its own pool string for the value cell; this
        // row is written for every input id.
        if ( lOuterJoin == 0 )
          {
            argValues.addElement( VeStringPool.get( 456 ) );
          } // if
        else if ( lOuterJoin == 1 )
          {
            argValues.addElement( VeStringPool.get( 305 ) );
          } // else if
        else if ( lOuterJoin == 2 )
          {
            argValues.addElement( VeStringPool.get( 306 ) );
          } // else if
        else if ( lOuterJoin == 3 )
          {
            argValues.addElement( VeStringPool.get( 141 ) );
          } // else if
        argValues.addElement( "" );
        argValues.addElement( "" );
        argValues.addElement( "" );
        argValues.addElement( "" );
        argValues.addElement( "" );

        // The temp page size row is added last, for every input id, as a decimal string.
        argValues.addElement( VeStringPool.get( 388 ) );
        argValues.addElement( Long.toString( lTempPageSize ) );
        argValues.addElement( "" );
        argValues.addElement( "" );
        argValues.addElement( "" );
        argValues.addElement( "" );
        argValues.addElement( "" );

        trace.x( inputId );
        return argValues;
      } // getInputArgs( int )


    /**
     * Opens this operator's help topic through HelpManager, using a fixed topic key.
     */
    public void showHelpOnOperator()
      {
        CommonTrace trace = new NavTrace( this, "showHelpOnOperator" );
        HelpManager.showHelp( "cncp61", "" );
        trace.x();
      } // showHelpOnOperator()


    /**
     * Empties and drops every Vector and array reference, then calls the superclass finalizer and
     * discards any Throwable it raises so that the exit trace still runs; the null checks let a
     * second call pass without error.
     */
    public synchronized void finalize()
      {
        CommonTrace trace = new NavTrace( this, "finalize()" );

        resPredNums        = null;
        joinPredNums        = null;
        outerOrdColNums     = null;
        innerOrdColNums     = null;
      
        if ( resSelectivities != null ) 
          {
            resSelectivities.removeAllElements();
            resSelectivities = null;    
          } // if
        if ( resTexts != null ) 
          {
            resTexts.removeAllElements();
            resTexts = null;    
          } // if
        if ( joinSelectivities != null ) 
          {
            joinSelectivities.removeAllElements();
            joinSelectivities = null;    
          } // if
        if ( joinTexts != null ) 
          {
            joinTexts.removeAllElements();
            joinTexts = null;    
          } // if
        if ( outerOrdColNames != null ) 
          {
            outerOrdColNames.removeAllElements();
            outerOrdColNames = null;    
          } // if
        if ( outerOrdColValues != null ) 
          {
            outerOrdColValues.removeAllElements();
            outerOrdColValues = null;    
          } // if
        if ( innerOrdColNames != null ) 
          {
            innerOrdColNames.removeAllElements();
            innerOrdColNames = null;    
          } // if
        if ( innerOrdColValues != null ) 
          {
            innerOrdColValues.removeAllElements();
            innerOrdColValues = null;    
          } // if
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

        try
          {
            super.finalize();
          } // try
        catch ( Throwable e )
          {} // catch

        trace.x();
      } // finalize()

  } // class VEMSJoinOp

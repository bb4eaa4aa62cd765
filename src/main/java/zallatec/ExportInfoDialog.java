/*
 * Shows the results of a warehouse utility run as read-only, word-wrapped text in a dialog. The
 * constructor stores the utility type, picks the title from it and puts the text area inside two
 * nested border panels. textFromFile then reads a feedback file of tagged lines, writes a summary
 * through addLine and deletes the file. The utilityType chosen at construction decides both the
 * title and the first summary line, so it must be set before textFromFile runs.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.EnhancedTextArea;

import common.CMDef;

import java.awt.Color;
import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

class ExportInfoDialog extends CommonDialog implements DVWStringPoolValues
{
  private final static String copyright_notice =
    "Licensed Materials - Property of Example Vendor " +
    "(c) Copyright Example Vendor 1999.  All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication, or  discolsure " +
    "restricted by GSA ADP Schedule Contract with Example Vendor";


   /**
   * the type of utility - this must be set to one of the
   * four types defined below
   */
  private int utilityType ;

  /**
   * importVWType - this is defined as 1
   */
  public static final int importVWType   = 1 ;

  /**
   * exportVWType - this is defined as 2
   */
  public static final int exportVWType   = 2 ;

  /**
   * exportHISType- this is defined as 3
   */
  public static final int exportHISType  = 3 ;

  /**
   * publishOLAPType - this is defined as 4
   */
  public static final int publishOLAPType = 4 ;

  /**
   * These are the feedback-file line prefixes. A line matches a tag of length N when its first N
   * characters equal the tag. Tags are tested in the order file, log, RC, message, and a line that
   * matches none of them is ignored.
   */
  private static final String fileTag   = ":FILE." ;
  private static final String logTag    = ":LOG." ;
  private static final String rcTag     = ":RC." ;
  private static final String messageTag= ":MESSAGE." ;

  private EnhancedTextArea messageTA;
  private JPanel pane1;

  /**
   * CONSTRUCTOR
   *
   * @param owningDialog - the dialog that is creating this information dialog
   * @param utilityType  - the type of utility running - can be set to one of
   *                       importVWType   - 1
   *                       exportVWType   - 2
   *                       exportHISType  - 3
   *                       publishOLAPType  - 4
   */
  public ExportInfoDialog ( CommonDialog owningDialog , int utilityType )
  {
    super ( owningDialog , DVWStringPool.get( 1574 ) , true ,
            16L ) ;

    CommonTrace trace = new NavTrace ( this , "ExportInfoDialog" ) ;

    setBackground ( Color.lightGray ) ;
    this.utilityType = utilityType ;

    // Only the import and OLAP types replace the title. exportVWType, exportHISType and any other
    // value keep the title passed to super.
    switch ( this.utilityType )
    {
      case importVWType    :
                             setTitle ( DVWStringPool.get ( 1583 ) ) ;
                             break ;
      case publishOLAPType :
                             setTitle ( DVWStringPool.get ( 1595 ) ) ;
                             break ;
    }

    messageTA = new EnhancedTextArea();

    JScrollPane jsPane = new JScrollPane(messageTA);
    jsPane.setBorder(new EmptyBorder(0, 0, 0, 0));
    jsPane.setPreferredSize ( new Dimension ( 450 , 175 ) ) ;

    messageTA.setEditable (false);
    messageTA.setLineWrap (true);
    messageTA.setWrapStyleWord (true);

    // The pane is wrapped twice: the inner panel puts the lowered bevel around the scroll pane,
    // and the outer one adds 10/5/5/5 pixels of padding outside that bevel.
    pane1 = CMDef.addBorderPanes ( null , null , jsPane , null , null ) ;
    pane1.setBorder(new BevelBorder(BevelBorder.LOWERED));

    pane1 = CMDef.addBorderPanes ( null , null , pane1 , null , null ) ;
    pane1.setBorder(new EmptyBorder(10, 5, 5, 5)) ;

    setClient(pane1) ;

    addButtonsActionListener ( this ) ;
    setDefaultButton ( 16L ) ;

    trace.x() ;
  }

  public void setFocus()
  {
    /**
     * give focus to the dialog button
     */
    getButton( 16L ).requestFocus() ;
  }

  public void addLine ( String theLine )
  {
    // The text is appended as given, with no newline added, so callers supply their own line
    // breaks.
    messageTA.append ( theLine );
  }

  /**
   * Reads the tagged feedback file, shows its contents in the text area
   * and deletes the file afterwards.
   */
  public void textFromFile( String fSpec )
  {
    FileInputStream is = null ;
    String fileoutput = null ;
    String logfileName = null ;
    String rc = null ;
    String message = null ;
    Vector messageArray = new Vector() ;

    try {
      is = new FileInputStream( fSpec ) ;
     
      if ( is != null )
      {
        InputStreamReader isr = new InputStreamReader( is ) ;
        BufferedReader br = new BufferedReader( isr ) ;

        String node = br.readLine() ;
        while ( node != null )
        {
          // Taking at most node.length() characters keeps substring in range for short lines. For
          // example, a 2-character line yields a 2-character tag, which can never equal the
          // 6-character fileTag.
          String tag = node.substring( 0 ,
                                       Math.min( fileTag.length() , node.length() )) ;

          if ( tag.equals(fileTag) )
          {
            // A repeated tag overwrites the earlier value, so the last :FILE., :LOG. or :RC. line
            // wins.
            fileoutput = new String(node.substring( fileTag.length()));
          }
          else
          {
            tag = node.substring ( 0 , Math.min( logTag.length() , node.length() )) ;

            if ( tag.equals(logTag) )
            {
              logfileName = new String(node.substring( logTag.length()));
            }
            else
            {
              tag = node.substring ( 0 , Math.min( rcTag.length() , node.length() )) ;

              if ( tag.equals(rcTag) )
              {
                // For example, the line ":RC.8" gives rc "8".
                rc = new String(node.substring( rcTag.length()));
              }
              else
              {
                tag = node.substring( 0 , Math.min( messageTag.length() , node.length() )) ;

                if ( tag.equals(messageTag) )
                {
                  // all remaining lines belong to the message
                  message = new String(node.substring( messageTag.length()));
                  messageArray.addElement( message );
                  node = br.readLine();
                  // Every later line is taken as message text and cut by the tag's 9-character
                  // length, whether or not it starts with the tag. For example, "Table ABC not
                  // found" becomes " not found", and a line of 9 or fewer characters becomes
                  // empty.
                  while ( node != null )
                  {
                    message = new String(node.substring(Math.min( messageTag.length() , node.length() )));
                    messageArray.addElement( message );
                    node = br.readLine();
                  }
                }
              }
            }
          }

          node = br.readLine();
        }

        br.close();
        is.close();
      }
    }
    catch (Exception e) {
      // A missing or unreadable file is only printed here. The summary below is still built from
      // whatever was parsed before the failure, and the file is still deleted.
      e.printStackTrace();
    }

    Object [] msgArray = new Object[1] ;

    // The single-element array fills {0} in the format strings. With no :FILE. line it holds an
    // empty string, so the placeholder renders as nothing.
    if ( fileoutput != null )
    {
      msgArray[0] = fileoutput ;
    }
    else
    {
      msgArray[0] = "" ;
    }

    // Only the import and export-VW summaries include the output file name; the OLAP and HIS types
    // show fixed text.
    switch ( utilityType )
    {
      case importVWType    :
                             addLine ( MessageFormat.format (
                                          DVWStringPool.get( 1584 ), msgArray ) ) ;
                             break ;
      case exportVWType    :
                             addLine ( MessageFormat.format (
                                          DVWStringPool.get( 1576 ), msgArray ) ) ;
                             break ;
      case publishOLAPType :
                             addLine( DVWStringPool.get( 1625 ) );
                             break ;
      case exportHISType   :
                             addLine ( DVWStringPool.get(
                                          1381 ) ) ;
                             break ;
    }

    if ( logfileName != null )
    {
      // The same array is reused so that {0} in string 1577 becomes the log file name. This line
      // is skipped when no :LOG. line was read.
      msgArray[0] = logfileName ;

      addLine ( MessageFormat.format (
                   DVWStringPool.get ( 1577 ) ,  msgArray ) ) ;
    }

    // Output order is the utility summary, the log line, a blank gap, the return code and then the
    // message lines.
    addLine( "\n\n" );

    if ( rc != null )
    {
      addLine( new StringBuffer(String.valueOf(DVWStringPool.get(1578))).append(rc).append("\n").toString());
    }

    int msgsize = messageArray.size() ;

    for ( int i = 0 ; i < msgsize ; i++ )
    {
      String curNode = (String)messageArray.elementAt( i );

      // Only the first message line gets the label from string 1579. Later lines follow as they
      // are, each ended with a newline.
      if ( i == 0 )
      {
        addLine( new StringBuffer(String.valueOf(DVWStringPool.get(1579))).append(curNode).append("\n").toString());
      }
      else
      {
        addLine( new StringBuffer(curNode).append("\n").toString());
      }
    }

    java.io.File logFile = new java.io.File ( fSpec ) ;

    try
    {
      // File.delete reports failure by returning false, which is ignored here. The catch handles
      // thrown exceptions such as a SecurityException.
      logFile.delete() ;
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
  }

}

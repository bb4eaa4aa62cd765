/*
 * Builds the text of an EXPORT command from the export fields of a table context, appending its
 * clauses in a fixed order: target file and format, LOB paths, LOB file names, modifiers, column
 * method, message file and, last, the select statement. Every clause but the last ends with a
 * space, so the next one can follow directly. Optional clauses are skipped when their field is
 * null or blank, although the exact test differs from clause to clause.
 */
package common;

public class DB2UDBExportTableCommand
{
   public String generateExportTableCommand(DB2UDBTableContext tbContext)
   {
      int i = 0;
      String retExportCommand = "";
      String dataFile = "";

      // Copies the data file name one character at a time, with no quoting or escaping.
      for (i = 0; i < tbContext.exportDataFileParm.length(); i++)
         dataFile = dataFile + (tbContext.exportDataFileParm.charAt(i));

      retExportCommand = "EXPORT TO " +
      dataFile +
      " OF ";

      // "D" selects DEL and "W" selects WSF; any other value, including an empty one, falls back
      // to IXF.
      if (tbContext.exportFileTypeParm.equals("D"))
         retExportCommand += "DEL ";
      else if (tbContext.exportFileTypeParm.equals("W"))
         retExportCommand += "WSF ";
      else
         retExportCommand += "IXF ";

      // Paths are joined with commas, so {"p1", "p2"} gives "LOBS TO p1, p2 ".
      if (tbContext.exportLobPathsParm != null && tbContext.exportLobPathsParm.length > 0)
      {
         retExportCommand += "LOBS TO ";
         for (i = 0; i < tbContext.exportLobPathsParm.length; i++)
         {
            if (i > 0)
               retExportCommand += ", ";
            retExportCommand += tbContext.exportLobPathsParm[i];
         }
         retExportCommand += " ";
      }

      if (tbContext.exportLobFilesParm != null && tbContext.exportLobFilesParm.length > 0)
      {
         retExportCommand += "LOBFILE ";
         for (i = 0; i < tbContext.exportLobFilesParm.length; i++)
         {
            if (i > 0)
               retExportCommand += ", ";
            retExportCommand += tbContext.exportLobFilesParm[i];
         }
         retExportCommand += " ";
      }

      // The modifier clause is added only when the modifier string is non-null, not empty and not
      // a single space.
      if (tbContext.exportTBFileTypeModParm != null &&
          tbContext.exportTBFileTypeModParm.equals("") == false &&
          tbContext.exportTBFileTypeModParm.equals(" ") == false)
      {
         String modifiedBy = "";
         for (i = 0; i < tbContext.exportTBFileTypeModParm.length(); i++)
         {
            modifiedBy+=(tbContext.exportTBFileTypeModParm.charAt(i));
            // Each double quote is doubled, so a"b becomes a""b in the command.
            if (tbContext.exportTBFileTypeModParm.charAt(i) == '"')
               modifiedBy += '"';
         }

         // The LOB file type modifier always comes before the table modifiers inside the same
         // MODIFIED BY clause.
         retExportCommand += "MODIFIED BY " +
         tbContext.exportLOBFileTypeModParm + " " + modifiedBy + " ";
      }

      // Column names by method N are used only for non-delimited formats; with method N and type
      // "D" the clause is left out.
      if (tbContext.exportColMethodParm.equals("N") &&
          tbContext.exportFileTypeParm.equals("D") == false)
      {
         retExportCommand += "METHOD N (";

         if (tbContext.exportColNamesParm != null && tbContext.exportColNamesParm.length > 0)
         {
            for (i = 0; i < tbContext.exportColNamesParm.length; i++)
            {
               if (i > 0)
                  retExportCommand += ", ";
               retExportCommand += tbContext.exportColNamesParm[i];
            }
            retExportCommand += ") ";
         }
      }

      // The message file is skipped only when it is null or a single space; an empty string still
      // adds "MESSAGES ".
      if (tbContext.exportMsgFileParm != null &&
          tbContext.exportMsgFileParm.equals(" ") == false)
      {
         String msgFile = "";

         for (i = 0; i < tbContext.exportMsgFileParm.length(); i++)
            msgFile = msgFile + (tbContext.exportMsgFileParm.charAt(i));

         retExportCommand += "MESSAGES " + msgFile + " ";
      }

      // The select statement is appended as is, with no trailing space, and closes the command.
      if (tbContext.exportSelStmtParm != null && tbContext.exportSelStmtParm.equals("") == false)
         retExportCommand += tbContext.exportSelStmtParm;

      return retExportCommand;
   } // end of generateExportTableCommand
} // end class DB2UDBExportTableCommand

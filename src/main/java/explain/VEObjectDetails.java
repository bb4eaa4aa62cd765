package explain;

// ----------------------------------------------------------------
// This interface must be implemented by any class that needs to
// display details for an object.
// ----------------------------------------------------------------
interface VEObjectDetails  
  {
    // getDetailHeadings() returns an array indicating the headings
    // for the columns of table information.
    public String[] getDetailHeadings(); 


    // getDetailStrings() returns an array of strings for the 
    // details that are to be displayed, corresponding to the
    // headers returned by getDetailHeadings().
    public String[] getDetailStrings(); 

  }; // interface VEObjectDetails

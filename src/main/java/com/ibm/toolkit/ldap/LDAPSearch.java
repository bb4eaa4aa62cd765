/*
 * Runs JNDI searches against a directory and returns either plain result lists or Swing tree nodes
 * for a browsing tree. Each public vector method clears one of the two static vectors, calls a
 * private worker that appends to resultVector and nodeVector, and returns a copy. All of this
 * happens under the LDAPSearch.class monitor, which the static synchronized workers also hold. The
 * one-level workers add a placeholder child, noContextString, under each entry that isExpandable
 * accepts, so a tree can show an expand handle before the children are fetched; searchFull
 * recurses into those entries instead. Failures never throw: workers store the exception text in
 * errorString and return null or partial results, and getError extracts it.
 */
package com.ibm.toolkit.ldap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import java.util.Vector;

import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 *Searches the DIT either recursive or one level.  Also has
 *control over what should be expandable in the tree structure.
 */

public class LDAPSearch {

    /**
     * Last model built by the TreeModel methods; it is shared by all callers, so each later call
     * replaces it.
     */
    private static DefaultTreeModel treeModel;
    /**
     * Root node returned by the most recent one-level worker called from a TreeModel method; null
     * when that search failed.
     */
    private static DefaultMutableTreeNode rootNode;
   
    /**
     * Collects DNs, names, String[] rows or SearchResult objects, depending on the worker, for the
     * current call. It is cleared at the start of each String-returning vector method, so its
     * contents belong to whichever call ran last.
     */
    private static Vector resultVector = new Vector();
    /**
     * Collects the DefaultMutableTreeNode objects the tree workers create, in creation order. The
     * node for a base DN searched with a null parent is never added here.
     */
    private static Vector nodeVector = new Vector();

    /**
     * Holds the toString() of the last exception any worker caught. It is only written on failure,
     * so after a successful call it still holds an older error.
     */
    private static String errorString;
    
    /**
     * Lower-case RDN prefixes tested by isExpandable; an entry whose name starts with any of them
     * is treated as a leaf.
     */
    private static String[] noContext = { "cn", "mn", "nin", "sw", "uid", "l", "dc"};

    /**
     * Text of the placeholder child that the one-level workers add under expandable entries.
     */
    private static String noContextString = "********";

 
    /**
     * Search the DIT using a filter and specified attributes.
     * The search is recursive.
     *
     * An vector holds the results which is returned.  Each object in
     *   the vector is a string array.
     *
     *<ul>
     *<li><code>li[0]</code> DN of the entry
     *<li><code>li[1]</code> contents of the first attribute
     *<li><code>li[2]</code> contents of the second attribute
     *<li><code>li[n]</code> etc.
     *</ul>
     *
     *@param  String base DN to begin the search
     *@param  String Ldap fileter to use in the search
     *@param  String[] List of attributes to return
     *@param  DirContext the current directory context
     *
     * Note:  Requested attributes missing from an entry
     *        are returned as empty strings.
     *
     * EXAMPLE 1 - Search the entire DIT for all entries
     *             that contain an object class of inetOrgPerson.
     *
     *             Return the cn, givenname, sn
     *
     *             Use LDAP v3 RFC 2254 syntax for the filter
     *
     *
     *             LDAPDirCtx myDirCtx;
     *             LDAPDirCtx factory = new LDAPDirCtx();
     *             myDirCtx = factory.getLDAPDirCtx(args);
     *
     *             String[] myAttrs = new String[3];
     *             myAttrs[0]="cn";
     *             myAttrs[1]="givenname";
     *             myAttrs[2]="sn";
     *
     *             String Filter = "(objectclass=inetOrgPerson)";
     *
     *             Vector searchResults = LDAPSearch.
     *                    getFullFilteredSearchResultsVector("",Filter,
     *                                             myAttrs,myDirCtx.dirCtx());
     *
     *             for (int loop=0;loop<searchResults.size(); loop++) {
     *                      String[] returnData =
     *                               (String[] ) searchResults.elementAt(loop);
     *                      StringBuffer result = new StringBuffer();
     *                      for (int i=0; i<returnData.length; i++) {
     *                           result.append(returnData[i] + " ");
     *                      }
     *                      System.out.println(result);  //do something w/ result
     *             }
     */

    public static Vector getFullFilteredSearchResultsVector(String DN,
                                                            String Filter,
                                                            String[] desiredAttrs,
                                                            DirContext myDirContext) {

        // Holding the class monitor stops another search from clearing or appending to the shared
        // vectors between the clear and the copy. The static synchronized workers lock the same
        // monitor, so the nested call re-enters it.
        synchronized (LDAPSearch.class) {
            // Clear first, because the workers only ever append.
            resultVector.removeAllElements();
            FilteredSearch(DN, Filter, desiredAttrs, myDirContext);
            // Returning a copy leaves the caller's Vector unaffected when the next search clears
            // resultVector.
            return new Vector(resultVector);
        }

    }  //end getFullFilteredSearchResultsVector


   /**
    * Search the DIT using a filter.  Return a vector of Search Results for each
    * entry that matches the filter.
    *
    *<ul>
    *<li>The search is recursive.
    *<li> The search uses LDAP V3 syntax.
    *</ul>
    *
    *@param  String base DN to begin the search
    *@param  String Ldap fileter to use in the search
    *@param  String[] List of attributes to return
    *        if null, return all attributes in schema
    *@param  DirContext the current directory context
    */

     public static Vector getFullFilteredSRVector(String DN,
                                                        String Filter,
                                                        String[] desiredAttrs,
                                                        DirContext myDirContext) {

        synchronized (LDAPSearch.class) {
            resultVector.removeAllElements();
            // FilteredSRSearch appends whole SearchResult objects rather than String arrays, so
            // the returned Vector holds those.
            FilteredSRSearch(DN, Filter, desiredAttrs, myDirContext);
            return new Vector(resultVector);
        }

    } //end getFullFilteredSRVector

    /**
     * Search the DIT recursively from the intial base and return
     * the names of all entries found.
     *<ul>
     *<li> The search uses LDAP V3 syntax.
     *<li> An object class = * filter is used, which requires the user
     *     to have read access to each entry object class.
     *</ul>
     *
     *@param  String base DN to begin the search
     *@param  DirContext the current directory context
    */

     public static Vector getFullSearchResultsVector(String DN,
                                                     DirContext myDirContext) {

        synchronized (LDAPSearch.class) {
            resultVector.removeAllElements();
            // A null parent makes the worker's add fail inside its inner try. The base DN
            // therefore goes into resultVector as the first element and into no tree, and the
            // entries below follow in the order the recursion visits them.
            searchFull(null, DN,  myDirContext);
            return new Vector(resultVector);
        }

    }  //end getFullSearchResultsVector

   /**
     * Search the DIT with the intial base one level deep
     * and return the names of the entries found.
     *<ul>
     *<li> The search uses LDAP V3 syntax.
     *<li> An object class = * filter is used, which requires the user
     *     to have read access to each entry object class.
     *</ul>
     *
     *@param  String base DN to begin the search
     *@param  DirContext the current directory context
    */

     public static Vector getLimitedSearchResultsVector(String DN,
                                                        DirContext myDirContext) {

        synchronized (LDAPSearch.class) {
            resultVector.removeAllElements();
            // Only the base and its direct children are recorded; the placeholder nodes go into
            // the tree but into neither vector.
            searchLimited(null, DN, myDirContext);
            return new Vector(resultVector);
        }

    }  //end getLimitedSearchResultsVector

   /**
     * Search the DIT with the intial base and return all tree nodes for
     * the sub tree.  The entire sub tree is returned.
     *<ul>
     *<li> Uses LDAP V3 syntax.
     *<li> An object class = * filter is used, which requires the user
     *     to have read access to each entry object class.
     *</ul>
     *
     *@param  String base DN to begin the search
     *@param  DirContext the current directory context
    */

     public static Vector getFullSearchResultsTreeNodeVector(String DN,
                                                             DirContext myDirContext) {

        synchronized (LDAPSearch.class) {
            nodeVector.removeAllElements();
            // Only nodeVector is cleared here, so resultVector keeps its earlier names plus this
            // walk until a String-returning method clears it.
            searchFull(null, DN, myDirContext);
            return new Vector(nodeVector);
        }

    }

   /**
     * Search the DIT with the intial base and return the tree nodes found.
     *<ul>
     *<li>The search uses LDAP V3 syntax.
     *<li>Use for dynamic loading of the JTreeView.
     *<li>Only sub tree one level deep expanded.
     *</ul>
     *
     *@param  String base DN to begin the search
     *@param  DirContext the current directory context
    */

     public static Vector getLimitedSearchResultsTreeNodeVector(String DN,
                                                                DirContext myDirContext) {

        synchronized (LDAPSearch.class) {
            nodeVector.removeAllElements();
            // The returned nodes are the direct children of the base, and each expandable child
            // already carries its placeholder node.
            searchLimited(null, DN, myDirContext);
            return new Vector(nodeVector);
        }

    }  //end getLimitedSearchResultsTreeNodeVector

   /**
     * Search the DIT with the intial base, filter, and attibutes and return
     * the tree nodes found.
     *<ul>
     *<li>The search uses LDAP V3 syntax.
     *<li>Use for dynamic loading of the JTreeView.
     *<li>Only sub tree one level deep expanded.
     *</ul>
     *
     *@param  String base DN to begin the search
     *@param  String Ldap fileter to use in the search
     *@param  String[] List of attributes to return
     *        if null, return all attributes in schema
     *@param  DirContext the current directory context
    */

     public static Vector getLimitedSearchResultsFilteredTreeNodeVector(String DN,
                                                                        String Filter,
                                                                        String[] desiredAttrs,
                                                                        DirContext myDirContext) {

        synchronized (LDAPSearch.class) {
            nodeVector.removeAllElements();
            // Only entries one level below DN that match Filter become child nodes.
            searchLimitedFilter(null, DN, Filter, desiredAttrs, myDirContext);
            return new Vector(nodeVector);
        }

    }  //end getLimitedSearchResultsFilteredTreeNodeVector

   /**
     * Search the DIT with the intial base and return thr root
     * node in a DefaultTreeModel
     *<ul>
     *<li> The search uses LDAP V3 syntax.
     *<li> Use for dynamic loading of the JTreeView.
     *<li> Only sub tree one level deep expanded.
     * </ul>
     *
     *@param  String base DN to begin the search
     *@param  DirContext the current directory context
    */

     public static DefaultTreeModel getLimitedSearchResultsDefaultTreeModel(String DN,
                                                                            DirContext myDirContext) {

            // The model methods take no lock and clear neither vector, so the worker's appends
            // stay in resultVector and nodeVector until a vector method clears them.
            rootNode = searchLimited(null, DN, myDirContext);

            try {

                // The model wraps the base-DN node returned by the worker, whose direct children
                // are the one-level results.
                treeModel = new DefaultTreeModel(rootNode);

            } catch (Exception RCE) {

                treeModel = null;   //if for some reason the model cannot be created

            }  //end catch

            return treeModel;

    }  //end getLimitedSearchResultsDefaultTreeModel

   /**
     * Search the DIT with the intial base, filter, and attributes and return thr root
     * node in a DefaultTreeModel
     *<ul>
     *<li> The search uses LDAP V3 syntax.
     *<li> Use for dynamic loading of the JTreeView.
     *<li> Only sub tree one level deep expanded.
     *<li> Only return entries matching the filter.
     * </ul>
     *
     *@param  String base DN to begin the search
     *@param  String LDAP filter to use in the search
     *@param  String[] List of attributes to return
     *        if null, return all attributes in schema
     *@param  DirContext the current directory context
    */

     public static DefaultTreeModel getLimitedSearchResultsFilteredDefaultTreeModel(String DN,
                                                                            String Filter,
                                                                            String[] desiredAttrs,
                                                                            DirContext myDirContext) {

            // Same steps as the unfiltered model method, but the one-level search uses Filter, so
            // only matching entries become children.
            rootNode = searchLimitedFilter(null, DN, Filter, desiredAttrs, myDirContext);

            try {

                treeModel = new DefaultTreeModel(rootNode);

            } catch (Exception RCE) {

                treeModel = null;   //if for some reason the model cannot be created

            }  //end catch

            return treeModel;

    }  //end getLimitedSearchResultsFilteredDefaultTreeModel

   /**
     * Define the DN's that will not be expandable.
     * This is usually the leaf elements.  For example,
     *
     *  cn=Anyone, ou=roles, cn=admin, dc=example, dc=com
     *
     * will not be expadnable.  The exclusion of certian elements
     * is needed for search performance. Note, the DN is
     * lower-cased before the compare.
     *
     *<ul>
     *<li>A String array is passed in.  Each element of the
     *    array is a seperate exclusion
     *</ul>
     *
     * @param String[] array of search base object elements
     */

    public static void setNoContext(String[] newBase) {

        // The array is stored by reference, not copied. Its entries are compared as given against
        // a lower-cased DN, so they must be lower case to ever match.
        noContext=newBase;
        return;

    } // end setNoContext

   /**
     * Return the DN's that are not expandable
     */

    public static String[] getNoContext() {

        // Returns the live array, so changing its elements changes what isExpandable checks.
        return noContext;

    }  // end getNoContext

  /**
     * Set the identification string for the
     * initial string added to inidcate
     * that an entry can be expanded, but the
     * expansion has not been performed.
     *
     *<ul>
     *<li>The default is ********
     *</ul>
     *
     * @param String string to display
     */

    public static void setNoContextIndicator(String newString) {

        // Affects only placeholders created after this call; nodes already built keep the old
        // text.
        noContextString=newString;
        return;

    } // end setNoContextIndicator

   /**
     * Get expandable indcator string
     *
     * @return String NoContextIndcator
     */

    public static String getNoContextIndicator() {

        return noContextString;

    }  // end getNoContextIndicator


   /**
    * Method to return an error string when a
    * naming or directory exception is thrown
    * from the previous method.
    *
    * Note, only the text of the exception is returned
    * (e.g., no class name is returned)
    *
    *  @return String NamingException text
    */

    public static String getError() {

        // Takes the text between the last '[' and the last ']', so "SomeException: [code 32 - No
        // Such Object]" gives "code 32 - No Such Object". With no ']', substring throws and the
        // whole string is returned. With no '[', start+1 is 0 and the text before the ']' is
        // returned. A null errorString makes this return null.
        try {

            int start=errorString.lastIndexOf("[");
            int end=errorString.lastIndexOf("]");
            return errorString.substring(start+1,end);

        } catch (Exception e) {}

        return errorString;

    }  // end getError

   /**
    * Helper method to determine if a DN can be expanded
    * within the JTreeView.
    *
    * The elements that cannot be expanded are determined
    * by a String array passed in.  Each array element is
    * compared to the passed in DN.
    *if a match is found, that element cannot be expanded.
    *Compare is case insensitive
    *
    * noContext = { "cn", "mn", "nin", "sw", "uid", "l", "dc"}
    *
    * @param String DN to expand
    */

    private static boolean isExpandable(String DN) {

        // This is a prefix test, not an attribute-name test. With the default list, "cn=Anyone"
        // and "uid=x" are leaves, and so is any name beginning with "l", such as "location=x",
        // while "ou=roles" is expandable. An empty list makes every entry expandable.
        for (int looper=0;looper<noContext.length;looper++) {

            if (DN.toLowerCase().startsWith(noContext[looper])) {

                return false;

            }  //end if
        }  //end for

        return true;

    }  // end isExpandable

  /**
    *Private search routine
    *<ul>
    *<li>Do a recursive search from the base
    *<li>Return the elements in a vector (resultVector) and a vector
    *    of DefaultMutableTreeNode objects (nodeVector).
    *<li>Pass in the DirContext object and return a tree node object.
    *<li>The object class * filter is used for the search
    *</ul>
    *
    *@param DefaultMutableTreeNode root node in the tree
    *@param String base DN
    *@param DirContext connection to perform the work under
    */

    private static synchronized DefaultMutableTreeNode searchFull(DefaultMutableTreeNode treeNode,
                                                                  String DN, DirContext myDirContext) {

        // Depth-first walk: list the direct children of DN, recurse into each expandable child
        // using a full DN built from its relative name, and add the others as leaves. A failing
        // nested call catches its own exception and returns null, which this level ignores, so the
        // walk goes on with the next sibling.
        try {

           //set up to search one level deep

            SearchControls ctls = new SearchControls();
            // One level per call; the recursion supplies the depth.
            ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

            // The search runs before the node is created, so a base DN whose search fails gets no
            // node and no entry in either vector.
            NamingEnumeration answer = myDirContext.search(DN, "(objectclass=*)", ctls);

            DefaultMutableTreeNode thisNode = null;

            try {

                // The node is created before add, so when treeNode is null and add throws,
                // thisNode still exists and the children attach to it.
                thisNode = new DefaultMutableTreeNode(DN);
                treeNode.add(thisNode);
                resultVector.addElement(DN);
                nodeVector.addElement(thisNode);

            } catch (Exception e) {

                    // Reached only when add fails, as in the null-parent case. The base DN is then
                    // recorded in resultVector but not in nodeVector.
                    resultVector.addElement(DN);

            }   //end catch

            //cycle through the enumeration

            while ((answer != null) && (answer.hasMoreElements())) {

                SearchResult result = (SearchResult) answer.next();

                String aux = DN;
                String resultName = result.getName();
                DefaultMutableTreeNode thisNode1 = thisNode;

                // Expandable children get their node from the recursive call; the others become
                // leaves here.
                if (isExpandable(resultName)) {

                    //build to root

                    while (thisNode1.getParent() != null) {

                        // Walks up from thisNode, appending each ancestor's text to aux, and stops
                        // at the first ancestor already contained in aux. Each node made here
                        // holds the full DN it was searched with, which contains its parent's DN,
                        // so the walk normally stops at once; at the top level there is no parent
                        // and the loop does not run.
                        if (aux.indexOf(thisNode1.getParent().toString()) != -1) {

                            break;

                        }  //end inner if

                        aux += ", " + thisNode1.getParent().toString();
                        thisNode1 = (DefaultMutableTreeNode) thisNode1.getParent();

                    }   //end while

                    // One-level results are named relative to DN, so prefixing builds the child's
                    // full DN: "cn=x" under "ou=people, o=org" becomes "cn=x, ou=people, o=org".
                    aux = resultName + ", " + aux;

                    // thisNode becomes the parent, so the recursive call hangs its own node under
                    // this one and records the full DN in both vectors.
                    searchFull(thisNode,aux, myDirContext);

               } else {

                    // Leaves keep their relative name, so resultVector mixes full DNs for expanded
                    // entries with relative names for leaves.
                    DefaultMutableTreeNode thisNode3 =
                              new DefaultMutableTreeNode(result.getName());

                    thisNode.add(thisNode3);
                    resultVector.addElement(result.getName());
                    nodeVector.addElement(thisNode3);

                }   //end else

            }  //end while

            // Returns the base node with its whole subtree; the vector methods ignore this value.
            return thisNode;

        } catch(NamingException NE) {

            // Both catches behave the same: null means nothing was built, and getError holds the
            // reason.
            errorString=NE.toString();
            return null;

        }  catch(Exception Excep) {

            errorString=Excep.toString();
            return null;

        }

    }    //end of search routine


   /**
     * Perform a filtered search
     * Private routine
     *
     *@param String base DN for the search
     *@param String Ldap filter to use for the search
     *@param String[] List of attributes to return
     *@param DirContext the current directory context
     */

    private static synchronized void FilteredSearch(String DN,
                                                    String Filter,
                                                    String[] desiredAttrs,
                                                    DirContext myDirContext) {


        try {

            SearchControls ctls = new SearchControls();
            // The whole subtree is covered in one request, unlike the tree workers.
            ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            ctls.setReturningAttributes(desiredAttrs);
            NamingEnumeration answer = myDirContext.search(DN, Filter, ctls);

            // Each match becomes a String array: the entry name relative to DN first, then one
            // cell per requested attribute in request order. desiredAttrs must be non-null,
            // because its length sizes the row.
            while (answer.hasMore()) {        //return data in a special array

                SearchResult sr = (SearchResult)answer.next();
                Attributes resultAttrs=sr.getAttributes();

                String[] mResult=new String[desiredAttrs.length+1];
                mResult[0]=sr.getName();

                for (int looper=0;looper<desiredAttrs.length;looper++){

                    // A requested attribute that the entry lacks comes back as null and produces
                    // an empty cell.
                    Attribute thisAttr =resultAttrs.get(desiredAttrs[looper]);

                    if (thisAttr !=null) {

                          // Only the first value of a multi-valued attribute is kept. A value that
                          // is not a String throws here, which ends the whole search with only the
                          // rows gathered so far.
                          mResult[looper+1] =(String) thisAttr.get();


                    } else {  //end if

                        mResult[looper+1] ="";

                    } //end else

                } //end for

                // For desiredAttrs {"cn","sn"} and an entry "cn=Ann, ou=people" with no sn, the
                // row is {"cn=Ann, ou=people", "Ann", ""}.
                resultVector.addElement(mResult);

            }   //end while


        } catch(Exception Ex ) {

            // Rows appended before the failure stay in resultVector, so the caller gets a partial
            // list, and only getError shows that anything failed.
            errorString=Ex.toString();

        };

        return;

   }  //end filted search


   /**
     * Return all objects that match the filter
     * and contain the requested attributes.
     * The SearchResult objects are added to resultVector.
     *
     *@param String base DN for the search
     *@param String Ldap filter to use for the search
     *@param String[] List of attributes to return
     *        if null, return all attributes in schema
     *@param DirContext the current directory context
     */

 private static synchronized void FilteredSRSearch(String DN,
                                                        String Filter,
                                                        String[] desiredAttrs,
                                                        DirContext myDirContext) {


        try {

            SearchControls ctls = new SearchControls();
            ctls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            // A null desiredAttrs asks the server for every attribute of each entry.
            ctls.setReturningAttributes(desiredAttrs);

            NamingEnumeration answer = myDirContext.search(DN, Filter, ctls);


            while (answer.hasMore()) {

                // Keeps each SearchResult as returned, with its name relative to DN and its
                // Attributes available to the caller.
                resultVector.addElement(answer.next());

            }   //end while

        } catch(Exception Ex ) {

            errorString=Ex.toString();

        };

        return;

   }  //end filtered search


   /**
    *Private search routine
    *<ul>
    *<li>Do a one level search from the base
    *<li>Return the elements in a vector (resultVector) and a vector
    *    of DefaultMutableTreeNode objects (nodeVector).
    *<li>Pass in the DirContext object and return a tree node object.
    *<li>The object class * filter is used for the search
    *</ul>
    *
    *@param DefaultMutableTreeNode root node in the tree
    *@param String base DN
    *@param DirContext connection to perform the work under
    */

    private static synchronized DefaultMutableTreeNode searchLimited(DefaultMutableTreeNode treeNode, String DN, DirContext myDirContext) {

        try {

            //set up to search one level deep

            SearchControls ctls = new SearchControls();
            // Each call lists exactly one level; deeper entries need another call with the child's
            // DN as base.
            ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);

           NamingEnumeration answer = myDirContext.search(DN, "(objectclass=*)", ctls);

            DefaultMutableTreeNode thisNode = null;

            try {

                // As in searchFull, a null treeNode makes add throw after the node exists. The
                // base DN then lands in resultVector only, and the children still attach to
                // thisNode.
                thisNode = new DefaultMutableTreeNode(DN);
                treeNode.add(thisNode);
                resultVector.addElement(DN);
                nodeVector.addElement(thisNode);

            } catch (Exception e) {

                resultVector.addElement(DN);

           }   //end catch

            //cycle through the enumeration

            while ((answer != null) && (answer.hasMoreElements())) {

                SearchResult result = (SearchResult) answer.next();

                String resultName = result.getName();

                DefaultMutableTreeNode thisNode3 =
                          new DefaultMutableTreeNode(result.getName());

                // Every child gets a node, expandable or not, and no recursion happens here.
                thisNode.add(thisNode3);

                if (isExpandable(resultName)) {

                     // The placeholder child makes the node a non-leaf, so the tree shows it as
                     // expandable; the placeholder is recorded in neither vector.
                     thisNode3.add((new DefaultMutableTreeNode(getNoContextIndicator())));

                } 

                  // Only relative names are stored, e.g. "cn=x" rather than the full DN.
                  resultVector.addElement(result.getName());
                   nodeVector.addElement(thisNode3);

            }  //end while

            // The returned node is the base with its direct children, which the TreeModel methods
            // wrap in a model.
            return thisNode;

        } catch(NamingException NE) {

            errorString=NE.toString();
            return null;

        }  catch(Exception Excep) {

            errorString=Excep.toString();
            return null;

        }

    }    //end of search routine


   /**
    *Private search routine
    *<ul>
    *<li>Do a one level search from the base using the passed in filter.
    *<li>Return the elements in a vector (resultVector) and a vector
    *    of DefaultMutableTreeNode objects (nodeVector).
    *<li>Pass in the DirContext object and return a tree node object.
    *</ul>
    *
    *@param DefaultMutableTreeNode root node in the tree
    *@param String base DN
    *@param String filter used in searching
    *@param String[] List of attributes to return
    *        if null, return all attributes in schema
    *@param DirContext connection to perform the work under
    */

    private static synchronized DefaultMutableTreeNode searchLimitedFilter(DefaultMutableTreeNode treeNode,
                                                                           String DN,
                                                                           String Filter,
                                                                           String[] desiredAttrs,
                                                                           DirContext myDirContext) {

        try {

            //set up to search one level deep

            SearchControls ctls = new SearchControls();
            // Same steps as searchLimited, except that Filter chooses which children appear and
            // desiredAttrs limits what the server returns. The returned attributes are not placed
            // in the nodes.
            ctls.setSearchScope(SearchControls.ONELEVEL_SCOPE);
            ctls.setReturningAttributes(desiredAttrs);

            NamingEnumeration answer = myDirContext.search(DN, Filter, ctls);

            DefaultMutableTreeNode thisNode = null;

            try {

                thisNode = new DefaultMutableTreeNode(DN);
                treeNode.add(thisNode);
                resultVector.addElement(DN);
                nodeVector.addElement(thisNode);

            } catch (Exception e) {

                resultVector.addElement(DN);

           }   //end catch

            //cycle through the enumeration

            while ((answer != null) && (answer.hasMoreElements())) {

                SearchResult result = (SearchResult) answer.next();

                String resultName = result.getName();

                DefaultMutableTreeNode thisNode3 =
                          new DefaultMutableTreeNode(result.getName());

                thisNode.add(thisNode3);

                if (isExpandable(resultName)) {

                     thisNode3.add((new DefaultMutableTreeNode(getNoContextIndicator())));

                } 

                  resultVector.addElement(result.getName());
                   nodeVector.addElement(thisNode3);

            }  //end while

            return thisNode;

        } catch(NamingException NE) {

            errorString=NE.toString();
            return null;

        }  catch(Exception Excep) {

            errorString=Excep.toString();
            return null;

        }

    }

}     //end of class

package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Hashtable;
import java.util.Vector;

import navigator.NavTrace;

/**
 * Base class for the privileges that one user holds on one object.
 * Holds the privilege levels read from the database, tracks the changes made by the user,
 * and builds the GRANT and REVOKE statements needed to apply those changes.
 */
public abstract class Privilege {
    // Constants
    static final int UNSPECIFIED_LEVEL = 0;
    /**
     * The levels are ordered UNSPECIFIED < NO < YES < GRANT, and the code compares them
     * numerically: "> NO_LEVEL" means the privilege is held. Keep this order if values are added.
     */
    static final int NO_LEVEL = 1; // generally, means "revoke"
    static final int YES_LEVEL = 2;
    static final int GRANT_LEVEL = 3;
    static final int INVALID_PRIVILEGE = -1;

    static final String SQLALL = "*";
    static final String PRIV_YES = "Y";
    static final String PRIV_GRANT = "G";
    static final String PRIV_UNSPECIFIED = "";  // means either does not apply, or unknown.
    static final String SQL_PUBLIC = "PUBLIC";
    static final String SQL_PUBLIC_AT_ALL_LOCS = "PUBLIC*";
    
    /**
     * Represents a single privilege, and the grantors who gave it.
     * This class assists the generation of SQL to update the database with the changes done in the UI.
     */
    
       class IndividualPrivilege {
        
        /**
         * Tracks one privilege keyword at three levels: its level in the database (dbPrivLevel),
         * the pending user level (newPrivLevel) and the effective level shown to the user
         * (highestLevel).
         */
        protected int highestLevel = NO_LEVEL;
        protected int newPrivLevel = UNSPECIFIED_LEVEL; // Only changes if the user performed a grant or a revoke all
        protected int dbPrivLevel = NO_LEVEL;
        protected boolean bGrantorsModified = false;
        protected Vector grantors;      
        protected int numGrantors;
        protected String sqlPrivilegeKeyword;    // Text used in the SQL string for this privilege. i.e. DELETE
   
        public IndividualPrivilege(String privilegeKeyword, Vector grantorList) {
            this.sqlPrivilegeKeyword = privilegeKeyword;
            setGrantorList(grantorList);
        }

        public int getDbPrivilegeLevel() {
            return dbPrivLevel;
        }

        public int getHighestPrivilegeLevel() {
            return highestLevel;
        }

        public int getNewPrivilegeLevel() {
            return newPrivLevel;
        }
        
        public String getPrivilegeKeyword() {
            return sqlPrivilegeKeyword;            
        }
        
        public boolean isModified() {
            if (bGrantorsModified == false && newPrivLevel == UNSPECIFIED_LEVEL) {
                return false;
            }
            return true;
        }
        
        public void setPrivilegeLevel(int i) {
            newPrivLevel = i;
            // A lower level may leave the highest level held by another grantor, so the level is
            // recalculated rather than simply assigned.
            if (newPrivLevel > highestLevel) {
                highestLevel = newPrivLevel;
            }
            else {
                // It is now possible that we've downgraded the highest level by revoking all, unless other grantors around.
                calculateHighestLevel();
            }
        }
        
        /**
         * Initiates the revoke.
         * Sets the newPrivLevel to "NO_LEVEL" if the privilege is held in the database, otherwise to "UNSPECIFIED_LEVEL".
         *
         */
        public void revokePrivilegeFromAll() {
            // A revoke only needs SQL if something is held in the database. Otherwise, resetting
            // to UNSPECIFIED_LEVEL just drops a pending grant, and no statement is emitted.
            if (dbPrivLevel > NO_LEVEL) {
                newPrivLevel = NO_LEVEL;
            }
            else {
                newPrivLevel = UNSPECIFIED_LEVEL;
            }
            highestLevel = NO_LEVEL; // As far as the user is concerned, we've just revoked everything.
        }
        
        /**
         * Performs a revoke on a specific grantor.
         * @param grantorName - The individual grantor to revoke. If necessary, set the grant all objects
         * @param grantForAll - True if the grant is for "ALL" objects. False if it is just this one specific object
         */
        public void revokePrivilegeFromGrantor(String grantorName, boolean grantForAll) {
            for (int i = 0; i < numGrantors; i++) {
                PrivilegeGrantor pg = (PrivilegeGrantor) grantors.elementAt(i);
                
                // Both the name and the for-all flag must match. Every matching entry is marked,
                // since the same name can appear more than once.
                if (pg.getName().equals(grantorName) && pg.isGrantForAllObjects() == grantForAll) { 
                    pg.setNewLevel(NO_LEVEL);

                    bGrantorsModified = true;
                }                
            }
            // It is possible that we've downgraded the highest level by revoking one, otherwise there are other grantors around.
            calculateHighestLevel();
        }
        
        /**
         * Reset this individual privilege level, undoing the user changes to it and to its grantors.
         * Does not affect what it originally was in the database.
         */
        public void reset() {
            // Grantors are reset only if one was changed. newPrivLevel is cleared in every case
            // and the highest level recalculated; dbPrivLevel is left untouched.
            if (bGrantorsModified) {
                for (int i = 0; i < numGrantors; i++) {
                    PrivilegeGrantor pg = (PrivilegeGrantor) grantors.elementAt(i);
                    pg.reset();
                }
                
                bGrantorsModified = false;
            }
            newPrivLevel = UNSPECIFIED_LEVEL;
            calculateHighestLevel();
        }
        
        /**
         * Determine if this privilege is currently held from a specific grantor.
         * @param grantorName - The grantor to look for
         * @param desiredLevel - The minimum level in the database
         * @return True if the grantor gave this privilege at desiredLevel or higher
         */
        public boolean isPrivAlreadyGivenByThisUser(String grantorName, int desiredLevel) {
            boolean bFound = false;
            for (int i = 0; i < numGrantors && bFound == false; i++) {
                PrivilegeGrantor pg = (PrivilegeGrantor) grantors.elementAt(i);
                
                // Compares against the database level, not pending changes, so a grant still
                // pending in the UI does not count.
                if (pg.getName().equals(grantorName) && pg.getLevelInDatabase() >= desiredLevel) { 
                    bFound = true;                 
                }                
            }
            
            return bFound;
        }
        
        /**
         *  See if any of the grantors are not allowed to be revoked
         * @return True if all are revokable (ie. can be revoked)
         */
        public boolean isRevokable() {
            // A single grantor that cannot be revoked makes the whole privilege non-revokable.
            boolean bRet = true;
            for (int i = 0; i < numGrantors && bRet == true; i++) {
                PrivilegeGrantor pg = (PrivilegeGrantor) grantors.elementAt(i);
                
               if (pg.isRevokable() == false) {
                   bRet = false;
               }
            }
            return bRet;
        }

        public Vector getGrantorList() {
            return grantors;
        }
        
        public void setGrantorList(Vector v) {
            grantors = v;
            // The grantor Vector is shared with arrayVG, and its size is cached here. Grantors
            // added to the Vector later are not seen until this method is called again, which
            // buildIPList does once a group is complete. dbPrivLevel is copied from the level
            // calculated from the grantors.
            numGrantors = grantors.size();
            calculateHighestLevel();
            dbPrivLevel = this.highestLevel;
        }
        
        public void addUpdateSQL(Vector sqlArray, String sqlName, String objectName, String userName) {
            
            if (newPrivLevel != UNSPECIFIED_LEVEL) {
                String sqlStatement = "";
                if (newPrivLevel == NO_LEVEL) {
                    
                    // With matchAll set, any grantor of that kind triggers the statement.
                    // Per-object and for-all grants therefore get separate REVOKE ... BY ALL
                    // statements, and none is emitted for a kind that has no grantors.
                    if (anyGrantorsRevokedBy(false, true) == true) {
                        sqlStatement = getRevokeSQL(sqlPrivilegeKeyword, sqlName, objectName, userName, false) + " BY ALL";
                        if (restrictedPrivilege()) {
                            sqlStatement += " RESTRICT";
                        }
                        sqlArray.addElement(sqlStatement);
                    }                    
                    
                    if (anyGrantorsRevokedBy(true, true) == true) {
                        sqlStatement = getRevokeSQL(sqlPrivilegeKeyword, sqlName, objectName, userName, true) + " BY ALL";
                        if (restrictedPrivilege()) {
                            sqlStatement += " RESTRICT";
                        }
                        sqlArray.addElement(sqlStatement);
                    }
                }
                else {
                    sqlStatement = getGrantSQL(sqlPrivilegeKeyword, sqlName, objectName, userName);
                    if (newPrivLevel == GRANT_LEVEL) {
                        sqlStatement += " WITH GRANT OPTION";
                    }
                    sqlArray.addElement(sqlStatement);
                }
            }
            
            // This runs only when the privilege is not being revoked from all, because BY ALL
            // already covers every grantor. Revokes for individual grantors are split by the
            // for-all flag, each with a deduplicated BY list.
            if (newPrivLevel != NO_LEVEL && bGrantorsModified == true) {
                String sqlStatement = ""; 
                String revokeClause = null;
                
                Vector v = new Vector();
                getGrantorsToRevokeBy(v, false);
                if (v.isEmpty() == false) {
                    sqlStatement = getRevokeSQL(sqlPrivilegeKeyword, sqlName, objectName, userName, false);
                    revokeClause = getRevokeByClause(v);
                    sqlStatement += revokeClause;
                    if (restrictedPrivilege()) {
                        sqlStatement += " RESTRICT";
                    }
                    sqlArray.addElement(sqlStatement);
                }
                
                // Grantors whose grant is for all objects
                Vector vAll = new Vector();
                getGrantorsToRevokeBy(vAll, true);
                if (vAll.isEmpty() == false) {
                    sqlStatement = getRevokeSQL(sqlPrivilegeKeyword, sqlName, objectName, userName, true);
                    revokeClause = getRevokeByClause(vAll);
                    sqlStatement += revokeClause;
                    if (restrictedPrivilege()) {
                        sqlStatement += " RESTRICT";
                    }
                    sqlArray.addElement(sqlStatement);
                }
            }
            
        }
                
        protected String getRevokeByClause(Vector v) {
            // For grantors A and B the result is " BY A, B". The leading space lets it be appended
            // straight to the REVOKE text. An empty Vector yields " BY ".
            String revokeClause = " BY ";
            boolean bNeedComma = false;
            for (int i = 0; i < v.size(); i++) {
                if (bNeedComma == true) {
                    revokeClause += ", " + v.elementAt(i);
                }
                else {
                    revokeClause += v.elementAt(i);
                    bNeedComma = true;                    
                }
                    
            }
            return revokeClause;            
        }
        
        protected void getGrantorsToRevokeBy(Vector v, boolean bGrantForAll) {
            for (int i = 0; i < numGrantors; i++) {
                PrivilegeGrantor pg = (PrivilegeGrantor) grantors.elementAt(i);
                boolean bAlreadyThere = false; // The same grantor name may appear more than once, so do a dupe check
                
                if (pg.isGrantForAllObjects() != bGrantForAll) {
                    continue;
                }

                // Only grantors the user revoked are listed, and each name appears at most once
                // even if it has several entries.
                if (pg.getNewLevel() == NO_LEVEL) {
                    if (v.isEmpty() == true) {
                        v.addElement(pg.getName());
                    }
                    else {
                        int listSize = v.size();
                        for (int j = 0; j < listSize && bAlreadyThere == false; j++) {
                            if (v.elementAt(j).equals(pg.getName())) {
                                bAlreadyThere = true;
                            }                                
                        }
                        if (bAlreadyThere == false) {
                            v.addElement(pg.getName());
                        }
                    }
                }
            }
        }
                
        protected void calculateHighestLevel() {

            // Only the user's pending level and the grantors the user has not touched count. A
            // grantor whose new level was set, for example by a revoke, is skipped, so revoking
            // the only grantor drops the level to NO_LEVEL.
            highestLevel = NO_LEVEL;
            if (newPrivLevel > highestLevel) {
                highestLevel = newPrivLevel;
                // GRANT_LEVEL is the top of the scale, so no grantor can raise it further.
                if (highestLevel == GRANT_LEVEL) {
                    return;
                }
            }
            for (int i = 0; i < numGrantors; i++) {
                PrivilegeGrantor pg = (PrivilegeGrantor) grantors.elementAt(i);
                
                if (pg.getNewLevel() == UNSPECIFIED_LEVEL) { // No changes from the user, so consider the original privilege level
                    if (pg.getLevelInDatabase() > highestLevel) {
                        highestLevel = pg.getLevelInDatabase();
                    }
                }
            }
        }

        /**
         * Look to see if any of the (working) grantors were revoked by the user, or for all objects, or for all the grantors.
         * @param bGrantForAll - True of the grantor is for all objects 
         * @param matchAll - If set to true, any grantor with the bGrantForAll state matches, otherwise only the revoked ones
         * @return True if a matching grantor was found
         */
        protected boolean anyGrantorsRevokedBy(boolean bGrantForAll,  boolean matchAll) {
            boolean bRet = false;
            for (int i = 0; i < numGrantors && bRet == false; i++) {
                PrivilegeGrantor pg = (PrivilegeGrantor) grantors.elementAt(i);
                
               if (pg.isGrantForAllObjects() == bGrantForAll) {
                   // matchAll ignores whether the grantor was revoked. It only asks whether any
                   // grantor of this kind exists.
                   if (matchAll == true) {  // do a match on all privs of the bGrantForAll state
                       bRet = true;
                   }
                   else {
                       if (pg.getNewLevel() == NO_LEVEL) {  // Only interested if the user revoked
                           bRet = true;
                       }
                   }
               }
            }
            return bRet;
        }
        
        public Vector getGrantForAllObjectsUserids() {
            Vector v = new Vector();
            // Names are not de-duplicated here.
            for (int i = 0; i < numGrantors; i++) {
                PrivilegeGrantor pg = (PrivilegeGrantor) grantors.elementAt(i);
                
                if (pg.isGrantForAllObjects()) {
                    v.addElement(pg.getName());
                }
            }
            return v;
        }
        
        
    }
    
    // Member variables common to all objects that have privileges associated with them
    protected static String currentUser = null;
    protected String objectName = "";  // Name of object that has the privilege, like ProcedureName, or Table
    protected String userName = "";     // userid of the user with the privilege
    protected Subsystem subsystem;
    protected Vector individualPrivList;
    protected int numPrivs;    // optimization
    protected boolean bIsInDatabase = true;
    
    // Member variables required for privilege rows
    protected Vector arrayVG[]; // grantor list for each privilege index
    
    
    /**
     * A subclass using this constructor must set individualPrivList and numPrivs itself.
     */
    public Privilege() {
        // Don't do anything, derived class is in charge of creating individualPrivList and numPrivs
    }
    
    public Privilege(Subsystem subsystem, String objectName, String userName) {
        this.subsystem = subsystem;
        this.objectName = objectName;
        this.userName = userName; 
        // createEmptyIndividualPrivs calls the abstract getPrivMaxCount and getPrivName from this
        // constructor, before subclass fields are initialized, so those methods must not depend on
        // subclass instance state.
        individualPrivList = createEmptyIndividualPrivs();
        numPrivs = individualPrivList.size();
    }
    
    public Privilege(Subsystem subsystem, String objectName, String userName, Vector individualPrivList) {
        this.subsystem = subsystem;
        this.objectName = objectName;
        this.userName = userName;
        this.individualPrivList = individualPrivList;
        numPrivs = this.individualPrivList.size();
    }
    
    public boolean isModified() {
        boolean bModificationFound = false;
        // A row without an object name or user name is never reported as modified.
        if (objectName == null || userName == null
                || objectName.trim().length() == 0 || userName.trim().length() == 0) {
        	return false;
        }
        int numPrivileges = individualPrivList.size();
        for (int i = 0; i < numPrivileges && bModificationFound == false; i++) {
            IndividualPrivilege ip = (IndividualPrivilege) individualPrivList.elementAt(i);
            // A row not yet in the database counts as modified as soon as any privilege is held at
            // YES or GRANT. For an existing row, only explicit user changes count.
            if (bIsInDatabase == false && ip.getHighestPrivilegeLevel() > NO_LEVEL  || bIsInDatabase == true && ip.isModified() == true) {
                bModificationFound = true;
            }           
        }
        return bModificationFound;
    }
    
    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    
    public void setInDatabase(boolean bIsInDatabase) {
        this.bIsInDatabase = bIsInDatabase;
    }
    
    public boolean isInDatabase() {
        return this.bIsInDatabase;
    }
    
    public boolean isPrivilegeModified(int privilegeIndex) {
        IndividualPrivilege ip = (IndividualPrivilege) individualPrivList.elementAt(privilegeIndex);
        return ip.isModified();        
    }
   
    /**
     * Returns whether or not the user is allowed to change this privilege.
     * A grant is not allowed if the current user already gave it at that level; a revoke is not allowed
     * if it was already revoked, cannot be revoked, or there is nothing to revoke.
     * @param privilegeIndex - Index of the privilege to modify
     * @param privilegeLevel - The New level to set on the individual privilege
     * @return True if the change is allowed
     */
    public boolean isPrivilegeAllowed(int privilegeIndex, int privilegeLevel) {
        IndividualPrivilege ip = (IndividualPrivilege) individualPrivList.elementAt(privilegeIndex);
        boolean bRet = isPrivilegeSupported(privilegeIndex, privilegeLevel);
        boolean bIndividualGrantAllowed = false;
        boolean bRevokeAllowed = true;
        
        if (bRet == true) {
            if (privilegeLevel > NO_LEVEL) {
                // A grant is refused when currentUser already gave this privilege at that level or
                // higher in the database. currentUser is static, so it applies to every Privilege
                // instance.
                bIndividualGrantAllowed = ip.isPrivAlreadyGivenByThisUser(currentUser, privilegeLevel);
            }
            else {
                // A revoke is refused when one is already pending, when any grantor cannot be
                // revoked, or when nothing is held and no column privileges exist for this index.
                if (ip.getNewPrivilegeLevel() == NO_LEVEL || ip.isRevokable() == false
                        || (ip.getHighestPrivilegeLevel() == NO_LEVEL && doColumnPrivilegesExistFor(privilegeIndex) == false )) {
                    bRevokeAllowed = false;
                }
            }
        }
        
        if (bRet == true && bIndividualGrantAllowed == false && bRevokeAllowed == true) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Returns whether or not this privilege level is supported for the user.
     * @return False for the grant option when the user is PUBLIC or PUBLIC*. True otherwise. 
     */
    public boolean isPrivilegeSupported(int privilegeIndex, int privilegeGrantOption) {
        boolean bRet = true;
        // PUBLIC and PUBLIC* can hold a privilege, but never WITH GRANT OPTION.
        if (privilegeGrantOption == GRANT_LEVEL && (userName.equals(SQL_PUBLIC) || userName.equals(SQL_PUBLIC_AT_ALL_LOCS))) {
            return false;
        }
        return bRet;
    }
    
    public boolean isPublicSupported() {
        return true;
    }
    
    /**
     * Returns whether or not the user can be 'PUBLIC*'
     * @return True if the user of a privilege can be PUBLIC*. False otherwise. 
     */
    public boolean isPublicAtAllLocsSupported() {
        return false;
    }
    
    /**
     * Return whether or not this privilege can be granted "FOR ALL" of its objects.
     * @param privilegeIndex the index of the privilege 
     * @return True if this privilege can specify that a grant is for "all" of a certain specified object
     */
    public boolean isGrantForAllObjectsSupported(int privilegeIndex) {
        return false;
    }
    
    /**
     * @return the highest level of this privilege (not the new one), which isn't necessarily the one in the database,
     * but is calculated by the user action.
     */
    public int getHighestPrivilegeLevel(int i) {
        IndividualPrivilege ip = (IndividualPrivilege) individualPrivList.elementAt(i);        
        return ip.getHighestPrivilegeLevel();
    } 
    
    /**
     * @return the level of this privilege in the database.
     */
    public int getDbPrivilegeLevel(int i) {
        IndividualPrivilege ip = (IndividualPrivilege) individualPrivList.elementAt(i);        
        return ip.getDbPrivilegeLevel();
    }
    
    
    /**
     * @param i - The index of the IndividualPrivilege
     * @return the new level set by the user, or 'NO_LEVEL', or 'UNSPECIFIED_LEVEL'
     */
    public int getNewPrivilegeLevel(int i) {
        IndividualPrivilege ip = (IndividualPrivilege) individualPrivList.elementAt(i);        
        return ip.getNewPrivilegeLevel();
    }

    /**
     * Performs a revoke from all grantors.
     * 
     * @param privIndex - The index of the privilege (as per a call to createEmptyIndividualPrivs(), i.e. what getPrivName(int) accepts
     */
    public void revokePrivilegeFromAll(int privIndex) {
        IndividualPrivilege ip = (IndividualPrivilege) individualPrivList.elementAt(privIndex);
        ip.revokePrivilegeFromAll();
    }

    
    public void revokePrivilegeFromGrantor(int privIndex, String grantorName) {
        revokePrivilegeFromGrantor(privIndex, grantorName, false);
    }

    
    /**
     * Performs a revoke on a specific grantor.
     * @param privIndex - The index of the privilege (as per a call to createEmptyIndividualPrivs(), i.e. what getPrivName(int) accepts
     * @param grantorName - The individual grantor to revoke. If necessary, set the grant all objects
     * @param grantForAll - True if the grant is for "ALL" objects. False if it is just this one specific object
     */
    public void revokePrivilegeFromGrantor(int privIndex, String grantorName, boolean grantForAll) {
        IndividualPrivilege ip = (IndividualPrivilege) individualPrivList.elementAt(privIndex);
        ip.revokePrivilegeFromGrantor(grantorName, grantForAll);
    }
    
    
    public void setPrivilegeLevel(int index, int newPrivLevel) {
        // NO_LEVEL goes through the revoke-all path, so the result depends on whether the
        // privilege is held in the database.
        if (newPrivLevel == NO_LEVEL) {
            revokePrivilegeFromAll(index);
            return;
        }
        IndividualPrivilege ip = (IndividualPrivilege) individualPrivList.elementAt(index);
        ip.setPrivilegeLevel(newPrivLevel);
    }
   
    /**
     * @param i - Index of the individual privilege.
     * @return the updated list of grantors (which could include user changes, like revokes or grant upgrade)
     */
    public Vector getGrantors(int i) {
        IndividualPrivilege ip = (IndividualPrivilege) individualPrivList.elementAt(i);
        return ip.getGrantorList();
    }
    
    /**
     * Returns a vector of all the userids that have a 'grant for all objects' for a given privilege
     * @param privIndex the index of the privilege
     * @return a Vector of names of all the grantors who've been given a 'grant for all objects' 
     */
    public Vector getGrantForAllObjectsUserids(int privIndex) {
        IndividualPrivilege ip = (IndividualPrivilege) individualPrivList.elementAt(privIndex);
        return ip.getGrantForAllObjectsUserids();
    }

    // Abstract methods
    
    /**
     * Return the name of this object type as used in the ON clause of GRANT and REVOKE statements.
     * @return The SQL name for this object type
     */
    public abstract String getSQLName();
    
    /**
     * Returns the SQL used to retrieve the information for the authorization rows for this
     * object 
     * @param SQLDELI - The SQL delimiter from the ZParms.
     * @return String

     */
    public abstract String getPrivListSQL(String SQLDELI);
    
    /**
     * Returns the SQL keyword of a specific privilege index 
     * @param i - The privilege index
     * @return The keyword used in the SQL string for this privilege
     */
    public abstract String getPrivName(int i); 

    /**
     * @return number of possible privileges. This value is used in conjunction with the getPrivName() index.
     * Used by the code that builds the output once all the database information has been read in.
     */
    public abstract int getPrivMaxCount();
    
    public abstract Hashtable buildPrivHash(Vector vRow, String SQLESC);

    public abstract void createAddPrivilege(Subsystem ss, Vector vIP, Vector vList, Hashtable hashPriv);
 
// End Abstract methods
    
    public String getSQLAllValue() {
        return SQLALL;
    }

    // Methods used by the Authorization Editor and "Add Privilege..." dialogs
    /**
     * Adds the SQL statements needed to apply the changes made to the privileges
     * of this object.
     * @param sqlArray Output parameter, receives the SQL statements to run.
     */
    public void addUpdateSQL(Vector sqlArray) {
        String sqlStatement = "";  
        String sqlName = getSQLName();
        
        // Privileges with the same pending level are combined into one statement, e.g. "GRANT
        // SELECT,UPDATE ON TABLE T TO U" when getSQLName gives TABLE. Grants come before revokes,
        // and per-object revokes come before for-all ones.
        String privList = getPrivilegeList(YES_LEVEL, false);
        
        if (privList.equals("") == false) {
            sqlStatement = getGrantSQL(privList, sqlName, objectName, userName);                
            sqlArray.addElement(sqlStatement);
        }
        
        privList = getPrivilegeList(GRANT_LEVEL, false);
        if (privList.equals("") == false) {
            sqlStatement = getGrantSQL(privList, sqlName, objectName, userName);                
            sqlStatement += " WITH GRANT OPTION";
            sqlArray.addElement(sqlStatement);
        }
        
        
        privList = getPrivilegeList(NO_LEVEL, false);
        if (privList.equals("") == false) {
            sqlStatement = getRevokeSQL(privList, sqlName, objectName, userName, false);
            sqlStatement += " BY ALL";
            if (restrictedPrivilege()) {
                sqlStatement += " RESTRICT";
            }            
            
            sqlArray.addElement(sqlStatement);
                
        }
        
        privList = getPrivilegeList(NO_LEVEL, true);
        if (privList.equals("") == false) {
            sqlStatement = getRevokeSQL(privList, sqlName, objectName, userName, true );
            sqlStatement += " BY ALL";
            if (restrictedPrivilege()) {
                sqlStatement += " RESTRICT";
            }            
            
            sqlArray.addElement(sqlStatement);
                
        }

        
        
        // Do the revoke by grantors, if any specified
        doRevokeByGrantors(sqlArray);
            
        
     }
    
    /**
     * Handles privileges whose grantors were changed individually and that are not revoked from
     * all. Privileges revoked from all were already covered by the BY ALL statements.
     */
    protected void doRevokeByGrantors(Vector sqlArray) {
        IndividualPrivilege ip;
        for (int i = 0; i < numPrivs; i++) {
            ip = (IndividualPrivilege) individualPrivList.elementAt(i);
            
            if (ip.getNewPrivilegeLevel() != NO_LEVEL && ip.bGrantorsModified == true) {
                ip.addUpdateSQL(sqlArray, getSQLName(), objectName, userName);
            }
        }
    }
    
    protected String getPrivilegeList(int state, boolean grantForAll) {
        String s = "";
        boolean bFirstTime = true;
        IndividualPrivilege ip;
        for (int i = 0; i < numPrivs; i++) {
            ip = (IndividualPrivilege) individualPrivList.elementAt(i);                
            boolean bAdd = false;
            if (ip.getNewPrivilegeLevel() == state) {
                if (state != NO_LEVEL) {
                    bAdd = true;
                }
                else {
                    // A revoke-all is listed only if some grantor of the requested kind exists, so
                    // a privilege with no grantors of that kind adds no keyword.
                    if (ip.anyGrantorsRevokedBy(grantForAll, true) == true) {
                        bAdd = true;
                    }
                }
                if (bAdd == true) {
                    if (bFirstTime == true) {
                        s = ip.getPrivilegeKeyword();
                        bFirstTime = false;
                    }
                    else {
                        // Keywords are joined by a comma with no space. A state with no matching
                        // privileges returns "", and the caller then emits nothing.
                        s += "," + ip.getPrivilegeKeyword();
                    }
                }
            }                
         }
        return s;
            
        
    }
    
    /**
     * The grantForAll flag is not used here. Object and user names are inserted exactly as given.
     */
    public String getRevokeSQL(String privList, String sqlName, String objectName, String userName, boolean grantForAll) {
        String sqlStatement = "REVOKE " + privList + " ON " + sqlName + 
                                    " " + objectName + " FROM " + userName;
        return sqlStatement;
    }
    
    public String getGrantSQL(String privList, String sqlName, String objectName, String userName) {
        String sqlStatement = "GRANT " + privList + " ON " + sqlName + 
                                    " " + objectName + " TO " + userName;
        return sqlStatement;
    }
    
    public boolean restrictedPrivilege() {    
        return false;
    }

    
    /**
     * Reset a single privilege at the specific index
     * @param privIndex
     */
    public void reset(int privIndex) {
        IndividualPrivilege ip = (IndividualPrivilege) individualPrivList.elementAt(privIndex);
        ip.reset();
    }
    
    /**
     * Reset all the privileges 
     */
    public void reset() {
        int sz = individualPrivList.size();
        for (int i = 0; i < sz; i++) {
            IndividualPrivilege ip = (IndividualPrivilege) individualPrivList.elementAt(i);
            ip.reset();
        }
    }
        
    /**
     * Set the current user.
     * @param s - The current userid
     */
    public static void setCurrentUser(String s) {
        currentUser = s;
    }
    
    public boolean doColumnPrivilegesExistFor(int index) {
        return false;
    }
    
    public int getColumnPrivilegePrivIdFor(int index) {
        return INVALID_PRIVILEGE;
    }
    
    public void copyFrom(Privilege oldPriv) {
        objectName = oldPriv.getObjectName();
        userName = oldPriv.getUserName();
        subsystem = oldPriv.subsystem;        
        bIsInDatabase = oldPriv.bIsInDatabase;
        // Now, copy the revoke/grant for each individual privilege 
        for (int i = 0; i < numPrivs; i++) {
            // Assumes oldPriv has the same privilege indexes up to this object's numPrivs. Only
            // held levels are copied, so pending revokes and grantor changes are not carried over.
            int pLevel = oldPriv.getHighestPrivilegeLevel(i); // value can be grant/yes/no
            if (pLevel > NO_LEVEL) {
                setPrivilegeLevel(i, pLevel); 
            }           
        }
    }
    
    
	/**
	 * Executes the SQL returned by getPrivListSQL() and builds the privileges, 
	 * placing them in resultList.
	 * @param context The Context element
	 * @param privHash Not used here
	 * @param resultList Upon return, contains the privileges built from the result set
	 * @return context (with getException() returning the exception or warning, if any)
	 */
	public Context getChildren(Context context, Hashtable privHash, Vector resultList) {
		CommonTrace myTracer = new NavTrace(this, "getChildren()");

		// set up for getting results
		Connection conn = subsystem.getConnection(context);
		// If no connection could be obtained, return before running the query; the exception stays
		// in the context.
		if (context.getException() != null) {
			myTracer.write(context.getException());
			return context;
		}

		// set sql before executing
		context.setSQL(getPrivListSQL(subsystem.getZParms(context).getSQLDELI()));		
		// get results and set resultSet in context
        SQLExecute getPLibResultSet = new SQLExecute(context);
		getPLibResultSet.run();

		// Process the returned ResultSet
		if (context.getException() != null) {
			myTracer.write(context.getException());
		} else {
			buildIPList(context, context.getResultSet(), resultList);
		}

		// The connection is released whether or not the query failed.
		subsystem.freeConnection(conn);

		return context;
	}
 
    public Context buildIPList(Context context, ResultSet rs, Vector resultList) {
        CommonTrace myTracer = new NavTrace(this, "buildIPList()");
        ResultSetMetaData rsMD;
        Vector vColumns;
        IndividualPrivilege ip;

        String tmpKey = "";
        boolean bFirst = true;
        Hashtable hashPriv = null;
        // Replaces this object's list and arrayVG. The privileges built here go to resultList
        // through createAddPrivilege, and this instance's own privilege data is overwritten.
        individualPrivList = createEmptyIndividualPrivs();
        int privilegeMaxCount = getPrivMaxCount();
        
		// Turn rs into privileges and place them in resultList
		try {
			String SQLESC = subsystem.getZParms(context).getSQLEscape();
			Vector vRow;
            rsMD = rs.getMetaData();			
			int numColumns = rsMD.getColumnCount();
			String grantor;
			String newItem;
			int iPrivLevel;
			
			// Rows are grouped by the key getNewItem takes from the first column, so the query
			// must return all rows for one item next to each other. A group closes as soon as the
			// key changes, and a later row with an earlier key starts a new, separate privilege
			// object.
			while (rs.next()) {
				vRow = new Vector();
				for (int i = 1; i <= numColumns; i++) {
					// Every column is read as a trimmed string.
					vRow.addElement(rs.getString(i).trim());
				}

                newItem = getNewItem(vRow);
                // Column 2 holds the grantor. The authorization flags start at column 3, one per
                // privilege index (see convertAuthLevel).
                grantor = rs.getString(2).trim();
                if (bFirst) {
                    bFirst = false;
                    tmpKey = newItem;
                    hashPriv = buildPrivHash(vRow, SQLESC); 
                }
                else {
                    // The grantor lists are pushed into the IndividualPrivilege objects before
                    // createAddPrivilege runs, because setGrantorList is what recomputes
                    // numGrantors and the database level from arrayVG. The hash and the lists are
                    // then rebuilt from the current row before its grantors are added below.
                    if (newItem.equals(tmpKey) == false) {
                        for (int j = 0; j < privilegeMaxCount; j++) {
                            ip = (IndividualPrivilege) individualPrivList.elementAt(j);
                            Vector v = arrayVG[j];
                            ip.setGrantorList(v);                          
                        }
                        createAddPrivilege(subsystem, individualPrivList, resultList, hashPriv);
                        hashPriv = buildPrivHash(vRow, SQLESC);
                        // createEmptyIndividualPrivs also replaces arrayVG, so the loop below adds
                        // this row's grantors to the new group's lists and not to the group just
                        // handed off.
                        individualPrivList = createEmptyIndividualPrivs();
                        tmpKey = newItem;
                    }
                }

                // Add the grantor to the grantor list of each privilege it gave
                for (int savedPrivIndex = 0; savedPrivIndex < privilegeMaxCount; savedPrivIndex++) {
                    iPrivLevel = convertAuthLevel(vRow, savedPrivIndex);

                    if (iPrivLevel > NO_LEVEL) {
                        PrivilegeGrantor pg = new PrivilegeGrantor(grantor, iPrivLevel, forAllObjects(vRow));
                        pg.setRevokable(canThisBeRevoked(vRow, savedPrivIndex));
                        arrayVG[savedPrivIndex].addElement(pg);
                    }
                }
			}      



            // The last group is never closed inside the loop, so it is flushed here. An empty
            // result set leaves resultList unchanged.
            if ( bFirst == false) {
                for (int j = 0; j < privilegeMaxCount; j++) {
                    ip = (IndividualPrivilege) individualPrivList.elementAt(j);
                    Vector v = arrayVG[j];
                    ip.setGrantorList(v);                        
                }
                createAddPrivilege(subsystem, individualPrivList, resultList, hashPriv);
            }
		
		} catch (Exception e) {
			// A failure is recorded in the context rather than thrown. Groups already handed to
			// createAddPrivilege stay in resultList.
			context.setException(e);
			myTracer.write(context.getException());
		}

		return context;
    }

    public String getNewItem(Vector row) {
        String newItem = "";
        newItem = (String) row.elementAt(0);
        return newItem;
    }
    
    public boolean forAllObjects(Vector row) { 
        return false; 
    }
    
    public int convertAuthLevel(Vector row, int i) {
        int iPrivLevel = Privilege.NO_LEVEL;
        // Row elements are zero-based and the flags follow the item and grantor columns, so
        // privilege index 0 reads element 2 and index 4 reads element 6. "Y" gives YES_LEVEL, "G"
        // gives GRANT_LEVEL, and any other value, including blank, gives NO_LEVEL.
        if (row.elementAt(i + 2).equals(PRIV_YES)) { // Yes
            iPrivLevel = Privilege.YES_LEVEL;
        } else if (row.elementAt(i + 2).equals("G")) {
            iPrivLevel = Privilege.GRANT_LEVEL;
        }

        return iPrivLevel;
    }
    
    public boolean canThisBeRevoked(Vector vRow, int i) {
        boolean b = true;
        return b;
    }

    public Vector createEmptyIndividualPrivs() {
        int privilegeMaxCount = getPrivMaxCount();
        arrayVG = new Vector[privilegeMaxCount];
        individualPrivList = new Vector();
        for (int i = 0; i < privilegeMaxCount; i++) {
            arrayVG[i] = new Vector();
            individualPrivList.addElement(new IndividualPrivilege(getPrivName(i), arrayVG[i]));
        }
        return individualPrivList;
    }   
}

package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.Retryable;

import elmeria.VWRC;

import eltevo.DDDProgFunc;
import eltevo.DDDUDPGrouping;

import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.NavFilterCriteria;
import navigator.NavTrace;
import navigator.ObjectCollection;

/**
 * A program group node. As a container it lists the DB2 program groups,
 * otherwise it lists the programs in this group.
 */
public class DB2ProgramGroup extends ProgramGroup {
  protected String name = "";
  protected String contact = "";
  protected String longDesc = "";
  ObjectCollection programs = new ObjectCollection(null, null);
  /**
   * Main constructor which sets the object up as an individual category.
   *
   * @param p_description java.lang.String
   */
  public DB2ProgramGroup(Warehouse wh, String p_description) {
    super(wh, p_description);
    this.setDescription(p_description);
    this.initCustomIcons();
    // Groups built this way list programs, not other groups.
    setContainer(false);
  }
  /**
   * Secondary constructor which sets the object up as an individual category
   * from its metadata grouping.
   *
   * @param ddd_udpg the grouping providing name, id and description
   */
  public DB2ProgramGroup(Warehouse wh, DDDUDPGrouping ddd_udpg) {
    // Description is set from the name first, then replaced by the grouping's short description.
    this(wh, ddd_udpg.getName());
    this.setDirID(ddd_udpg.getDIRId());
    this.setDescription(ddd_udpg.getShortDescription());
  }
  public void add(Program p) {
    programs.add(p);
  }
  /**
   * A container lists DB2 program groups from metadata; any other group lists its programs.
   * Returns the last list code, with end of list cleared.
   */
  public CommonContext getChildren(Vector childVec, NavFilterCriteria criteria, Retryable caller) {
    CommonTrace t = new NavTrace(this, "getChildren");
    VWRC rc = new VWRC();
    DB2ProgramGroup child;
    Program myProg;
    if (this.isContainer) {
      DDDUDPGrouping ddd_udpg = new DDDUDPGrouping();
      t.write("-- getting vw DB2ProgramGroups (DB2ProgramGroup) --");
      // The first item comes from listFirstByType itself; the loop below picks up the rest.
      rc = ddd_udpg.listFirstByType(true);
      if (rc.getCode() == 0) {
        if (ddd_udpg.isDB2ProgramGroup()) {
          // Reuse a group already known under this DIR id instead of building a second object for
          // it.
          ProgramGroup progGrp = ProgramGroup.findGroup(ddd_udpg.getDIRId());
          if (progGrp == null) {
            child = new DB2ProgramGroup(this.warehouse, ddd_udpg.getName());
            child.setDirID(ddd_udpg.getDIRId());
            child.setDescription(ddd_udpg.getShortDescription());
            child.initCustomIcons();
            childVec.addElement(child);
          } else {
            childVec.addElement(progGrp);
          }
        }
      }
      while ((rc = ddd_udpg.listNext()).getCode() == 0) {
        if (ddd_udpg.isDB2ProgramGroup()) {
          ProgramGroup progGrp = ProgramGroup.findGroup(ddd_udpg.getDIRId());
          if (progGrp == null) {
            child = new DB2ProgramGroup(this.warehouse, ddd_udpg.getName());
            child.setDirID(ddd_udpg.getDIRId());
            child.setDescription(ddd_udpg.getShortDescription());
            child.initCustomIcons();
            childVec.addElement(child);
          } else {
            childVec.addElement(progGrp);
          }
        }
      }
    } else {
      t.write("-- getting vw UDPProgFuncs (UDProgram) --");
      DDDProgFunc ddd_pf = new DDDProgFunc();
      // Rebuilt on every call, so it holds only this listing.
      this.cachedChildren = new Vector();
      rc = ddd_pf.listFirstByGrp(dirID);
      if (rc.getCode() == 0) {
        myProg = new Program(this.warehouse, ddd_pf, this);
        myProg.setCustomIcon((ImageIcon) this.getIcon(2), 2);
        myProg.setCustomIcon((ImageIcon) this.getIcon(3), 3);
        myProg.setContainer(true);
        childVec.addElement(myProg);
        cachedChildren.addElement(myProg);
      }
      // Stops at the first nonzero code, whether end of list or an error.
      while (rc.getCode() == 0) {
        rc = ddd_pf.listNext();
        if (rc.getCode() == 0) {
          myProg = new Program(this.warehouse, ddd_pf, this);
          myProg.setCustomIcon((ImageIcon) this.getIcon(2), 2);
          myProg.setCustomIcon((ImageIcon) this.getIcon(3), 3);
          myProg.setContainer(true);
          childVec.addElement(myProg);
          cachedChildren.addElement(myProg);
        }
      }
    }
    t.x();
    // if the return code is end of list, reset it
    rc.resetIfEndOfList();
    return rc;
  }//end of getChildren
  private void initCustomIcons() {
    this.setCustomIcon((ImageIcon) this.getIcon(2), 2);
    this.setCustomIcon((ImageIcon) this.getIcon(3), 3);
  }
  public  String getNameForInfoArea() {
    // Prefixed with one space, e.g. " Group1".
    return new StringBuffer(" ").append(this.getName()).toString();
  }
  /**
   * Returns the group of the given program, or null if its grouping
   * cannot be read.
   */
  public static DB2ProgramGroup getChildrenFor(UDProgram pgm, VWRC rc) {
    CommonTrace t = new NavTrace("DB2ProgramGroup", "getChildrenFor");
    DB2ProgramGroup ret = null;
    DDDUDPGrouping ddd_udpg;
    if (!pgm.isProgramInMetadata()) {
      ret = new DB2ProgramGroup(pgm.getWarehouse(), "SQL Programs");
    } else {
      ddd_udpg = ((DDDProgFunc) pgm.getDDDObject()).getUDPGrouping(rc);
      if (rc.getCode() == 0 && ddd_udpg != null) {
        ret = new DB2ProgramGroup(pgm.getWarehouse(), ddd_udpg);
      }
    }
    t.x();
    return ret;
  }
}//end of DB2ProgramGroup class definition

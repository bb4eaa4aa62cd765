/*
 * Defines a fixed performance-variable group: the constructor picks one of sixteen static ID
 * arrays by group id, and getName looks up the display string for the same id. The remaining state
 * counts how many of the group's PVs are getting snapshot data. resetPVsGettingSSdata starts a
 * count, then addPVgettingSSdata and removePVgettingSSdata move it; the flag flips only when the
 * counter reaches the group size or zero. Clones share the ID array but copy the counter and flag.
 */
package perfmon;

/**
  * Class PVGroup defines a "Performance Variable Group" consisting of
  * performance variables (PVs) that can be monitored together at the same time.
  *
  * A PV group uses an array of PV ID's to contain its PVs.
  *
  */

public class PVGroup implements PerfMonConstants, Cloneable {

//*****************************************************************************
// v  static variables
//*****************************************************************************

// PV groups

  // PVGroup00
  static int[] PVGroup00List = new int[]    {0, 1, 2, 3, 4};

  // PVGroup01
  static int[] PVGroup01List = new int[]    {13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24,
                                             25, 26, 27, 28, 29, 30, 31, 32, 178, 179, 180, 181};

  // PVGroup02
  static int[] PVGroup02List = new int[]    {5, 6, 7, 8, 9, 10, 11, 12};

  // PVGroup03
  static int[] PVGroup03List = new int[]    {33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 48,
                                             81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 91, 92,
                                             93, 94, 95, 96, 97, 98, 99, 100, 101, 102};

  // PVGroup04
  static int[] PVGroup04List = new int[]    {73, 74, 75, 103, 182, 183, 184, 185};

  // PVGroup05
  static int[] PVGroup05List = new int[]    {46, 47, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59};

  // PVGroup06
  static int[] PVGroup06List = new int[]    {76, 77, 78, 79, 80};

  // PVGroup07
  static int[] PVGroup07List = new int[]    {44, 45, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69,
                                             70, 71, 72, 186, 187, 188, 189, 190, 191, 192};

  // PVGroup08
  static int[] PVGroup08List = new int[]    {175, 176, 177};

  // PVGroup09
  static int[] PVGroup09List = new int[]    {146, 147, 148, 149, 150, 151, 152, 153, 154, 155,
                                             156, 157, 158, 159, 160, 161, 162, 163, 164, 165,
                                             166, 167, 168, 169, 170, 171, 172, 173, 174};

  // PVGroup10
  static int[] PVGroup10List = new int[]    {193, 194, 195, 196, 197, 198, 199};

  // PVGroup11
  static int[] PVGroup11List = new int[]    {113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 123, 141};

  // PVGroup12
  static int[] PVGroup12List = new int[]    {104, 105, 106, 107, 108, 109, 142, 143, 144};

  // PVGroup13
  static int[] PVGroup13List = new int[]    {110, 111, 112, 145};

  // PVGroup14
  static int[] PVGroup14List = new int[]    {124, 125, 126, 127, 128, 129, 130, 131, 132, 133,
                                             134, 135, 136, 137, 138, 139, 140, 204, 205, 206,
                                             207, 208, 209, 210, 211};

  // PVGroup15
  static int[] PVGroup15List = new int[]    {200, 201, 202, 203};

//*****************************************************************************
// ^  static variables
//*****************************************************************************

  int groupid;
  /**
   * Points at one of the static PVGroupNNList arrays rather than a copy; stays null when the
   * constructor gets an id outside 0 to 15.
   */
  int groupList[];
  /**
   * Starts true while the counter starts at zero, so the two disagree until resetPVsGettingSSdata
   * runs.
   */
  boolean gettingSSdata = true;
  /**
   * Kept between 0 and groupList.length by the bound checks in the add and remove methods.
   */
  int PVsGettingSSdata;

//*****************************************************************************
// v  public methods
//*****************************************************************************

  PVGroup(int groupid) {

    this.groupid = groupid;

    // Ids 0 to 15 map to PVGroup00List through PVGroup15List in order; any other id matches no
    // case.
    switch (groupid) {

      case 0:
        groupList = PVGroup00List;
        break;

      case 1:
        groupList = PVGroup01List;
        break;

      case 2:
        groupList = PVGroup02List;
        break;

      case 3:
        groupList = PVGroup03List;
        break;

      case 4:
        groupList = PVGroup04List;
        break;

      case 5:
        groupList = PVGroup05List;
        break;

      case 6:
        groupList = PVGroup06List;
        break;

      case 7:
        groupList = PVGroup07List;
        break;

      case 8:
        groupList = PVGroup08List;
        break;

      case 9:
        groupList = PVGroup09List;
        break;

      case 10:
        groupList = PVGroup10List;
        break;

      case 11:
        groupList = PVGroup11List;
        break;

      case 12:
        groupList = PVGroup12List;
        break;

      case 13:
        groupList = PVGroup13List;
        break;

      case 14:
        groupList = PVGroup14List;
        break;

      case 15:
        groupList = PVGroup15List;
        break;

    }

  }


  public int getGroupid() {

    return groupid;

  }


  /**
   * Returns the shared static array itself, so writing into it changes the list for every PVGroup
   * built with the same id.
   */
  public int[] getPVidsInGroup() {

    return groupList;

  }


  /**
   * Call before counting, so addPVgettingSSdata starts from zero with the flag cleared.
   */
  public void resetPVsGettingSSdata() {

    PVsGettingSSdata = 0;
    gettingSSdata = false;

  }


  public void addPVgettingSSdata() {

    // Extra adds once every PV is counted are ignored, so the counter never passes the group size.
    if (PVsGettingSSdata<groupList.length) {
      PVsGettingSSdata++;
      // The flag turns true only when the last PV is counted: for group 0 with five PVs, four adds
      // after a reset leave it false and the fifth sets it.
      if (PVsGettingSSdata==groupList.length) {
        gettingSSdata = true;
      }
    }

  }


  public void removePVgettingSSdata() {

    if (PVsGettingSSdata>0) {
      PVsGettingSSdata--;
      // The flag returns to false only when no PV remains: after five adds, one remove leaves the
      // count at 4 and the flag still true.
      if (PVsGettingSSdata==0) {
        gettingSSdata = false;
      }
    }

  }


  public String getName() {

    String groupname = null;

    // Follows the same id layout as the constructor, mapping ids 0 to 15 to string pool keys 605
    // to 620; any other id returns null.
    switch (groupid) {
      case 0:
        groupname = MonStringPool.get(605);
        break;
      case 1:
        groupname = MonStringPool.get(606);
        break;
      case 2:
        groupname = MonStringPool.get(607);
        break;
      case 3:
        groupname = MonStringPool.get(608);
        break;
      case 4:
        groupname = MonStringPool.get(609);
        break;
      case 5:
        groupname = MonStringPool.get(610);
        break;
      case 6:
        groupname = MonStringPool.get(611);
        break;
      case 7:
        groupname = MonStringPool.get(612);
        break;
      case 8:
        groupname = MonStringPool.get(613);
        break;
      case 9:
        groupname = MonStringPool.get(614);
        break;
      case 10:
        groupname = MonStringPool.get(615);
        break;
      case 11:
        groupname = MonStringPool.get(616);
        break;
      case 12:
        groupname = MonStringPool.get(617);
        break;
      case 13:
        groupname = MonStringPool.get(618);
        break;
      case 14:
        groupname = MonStringPool.get(619);
        break;
      case 15:
        groupname = MonStringPool.get(620);
        break;
    }

    return groupname;

  }


  public Object clone() {

    PVGroup clonedPVGr = null;

    try {

      // Shallow copy: the clone shares groupList but gets its own groupid, counter and flag, so
      // counting on one group does not change the other.
      clonedPVGr = (PVGroup) super.clone();

    }
    catch(CloneNotSupportedException cnse) {
      clonedPVGr = null;
    }

    return clonedPVGr;

  }

//*****************************************************************************
// ^  public methods
//*****************************************************************************

}

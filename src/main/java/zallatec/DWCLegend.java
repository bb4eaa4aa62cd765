package zallatec;

import com.ibm.db2.tools.common.CommonImageRepository;

import common.ImageRepository;
import common.Legend;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;

/**
 * This class provides the legend for the DWC interface
 */
public class DWCLegend extends Legend
{

/**
 * returns an array containing all of the icons for the DWC interface
 */
protected javax.swing.Icon[] getIcons()
{
  //get the program group icons from the program group class.
  Vector pgicons = zallatec.ProgramGroup.getCachedProgramGroups(null, null);

  // The fixed icons must stay in the same order as the fixed names in getNames, because the legend
  // pairs each icon with the name at the same index. Adding or moving an icon here needs the same
  // change there.
  Vector iconList = new Vector();
  
  iconList.addElement( ImageRepository.getIcon(320) );
  iconList.addElement( ImageRepository.getIcon(316) );
  iconList.addElement( ImageRepository.getIcon(322) );
  iconList.addElement( ImageRepository.getIcon(323) );
  iconList.addElement( CommonImageRepository.getCommonIcon(18) );
  iconList.addElement( ImageRepository.getIcon(68) );
  iconList.addElement( ImageRepository.getIcon(359) );
  iconList.addElement( ImageRepository.getIcon(324) );
  iconList.addElement( ImageRepository.getIcon(317) );
  iconList.addElement( ImageRepository.getIcon(267) );
  iconList.addElement( ImageRepository.getIcon(264) );
  iconList.addElement( ImageRepository.getIcon(291) );
  iconList.addElement( ImageRepository.getIcon(292) );
  iconList.addElement( ImageRepository.getIcon(293) );
  iconList.addElement( ImageRepository.getIcon(295) );
  iconList.addElement( ImageRepository.getIcon(294) );


  //this is the array which we will return, it contains icons from the IconVector  
  //and all the program group icons.
  Icon[] icons = new Icon[ iconList.size() + pgicons.size() ];

  // One index is shared by both loops, so the program group icons start right after the sixteen
  // fixed ones. For example, with three program groups the array holds 19 icons, and those groups
  // sit at indexes 16 to 18.
  int i = 0;

  //Add the icons one by one to the icon array which will be returned.
  for ( Enumeration e = iconList.elements() ; e.hasMoreElements() ; )
  {
    Icon currIcon = (Icon) e.nextElement();
    icons[i++] = currIcon;
  }

  //Add the pg icons to the array.
  for ( Enumeration e = pgicons.elements() ; e.hasMoreElements() ; )
  {
    //get the pg icon
    Icon currIcon = ((zallatec.ProgramGroup) e.nextElement()).getIcon(2);
    // Program group icons follow the order returned by getCachedProgramGroups, which getNames also
    // uses for their names.
    icons[i++] = currIcon;
  }

  return icons;
}

/**
 * returns an array containing the names which go with the icons in the legend
 */
protected String[] getNames()
{
  //get the program groups from the program group class.
  Vector pgNames = zallatec.ProgramGroup.getCachedProgramGroups(null, null);

  // There are sixteen fixed names, one for each fixed icon in getIcons, in the same order.
  Vector fixedNames = new Vector();

  fixedNames.addElement( DVWStringPool.get(53) );
  fixedNames.addElement( DVWStringPool.get(52) );
  fixedNames.addElement( DVWStringPool.get(54) );
  fixedNames.addElement( DVWStringPool.get(55) );
  fixedNames.addElement( DVWStringPool.get(59) );
  fixedNames.addElement( DVWStringPool.get(60) );
  fixedNames.addElement( DVWStringPool.get(61) );
  fixedNames.addElement( DVWStringPool.get(1351) );
  fixedNames.addElement( DVWStringPool.get(675) );
  fixedNames.addElement( DVW1StringPool.get(41) );
	fixedNames.addElement( DVW1StringPool.get(42) );
  fixedNames.addElement( DVW1StringPool.get(45) );
  fixedNames.addElement( DVW1StringPool.get(46) );
  fixedNames.addElement( DVW1StringPool.get(47) );
  fixedNames.addElement( DVW1StringPool.get(48) );
  fixedNames.addElement( DVW1StringPool.get(49) );

  //this is the array which we will return, it contains the fixed names  
  //and all the program group names.
  String[] names = new String[ fixedNames.size() + pgNames.size() ];

  int i = 0;
  //Add the names one by one to the name array which will be returned.
  for ( Enumeration e = fixedNames.elements() ; e.hasMoreElements() ; )
  {
    String currName = (String) e.nextElement();
    names[i++] = currName;
  }

  //Add the pg names to the array.
  for ( Enumeration e = pgNames.elements() ; e.hasMoreElements() ; )
  {
    //get the pg name
    String currName = ((zallatec.ProgramGroup) e.nextElement()).getName();
    // Program group names come after the fixed names, matching where getIcons puts their icons.
    names[i++] = currName;
  }

  return names;
}

public DWCLegend(JFrame frame)
{
	super(frame);
}

}

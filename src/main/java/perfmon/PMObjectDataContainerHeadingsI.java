package perfmon;

import common.GenericObjectInitializerI;

import java.awt.Component;

//  Interface used to group the two major class objects from PerfmonRollupContainer
//  together within one object.
public interface PMObjectDataContainerHeadingsI extends GenericObjectInitializerI {

    //  Used by PerfmonRollupContainer to create the table heading values
    public String[] getColumnHeadingStrings();

    //  Used by PerfmonRollupContainer to draw the heading components within the table
    public Component[] getColumnHeadingComponents();

}

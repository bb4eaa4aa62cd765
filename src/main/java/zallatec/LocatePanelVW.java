/*
 * Locate panel with a single canned-filter tab, built from LocateCannedPanelVW.
 */
package zallatec;

import common.CommonTabbedPane;

import java.util.Hashtable;

import navigator.FilterInterface;
import navigator.LocateDialog;
import navigator.LocatePanel;

public class LocatePanelVW extends LocatePanel {

    public LocatePanelVW(LocateDialog parent,
                       FilterInterface obj,
                       int numberOfFiltersPerPage,
                       String[][] stringTable,
                       int customType,
                       char delimiter,
                       char escape,
                       Hashtable colProcHash) {
        super(parent, obj, numberOfFiltersPerPage, stringTable, customType, delimiter, escape, colProcHash);
    }

    protected void createPanel() {
        tabbedPane = new CommonTabbedPane();
        // Filter properties are passed as not changing. The custom flag is set when filter or
        // custom properties change, wildcards are allowed, and column properties are editable only
        // when neither prefiltering nor changing filter properties.
        cannedPanel =
            new LocateCannedPanelVW(obj, numberOfRows, stringTable, prefilter(), false,
                                  (changingFilterProperties() || changingCustomProperties()), true,
                                  (!prefilter() && !changingFilterProperties()), ht);
        cannedPanel.addPanelChangeListener(this);
        initializeCannedPanel();
        tabbedPane.addTab(cannedText, null, cannedPanel);
        createTabListener();
    }

    public void tabbedPagesSetEnabled(boolean setEnable) {
        // Only the canned panel is enabled or disabled, because it is the only tab.
        cannedPanel.setEnabled(setEnable);
    }

}

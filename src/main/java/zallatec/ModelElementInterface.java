/*
 * Declares what a modeler element has to supply: the warehouse object it stands for, its popup
 * actions, layout data that is saved and restored under the key from getKey, and a search that can
 * be resumed from a position it returned earlier.
 */
package zallatec;

import navigator.NavAction;

/**
 * Implemented by the nodes and links of the modelers: each shows one warehouse object, offers
 * that object's popup actions, saves and restores its place on the canvas under a key, and can
 * be searched for a value.
 */
interface ModelElementInterface
{
    public VWObject getVWObject();

    public void setVWObject(VWObject obj);

    public NavAction[] getPopupActions();

    /**
     * The data to save for the element (for example its location), restored by
     * restoreFromGuiSaveData.
     */
    public Object getGuiSaveData();

    /**
     * Receives what getGuiSaveData returned earlier for the same key, so each element only has to
     * read back its own saved form.
     */
    public void restoreFromGuiSaveData(Object data);

    /**
     * The key the saved data of the element is stored under.
     */
    public Object getKey();

    /**
     * Searches the element for a value, starting after the given position (null for the start).
     * Returns the position where the value was found, or null.
     */
    public Object contains(Object value, Object position, boolean forward, boolean caseSensitive);
}

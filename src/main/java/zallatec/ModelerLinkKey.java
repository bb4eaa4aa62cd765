/*
 * Identifies a network model link by its source node key, target node key and an integer type, and
 * compares equal either to another ModelerLinkKey with the same three values or to a ProcessLink
 * joining the same nodes. Its hashCode relies only on the source key.
 */
package zallatec;

import java.io.Serializable;

public class ModelerLinkKey implements Serializable{
    protected ModelerNodeKey fromKey;
    protected ModelerNodeKey toKey;
    protected int            type;

    public ModelerLinkKey(ModelerNodeKey fromKey,  ModelerNodeKey toKey, int type) {
        this.fromKey = fromKey;
        this.toKey = toKey;
        this.type = type;
    }

    public boolean equals(Object obj) {
        boolean match = false;
        if (obj == null) {
            return false;
        }
        else if (obj instanceof ModelerLinkKey) {
            ModelerLinkKey other = (ModelerLinkKey) obj;
            if (other.type == type &&
                other.fromKey.equals(fromKey) &&
                other.toKey.equals(toKey)) {
                match = true;
            }
        }
        else if (obj instanceof ProcessLink) {
            // A ProcessLink matches on the DIR ids of its from and to nodes, which ModelerNodeKey
            // compares by id alone, ignoring counter and class. eventValue stays -1 for other link
            // kinds, so any type matches; an ExeProcessLink's event must equal type.
            ProcessLink pl = (ProcessLink) obj;
            
            // Need to be able to filter by the event type as well
            int eventValue = -1;
            if (pl instanceof ExeProcessLink) {
                eventValue = ((ExeProcessLink)pl).getEvent();
            }

            // Otherwise, user has provided a vw link to compare this with
            if (fromKey.equals(((VWObject)pl.getFromNode()).getDirID()) &&
                toKey.equals(((VWObject)pl.getToNode()).getDirID())     &&
                (eventValue == -1 || eventValue == this.type)) {
                    match = true;
            }
                
        }

        return match;
    }

    public int hashCode() {
        // Keys that are equal always share a fromKey, so hashing it alone keeps equal keys in one
        // bucket, while links leaving the same node collide.
        return fromKey.hashCode();
    }

    public ModelerNodeKey getFromKey() {
        return fromKey;
    }
    
    public ModelerNodeKey getToKey() {
        return toKey;
    }

    public int getType() {
        return type;
    }

}

/*
 * Identifies a column-to-column link between two model nodes. It compares equal to another
 * SMLinkKey, or to an SMAttributeLink, when both the node keys and the two column indices match,
 * so a key can be matched directly against a link object.
 */
package zallatec;

public class SMLinkKey extends ModelerLinkKey {
	protected int fromColumn;
	protected int toColumn;


    // LinkKey
    //
    // describes a link from model object ModelerNodeKey fromKey->fromColumn
    // to model object ModelerNodeKey toKey->toColumn
    //
    //  fromKey | >_fromColumn  -----> toKey | >_toColumn
    //
    public SMLinkKey(ModelerNodeKey fromKey, ModelerNodeKey toKey, int fromColumnIndex, int toColumnIndex) {
		// The base class gets -1 as its third argument; the column indices are kept in this
		// class's own fields.
		super(fromKey, toKey, -1);

		fromColumn = fromColumnIndex;
		toColumn = toColumnIndex;
	}  // end-constructor


	public boolean equals(Object o) {
		boolean equals = false;

	    if (o == null) {
	        equals = false;
	    }
		else if (o instanceof SMLinkKey) {
			SMLinkKey linkKey = (SMLinkKey)o;

			if (linkKey.fromKey.equals(fromKey) &&
				linkKey.toKey.equals(toKey) &&
				linkKey.fromColumn == fromColumn &&
				linkKey.toColumn == toColumn) {
					equals = true;
			}
		}
		else if (o instanceof SMAttributeLink) {
			SMAttributeLink attrLink = (SMAttributeLink)o;

			// On a link, the from node is the primary key side and the to node is the foreign key
			// side, compared through their directory IDs.
			if ( fromKey.equals( ((VWObject)attrLink.getFromNode()).getDirID() )  &&
				  toKey.equals( ((VWObject)attrLink.getToNode()).getDirID() )  &&
				  fromColumn == attrLink.getPKColumnIndex()  &&
				  toColumn == attrLink.getFKColumnIndex() )
			{
				equals = true;
			}

		}

	    return equals;
	}

}

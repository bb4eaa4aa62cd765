/*
 * Contract for a directed, typed link between two nodes; both ends are plain Objects and can be
 * re-pointed after the link exists.
 */
package zallatec;

/**
 * A link of a network model (see NetworkModel): it goes from one node to another and has a type.
 */
interface NetworkLink
{
    public Object getFromNode();

    public void setFromNode(Object node);

    public Object getToNode();

    public void setToNode(Object node);

    public int getType();
}

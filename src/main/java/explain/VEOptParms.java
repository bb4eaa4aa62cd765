package explain;

import java.util.Vector;

/**
 * The optimizer parameters of an explained statement, as text in this order: optimization class,
 * query degree, blocking, isolation, buffer pool size, average applications, sort heap, lock list,
 * maximum locks, locks available, CPU speed, database heap and communication speed. Empty when the
 * explain instance was not found.
 */
class VEOptParms extends Vector
{
}

package calbefen;

/*
 * A column used for partitioning a DB2 UDB table.
 */

class PartitioningColumn extends Column {

}

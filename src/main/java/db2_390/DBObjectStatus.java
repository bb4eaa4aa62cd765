/*
 * Holder of one object's name, partition and status strings, stored exactly as passed to the
 * package-private constructor and read back through getters.
 */
package db2_390;

public class DBObjectStatus
{
  String name;
  String partition;
  String status;


  DBObjectStatus(String name, String partition, String status)
  {
		this.name = name;
		this.partition = partition;
		this.status = status;
  }



  public String getName()
  {
		return name;
  }

  public String getPartition()
  {
		return partition;
  }

  public String getStatus()
  {
		return status;
  }

}

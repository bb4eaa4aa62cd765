/*
 * Adds nothing to Warehouse; it only passes the name and center to Warehouse's constructor, so it
 * behaves as a Warehouse under another type.
 */
package zallatec;

/**
 * The parent of the steps that Migrate makes from the business views of an older warehouse. It
 * takes the place of the warehouse those steps and their SQL programs belong to.
 */
class DataProcess extends Warehouse {

    public DataProcess(String name, WarehouseCenter center) {
        super(name, center);
    }
}

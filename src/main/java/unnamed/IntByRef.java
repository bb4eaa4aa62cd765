/*
 * Holds one mutable int in the public field value.
 */
package unnamed;

class IntByRef {
  public int value;


  public void IntByRef(int init) {
    value = init;
  }


  public void IntbyRef() {
    value = 0;
  }
}

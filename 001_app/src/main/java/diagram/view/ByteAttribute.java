/*
 * Reads and writes a single byte flag stored for a given diagram item.
 */
package diagram.view;

public interface ByteAttribute 
{
  byte getFlag(Diagram item);

  void setFlag(Diagram item, byte flag);  
}

package app.xml.config;

/**
 * Implements a convenience class to store a single entry with a name, a type
 * and (optionally) an index.
 */
public final class NamedEntry {
  
  private String name;
  private String type;
  /**
   * -1 means no index was given. There are no setters, so an entry never changes after
   * construction.
   */
  private int index;

  /**
   * Creates a NamedEntry with <code>name</code> and <code>type</code>, while
   * index will be initialized with -1.
   */
  public NamedEntry(String name, String type) {
    this(name, type, -1);
  }
  
  /**
   * Creates a NamedEntry with the specified <code>name</code>, <code>type</code>
   * and <code>index</code>.
   */
  public NamedEntry(String name, String type, int index) {
    this.name = name;
    this.type = type;
    this.index = index;
  }
  
  /**
   * Returns the entry's name
   */
  public String getName() {
    return name;
  }

  /**
   * Returns the entry's type
   */
  public String getType() {
    return type;
  }
  
  /**
   * Returns the entry's index
   */
  public int getIndex() {
    return index;
  }
}

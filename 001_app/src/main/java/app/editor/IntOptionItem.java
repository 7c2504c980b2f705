package app.editor;

/** 
 * An OptionItem implementation for type <code>java.lang.Integer</code>.
 */
public class IntOptionItem extends ObjectOptionItem {
    
  /** 
   * Defines key value for accessing the minimum threshold property.
   * @see #getMinValue()
   * @see #getProperty(String) 
   */
  public static final String MIN_VALUE_KEY = "IntOptionItem.minValue";
  
  /** 
   * Defines key value for accessing the maximum threshold property.
   * @see #getMaxValue()
   * @see #getProperty(String) 
   */
  public static final String MAX_VALUE_KEY = "IntOptionItem.maxValue";
  
  /** 
   * Defines key value for accessing a 'unsigned' property.
   * @see #getProperty(String)
   * @see #getMinValue()
   * @see #getMaxValue() 
   */
  public static final String UNSIGNED_KEY = "IntOptionItem.unsigned";
  
  /** 
   * Crates a new <code>IntOptionItem</code> instance.
   * @param name the item's label.
   * @param value the item's value.
   */
  public IntOptionItem(final String name, final Integer value) {
    super(name, value);
    // The type is the primitive int class, not Integer.
    this.setType(Integer.TYPE);
    // This constructor sets no range; the min and max fields stay 0.
    this.unsigned = false;
  }

  /** 
   * Creates an <tt>IntOptionItem</tt> associated with the given
   * value.
   * @param name the name under which the new <tt>IntOptionItem</tt>
   *  is known.
   * @param value the associated value.
   */
  public IntOptionItem(final String name, final int value)
  {
    this(name,new Integer(value));
  }
    
  /** 
   * Creates an <tt>IntOptionItem</tt> associated with the given
   * value and constraint range.
   * @param name        name under which the new <tt>IntOptionItem</tt>
   *  is known.
   * @param value       the associated value.
   * @param minValue    minimum permissible value.
   * @param maxValue    maximum permissible value.
   */
  public IntOptionItem(final String name, final int value, final int minValue, final int maxValue) {
    this(name, new Integer(value));
    this.minValue = minValue;
    this.maxValue = maxValue;
    // The unsigned field marks that a range was given, not that the value is unsigned.
    this.unsigned = true;
    // The range is also stored as properties so editors can read it.
    this.setProperty(MIN_VALUE_KEY, new Integer(this.minValue));
    this.setProperty(MAX_VALUE_KEY, new Integer(this.maxValue));
  }

  ///  Returns the name of the type of the <code>OptionItem</code>
  public String getTypeName() {
    return "Int";
  }

  ///  sets the Integer value of this <code>IntOptionItem</code> 
  public void setValue(final Object obj) {
    // Only Integer or null values are accepted; other values throw.
    if (obj instanceof Integer || obj == null){
      super.setValue(obj);
      if (OptionItem.flag == 0) {
        return;
      }
    }
    throw new IllegalArgumentException("argument type mismatch");
  }

  /** 
   * Obtain the primitive type of the value belonging to this item.
   */
  int getIntValue() {
    // Throws NullPointerException when the value is null.
    return ((Integer)this.value).intValue();
  }
  
  /** 
   * Specifies whether this item has a range specification.
   */
  boolean isUnsigned() {
    return this.unsigned;
  }
  
  /** 
   * Obtain the minValue property.
   */
  int getMinValue() {
    return this.minValue;
  }
  
  /** 
   * Obtain the maxValue property.
   */
  int getMaxValue() {
    return this.maxValue;
  }

  ///  minimum value.
  protected int minValue;

  ///  maximum value.
  protected int maxValue;

  /** 
   * Indicates if this item has a restricted range.
   */
  protected boolean unsigned;
}

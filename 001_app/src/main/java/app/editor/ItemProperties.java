package app.editor;

/** Property keys of numeric option items and their editors. */
public class ItemProperties {
  public static final String MIN = "NumberOptionItem.min";
  public static final String MAX = "NumberOptionItem.max";
  public static final String TICKS = "NumberOptionItem.ticks";
  public static final String SELECT_ALL = "NumberOptionItem.selectAll";
  /**
   * Key of the option's minimum value; MIN_VALUE_KEY below holds this same string.
   */
  public static final String MIN_VALUE = "NumberOptionItem.minValue";
  public static final String MAX_VALUE = "NumberOptionItem.maxValue";
  public static final String LOCALE = "NumberOptionItem.locale";

  /**
   * A missing key and a key set to null both read as null.
   */
  private final java.util.Map options = new java.util.HashMap();

  public Object getOption(String key) {
    return options.get(key);
  }

  public void setOption(String key, Object value) {
    options.put(key, value);
  }

  /** The minimum of a number option, as {@link #MIN_VALUE}. */
  public static final String MIN_VALUE_KEY = MIN_VALUE;
}

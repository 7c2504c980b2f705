package app.layout.extras;

/**
 * Three independent flags, read and written only through the static helpers.
 */
class LabelFlags
{
  private boolean reversed;
  private boolean hidden;
  private boolean locked;

  LabelFlags()
  {
    this( false, false, false );
  }

  LabelFlags( boolean dir, boolean hidden, boolean locked )
  {
    reversed = dir;
    this.hidden = hidden;
    this.locked = locked;
  }

  /**
   * Flags are ORed, so a flag that is set stays set. A null argument changes nothing.
   */
  void merge( LabelFlags p )
  {
    if ( p != null )
    {
      reversed = reversed || p.reversed;
      hidden = hidden || p.hidden;
      locked = locked || p.locked;
    }
  }

  /**
   * Throws NullPointerException when p is null, as do the other static helpers.
   */
  static boolean isReversed( LabelFlags p )
  {
    return p.reversed;
  }

  static boolean isHidden( LabelFlags p )
  {
    return p.hidden;
  }

  /**
   * Returns the value it was given, so the call can be used inside an expression.
   */
  static boolean setReversed( LabelFlags p, boolean value )
  {
    p.reversed = value;
    return value;
  }

  static boolean setHidden( LabelFlags p, boolean value )
  {
    p.hidden = value;
    return value;
  }

  static boolean isLocked( LabelFlags p )
  {
    return p.locked;
  }

  static boolean setLocked( LabelFlags p, boolean value )
  {
    p.locked = value;
    return value;
  }

  // the flags under the names the node and padded port candidates use: a hit of the plain bounds
  // sets source and target, a hit of the padding only source
  static boolean isTarget( LabelFlags p )
  {
    return isHidden( p );
  }

  static boolean setSource( LabelFlags p, boolean value )
  {
    return setReversed( p, value );
  }

  static boolean setTarget( LabelFlags p, boolean value )
  {
    return setHidden( p, value );
  }
}

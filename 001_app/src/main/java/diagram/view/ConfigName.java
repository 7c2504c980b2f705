package diagram.view;

/**
 * Container object for a configuration name.
 */
final class ConfigName
{

  /**
   * Returned unchanged by toString; may be null.
   */
  private final String name;

  ConfigName( final String name )
  {
    this.name = name;
  }

  public String toString()
  {
    return this.name;
  }

}

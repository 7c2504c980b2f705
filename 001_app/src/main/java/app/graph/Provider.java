package app.graph;

/**
 * Supplies {@link ProvidedService} instances. A globally used provider can be
 * read with <tt>getProvider()</tt> and replaced with
 * <tt>setProvider(Provider)</tt>.
 * 
 */
public abstract class Provider {

  /**
   * Declared before fallbackProvider. ProviderLoader reads fallbackProvider only on its first
   * instance() call, after this class is initialized.
   */
  public static final Provider defaultProvider = new ProviderLoader(null);

  public static final Provider nullProvider = new DefaultProvider();

  public static final Provider fallbackProvider = new FallbackProvider(null);

  private static Provider currentProvider;

  static Class providerClass;

  static {
    currentProvider = defaultProvider;
  }

  /**
   * Returns a service instance from this provider.
   */
  public abstract ProvidedService instance();

  /**
   * Returns the globally used provider instance.
   */
  public static Provider getProvider() {
    return currentProvider;
  }

  /**
   * Sets the globally used provider instance.
   * 
   * @param provider
   *          The provider to use from now on.
   */
  public static void setProvider(Provider provider) {
    currentProvider = provider;
  }

  /**
   * ClassNotFoundException becomes NoClassDefFoundError, an unchecked error, so callers need no
   * throws clause.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (final ClassNotFoundException cnf) {
      throw new NoClassDefFoundError(cnf.getMessage());
    }
  }
}

package layout.organic.force;

/**
 * Base of a feature that configures a {@link LayoutHost}: it registers its data classes there.
 */
public class BaseField {
  private LayoutHost host;

  /**
   * Adds the class to the host passed in, which need not be the one that configure stored.
   */
  protected void register(LayoutHost host, Class type) {
    host.addField(type);
  }

  protected void configure(LayoutHost host) {
    this.host = host;
  }

  public LayoutHost getHost() {
    return host;
  }
}

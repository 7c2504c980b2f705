/*
 * Extends the base host configuration by registering a class loaded by name, then installs a
 * grouping feature and a fixed-group listener that the added hook also receives.
 */
package layout.organic.force;

public class OrganicGroupingLayouter extends BaseField {

  public static final Object FIXED_GROUP_NODE_KEY = "y.layout.organic.generic.FixedGroupingFeature.FIXED_GROUP_NODE_DP_KEY";

  /**
   * Filled on the first configure call so later calls skip Class.forName.
   */
  static Class classCache;

  public void configure( LayoutHost h ) {
    super.configure( h );
    Class cla = classCache;
    if (cla == null) {
      cla = classCache = loadClass("C.B.Z.Z.Y");
    }

    register( h, cla );

    // special setup for the fixed group node feature
    h.addFeature(new GroupingFeature());
    FixedGroupListener listener = new FixedGroupListener( h );
    h.addListener( listener );
    h.addHook(new FixedGroupNodeHook(this, listener));
  }

  /**
   * Loads the class with the given name.
   */
  static Class loadClass(final String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      // A missing class surfaces as NoClassDefFoundError carrying the original message.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

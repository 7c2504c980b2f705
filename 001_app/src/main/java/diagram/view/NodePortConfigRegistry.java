/*
 * Stores NodePortConfig objects by name. register builds a config from a map keyed by component
 * class, reading seven parts; applyConfig gives a GraphItem a registered config; getConfig returns
 * one part chosen by class. Each class key is cached lazily in a static field of GraphItem: the
 * first use loads the class by name through GraphItem.classFor, and later uses reuse the field.
 */
package diagram.view;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Registry for {@link NodePortConfig}s.
 */
public final class NodePortConfigRegistry
{

  final Map configs;

  final NodePortConfig defaultConfig;

  final Set configNames;

  private NodePortConfigRegistry()
  {
    super();
    this.configs = new HashMap();
    // The key set is a live view, so configNames reflects later register and unregister calls, but
    // it cannot be changed through the wrapper.
    this.configNames = Collections.unmodifiableSet( this.configs.keySet() );
    // The default config is kept outside the map, so it never appears in getConfigNames and
    // applyConfig cannot select it by name.
    this.defaultConfig = new NodePortConfig( "DEFAULT" );
  }


  /**
   * Creates a new Map suitable as configs for
   * {@link #register(String,Map) register}.
   */
  public Map newConfigMap()
  {
    return new HashMap();
  }


  /**
   * Registers a configuration with the given name whose parts are taken from
   * the given map, keyed by their classes.
   */
  public void register( final String name, final Map configs )
  {
    final NodePortConfig npc = new NodePortConfig( name );
    // A class missing from the map leaves that part null; a value of another type fails the cast
    // with ClassCastException.
    npc.nodePainter = ( NodePainter2 ) configs.get( GraphItem.nodePainterClass != null
        ? GraphItem.nodePainterClass
        : ( GraphItem.nodePainterClass = GraphItem
            .classFor( "diagram.view.NodePainter2" ) )
    );
    npc.portPainter = ( PortPainter ) configs.get( GraphItem.portPainterClass != null
        ? GraphItem.portPainterClass
        : ( GraphItem.portPainterClass = GraphItem
            .classFor( "diagram.view.PortPainter" ) )
    );
    npc.portLabelModel = ( PortLabelModel ) configs.get( GraphItem.portLabelModelClass != null
        ? GraphItem.portLabelModelClass
        : ( GraphItem.portLabelModelClass = GraphItem
            .classFor( "diagram.view.PortLabelModel" ) )
    );
    npc.portStyle = ( PortStyle ) configs.get( GraphItem.portStyleClass != null
        ? GraphItem.portStyleClass
        : ( GraphItem.portStyleClass = GraphItem
            .classFor( "diagram.view.PortStyle" ) )
    );
    npc.portLocator = ( PortLocator ) configs.get( GraphItem.portLocatorClass != null
        ? GraphItem.portLocatorClass
        : ( GraphItem.portLocatorClass = GraphItem
            .classFor( "diagram.view.PortLocator" ) )
    );
    npc.portHighlight = ( PortHighlight ) configs.get( GraphItem.portHighlightClass != null
        ? GraphItem.portHighlightClass
        : ( GraphItem.portHighlightClass = GraphItem
            .classFor( "diagram.view.PortHighlight" ) )
    );
    npc.regionPainter = ( RegionPainter ) configs.get( GraphItem.regionPainterClass != null
        ? GraphItem.regionPainterClass
        : ( GraphItem.regionPainterClass = GraphItem
            .classFor( "diagram.view.RegionPainter" ) )
    );
    // Registering an existing name replaces the entry, but GraphItems that already hold the old
    // config keep it, because applyConfig stores the object, not the name.
    this.configs.put( name, npc );
  }


  /**
   * Unregisters a registered configuration by name.
   */
  public void unregister( final String name )
  {
    // Removing an unknown name does nothing, and items already using the removed config keep it.
    this.configs.remove( name );
  }


  /**
   * Returns an unmodifiable set of registered configuration names.
   */
  public Set getConfigNames()
  {
    return this.configNames;
  }


  /**
   * Sets the configuration of the given {@link GraphItem} to the configuration
   * registered under the given name. Throws an IllegalArgumentException if no
   * such configuration is registered.
   */
  public void applyConfig( final GraphItem gi, final String name )
  {
    final NodePortConfig npc = ( NodePortConfig ) this.configs.get( name );
    if ( npc == null )
      throw new IllegalArgumentException(
          "NodePort configuration does not exist: \"" + name + '\"' );
    // The comparison is by identity, so only a different config object is assigned.
    if ( gi.config != npc )
    {
      gi.config = npc;
    }
  }


  /**
   * Gets the config with the specified name for the given config Class, or
   * null if there is none.
   */
  public Object getConfig( final String name, final Class clazz )
  {
    final NodePortConfig npc = ( NodePortConfig ) this.configs.get( name );
    if ( npc == null )
      return null;
    // Matching uses == against the cached classes, so a subclass passed as clazz matches none of
    // them and gets null.
    if ( clazz == ( GraphItem.nodePainterClass != null
        ? GraphItem.nodePainterClass
        : ( GraphItem.nodePainterClass = GraphItem
            .classFor( "diagram.view.NodePainter2" ) ) ) )
      return npc.nodePainter;
    if ( clazz == ( GraphItem.portPainterClass != null
        ? GraphItem.portPainterClass
        : ( GraphItem.portPainterClass = GraphItem
            .classFor( "diagram.view.PortPainter" ) ) ) )
      return npc.portPainter;
    if ( clazz == ( GraphItem.portLabelModelClass != null
        ? GraphItem.portLabelModelClass
        : ( GraphItem.portLabelModelClass = GraphItem
            .classFor( "diagram.view.PortLabelModel" ) ) ) )
      return npc.portLabelModel;
    if ( clazz == ( GraphItem.portStyleClass != null
        ? GraphItem.portStyleClass
        : ( GraphItem.portStyleClass = GraphItem
            .classFor( "diagram.view.PortStyle" ) ) ) )
      return npc.portStyle;
    if ( clazz == ( GraphItem.portLocatorClass != null
        ? GraphItem.portLocatorClass
        : ( GraphItem.portLocatorClass = GraphItem
            .classFor( "diagram.view.PortLocator" ) ) ) )
      return npc.portLocator;
    if ( clazz == ( GraphItem.portHighlightClass != null
        ? GraphItem.portHighlightClass
        : ( GraphItem.portHighlightClass = GraphItem
            .classFor( "diagram.view.PortHighlight" ) ) ) )
      return npc.portHighlight;
    if ( clazz == ( GraphItem.regionPainterClass != null
        ? GraphItem.regionPainterClass
        : ( GraphItem.regionPainterClass = GraphItem
            .classFor( "diagram.view.RegionPainter" ) ) ) )
      return npc.regionPainter;
    // Null is returned both for an unknown name and for a class that is not one of the seven part
    // types.
    return null;
  }


  NodePortConfig getDefaultConfig()
  {
    return this.defaultConfig;
  }


  /**
   * Package-level entry to the private constructor.
   */
  NodePortConfigRegistry( final ConstructorAccess access )
  {
    this();
  }

}

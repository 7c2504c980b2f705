// Stand-in for the graph library's absent core: the configurable node realizer (a named configuration of parts)
package diagram.view;

import app.geom.hull.DoublePoint;
import app.geom.hull.Insets2;
import app.graph.grouping.NodeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * A node realizer whose behaviour comes from a named configuration (its layout, size constraints and group
 * manager), with style properties in a map.
 */
public class SizedComponent extends Diagram {
    private static final Factory FACTORY = new Factory();

    /** The parts a configuration gives the realizers that use it. */
    public static class Configuration {
        public final String name;
        public NodeLayout layout;
        public SizeConstraints constraints;
        public GroupManager groupManager;
        public C.f.SizeConstraint sizeConstraint;
        public final Map implementations = new HashMap();

        public Configuration(final String name) {
            this.name = name;
        }
    }

    /** Keeps the bounds of group nodes in step with their content. */
    public interface GroupManager {
        void updateGroupBounds(Diagram group);
    }

    /** Makes the configurations and the maps of parts they are built from. */
    public static final class Factory {
        private final Map configurations = new HashMap();

        public Map createImplementationsMap() {
            return new HashMap();
        }

        /** Registers the parts under the name. */
        public void addConfiguration(final String name, final Map implementations) {
            final Configuration c = new Configuration(name);
            c.implementations.putAll(implementations);
            this.configurations.put(name, c);
        }

        public void removeConfiguration(final String name) {
            this.configurations.remove(name);
        }

        Configuration get(final String name) {
            final Configuration c = (Configuration) this.configurations.get(name);
            return c != null ? c : new Configuration(name);
        }
    }

    /** The configuration in use, under the two names the realizers' helpers read. */
    protected Configuration sizing = new Configuration(null);
    protected Configuration owner = sizing;
    private final Map properties = new HashMap();
    private boolean closed;

    public SizedComponent() {
    }

    public SizedComponent(final Diagram source) {
        super(source);
        if (source instanceof SizedComponent) {
            setConfiguration(((SizedComponent) source).sizing.name);
            this.properties.putAll(((SizedComponent) source).properties);
        }
    }

    public static Factory getFactory() {
        return FACTORY;
    }

    public void setConfiguration(final String name) {
        this.sizing = FACTORY.get(name);
        this.owner = this.sizing;
    }

    public C.f.SizeConstraint getSizeConstraint() {
        return this.sizing.sizeConstraint;
    }

    public void put(final String key, final Object value) {
        this.properties.put(key, value);
    }

    /** The labels, as a list. */
    public int size() {
        return labelCount();
    }

    public EditableLabel get(final int i) {
        return getLabel(i);
    }

    public void remove(final EditableLabel label) {
        removeLabel(label);
    }

    public void setSize(final DoublePoint size) {
        setSize(size.getWidth(), size.getHeight());
    }

    public void setAutoResize(final boolean b) {
    }

    public void setClosed(final boolean b) {
        this.closed = b;
    }

    public void setClosedWidth(final double w) {
    }

    public void setClosedHeight(final double h) {
    }

    public void setBorderInsets(final Insets2 insets) {
    }

    public void setMinimalInsets(final Insets2 insets) {
    }

    public Diagram createCopy(final Diagram source) {
        return new SizedComponent(source);
    }
}

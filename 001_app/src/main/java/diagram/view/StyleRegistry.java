/*
 * Holds named style bundles, each built from a map of component objects keyed by their interface
 * class. Callers register bundles, look components up by name and class, and apply a bundle to an
 * element, which stores it there and notifies the element. A separate default bundle, holding only
 * a bend handler and a path calculator, is kept apart from the named ones.
 */
package diagram.view;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class StyleRegistry {
   private final StyleBundle defaults = new StyleBundle("DEFAULT");
   Map styles;
   Set names;

   private StyleRegistry() {
      this.defaults.bendHandler = new DefaultBendHandler();
      this.defaults.pathCalculator = new DefaultPathCalculator();
      this.styles = new HashMap();
      // The name set is a read-only live view of the map's keys, so it follows later registrations
      // and removals.
      this.names = Collections.unmodifiableSet(this.styles.keySet());
   }

   /**
    * Returns a fresh map holding the two entries register insists on, which callers can extend and
    * pass to register.
    */
   public Map createDefaults() {
      Map defaults = new HashMap();
      defaults.put(BendEditor.class, new DefaultBendHandler());
      defaults.put(PathCalculator.class, new DefaultPathCalculator());
      return defaults;
   }

   /**
    * Absent keys leave their component null, and a value of the wrong type fails its cast. The
    * bundle is stored only when both the path calculator and the bend handler are present, checked
    * in that order, and a name already in use is replaced.
    */
   public void register(String name, Map factories) {
      StyleBundle b = new StyleBundle(name);
      b.edgeLayout = (EdgeLayout2)factories.get(EdgeLayout2.class);
      b.nodeStyle = (NodeStyle)factories.get(NodeStyle.class);
      b.labelStyle = (LabelStyle)factories.get(LabelStyle.class);
      b.arrowStyle = (ArrowStyle)factories.get(ArrowStyle.class);
      b.connectionStyle = (ConnectionStyle)factories.get(ConnectionStyle.class);
      b.pathCalculator = (PathCalculator)factories.get(PathCalculator.class);
      b.bendPolicy = (BendPolicy)factories.get(BendPolicy.class);
      b.portStyle = (PortStyle)factories.get(PortStyle.class);
      b.compactor = (Compactor)factories.get(Compactor.class);
      b.grid = (Grid2)factories.get(Grid2.class);
      b.bendHandler = (BendEditor)factories.get(BendEditor.class);
      b.routeListener = (RouteListener)factories.get(RouteListener.class);
      b.obstacle = (Obstacle2)factories.get(Obstacle2.class);
      b.optionVisitor = (ElementVisitor)factories.get(ElementVisitor.class);
      b.constraint = (Constraint)factories.get(Constraint.class);
      b.constraintSolver = (ConstraintSolver)factories.get(ConstraintSolver.class);
      if (b.pathCalculator == null) {
         throw new IllegalArgumentException("Need PathCalculator instance!");
      } else if (b.bendHandler == null) {
         throw new IllegalArgumentException("Need BendHandler instance!");
      } else {
         this.styles.put(name, b);
      }
   }

   /**
    * Matching uses class identity, so a subtype or an unrecognised class returns null, as does an
    * unknown name.
    */
   public Object lookup(String name, Class type) {
      StyleBundle b = (StyleBundle)this.styles.get(name);
      if (b == null) {
         return null;
      } else if (type == EdgeLayout2.class) {
         return b.edgeLayout;
      } else if (type == NodeStyle.class) {
         return b.nodeStyle;
      } else if (type == LabelStyle.class) {
         return b.labelStyle;
      } else if (type == ArrowStyle.class) {
         return b.arrowStyle;
      } else if (type == ConnectionStyle.class) {
         return b.connectionStyle;
      } else if (type == PathCalculator.class) {
         return b.pathCalculator;
      } else if (type == BendPolicy.class) {
         return b.bendPolicy;
      } else if (type == PortStyle.class) {
         return b.portStyle;
      } else if (type == Compactor.class) {
         return b.compactor;
      } else if (type == Grid2.class) {
         return b.grid;
      } else if (type == BendEditor.class) {
         return b.bendHandler;
      } else if (type == RouteListener.class) {
         return b.routeListener;
      } else if (type == Obstacle2.class) {
         return b.obstacle;
      } else if (type == ElementVisitor.class) {
         return b.optionVisitor;
      } else if (type == Constraint.class) {
         return b.constraint;
      } else {
         return type == ConstraintSolver.class ? b.constraintSolver : null;
      }
   }

   StyleBundle getDefaults() {
      return this.defaults;
   }

   public void apply(AnnotatedElement target, String name) {
      StyleBundle sb = (StyleBundle)this.styles.get(name);
      if (sb != null) {
         // Reapplying the bundle the element already holds does nothing, so neither the visitor
         // nor the change notice runs twice.
         if (AnnotatedElement.getState(target) == sb) {
            return;
         }

         AnnotatedElement.setState(target, sb);
         if (AnnotatedElement.getState(target).optionVisitor != null) {
            AnnotatedElement.getState(target).optionVisitor.visitElement(target);
         }

         target.onStyleChanged();
         if (!Diagram.debugMode) {
            return;
         }
         return;
      }

      // An unknown name throws instead of being ignored.
      throw new IllegalArgumentException();
   }

   public Set getNames() {
      return this.names;
   }

   /**
    * Removing a name that is not registered has no effect.
    */
   public void unregister(String name) {
      this.styles.remove(name);
   }

   StyleRegistry(FieldContext f) {
      this();
   }
}

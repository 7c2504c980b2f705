/*
 * Swing action that toggles between fitting the diagram's content into the view and going back to
 * the zoom and view point saved just before the fit. It also listens to the view model for Zoom,
 * ViewPoint and Bounds changes. Any such change made outside its own actionPerformed clears the
 * fitting state, so the next press fits again instead of restoring a stale view. The ignoreChanges
 * flag is set around the action's own view updates, so those updates do not cancel the mode.
 */
package diagram.view;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class FitContentAction extends AbstractAction implements PropertyChangeListener {
   private boolean fitting;
   private double savedZoom;
   private Point2D savedViewPoint;
   private boolean ignoreChanges;
   private boolean animate;
   private final GraphComponent component;

   public FitContentAction(GraphComponent component, Icon icon) {
      this.component = component;
      if(icon != null) {
         this.putValue("SmallIcon", icon);
      }

      this.putValue("ShortDescription", "Toggle Fit Content");
      component.view.getModel().addPropertyChangeListener(this);
   }

   public void actionPerformed(ActionEvent e) {
      this.ignoreChanges = true;
      // If the client property is present, animation is on only when its string form equals
      // "True", ignoring case; if the property is absent, the previous setting is kept.
      Object animateFC = this.component.getClientProperty("NavigationComponent.AnimateFitContent");
      if(animateFC != null) {
         this.animate = "True".equalsIgnoreCase(String.valueOf(animateFC));
      }

      if(this.fitting) {
         // A new point copied from the saved one is passed, so the view is never handed the stored
         // object itself.
         this.component.view.restoreView(this.savedZoom, new Point2D.Double(this.savedViewPoint.getX(), this.savedViewPoint.getY()), this.animate);
         this.fitting = false;
         this.component.view.refresh();
         if(!Diagram.flag) {
            this.ignoreChanges = false;
            return;
         }
      }

      this.fitting = true;
      this.savedZoom = this.component.view.getZoom();
      this.savedViewPoint = this.component.view.getViewPoint();
      this.component.view.fitContent(this.animate);
      this.component.view.refresh();
      this.ignoreChanges = false;
   }

   public void propertyChange(PropertyChangeEvent evt) {
      if(("Zoom".equals(evt.getPropertyName()) || "ViewPoint".equals(evt.getPropertyName()) || "Bounds".equals(evt.getPropertyName())) && !this.ignoreChanges) {
         this.fitting = false;
      }

   }
}

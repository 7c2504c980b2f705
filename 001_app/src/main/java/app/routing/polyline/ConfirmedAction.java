package app.routing.polyline;

import app.editor.ActionConfirmer;
import diagram.view.Graph2;
import diagram.view.ViewContainer;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * An action that applies its controller to the graph of a view,
 * asking an ActionConfirmer first if one is set.
 */
public class ConfirmedAction extends AbstractAction {

    DebugFlags controller;
    ViewContainer source;

    /**
     * Creates an instance for the given view source, named after the given controller.
     */
    public ConfirmedAction(ViewContainer source, DebugFlags controller) {
      super(controller.getName());

      this.controller = controller;
      this.source = source;
    }

    public void actionPerformed(ActionEvent e) {
      // The controller gets the current graph before the confirmer is asked, so a confirmer can
      // inspect it.
      controller.setGraph(source.getView().getGraph());

      final ActionConfirmer confirmer = controller.getOptions();
      JFrame frame = null;
      // The confirmer receives the enclosing JFrame, or null when the view is not inside one.
      Component root = SwingUtilities.getRoot(source.getView().getComponent());
      if (root instanceof JFrame) {
        frame = (JFrame) root;
      }

      // With no confirmer the controller applies immediately; otherwise it applies only if the
      // user confirms.
      if (confirmer == null || confirmer.confirm(frame)) {
        Graph2 g = source.getView().getGraph();
        controller.execute(g);
      }
    }

}

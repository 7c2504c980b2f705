/*
 * The argument must be a ClassLookup. EditableLabel objects are governed by edgesEnabled and
 * LabelBinding objects by labelsEnabled. In selection mode an EditableLabel passes only if its
 * parent node is selected, and a LabelBinding only if its parent edge is selected.
 */
package app.routing.polyline;

import app.graph.Action2;
import diagram.view.ClassLookup;
import diagram.view.EditableLabel;
import diagram.view.Graph2;
import diagram.view.LabelBinding;

/**
 * Accepts visible labels (or all of them, if requested), optionally only
 * those whose owner is selected.
 */
class VisibleElementFilter
   extends Action2
{
   private final boolean selectionMode;
   private final Graph2 graph;
   private final boolean edgesEnabled;
   private final boolean labelsEnabled;
   private final boolean includeInvisible;

   VisibleElementFilter (Graph2 graph, boolean selectionMode, boolean edgesEnabled, boolean labelsEnabled, boolean includeInvisible)
   {
      this.selectionMode = selectionMode;
      this.graph = graph;
      this.edgesEnabled = edgesEnabled;
      this.labelsEnabled = labelsEnabled;
      this.includeInvisible = includeInvisible;
   }

   public boolean getBool (Object o)
   {
      ClassLookup ca = (ClassLookup) o;

      boolean p1 = ca.isVisible();
      // With includeInvisible set, every object passes this first check.
      p1 |= this.includeInvisible;
      if (!p1)
         return p1;

      // EditableLabel objects of kind 1 are always rejected, whatever the other flags say.
      if (o instanceof EditableLabel && ((EditableLabel) o).getKind() == 1)
         return false;

      if (this.selectionMode)
      {
         if (o instanceof EditableLabel && this.edgesEnabled)
         {
            EditableLabel label = (EditableLabel) o;
            return this.graph.isNodeSelected(label.getParentNode());
         }
         if (o instanceof LabelBinding && this.labelsEnabled)
         {
            LabelBinding lm = (LabelBinding) o;
            return this.graph.isEdgeSelected(lm.getParentNode());
         }
         // In selection mode, other types, or a type whose flag is off, are rejected.
         return false;
      }
      if (o instanceof EditableLabel && this.edgesEnabled)
         return true;
      // Outside selection mode the result depends only on the type and its flag.
      return o instanceof LabelBinding && this.labelsEnabled;
   }
}

/*
 * Keeps its own list of port candidate entries, built from the given collection and sorted by
 * PortCandidateSet.CAPACITY_ORDER, and hands them out as label results. Each handout decrements
 * the chosen entry's initialConnections and unlinks the entry once the count drops to zero or
 * below, so an entry starting at 3 is returned three times. createDefault takes the list head; the
 * two edge-based methods scan the candidates that accept the index and ask the owner for a cost:
 * createLabelAt keeps the highest, createLabel the lowest. All three throw IllegalStateException
 * when nothing is left or nothing accepts the index.
 */
package app.layout.extras;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNodeList;
import app.reflect.Link;
import java.util.Collection;
import java.util.Iterator;

/**
 * Hands out copies of the given candidates; each candidate is removed once its remaining count
 * is used up.
 */
final class CandidateSelector implements LabelFactory {
  LayoutNodeList candidates;
  private final PortCandidateSet owner;

  CandidateSelector(PortCandidateSet owner, Collection candidates) {
    final int debug = LayoutGraph2.debugFlag;

    this.owner = owner;
    this.candidates = new LayoutNodeList();
    Iterator iter = candidates.iterator();
    while (iter.hasNext()) {
      PortCandidateEntry ch = (PortCandidateEntry) iter.next();
      this.candidates.add(new PortCandidateEntry(ch));
      if (debug != 0) return;
    }
    // The sort fixes which entry sits at the head, which is the one createDefault returns next.
    this.candidates.sort(PortCandidateSet.CAPACITY_ORDER);
  }

  public LabelResult createDefault() {
    if (candidates.isEmpty())
      throw new IllegalStateException("No candidates left");
    PortCandidateEntry ch = (PortCandidateEntry) candidates.first();
    ch.initialConnections--;
    // An entry whose count was already zero or negative is still returned once before it is
    // removed.
    if (ch.initialConnections <= 0)
      candidates.remove(candidates.head());
    return ch;
  }

  public LabelResult createLabelAt(LayoutEdge edge, boolean forSource, int index) {
    final int debug = LayoutGraph2.debugFlag;

    if (candidates.isEmpty())
      throw new IllegalStateException("No candidates left");
    Link bestSlot = null;
    // Starting at -Double.MAX_VALUE lets any finite cost win; a NaN cost never does, because the
    // comparison is false.
    double bestCost = -Double.MAX_VALUE;
    Link slot = candidates.head();
    while (slot != null) {
      PortCandidateEntry ch = (PortCandidateEntry) slot.value();
      if (debug == 0 && ch.candidate.accepts(index)) {
        double cost = owner.computeCost(ch, edge, forSource);
        // Strict > keeps the earliest slot in list order when costs tie.
        if (cost > bestCost) {
          bestCost = cost;
          bestSlot = slot;
        }
      }
      slot = slot.next();
      if (debug != 0) break;
    }
    // Reached when the list is not empty but no candidate accepts the index.
    if (bestSlot == null)
      throw new IllegalStateException("No candidates left");
    PortCandidateEntry ch = (PortCandidateEntry) bestSlot.value();
    ch.initialConnections--;
    if (ch.initialConnections <= 0)
      candidates.remove(bestSlot);
    return ch;
  }

  public LabelResult createLabel(LayoutEdge edge, boolean forSource, double constX, double constY,
    int index) {
    final int debug = LayoutGraph2.debugFlag;

    if (candidates.isEmpty())
      throw new IllegalStateException("No candidates left");
    Link bestSlot = null;
    double bestCost = Double.MAX_VALUE;
    Link slot = candidates.head();
    while (slot != null) {
      PortCandidateEntry ch = (PortCandidateEntry) slot.value();
      if (debug == 0 && ch.candidate.accepts(index)) {
        double cost = owner.computeCost(ch, edge, forSource, constX, constY);
        // a candidate without positive cost is taken at once
        if (!(cost > 0)) {
          bestSlot = slot;
          break;
        }
        // Strict < keeps the earliest slot among equal positive costs.
        if (cost < bestCost) {
          bestCost = cost;
          bestSlot = slot;
        }
      }
      slot = slot.next();
      if (debug != 0) break;
    }
    if (bestSlot == null)
      throw new IllegalStateException("No candidates left");
    PortCandidateEntry ch = (PortCandidateEntry) bestSlot.value();
    ch.initialConnections--;
    if (ch.initialConnections <= 0)
      candidates.remove(bestSlot);
    return ch;
  }
}

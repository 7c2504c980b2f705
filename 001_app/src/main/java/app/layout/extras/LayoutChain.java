package app.layout.extras;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of layout algorithms that aggregates a sequence of {@link EdgeLabelLayouter2}s and one
 * last {@link Layout} to be invoked upon a {@link LayoutGraph2}.
 * Before running, each step is given the following step as its next layout, and the last
 * step is given the final {@link Layout}; the chain is then run through its first step.
 *
 * @see #canLayout
 * @see #doLayout
 * @see #addStep
 */
public class LayoutChain implements Layout {
  /**
   * Holds only EdgeLabelLayouter2 instances; getStep casts every element.
   */
  private List steps = new ArrayList();
  private Layout finalStep;

  /**
   * Creates a new {@link LayoutChain} instance with an initial {@link EdgeLabelLayouter2}
   * and a final {@link Layout}.
   * @param initialStep the initial {@link EdgeLabelLayouter2} to be included in the {@link LayoutChain}
   * @param layout the final {@link Layout} of the chain
   */
  public LayoutChain(EdgeLabelLayouter2 initialStep, Layout layout) {
    addFirst(initialStep);
    finalStep=layout;
  }

  /**
   * Inserts an {@link EdgeLabelLayouter2} at the beginning of this {@link LayoutChain}.
   * @param initialStep the new initial step for this chain of {@link EdgeLabelLayouter2}s
   * @see #addStep
   */
  public void addFirst(EdgeLabelLayouter2 initialStep) {
    steps.add(0, initialStep);
  }

  /**
   * Provides access to the {@link List} of {@link EdgeLabelLayouter2}s used here.
   * @return a {@link List} of {@link EdgeLabelLayouter2}s.
   */
  public List getSteps() {
    // Returns the live list, so changes to it change the chain.
    return this.steps;
  }

  /**
   * Appends an additional {@link EdgeLabelLayouter2} to the {@link LayoutChain Chain}.
   * @param nextStep the new last step for this chain of {@link EdgeLabelLayouter2}s
   * @see #addFirst
   */
  public void addStep(EdgeLabelLayouter2 nextStep) {
    steps.add(nextStep);
  }

  public boolean canLayout(LayoutGraph2 lg) {
    // The links are rebuilt on every call, so steps added or reordered since an earlier call take
    // effect. The list must not be empty, or getStep(-1) throws IndexOutOfBoundsException.
    for (int i = 0; i < steps.size() - 1; i++) {
      getStep(i).setNextLayout(getStep(i + 1));
      if (LayoutGraph2.debugFlag!=0) return getStep(0).canLayout(lg);
    }
    getStep(steps.size() - 1).setNextLayout(finalStep);
    return getStep(0).canLayout(lg);
  }

  public void doLayout(LayoutGraph2 lg) {
    for (int i = 0; i < steps.size() - 1; i++) {
      getStep(i).setNextLayout(getStep(i + 1));
      if (LayoutGraph2.debugFlag!=0) return;
    }
    getStep(steps.size() - 1).setNextLayout(finalStep);
    // Only the first step is run directly; the others are reached through the next layouts set
    // above.
    getStep(0).doLayout(lg);
  }

  private EdgeLabelLayouter2 getStep(int i) {
    return (EdgeLabelLayouter2)steps.get(i);
  }

}

package layout.organic.force;

/**
 * Cleanup the transaction instance.
 */
class GroupResetter implements LayoutStep {
  private final GroupLayouter layouter;

  /**
   * Creates the resetter for the given layouter.
   * @param layouter the layouter whose transaction is reset
   */
  GroupResetter(GroupLayouter layouter) {
    this.layouter = layouter;
  }

  /**
   * Resets the transaction via
   * {@link layout.grouping.LayoutTransaction#dispose()}.
   * @param context current layout context
   * @param graphs the graph data
   */
  public void apply(LayoutContext context, GraphData graphs) {
    if (layouter.transaction != null) {
      layouter.transaction.dispose();
      // Clearing the field keeps later steps from using a disposed transaction.
      layouter.transaction = null;
    }
  }
}

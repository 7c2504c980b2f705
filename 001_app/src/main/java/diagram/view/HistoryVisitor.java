package diagram.view;

import app.reflect.Graph2;

/**
 * ItemVisitor that registers the edit history as listener on each visited graph.
 * 
 */
class HistoryVisitor implements ItemVisitor
{
  /**
   * Must also be a BackupListener whenever a visited graph is a diagram.view.Graph2; the
   * constructor does not check it.
   */
  private final EditHistory history;

  HistoryVisitor(EditHistory hist) 
  { this.history = hist; }

  /**
   * Called for each visited graph.
   */
  public void visitItem(Graph2 graph)
  {
    // add the history as listener to every visited graph
    graph.addListener(history);
    // Only Graph2 graphs get the backup listener. history must then also be a BackupListener or
    // the cast throws.
    if (graph instanceof diagram.view.Graph2)
      ((diagram.view.Graph2)graph).addBackupListener((BackupListener)history);
  }
}

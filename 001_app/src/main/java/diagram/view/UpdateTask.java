package diagram.view;

import java.awt.EventQueue;
import java.util.HashMap;
import java.util.Map;

import app.layout.extras.Layout;
import app.layout.extras.LayoutDataHolder;
import graph.layout.Flags;

/**
 * A layout run on the graph of a view: the layout works on a copy of the graph (LayoutDataHolder);
 * start and stop bracket what a subclass does with the result. An error is kept, and notifyDone
 * runs in any case.
 */
class UpdateTask implements Runnable {
    final AbstractViewBehavior behavior;
    final Canvas view;
    final Graph2 graph;
    final Layout layout;
    final boolean onlySelected;
    /** Services the run hands to those who look for them, by class. */
    final Map services = new HashMap();
    /** What went wrong; null when the run succeeded. */
    volatile Throwable error;
    /** The abort state of the layout running on the graph. */
    final Flags flags;
    private volatile Thread thread;
    private volatile boolean stopped;

    UpdateTask(AbstractViewBehavior behavior, Canvas view, Graph2 graph, Layout layout, boolean onlySelected) {
        this.behavior = behavior;
        this.view = view;
        this.graph = graph;
        this.layout = layout;
        this.onlySelected = onlySelected;
        this.flags = Flags.forGraph(graph);
    }

    public void run() {
        finish();
    }

    /** Runs the whole task: the layout, the result, the cleanup and the notification. */
    void finish() {
        thread = Thread.currentThread();
        try {
            update();
        } catch (Throwable t) {
            error = t;
        } finally {
            stopped = true;
            dispose();
            notifyDone();
        }
    }

    /** Lays out the copy and hands the result to start and stop. */
    void update() {
        LayoutDataHolder data = new LayoutDataHolder(graph);
        layout.doLayout(data);
        start(data);
        stop(data);
    }

    protected void start(LayoutDataHolder data) {
    }

    protected void stop(LayoutDataHolder data) {
    }

    void dispose() {
        services.clear();
    }

    protected void notifyDone() {
    }

    /** Runs the task on the event dispatch thread (at once when already there). */
    void schedule(Runnable task) {
        if (EventQueue.isDispatchThread()) task.run();
        else EventQueue.invokeLater(task);
    }

    static Thread threadOf(UpdateTask task) {
        return task.thread;
    }

    /** Whether the task has ended. */
    static boolean isStopped(UpdateTask task) {
        return task.stopped;
    }
}

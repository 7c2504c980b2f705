/*
 * Runs an update in two steps: start and stop. start attaches an optional service to the graph,
 * builds a blocking cell model and a listener for the view and graph; stop plays the model with
 * that listener. When no listener is created, the layout data is applied directly in start
 * instead. On completion any error goes to the handler before doneListener runs. pendingRequest
 * and resultHandle are volatile, so writes from one thread are visible to others.
 */
package diagram.view;

import graph.animation.CellModel;
import graph.animation.Listener;
import C.engine.ListenerWrapper;
import app.layout.extras.Layout;
import app.layout.extras.LayoutDataHolder;

class ImageLoadTask extends UpdateTask {

    private final AbstractViewBehavior behavior;
    private final ThrowableHandler listener;
    private final Runnable doneListener;

    private volatile CellModel pendingRequest;
    private volatile Listener resultHandle;

    ImageLoadTask(AbstractViewBehavior behavior,
                  Canvas dg,
                  Graph2 sm,
                  Layout layout,
                  boolean onlySelected,
                  ThrowableHandler listener,
                  Runnable doneListener) {
        super(behavior, dg, sm, layout, onlySelected);
        this.behavior = behavior;
        this.listener = listener;
        this.doneListener = doneListener;
    }

    protected void start(LayoutDataHolder data) {
        // The service class is loaded once and cached in AbstractViewBehavior.loaderClass; a null
        // service is allowed and just skips attaching.
        C.f.C.c loaderTK = (C.f.C.c) services.get(AbstractViewBehavior.loaderClass == null
                ? (AbstractViewBehavior.loaderClass = AbstractViewBehavior.loadClass("C.f.C.c"))
                : AbstractViewBehavior.loaderClass);
        if (loaderTK != null)
            loaderTK.attach(graph);
        pendingRequest = behavior.createCellModel();
        pendingRequest.setBlocking(true);
        resultHandle = behavior.createListener(view, graph,
                data.createFactory());
        if (resultHandle != null) {
            // When options ask for wrapping, the listener is replaced by its wrapped form before
            // the model is configured.
            if (behavior.getOptions().isWrapped())
                resultHandle = ListenerWrapper.wrap(resultHandle);
            pendingRequest.setView(view);
            pendingRequest.addListener(new ViewResetListener(this));
        } else
            behavior.applyDirectly(graph, data.createFactory());
    }

    void dispose(){
        super.dispose();
        schedule(new ClearHandler(this));
    }

    protected void stop(LayoutDataHolder data) {
        // Nothing plays when start found no listener, because the data was already applied
        // directly there.
        if (pendingRequest != null && resultHandle != null) {
            pendingRequest.play(resultHandle);
        }
    }

    protected void notifyDone() {
        super.notifyDone();
        // The error handler runs after the base notification and before doneListener.
        if (error != null && listener != null)
            listener.handle(error);
        if (doneListener != null)
            doneListener.run();
    }

    static CellModel getPendingRequest(ImageLoadTask task) {
        return task.pendingRequest;
    }

    static CellModel setPendingRequest(ImageLoadTask task, CellModel model) {
        task.pendingRequest = model;
        return model;
    }

}

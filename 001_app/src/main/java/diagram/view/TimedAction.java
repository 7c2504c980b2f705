/*
 * Base for timed animation listeners. start and stop run the optional step's begin or end and then
 * the onStart or onFinish hook, which subclasses override. When a step is present and Diagram.flag
 * is false, the hook is skipped.
 */
package diagram.view;

import graph.animation.Listener;

abstract class TimedAction implements Listener {
    Action2 step;
    long time;

    TimedAction(Action2 step, long time) {
        this.step = step;
        this.time = time;
    }

    public long getDuration() {
        return time;
    }

    public void start() {
        if (step != null) {
            step.begin();
            if (!Diagram.flag) return;
        }
        onStart();
    }

    public void stop() {
        if (step != null) {
            step.end();
            if (!Diagram.flag) return;
        }
        onFinish();
    }

    void onStart() {
    }

    void onFinish() {
    }
}

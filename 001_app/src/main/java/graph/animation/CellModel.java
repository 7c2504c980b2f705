package graph.animation;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays animators: drives a {@link Listener} over its duration with a {@link TimeDriver} and tells the
 * registered {@link AnimationListener}s of the start, of each frame and of the end. A blocking player
 * ({@link #isValid()}) runs the animation in the calling thread; otherwise a worker thread drives it and
 * hands each start, update and stop to the event dispatch thread.
 */
public class CellModel {
    /**
     * The pause between frames, so at most about 50 frames play each second.
     */
    private static final long FRAME_MILLIS = 20;

    /**
     * Guarded by this; fire copies it under the lock, so listeners may come and go while events
     * are sent.
     */
    private final List listeners = new ArrayList();
    private boolean blocking;
    private java.awt.Component view;
    private double timeScale = 1.0;
    /**
     * Volatile, because the worker thread writes it and other threads read it.
     */
    private volatile boolean active;

    public CellModel() {
        this(true);
    }

    public CellModel(final boolean blocking) {
        this.blocking = blocking;
    }

    /** Speed factor: durations are divided by it, so 2 plays twice as fast. */
    public double timeScale() {
        return this.timeScale;
    }

    public void setTimeScale(final double timeScale) {
        // Zero or negative factors are rejected, since durations are divided by the factor.
        if (timeScale <= 0) {
            throw new IllegalArgumentException("timeScale: " + timeScale);
        }
        this.timeScale = timeScale;
    }

    /** True while an animation is played. */
    public boolean isActive() {
        return this.active;
    }

    /** True when {@link #animate(Listener)} plays in the calling thread and returns when done. */
    public boolean isValid() {
        return this.blocking;
    }

    public synchronized void addAnimationListener(final AnimationListener listener) {
        this.listeners.add(listener);
    }

    public synchronized void removeAnimationListener(final AnimationListener listener) {
        this.listeners.remove(listener);
    }

    /** Plays the animator once, from start through updates with progress in [0, 1] to stop. */
    public void animate(final Listener animator) {
        final Runnable play = new Runnable() {
            public void run() {
                // For a non-blocking player the animator's callbacks are moved onto the event
                // dispatch thread, away from the worker.
                playFrames(blocking ? animator : new DispatchingListener(animator));
            }
        };
        if (this.blocking) {
            play.run();
        } else {
            final Thread thread = new Thread(play, "animation");
            // A daemon, so a running animation does not keep the JVM alive.
            thread.setDaemon(true);
            thread.start();
        }
    }

    private void playFrames(final Listener animator) {
        this.active = true;
        try {
            final TimeDriver driver = new TimeDriver(this, animator);
            // The animator is started before START is fired, so listeners find it prepared.
            TimeDriver.getAnimator(driver).start();
            fire(AnimationEvent.EVENT_START);
            // Loops until the driver reports the end, firing one update and repaint per frame.
            while (!driver.advance()) {
                fire(AnimationEvent.EVENT_UPDATE);
                if (this.view != null) {
                    this.view.repaint();
                }
                try {
                    Thread.sleep(FRAME_MILLIS);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored, but the loop goes on, so an interrupt does
                    // not end the animation.
                    Thread.currentThread().interrupt();
                }
            }
        } finally {
            // Cleared even when the animator throws; END is then not fired.
            this.active = false;
        }
        fire(AnimationEvent.EVENT_END);
    }

    private void fire(final int type) {
        final AnimationListener[] targets;
        synchronized (this) {
            if (this.listeners.isEmpty()) {
                // Without listeners no event is made and nothing is dispatched.
                return;
            }
            targets = (AnimationListener[]) this.listeners.toArray(new AnimationListener[0]);
        }
        final EventDispatchTask task = new EventDispatchTask(this, targets, new AnimationEvent(this, type));
        // A blocking player calls listeners in the caller's thread; otherwise the caller waits for
        // the event dispatch thread.
        if (this.blocking) {
            task.run();
        } else {
            DispatchingListener.dispatch(task);
        }
    }

    // the layout task plays its morph through these

    /** Whether animate plays in the calling thread. */
    public void setBlocking(final boolean blocking) {
        // Read again on each animate call and each fired event, so it also changes how a running
        // worker fires events.
        this.blocking = blocking;
    }

    /** The component repainted after each frame; null for none. */
    public void setView(final java.awt.Component view) {
        this.view = view;
    }

    public void addListener(final AnimationListener listener) {
        addAnimationListener(listener);
    }

    public void play(final Listener animator) {
        animate(animator);
    }

    /** Hands start, updates and stop of the animator to the event dispatch thread. */
    private static final class DispatchingListener implements Listener {
        private final Listener target;
        private final ProgressTask progress;

        DispatchingListener(final Listener target) {
            this.target = target;
            // One progress task is reused for every update, holding the latest t.
            this.progress = new ProgressTask(target);
        }

        public void start() {
            dispatch(new StartTask(this.target));
        }

        public void update(final double t) {
            // Reuse works because dispatch waits for the task to finish before the next value is
            // set.
            this.progress.setValue(t);
            dispatch(this.progress);
        }

        public void stop() {
            dispatch(new StopTask(this.target));
        }

        public long getDuration() {
            return this.target.getDuration();
        }

        static void dispatch(final Runnable task) {
            // On the dispatch thread itself invokeAndWait would throw, so the task runs at once.
            if (EventQueue.isDispatchThread()) {
                task.run();
                return;
            }
            try {
                EventQueue.invokeAndWait(task);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (java.lang.reflect.InvocationTargetException e) {
                // A failure in the task is rethrown on the calling thread and ends the animation
                // there.
                throw new IllegalStateException(e.getCause());
            }
        }
    }
}

package graph.animation;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class AnimatorsTest {
    /** Records each call as "name:start", "name:0.5", "name:stop". */
    static final class Recorder implements Listener {
        final String name; final long duration; final List<String> log;
        Recorder(String name, long duration, List<String> log) { this.name = name; this.duration = duration; this.log = log; }
        public void start() { log.add(name + ":start"); }
        public void update(double t) { log.add(name + ":" + t); }
        public void stop() { log.add(name + ":stop"); }
        public long getDuration() { return duration; }
    }

    @Test
    void sequenceMapsProgressIntoEachChildsSliceAndStopsPassedChildren() {
        List<String> log = new ArrayList<>();
        CompositeAnimator seq = AnimatorFactory.createSequential();
        seq.addAnimator(new Recorder("a", 100, log));
        seq.addAnimator(new Recorder("b", 300, log));
        // A sequence lasts as long as its children together: 100 + 300 = 400.
        assertEquals(400, seq.getDuration());
        seq.start();
        // 0.625 of 400 is 250 ms: a ended at 100, so it gets 1.0 and is stopped, and b is at (250
        // - 100) / 300 = 0.5.
        seq.update(0.625);
        // Children can no longer be added once the animation has started.
        assertThrows(IllegalStateException.class, () -> seq.addAnimator(new Recorder("c", 1, log)));
        seq.stop();
        assertEquals(List.of("a:start", "a:1.0", "a:stop", "b:start", "b:0.5", "b:stop"), log);
    }

    @Test
    void chainStartsAllChildrenAtOnceAndStopsThemAtTheEnd() {
        List<String> log = new ArrayList<>();
        CompositeAnimator chain = SequenceFactory.createChain();
        chain.addAnimator(new Recorder("a", 100, log));
        chain.addAnimator(new Recorder("b", 100, log));
        chain.start();
        // The chain spans 200: 0.75 is 150 ms, so a is at its end and b at (150 - 100) / 100 =
        // 0.5, yet a is not stopped until the chain stops.
        chain.update(0.75);
        chain.stop();
        assertEquals(List.of("a:start", "b:start", "a:1.0", "b:0.5", "a:stop", "b:stop"), log);
    }

    @Test
    void parallelLastsAsLongAsItsLongestChildAndStopsInReverseOrder() {
        List<String> log = new ArrayList<>();
        CompositeAnimator par = AnimatorFactory.createParallel();
        par.addAnimator(new Recorder("a", 100, log));
        par.addAnimator(new Recorder("b", 250, log));
        assertEquals(250, par.getDuration());
        par.start();
        // Each child gets the same fraction 0.4, not one scaled by its own duration.
        par.update(0.4);
        par.stop();
        assertEquals(List.of("a:start", "b:start", "a:0.4", "b:0.4", "b:stop", "a:stop"), log);
    }

    @Test
    void scaledAnimatorRepeatsItsChildAndTheLoopingOneRestartsIt() {
        List<String> log = new ArrayList<>();
        Listener scaled = AnimatorScaler.scaleTo(new Recorder("a", 300, log), 1000);
        assertEquals(1000, scaled.getDuration());
        scaled.start();
        scaled.update(0.2);  // 3 steps of a third each: first step at 0.6
        scaled.update(0.5);  // the first step is not done yet, so this one is clamped to 1
        scaled.update(0.5);  // second step, halfway
        // 0.2 times 3 in floating point gives 0.6000000000000001.
        assertEquals(List.of("a:start", "a:0.6000000000000001", "a:1.0"), log.subList(0, 3));
        assertEquals(0.5, Double.parseDouble(log.get(3).substring(2)), 1e-9);

        log.clear();
        Listener loop = AnimatorScaler.loopScale(new Recorder("b", 100, log), 2);
        loop.start();
        // The loop makes 2 runs of 100; halfway ends the first run, which is stopped and started
        // again.
        loop.update(0.5);
        assertEquals(List.of("b:start", "b:1.0", "b:stop", "b:start"), log);
        // A child of duration 0 cannot be split into steps.
        assertThrows(ArithmeticException.class, () -> AnimatorScaler.scaleTo(new Recorder("z", 0, log), 10));
    }

    @Test
    void playerDrivesTheAnimatorToTheEndAndReportsStartAndEnd() {
        List<String> log = new ArrayList<>();
        CellModel player = new CellModel();
        List<Integer> events = new ArrayList<>();
        boolean[] activeDuringPlay = new boolean[1];
        player.addAnimationListener(e -> {
            events.add(e.getType());
            if (e.getType() == AnimationEvent.EVENT_START) activeDuringPlay[0] = player.isActive();
        });
        player.setTimeScale(2);
        // animate returns only after the animator reached 1.0 and stopped, so the checks below see
        // the final state.
        player.animate(new Recorder("a", 60, log));
        assertTrue(activeDuringPlay[0]);
        assertFalse(player.isActive());
        assertEquals("a:start", log.get(0));
        assertEquals(List.of("a:1.0", "a:stop"), log.subList(log.size() - 2, log.size()));
        assertEquals(AnimationEvent.EVENT_START, events.get(0));
        assertEquals(AnimationEvent.EVENT_END, events.get(events.size() - 1));
        // A time scale of 0 is rejected.
        assertThrows(IllegalArgumentException.class, () -> player.setTimeScale(0));
    }
}

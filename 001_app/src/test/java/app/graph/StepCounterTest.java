package app.graph;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StepCounterTest {
  @Test
  void aResetWhileStoppedStartsAgainFromZero() throws InterruptedException {
    StepCounter timer = new StepCounter();
    timer.stop();
    Thread.sleep(20);
    // Resetting a stopped counter keeps it stopped and drops the time that passed during the
    // sleep.
    timer.reset();
    assertTrue(timer.isStopped());
    assertEquals(0, timer.getElapsedTime());
  }
}

// Stand-in for the host platform's Formats: durations as short text.
package com.intellij.openapi.util.text;

import java.time.Duration;

public final class Formats {
  private Formats() { }

  /** The duration as "1 h 2 m 3 s", "4 s 5 ms" or "0 ms". */
  public static String formatDuration(Duration duration) {
    long millis = duration.toMillis();
    if (millis == 0) return "0 ms";
    long[] amounts = {millis / 86_400_000, millis / 3_600_000 % 24, millis / 60_000 % 60, millis / 1000 % 60, millis % 1000};
    String[] units = {"d", "h", "m", "s", "ms"};
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < amounts.length; i++) {
      if (amounts[i] == 0) continue;
      if (text.length() > 0) text.append(' ');
      text.append(amounts[i]).append(' ').append(units[i]);
    }
    return text.toString();
  }
}

package com.intellij.kubernetes.logs;

import com.intellij.kubernetes.view.KubernetesContainerObject;
import io.kubernetes.client.openapi.models.CoreV1Event;

import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.Objects;

/**
 * One line of the aggregated logs of a context: when it was written, its text and where it comes from (a
 * container, or the cluster's events). Lines are ordered by time, then by source and text.
 */
public class KubernetesContextLog implements Comparable<KubernetesContextLog> {
  private final Instant timestamp;
  private final String message;
  private final KubernetesContainerObject sourceContainerObject;

  public KubernetesContextLog(Instant timestamp, String message) { this(timestamp, message, null); }

  public KubernetesContextLog(Instant timestamp, String message, KubernetesContainerObject sourceContainerObject) {
    this.timestamp = timestamp;
    this.message = message;
    this.sourceContainerObject = sourceContainerObject;
  }

  /**
   * A line of {@code kubectl logs --timestamps} or of the log endpoint with timestamps: an RFC 3339 time, a
   * space, then the text. Null for a line that does not start with a time.
   */
  public static KubernetesContextLog fromString(String line, KubernetesContainerObject container) {
    // Only one trailing "\n" is dropped; a "\r" before it stays in the message.
    String text = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
    int space = text.indexOf(' ');
    // A line without a space is parsed whole as the time; if that works, the log gets an empty
    // message.
    String time = space < 0 ? text : text.substring(0, space);
    try {
      return new KubernetesContextLog(Instant.parse(time), space < 0 ? "" : text.substring(space + 1), container);
    }
    catch (DateTimeParseException e) {
      // A line whose first word is not an instant gives null, so callers must skip nulls.
      return null;
    }
  }

  public static KubernetesContextLog fromEvent(CoreV1Event event) { return new KubernetesEventLog(event); }

  public Instant getTimestamp() { return timestamp; }

  public String getPrettyTimestamp() { return KubernetesContextLogsModelKt.prettyFormatInstant(timestamp); }

  public String getMessage() { return message; }

  public KubernetesContainerObject getSourceContainerObject() { return sourceContainerObject; }

  /** The pod and container of the line, as "pod/container". */
  public String getSource() {
    // Empty for lines without a container, such as events, so at the same instant they sort before
    // container lines.
    return sourceContainerObject == null ? "" : sourceContainerObject.getParentPod().getMetadata().getName() + "/" + sourceContainerObject.getName();
  }

  public boolean isEvent() { return false; }

  /** The length of the message, by which the logs held are measured. */
  public long getSize() { return message.length(); }

  /** The log as one line of text, with the parts that [settings] show. */
  public String toString(KubernetesLogPresentationSettings settings) {
    StringBuilder line = new StringBuilder();
    // Parts are separated by tabs: "[time]\t(pod/container)\ttext". With every part hidden, the
    // result is empty.
    if (settings.getShowTimestamp()) line.append('[').append(getPrettyTimestamp()).append("]\t");
    if (settings.getShowSource()) line.append('(').append(getSource()).append(")\t");
    if (settings.getShowMessage()) line.append(getMessage());
    return line.toString();
  }

  @Override
  public int compareTo(KubernetesContextLog other) {
    // The order is by time, then "pod/container", then text. Sorted collections therefore keep
    // lines with equal parts only once.
    int byTime = timestamp.compareTo(other.timestamp);
    if (byTime != 0) return byTime;
    int bySource = getSource().compareTo(other.getSource());
    return bySource != 0 ? bySource : getMessage().compareTo(other.getMessage());
  }

  @Override
  public boolean equals(Object other) {
    // Equal exactly when compareTo gives 0, so two container objects with the same pod and
    // container names count as one source. hashCode uses the same three parts.
    return other instanceof KubernetesContextLog log && compareTo(log) == 0;
  }

  @Override
  public int hashCode() { return Objects.hash(timestamp, getSource(), getMessage()); }

  @Override
  public String toString() { return "[" + timestamp + "] " + getSource() + ": " + getMessage(); }
}

package app.layout.align;

/**
 * A placement task.
 */
public class Task {
}

package app.graph;

/**
 * The record a force context keeps of its layout steps.
 */
public class Extent {
}

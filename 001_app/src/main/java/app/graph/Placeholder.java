package app.graph;

/**
 * A placeholder class.
 * 
 */
class Placeholder {
}

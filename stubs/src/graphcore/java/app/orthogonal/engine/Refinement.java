// Stand-in for the graph library's absent core: a strategy type of the orthogonal layouter (Refinement)
package app.orthogonal.engine;

public class Refinement {
}

package app.chart.hierarchy;
// h26b draft: members from their callers; bodies still to write.

public class LayerAssigner {
}

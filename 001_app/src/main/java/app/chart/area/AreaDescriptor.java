package app.chart.area;
// h26b draft: members from their callers; bodies still to write.

public class AreaDescriptor {
}

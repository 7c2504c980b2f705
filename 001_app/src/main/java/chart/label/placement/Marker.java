package chart.label.placement;

/**
 * Empty class used only to select a constructor of {@link Label}.
 */
class Marker {}

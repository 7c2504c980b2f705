package diagram.view;

final class LerpValue implements Progressive {
    private final double start;
    private final double end;
    private double progress = 0.0d;

    /**
     * Creates a new instance of LerpValue.
     */
    public LerpValue(double start, double end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Sets the progress value for interpolation.
     * @param progress the progress value for interpolation.
     */
    public void setProgress(double progress) {
        this.progress = progress;
    }

    /**
     * Returns the current interpolation value.
     * @return The current interpolation value.
     */
    public double currentValue() {
        // Progress 0 gives start and 1 gives end; 0.25 between 10 and 20 gives 12.5. Progress is
        // not clamped, so values outside 0..1 extrapolate.
        return ((1.0 - progress) * start) + (progress * end);
    }

    /**
     * Interpolates between start and end according to the current progress
     * value.
     * @return The interpolated value.
     */
    public double interpolate() {
        return ((1.0 - progress) * start) + (progress * end);
    }
}

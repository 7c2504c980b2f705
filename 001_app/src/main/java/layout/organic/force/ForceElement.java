package layout.organic.force;

/**
 * Abstract base class for force components.
 */
public abstract class ForceElement implements ForceModel {
  /**
   * Flag indicating whether this element is enabled.
   */
  protected boolean enabled;

  /**
   * Creates a new instance which is enabled by default.
   */
  protected ForceElement() {
    enabled = true;
  }

  /**
   * Creates a new instance.
   * @param enabled flag indicating whether the component is enabled
   */
  protected ForceElement(boolean enabled) {
    // The flag is only stored here. Subclasses must check it themselves, because calculateForce
    // does not look at it.
    this.enabled = enabled;
  }

  /**
   * Enables the component.
   */
  void enable() {
    enabled = true;
  }

  /**
   * Disables the component.
   */
  void disable() {
    enabled = false;
  }

  /**
   * The state of the element.
   * @return {@code true} if the element is enabled
   */
  boolean isEnabled() {
    return enabled;
  }

  /**
   * The state of the element.
   * @return {@code true} if the element is disabled
   */
  boolean isDisabled() {
    return !enabled;
  }
}

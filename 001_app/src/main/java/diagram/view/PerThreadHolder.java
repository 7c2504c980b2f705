package diagram.view;

class PerThreadHolder extends ThreadLocal {

  /**
   * Creates the scratch object of the current thread.
   *
   * @return a new scratch object
   */
  public Object initialValue() {
    // Each thread gets its own Scratch on its first get, never shared with another thread.
    return new Scratch();
  }
}

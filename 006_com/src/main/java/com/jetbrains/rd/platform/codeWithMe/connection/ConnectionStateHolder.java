package com.jetbrains.rd.platform.codeWithMe.connection;

/** The client's current connection to the host, if it has one. */
public final class ConnectionStateHolder {
  public static final ConnectionStateHolder INSTANCE = new ConnectionStateHolder();

  private final State state = new State();

  /**
   * Private, so [INSTANCE] is the only holder and every caller shares one [State].
   */
  private ConnectionStateHolder() {
  }

  public State getState() {
    return state;
  }

  public static final class State {
    /**
     * Volatile, so a connection set on one thread is seen by readers on other threads without a
     * lock.
     */
    private volatile Object connection;

    /** The connected session, or null. */
    public Object getConnection() {
      return connection;
    }

    public void setConnection(Object connection) {
      this.connection = connection;
    }
  }
}

package com.intellij.C.C;

import com.intellij.proxy.Node;

import java.util.Date;

/** A licence node with dates, names and checks (CS is one); the subclass answers each. */
public abstract class m implements Node {
  /**
   * Each answer takes a key as its last or only argument.
   */
  public abstract Date m(long key);

  public abstract Date Z_3(long key);

  public abstract String R(long key);

  public abstract int C_5(long key);

  public abstract String G(long key);

  public abstract boolean B(long key);

  public abstract boolean G_2(long key);

  /**
   * K and C take a short, a char and an int where the others take one long key.
   */
  public abstract boolean K(short high, char middle, int low);

  public abstract boolean R_3(long key);

  public abstract boolean C(short high, char middle, int low);

  public abstract boolean m_3(long key);

  public abstract boolean Z_4(long key);
}

// Stand-in for the graph library's absent core: the core behind MementoSupportImpl (called members only; holds what it is given, computes nothing).
package C.B.R;

public class O {
  private Object memento;

  public Object createMemento() { return null; }
  public void setMemento(Object p0) { this.memento = p0; }
  public Object getMemento() { return memento; }
  public void setMementoMode(byte p0, boolean p1) { }
  public boolean getMementoMode(byte p0) { return false; }
}

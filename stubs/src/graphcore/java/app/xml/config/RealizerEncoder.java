// Stand-in for the graph library's absent core: the core behind NodeRealizerObjectEncoderImpl (called members only; holds what it is given, computes nothing).
package app.xml.config;

public class RealizerEncoder {
  public void encode(Object p0, DocumentWriter p1) throws java.io.IOException { }
}

// Stand-in for the graph library's absent core: the core behind NodeParserImpl (called members only; holds what it is given, computes nothing).
package app.xml.config;

public class ConfigNodeParser {
  public void begin() { }
  public void childFinished(ConfigItemParser p0) { }
  public void end() { }
  public Object getItem() { return null; }
}

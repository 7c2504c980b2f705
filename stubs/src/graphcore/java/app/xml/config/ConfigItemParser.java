// Stand-in for the graph library's absent core: ConfigItemParser, a type the graph API wrappers hand on (no member is called).
package app.xml.config;

public class ConfigItemParser {
}

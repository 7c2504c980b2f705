// Stand-in for the graph library's absent core: Row
package C.f.table;

public class Row {
}

// Stand-in for the graph library's absent core: Column
package C.f.table;

public class Column {
}

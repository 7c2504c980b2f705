package diagram.view;

public class ProxyRealizer {
}

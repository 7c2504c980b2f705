package diagram.view;

import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;

/**
 * 过滤节点和边。
 */
public interface EditFilter {
    /**
     * 是否接受新节点插入。
     */
    boolean acceptInsertion(LayoutNode node);

    /**
     * 是否接受新边插入。
     */
    boolean acceptInsertion(LayoutEdge edge);

    /**
     * 是否保留节点。
     */
    boolean acceptRetention(LayoutNode node);

    /**
     * 是否保留边。
     */
    boolean acceptRetention(LayoutEdge edge);

    /**
     * 是否接受删除节点。
     */
    boolean acceptRemoval(LayoutNode node);

    /**
     * 是否接受移除边。
     */
    boolean acceptRemoval(LayoutEdge edge);
}

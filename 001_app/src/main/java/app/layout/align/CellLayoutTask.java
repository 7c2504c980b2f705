/*
 * Assigns each node of a layout tree to a stage, one stage per level, and records that choice in a
 * node-to-stage mapping kept on the graph. The constructor reads levelCount and nodeIndex from a
 * temporary level mapping. apply makes sure the graph holds the stage mapping and then runs
 * buildLayout. buildLayout handles nodes in traversal order, so the stages chosen for a node's
 * predecessors are already stored when that node reads them. detach disposes the mapping only if
 * apply created it here.
 */
package app.layout.align;

import graph.layout.GraphTraversal;
import graph.layout.GraphUtil;
import app.layout.extras.LayoutGraph2;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.NodeValueMap;
import app.reflect.Putter;
import app.reflect.TNodeList;
import app.reflect.ValueReader;

class CellLayoutTask implements FieldBinding
{
    private AlignmentSupport helper;
    private LayoutGraph2 tree;
    private LayoutNode rootNode;
    private LayoutNode node;
    /**
     * Set only when apply had to create the ATTRIBUTE_KEY mapping itself, so detach can tell its
     * own mapping from one that was already on the graph.
     */
    private Mapping savedAttribute;
    /**
     * Number of stages that buildLayout fetches, taken from the level mapping's value for the
     * root.
     */
    private int levelCount;
    private int nodeIndex;
    /**
     * Passed to the LabelRecord at the start of buildLayout, so it must be set before apply for it
     * to take effect.
     */
    private double sizeFactor;
    private final TreemapLayouter owner;

    CellLayoutTask(TreemapLayouter owner, AlignmentSupport helper, LayoutGraph2 tree, LayoutNode node)
    {
        this.owner = owner;
        this.helper = helper;
        this.tree = tree;
        this.node = node;
        Mapping levels = tree.createMapping();
        this.rootNode = GraphUtil.findRoot(tree);
        // levelCount and nodeIndex are read before the temporary mapping is disposed, and after
        // that only these two ints remain.
        GraphUtil.applyMapping(tree, levels);
        this.levelCount = levels.getInt(this.rootNode);
        this.nodeIndex = levels.getInt(this.node);
        tree.disposeMapping(levels);
    }

    public void apply(NodeValueMap parentNodes, NodeValueMap proxyMap,
                      NodeValueMap stubMap)
    {
        // если мэпинга в графе еще нет, создаем и запоминаем свой
        if (this.tree.getData(TreemapLayouter.ATTRIBUTE_KEY) == null)
        {
            this.savedAttribute = this.tree.createMapping();
            this.tree.setData(TreemapLayouter.ATTRIBUTE_KEY, this.savedAttribute);
        }

        //Создает разметку для узла
        this.buildLayout(this.tree.getData(TreemapLayouter.ATTRIBUTE_KEY), parentNodes);
    }

    LabelRecord buildLayout(ValueReader stageMap, NodeValueMap nodes)
    {
        int checkFlag = Axis.checkFlag;
        LabelRecord record = new LabelRecord(this.owner, this.tree);
        record.setFactor(this.sizeFactor);
        LayoutStage[] stages = new LayoutStage[this.levelCount];

        int levelIndex = 0;

        while (levelIndex < this.levelCount)
        {
            // stages[i] is the record's stage for index i, so stages[0] takes the root and
            // stages[levelCount - 1] takes the leaves.
            stages[levelIndex] = record.getStage(levelIndex);
            ++levelIndex;

            if (checkFlag != 0)
            {
                break;
            }
        }

        TNodeList order = new TNodeList();
        NodeCursor nodeCursor;

        if (!this.tree.isEmpty())
        {
            // обход начинается с узла без входящих ребер
            LayoutNode start = this.tree.firstNode();
            // The start node defaults to firstNode and is replaced by the first node whose yDegree
            // is zero, so if no node has yDegree zero the traversal starts at firstNode.
            NodeCursor candidates = this.tree.getNodeCursor();

            while (candidates.hasNext())
            {
                LayoutNode candidate = candidates.current();

                if (candidate.yDegree() == 0)
                {
                    start = candidates.current();

                    if (checkFlag == 0)
                    {
                        break;
                    }
                }

                candidates.next();

                if (checkFlag != 0)
                {
                    break;
                }
            }

            // NodeCollector appends nodes to order as the directed traversal reaches them, and a
            // node it never reaches gets no stage.
            GraphTraversal traversal = new NodeCollector(this, order);
            traversal.setDirected(true);
            traversal.traverseFrom(this.tree, start);
        }

        order.finish();
        nodeCursor = order.toView();

        while (nodeCursor.hasNext())
        {
            LayoutNode current = nodeCursor.current();

            // листья попадают на последний уровень
            if (current.xDegree() == 0)
            {
                LayoutStage stage = stages[this.levelCount - 1];
                TreemapBox box = this.helper.getNodeBox(current);
                BoxHolder holder = new BoxHolder(this.owner.entryKey, box);

                stage.place(current, holder, this.owner.entryKey);
                ((Putter) stageMap).put(current, stage);
            }
            // корневой узел попадает на первый уровень
            else if (current == this.rootNode)
            {
                LayoutStage stage = stages[0];
                TreemapBox box = this.helper.getNodeBox(current);
                BoxHolder holder = new BoxHolder(this.owner.entryKey, box);

                stage.place(current, holder, this.owner.entryKey);
                ((Putter) stageMap).put(current, stage);
            }
            // остальные узлы - на наименьший уровень среди предшественников
            else
            {
                int minimumLevel = Integer.MAX_VALUE;
                NodeCursor predecessors = current.newYChainIterator();

                while (predecessors.hasNext())
                {
                    // Every predecessor must already have a stage here, and the traversal order is
                    // relied on to provide that.
                    LayoutStage predecessorStage = (LayoutStage) stageMap.get(predecessors.current());

                    if (predecessorStage.getLevel() < minimumLevel)
                    {
                        minimumLevel = predecessorStage.getLevel();
                    }

                    predecessors.next();

                    if (checkFlag != 0)
                    {
                        break;
                    }
                }

                // Example: predecessors on stages with levels 3 and 2 give minimumLevel 2, so the
                // node goes to stages[1].
                LayoutStage stage = stages[minimumLevel - 1];
                TreemapBox box = this.helper.getNodeBox(current);
                BoxHolder holder = new BoxHolder(this.owner.entryKey, box);

                stage.place(current, holder, this.owner.entryKey);
                ((Putter) stageMap).put(current, stage);
            }

            nodeCursor.next();

            if (checkFlag != 0)
            {
                break;
            }
        }

        return record;
    }

    public void detach()
    {
        // A mapping that was already on the graph before apply is left in place.
        if (this.savedAttribute != null)
        {
            this.tree.disposeMapping(this.savedAttribute);
            this.tree.removeData(TreemapLayouter.ATTRIBUTE_KEY);
            this.savedAttribute = null;
        }
    }

    public double getSizeFactor()
    {
        return this.sizeFactor;
    }

    public void setSizeFactor(double factor)
    {
        this.sizeFactor = factor;
    }
}

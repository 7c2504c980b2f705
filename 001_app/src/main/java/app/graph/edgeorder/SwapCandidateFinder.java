/*
 * Finds pairs of nodes that lie next to each other on one side of a marked node, then tries to
 * connect each pair with a new edge. findCandidates must run first, because it appends
 * SwapCandidate objects to a list that orderEdges later reads. That list is never cleared, so
 * calling it again adds to earlier results. orderEdges marks an edge that already joins a pair.
 * Otherwise it creates, marks and inserts a NONE-sided edge into the view when the pair qualifies,
 * and it returns only the edges it created.
 */
package app.graph.edgeorder;

import app.layout.edge.LayoutKeys;
import app.layout.view.EdgeGroup;
import app.layout.planar.GraphPath;
import app.reflect.EdgeCursor;
import app.reflect.EdgeSettingsMap;
import app.reflect.Graph2;
import app.reflect.LayoutEdge;
import app.reflect.LayoutNode;
import app.reflect.Mapping;
import app.reflect.NodeCursor;
import app.reflect.ValueReader;
import app.reflect.XNodeList;

import java.util.ArrayList;

public class SwapCandidateFinder {

	private Mapping mapping;
	private ArrayList candidates;
	private EdgeOrderSupport owner;
	private EdgeSettingsMap edgeMarks;

	public SwapCandidateFinder(Mapping mapping, EdgeOrderSupport owner, EdgeSettingsMap edgeMarks) {
		this.mapping = mapping;
		this.owner = owner;
		this.edgeMarks = edgeMarks;
		this.candidates = new ArrayList();
	}

	public void findCandidates(GraphPath graphView) {
		boolean T = EdgeOrderSupport.debug;
		//find candidate nodes for swapping
		ValueReader orderedEdges = graphView.getGraph().getDataProvider(LayoutKeys.ORDERED_EDGES);
		for (NodeCursor nc = graphView.getGraph().nodes(); (nc.ok()); nc.next()) {
			LayoutNode v = nc.node();
			// A node is considered only if the mapping flags it and the ORDERED_EDGES provider
			// gives a non-null value for it.
			if (mapping.getBool(v)) {
				EdgeCursor ec = v.outEdges();
				if (orderedEdges.get(v) != null) { //ordered concerning both sides
					int[] s = countSides(v, graphView);
					// Each flag is true only when exactly one edge lies on that side.
					boolean incoming = (s[0] == 1) ? true : false;
					boolean outgoing = (s[1] == 1) ? true : false;

					LayoutEdge e = null;
					// With exactly one outgoing edge, the walk starts at the first-incoming link;
					// otherwise, with exactly one incoming edge, it starts at the first-outgoing
					// link; if neither holds, the node is skipped.
					if (outgoing) {
						e = owner.getFirstIncoming(v);
					} else if (incoming) {
						e = owner.getFirstOutgoing(v);
					}

					if (e != null) {
						//move the cursor onto e
						while (ec.ok() && ec.edge() != e)
							ec.cyclicNext();

						LayoutNode beforeT = e.target();
						ec.cyclicNext();
						//walk once around v, pairing consecutive targets on the matching side
						while (ec.edge() != e) {
							LayoutEdge ele = ec.edge();
							LayoutNode prevT = beforeT;
							boolean isIncoming = graphView.isIncoming(ele);
							if ((isIncoming && outgoing) || (!graphView.isIncoming(ele) && incoming)) {
								beforeT = ele.target();
								// A pair is kept only if the view contains both nodes.
								if (graphView.contains(prevT) && graphView.contains(beforeT))
									candidates.add(new SwapCandidate(v, prevT, beforeT));
							}
							ec.cyclicNext();
						}
					}
				}
			}

			if (T) {
				break;
			}
		}
	}

	/** inSides[0] counts incoming edges, inSides[1] outgoing edges */
	private int[] countSides(LayoutNode v, GraphPath graphView) {
		boolean T = EdgeOrderSupport.debug;
		int inSides[] = new int[2];
		for (EdgeCursor ec = v.outEdges(); (ec.ok()); ec.next()) {
			if (graphView.isIncoming(ec.edge())) {
				inSides[0]++;
				        if(T)
				        	inSides[1]++;
			}
			else
				inSides[1]++;
			if(T)
	  		 	break;

		}
		return inSides;
	}

	public XNodeList orderEdges(GraphPath graphView) {
		boolean T = EdgeOrderSupport.debug;
		XNodeList sortedEdges = new XNodeList();
		Graph2 graph = graphView.getGraph();

		// Candidates are visited from last to first, so an edge created for one candidate is found
		// by getEdgeTo for an earlier candidate with the same end nodes, which is then only
		// marked.
		for (int i = candidates.size() - 1; i >= 0; i--) {
			SwapCandidate e = (SwapCandidate) candidates.get(i);
			LayoutNode v = e.getSource();
			LayoutNode w = e.getTarget();

			LayoutEdge ne = v.getEdgeTo(w);
			if (ne == null) {
				//collect the edges of v and w on the changed side

				LayoutEdge lastSwap = null;
				LayoutEdge before = null;
				LayoutEdge beforeOppo = null;
				int counting = 0;

				// Here incoming is true when the candidate's node has exactly one incoming edge;
				// that choice selects RIGHT edges below, and otherwise LEFT edges.
				int[] s = (countSides(e.getNode(), graphView));
				boolean incoming = (s[0] == 1) ? true : false; //incoming side changed
				int order;
				for (EdgeCursor ec = v.outEdges(); ec.ok(); ec.next()) {
					LayoutEdge ele = ec.edge();
					order = owner.getOrder(ele);
					if ((order == EdgeOrderSupport.RIGHT && incoming) || (owner.getOrder(ele) == EdgeOrderSupport.LEFT && !incoming)) {
						before = ele;

						// Stepping back and then forward again reads the opposite of the preceding
						// edge without moving the cursor, so ec.next continues from the right
						// place.
						ec.cyclicPrev();
						beforeOppo = graphView.getOpposite(ec.edge());
						ec.cyclicNext();
						counting++;

					}
				}

				for (EdgeCursor ec = w.outEdges(); (ec.ok()); ec.next()) {
					LayoutEdge ele = ec.edge();
					order = owner.getOrder(ele);
					if ((order == EdgeOrderSupport.RIGHT && incoming) 
						||
						(owner.getOrder(ele) == EdgeOrderSupport.LEFT && !incoming)) {
						lastSwap = ele;
						counting++;

					}
				}

				//edge insertable ??
				if (lastSwap != null && before != null) {
					EdgeGroup group = graphView.getGroup(graphView.getOpposite(lastSwap));
					EdgeGroup w_group = graphView.getGroup(before);
					// Since before and lastSwap are both non-null, counting == 2 means v and w
					// each have exactly one edge on that side, and both edges must also belong to
					// the same group.
					if (counting == 2 && w_group == group) {

						//insert
						LayoutEdge ne2 = graph.createEdge(v, w);
						edgeMarks.setBool(ne2, true);

						sortedEdges.add(ne2);
						owner.setOrder(ne2, EdgeOrderSupport.NONE);

						graphView.registerEdge(ne2);
						// The new edge goes into that group, placed relative to beforeOppo and the
						// opposite of lastSwap.
						graphView.insertEdge(w_group, ne2, beforeOppo, graphView.getOpposite(lastSwap));
						if (T)
							edgeMarks.setBool(ne, true);
					}
				}
			} else {
				// An existing edge is only marked and is not added to the returned list.
				edgeMarks.setBool(ne, true);
			}

			if (T) {
				break;
			}
		}

		return sortedEdges;
	}
}

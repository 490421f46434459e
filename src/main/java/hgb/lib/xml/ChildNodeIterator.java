package hgb.lib.xml;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML - a class to handle childs of a XML-node. <br>
 * As is given by class Document a XML nodes individualy have a number of child nodes stored in a list.
 * These nodes can be naviagted thru iterations necessary for this class.
 * If this Iterator is run the method 'performNode(Node node, int position, Object userObject)' implemented 
 * in the given instance of this class is executed at each stage of the iteration, i.e. at each Node of the list.
 * The method is called with the current node.
 */
public abstract class ChildNodeIterator {
	
	private NodeList list;
	private int      index;
	private Object   userObject;
	
	
	/**
	 * Constructs a node iterator over the child nodes of the given parent.
	 * If parent is null, no nodes are iterated.
	 * @param parent XML-node of the father of the child list.
	 * @param userObject a object whose value is given do the performNode()-method at every iteration.
	 */

	public ChildNodeIterator(Node parent, Object userObject) {
		this(parent, null, userObject);
	}
	
	/**
	* Constructs a node iterator over the child nodes of the given parent.
	* If parent is null or its name does not match, no nodes are iterated.
	* @param parent XML-node of the father of the child list.
	* @param isThisTag the node name the parent must have to allow the creation of the list, or null for any name.
	* @param userObject a object whose value is given do the performNode()-method at every iteration.
	 */
	public ChildNodeIterator(Node parent, String isThisTag, Object userObject) {
		// If the parent is null or the tag does not match, the list stays null and run performs
		// nothing.
		if (parent!=null && (isThisTag==null || parent.getNodeName().equals(isThisTag))) {
			this.list       = parent.getChildNodes();
			this.index      = 0;
			this.userObject = userObject;
		}
	}
	
	/**
	 * The method 'performNode' is executed at every iteration of the nodelist.
	 * @param node the current node of the iteration.
	 * @param index the number of nodes the iteration has already passed.
	 * @param userObject a object whose value is given to every iteration.
	 */
	public abstract void performNode(Node node, int index, Object userObject);
	
	/**
	 * Returns the current node in the list at the iteration. 
	 */	
	private Node getCurrentNode() {
		// This returns null once the index passes the end of the list, which is what ends the loop
		// in run.
		if (list!=null && list.getLength()>getCurrentPosition()) return list.item(index);
		return null;
	}
	
	/**
	 * Returns the current position at the list. 
	 * This is equal the position of the last node returned by getCurrentNode(),
	 * or the number of Nodes the iterator has already passed.
	 */
	private int getCurrentPosition() {
		return index;
	}
	
	/**
	 * Advances to the next position in the list.
	 */
	private void next() {
		index++;
	}
	
	private Object getUserObject() {
		return userObject;
	}
	
	// Iterates over the nodes of the given ChildNodeIterator.
	// For every iteration the method 'performNode' is executed for the current node
	// in the nodelist, until the list ends or the iterator is interrupted.
	public static void run(ChildNodeIterator nodes) {
		Node node;
		// The interrupt check runs before each node, so a subclass that overrides isInterrupted
		// can stop the loop between nodes.
		while ((node = nodes.getCurrentNode()) != null && !nodes.isInterrupted()) {
			nodes.performNode(node, nodes.getCurrentPosition(), nodes.getUserObject());
			// The index is only ever increased, so after run the iterator stays at the end. A
			// second run does nothing.
			nodes.next(); 
		}
	}
	
	/**
	 * This default never interrupts, so the whole list is visited.
	 */
	protected boolean isInterrupted() {
		return false;
	}

}

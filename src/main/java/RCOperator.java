/*
 * Base operator node that wraps a symbol, sizes and places itself from that symbol, and builds new
 * computer-flagged operators around itself for brackets, negation, addition and subtraction. The
 * add helpers return the new outer node and leave this one as an operand inside it. toString,
 * dotNode and toLatex render the node for dot graphs and LaTeX.
 */
import java.awt.Graphics2D;
import java.io.Serializable;

public class RCOperator extends RCGraphObject implements Comparable, Serializable {
	static boolean rtol = true;
	static float minFontHeight = 14;
	RCSymbol gSymbol;
	RCOperator parent = null;
	
	public RCOperator(RCSymbol s) {
		super(s.graph());
		// Calls replace and unionWithRect with the symbol, then removes the symbol from its graph
		// when it has one, and sets computer.
		replace(s);
		gSymbol = s;
		unionWithRect(s);
		if (s.graph() != null) s.graph().removeObject(s);
		computer = true;
	}

	public RCOperator(RCGraph g) {
		super(g);
		computer = true;
	}
	
	public RCOperator addBrackets() {
		RCSymbol lbs = new RCSymbol('(', graph);
		lbs.computer = true;
		graph.addObject(lbs);
		RCSymbol rbs = new RCSymbol(')', graph);
		rbs.computer = true;
		graph.addObject(rbs);
		RCLeftBracket rightBracket;
		RCLeftBracket leftBracket;
		// This operator is wrapped first by the closing symbol's node, and that node is wrapped by
		// the opening one, which is returned as the outer node.
		rightBracket = new RCLeftBracket(rbs, this);
		leftBracket = new RCLeftBracket(lbs, rightBracket);
		return leftBracket;
	}
	
	public RCOperator addNegate() {
		RCSymbol rcs = new RCSymbol('-', graph);
		rcs.computer = true;
		graph.addObject(rcs);
		RCMinus minus = new RCMinus(rcs, null, this);
		minus.left = null;
		minus.check();
		minus.unfixed = true;
		return minus;
	}

	public RCOperator addAdd() {
		RCSymbol rcs = new RCSymbol('+', graph);
		rcs.computer = true;
		graph.addObject(rcs);
		RCUnknown u = new RCUnknown(graph);
		// The right operand is a fresh unknown placeholder, registered with addNGObject.
		graph.addNGObject(u);
		RCAdd add = new RCAdd(rcs, this, u);
		add.check();
		add.unfixed = true;
		return add;
	}

	public RCOperator addSubtract() {
		RCSymbol rcs = new RCSymbol('-', graph);
		rcs.computer = true;
		graph.addObject(rcs);
		RCUnknown u = new RCUnknown(graph);
		graph.addNGObject(u);
		RCMinus add = new RCMinus(rcs, this, u);
		add.check();
		add.unfixed = true;
		return add;
	}

	
	public String stringValue() {
		if (gSymbol != null) return "" + gSymbol.symbol;
		return "?";
	}
	
	public void check() {}
	
	public float fontHeight() {
		if (gSymbol != null)
			return gSymbol.morphRect.h;
		else
			return 1;
	}
	
	/* (non-Javadoc)
	 * @see RCGraphObject#setFontHeight(float, Graphics2D)
	 */
	public void setFontHeight(float fhin, Graphics2D g) {
		if (fhin < minFontHeight) fhin = minFontHeight;
		morphRect.h = fhin;
		fh = fhin;
		// Width scales with the clamped height: a ratio of 0.5 and a request of 10 give height 14
		// and width 7.
		morphRect.w  = idealRatio(g) * fhin;
		if (gSymbol != null) gSymbol.setFontHeight(fhin, g);
	}
	
	public float idealRatio(Graphics2D g) {
		return gSymbol.idealRatio(g);
	}

	/* (non-Javadoc)
	 * @see RCGraphObject#calculateSize()
	 */
	public void calculateSize() {
		if (gSymbol == null) return;
		morphRect.w = gSymbol.morphWidth();
		morphRect.h = gSymbol.morphHeight();
	}

	public void calculatePosition() {
		if (gSymbol == null) return;
		x = gSymbol.x();
		y = gSymbol.y();
		gSymbol.morphToPosition(x, y);
	}

	public void draw(Graphics2D g) {}
	
	public String toString() {
		// The backslash-n is written as two characters so the dot label shows a line break.
		return "Op: " + stringValue() + "\\n(" + value() + ")";
	}
	
	public String dotID() {
		return "n" + hashCode();
	}
	
	public String dotNode() {
		return dotID() + " [label=\"" + toString() + "\" color=" + ((gSymbol != null && !gSymbol.computer)?"black":"red") +  "];\n";
	}
	
	public String toLatex() {
		if (gSymbol.computer) return (" \\computer " + stringValue() + " \\user ");
		else return (" " + stringValue() + " ");
	}
	public String toDot() {
		return dotNode();
	}
}

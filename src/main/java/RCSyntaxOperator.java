/**
 * Wraps a recognised symbol as an operator node in the graph: the symbol constructor takes the
 * symbol over through replace and unionWithRect, then removes it from its graph. Later sizing,
 * positioning, font and text calls pass through to that symbol, and fall back to defaults when
 * there is none. Operators sort by priority, then by the horizontal centre of their symbols, and
 * describe themselves as Graphviz dot nodes.
 */
public class RCSyntaxOperator extends RCGraphObject implements Comparable {

  /**
   * When true, compareTo puts the right-hand one of two equal-priority operators first.
   */
  boolean rtol = true;
  /**
   * Lower values sort earlier in compareTo.
   */
  int priority = 100;
  int syntaxPriority = 0;
  int bracketCount;
  RCSymbol gSymbol;

  public RCSyntaxOperator (RCSymbol s) {
    super(s.graph());
    replace(s);
    gSymbol = s;
    unionWithRect(s);
    // The symbol leaves its graph only after its bounds have been merged in, and only when it
    // belongs to one.
    if (s.graph() != null) s.graph().removeObject(s);
    computer = true;
  }

  public RCSyntaxOperator (RCGraph g) {super(g); computer = true;}

  public String stringValue() {
    if (gSymbol != null) return gSymbol.symbol + "";
    else return "?";
  }

  public int priority() {return priority;}

  public void check() {}
  public void syntaxParse () { } 
  public void implicitParse () { }
  public void parse () { }


  public int compareTo(Object o) {
    RCSyntaxOperator r = (RCSyntaxOperator) o;
    // Example: priorities 50 and 100 give -50, so the 50 operator sorts first; with equal
    // priorities and rtol set, this at x 10 against one at x 30 returns 1, so the right-hand one
    // comes first.
    if (priority() != r.priority())
      return priority() - r.priority();
    if (rtol) return r.gSymbol.xcentre() > gSymbol.xcentre() ? 1 : -1;
    return r.gSymbol.xcentre() > gSymbol.xcentre() ? -1 : 1;
  }

  public float fontHeight() {
    if (gSymbol != null) return gSymbol.morphRect.h;
    else return 1;
  }

  public void setFontHeight(float fhin, java.awt.Graphics2D g) {
    morphRect.h = fhin;
    fh = fhin;
    // Width follows the ideal ratio, e.g. ratio 0.6 at height 20 gives width 12.
    morphRect.w = idealRatio(g) * fhin;
    if (gSymbol != null) gSymbol.setFontHeight(fhin, g);
  }

  public float idealRatio(java.awt.Graphics2D g) {
    // Falls back to 1 when there is no symbol, as fontHeight does.
    if (gSymbol == null) return 1;
    return gSymbol.idealRatio(g);
  }

  public void calculateSize () {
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

  public void draw (java.awt.Graphics2D g) { 		
  }

  public String toString() {
    return "Op: " + stringValue() + "\\n(" + value() + ")";
  }


  public String dotID() {return "n" + hashCode();}
  public String dotNode() {
    // Red marks an operator with no symbol or with a computer-made symbol.
    return dotID() + " [label=\"" + toString() + "\" color=" + 
      (gSymbol == null || gSymbol.computer ? "red" : "black") + 
      "];\n";
  }
  public String toDot() {
    return dotNode();
  }

}

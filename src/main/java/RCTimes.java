/**
 * Parses and evaluates multiplication. rparse takes an operand at divide level, then either
 * consumes an explicit '*' or tries an implied multiply between neighbouring operands, creating a
 * computer-made symbol for it. value and setValue hand the arithmetic to an RCNode built from both
 * operand values.
 */
public class RCTimes extends RCBinaryOperator implements java.io.Serializable {

  public static RCOperator rparse(RCQueue symbols, RCGraph g) {
    RCOperator left = RCDivide.rparse(symbols, g);
    // Recursing for the right side makes chains group from the right, so a*b*c becomes a*(b*c).
    if (symbols.peek().symbol == '*') 
      return (new RCTimes (symbols.poll(), left, rparse(symbols, g)));

    // check for implied multiply
    if (left == null || left.getClass() == RCUnknown.class
      || symbols.peek().symbol == '$'
      || symbols.peek().symbol == '-') {return left;}
    // Reached only when the left is a real operand and the next symbol is neither '$' nor '-'; a
    // missing or unknown right side leaves just the left.
    RCOperator right = rparse(symbols, g); 
    if (right == null || right.getClass() == RCUnknown.class) {return left;}
    RCSymbol rcs;
    // A constant on either side gets a blank symbol, so 2x shows no sign, while two non-constants
    // get a '*'.
    if (right.getClass() == RCConstant.class ||
      left.getClass() == RCConstant.class) rcs = new RCSymbol(' ', g);
    else rcs = new RCSymbol ('*', g);
        rcs.computer = true;
        g.addObject(rcs);
    return (new RCTimes (rcs, left, right));

  }

  public RCTimes(RCGraphObject s, RCOperator l, RCOperator r) {
    super(s, l, r);
  }

  public String stringValue() {
    return "\u00d7";
  }

  public RCNumber value() {
    RCNode n = new RCNode(null, left.value(), right.value());
    n.multiplyUp();
    return n.value();
  }
  public void setValue(RCNumber v) {
    if (v == null) return;
    // A target value is split by the node and pushed down into both operands.
    RCNode n = new RCNode(v, left.value(), right.value());
    n.multiplyDown();
    left.setValue(n.left());
    right.setValue(n.right());
  }

  public String toLatex() {
    if (gSymbol.computer) 
    return left.toLatex() + " \\computer \\times \\user " + right.toLatex();
    return left.toLatex() + " \\times " + right.toLatex();
  }

}

/**
 * Parses an optional leading '-' as an RCMinus with no left operand over an exponent-level
 * operand.
 */
public class RCUnaryMinus {

  public static RCOperator rparse(RCQueue symbols, RCGraph g) {
    RCGraphObject next = symbols.peek();
    if (next.symbol == '-')  {
      RCMinus m = new RCMinus (symbols.poll(), null, RCExponent.rparse(symbols, g));
      g.removeNGObject(m.left);
      m.left = null;
      return m;
    } 
    return RCExponent.rparse(symbols, g);
  }

}

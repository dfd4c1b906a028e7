/*
 * Postfix '!' operator with one operand, evaluated through RCNode factorialUp; setValue pushes a
 * target value back to the operand with factorialDown.
 */
import java.io.Serializable;

public class RCFactorial extends RCBinaryOperator implements Serializable {
    public static RCOperator rparse(RCQueue symbols, RCGraph g) {
        RCOperator left = RCLeftBracket.rparse(symbols, g);
        if ( symbols.peek().symbol == '!' )
            return new RCFactorial(symbols.poll(), left);
        return left;
    }
    public RCFactorial(RCGraphObject s, RCOperator l) {
        // After the binary superclass is set up, whatever right holds is removed from the graph
        // through removeNGObject and cleared, so only left is used.
        super(s, l, null);
        graph.removeNGObject(right);
        right = null;
    }
    /**
     * Becomes true once setValue receives a non-null value, and value then reports its result as
     * fixed.
     */
    boolean fixed = false;
    public RCNumber value() {
        RCNode n = new RCNode(null, left.value(), null);
        n.factorialUp();
        return RCNumber.numberFromNumber(n.value(), fixed);
    }
    public void setValue(RCNumber v) {
        if ( v == null ) return;
        fixed = true;
        RCNode n = new RCNode(v, left.value(), null);
        n.factorialDown();
        left.setValue(n.left());
    }
    public String stringValue() { return "!"; }
}

/*
 * Binary division operator for the '/' symbol, evaluated through RCNode.divideUp. setValue splits
 * a target value between numerator and denominator with divideDown and pushes each part into its
 * operand.
 */
import java.io.Serializable;

public class RCDivide extends RCBinaryOperator implements Serializable {
    final int mode = 3;
    /**
     * A further '/' takes what came before as its left operand, so a/b/c is (a/b)/c.
     */
    public static RCOperator rparse(RCQueue symbols, RCGraph g) {
        RCOperator left = RCUnaryMinus.rparse(symbols, g);
        while ( symbols.peek().symbol == '/' )
            left = new RCDivide(symbols.poll(), left, RCUnaryMinus.rparse(symbols, g));
        return left;
    }
    public RCDivide(RCGraphObject s, RCOperator l, RCOperator r) { super(s, l, r); }
    public RCNumber value() {
        RCNode n = new RCNode(null, left.value(), right.value());
        n.divideUp();
        return n.value();
    }
    public void setValue(RCNumber v) {
        // A null target leaves both operands unchanged.
        if ( v == null ) return;
        RCNode n = new RCNode(v, left.value(), right.value());
        n.divideDown();
        left.setValue(n.left());
        right.setValue(n.right());
    }
}

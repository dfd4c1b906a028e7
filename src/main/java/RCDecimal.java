/*
 * Parses and evaluates a decimal number written as digits, a point, then more digits. The whole
 * part is the left operand and the fractional digits are the right. Values go up through
 * RCNode.decimalUp and come down through decimalDown.
 */
import java.io.Serializable;

public class RCDecimal extends RCBinaryOperator implements Serializable {
    public static RCOperator rparse(RCQueue symbols, RCGraph g) {
        RCOperator left = RCNumberOp.rparse(symbols, g);
        RCGraphObject next = symbols.peek();
        // A point is taken only after a digit run or an unknown, so any other operand is returned
        // as it is.
        if (    (     left.getClass() == RCDigit.class 
                      || left.getClass() == RCUnknown.class 
                      ) 
                && next.symbol == '.' )
            return new RCDecimal(symbols.poll(), left, RCDigit.rparse(symbols, g));
        return left;
    }
    public RCDecimal(RCGraphObject s, RCOperator l, RCOperator r) { super(s, l, r); }
    /**
     * Set by setValue; after that, check does nothing and value reports the result as fixed.
     */
    boolean fixed = false;
    public void check() {
        if ( fixed )
            return;
        // The decimal counts as unfixed only when both parts are; otherwise an unfixed part is
        // given zero, the left part first, so "3." with an unknown right part evaluates as 3.0.
        unfixed = left.unfixed && right.unfixed;
        if ( left.unfixed )
            // pretend it was a zero
            left.setValue(RCNumber.zero);
            else
                if ( right.unfixed )
                    // pretend it was a zero
                    right.setValue(RCNumber.zero);
    }
    public RCNumber value() {
        RCNode n = new RCNode(null, left.value(), right.decimalValue());
        n.decimalUp();
        return RCNumber.numberFromNumber(n.value(), n.value().fixed||fixed);
    }
    public void setValue(RCNumber v) {
        if ( v == null ) return;
        fixed = true;
        RCNode n = new RCNode(v, left.value(), right.decimalValue());
        n.decimalDown();
        left.setValue(n.left());
        right.setValue(n.right());
        // An unknown fraction part is told it now holds decimal digits.
        if ( right.getClass() == RCUnknown.class ) ((RCUnknown)right).decimal();
    }
    public String toString() {
        return ".";
    }
    public String toDot() { return dotID()+ " [label=\"" + value() + "\"];\n";}    
}

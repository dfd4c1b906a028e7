/*
 * Equation operator that ties both sides to one value. rparse makes a=b=c right-nested as a=(b=c).
 * check computes the combined value through RCNode.equalsUp and then pushes it back down into both
 * sides with setValue.
 */
import java.io.Serializable;

public class RCEquals extends RCBinaryOperator implements Serializable {
    public static RCOperator rparse(RCQueue symbols, RCGraph g) {
        RCOperator left = RCAdd.rparse(symbols, g);
        if ( symbols.peek().symbol == '=' )
            return new RCEquals(symbols.poll(), left, rparse(symbols, g));
        return left;
    }
    public RCEquals(RCGraphObject s, RCOperator l, RCOperator r) {
        super(s, l, r);
    }
    public void check() {
        left.check();
        right.check();
        // The equation counts as unfixed only when both sides are.
        unfixed = left.unfixed && right.unfixed;
        setValue(value());
    }
    public RCNumber value() {
        RCNumber v1 = left.value();
        RCNumber v2 = right.value();
        RCNode n = new RCNode(null, v1, v2);
        n.equalsUp();
        RCNumber v = n.value();
        return v;
    }
    public void setValue(RCNumber v) {
        RCNumber v1 = left.value();
        RCNumber v2 = right.value();
        // A null value is passed to both sides unchanged.
        if ( v == null ) {left.setValue(v);right.setValue(v);return;}
        // A fixed side whose value differs from v by more than displays as zero is replaced by its
        // addSubtract or addAdd form before v is pushed. Real parts decide which: left fixed at 5
        // with v 3 gives 5 > 3, so addSubtract is used. Nested equations are never wrapped.
        if ( !v1.unfixed() && !RCNumber.isEqual(v1,v) 
             && left.getClass() != RCEquals.class
             && !RCNumber.subtract(v,v1).willDisplayAsZero()) {
            if ( v1.re() > v.re() )
                left = left.addSubtract();
            else
                left = left.addAdd();
        }
        if ( !v2.unfixed() && !RCNumber.isEqual(v2,v) 
             && right.getClass() != RCEquals.class 
             && !RCNumber.subtract(v,v2).willDisplayAsZero()) {
            if ( v2.re() > v.re() )
                right = right.addSubtract();
            else
                right = right.addAdd();
        }
        left.setValue(v);
        right.setValue(v);
    }

}

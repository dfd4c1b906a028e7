/*
 * Power operator in which the left operand is the base and the right operand, parsed as a number
 * after a '_' symbol, is the exponent. Evaluation uses RCNode powerUp/powerDown. The exponent is
 * set at 0.6 of the base font height and drawn raised to the right of the base, overlapping it.
 */
import java.awt.Graphics2D;
import java.io.Serializable;

public class RCExponent extends RCBinaryOperator implements Serializable {
    public static RCOperator rparse(RCQueue symbols, RCGraph g) {
        RCOperator left = RCFactorial.rparse(symbols, g);
        if ( symbols.peek().symbol == '_' )
            return new RCExponent(g, left, RCNumberOp.rparse(symbols, g));
        return left;
    }
    public RCExponent(RCGraph g, RCOperator l, RCOperator r) { super(g, l, r); }
    public RCNumber value() {
        RCNode n = new RCNode(null, left.value(), right.value());
        n.powerUp();
        return n.value();
    }
    public void setValue(RCNumber v) {
        if ( v == null ) return;
        RCNode n = new RCNode(v, left.value(), right.value());
        n.powerDown();
        left.setValue(n.left());
        right.setValue(n.right());
    }
    public float fontHeight() {
        // Inverts the 0.6 exponent scale: base 20 with exponent 12 gives (20 + 5/3*12)/2 = 20.
        return (float)(left.fontHeight()+5.0/3.0*right.fontHeight())/2;
    }
    public void setFontHeight(float fhin, Graphics2D g) { 
        if ( fhin<minFontHeight ) fhin = minFontHeight;
        if ( left != null ) left.setFontHeight(fhin, g);
        if ( right != null ) right.setFontHeight(0.6f*fhin, g);
    }
    public float baseline() {
        // Measured so that the exponent's baseline lines up with the base's baseline, which sits
        // the same distance above the bottom.
        return h-(left.height()-left.baseline());
    }
    public float morphBaseline() {
        return morphRect.h-(left.morphHeight()-left.morphBaseline());
    }
    public void calculateSize() {
        left.calculateSize();
        right.calculateSize();
        morphRect.w = left.morphWidth()+right.morphWidth();
        // The exponent overlaps the top fifth of the base: base 20 and exponent 12 give height
        // 0.8*20 + 12 = 28.
        morphRect.h = left.morphHeight()*0.8f+right.morphHeight();
    }
    public void calculatePosition() {
        // The base is aligned to the bottom and the exponent to the top, just right of the base.
        left.morphToPosition(morphRect.x, morphRect.y+morphHeight()-left.morphHeight());
        right.morphToPosition(morphRect.x+left.morphWidth(), morphRect.y);
        left.calculatePosition();
        right.calculatePosition();
    }
    public String toString() {return "^\\n("+value()+")";}
}

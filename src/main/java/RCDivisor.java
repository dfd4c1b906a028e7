/*
 * Stacked fraction built from an RCDivisorSyntax: the root of the syntax's above graph is the
 * numerator, the root of its below graph is the denominator, and the syntax's bar symbol is
 * gSymbol. Evaluation and back-propagation go through RCNode divideUp/divideDown. Layout centres
 * the numerator above the bar and the denominator below it, and operands are drawn at opSize of
 * the divisor's font height.
 */
import java.awt.Graphics2D;
import java.io.Serializable;

public class RCDivisor extends RCOperator implements Serializable {
    RCOperator above, below;
    public RCDivisor(RCDivisorSyntax s) {
        super(s.gSymbol);
        above = s.above.root();
        below = s.below.root();
    }
    public RCNumber value() {
        RCNode n = new RCNode(null, above.value(), below.value());
        n.divideUp();
        return n.value();
    }
    public void setValue(RCNumber v) {
        if ( v == null ) return;
        RCNode n = new RCNode(v, above.value(), below.value());
        n.divideDown();
        above.setValue(n.left());
        below.setValue(n.right());
    }
    public void check() {
        above.check();
        below.check();
        // Unlike a decimal, the fraction counts as unfixed if either side is unfixed.
        unfixed = above.unfixed || below.unfixed;
    }
    public float baseline() { return gSymbol.ycentre()-y(); }
    /**
     * The baseline sits below the numerator, 2.5 bar thicknesses into the bar area.
     */
    public float morphBaseline() { return above.morphHeight()+gSymbol.morphRect.h*5.0f/2.0f; }
    float opSize = 0.6f;
    float scaleFH(float fh) { return fh*opSize; }
    float descaleFH(float fh) { return fh/opSize; }
    public float fontHeight() {
        if ( above != null && below != null )
            return descaleFH((above.fontHeight()+below.fontHeight())/2.0f);
        if ( above != null ) return descaleFH(above.fontHeight());
        if ( below != null ) return descaleFH(below.fontHeight());
        return gSymbol.fontHeight();
    }
    public void setFontHeight(float fhin, Graphics2D g) { 
        // The bar thickness is set from the height before it is clamped, so a font height of 20
        // gives a 4-unit bar.
        gSymbol.morphRect.h = fhin * 0.2f;
        if ( fhin<minFontHeight ) fhin = minFontHeight;
        if ( above != null ) above.setFontHeight(scaleFH(fhin), g);
        if ( below != null ) below.setFontHeight(scaleFH(fhin), g);
    }
    public void calculateSize() {
        above.calculateSize();
        below.calculateSize();
        // The bar and the whole fraction share one width: a 4-unit bar with operands 30 and 50
        // wide gives 3*4 + 50 = 62.
        morphRect.w = gSymbol.morphRect.w = gSymbol.morphRect.h*3.0f+
            Math.max(above.morphWidth(), below.morphWidth());
        morphRect.h = gSymbol.morphHeight()+above.morphHeight()+below.morphHeight();
    }
    public void calculatePosition() {
        // Centres horizontally: a 30-wide numerator in a 62-wide fraction starts 16 units in.
        above.morphToPosition(morphRect.x+(morphWidth()-above.morphWidth())/2.0f, morphRect.y);
        gSymbol.morphToPosition(morphRect.x, morphRect.y+above.morphHeight());
        below.morphToPosition(morphRect.x+(morphWidth()-below.morphWidth())/2.0f, 
                              morphRect.y+above.morphHeight()+gSymbol.morphHeight());
        above.calculatePosition();
        below.calculatePosition();
    }
    public String toLatex() { return "\\frac{" + above.toLatex() + "}{" + below.toLatex() + "}"; }
    public String toDot() { return dotNode()+above.toDot()+below.toDot()
                                +dotID()+" -> "+above.dotID()+"\n"
                                +dotID()+" -> "+below.dotID()+"\n"; }

}

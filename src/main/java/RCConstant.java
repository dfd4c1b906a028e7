/*
 * Leaf operator that holds a ready-made RCNumber and lays out its single symbol, whose morph width
 * and height become the operator's own.
 */
import java.awt.Graphics2D;

public class RCConstant extends RCOperator {
    RCNumber value;
    public RCConstant(RCSymbol s, RCNumber v) {
        super(s);
        value = v;
    }
    public RCNumber value() {
        return value;
    }
    public void setFontHeight(float fhin, Graphics2D g) {
        // Font heights below minFontHeight are raised to it, and the clamped value also becomes
        // the morph height.
        if ( fhin < minFontHeight ) fhin = minFontHeight;
        gSymbol.setFontHeight(fhin, g);
        morphRect.w = gSymbol.morphWidth();
        morphRect.h = fhin;
    }
    public float fontHeight() {
        return gSymbol.fontHeight();
    }
    public void calculateSize() {
        gSymbol.calculateSize();
        morphRect.w = gSymbol.morphWidth();
        morphRect.h = gSymbol.morphHeight();
    }
    public void calculatePosition() {
        gSymbol.morphToPosition(morphRect.x, morphRect.y);
    }
}

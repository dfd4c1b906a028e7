/*
 * Parses and lays out a run of digits as a chain, where each RCDigit holds one digit and points to
 * the digits after it. rparse builds the chain recursively, so "123" becomes 1 → 2 → 3, with null
 * after the last digit. Value, size, position and font height all walk this chain, and its text is
 * rebuilt by concatenating the digits.
 */
import java.awt.Graphics2D;
import java.io.Serializable;

public class RCDigit extends RCOperator implements Serializable {
    int digit;
    /**
     * When built by rparse this is another RCDigit or null, which the casts in digits and
     * digitString depend on.
     */
    RCOperator right;
    public static RCOperator rparse(RCQueue symbols, RCGraph g) {
        RCGraphObject next = symbols.peek();
        if ( '0' <= next.symbol && next.symbol <= '9' )
            return new RCDigit(symbols.poll(), next.symbol - '0', rparse(symbols, g));
        // Returning null ends the chain at the first symbol that is not a digit.
        return null;
    }
    public RCDigit(RCGraphObject s, int d, RCOperator r) {
        super((RCSymbol)s);
        digit = d;
        right = r;
    }
    public int digits() {
        if ( right != null ) return 1 + ((RCDigit)right).digits();
        return 1;
    }
    public RCNumber value() {
        return RCNumber.numberFromString(digitString());
    }
    /**
     * The same digit string is read as a fraction here, for use as the part after a decimal point.
     */
    public RCNumber decimalValue() {
        return RCNumber.decimalFromString(digitString());
    }
    public void setFontHeight(float fhin, Graphics2D g) { 
        if ( fhin < minFontHeight ) fhin = minFontHeight;
        gSymbol.setFontHeight(fhin, g);
        morphRect.w = gSymbol.morphWidth();
        if ( right != null ) {
            // Every digit in the run gets the same clamped height, and the run's width is the sum
            // of its digits' widths.
            right.setFontHeight(fhin, g);
            morphRect.w += right.morphWidth();
        }
        morphRect.h = fhin;
    }
    public float fontHeight() {
        if ( right != null ) {
            // take the average of all the heights, so that if all digits have the same height
            // then fontheight = height
            return ( gSymbol.height() + right.fontHeight() )/ 2.0f;
        }
        return gSymbol.fontHeight();
    }
    public void calculateSize() {
        gSymbol.calculateSize();
        if ( right != null ) {
            right.calculateSize();
            morphRect.w = gSymbol.morphWidth() + right.morphWidth();
            // The run is as tall as its tallest digit.
            morphRect.h = Math.max(gSymbol.morphHeight(), right.morphHeight());
        }
        else {
            morphRect.w = gSymbol.morphWidth();
            morphRect.h = gSymbol.morphHeight();
        }
    }
    public void calculatePosition() {
        if ( right != null ) {
            gSymbol.morphToPosition(morphRect.x, morphRect.y);
            // Each digit is placed directly right of the one before, on the same y.
            right.morphToPosition(morphRect.x + gSymbol.morphWidth(), morphRect.y);
            right.calculatePosition();
        }
        else
            gSymbol.morphToPosition(morphRect.x, morphRect.y);
    }
    public String digitString() {
        return Integer.toString(digit)+(right!=null?((RCDigit)right).digitString():"");
    }
    public String toString() {
        return "Digit: "+Integer.toString(digit);
    }
    public String toLatex() {
        return ""+value();
    }
    public String toDot() { return dotID()+ " [label=\"" + value() + "\"];\n";}    
}

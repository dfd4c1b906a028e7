/*
 * Wraps a note symbol as an operator whose value, font height, size and position are all taken
 * from that symbol, and copies the symbol's measured width and height into the operator's morph
 * rectangle.
 */
import java.awt.Graphics2D;

public class RCNoteOp extends RCOperator {
	public RCNoteOp(RCSymbol s) {
		super(s);
	}

	/* (non-Javadoc)
	 * @see RCOperator#value()
	 */
	public RCNumber value() {
		return gSymbol.value();
	}

	/* (non-Javadoc)
	 * @see RCOperator#setFontHeight(float, Graphics2D)
	 */
	public void setFontHeight(float fhin, Graphics2D g) {
		if (fhin < minFontHeight) fhin = minFontHeight;
		gSymbol.setFontHeight(fhin, g);
		morphRect.w = gSymbol.morphWidth();
		// The height is the clamped request, not the symbol's own measured height.
		morphRect.h = fhin;
	}

	/* (non-Javadoc)
	 * @see RCOperator#fontHeight()
	 */
	public float fontHeight() {
		return gSymbol.fontHeight();
	}

	/* (non-Javadoc)
	 * @see RCOperator#calculateSize()
	 */
	public void calculateSize() {
		gSymbol.calculateSize();
		morphRect.w = gSymbol.morphWidth();
		morphRect.h = gSymbol.morphHeight();
	}

	/* (non-Javadoc)
	 * @see RCOperator#calculatePosition()
	 */
	public void calculatePosition() {
		gSymbol.morphToPosition(morphRect.x, morphRect.y);
	}
	
}

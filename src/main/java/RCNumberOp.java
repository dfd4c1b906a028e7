/**
 * Parses one operand from the front of a symbol queue, chosen by the next symbol's character.
 * Digits go to RCDigit, structured symbols are parsed into their operators, and letters become
 * notes or fixed constants.
 */
public class RCNumberOp {
	public static RCOperator rparse(RCQueue symbols, RCGraph g) {
		RCGraphObject next = symbols.peek();
		if ('0' <= next.symbol && next.symbol <= '9') {
			return RCDigit.rparse(symbols, g);
		} else if (next.symbol == '\u00F7') {
			RCDivisorSyntax ds = (RCDivisorSyntax)symbols.poll();
			ds.parse();
			return new RCDivisor(ds);
		} else if (next.symbol == '_') {
			RCBaseLineSyntax bl = (RCBaseLineSyntax)symbols.poll();
			bl.parse();
			return new RCBaseLine(bl);
		} else if (next.symbol == 'C'){
			return (RCOperator)symbols.poll();
		} else if (next.symbol == 'R') {
			RCRootSyntax rs = (RCRootSyntax)symbols.poll();
			rs.parse();
			return new RCRoot(rs);
		} else if (next.symbol == 'n') {
			return new RCNoteOp((RCSymbol)symbols.poll());
		} else if (next.symbol == 'e') {
			return new RCConstant((RCSymbol)symbols.poll(), RCNumber.numberFromDouble(Math.E, true));
		} else if (next.symbol == 'i') {
			return new RCConstant((RCSymbol)symbols.poll(), RCNumber.i);
		} else if (next.symbol == 'P') {
			return new RCConstant((RCSymbol)symbols.poll(), RCNumber.numberFromDouble(Math.PI, true));
		} else {
			// Any other symbol stays in the queue. A new unknown placeholder is registered with
			// the graph and returned.
			RCUnknown u = new RCUnknown(g); 
			g.addNGObject(u);
			return u;
		}
	}
}

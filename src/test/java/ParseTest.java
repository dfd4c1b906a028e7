/*
 * Parses strings with RCGraph.parseString, or symbols placed by hand, and checks the value or
 * LaTeX of the result. The cases cover precedence and left grouping, brackets, implied products,
 * unary minus, factorial and decimals. They also cover the fraction bar, exponent and root, and
 * the gaps the computer fills.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The recursive descent from RCEquals down to RCNumberOp, and the syntax operators. */
public class ParseTest {
	static double value(String written) {
		RCGraph g = new RCGraph(null);
		g.parseString(written);
		return g.value().re();
	}

	static void symbol(RCGraph g, char c, float x, float y, float w, float h) {
		RCSymbol s = new RCSymbol(c);
		s.setRect(x, y, w, h);
		s.recognised = true;
		g.addObject(s);
	}

	@Test
	public void productsBindTighterThanSumsAndChainsGroupFromTheLeft() {
		assertEquals(14, value("2+3*4="), 1e-9);
		assertEquals(10, value("2*3+4="), 1e-9);
		// Left grouping: 9-4-2 is (9-4)-2 = 3, not 9-(4-2) = 7.
		assertEquals(3, value("9-4-2="), 1e-9);
		assertEquals(8, value("10+2-3-1="), 1e-9);
		assertEquals(1, value("12/4/3="), 1e-9);
		assertEquals(16, value("8/2*4="), 1e-9);
	}

	@Test
	public void bracketsImpliedMultiplyUnaryMinusFactorialAndDecimals() {
		assertEquals(9, value("(1+2)*3="), 1e-9);
		// A bracket left open still parses: (1+2*3 gives 7.
		assertEquals(7, value("(1+2*3="), 1e-9);
		assertEquals(8, value("2(3+1)="), 1e-9);
		assertEquals(2 * Math.PI, value("2P="), 1e-9);
		assertEquals(2, value("-3+5="), 1e-9);
		assertEquals(8, value("5--3="), 1e-9);
		assertEquals(7, value("3!+1="), 1e-9);
		assertEquals(2.5, value("1.5+1="), 1e-9);
		assertEquals(-1, value("i*i="), 1e-9);
	}

	@Test
	public void fractionBarExponentAndRootTakeTheSymbolsAroundThem() {
		assertEquals(2, value("{6}[3]-"), 1e-9);
		assertEquals(8, value("2{3} ="), 1e-9);
		assertEquals(50, value("5{2} +5{2} ="), 1e-9);
		RCGraph g = new RCGraph(null);
		// The root's box, 200 by 100 at 100,100, takes in the 9 at 150,120, so the 9 sits under
		// the root and the = lies right of both.
		symbol(g, 'R', 100, 100, 200, 100);
		symbol(g, '9', 150, 120, 60, 80);
		symbol(g, '=', 320, 140, 50, 20);
		g.parse();
		assertEquals(3, g.value().re(), 1e-9);
		// the root is as high as the 9 under it, written 80 high, over 0.8
		assertEquals(100, ((RCBinaryOperator) g.root()).left.fontHeight(), 1e-3);
	}

	@Test
	public void theComputerFillsTheGapOnEitherSide() {
		// Each pair is a written string and the start of its LaTeX once the gap is filled; for
		// 5+=8, the computer writes the 3 that makes the sum 8.
		String[][] cases = { { "5+=8", "5 +  \\computer 3" }, { "9-4-=3", "9 - 4 -  \\computer 2" },
				{ "12//3=1", "12 /  \\computer 4" }, { "*4=8", " \\computer 2 \\user  \\times 4" },
				{ "2+3=", "2 + 3 =  \\computer 5" }, { "6/(2+)=", "6 /  \\left( 2 +  \\computer 0 \\user  \\right)  =  \\computer 3" },
				{ "/=10000.5", " \\computer 20001 \\user  /  \\computer 2" } };
		for (String[] c : cases) {
			RCGraph g = new RCGraph(null);
			g.parseString(c[0]);
			// as setupMorph does before laying the equation out
			g.root().setValue(g.root().value());
			g.root().setValue(g.root().value());
			assertTrue(c[0], g.root().toLatex().startsWith(c[1]));
		}
		// a complex answer inside a product is drawn in brackets
		RCGraph g = new RCGraph(null);
		g.parseString("2*=2+2i");
		g.root().setValue(g.root().value());
		RCBinaryOperator times = (RCBinaryOperator) ((RCBinaryOperator) g.root()).left;
		// The answer 1+1i is the x in 2*x = 2+2i.
		assertEquals("(1+1i)", times.right.stringValue());
	}
}

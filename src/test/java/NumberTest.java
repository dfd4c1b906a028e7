/*
 * Checks RCNumber's printing and complex operations and Rational's fraction search on fixed
 * values.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** RCNumber's formatting and complex arithmetic, and Rational. */
public class NumberTest {
	static RCNumber z(double re, double im) {
		return RCNumber.numberFromDoubles(re, im);
	}

	@Test
	public void numbersPrintPlainScientificOrComplex() {
		RCNumber n = RCNumber.one;
		assertEquals("2.5", n.format(2.5));
		// 1/3 prints as 0.333 and 123456 as 1.235E5, while -1e-11 is small enough to print as 0.
		assertEquals("0.333", n.format(1 / 3.0));
		assertEquals("1.235E5", n.format(123456));
		assertEquals("5E-4", n.format(0.0005));
		assertEquals("0", n.format(-1e-11));
		assertEquals("(1+2i)", z(1, 2).toString());
		// toString wraps a complex value in brackets, and toStringNB leaves them off.
		assertEquals("1-2i", z(1, -2).toStringNB());
		assertEquals("i", RCNumber.i.toString());
		assertEquals("?", RCNumber.NaN.toString());
	}

	@Test
	public void complexArithmetic() {
		RCNumber q = RCNumber.divide(z(1, 2), z(1, 1));
		assertEquals(1.5, q.re(), 1e-12);
		assertEquals(0.5, q.im(), 1e-12);
		assertEquals(-1, RCNumber.multiply(RCNumber.i, RCNumber.i).re(), 0);
		assertEquals(-1, RCNumber.power(RCNumber.i, z(2, 0)).re(), 1e-12);
		assertEquals(Math.PI, RCNumber.log(z(-1, 0)).im(), 1e-12);
		assertEquals(2, RCNumber.root(z(-4, 0)).im(), 1e-12);
		assertEquals(120, RCNumber.factorial(z(5, 0)).re(), 0);
		// Division by zero gives NaN, which prints as ?.
		assertTrue(RCNumber.divide(RCNumber.one, RCNumber.zero).isNaN());
	}

	@Test
	public void rationalFindsTheSimplestFraction() {
		float[][] cases = { { 0.5f, 1, 2 }, { 0.75f, 3, 4 }, { -1.5f, -3, 2 }, { 1 / 3f, 1, 3 }, { 2, 2, 1 },
				{ 0.1f, 1, 10 } };
		for (float[] c : cases) {
			Rational r = new Rational(c[0]);
			// The float is the assertion message, so a failure names the value whose fraction was
			// wrong.
			assertEquals("" + c[0], c[1], r.numerator(), 1e-6);
			assertEquals("" + c[0], c[2], r.denominator(), 1e-6);
		}
	}
}

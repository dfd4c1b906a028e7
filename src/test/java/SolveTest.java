/*
 * Checks the up rules, which compute a node's value from its operands, and the down rules, which
 * solve an unknown operand from the value. Each RCNode is built as value, left, right, with null
 * for an absent side, and RCNumber.something stands for the unknown. For example, 5 = U + 3 gives
 * a left of 2, and 3 = √U gives a right of 9. With two unknowns, addition puts the value on the
 * left and 0 on the right, while division splits 0.75 into 3 over 4.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** RCNode: values up from the operands, and an unknown operand solved down from the value. */
public class SolveTest {
	static RCNumber n(double v) {
		return RCNumber.numberFromDouble(v, true);
	}

	static final RCNumber U = RCNumber.something;

	@Test
	public void anUnknownLeftOperandIsSolved() {
		RCNode[] nodes = { new RCNode(n(5), U, n(3)), new RCNode(n(5), U, n(3)), new RCNode(n(12), U, n(3)),
				new RCNode(n(4), U, n(3)), new RCNode(n(8), U, n(3)), new RCNode(n(120), U, null),
				new RCNode(n(2.5), U, n(0.5)) };
		nodes[0].addDown();
		nodes[1].subtractDown();
		nodes[2].multiplyDown();
		nodes[3].divideDown();
		nodes[4].powerDown();
		nodes[5].factorialDown();
		nodes[6].decimalDown();
		// Worked results: 5−3=2, 5+3=8, 12/3=4, 4×3=12, the cube root of 8 is 2, 120 is 5!, and
		// 2.5 minus its fraction 0.5 is 2.
		double[] lefts = { 2, 8, 4, 12, 2, 5, 2 };
		for (int i = 0; i < lefts.length; i++)
			assertEquals("node " + i, lefts[i], nodes[i].left().re(), 1e-9);
	}

	@Test
	public void anUnknownRightOperandIsSolved() {
		RCNode[] nodes = { new RCNode(n(5), n(3), U), new RCNode(n(5), n(8), U), new RCNode(n(12), n(4), U),
				new RCNode(n(4), n(12), U), new RCNode(n(8), n(2), U), new RCNode(n(3), null, U),
				new RCNode(n(3), null, U) };
		nodes[0].addDown();
		nodes[1].subtractDown();
		nodes[2].multiplyDown();
		nodes[3].divideDown();
		nodes[4].powerDown();
		nodes[5].rootDown();
		nodes[6].negateDown();
		// Worked results: 5−3=2, 8−5=3, 12/4=3, 12/4=3, 2³=8, 3²=9, and the negation of 3 is −3.
		double[] rights = { 2, 3, 3, 3, 3, 9, -3 };
		for (int i = 0; i < rights.length; i++)
			assertEquals("node " + i, rights[i], nodes[i].right().re(), 1e-9);
	}

	@Test
	public void twoUnknownsTakeTheValueAndTheIdentityOrAFraction() {
		RCNode add = new RCNode(n(5), U, U), times = new RCNode(n(5), U, U), divide = new RCNode(n(0.75), U, U);
		add.addDown();
		times.multiplyDown();
		divide.divideDown();
		assertEquals(5, add.left().re(), 0);
		assertEquals(0, add.right().re(), 0);
		assertEquals(1, times.right().re(), 0);
		assertEquals(3, divide.left().re(), 1e-9);
		assertEquals(4, divide.right().re(), 1e-9);
	}

	@Test
	public void upRulesCountUnknownsAsOneAndKeepFixedness() {
		RCNode times = new RCNode(null, U, n(3));
		times.multiplyUp();
		// The unknown counts as 1, so U×3 gives 3, and the product is not fixed.
		assertEquals(3, times.value().re(), 0);
		assertFalse(times.value().fixed());
		RCNode zero = new RCNode(null, n(0), U);
		zero.multiplyUp();
		// Zero times anything is zero, so this product is fixed even with an unknown operand.
		assertTrue(zero.value().fixed());
		RCNode fact = new RCNode(null, n(5), null);
		fact.factorialUp();
		assertEquals(120, fact.value().re(), 0);
		RCNode equals = new RCNode(null, U, n(7));
		equals.equalsUp();
		assertEquals(7, equals.value().re(), 0);
	}
}

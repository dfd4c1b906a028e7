/*
 * Writes digits and operators as mouse strokes on a cleared canvas and waits for the calculator to
 * read and complete them. It checks both the answer in the LaTeX and the symbols read left to
 * right.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Strokes of its own, written on the canvas as the mouse does, read with codebase/symbols.unipen. */
public class HandwritingTest {
	static void writeTwoPlusThree() throws Exception {
		// Each stroke is the pixel path of one pen-down; + and = take two strokes each.
		Program.stroke(200, 420, 210, 405, 228, 400, 245, 408, 250, 425, 240, 445, 200, 490, 255, 490); // 2
		Program.stroke(280, 450, 330, 450); // +
		Program.stroke(305, 425, 305, 475);
		Program.stroke(360, 410, 380, 400, 400, 410, 398, 430, 380, 445, 402, 458, 405, 478, 385, 492, 360, 485); // 3
		Program.stroke(430, 440, 480, 440); // =
		Program.stroke(430, 462, 480, 462);
	}

	@Test
	public void writtenStrokesAreRecognisedAndCompleted() throws Exception {
		Program.cleared();
		writeTwoPlusThree();
		Program.waitForAnswer("\\computer 5");
		assertEquals("2+3=", Program.written());
	}

	@Test
	public void aTinyDotBetweenDigitsIsTheDecimalPoint() throws Exception {
		Program.cleared();
		Program.stroke(200, 400, 200, 490); // 1
		// A click is a stroke of one point, read here as the decimal point between the 1 and the
		// 5.
		Program.click(215, 486); // .
		Program.stroke(275, 400, 235, 400, 232, 440, 255, 435, 272, 450, 270, 475, 255, 490, 232, 482); // 5
		Program.stroke(300, 445, 350, 445); // +
		Program.stroke(325, 420, 325, 470);
		Program.stroke(380, 400, 380, 490); // 1
		Program.stroke(410, 435, 460, 435); // =
		Program.stroke(410, 457, 460, 457);
		Program.waitForAnswer("\\computer 2.5");
		assertEquals("1.5+1=", Program.written());
	}
}

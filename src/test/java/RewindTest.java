/*
 * Rewinds the calculator by dragging on its clock dial, then checks that a later press ends the
 * rewind and keeps the earlier state. The test writes "2", notes the graph clock, and then writes
 * "+3=". It turns the dial back by the angle for those ticks in twenty drag steps. It checks the
 * morph time and the symbols that are still visible.
 */
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import org.junit.Test;

public class RewindTest {
	/** The user's symbols that the canvas shows, left to right. */
	static String shown(CalculatePanel p) throws Exception {
		// Runs the scan through Program.call and keeps each written character whose region from
		// Program.around has a positive width.
		return Program.call(() -> {
			String s = "";
			for (char c : Program.written().toCharArray())
				if (Program.around("" + c).w > 0)
					s += c;
			return s;
		});
	}

	@Test
	public void windingTheClockBackShowsAnEarlierStateAndAPressKeepsIt() throws Exception {
		CalculatePanel p = Program.cleared();
		Program.type("2", 400, 400);
		Program.settle();
		long afterTwo = p.graph.clock;
		Program.type("+3=", 401, 400);
		Program.settle();
		// Ten ticks before the clock reading taken once "2" had settled; at that time the test
		// expects only "2" on the canvas.
		long target = afterTwo - 10;
		// anticlockwise from the bottom of the dial winds back, clockSpeed radians a tick
		float cx = p.getWidth() - 10 - p.clock.clockSize / 2, cy = 10 + p.clock.clockSize / 2, r = 50;
		// Ticks to undo times radians per tick gives the total angle the drag must sweep.
		double turn = (p.graph.clock - target) * p.clock.clockSpeed;
		Program.mouse(MouseEvent.MOUSE_PRESSED, (int) cx, (int) (cy + r));
		for (int k = 1; k <= 20; k++) {
			// Step k of 20 reaches k/20 of the angle, so the final step lands on the full turn.
			double a = turn * k / 20;
			Program.mouse(MouseEvent.MOUSE_DRAGGED, (int) Math.round(cx + r * Math.sin(a)), (int) Math.round(cy + r * Math.cos(a)));
		}
		Program.mouse(MouseEvent.MOUSE_RELEASED, (int) cx, (int) cy);
		assertTrue(p.reverseMorph);
		// Allows three ticks of slack, because each drag point is rounded to a whole pixel.
		assertEquals(target, p.clock.morphTime, 3);
		assertEquals("2", shown(p));

		Program.mouse(MouseEvent.MOUSE_PRESSED, 600, 700);
		assertFalse(p.reverseMorph);
		assertEquals("2", Program.written());
		Program.mouse(MouseEvent.MOUSE_RELEASED, 600, 700);
	}
}

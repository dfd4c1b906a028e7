/*
 * Drives the shared panel with Program's synthetic mouse and key events and checks the canvas's
 * editing. Keys land at the pointer, a lasso selects and a drop moves, a held press selects, and
 * the trash and the delete gesture remove symbols with a poof. It also covers the trash dragging
 * from its corner and the reset, help and boxes buttons. Each test starts from Program.cleared or
 * twoPlusThree, so earlier tests leave nothing behind.
 */
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import org.junit.Test;

/** Typing, selecting, moving, deleting, the trash, the reset button and the top buttons. */
public class CanvasTest {
	/**
	 * True while any object on the graph is an RCPoof, so it is checked right after a deletion.
	 */
	static boolean poofShown(CalculatePanel p) {
		for (Object o : p.graph.allObjects)
			if (o instanceof RCPoof)
				return true;
		return false;
	}

	@Test
	public void typedKeysBecomeSymbolsAtTheMouseAndOthersAreIgnored() throws Exception {
		Program.cleared();
		Program.type("2", 400, 300);
		RCRect two = Program.around("2");
		assertEquals(400, two.x, 0.5);
		assertEquals(300, two.y, 0.5);
		// The x and ? keys add no symbol, so the canvas reads 2+3= from these keys and the 2 typed
		// before.
		Program.type("x+3?=", 401, 300);
		assertEquals("2+3=", Program.written());
		Program.waitForAnswer("\\computer 5");
	}

	@Test
	public void aLoopSelectsAndADropMovesTheSymbols() throws Exception {
		CalculatePanel p = Program.twoPlusThree();
		RCRect two = Program.around("2"), three = Program.around("3"), equals = Program.around("=");
		Program.lasso(two);
		assertNotNull(p.select);
		assertTrue(Program.call(() -> p.select.pointInside(new RCPoint(two.xcentre(), two.ycentre()))));
		// drop the 2 between the 3 and the =
		Program.stroke((int) two.xcentre(), (int) two.ycentre(), (int) (three.xmax() + equals.x) / 2,
				(int) three.ycentre());
		// Once it is dropped right of the 3, the 2 sorts after it, so left to right the symbols
		// read +32= and the answer becomes 32.
		assertEquals("+32=", Program.written());
		Program.waitForAnswer("\\computer 32");
	}

	@Test
	public void holdingThePenStillForTwoSecondsSelects() throws Exception {
		CalculatePanel p = Program.cleared();
		Program.mouse(MouseEvent.MOUSE_PRESSED, 500, 500);
		Program.waitFor(() -> p.select != null);
		Program.mouse(MouseEvent.MOUSE_RELEASED, 500, 500);
		assertEquals(0, p.segmenter.numberOfStrokes());
	}

	@Test
	public void aSelectionDroppedOnTheTrashIsDeleted() throws Exception {
		CalculatePanel p = Program.twoPlusThree();
		RCRect three = Program.around("3");
		Program.lasso(three);
		// The point 70 px in from the bottom right corner lies on the trash at its usual place.
		Program.stroke((int) three.xcentre(), (int) three.ycentre(), p.getWidth() - 70, p.getHeight() - 70);
		assertEquals("2+=", Program.written());
		assertTrue(poofShown(p));
	}

	@Test
	public void theDeleteGestureRemovesWhatItIsWrittenOver() throws Exception {
		CalculatePanel p = Program.twoPlusThree();
		RCRect t = Program.around("3");
		int x = (int) t.x, y = (int) t.y, w = (int) t.w, h = (int) t.h;
		// inside the digit's width: the typeset neighbours touch it
		Program.stroke(x + w * 55 / 100, y, x + w * 15 / 100, y + h);
		Program.stroke(x + w * 95 / 100, y, x + w * 55 / 100, y + h);
		// Two slanted strokes and a bar across the middle, all inside the 3's box, make the
		// gesture that deletes the 3 and leaves 2+=.
		Program.stroke(x + w * 5 / 100, y + h / 2, x + w * 95 / 100, y + h / 2);
		Program.waitFor(() -> Program.written().equals("2+="));
		assertTrue(poofShown(p));
	}

	@Test
	public void theTrashFollowsThePointer() throws Exception {
		CalculatePanel p = Program.cleared();
		int x = p.getWidth() - 70, y = p.getHeight() - 70;
		try {
			Program.stroke(x, y, x - 100, y - 50);
			// The trash sits 120 px in from each edge; a drag of 100 left and 50 up moves it to
			// 220 and 170.
			assertEquals(220, p.trashX, 0);
			assertEquals(170, p.trashY, 0);
		} finally {
			p.trashX = p.trashY = 120;
		}
	}

	@Test
	public void theResetButtonEmptiesTheCanvasAndRebuildsTheDock() throws Exception {
		CalculatePanel p = Program.twoPlusThree();
		// One note is removed first, so the count of six afterwards shows that reset rebuilt the
		// dock.
		Program.run(() -> p.organiser.notes.removeElementAt(1));
		Program.click((int) p.organiser.size + 80, p.getHeight() - 70);
		assertEquals("", Program.written());
		assertTrue(poofShown(p));
		assertEquals(6, p.organiser.notes.size());
		assertSame(p.graph, ((RCNote) p.organiser.notes.get(0)).graph);
	}

	@Test
	public void theHelpButtonShowsHelpUntilTheNextPressAndTheOtherTogglesBoxes() throws Exception {
		CalculatePanel p = Program.cleared();
		int left = (int) p.organiser.size;
		Program.click(left + 60, 70);
		assertTrue(p.showingHelp);
		Program.click(600, 500);
		assertFalse(p.showingHelp);
		assertEquals(0, p.segmenter.numberOfStrokes());
		boolean boxes = CalculateFrame.showBoxes;
		Program.click(left + 200, 70);
		// A second press on the boxes button returns showBoxes to its old value, so the test
		// leaves it as it found it.
		assertEquals(!boxes, CalculateFrame.showBoxes);
		Program.click(left + 200, 70);
		assertEquals(boxes, CalculateFrame.showBoxes);
	}
}

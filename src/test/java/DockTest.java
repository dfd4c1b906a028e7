/*
 * Opens the dock on an empty canvas and checks its notes, its handle and drags between dock and
 * canvas. A note dropped on the canvas adds its value to the equation, and one released on itself
 * becomes the live graph. A note dropped on the trash is removed, one dropped higher in the dock
 * moves up, and a lassoed selection dropped on the dock becomes a new note.
 */
import static org.junit.Assert.*;

import java.awt.Rectangle;

import org.junit.Test;

/** The dock: its handle, the notes from startEquations.txt, and dragging notes and selections. */
public class DockTest {
	/** An empty canvas with the dock opened by a click on its handle, and its notes laid out. */
	static CalculatePanel opened() throws Exception {
		CalculatePanel p = Program.cleared();
		// If the dock is still open, a click just past its edge closes it first, so the click at x
		// 8 then opens it.
		if (p.organiser.size > 0)
			Program.click((int) p.organiser.size + 8, 500);
		Program.click(8, 500);
		// Painting lays the notes out, which gives each note the sbounds that drag presses on.
		Program.run(() -> p.paintImmediately(0, 0, p.getWidth(), p.getHeight()));
		return p;
	}

	static RCNote note(CalculatePanel p, int i) {
		return (RCNote) p.organiser.notes.get(i);
	}

	/** Presses the middle of note i, as the dock last laid it out, and releases at x, y. */
	static void drag(CalculatePanel p, int i, int x, int y) throws Exception {
		Program.run(() -> p.paintImmediately(0, 0, p.getWidth(), p.getHeight()));
		Rectangle b = note(p, i).sbounds;
		Program.stroke((int) b.getCenterX(), (int) b.getCenterY(), x, y);
	}

	@Test
	public void aNoteDraggedOntoTheCanvasIsAValueInTheEquation() throws Exception {
		CalculatePanel p = opened();
		assertEquals(200, p.organiser.size, 0);
		assertEquals(6, p.organiser.notes.size());
		assertSame(p.graph, note(p, 0).graph);
		assertTrue(note(p, 1).graph.root().toLatex().contains("1 + 2 =  \\computer 3"));
		drag(p, 2, 600, 500);
		Program.waitForAnswer(" n  \\computer = \\user  \\computer 25");
	}

	@Test
	public void theHandleOpensClosesAndResizesTheDock() throws Exception {
		CalculatePanel p = opened();
		Program.click(208, 500);
		assertEquals(0, p.organiser.size, 0);
		// Each pair is where the handle is dropped and the size expected: 150 stays 150, 30 snaps
		// shut to 0, 60 opens to 80 and 300 stops at 200.
		int[][] dragsAndSizes = { { 150, 150 }, { 30, 0 }, { 60, 80 }, { 300, 200 } };
		for (int[] d : dragsAndSizes) {
			Program.stroke((int) p.organiser.size + 8, 500, d[0], 500);
			assertEquals(d[1], p.organiser.size, 0);
		}
	}

	@Test
	public void aNoteReleasedOnItselfBecomesTheGraphOnTheTrashGoesAndInTheDockMoves() throws Exception {
		CalculatePanel p = opened();
		RCNote third = note(p, 3);
		drag(p, 3, (int) third.sbounds.getCenterX(), (int) third.sbounds.getCenterY());
		assertSame(third.graph, p.graph);

		RCNote second = note(p, 2);
		drag(p, 2, p.getWidth() - 90, p.getHeight() - 90);
		assertEquals(5, p.organiser.notes.size());
		assertFalse(p.organiser.notes.contains(second));

		RCNote last = note(p, 4);
		// Released 5 px above the first note, the last note moves to the front of the list.
		drag(p, 4, 100, (int) note(p, 0).y - 5);
		assertSame(last, note(p, 0));
	}

	@Test
	public void aSelectionDroppedOnTheDockBecomesANote() throws Exception {
		CalculatePanel p = opened();
		Program.type("2+3=", 400, 400);
		Program.waitForAnswer("\\computer 5");
		Program.settle();
		RCRect sum = Program.around("2+3");
		Program.lasso(sum);
		Program.stroke((int) sum.xcentre(), (int) sum.ycentre(), 100, 300);
		assertEquals(7, p.organiser.notes.size());
		assertTrue(note(p, 6).graph.root().toLatex().startsWith("2 + 3 \\computer ="));
	}
}

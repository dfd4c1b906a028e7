/*
 * Drives the frame's menus through Program.choose and checks what each item does. Learning adds a
 * template and saves it to symbols.unipen, and the preference sliders set the canvas timers. Copy,
 * Cut, Paste and Clear act on a lassoed selection and change nothing without one, and g and h put
 * constants on the canvas. Shared files and settings go back in finally blocks.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;

import org.junit.Test;

/** The Preferences windows, the Edit menu and the constants g and h, each through its menu item. */
public class MenuTest {
	/**
	 * Clicks every button under c with the given text, searching all nested containers.
	 */
	static void press(Container c, String text) {
		for (Component k : c.getComponents())
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
				((AbstractButton) k).doClick(0);
			else if (k instanceof Container)
				press((Container) k, text);
	}

	@Test
	public void handwritingLearningLearnsAndSavesTheTemplates() throws Exception {
		Program.panel();
		File file = new File("symbols.unipen");
		// The file's bytes and the template count are kept, so the finally block can cut the
		// learned template from the shared list and restore the file.
		byte[] before = Files.readAllBytes(file.toPath());
		RCSymbolRecogniser shared = RCSymbolRecogniser.symbolRecogniser();
		int count = shared.count();
		try {
			Program.choose("Preferences", "Show handwriting learning...");
			TrainFrame t = RealCalc.cFrame.trainFrame;
			assertTrue(t.isShowing());
			Program.run(() -> {
				// a sample in the '?' pad, a label the recogniser never answers with
				TrainFrame.TrainPanel pad = (TrainFrame.TrainPanel) t.trainPanels.elementAt(19);
				int[][] events = { { MouseEvent.MOUSE_PRESSED, 10, 10 }, { MouseEvent.MOUSE_DRAGGED, 40, 30 },
						{ MouseEvent.MOUSE_RELEASED, 50, 50 } };
				for (int[] e : events)
					pad.dispatchEvent(new MouseEvent(pad, e[0], 0, 0, e[1], e[2], 1, false, MouseEvent.BUTTON1));
				press(t, "Learn");
				press(t, "Save");
			});
			assertEquals(count + 1, shared.count());
			RCSymbolRecogniser next = new RCSymbolRecogniser("next");
			// A fresh recogniser reads the saved file, which shows Save wrote the new template.
			next.openUnipenFile(file.toURI().toURL(), false);
			assertEquals(count + 1, next.count());
		} finally {
			shared.symbols.setSize(count);
			Files.write(file.toPath(), before);
		}
	}

	@Test
	public void preferenceSlidersSetTheCanvasTimers() throws Exception {
		CalculatePanel p = Program.cleared();
		Program.choose("Preferences", "Show preferences...");
		try {
			Program.run(() -> {
				PrefFrame.sr.setValue(200);
				PrefFrame.sd.setValue(30);
				PrefFrame.er.setValue(150);
				PrefFrame.ed.setValue(20);
			});
			// Worked numbers: sr 200 gives a 2000 ms first recognise delay and sd 30 a 300 ms
			// repeat; ed 20 is the morph step as is, while er 150 shows up as 1500.
			assertEquals(2000, p.recogniseTimer.getInitialDelay());
			assertEquals(300, p.recogniseTimer.getDelay());
			assertEquals(20, p.morphTimer.getDelay());
			Program.type("1=", 400, 400);
			Program.waitForAnswer("\\computer 1");
			Program.settle();
			// each morph leaves the equation delay in place for the next one
			assertEquals(1500, p.morphTimer.getInitialDelay());
		} finally {
			Program.run(() -> {
				PrefFrame.sr.setValue(100);
				PrefFrame.sd.setValue(50);
				PrefFrame.er.setValue(100);
				PrefFrame.ed.setValue(50);
			});
		}
	}

	static void selectTwoPlusThree() throws Exception {
		Program.twoPlusThree();
		Program.lasso(Program.around("2+3"));
	}

	@Test
	public void copyThenPasteAddsTheSelectionAtTheMouse() throws Exception {
		selectTwoPlusThree();
		Program.choose("Edit", "Copy");
		Program.choose("Edit", "Clear");
		// Paste places the copy at the last pointer position, so the move comes before the menu
		// item.
		Program.mouse(MouseEvent.MOUSE_MOVED, 300, 700);
		Program.choose("Edit", "Paste");
		RCRect pasted = Program.around("2+3");
		assertEquals(300, pasted.x, 0.5);
		assertEquals(700, pasted.y, 0.5);
		Program.waitForAnswer("\\computer 5");
		assertEquals("2+3", Program.written());
	}

	@Test
	public void cutRemovesTheSelectionAndKeepsItForPaste() throws Exception {
		selectTwoPlusThree();
		Program.choose("Edit", "Cut");
		assertEquals("=", Program.written());
		Program.choose("Edit", "Paste");
		// The pasted 2+3 joins the = left after the cut, four symbols in all.
		assertEquals(4, Program.written().length());
	}

	@Test
	public void clearEmptiesTheCanvas() throws Exception {
		CalculatePanel p = Program.cleared();
		Program.type("2+3=", 400, 400);
		Program.choose("Edit", "Clear");
		assertEquals("", Program.written());
		// An emptied graph has an RCBlanker as its root.
		assertEquals(RCBlanker.class, p.graph.root().getClass());
	}

	@Test
	public void editChangesNothingWithoutASelectionOrACopy() throws Exception {
		Program.cleared();
		Program.type("2+3=", 400, 400);
		Program.settle();
		// With nothing copied and nothing selected, each Edit item leaves the canvas and the copy
		// as they were.
		RealCalc.cFrame.copied = null;
		Program.choose("Edit", "Paste");
		Program.choose("Edit", "Copy");
		Program.choose("Edit", "Cut");
		assertNull(RealCalc.cFrame.copied);
		assertEquals("2+3=", Program.written());
	}

	@Test
	public void gIsStandardGravity() throws Exception {
		Program.cleared();
		Program.choose("Constants", "g");
		Program.waitForAnswer("\\computer 9.807");
	}

	@Test
	public void hIsPlancksConstant() throws Exception {
		CalculatePanel p = Program.cleared();
		Program.choose("Constants", "h");
		// h is checked to a relative error of 1e-9 rather than by its printed form.
		Program.waitFor(() -> Math.abs(p.graph.value().re() / 6.62607015e-34 - 1) < 1e-9);
	}
}

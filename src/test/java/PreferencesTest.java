/*
 * Checks the Numbers and Constants menus, which lay out an equation as if written, and the
 * complexity levels, which narrow the valid symbols and change how exponents and fraction bars
 * read. It also checks Create Dot File, which writes mygraph.dot as the equation morphs.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The Numbers and Constants menus, the complexity levels and Create Dot File. */
public class PreferencesTest {
	static double value(String written) {
		RCGraph g = new RCGraph(null);
		g.parseString(written);
		return g.value().re();
	}

	@Test
	public void numbersAndConstantsAreLaidOutAsIfWrittenAndCompleted() throws Exception {
		Program.cleared();
		Program.choose("Numbers", "25");
		assertEquals("3*3+4*4=5*5", Program.written());
		Program.settle();
		// 25 comes out as the finished 3*3+4*4=5*5, so the computer adds nothing.
		assertFalse(Program.latex().contains("\\computer"));
		Program.choose("Constants", "\u03c0 = 3.1...");
		Program.waitForAnswer("\\computer 3.142");
	}

	@Test
	public void aComplexityLevelLimitsTheSymbolsExponentsAndFractionBars() throws Exception {
		char[] symbols = RCPreferences.validSymbols;
		try {
			Program.cleared();
			Program.choose("Preferences", "Very Simple (Addition, Multiplication)");
			Program.type("5-2+1=", 400, 400);
			// Very Simple has no minus, so the typed - is dropped and 5-2+1= reads 52+1=.
			assertEquals("52+1=", Program.written());
			RCStroke line = new RCStroke(null, new RCPoint(100, 100), '?');
			line.addPoint(new RCPoint(130, 100));
			line.addPoint(new RCPoint(160, 101));
			RCSymbol bar = new RCSymbol('?');
			bar.addStroke(line);
			bar.normalise();
			RCSymbolRecogniser.symbolRecogniser().whatIs(bar);
			// A flat line, which the full set reads as -, becomes some other symbol that this
			// level allows.
			assertNotEquals('-', bar.symbol);
			assertTrue(RCPreferences.symbolIsValid(bar.symbol));
			// At this level, 2{3} is no exponent and reads as 23.
			assertEquals(23, value("2{3} ="), 0);

			Program.choose("Preferences", "Simple (Subtraction, Division, Decimals)");
			assertTrue(RCPreferences.symbolIsValid('-'));
			assertNotEquals(2, value("{6}[3]-"), 0);

			Program.choose("Preferences", "Full (Exponentiation)");
			assertEquals(8, value("2{3} ="), 1e-9);
			assertEquals(2, value("{6}[3]-"), 1e-9);
		} finally {
			RCPreferences.validSymbols = symbols;
		}
	}

	@Test
	public void createDotFileWritesTheParseTreeOnEachMorph() throws Exception {
		File dot = new File("mygraph.dot");
		dot.delete();
		Program.cleared();
		Program.choose("Preferences", "Create Dot File");
		try {
			assertTrue(RCPreferences.createDotFile);
			assertTrue(dotItem().isSelected());
			Program.type("2+3=", 400, 400);
			Program.waitFor(() -> dot.exists());
			Program.settle();
			String graph = new String(Files.readAllBytes(dot.toPath()));
			assertTrue(graph.startsWith("digraph"));
			assertTrue(graph.contains("?5"));
		} finally {
			// Choosing the item again turns it off, and the checks after the block show that the
			// flag and the menu tick are both cleared.
			Program.choose("Preferences", "Create Dot File");
		}
		assertFalse(RCPreferences.createDotFile);
		assertFalse(dotItem().isSelected());
	}

	static javax.swing.JMenuItem dotItem() {
		return Program.find(RealCalc.cFrame.getJMenuBar().getMenu(0), "Create Dot File");
	}
}

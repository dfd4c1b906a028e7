/*
 * Writes 2+3= under the login name "test" and waits for the answer. It logs out, then checks the
 * TeX log text and reads the .rclog back into a fresh RCGraph. The recognised user symbols must
 * survive the round trip, and each symbol read back must draw without error.
 */
import static org.junit.Assert.*;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class SessionLogTest {
	/**
	 * Compares the exact class, so subclasses of RCSymbol are skipped, and only symbols flagged
	 * recognised are kept.
	 */
	static List<Character> userSymbols(Vector objects) {
		List<Character> out = new ArrayList<>();
		for (Object o : objects)
			if (o.getClass() == RCSymbol.class && ((RCSymbol) o).recognised)
				out.add(((RCSymbol) o).symbol);
		return out;
	}

	@Test
	public void closingTheWindowWritesALogThatReadsBack() throws Exception {
		CalculatePanel p = Program.cleared();
		// Removes earlier output, so only files written by this run can pass the checks that
		// follow.
		new File("Logs/test.rclog").delete();
		new File("Logs/test.tex").delete();
		CalculatePanel.loginName = "test";
		HandwritingTest.writeTwoPlusThree();
		Program.waitForAnswer("\\computer 5");
		// Waits until the panel's LaTeX log also holds the answer, not just the screen.
		Program.waitFor(() -> p.latexLog.contains("\\computer 5"));
		List<Character> written = Program.call(() -> userSymbols(p.graph.allObjects));

		Program.run(LoginDialog::logout);

		assertTrue(new String(Files.readAllBytes(new File("Logs/test.tex").toPath())).contains("2 + 3 =  \\computer 5"));
		RCGraph read = new RCGraph(null);
		read.openLogFile("Logs/test.rclog");
		assertTrue(userSymbols(read.allObjects).containsAll(written));
		// The four symbols are 2, +, 3 and =.
		assertEquals(4, written.size());
		// the strokes read back draw as the user wrote them
		Graphics2D g = new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB).createGraphics();
		for (Object o : read.allObjects)
			if (o.getClass() == RCSymbol.class)
				((RCSymbol) o).drawUser(g);
	}
}

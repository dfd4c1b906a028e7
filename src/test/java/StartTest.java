/*
 * Starts the program and checks the Calculate window is showing with its title and its four menus
 * in order. It also checks the images, recogniser templates and organiser notes that are loaded
 * from the code base.
 */
import static org.junit.Assert.*;

import javax.swing.JMenuBar;

import org.junit.Test;

public class StartTest {
	@Test
	public void startShowsTheCalculateWindowWithItsMenusAndCodeBaseFiles() throws Exception {
		CalculatePanel p = Program.panel();
		CalculateFrame f = RealCalc.cFrame;
		assertTrue(f.isShowing());
		assertEquals("Calculate", f.getTitle());
		JMenuBar bar = f.getJMenuBar();
		String menus = "";
		// Joins the menu titles with ";" so the order of the menus is checked as well.
		for (int i = 0; i < bar.getMenuCount(); i++)
			menus += bar.getMenu(i).getText() + ";";
		assertEquals("Preferences;Edit;Constants;Numbers;", menus);
		// images, the templates and the dock's start equations all come from the code base
		assertEquals(100, p.trashImage.getWidth(null));
		assertEquals(221, p.brandImage.getWidth(null));
		assertEquals(130, p.clock.clockImage.getWidth(null));
		assertTrue(p.recogniser.count() > 0);
		assertTrue(p.organiser.notes.size() > 1);
	}
}

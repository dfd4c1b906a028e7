import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;

/**
 * Test helper: starts the calculator once, as RealCalc.main does, from the run folder that the
 * build sets up (target/codebase), and drives its panel with mouse and key events.
 */
public class Program {
	static CalculatePanel panel() throws Exception {
		if (RealCalc.cFrame == null) {
			RealCalc.main(new String[0]);
			waitFor(() -> RealCalc.cFrame.cPanel.setupdock);
		}
		return RealCalc.cFrame.cPanel;
	}

	/** An empty canvas with the help overlay gone and the dock closed, as after a first press and a reset. */
	static CalculatePanel cleared() throws Exception {
		CalculatePanel p = panel();
		run(() -> {
			p.showingHelp = false;
			p.organiser.resize(0);
			p.reset.resetAll();
		});
		return p;
	}

	/** An empty canvas with 2+3= typed on it, completed and laid out. */
	static CalculatePanel twoPlusThree() throws Exception {
		CalculatePanel p = cleared();
		type("2+3=", 400, 400);
		waitForAnswer("\\computer 5");
		settle();
		return p;
	}

	static <T> T call(Callable<T> c) throws Exception {
		if (EventQueue.isDispatchThread())
			return c.call();
		Object[] out = new Object[1];
		Exception[] failed = new Exception[1];
		EventQueue.invokeAndWait(() -> {
			try {
				out[0] = c.call();
			} catch (Exception e) {
				failed[0] = e;
			}
		});
		if (failed[0] != null) throw failed[0];
		@SuppressWarnings("unchecked") T t = (T) out[0];
		return t;
	}

	static void run(Runnable r) throws Exception {
		EventQueue.invokeAndWait(r);
	}

	/** Polls on the event thread until the condition holds; fails after 10 s. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			try {
				if (Boolean.TRUE.equals(call(condition))) return;
			} catch (Exception e) {
				// the graph may be changing under the recogniser's thread; look again
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting");
	}

	/** Waits until the computer's part of the equation holds text, as the LaTeX log writes it. */
	static void waitForAnswer(String text) throws Exception {
		try {
			waitFor(() -> latex().contains(text));
		} catch (AssertionError e) {
			throw new AssertionError("no " + text + " in " + latex());
		}
	}

	/** The user's recognised symbols, left to right. */
	static String written() throws Exception {
		return call(() -> {
			java.util.List<RCSymbol> symbols = new java.util.ArrayList<>();
			for (Object o : RealCalc.cFrame.cPanel.graph.allObjects)
				if (o instanceof RCSymbol && ((RCSymbol) o).recognised && !((RCSymbol) o).computer)
					symbols.add((RCSymbol) o);
			symbols.sort(new ImplicitComparator());
			String s = "";
			for (RCSymbol r : symbols)
				s += r.symbol;
			return s;
		});
	}

	static String latex() throws Exception {
		return call(() -> RealCalc.cFrame.cPanel.graph.root().toLatex());
	}

	static void mouse(int id, int x, int y) throws Exception {
		CalculatePanel p = panel();
		int mods = id == MouseEvent.MOUSE_MOVED ? 0 : MouseEvent.BUTTON1_DOWN_MASK;
		run(() -> p.dispatchEvent(new MouseEvent(p, id, System.currentTimeMillis(), mods, x, y, 1, false,
				MouseEvent.BUTTON1)));
	}

	/** Presses at the first point, drags through the others and releases at the last. */
	static void stroke(int... xy) throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2)
			mouse(MouseEvent.MOUSE_DRAGGED, xy[i], xy[i + 1]);
		mouse(MouseEvent.MOUSE_RELEASED, xy[xy.length - 2], xy[xy.length - 1]);
	}

	static void click(int x, int y) throws Exception {
		stroke(x, y);
	}

	/** Draws a closed loop around the rectangle, 15 px out, which selects the symbols inside. */
	static void lasso(RCRect r) throws Exception {
		java.util.List<Integer> xy = new java.util.ArrayList<>();
		float[][] corners = { { r.x - 15, r.y - 15 }, { r.xmax() + 15, r.y - 15 }, { r.xmax() + 15, r.ymax() + 15 },
				{ r.x - 15, r.ymax() + 15 }, { r.x - 15, r.y - 15 }, { r.x + 30, r.y - 15 } };
		for (int c = 1; c < corners.length; c++)
			for (int k = 0; k < 10; k++) {
				xy.add((int) (corners[c - 1][0] + (corners[c][0] - corners[c - 1][0]) * k / 10));
				xy.add((int) (corners[c - 1][1] + (corners[c][1] - corners[c - 1][1]) * k / 10));
			}
		stroke(xy.stream().mapToInt(Integer::intValue).toArray());
	}

	/** The rectangle around the user's symbols that are among the given ones. */
	static RCRect around(String symbols) throws Exception {
		return call(() -> {
			RCRect r = new RCRect();
			for (Object o : RealCalc.cFrame.cPanel.graph.allObjects)
				if (o instanceof RCSymbol && !((RCSymbol) o).computer && symbols.indexOf(((RCSymbol) o).symbol) >= 0)
					r.unionWithRect((RCSymbol) o);
			return r;
		});
	}

	/** Waits until recognition and the morph have run to their end. */
	static void settle() throws Exception {
		CalculatePanel p = panel();
		waitFor(() -> !p.morphTimer.isRunning() && !p.recogniseTimer.isRunning() && p.segmenter.numberOfStrokes() == 0);
	}

	/** Chooses a menu item by its text, as a click on it does. */
	static void choose(String menu, String item) throws Exception {
		panel();
		run(() -> {
			javax.swing.JMenuBar bar = RealCalc.cFrame.getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++)
				if (bar.getMenu(i).getText().equals(menu))
					find(bar.getMenu(i), item).doClick(0);
		});
	}

	static javax.swing.JMenuItem find(javax.swing.JMenu menu, String text) {
		for (java.awt.Component c : menu.getMenuComponents()) {
			if (c instanceof javax.swing.JMenu && find((javax.swing.JMenu) c, text) != null)
				return find((javax.swing.JMenu) c, text);
			if (c instanceof javax.swing.JMenuItem && ((javax.swing.JMenuItem) c).getText().equals(text))
				return (javax.swing.JMenuItem) c;
		}
		return null;
	}

	/** Types each key with the mouse resting at x, y, moving it a pixel right per key. */
	static void type(String keys, int x, int y) throws Exception {
		CalculatePanel p = panel();
		for (char c : keys.toCharArray()) {
			mouse(MouseEvent.MOUSE_MOVED, x++, y);
			// handed to the panel's listeners as AWT does for the focus owner, which a bare X server
			// without a window manager may never make the panel
			KeyEvent e = new KeyEvent(p, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c);
			run(() -> {
				for (KeyListener l : p.getKeyListeners())
					l.keyReleased(e);
			});
		}
	}
}

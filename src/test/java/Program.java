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

	/** An empty canvas with the help overlay gone, as after a first press and a reset. */
	static CalculatePanel cleared() throws Exception {
		CalculatePanel p = panel();
		run(() -> {
			p.showingHelp = false;
			p.reset.resetAll();
		});
		return p;
	}

	static <T> T call(Callable<T> c) throws Exception {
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
			waitFor(() -> RealCalc.cFrame.cPanel.graph.root().toLatex().contains(text));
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

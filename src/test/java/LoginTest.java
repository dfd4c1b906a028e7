/*
 * Turns the login on, opens the dialog with a press in the top strip, and checks that OK is
 * refused while the name or the age is empty. After a full entry, the dialog closes, sets the
 * login name, clears the canvas, shows help and starts a section in the LaTeX log.
 */
import static org.junit.Assert.*;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class LoginTest {
	static LoginDialog dialog() throws Exception {
		// The modal dialog blocks the press's dispatch, so it is found by polling the open
		// windows.
		Program.waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof LoginDialog && w.isShowing())
					return true;
			return false;
		});
		return Program.call(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof LoginDialog && w.isShowing())
					return (LoginDialog) w;
			return null;
		});
	}

	static void ok(LoginDialog d, String name, String age) throws Exception {
		Program.run(() -> {
			d.nameField.setText(name);
			d.ageField.setText(age);
			d.getRootPane().getDefaultButton().doClick(0);
		});
	}

	@Test
	public void loginNeedsANameAndAnAgeThenStartsASession() throws Exception {
		CalculatePanel p = Program.cleared();
		Program.type("2+3=", 400, 400);
		RCPreferences.hasLogin = true;
		try {
			// a press in the top strip opens the modal dialog, which holds the event thread
			EventQueue.invokeLater(() -> p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0,
					MouseEvent.BUTTON1_DOWN_MASK, 600, 50, 1, false, MouseEvent.BUTTON1)));
			LoginDialog d = dialog();
			ok(d, "", "7");
			ok(d, "Ann", "");
			assertTrue(d.isShowing());
			// After the refused tries, the name is still the test default and the canvas can still
			// paint behind the dialog.
			assertEquals("test", CalculatePanel.loginName);
			Program.run(() -> p.paintImmediately(0, 0, p.getWidth(), p.getHeight()));

			ok(d, "Ann", "7");
			Program.waitFor(() -> !d.isShowing());
			assertEquals("Ann", CalculatePanel.loginName);
			assertEquals("", Program.written());
			assertTrue(p.showingHelp);
			assertTrue(p.latexLog.startsWith("\\section{Ann (7) M}"));
		} finally {
			RCPreferences.hasLogin = false;
			CalculatePanel.loginName = "test";
			p.showingHelp = false;
		}
	}
}

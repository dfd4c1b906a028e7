/*
 * Builds the full-screen main window: it sizes itself to the screen, shows a CalculatePanel as its
 * content, logs out and exits on close, and opens a login dialog when logins are enabled.
 */
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class CalculateFrame extends MenuFrame {
	CalculatePanel cPanel;
	static boolean showBoxes = false;

	public CalculateFrame() {
		super("Calculate");
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				LoginDialog.logout();
				System.exit(0);
			}});
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		this.setSize((int) dim.getWidth(),(int)dim.getHeight());
		this.setLocation(0,10);
		cPanel = new CalculatePanel();
		setContentPane(cPanel);
		this.setVisible(true);
		this.validate();
		if (RCPreferences.hasLogin)
			new LoginDialog();
	}
}

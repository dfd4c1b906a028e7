import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.URL;

import javax.swing.JFrame;

/**
 * Does the host's part for RCApplet, as a browser's applet viewer did: a stub whose code base is
 * the codebase/ folder, an 800x600 frame, then init() and start(). From the project root, after
 * the build:
 *
 *     java -cp target/classes examples/AppletHost.java
 */
public class AppletHost {
	public static void main(String[] args) throws Exception {
		URL codeBase = new File("codebase").getAbsoluteFile().toURI().toURL();
		RCApplet applet = new RCApplet();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return codeBase; }
			public URL getCodeBase() { return codeBase; }
			public String getParameter(String name) { return null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		});
		JFrame frame = new JFrame("RCApplet");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(applet);
		frame.setSize(800, 600);
		applet.init();
		frame.setVisible(true);
		applet.start();
	}
}

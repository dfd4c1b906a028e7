/*
 * Builds an RCApplet with a stub whose code base and document base are both the run folder, then
 * runs init on the event thread. It checks that the applet shows its canvas panel, that the
 * panel's recogniser holds templates, and that the trash image loaded at 100 px wide.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.net.URL;

import org.junit.Test;

public class AppletTest {
	@Test
	public void initLoadsTheCanvasFromTheCodeBase() throws Exception {
		Program.panel();
		URL codeBase = new File(System.getProperty("user.dir")).toURI().toURL();
		RCApplet applet = new RCApplet();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return codeBase; }
			public URL getCodeBase() { return codeBase; }
			public String getParameter(String name) { return null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		});
		RCSymbolRecogniser.symbolRecogniser().reset();
		try {
			Program.run(applet::init);
			assertSame(applet.cPanel, applet.getComponent(0));
			assertTrue(applet.cPanel.recogniser.count() > 0);
			assertEquals(100, applet.cPanel.trashImage.getWidth(null));
		} finally {
			// the applet's panel took over the static handles that the program's panel holds
			CalculatePanel.mainPanel = RealCalc.cFrame.cPanel;
			// Later tests share this JVM, so the applet flag goes back to false whatever init set
			// it to.
			RCApplet.isApplet = false;
		}
	}
}

import java.io.File;

/**
 * Starts the calculator as a program. The folder it runs from is its code base: the images,
 * sounds, symbols.unipen and startEquations.txt are read from there, and symbols.unipen,
 * mygraph.dot and Logs/ are written there.
 */
public class RealCalc {
	static CalculateFrame cFrame;

	public static void main(String[] args) throws Exception {
		RCApplet.baseURL = new File(System.getProperty("user.dir")).toURI().toURL();
		cFrame = new CalculateFrame();
	}
}

/*
 * Manages a dock of equation notes drawn down the left edge of the calculate panel, with a handle
 * beside it that resizes, opens or closes the dock. Notes are kept in a vector and are restacked,
 * vertically centred, on every draw. Mouse handling runs as click, then drag, then release: click
 * records the press in cX, cY, clickInDock, clickInNote and dragSize, and the later calls act on
 * that state. A dropped note can be opened, deleted, nested in the current graph or reordered.
 * Nothing responds while enabled is false.
 */
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

/*
 *  Slot up the currently selected Notes
 */
public class RCOrganiser {
	Vector notes = new Vector();
	CalculatePanel calculatePanel;
	float size;
	boolean enabled = true;
	
	RCOrganiser(CalculatePanel cp, float s) {
		calculatePanel = cp;
		size = 0;
	}
	
	public void setup(Graphics2D g2d) {
		// Starts from the panel's current graph, then adds one note per line of
		// startEquations.txt, read relative to the applet's base URL. Any failure stops loading
		// quietly and keeps the notes already added.
		notes.removeAllElements();
		addNote(calculatePanel.graph, g2d);
		try {
			URL u = new URL(RCApplet.baseURL, "startEquations.txt");
			URLConnection conn = u.openConnection();
			conn.connect();
			BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String eq = null;
			while ((eq = br.readLine()) != null) {
				addNote(eq, g2d);
			}
			br.close();
		} catch (Exception e) {}	
	}
	
	public void resize(float s) {
		size = s;
		// Cached images are dropped for every note and are rebuilt only when the dock is wider
		// than 10.
		for (int i = 0; i < notes.size(); i++) {
			((RCNote)notes.elementAt(i)).intermediateImage = null;
			if (size > 10)
				((RCNote)notes.elementAt(i)).image();
		}
	}
	
	public void addNote(String math, Graphics2D g) {
		RCGraph graph = new RCGraph(null);
		graph.parseString(math);
		graph.parse();
		// fix the note between morphs, so that the morph will be on the screen:
		Rectangle b = calculatePanel.getBounds();
		// Lays the graph out in the panel bounds to the right of the widest dock, then runs the
		// morph to its end so the note captures the final layout.
		graph.setupMorph(new RCRect(b.x + maxSize, b.y , b.width - maxSize, b.height), g);
		graph.morphToEnd();
		graph.keyframe();
		graph.tick(1);
		addNote(graph, g);
		
	}
	
	public void addNote(RCGraph graph, Graphics2D g) {
		// Each new note goes 20 below the lowest existing note bottom, or at 170 when no note
		// reaches past 150. draw restacks the positions anyway.
		int bottom = 150;
		for (int i = 0; i < notes.size(); i++) {
			Rectangle r = ((RCNote)notes.elementAt(i)).sbounds;
			if (r.getY()+r.getHeight() > bottom) {
				bottom = (int)(r.getY()+r.getHeight());
			}
		}
		addNote(graph, 0, bottom+20);
	}
	
	public RCNote insideNote(int px, int py) {
		for (int i = 0; i < notes.size(); i++) {
			if (((RCNote)notes.elementAt(i)).inside(px, py)) {
				return ((RCNote)notes.elementAt(i));
			}
		}
		return null;
	}
	
	public RCNote addNote(RCGraph graph, int x, int y) {
		RCNote note = new RCNote(graph, x, y, this);
		notes.addElement(note);
		return note;
	}
	
	public void deleteNote(RCNote n) {
		notes.remove(n);
	}
	
	RCNote clickInNote = null;
	float grabWidth = 16;
	float cX, cY;
	public void draw(Graphics2D g) {
		if (!enabled) return;
		Rectangle r = calculatePanel.getBounds();
		
		Rectangle2D.Float rbounds = new Rectangle2D.Float(0, 0, size, (float)r.getHeight());
		g.setColor(new Color(0.9f, 0.9f, 0.9f));
		g.fill(rbounds);

		//draw the handle to the right (adjust it to the screen size)
		float boundsHeight = (float)r.getHeight();
		rbounds = new Rectangle2D.Float( size, 0, grabWidth, boundsHeight);
		g.setColor(new Color(0.6f, 0.6f, 0.6f));
		g.fill(rbounds);
		
		//draw an "adjust" icon...
		float handleSize = boundsHeight/20;
		rbounds = new Rectangle2D.Float( size + (grabWidth * .25f), (boundsHeight-handleSize)/2, (grabWidth * .5f), handleSize);
		g.setColor(new Color(0.2f, 0.2f, 0.2f));
		g.fill(rbounds);

		float height = 0;
		for (int i = 0; i < notes.size(); i++) {
			height += ((RCNote)notes.elementAt(i)).sbounds.getHeight() + 15;
		}
		// Centres the stack: in a 600-high panel, notes 100 and 80 tall total 210 with gaps, so
		// the first starts at 195 and the second at 310.
		float ypos = (float)(r.getHeight() - height) / 2;
		for (int i = 0; i < notes.size(); i++) {
			((RCNote)notes.elementAt(i)).setY(ypos); 
			ypos += ((RCNote)notes.elementAt(i)).sbounds.getHeight() + 15;
		}
		if (size == 0)
			return;	
		for (int i = 0; i < notes.size(); i++) {
			((RCNote)notes.elementAt(i)).draw(g);	
		}
		if (clickInDock && clickInNote != null) {
			// The dragged note is drawn at the last mouse position at 80 percent opacity, then
			// full opacity is restored for later drawing.
			AlphaComposite myAlpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.8f);
			g.setComposite(myAlpha);
			clickInNote.image();
			g.drawImage(clickInNote.image(), (int)calculatePanel.lastMouse.x(), (int)calculatePanel.lastMouse.y(), null);
			myAlpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f);
			g.setComposite(myAlpha);
		}
	}
	
	boolean clickInDock, dragSize;
	boolean click(float clickX, float clickY) {
		if (!enabled) return false;
		cX = clickX;
		cY = clickY;
		dragSize = false;
		clickInDock = false;
		clickInNote = null;
		if (clickX < size) {
			clickInNote = insideNote((int)clickX, (int)clickY);
			if (clickInNote != null) {
				clickInNote.update();
				clickInDock = true;
			}
			return true;
		} else if (clickX < size + grabWidth) {
			dragSize = true;
			return true;
		} else {
			return false;
		}
	}
	float minSize = 80;
	float maxSize = 200;
	float saveSize = maxSize;
	boolean drag(float clickX, float clickY) {
		if (!enabled) return false;
		if (clickInDock) {
			calculatePanel.repaint();
			return true;
		} else if (dragSize) {
			// Snaps the dock width: under 40 closes the dock, 40 to 80 becomes 80, and above 200
			// becomes 200, so a drag to 60 gives 80.
			if (clickX < minSize / 2) clickX = 0;
			else if (clickX < minSize) clickX = minSize;
			else if (clickX > maxSize ) clickX = maxSize;
			resize(clickX);
			calculatePanel.repaint();
			return true;
		} else {
			return false;
		}
	}
	
	boolean release(float clickX, float clickY) {
		if (!enabled) return false;
		if (dragSize) {
			// A press and release at the same point toggles the dock. When the handle lies right
			// of minSize the dock closes and remembers its width; otherwise it reopens at the
			// remembered width, which starts at 200.
			if (clickX == cX && clickY == cY) {
				if (clickX > minSize) {clickX = 0; saveSize = size;} else clickX = saveSize;
				resize(clickX);
				calculatePanel.repaint();
			}
			return true;
		} else if (clickInDock && clickInNote != null) {
			RCNote n = insideNote((int)clickX, (int)clickY);
			Rectangle r = calculatePanel.getBounds();
			// The checks run in order, so a drop on the 64-square trash area deletes the note
			// before nesting is tried. A drop outside the dock while that note's graph is already
			// current only repaints.
			if (n != null && n == clickInNote) {
				// just replace the graph with this one if it's already there:
				calculatePanel.graph = n.graph;
				calculatePanel.select = null;
			} else if (clickX > (int)r.getWidth() - calculatePanel.trashX &&
					   clickY > (int)r.getHeight() - calculatePanel.trashY &&
					   clickX < (int)r.getWidth() - calculatePanel.trashX + 64 &&
					   clickY < (int)r.getHeight() - calculatePanel.trashY + 64) {
					deleteNote(clickInNote);
			} else if (clickX > size && clickInNote.graph != calculatePanel.graph){
				// add as a nested object in the current graph, if a different to the current 'uppermost' graph
				RCNote rcn = new RCNote(clickInNote, this);
				RCGraphNote rcgn = new RCGraphNote(calculatePanel.graph, rcn);
				rcgn.morphRect.x = clickX;
				rcgn.x = clickX;
				rcgn.morphRect.y = clickY;
				rcgn.y = clickY;
				calculatePanel.graph.addObject(rcgn);
				calculatePanel.recogniseGraph();
			} else if (clickX <= size) {
				// dropped it back into the dock: reinsert it before the first note below the drop point
				boolean added = false;
				// Removing the note first lets the loop find the insertion point among the other
				// notes. If no note lies below the drop point, it goes last.
				notes.removeElement(clickInNote);
				for (int i=0; i< notes.size(); i++) {
					if (((RCNote)notes.elementAt(i)).y > clickY) {
						notes.insertElementAt(clickInNote, i);
						added = true;
						break;
					}
				}
				if (!added)	notes.addElement(clickInNote);
			} 
			calculatePanel.repaint();
			clickInNote = null;
			return true;
		} else {
			return false;
		}
	}
	
	
	
}

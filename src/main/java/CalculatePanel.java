/*
 * Provides the pen-driven maths canvas. Mouse drags become strokes that are handed to a segmenter
 * and recogniser on a background thread, recognised symbols are added to an RCGraph, and a morph
 * timer parses and animates the graph. Shared fields such as stroke, select, morphCounter and the
 * last-action flags link the mouse handlers, the timers and the paint code. A press is routed by
 * screen region to the trash, clock, reset, help, toggle, login, organiser dock or canvas, and
 * paint draws those same regions. Each morph run also appends a timestamped LaTeX form of the
 * graph to a log.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.Timer;

public class CalculatePanel extends JPanel implements MouseMotionListener, MouseListener, KeyListener {
	static boolean record = false;
	static boolean demo = false;
	static boolean demoEvent = false;
	public Thread robotThread;
	
	public RCGraph graph = new RCGraph(null);
	/**
	 * Position of the latest press; the trash, button and canvas tests in mousePressed all use it.
	 */
	float clickX, clickY;	
	/**
	 * Previous drag position, used to move the trash by the difference between successive drag
	 * events.
	 */
	RCPoint lastMouse;
	RCStroke stroke;
	RCSelect select;
	/**
	 * True from the moment a held stroke turns into a selection until the next press, so the
	 * release that ends the lasso is not treated as a drag of the selection.
	 */
	boolean selecting = false;
	RCSymbolRecogniser recogniser = RCSymbolRecogniser.symbolRecogniser();
	RCSegmenter segmenter = new RCSegmenter(recogniser);
	RCOrganiser organiser;
	Timer recogniseTimer, morphTimer, selectTimer, robotTimer;
	int morphCounter;
	float morphTime;
	private final RenderingHints  AALIAS
	= new RenderingHints(RenderingHints.KEY_ANTIALIASING ,
			RenderingHints.VALUE_ANTIALIAS_ON );
	@Override public boolean isFocusable() {return true;}

	RCClock clock = new RCClock(this);
	RCReset reset = new RCReset(this);
	/**
	 * Offsets of the trash's top-left corner from the right and bottom edges; on a 1280x800 panel
	 * the 100-pixel trash spans x 1160 to 1260 and y 680 to 780.
	 */
	float trashX = 120, trashY = 120;
	Image trashImage, trashhighlightImage;
	Image showBoxesImage, showNumbersImage;
	Image helphelpImage, helpmathImage, helpundoImage, helpdeleteImage, helpclearImage, helpImage;
	Image brandImage;
	/**
	 * The help overlay shows at start; the first press only hides it.
	 */
	boolean showingHelp = true;
	boolean showHelpButton = true;
	
	static String loginName = "test";
	static String loginAge = "?";
	static String loginGender = "?";
	Image changeUserImage;


	/**
	 * Accumulates one timestamped entry for each rewind, clear and completed morph, with the
	 * graph's LaTeX form for morphs.
	 */
	String latexLog = "";
	
	public CalculatePanel () {
		// Kept in a static field so other code can reach the single panel.
		mainPanel = this;
		
		// Load the images
		try {
			// Images are resolved against the applet base URL; if a URL cannot be built, the catch
			// skips the remaining loads and leaves those fields null.
			trashImage = new ImageIcon(new java.net.URL(RCApplet.baseURL,"trash.png")).getImage();
			trashhighlightImage = new ImageIcon(new java.net.URL(RCApplet.baseURL,"trashhighlight.png")).getImage();
			showBoxesImage = new ImageIcon(new java.net.URL(RCApplet.baseURL,"showBoxes.png")).getImage();
			showNumbersImage = new ImageIcon(new java.net.URL(RCApplet.baseURL,"showNumbers.png")).getImage();
			helphelpImage = new ImageIcon(new java.net.URL(RCApplet.baseURL,"help_help.png")).getImage();
			helpmathImage = new ImageIcon(new java.net.URL(RCApplet.baseURL,"help_math.png")).getImage();
			helpclearImage = new ImageIcon(new java.net.URL(RCApplet.baseURL,"help_clear.png")).getImage();
			helpundoImage = new ImageIcon(new java.net.URL(RCApplet.baseURL,"help_undo.png")).getImage();
			helpdeleteImage = new ImageIcon(new java.net.URL(RCApplet.baseURL,"help_delete.png")).getImage();
			helpImage = new ImageIcon(new java.net.URL(RCApplet.baseURL,"help.png")).getImage();
			brandImage = new ImageIcon(new java.net.URL(RCApplet.baseURL,"tc-logo.png")).getImage();
			changeUserImage = new ImageIcon(new java.net.URL(RCApplet.baseURL,"changeuser.png")).getImage();		
		} catch (Exception e) {}
		
		// Add the listeners for mouse and key events
		this.addMouseListener(this);
		this.addMouseMotionListener(this);
		this.addKeyListener(this);

		
		organiser = new RCOrganiser(this,200);
		this.setBackground(Color.white);
		// Recognition fires 1 s after it is started or restarted, then every 500 ms until it is
		// stopped.
		recogniseTimer = new Timer(500,recogniseSymbolAction);
		recogniseTimer.setInitialDelay(1000);
		// Morph frames run every 50 ms; the initial delay is changed by morph and by callers that
		// want an immediate start.
		morphTimer = new Timer(50,morphAction);
		morphTimer.setInitialDelay(1000);
		// Holding a stroke for 2 s without adding points turns it into a selection through
		// selectAction.
		selectTimer = new Timer(2000,selectAction);
		this.requestFocus();
		System.out.println(recogniser.count() + " symbols stored");
		try {
			// Loads stored symbol samples into the recogniser; failures are ignored, and the
			// counts before and after are printed.
			recogniser.openUnipenFile(new java.net.URL(RCApplet.baseURL,"symbols.unipen"), false);
		} catch (Exception e) {}
		System.out.println(recogniser.count() + " symbols stored");
		System.out.println(recogniser.maxStrokes() + " max strokes");
	}

	/**
	 * The stroke is wrapped in an RCSelect, which becomes both the current stroke and the
	 * selection before being passed to graph.select. Besides the timer, mouseDragged calls this
	 * directly for looped strokes.
	 */
	Action selectAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			if (stroke != null) {
				stroke = select = new RCSelect(stroke, null);
				selecting = true;
				selectTimer.stop();
				graph.select(select);
				repaint();
			}
		}
	};

	Action recogniseSymbolAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			recogniseSymbol();
		}
	};

	Action morphAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			morph();
		}
	};

	boolean setupdock = false;
	
	/**
	 * Runs once, from the first paint, because it needs a Graphics. It starts the graph from an
	 * empty parse, lays the morph area out to the right of the dock's maximum width, jumps the
	 * animation to its end, sets up the organiser, and enables the dock only when preferences
	 * allow.
	 */
	public void setupDock(Graphics2D g2d) {
			graph.parseString("");
			graph.parse();
			Rectangle b = getBounds();
			graph.setupMorph(new RCRect(b.x + organiser.maxSize,b.y,b.width - organiser.maxSize,b.height),(Graphics2D)this.getGraphics());
			graph.morphToEnd();
			graph.keyframe();
			graph.tick(1);
			organiser.setup(g2d);
			setupdock = true;
			organiser.enabled = RCPreferences.hasDock;
	}

	Image cachedImage;
	boolean caching = false;
	
	/**
	 * Renders the panel once into a screen-compatible image and returns that copy until
	 * mousePressed clears it; caching is true only while that offscreen paint runs.
	 */
	public Image image() {
		if (cachedImage == null) {
			Rectangle r = getBounds();
			GraphicsConfiguration gc = this.getGraphicsConfiguration();
			cachedImage = gc.createCompatibleImage((int)r.getWidth(), (int)r.getHeight(), Transparency.BITMASK);
			Graphics2D gImg = (Graphics2D)cachedImage.getGraphics();
			caching = true;
			paintComponent(gImg);
			caching = false;
			gImg.dispose();
		}
		return cachedImage;
	}

	public void keyPressed(KeyEvent e) {
		
	}
	public void keyTyped(KeyEvent e) {
		
	}
	float counter = 0;

	/**
	 * Ignores keys that RCPreferences rejects; an accepted key becomes an RCSymbol of near-zero
	 * size, marked recognised so it is treated like pen input that has already been classified.
	 */
	public void keyReleased(KeyEvent e) {
		if (!RCPreferences.symbolIsValid(e.getKeyChar()))
			return;
		RCSymbol r = new RCSymbol(e.getKeyChar(),graph);
		
		// Place the typed symbol at the mouse, slightly offset each time
		r.x = mouseX + counter;
		r.y = mouseY;
		r.w=0.0005f; r.h=0.0005f;
		graph.addObject(r);
		// Make sure the symbol looks recognised
		r.recognised = true;
		repaint();
		// Starts the morph timer with morphCounter 0, so the next frame reparses the graph
		// including the new symbol.
		recogniseGraph();
		counter += 0.001;
	}

	@Override
	public boolean isOpaque() {return true;}

	public void paintComponent (Graphics g) {
		
		Graphics2D g2d = (Graphics2D)g;
		if (!setupdock)
			setupDock(g2d);
		Rectangle r = getBounds();
		// The white fill starts at the organiser's current width, leaving the dock strip to
		// organiser.draw.
		Rectangle2D rbounds = new Rectangle2D.Float(organiser.size,0,(float)r.getWidth(),(float)r.getHeight());
		g2d.setColor(Color.white);
		g2d.fill(rbounds);
		
		if (showHelpButton)
			g2d.drawImage(helpImage,(int)organiser.size+20,10,95,136,this);
		// The toggle image follows the static showBoxes flag that mousePressed flips.
		if (CalculateFrame.showBoxes)
			g2d.drawImage(showBoxesImage,(int)organiser.size+120,10,112,112,this);
		else
			g2d.drawImage(showNumbersImage,(int)organiser.size+120,10,112,112,this);

		clock.draw(g2d);
		reset.draw(g2d);
		organiser.draw(g2d);

		if (RCPreferences.hasLogin) {
			Font drawFont = new Font("Sans-Serif", Font.PLAIN, 100);
			FontRenderContext frc = g2d.getFontRenderContext();
			TextLayout layout = new TextLayout( loginName, drawFont, frc);
			Rectangle2D textBounds = layout.getBounds();
			float yval = 100;
			// Shrinks the login name when it is wider than the panel minus 500 pixels: for a
			// 1500-pixel panel and 2000-pixel text, scale is 0.5, giving a 50-point font drawn at
			// y 75 instead of 100.
			if (textBounds.getWidth() > r.getWidth()-500) {
				float scale = (float)((float)(r.getWidth()-500)/textBounds.getWidth());
				yval = 50+50*scale;
				drawFont = new Font("Sans-Serif", Font.PLAIN, (int)(100*scale));
				frc = g2d.getFontRenderContext();
				layout = new TextLayout( loginName, drawFont, frc);
				textBounds = layout.getBounds();
				
			}
		    g.setColor( new Color( 0.0f, 0.0f, 0.0f) );        
		    
		    //	Draw the String
		    layout.draw(g2d, (float) ( r.getWidth()/2.0 - textBounds.getWidth()/2.0), yval);
			// The change-user image sits 10 pixels left of the centred name.
			g2d.drawImage(changeUserImage,(int) (r.getWidth()/2.0 - textBounds.getWidth()/2.0)-changeUserImage.getWidth(this)-10,10,98,118,this);
		}

		// The brand image is centred horizontally against the bottom edge.
		g2d.drawImage(brandImage, (int)(r.getWidth()/2.0)-brandImage.getWidth(this)/2, (int)r.getHeight()-149, 221, 149, this);
		
		// Unless the trash was clicked or a selection is dragged over it, draw the normal trash
		if (!clickInTrash && 
				!((select != null) 
						&& select.dragging 
						&& (select.dragTo.x() > (int) r.getWidth()-trashX) 
						&& (select.dragTo.y() > (int) r.getHeight()-trashY) 
						&& (select.dragTo.x() < (int) r.getWidth()-trashX + 100)
						&& (select.dragTo.y() < (int) r.getHeight()-trashY + 100))) {
			// Draw the normal trash
			g2d.drawImage(trashImage, (int) (r.getWidth()-trashX), (int) (r.getHeight()-trashY), 100, 100, this);
		} else {
			// Draw the highlighted trash
			if (select != null) {
				select.posting = false;
			}
			g2d.drawImage(trashhighlightImage, (int) (r.getWidth()-trashX), (int) (r.getHeight()-trashY), 100, 100, this);
		}
		
		// While reverseMorph is set, every object the graph ever held is drawn; otherwise only the
		// current graph is drawn.
		if (reverseMorph) {
			graph.drawAllEver(g2d);
		} else {
			graph.draw(g2d);
		}
		
		// Pending strokes held by the segmenter are drawn, then the stroke in progress or, if
		// there is none, the selection.
		segmenter.draw(g2d);
		if (stroke != null) {
			stroke.draw(g2d);
		} else if (select != null) {
			select.draw(g2d);
		}
		
		if (showingHelp)
			paintHelp(g2d);
	}
	
	void paintHelp(Graphics2D g2d) {
		Rectangle r = getBounds();
		g2d.drawImage(helpmathImage,
				(int) (r.getWidth()/2.0-helpmathImage.getWidth(this)/2),
				(int) (r.getHeight()/2.0-helpmathImage.getHeight(this)/2),this);
		g2d.drawImage(helpclearImage,
				(int)organiser.size+70,
				(int)(r.getHeight()-helpclearImage.getHeight(this))-70,this);
		g2d.drawImage(helpundoImage,
				(int)(r.getWidth()-helpundoImage.getWidth(this))-70,
				70,this);
		g2d.drawImage(helpdeleteImage,
				(int)(r.getWidth()-helpdeleteImage.getWidth(this))-70,
				(int)(r.getHeight()-helpdeleteImage.getHeight(this))-70,this);
		g2d.drawImage(helphelpImage,
				(int)organiser.size+70,
				70,this);
	}
	
	boolean clickInTrash;
	
	/**
	 * Dispatches a press by region in a fixed order, each match returning early: trash, clock,
	 * reset, help and display toggles, login strip, organiser, then the canvas. Order matters
	 * where regions overlap; for example, the login test clickY < 120 only sees presses that
	 * missed the top-left buttons.
	 */
	public void mousePressed (MouseEvent e) {
		if (showingHelp) {
			showingHelp = false;
			return;
		}
		
		Rectangle r = getBounds();
		// Any press invalidates the snapshot held for image().
		cachedImage = null;
		clickInTrash = false;
		selecting = false;
		clickX = e.getX();
		clickY = e.getY();
		lastMouse = new RCPoint(clickX,clickY);
		// Was it clicked in the trash?
		if (clickX > (int) r.getWidth()-trashX &&
				clickY > (int) r.getHeight()-trashY &&
				clickX < (int) r.getWidth()-trashX + 100 &&
				clickY < (int) r.getHeight()-trashY + 100) {
			clickInTrash = true;
			return;
		}
		
		if (clock.click(clickX, clickY)) {
			// A clock press counts as a rewind and is logged.
			latexLog += dateFormat.format(new Date())+"\t  REWIND\n\n";
			return;
		}
		if (reset.click(clickX, clickY))
			return;
				
		// Covers x from size+20 to size+140 at the top: with the help button shown it reopens
		// help, and otherwise this area also toggles boxes.
		if (clickX > organiser.size+20
				&& clickX < organiser.size+20+120
				&& clickY < 150) {
			if (showHelpButton) {
				showingHelp = true;
				return;
			}
			CalculateFrame.showBoxes = !CalculateFrame.showBoxes;
			repaint();
			return;
		}
		// Presses here already missed the span above, so this in effect handles x from size+140 to
		// size+260, where the toggle image is drawn.
		if (clickX > organiser.size+20
				&& clickX < organiser.size+120+140
				&& clickY < 150) {
			CalculateFrame.showBoxes = !CalculateFrame.showBoxes;
			repaint();
			return;
		}
		
		if (RCPreferences.hasLogin && clickY < 120) {
			new LoginDialog();
			return;
		}
		if (organiser.click(clickX,clickY))
			return;
		// Drawing on the canvas after a rewind commits the graph to the displayed time and leaves
		// reverse mode.
		if (reverseMorph) {
			graph.timeTravel(graph.displayTime);
			reverseMorph = false;
		}
		graph.hideComputers();
		// With a selection present, a press inside it starts a drag, and a press outside drops it
		// and restarts recognition for pending strokes; neither begins a new stroke.
		if (select != null) {
			if (select.pointInside(new RCPoint(clickX,clickY))) {
				select.dragFrom(new RCPoint(clickX,clickY));
			} else {
				select = null;
				recogniseTimer.restart();
			}
			repaint();
			return;
		}
		// Starts a fresh stroke, pausing recognition and morphing while the pen is down;
		// selectTimer begins the 2-second hold-to-select countdown.
		stroke = new RCStroke(null,new RCPoint(clickX,clickY),'?');
		if (recogniseTimer!=null)
			recogniseTimer.stop();
		if (morphTimer!=null)
			morphTimer.stop();
		selectTimer.restart();
	}

	boolean lastActionDelete = false;
	boolean lastActionDrag = false;
	int mouseX;
	int mouseY;
	

	/**
	 * Finishes whichever action the press began. The last-action flags are cleared first, so only
	 * a delete or drag made by this release labels the next morph log entry.
	 */
	public void mouseReleased(MouseEvent e) {
		Rectangle r = getBounds();

		lastActionDelete = false;
		lastActionDrag = false;

		if (clickInTrash)
			return;
		if (organiser.release(e.getX(), e.getY()))
			return;
		if (reset.release(e.getX(), e.getY())) {
			latexLog += dateFormat.format(new Date())+"\t  CLEAR\n\n";
			return;
		}
		// A selection released after a drag, with selecting false, is deleted when dropped on the
		// trash, filed as an organiser note when dropped left of the organiser's width, or
		// otherwise moved within the graph. Each path then morphs at once, starting from frame 1.
		if (!selecting && select != null) {
			if ((select.dragTo.x() > (int) r.getWidth()-trashX) 
					&& (select.dragTo.y() > (int) r.getHeight()-trashY) 
					&& (select.dragTo.x() < (int) r.getWidth()-trashX + 100)
					&& (select.dragTo.y() < (int) r.getHeight()-trashY + 100)) {
				segmenter.deleteSelection(select);
				graph.select(select);
				deleteSelected();
				lastActionDelete = true;
			} else {
				if (select.dragTo.x()<organiser.size) {
					// The note gets its own parsed graph, laid out over the screen to the right of
					// the dock's maximum width and jumped to its end state.
					RCGraph newgraph = graph.graphFromSelection();
					newgraph.parse();
					Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
					newgraph.setupMorph(new RCRect(organiser.maxSize,0,(int)dim.getWidth()-organiser.maxSize,(int)dim.getHeight()),(Graphics2D)this.getGraphics());
					newgraph.morphToEnd();
					organiser.addNote(newgraph, 0, e.getY());
					graph.parse();
					select = null;
					repaint();
				} else {
					graph.moveSelection(select);
					graph.parse();
					graph.resetSelection(select);
					lastActionDrag = true;
				}
			}
			beginMorph();
			// Starting at 1 skips morph's frame-0 reparse and setup, because beginMorph and the
			// branches above have already done that work.
			morphCounter = 1;
			morphTimer.setInitialDelay(0);
			morphTimer.restart();
			select = null;
			return;
		}
		if (stroke == null)
			return;
		stroke.addPoint(new RCPoint(e.getX(),e.getY()));
		// A stroke that became a selection during the drag is discarded rather than sent for
		// recognition.
		if (select != null) {
			stroke = null;
			return;
		}
		segmenter.addStroke(stroke);
		// Once the segmenter holds twice the largest stroke count of any stored symbol,
		// recognition runs at once instead of waiting for the timer; with symbols of up to 3
		// strokes, the sixth pending stroke triggers it.
		if (segmenter.numberOfStrokes() >= 2 * recogniser.maxStrokes())
			recogniseSymbol();
		recogniseTimer.restart();
		stroke = null;
	}

	
	/**
	 * Removes the graph's selected objects. If strokes are still pending, recognition is
	 * rescheduled and the selection dropped; otherwise the graph is reparsed and an RCPoof is
	 * added over the deleted area.
	 */
	void deleteSelected() {
		graph.deleteSelection();
		if (segmenter.numberOfStrokes() > 0) {
			recogniseTimer.restart();
			select = null;				
		} else {
			// No strokes pending: reparse and show the deletion
			graph.parse();
			graph.addObject(new RCPoof(graph,graph.deletedRect));
		}
	}
	
	/**
	 * Routes a drag by mode: scrubbing the clock in reverse mode, moving the trash, reset and
	 * organiser drags, moving a selection, or extending the stroke.
	 */
	public void mouseDragged (MouseEvent e) {
		boolean added = false;

		if (reverseMorph) {
			clock.drag(e.getX(), e.getY());
			return;
		}
		if (clickInTrash) {
			// The movement is subtracted because trashX and trashY are measured from the right and
			// bottom edges: dragging 10 pixels right lowers trashX by 10, which moves the trash
			// right.
			trashX -= (e.getX() - lastMouse.x());
			trashY -= (e.getY() - lastMouse.y());
			repaint();
			lastMouse = new RCPoint(e.getX(),e.getY());
			return;
		}
		lastMouse = new RCPoint(e.getX(),e.getY());
		if (reset.drag(e.getX(), e.getY()))
			return;
		if (organiser.drag(e.getX(), e.getY()))
			return;
		if (select != null && select.dragging) {
			select.dragTo(new RCPoint(e.getX(),e.getY()));
			repaint();
			return;
		}
		if (stroke != null) {
			// The repaint rectangle covers the previous and new points with a 5-pixel margin, so
			// only the new segment is redrawn while no selection exists.
			Rectangle rr = new Rectangle((int) stroke.lastX - 5, (int) stroke.lastY - 5, 0, 0);
			rr.add(stroke.lastX + 5, stroke.lastY + 5);
			rr.add(e.getX() + 5, e.getY() + 5);
			rr.add(e.getX() - 5, e.getY() - 5);
			added = stroke.addPoint(new RCPoint(e.getX(),e.getY()));
			if (select == null) {
				repaint(rr);
			} else {
				repaint();
			}
		}
		// A looped stroke that selects at least one graph object becomes a selection at once,
		// without waiting for selectTimer.
		if (graph.selectionCount(stroke) > 0 && stroke.isLoop)
			selectAction.actionPerformed(null);

		// The hold timer restarts only when addPoint accepts a point, so a pen kept still lets it
		// expire.
		if (added)
			selectTimer.restart();
		else if (select != null) {
			graph.select(select);
		}
	}

	// Mouse events that we don't need
	public void mouseEntered (MouseEvent e) {}
	public void mouseExited (MouseEvent e) {}
	public void mouseClicked (MouseEvent e) {}
	/**
	 * Remembered so that typed symbols can be placed under the pointer.
	 */
	public void mouseMoved (MouseEvent e) {
		mouseX = e.getX();
		mouseY = e.getY();
	}

	public void tabletProximity (MouseEvent e) {}
	public void tabletPoint (MouseEvent e) {}


	static CalculatePanel mainPanel;

	protected void clear(Graphics g) {
		super.paintComponent(g);
	}

	/**
	 * Recognition runs on a new thread that executes the segmenter; the panel reference is set
	 * first so the segmenter can reach this panel.
	 */
	void recogniseSymbol () {
		segmenter.panel = this;
		new Thread(segmenter).start();
	}

	/**
	 * A '#' symbol acts as a delete gesture and returns early. A '~' is not added to the graph,
	 * and any other symbol is added and marked recognised. For these and for a null symbol, the
	 * whole graph is re-recognised once no strokes remain pending.
	 */
	void hasRecognisedSymbol(RCSymbol symbol) {
		if (symbol != null) {
			if (symbol.symbol()=='#') {
				// Delete gesture: remove what it covers
				graph.select(symbol);
				deleteSelected();
				beginMorph();
				morphCounter = 1;
				
				// If no strokes remaining then morph to compute result
				if (segmenter.numberOfStrokes() == 0) {
					recogniseTimer.stop();
					morphTimer.setInitialDelay(0);
					morphTimer.restart();
				    select = null;
				}
				return;
			}
			if (symbol.symbol()!='~') {
				graph.addObject(symbol);
				symbol.recognised = true;
			}
			repaint();
		}
		if (segmenter.numberOfStrokes() == 0)
			recogniseGraph();
	}

	/**
	 * Stops stroke recognition and schedules a full reparse: morphCounter 0 makes the next morph
	 * frame parse and set up the morph, and that first frame waits the timer's initial delay.
	 */
	void recogniseGraph() {
		recogniseTimer.stop();
		morphTimer.restart();
		morphCounter = 0;
	}

	boolean reverseMorph = false;

	/**
	 * Lays the morph out in the panel area right of the dock's maximum width and leaves reverse
	 * mode; when preferences ask, it also writes the parse tree as a DOT file.
	 */
	void beginMorph() {
		Rectangle b = getBounds();
		graph.setupMorph(new RCRect(b.x + organiser.maxSize,b.y,b.width - organiser.maxSize,b.height),(Graphics2D)this.getGraphics());
		reverseMorph=false;
		if (RCPreferences.createDotFile)
			createDot();
	}

	static SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss");

	void morph() {
		// Later restarts wait the equation delay again (1 s, or the Equation Recog. Delay slider once
		// the preferences window is open) unless a caller resets the delay.
		morphTimer.setInitialDelay(PrefFrame.er == null ? 1000 : PrefFrame.equationDelay());
		// Frame 0 reparses and sets up, frame 7 appends the LaTeX entry labelled by the last
		// release action, and the timer stops after frame 51, about 2.6 s at 50 ms a frame.
		if (morphCounter == 0) {
			graph.parse();
			beginMorph();
		}
		graph.tick();
		graph.morph();

		if (morphCounter == 7) {
			if (lastActionDelete)
				latexLog += dateFormat.format(new Date())+"\t  DELETE\n$$\n"+graph.root().toLatex()+"\n$$\n";				
			else if (lastActionDrag)
				latexLog += dateFormat.format(new Date())+"\t  DRAG\n$$\n"+graph.root().toLatex()+"\n$$\n";				
			else
				latexLog += dateFormat.format(new Date())+"\n$$\n"+graph.root().toLatex()+"\n$$\n";				
		}
		if (morphCounter > 50)
			morphTimer.stop();
		morphCounter++;
		repaint();
	}
	
	/**
	 * Overwrites mygraph.dot in the working directory with a Graphviz digraph of the parse tree;
	 * write errors are only printed.
	 */
	void createDot() {
        FileOutputStream out; // declare a file output object
        PrintStream p; // declare a print stream object
        
        try
        {
            // Create a new file output stream
            // connected to "mygraph.dot"
            out = new FileOutputStream("mygraph.dot");

            // Connect print stream to the output stream
            p = new PrintStream( out );
            
            p.println ("digraph L0 {\n" +
                        "size = \"8,8\";\n" +
                        "ordering=out;\n" +
                        "node [shape = box];\n");
            p.println(graph.root().toDot());
            p.println("\n}");
            
            p.close();
        }
        catch (Exception e)
        {
            System.err.println ("Error writing to file");
            System.err.println(e);
        }
	}
}

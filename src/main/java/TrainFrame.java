/**
 * Collects handwritten training samples for a fixed set of symbols, one drawing panel per symbol,
 * and passes them to the shared symbol recogniser. Mouse press, drag and release in a panel build
 * strokes into that panel's symbol. Learn normalises each drawn symbol, adds it to the recogniser
 * and clears the panel; Clear discards all drawings; Save writes the recogniser's samples to
 * symbols.unipen. A reset command clears the recogniser and reloads that file relative to the
 * applet's base URL.
 */
public class TrainFrame extends javax.swing.JFrame implements java.awt.event.ActionListener{

  public TrainFrame () {
    super ("Train");
    // Pressing the window's close button does nothing.
    this.setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
    setSize(400, 300);
    setLocation (420, 200);
    setVisible(true);
    javax.swing.JPanel o = new javax.swing.JPanel(new java.awt.BorderLayout());
    setContentPane(o);

    // The 4 by 6 grid holds exactly the 24 panels added below.
    javax.swing.JPanel p = new javax.swing.JPanel(new java.awt.GridLayout(4, 6));
    o.add("Center", p);
    javax.swing.JPanel q = new javax.swing.JPanel(new java.awt.GridLayout(1, 3));
    o.add("South", q);
    javax.swing.JButton clear = new javax.swing.JButton ("Clear");
    // These command strings are the ones actionPerformed matches.
    clear.setActionCommand("clear");
    javax.swing.JButton learn = new javax.swing.JButton ("Learn");
    learn.setActionCommand("learn");
    javax.swing.JButton save = new javax.swing.JButton ("Save");
    save.setActionCommand("save");
    clear.addActionListener(this);
    learn.addActionListener(this);
    save.addActionListener(this);
    q.add (clear);
    q.add (learn);
    q.add (save);
    // Each panel's character labels the samples drawn in it, and the order fixes grid positions
    // row by row, so the first row is 0 to 5.
    trainPanels.addElement (new TrainPanel ('0'));
    trainPanels.addElement (new TrainPanel ('1'));
    trainPanels.addElement (new TrainPanel ('2'));
    trainPanels.addElement (new TrainPanel ('3'));
    trainPanels.addElement (new TrainPanel ('4'));
    trainPanels.addElement (new TrainPanel ('5'));
    trainPanels.addElement (new TrainPanel ('6'));
    trainPanels.addElement (new TrainPanel ('7'));
    trainPanels.addElement (new TrainPanel ('8'));
    trainPanels.addElement (new TrainPanel ('9'));
    trainPanels.addElement (new TrainPanel ('+'));
    trainPanels.addElement (new TrainPanel ('-'));
    trainPanels.addElement (new TrainPanel ('*'));
    trainPanels.addElement (new TrainPanel ('/'));
    trainPanels.addElement (new TrainPanel ('R'));
    trainPanels.addElement (new TrainPanel ('='));
    trainPanels.addElement (new TrainPanel ('('));
    trainPanels.addElement (new TrainPanel (')'));
    trainPanels.addElement (new TrainPanel ('!'));
    trainPanels.addElement (new TrainPanel ('?'));
    trainPanels.addElement (new TrainPanel ('#'));
    trainPanels.addElement (new TrainPanel ('e'));
    trainPanels.addElement (new TrainPanel ('P'));
    trainPanels.addElement (new TrainPanel ('i'));

    for (int i = 0; i < trainPanels.size(); i ++) 
    p.add( (TrainPanel) trainPanels.elementAt(i) );

    validate();
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    if ("clear".equals(e.getActionCommand())) {
      for (int i = 0; i < trainPanels.size(); i ++)
      ((TrainPanel)trainPanels.elementAt(i)).clear();
    }
    else if ("learn".equals(e.getActionCommand())) {
      for (int i = 0; i < trainPanels.size(); i ++) {
      TrainPanel p = ((TrainPanel)trainPanels.elementAt(i));
      // A panel that was never drawn in returns null and is skipped.
      RCSymbol sym = p.finish();
      if (sym != null) RCSymbolRecogniser.symbolRecogniser().addSymbol (sym);
      // Clearing after learning stops the same drawing from being added a second time.
      p.clear();
      }}
    else if ("save".equals(e.getActionCommand())) {
      RCSymbolRecogniser.symbolRecogniser().saveUnipenFile ("symbols.unipen");
    }
    else if ("reset".equals(e.getActionCommand())) {
      RCSymbolRecogniser.symbolRecogniser().reset ();
      // Any exception from building the URL or opening the file is swallowed after the reset has
      // already run.
      try {
      RCSymbolRecogniser.symbolRecogniser().openUnipenFile 
        (new java.net.URL (RCApplet.baseURL, "symbols.unipen"), false);
      }catch (Exception ee) {}
    }
  }


  public class TrainPanel extends javax.swing.JPanel implements 
    java.awt.event.MouseMotionListener, java.awt.event.MouseListener {
    /**
     * Stroke being drawn; null between a release and the next press.
     */
    RCStroke stroke;
    /**
     * Gathers strokes until Learn or Clear.
     */
    RCSymbol symbol;
    char symbolChar;
    public TrainPanel (char c) {
      super(); 
      symbolChar = c;
      addMouseListener(this);
      addMouseMotionListener(this);
      setBorder (javax.swing.BorderFactory.createEtchedBorder());
      setBackground (java.awt.Color.white);
      }
    public void paintComponent (java.awt.Graphics g) {
      super.paintComponent(g);
      g.drawString(new String (new char[] {symbolChar}), 20, 20);
      if (symbol != null) {
        symbol.draw ( (java.awt.Graphics2D) g) ;
      }
      if (stroke != null) {
        stroke.draw( (java.awt.Graphics2D) g);
      }
    }

    public void mousePressed (java.awt.event.MouseEvent e) {
      // The symbol is created on the first press, and every stroke starts at the press point.
      if (symbol == null) symbol = new RCSymbol(symbolChar);
      stroke = new RCStroke (null, new RCPoint (e.getX(), e.getY()), '?');
    }

    public void mouseEntered (java.awt.event.MouseEvent e) {
    }

    public void mouseExited (java.awt.event.MouseEvent e) {
    }


    public void mouseClicked (java.awt.event.MouseEvent e) {
    }

    public void mouseMoved (java.awt.event.MouseEvent e) {
    }

    public void mouseReleased (java.awt.event.MouseEvent e) {
      // Relies on a press in this panel having set stroke, then commits it with its final point.
      stroke.addPoint (new RCPoint (e.getX(), e.getY()));
      symbol.addStroke (stroke);
      stroke = null;
      repaint();
    }

    public void mouseDragged (java.awt.event.MouseEvent e) {
      stroke.addPoint (new RCPoint (e.getX(), e.getY()));
      repaint();
    }

    RCSymbol finish () {
      // The symbol is normalised and returned but kept here, so callers clear the panel
      // afterwards.
      if (symbol != null) symbol.normalise();
      return symbol;
    } 

    void clear () {
      stroke = null;
      symbol = null;
      repaint();
    }

  }

  /**
   * Holds only TrainPanel objects in creation order, which the casts above rely on.
   */
  java.util.Vector trainPanels = new java.util.Vector ();

}

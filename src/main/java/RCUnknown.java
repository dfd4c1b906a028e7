/**
 * Holds an unknown value that starts as RCNumber.something and is replaced through setValue. It
 * draws its text stretched to fill its box, or a dashed outline when boxes are shown, and writes
 * LaTeX wrapped in computer and user markers. Its width comes from the rendered text's advance
 * relative to its ascent.
 */
public class RCUnknown extends RCOperator implements java.io.Serializable {

  RCNumber value =  RCNumber.something;
  boolean decimal = false;

  public RCUnknown (RCGraph g) {
    super(g);
    unfixed = true;
    symbol = 'C';
  }

  public void decimal () {
    decimal = true;
  }

  public String stringValue() {
    String s = stringValueB();
    // Decimal mode drops the first two characters, e.g. "0.25" becomes "25"; strings of two
    // characters or fewer are left whole.
    if (decimal && s.length() > 2) return s.substring(2);
    else return s;
  }

  public String stringValueB() {
      // With no parent, or a times, minus or divide parent, the plain string form is used; any
      // other parent gets toStringNB.
      if (parent == null || parent.getClass() == RCTimes.class ||
        parent.getClass() == RCMinus.class ||
        parent.getClass() == RCDivide.class) return value + "";
      return value.toStringNB();
  }


  public RCNumber value() {return value;}

  public void setValue(RCNumber v) {
    // A null value is ignored and the previous value is kept.
    if (v == null) return;
    value = v;
  }

  public void setFontHeight(float fhin, java.awt.Graphics2D g) {
    morphRect.h = fhin;
    morphRect.w = idealRatio(g) * fhin;
  }


  public float idealRatio(java.awt.Graphics2D g) {
              java.awt.font.FontRenderContext frc = g.getFontRenderContext();
              java.awt.font.TextLayout layout = new java.awt.font.TextLayout(stringValue(), drawFont, frc);
              java.awt.font.LineMetrics metrics = drawFont.getLineMetrics(stringValue(), frc);
              float ascent = metrics.getAscent();
    // Example: advance 30 over ascent 15 gives 2, so setFontHeight with 10 makes the width 20.
    return layout.getAdvance() / ascent;
  }

  public void draw (java.awt.Graphics2D g) {
    // A zero-sized box draws nothing.
    if (w == 0 || h == 0) return;
    if (w > 5 && h > 5 && CalculateFrame.showBoxes) {
      float []f = {3f};
      java.awt.Stroke drawingStroke1 =
        new java.awt.BasicStroke(1, java.awt.BasicStroke.CAP_BUTT,
              java.awt.BasicStroke.JOIN_BEVEL, 0.0f, f, 0.0f);
      // The outline reaches 10 pixels below the box.
      java.awt.Rectangle rbounds = new java.awt.Rectangle((int)x, (int)y, (int)w, (int)h+10);
      g.setStroke (drawingStroke1);
      g.setColor (new java.awt.Color (1f, 0.4f, 0.4f, alpha));
      g.draw (rbounds);
      g.setColor (java.awt.Color.black);
    }
  // Text is drawn only when boxes are hidden.
  if (!CalculateFrame.showBoxes) {
    java.awt.geom.AffineTransform at = g.getTransform();
    // Graphics2D.getTransform returns a copy, so at can be changed while oldt keeps the transform
    // to restore.
    java.awt.geom.AffineTransform oldt = g.getTransform();
    java.awt.font.FontRenderContext frc = g.getFontRenderContext();
    java.awt.font.TextLayout layout = new java.awt.font.TextLayout(stringValue(), drawFont, frc);
    java.awt.font.LineMetrics metrics = drawFont.getLineMetrics(stringValue(), frc);
    float ascent = metrics.getAscent();
    at.translate(x, y);
    // Scales the text so its advance fills w and its ascent fills h.
    at.scale (w / layout.getAdvance(), h / ascent);
    g.setTransform(at);
    g.setColor (new java.awt.Color (1f, 0.4f, 0.4f, alpha));
    // The baseline sits at the ascent, which puts the top of the glyphs at y.
    layout.draw(g, 0, (int)ascent);
    g.setTransform(oldt);
    }

  }

  public String toLatex() {
    return " \\computer " + value() + " \\user ";	
  }
  public String toString() {return "?" + value();}
}

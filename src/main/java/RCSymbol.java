/*
 * Groups the strokes of one handwritten symbol under a character code and a bounding box, and
 * draws it either as the raw strokes or, once recognised or produced by the program, as a typeset
 * glyph, a root sign or a bar. For recognition, normalise moves every stroke onto the symbol's
 * centre and distance compares the symbol with a template symbol stroke by stroke. syntaxParse
 * turns a '-' or 'R' symbol into a syntax operator, adds it to the graph and lets it parse
 * further.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.io.Serializable;
import java.util.Vector;

/**
*A symbol is a set of strokes with bounds. Notions of centre, top, bottom
*are computed to interpret the symbols associations with others
**/
    //TODO: use generalpaths for symbols
public class RCSymbol extends RCGraphObject implements Serializable
{
	/**
	 * Kept in input order; distance pairs strokes by this index.
	 */
	Vector strokes = new Vector();
	boolean recognised = false;

    public RCSymbol(char s)
    {
        super((RCGraph)null);
        symbol=s;
    }

    public RCSymbol(char s, RCGraph g)
    {
        super(g);
        symbol=s;
    }

    public RCSymbol(RCSymbol s)
    {
        super(s);
    	recognised = s.recognised;
    }
    
    public RCGraphObject copy() {return new RCSymbol(this); }
    
    public char drawSymbol()
    {
        // Display characters: multiplication sign for '*', Greek pi for 'P', minus sign for '-'.
        if(symbol=='*') return '\u00D7';
        if(symbol=='P') return '\u03C0';
        if(symbol=='-') return '\u2212';
        return symbol;
    }
    
    public void setSymbol(char s){symbol=s;}

    public int numStrokes(){return strokes.size();}

    public void addStroke(RCStroke s)
    {
        strokes.addElement(s);
        unionWithRect(s);

    }

    public float distance(RCSymbol template)
    {	
    	float scaleFactor;
    	// Scales by the template's larger dimension. E.g. a template 40 wide and 20 high against a
    	// symbol 80 wide gives 0.5.
    	if(template.width()>template.height())
    	{
			scaleFactor = template.width()/width();
		} 
		else
			scaleFactor = template.height()/height();
    	return distance(strokes, template.strokes, scaleFactor);
    }

	/**
	 *********
	 * Sum of distances between each individual stroke.
	 */
    public float distance(Vector a, Vector b, float scaleFactor)
    {
    	float minDistance=0; 
    	
    	// Strokes are paired by position, so b must hold at least as many strokes as a; whatIs
    	// only compares symbols with equal counts.
    	for(int i=0; i<a.size(); i++)
		{
    		RCStroke s = (RCStroke) a.elementAt(i);
    		RCStroke t = (RCStroke) b.elementAt(i);
    		minDistance += s.distance(t, scaleFactor);
    	}
    	return minDistance;
    }

    public void normalise()
    {
        for(int i=0;i<strokes.size();i++)
        {
            RCStroke s=(RCStroke)strokes.elementAt(i);
            // Every stroke shares the symbol's centre, so all points become relative to one origin
            // and comparisons ignore where the symbol was written.
            s.normalise(xcentre(), ycentre());
        }
    }
    
    public RCPoint graphicalCentre()
    {
        if(symbol=='R')
        {
        	// Places the centre near the root's tick, 15% of the height in from the left edge.
        	float neww = 0.15f*height();
        	return new RCPoint(neww+x, ycentre() ); // used for subscript n
        }
        if(symbol=='.')
        return new RCPoint(xcentre(), height()*0.9f + y ); // decimal pt, not dot above i
        else
        return new RCPoint(xcentre(), ycentre());
    }

	public void draw(Graphics2D g) 
	{
        setColor(g);
        // Raw strokes are drawn only for user input that is not yet recognised.
        if(recognised == false && computer == false)
        {
        	drawUser(g); 
        }
        else
        {
            if(symbol == '-') 
            {
            	drawLine(g); 
            } else if(symbol == 'R') 
            { 
            	drawRoot(g); 
            } else	
            {
            	drawTypeset(g); 
            }
        }
    }
 
    public void setColor(Graphics2D g)   
    {
        if(computer)
            g.setColor(new Color(1.0f, 0.4f, 0.4f, alpha));
        else
        {
            // Selecting forces alpha to zero, giving full blue; otherwise blue dims as alpha
            // grows. The change to alpha persists.
            if(selected)
                alpha = 0.f;
            g.setColor(new Color(0.0f, 0.0f, 1-alpha, 1.f));
        }
    }
    
    public void drawUser(Graphics2D g)
    {
            for(int i = 0; i<strokes.size(); i++)
            {
            	((RCStroke) strokes.elementAt(i)).draw(g);
            }                
   }
    
    public void drawTypeset(Graphics2D g)   
    {
    	if(w==0 || h==0)
    		return;
		AffineTransform at = g.getTransform();
  		AffineTransform oldt = g.getTransform();
  		FontRenderContext frc = g.getFontRenderContext();
  		TextLayout layout; 
  		if(drawSymbol() == 'i')
  			layout= new TextLayout(""+drawSymbol(), drawItalicFont, frc);
		else	 
  			layout= new TextLayout(""+drawSymbol(), drawFont, frc);
  		LineMetrics metrics = drawFont.getLineMetrics(""+drawSymbol(), frc);
        float ascent = metrics.getAscent(); 
        float drawy = 0;
        if(symbol == '(' || symbol ==')')
        {
        	drawy = -metrics.getDescent()/2.f; // shift up by half the descent
        }
        at.translate(x,y);
        // Maps the glyph's advance onto w and its ascent onto h. E.g. w=20 with an advance of 10
        // gives an x scale of 2.
        at.scale(w / layout.getAdvance(), h/ascent); // size x according to aspect ratio and y according to size.
        // Applied after the scale, so the bracket shift is in font units and grows with the glyph.
        at.translate(0, drawy);
        g.setTransform(at); 
        layout.draw(g, 0, ascent); // baseline at the ascent, so the top of the glyph lies on y.
        g.setTransform(oldt); 
    }
 

 	public void drawLine(Graphics2D g)  // equals vs minus draw
 	{
        // The bar is 30% of the height thick, starting 35% down, never thinner than one pixel.
        float hh = h * .3f;
        if(hh < 1) hh = 1; // because really small writen lines in file read should map to a line.
        Rectangle gbounds = new Rectangle( (int) x, (int) (y + h * .35), (int) w, (int) (hh));
        g.fill(gbounds);
    }

    public void drawRoot(Graphics2D g)       
    {
    	GeneralPath gp = new GeneralPath();
    	// The top bar starts 30% of the height in from the left; the tick and the long diagonal
    	// both meet the bottom at half that offset.
    	float neww = 0.3f*height();
        gp.moveTo(x + w, y);
        gp.lineTo(x + neww, y);
        gp.moveTo(x + neww/2.f, y + h);
        gp.lineTo(x + neww/4.f, y + h*.75f);
        gp.lineTo( x, y + h *.8f);
        g.setStroke(new BasicStroke(h*.05f));
 
        g.draw(gp);
		gp = new GeneralPath();

        gp.moveTo(x + neww, y);
        gp.lineTo(x + neww/2, y + h);
        g.setStroke(new BasicStroke(h*.03f));
        g.draw(gp);
 
    }

    public void setFontHeight(float fhin, Graphics2D g)
    {
    	// Sets the morph target height and derives the width from the font's aspect ratio for this
    	// character.
    	morphRect.h = fhin;
    	morphRect.w = idealRatio(g) * fhin;
    }
    
    public float idealRatio(Graphics2D g)
    {
  		FontRenderContext frc = g.getFontRenderContext();
  		TextLayout layout= new TextLayout(""+drawSymbol(), drawFont, frc);
		LineMetrics metrics = drawFont.getLineMetrics(""+drawSymbol(), frc);
        float ascent = metrics.getAscent(); 
		return layout.getAdvance()/ascent;
    }
    
     public void syntaxParse()
    {
        RCGraphObject op = null;
        // Digits never create an operator.
        if(!(symbol()>='0' && symbol()<='9'))
        {
            switch(symbol())
            {
                case '-':
                    if(RCPreferences.useDivisor)
                    {
                        boolean divisor = false;
                        // The minus becomes a divisor when any other object's horizontal centre
                        // lies strictly inside the bar's x range; vertical position is not
                        // checked.
                        for(int i=0; i<graph.graphObjects.size(); i++)
                        {
                            RCGraphObject o = (RCGraphObject)graph.graphObjects.elementAt(i);
                            if(o!=this && o.xcentre() < xmax() && o.xcentre() > x())
                            {
                                divisor = true;
                            }
                        }
                        if(divisor)
                            op = new RCDivisorSyntax(this);
                    }
                    break;
                case 'R': op = new RCRootSyntax(this); break;

            }
        }
        if(op!=null)
        {
            // The operator joins the graph before it parses.
            graph.addObject(op);
            ((RCSyntaxOperator)op).syntaxParse();
        }
    }



}

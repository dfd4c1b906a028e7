/*
 * Shows an RCNote as a symbol inside an equation: its value is the value of the note's graph, its
 * size comes from the note's bounds, and each layout or morph step pushes the symbol's position
 * into the note so the note draws where the symbol sits.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class RCGraphNote extends RCSymbol
{
    float value;
    RCNote note;

    public RCGraphNote(RCGraph g, RCNote n)
    {
        super('n', g);
        note = n;
    }

    /**
     * The copy shares the same note object.
     */
    public RCGraphNote(RCGraphNote s)
    {
        super(s);
        note = s.note;
    }

    @Override
    public RCGraphObject copy()
    {
        return new RCGraphNote(this);
    }
    
    @Override
    public RCNumber value()
    {
        return note.graph.root().value();
    }
    
    public void setValue(float v)
    {
        // The value comes from the note's graph, so it cannot be set here
    }
    
    @Override
    public float idealRatio(Graphics2D g)
    {
        return (float)note.sbounds.getWidth() / (float)note.sbounds.getHeight();
    }
    
    @Override
    public void calculateSize()
    {
        morphRect.w = (float)note.sbounds.getWidth();
        morphRect.h = (float)note.sbounds.getHeight();
    }
    
    public void calculatePosition()
    {
        note.x = morphRect.x;
        note.y = morphRect.y;
    }
    
    @Override
    public void draw(Graphics2D g)
    {
        note.draw(g);
        if (selected)
        {
            // Selection shows as a half-transparent blue box over the symbol's target rectangle.
            Rectangle gbounds = new Rectangle((int)morphRect.x, (int)morphRect.y, (int)morphRect.w, (int)morphRect.h);
            g.setColor(new Color(0, 0, 1, 0.5f));
            g.fill(gbounds);
        }
    }
    
    @Override
    public void morphToTime(float d)
    {
        // Pushes the position to the note after every morph step.
        super.morphToTime(d);
        calculatePosition();
    }
    
    @Override
    public String toString()
    {
        return "note:"+value();
    }
}

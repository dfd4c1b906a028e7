/*
 * Lasso selection made from a finished stroke: the constructor copies the stroke's points, builds
 * its path, and plays a selection sound shared by every instance and loaded on first use. When a
 * note is passed in, a drag starts at the stroke's first point. draw then shows an arrow from
 * there to the latest dragTo position, along with the translucent filled outline and a dot at the
 * last point.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.io.Serializable;
import java.net.URL;

class RCSelect extends RCStroke implements Serializable{
    GeneralPath path=new GeneralPath(GeneralPath.WIND_NON_ZERO);
    RCPoint dragFrom,dragTo;
    boolean dragging;
    boolean posting;
    RCNote draggingNote=null;
    static AudioClip sound=null;
    
    public RCSelect(RCStroke s,RCNote n){
        super(s.subgraph,(RCPoint)s.data.firstElement(),s.strokeClass);
        data.addAll(s.data);
        calculatePath();
        draggingNote=n;
        
        if(sound==null){
            try{
                sound=Applet.newAudioClip(new URL(RCApplet.baseURL,"select.wav"));
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
        if(sound!=null) sound.play();
        if(draggingNote!=null)dragFrom((RCPoint)s.data.firstElement());
      
    }
    public void dragFrom(RCPoint p){
        dragFrom=dragTo = p;
        dragging=true;
    }
    
    public void dragTo(RCPoint p){
        dragTo=p;
    }
    
    /**
     * Normalised points are stored relative to the average position, so avrX and avrY are added
     * back before drawing.
     */
    public void draw(Graphics2D g) {
        float px=0,py=0;
        for (int i=0; i<data.size(); ++i){
            RCPoint point=(RCPoint)data.elementAt(i);
            if(normalised){
                px=point.x()+avrX;
                py=point.y()+avrY;
            }else{
                px=point.x();
                py=point.y();
            }
            if(i>0)path.lineTo(px,py);
            else path.moveTo(px,py);
        }
        g.setStroke(new BasicStroke(4.0f));
        g.setColor(new Color(0.0f,0.25f,0.5f,0.2f));
        g.fill(path);
        
        g.setColor(new Color(0.0f,0.25f,0.5f));
        g.draw(path);
        
        g.fillOval((int)px-5,(int)py-5,10,10);
        if(dragging) drawArrow(g,dragFrom,dragTo);
    }
    
    /**
     * The head scales with the drag vector: its side tips sit 10% of its length back from dragTo
     * and 4% out to each side, with a notch 6% back on the shaft. For a drag of (100,0) ending at
     * (200,50), the head points are (190,46), (194,50) and (190,54).
     */
    static void drawArrow(Graphics2D g, RCPoint dragFrom,RCPoint dragTo){
        GeneralPath arrow=new GeneralPath(GeneralPath.WIND_NON_ZERO);
        
        float dx=dragTo.x()-dragFrom.x();
        float dy=dragTo.y()-dragFrom.y();
        float arrowSize=0.1f;
        float arrowSizeX=0.04f;
        float arrowSizeMid=0.06f;
        
        
        arrow.moveTo(dragFrom.x(),dragFrom.y());
        arrow.lineTo(dragTo.x(),dragTo.y());
        arrow.lineTo(dragTo.x()+(dy)*arrowSizeX -dx*arrowSize,dragTo.y()+(-dx)*arrowSizeX -dy*arrowSize);
        
        arrow.lineTo(dragTo.x()+(-dx)*arrowSizeMid,dragTo.y()+(-dy)*arrowSizeMid);
        arrow.lineTo(dragTo.x()+(-dy)*arrowSizeX -dx*arrowSize,dragTo.y()+dx*arrowSizeX -dy*arrowSize);
        arrow.lineTo(dragTo.x(),dragTo.y());
        
        g.fill(arrow);
        g.draw(arrow);
        
    }
}

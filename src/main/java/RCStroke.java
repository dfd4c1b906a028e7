/*
 * Records one pen stroke as a growing list of RCPoint samples, and keeps its bounding box, arc
 * length and a GeneralPath for drawing in step as addPoint accepts each sample. For recognition,
 * normalise resamples the stroke to normalisedLength evenly spaced points stored relative to a
 * centre, and the distance methods then compare two strokes point by point. Once normalised,
 * calculatePath adds avrX and avrY back so the path stays where the stroke was drawn. The
 * transient path and clip rectangle come back null after deserialisation, so calculatePath, draw
 * and pointInside rebuild them on demand.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Vector;

class RCStroke extends RCGraphObject implements Serializable{
	/**
	 * Grows to cover every point passed through calculatePath; draw sets clipIsEmpty so the next
	 * calculatePath restarts it at the first point.
	 */
	private transient Rectangle2D clipRectangle = new Rectangle2D.Float();
	private transient boolean clipIsEmpty = true;
    /**
     * Point count after normalise, and the count that resampling and the template distance iterate
     * over.
     */
    static int normalisedLength = 20;
    transient GeneralPath path = new GeneralPath(GeneralPath.WIND_NON_ZERO);
							// continguous line strokes for path drawing
    Vector data; 			 // representation of contignuous line strokes
    Vector originalData; 	// The original data as input.
	/**
	 * Sum of the accepted segment lengths; getPointAtPercentage scales its fraction by this.
	 */
	float length; //chord length
	/**
	 * Centre that normalised points are stored relative to; zero until normalise runs.
	 */
	public float avrX, avrY; // average point x,y.
	/**
	 * Last point offered to addPoint, kept even when the sample is rejected; draw marks a tiny
	 * stroke here.
	 */
	public float lastX, lastY; 
	boolean normalised; // whether subsampled/translated to avr .. 
	char strokeClass; // writing mode or erase mode
    boolean isLoop = false; // true if a shape to prevent vertical stroke extension/gulping
	
	public RCStroke(RCGraph g, RCPoint start, char sClass)
	{
    	super(g); 
		// Both fields start as the same Vector and part only when normalise replaces data.
		data=originalData=new Vector();
		data.addElement(start);
    	calculatePath();
		lastX = start.x(); lastY =start.y();
    	x=start.x(); y=start.y();
    	h=0; w=0;
    	avrY=0; avrX=0;
  		normalised = false;
  		strokeClass=sClass;
  		length = 0;
	}

    RCStroke(RCStroke s)
    {
    	super(s);
		data=new Vector(s.data);
		originalData=new Vector(s.originalData);
		length = s.length;
    	avrX=s.avrX; avrY=s.avrY;
    	normalised = s.normalised;
  		strokeClass = s.strokeClass;
    	calculatePath();
    }
    
    public RCGraphObject copy() {return new RCStroke(this); }
    
	public void setClass(char theclass)
	{
		strokeClass = theclass;
	}
	
	public char strokeClass(){ return strokeClass; }
	
	/**
	 * Side effect: a stroke whose height is under a fifth of its width is also reclassified as
	 * 'd'. E.g. w=50 and h=8 gives 8 < 10, so the result is true.
	 */
	public boolean isErase()
	{
		// A flat, wide stroke is taken as an erase stroke.
		if(h < 0.2*w)
		{ 
			strokeClass='d';
			return true;
		}
		else
			return false;
	}
	
	/**
	 * Precondition: both strokes are normalised, so each holds normalisedLength points in matching
	 * order; the result is the sum of the 20 paired point distances.
	 */
	public float distance(RCStroke template, float scaleFactor)
	{
		float distance = 0; // the distance from us to the template;
		for(int i=0;i<normalisedLength;i++)
    	{
    		RCPoint me = (RCPoint) data.elementAt(i);
    		RCPoint them = (RCPoint) template.data().elementAt(i);
    		distance += me.distance(them, scaleFactor);
		}
		return distance;
	}
	
	/**
	 ***************************************************
	 * Sums the distances of the point pairs (i, j), (i-1, j-1), ... down to index 1.
	 */
	public float distance(int i, int j, RCStroke template, float scaleFactor)
	{
		RCPoint me = (RCPoint) data.elementAt(i);
		RCPoint them = (RCPoint) template.data().elementAt(j);
		float theDistance = me.distance(them, scaleFactor);
		// Index 0 is never compared, and j must be at least i-1 so every j reached stays valid.
		if(i==1) 
			return theDistance;
		else 
			theDistance +=  distance(i-1,j-1, template, scaleFactor); // recursive averaging through the points would be nicer.
			return theDistance;
	}
	
	/**
	 ***************************************************
	 * Normalise the stroke into a standard set of points 
	 */
	public void normalise(float newxcentre, float newycentre)
    {
		Vector newdata=new Vector(normalisedLength);
		// Resampling happens only on the first call; later calls reuse the same points and only
		// move them to the new centre.
		if(normalised == false)
		{
			for(int i=0; i<normalisedLength;i++)
			{
				// Fractions run 0, 1/19, ..., 1, so the first and last samples fall on the
				// stroke's two ends.
				RCPoint point = getPointAtPercentage((float)i/(normalisedLength-1));
				newdata.addElement(point); // the point 
			}
			// originalData keeps the raw samples once data holds the resampled points.
			originalData = data;
			data = newdata;
		}
				
		for(int i=0; i<normalisedLength;i++)
		{
			RCPoint point=(RCPoint)data.elementAt(i);
			// Stored value plus the old centre gives the absolute position, and subtracting the
			// new centre makes it relative again. E.g. raw (110,50) on a first call (avr 0) with
			// centre (100,40) becomes (10,10).
			data.setElementAt(new RCPoint(point.x() + avrX - newxcentre , 
										point.y() + avrY -  newycentre, point.curve()),i);
		}
		avrX = newxcentre;
		avrY = newycentre;
		normalised= true;
    }

	void curve()
	{
		float addLen, curve;
		RCPoint point=(RCPoint)data.elementAt(0);
		for(int i=1; i<data.size();i++)
		{
			RCPoint oldPoint = point;
			point=(RCPoint)data.elementAt(i);
			addLen=(float)Math.sqrt((point.x() - oldPoint.x())*((point.x() - oldPoint.x()))
								 +(point.y() - oldPoint.y())*((point.y() - oldPoint.y())));
			// acos of dx over the segment length gives the segment's angle from the x axis in
			// 0..π, ignoring the sign of dy; a vertical segment yields π/2.
			curve = (float)Math.acos((point.x() - oldPoint.x())/addLen);
			point.setCurve(curve);
		}
	}
	
	/**
	 * Walks the segments adding up arc length until it passes per*length, then interpolates
	 * linearly inside that segment. E.g. length 30 and per 0.5 give a target of 15; with segments
	 * of 10 and 20 the second passes it and pp=(15-10)/20=0.25. When the target is never strictly
	 * passed, as for per 1, the last stored point itself is returned.
	 */
	RCPoint getPointAtPercentage(float per)
	{
		float curLen = 0;
		float oldLen;
		float addLen, curve;
		float pp;
		RCPoint newpoint;
		per = length*per;
		RCPoint point=(RCPoint)data.elementAt(0);

		for(int i=1; i<data.size();i++)
		{
			RCPoint oldPoint = point;
			point=(RCPoint)data.elementAt(i);
			oldLen = curLen;
			addLen=(float)Math.sqrt((point.x() - oldPoint.x())*((point.x() - oldPoint.x()))
								 +(point.y() - oldPoint.y())*((point.y() - oldPoint.y())));
			curLen += addLen;
			if( curLen > per)
			{
				pp = per-oldLen; // fraction along the segment from old to new point
				pp = pp/addLen;
				curve = (float)Math.acos((point.x() - oldPoint.x())/addLen);	
				newpoint = new RCPoint(oldPoint.x()*(1-pp)+point.x()*pp, oldPoint.y()*(1-pp)+point.y()*pp, curve);
				return newpoint;
			}
		}
		return point;
	}
	
    public boolean addPoint(RCPoint p)
    {
        RCPoint old=(RCPoint)data.elementAt(data.size()-1);
		lastX = p.x(); lastY = p.y(); // remember last line extent.
        float addLen = (float)Math.sqrt((p.x() - old.x())*((p.x() - old.x())) +
                             (p.y() - old.y())*((p.y() - old.y())));
        
        // Denoise by discarding your last sample when its close to the last good point
        if(addLen < 2){ return false; }
        // Recomputed for every accepted sample, so it reflects only the newest point.
        isLoop = intersectsSelf(old, p) || almostLoop(p);
        
		length += addLen;
        // Moving x left widens w by the same amount so the right edge stays put. E.g. x=10, w=5
        // and p.x=4 give w=11, x=4.
        if (p.x() < x)
        {
            w += x - p.x();
            x = p.x();
        }
        if (p.x() > x+w) { w = p.x() - x; }
        if (p.y() < y)
        {
            h += y - p.y();
            y = p.y();
        }
        if (p.y() > y+h) { h = p.y() - y; }
        data.addElement(p);
        calculatePath();
        return true;

    }
    
    public Vector data()
    {
    	return data;
    }

    public boolean pointInside(RCPoint point)
    {
        if(path == null)
        {
            calculatePath();
        }

        return path.contains(new Point2D.Double(point.x(), point.y()));
    }

    public boolean intersectsSelf(RCPoint a, RCPoint b)
    {		int i;
		if(data.size() < 2)
			return false;
		RCPoint c,d; 
        c=(RCPoint)data.elementAt(0);
        // Segments (i-1, i) are tested only up to the one ending five points before the end, so
        // the newest segments, which share the point a, never count as a crossing; with fewer than
        // seven points nothing is tested.
        for(i=1;i<data.size()-5;i++) // -5 because we start at the end and want to find pick up a potential cross over early that would be in similar vicinity to the end.
        {
        	d=(RCPoint)data.elementAt(i);
        	if(Line2D.linesIntersect(a.x(), a.y(), b.x(), b.y(), c.x(), c.y(), d.x(), d.y())) 
        	{
        		return true;}
        	c=d;
       }
	return false;
    }
    
    public boolean almostLoop(RCPoint a)
    {
		int i;
		if(data.size() < 2)
			return false;
		RCPoint b; 
		boolean close = false;
        // Scanning from the start, returns true as soon as a run of points within 20 units of a is
        // followed by a point farther away, meaning the pen has come back near an earlier part of
        // the stroke.
        for(i=0;i<data.size();i++)
        {
        	b=(RCPoint)data.elementAt(i);
			float x = a.x()-b.x(); float  y = a.y()-b.y();
			if(Math.sqrt(x*x + y*y) < 20)
				{close = true;}
			else if(close) // been close and moved away again, so an almost loop.
				return true;
        }
			return false;
    }
    
    public void calculatePath()
    {
        if (data.size() <= 0) return;
        if (path == null) path = new GeneralPath(GeneralPath.WIND_NON_ZERO);
        if (clipRectangle == null) clipRectangle = new Rectangle2D.Float();
        RCPoint point = (RCPoint)data.elementAt(0);
        float px, py;
       	// After normalise the stored points are centre-relative, so the centre is added back to
       	// draw in the original place.
       	if(normalised)
    	{
        	px = point.x() + avrX;
        	py = point.y() + avrY;
    	}
        else
    	{
        	px = point.x();
        	py = point.y();
    	}
        path.moveTo(px, py); // DO NOT use bounds overridden - in normalised values.
        // The first point seeds a zero-size rectangle; later points only extend it.
        if(clipIsEmpty)
        {
        	clipRectangle.setRect(px,py, 0,0);
        	clipIsEmpty = false;
        }
        else
        	clipRectangle.add(px,py);
    	int len = data.size();
        for(int i=1; i<len; i++)
        {
            point = (RCPoint)data.elementAt(i);
	        if(normalised)
    	    {
        	    px = point.x() + avrX;
        	    py = point.y() + avrY;
    	    }
        	else
    	    {
        		px = point.x();
       			py = point.y();
        	}
        	clipRectangle.add(px,py);
        	path.lineTo(px, py);
        }


    }

    private final transient float  dashPattern[] = {8};
    private static final BasicStroke bstroke = new BasicStroke(6);
	private final transient int PEN_WID = 2;

                                                      
    public void draw(Graphics2D g) 
    {
        if(path == null)
        {
            calculatePath();
        }
        Rectangle2D bounds = path.getBounds2D();
        // A stroke under PEN_WID in both directions, such as a tap, would draw almost nothing, so
        // an 8 by 8 square (PEN_WID*4) centred on the last point is filled instead.
        if(bounds.getWidth() < PEN_WID &&
           bounds.getHeight() < PEN_WID )
        {
            Rectangle2D rbounds = new Rectangle((int)lastX - PEN_WID*2, (int)lastY - PEN_WID*2, PEN_WID*4, PEN_WID*4);
            g.setColor(Color.blue);
            g.fill(rbounds);
        }
        else

        {
            g.setColor(Color.blue);
            g.setStroke(bstroke);
            g.draw(path);
        }
        // Lets the next calculatePath start the clip rectangle afresh.
        clipIsEmpty = true;
    }
}

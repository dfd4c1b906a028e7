/*
 * Float rectangle with a corner at x, y and extents w and h, used for layout and hit tests on
 * graph objects. Besides setters and edge and centre accessors, it can grow to a union, split
 * along a line, and run several overlap tests. Most of these tests compare centres or corners
 * rather than full areas, and all of them use strict comparisons, so touching edges do not count.
 */
import java.io.Serializable;

public class RCRect implements Serializable {
    	
	float x;
	float y;
	float w;
	float h;
	
	RCRect(){
		this.x=0.0f;
		this.y=0.0f;
		this.w=0.0f;
		this.h=0.0f;
	}
	RCRect(float xi,float yi,float wi,float hi){
		this.x=xi;
		this.y=yi;
		this.w=wi;
		this.h=hi;
	}
	void setRect(float xi,float yi,float wi,float hi){
		this.x=xi;
		this.y=yi;
		this.w=wi;
		this.h=hi;
	}
	void setRect(RCRect r){
		this.x=r.x;
		this.y=r.y;
		this.w=r.w;
		this.h=r.h;
	}
    
    /**
     * A rectangle whose w+h is zero counts as empty and simply takes go's bounds; otherwise an
     * edge moves out only where go extends past it, so this (0,0,10,10) with go (-5,2,4,4) becomes
     * (-5,0,15,10).
     */
    void unionWithRect(RCRect go){
        if(w+h==0) {setRect(go); return;};
        if(go.x<x){w+=(x-go.x); x=go.x;}
        if(go.y<y){h+=(y-go.y); y=go.y;}
        if(go.xmax()>xmax()){w=go.xmax()-x;}
        if(go.ymax()>ymax()){h=go.ymax()-y;}
        
    }
    
	float x(){return x;}
	float y(){return y;}
	float xmax(){return x+w;}
	float ymax(){return y+h;}
	float xcentre(){return x+w/2.0f;}
	float ycentre(){return y+h/2.0f;}
	float width(){return w;}
	float height(){return h;}
    float fontHeight(){return Math.max(h,w);}
    /**
     * Writes into a and b and leaves this unchanged: a gets the part left of xValue and b the
     * rest, so (0,0,10,5) split at 4 gives a (0,0,4,5) and b (4,0,6,5).
     */
    void splitVertically(float xValue, RCRect a, RCRect b){
        if(this.x()>=xValue && this.xmax()<=xValue) return;
        
        a.setRect(x,y,xValue-x,h);
        b.setRect(xValue,y,w-(xValue-x),h);
    }
    void splitHorizontally(float yValue, RCRect a, RCRect b){
        if(this.y()>=yValue && this.ymax()<=yValue) return;
        
        a.setRect(x,y,w,yValue-y);
        b.setRect(x,yValue,w,h-(yValue-y));
    }
	
    /**
     * Only this rectangle's centre is tested, strictly inside r, so a large rectangle counts as in
     * a small one that holds its centre.
     */
    boolean inRect(RCRect r){
        if((this.xcentre()>r.x()) && (this.xcentre()<r.xmax()))
            if((this.ycentre()>r.y()) && (this.ycentre()<r.ymax()))
                return true;
        return false;
    }
    
    boolean containsPoint(RCPoint p){
        if((p.x()>this.x()) && (p.x()<this.xmax()))
            if((p.y()>this.y()) && (p.y()<this.ymax()))
                return true;
		return false;
	}
	
    /**
     * Strict on both sides: bounds(0,5,5) is false.
     */
    boolean bounds(float a,float b,float c){
        if(a<b && b<c) return true;
        else return false;
    }
    
    boolean containsRect(RCRect r){
        
        // Test if centre of r between upper and lower edges of this
        if(bounds(this.x(),r.xcentre(),this.xmax()))
            if(bounds(this.y(),r.ycentre(),this.ymax())) return true;
        
        // Test if centre of this between upper and lower edges of r
        if(bounds(r.x(),this.xcentre(),r.xmax()))
            if(bounds(r.y(),this.ycentre(),r.ymax())) return true;
        
        // Test if r across the middle.
        if((r.x()<this.x()) && (r.xmax()>this.xmax()))
            if(bounds(this.y(),r.y(),this.ymax()) && bounds(this.y(),r.ymax(),this.ymax())) return true;
        
        // Same crossing test with the axes swapped: r is taller than this, and both of r's x edges
        // lie strictly inside it.
        if((r.y()<this.y()) && (r.ymax()>this.ymax()))
            if(bounds(this.x(),r.x(),this.xmax()) && bounds(this.x(),r.xmax(),this.xmax())) return true;
        
        return false;
    }
	
	/**
	 * True when any corner of r lies strictly inside this, or when this rectangle's centre lies
	 * strictly inside r, which catches the case where r encloses this.
	 */
	boolean intersectsRect(RCRect r){
        if(this.containsPoint(new RCPoint(r.x,r.y))) return true;
        if(this.containsPoint(new RCPoint(r.x,r.ymax())))return true;
        if(this.containsPoint(new RCPoint(r.xmax(),r.y)))return true;
        if(this.containsPoint(new RCPoint(r.xmax(),r.ymax())))return true;
        if(r.containsPoint(new RCPoint(this.xcentre(),this.ycentre())))return true;
		return false;
	}
    
    // Test if rectangle (this) is above rectangle (r)
    boolean aboveOfRect(RCRect r){
        
        // Test if the y coordinate of this is greater than that of r
        if(this.y() > r.y()){
            // Test if the two rectangles overlap horizontally
            if(bounds(r.x(),this.xcentre(),r.xmax())||bounds(this.x(),r.xcentre(),this.xmax()))
                return true;
        }
        return false;
    }
    
	/**
	 * Values are truncated to int for display, so x = 1.9 prints as 1 and x = -0.5 prints as 0.
	 */
	public String toString(){
		return ("("
				+ Integer.toString((int)x)
				+ ", "
				+ Integer.toString((int)y) 
				+ ") , ("
				+ Integer.toString((int)w)
				+ ", "
				+ Integer.toString((int)h) + ")");
	}

}

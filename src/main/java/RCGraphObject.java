/*
 * Animates a drawable expression part between its current rectangle (the inherited x, y, w, h) and
 * a target held in morphRect. keyFrame stores the current rectangle, the target and alpha at a
 * clock time. morphToTime then rebuilds the drawn rectangle for any time from the latest keyframe
 * at or before it, and timeTravel rewinds by dropping later keyframes. The value, layout and
 * drawing methods here are neutral defaults.
 */
import java.awt.Font;
import java.awt.Graphics2D;
import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

/* Graph Objects for use in a graph */
public class RCGraphObject extends RCRect implements Serializable
{
	transient float fh=0;
	Vector keyframes=new Vector();
	Date realDeathTime;

	// display variables
	transient float deathTime=-1;
	transient float time=0;
	transient RCRect morphRect = new RCRect();
	transient boolean valid = true;

	// geometry
	transient RCGraph subgraph;
	transient RCGraph graph;

	// flags
	public transient boolean computer=false;
	public transient boolean unfixed=false;
	public transient boolean selected=false;
	transient float alpha=0;

	char symbol;

	static Font drawFont = new Font("Times",Font.PLAIN,500);
	static Font drawItalicFont = new Font("Times",Font.ITALIC,500);

	RCGraphObject(RCGraph sg)
	{
		super();
		if(sg!=null)
			graph=sg.rootGraph();
		subgraph=sg;
	}

	RCGraphObject(RCGraph g,RCGraph sg,float ix,float iy,float iw,float ih)
	{
		super();
		morphRect.x=x=ix;
		morphRect.y=y=iy;
		morphRect.w=w=iw;
		morphRect.h=h=ih;
		if(sg!=null)
		graph=sg.rootGraph();
		subgraph=sg;
	}

	/**
	 * Copies geometry, target, flags and symbol only; the copy gets its own empty keyframe list,
	 * and graph, subgraph and death time are not carried over.
	 */
	RCGraphObject(RCGraphObject go)
	{
		super();
		setRect(go);
		morphRect.setRect(go.morphRect);
		computer=go.computer;
		unfixed=go.unfixed;
		selected=go.selected;
		alpha=go.alpha;
		symbol=go.symbol;
	}

	public RCGraphObject copy()
	{
        return new RCGraphObject(this);
    }

	public char symbol()
	{
		return symbol;
	}

	public RCGraph subgraph()
	{
		return subgraph;
	}

	public RCGraph graph()
	{
		return graph;
	}

	public void setValue(RCNumber v)
	{

	}

	public RCNumber value()
	{
		return RCNumber.zero;
	}

	public RCNumber decimalValue()
	{
		return value();
	}

	public float baseline()
	{
		return height();
	}

	public float fontHeight()
	{
		return height();
	}

	public void setFontHeight(float fhin,Graphics2D g)
	{
		morphRect.h=fhin;
		fh=fhin;
	}

	public void keyFrame(long clock)
	{
		// The object itself is passed as the current rectangle, so the keyframe records where it
		// is drawn now alongside where it is heading.
		keyframes.addElement(new RCGraphObjectKeyFrame(clock,this,morphRect,alpha));
	}

	public void dieRead()
	{
		realDeathTime=new Date();
	}

	public void die(long clock)
	{
		deathTime=clock;
		realDeathTime=new Date();
	}

	public void morphToPosition(float ix,float iy)
	{
		morphRect.x=ix;
		morphRect.y=iy;
	}

	public void morphToSize(float iw,float ih)
	{
		morphRect.w=iw;
		morphRect.h=ih;
	}

	/**
	 * d is the time since the keyframe. Alpha ramps from a_ to 1 over 30 units: a_=0 and d=15 give
	 * 0.5. Position uses the eased fraction 1-1/(1+(0.3d)^2), so d=10 gives 1-1/10=0.9,
	 * approaching b without reaching it. Computer-made objects jump straight to b.
	 */
	public void morphTo(float d,RCRect a,RCRect b,float a_)
	{
		float ad=d/30.0f;
		alpha=ad+a_*(1-ad);
		if(alpha>1)
		alpha=1;
		d*=0.3f;
		d=1-1/(1+(d*d));
		if(d>1 || computer)
			d=1;
		x=b.x*d+a.x*(1-d);
		y=b.y*d+a.y*(1-d);
		w=(b.w*d+a.w*(1-d));
		h=(b.h*d+a.h*(1-d));
	}

	public void morphToEnd()
	{
		alpha=1;
		x=morphRect.x;
		y=morphRect.y;
		w=(morphRect.w);
		h=(morphRect.h);
	}

	public void morphToTime(float d)
	{
		time=d;
		// deathTime is -1 while alive. The object shows with zero size once a positive death time
		// lies before d, or when nothing has been keyframed.
		if((deathTime>0 && deathTime<d)||keyframes.size()==0)
		{
			w=0;
			h=0;
			return;
		}

		RCGraphObjectKeyFrame kf=
			(RCGraphObjectKeyFrame)keyframes.lastElement();
		if(d>kf.time)
		{
			morphTo(d-kf.time,kf.rect,kf.morphRect,kf.alpha);
		}
		else
		{
			try
			{
				// Walks back from the last keyframe until one has time ≤ d. If d is earlier than
				// every keyframe, the index runs below zero, elementAt throws, and the catch hides
				// the object.
				for(int index=keyframes.size()-1;
					kf.time>d;kf=(RCGraphObjectKeyFrame)keyframes.elementAt(index--));
				morphTo(d-kf.time,kf.rect,kf.morphRect,kf.alpha);
			}
			catch(Exception e)
			{
				w=0;
				h=0;
			}
		}
	}

	public void timeTravel(float d)
	{
		morphToTime(d);
		try
		{
			// Removes keyframes later than d from the end. Emptying the list, or starting empty,
			// makes elementAt(-1) throw, which ends the loop.
			int index=keyframes.size()-1;
			RCGraphObjectKeyFrame kf=(RCGraphObjectKeyFrame)keyframes.elementAt(index);
			while(kf.time>d)
			{
				keyframes.removeElementAt(index);
				index--;
				kf=(RCGraphObjectKeyFrame)keyframes.elementAt(index);
			}
		}
		catch(Exception e){}

		// A death after d is undone, so the object shows again at times after d.
		if(deathTime>d)deathTime=-1;
	}


	public boolean valid()
	{
		return valid;
	}

	public void validate()
	{
		valid=true;
	}

	public void invalidate()
	{
		valid=false;
	}

	public void setSizeFrom(RCGraphObject go)
	{
		x=go.x;
		y=go.y;
		w=go.w;
		h=go.h;
	}

	public void calculateSize()
	{
		morphRect.x=x;
		morphRect.y=y;
	}

	public void calculatePositions()
	{
	}

	public void draw(Graphics2D g){}

	float morphxcentre()
	{
		return morphRect.x+morphRect.w/2;
	}

	float morphBaseline()
	{
		return morphRect.h;
	}

	float morphycentre()
	{
		return morphRect.y+morphRect.h/2;
	}

	float morphxmax()
	{
		return morphRect.x+morphRect.w;
	}

	float morphymax()
	{
		return morphRect.y+morphRect.h;
	}

	float morphWidth()
	{
		return morphRect.w;
	}

	float morphHeight()
	{
		return morphRect.h;
	}

	void replace(RCGraphObject replace)
	{
		replace.valid=false;
		unionWithRect(replace);
	}

	public int compareTo(Object o)
	{
		RCGraphObject r=(RCGraphObject)o;
		if(r.xcentre()>xcentre())
			return -1;
		return 1;
	}
}

/*
 * Shows a graph as a square thumbnail at (x, y) for an RCOrganiser. The drawing is cached in an
 * image of organiser.size pixels. update discards the cache while this note's graph is the one
 * open in the organiser's calculatePanel, or was at the last draw, so the blue highlight appears
 * and clears. calcBounds and draw2 scale the root's target rectangle so that its longer side fits
 * the thumbnail.
 */
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;

class RCNote
{
	public RCGraph graph=new RCGraph(null);
	float x,y;
	public Rectangle sbounds;
	Color myColor;
	RCOrganiser organiser;
	Image intermediateImage;
	boolean wasgraph=true;

	RCNote(RCNote note,RCOrganiser o)
	{
		x=note.x;
		y=note.y;
		// The graph is shared with the copied note, not duplicated.
		graph=note.graph;
		organiser=o;
		calcBounds();
	}

	RCNote(RCGraph g,int x,int y,RCOrganiser o)
	{
		graph=g;
		this.x=x;
		this.y=y;
		organiser=o;
		calcBounds();
	}

	public void setY(float y)
	{
		this.y=y;
		calcBounds();
	}

	public void calcBounds()
	{
		if(graph.root()==null)
		{
			sbounds=new Rectangle(0,0,200,100);
			return;
		}

		float w=graph.root().morphRect.w;
		float h=graph.root().morphRect.h;
		float max=Math.max(w,h);

		// For example, a 400×100 root with size 100 gives 100×25 bounds.
		sbounds=new Rectangle((int)x,(int)y,
			(int)(organiser.size/max*w),
			(int)(organiser.size/max*h));
	}

	public boolean inside(int px,int py)
	{
		return sbounds.inside(px,py);
	}

	public void update()
	{
		if(wasgraph || organiser.calculatePanel.graph==graph)
		{
			intermediateImage=null;
		}
		wasgraph=false;
	}

	public Image image()
	{
		if(intermediateImage==null)
		{
			GraphicsConfiguration gc=organiser.calculatePanel.getGraphicsConfiguration();
			intermediateImage=gc.
		   		createCompatibleImage(
           		(int)organiser.size, (int)organiser.size, Transparency.BITMASK);

			Graphics2D gImg=(Graphics2D)(intermediateImage.getGraphics());

			// The Src composite replaces pixels, so the fill clears the new image to fully
			// transparent.
			gImg.setComposite(AlphaComposite.Src);
			gImg.setColor(new Color(0,0,0,0));
               		gImg.fillRect(0, 0, (int)organiser.size, (int)organiser.size);

			draw2(gImg);
        		gImg.dispose();
		}
		return intermediateImage;
	}

	public void draw(Graphics2D g)
	{
		update();
		g.drawImage(image(),(int)x,(int)y,null);
	}

	public void draw2(Graphics2D g)
	{
		// An empty graph draws nothing, as calcBounds gives it fixed bounds.
		if(graph.root()==null)
			return;
		float size=organiser.size-10;
		AffineTransform at=new AffineTransform();
		AffineTransform oldt=g.getTransform();
		float xx=graph.root().morphRect.x;
		float yy=graph.root().morphRect.y;
		float w=graph.root().morphRect.w;
		float h=graph.root().morphRect.h;
		float max=Math.max(w,h);

		sbounds=new Rectangle((int)x,(int)y,
			(int)(size/max*w),
			(int)(size/max*h));
		// Maps the root rectangle into the image with a 5-pixel left margin and a scale that makes
		// its longer side size-10; sbounds here uses that smaller size.
		at.translate(5,0);
		at.scale(size/max,size/max);
		at.translate(-xx,-yy);
		g.transform(at);

		Rectangle rbounds=new Rectangle(
			(int)xx,(int)yy,
			(int)w,(int)h);
		g.setColor(Color.white);
		g.fill(rbounds);
		g.setColor(Color.black);
		g.draw(rbounds);
		g.setClip(rbounds);

		graph.draw(g);
		if(organiser.calculatePanel.graph==graph)
		{
			// Records that the highlight was drawn, so the next update redraws the cache even
			// after another graph is opened.
			wasgraph=true;
			AlphaComposite myAlpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
			g.setComposite(myAlpha);
			g.setColor(new Color(0,0,1,0.8f));
			g.fill(rbounds);
			myAlpha = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1);
			g.setComposite(myAlpha);
    		}
		g.setTransform(oldt);
	}
}

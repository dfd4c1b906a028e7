import java.awt.Graphics2D;

/**
 * The underline that some numbers have
 * 
 */
public class RCBaseLine extends RCOperator{
    RCOperator above;

    /**
     * Holds the root of the graph drawn above the underline.
     */
    public RCBaseLine(RCBaseLineSyntax s){
        super(s.gSymbol);
        above = s.above.root();
    }

    /**
     * check if this (and children) are fixed
     */
    public void check(){
        above.check();
        unfixed = above.unfixed;
    }

    /**
     * @return the same value as the RC above 
     */
    public RCNumber value(){
        // Without an above graph the value falls back to RCNumber.one.
        if(above!=null)return above.value();
        else return RCNumber.one;
    }

    /**
     * tell the RC above to update everything to this value
     */
    public void setValue(RCNumber v){
    	if(v!=null)
    	if(above!=null)above.setValue(v);
    }


    /**
     * set the font height 
     * 
     * @param fhin 		the new height
     * @param g			the graphics context 
     */
    public void setFontHeight(float fhin,Graphics2D g){
    	// Clamped height goes straight to the above graph. This node's own morphRect is only
    	// updated in calculateSize.
    	if(fhin<minFontHeight)fhin=minFontHeight;
    	
    	if(above!=null)above.setFontHeight(fhin,g);
    }

    /**
     * @return the font height 
     */
    public float fontHeight(){
        if(above!=null)return above.fontHeight();
        else return 0;
    }

    /**
     * update the morph width/height of this subgraph 
     */
    public void calculateSize(){
        // Takes the size of the above graph unchanged, so the underline adds no width or height.
        if(above!=null){
            above.calculateSize();
            morphRect.w=above.morphWidth();
            morphRect.h=above.morphHeight();
            }
        }

    /**
     * recompute the position of this subgraph 
     */
    public void calculatePosition(){
        if(above!=null){
            // Places the above graph at this node's origin before it lays out its own children.
            above.morphToPosition(morphRect.x,morphRect.y);
            above.calculatePosition();
            }
        }

    /**
     * @return the symbol and value, like _\n(5.0)
     */
    public String toString(){return "_\\n("+value()+")";}
    
    /**
     * @return the node information and list of connections
     */
    public String toDot(){
        return dotNode()+
            above.toDot()+
            dotID()+" -> "+above.dotID()+"\n";
    }
}

import java.awt.Graphics2D;
import java.io.Serializable;

/**
 * The operator that takes two arguments, left and right 
 * 
 */
public class RCBinaryOperator extends RCOperator implements Serializable{
    RCOperator left;
	RCOperator right;

    // RCBinaryOperator uses the highest baseline of it and its children 
	
    /** the modified baseline of this operator */
    float mBaseline;

    /**
     * @param symbols
     * @param g
     * @return	always null
     */
    public static RCOperator rparse(RCQueue symbols,RCGraph g){
        return null;
        }

    /**
     * 
     * @param s			symbol we are
     * @param l			left child
     * @param r			right child
     */
    public RCBinaryOperator(RCGraphObject s,RCOperator l,RCOperator r){
        // The cast requires s to be an RCSymbol.
        super((RCSymbol)s);
        setChilds(l,r);
        }

    /**
     * @param g		    parent graph
     * @param l			left child
     * @param r			right child
     */
    public RCBinaryOperator(RCGraph g,RCOperator l,RCOperator r){
        super(g);
        setChilds(l,r);
    	}

    /**
     * given two children, append them to left and right
     * 
     * @param l				left child
     * @param r				right child
     */
    public void setChilds(RCOperator l,RCOperator r){
        // Missing children are replaced by RCUnknown placeholders registered with the graph, so
        // after setChilds both left and right are non-null.
        if(l==null){
            left = new RCUnknown(graph);
            graph.addNGObject(left);
            }
        else{
            left=l;
        	}
        if(r==null){
            right = new RCUnknown(graph);
            graph.addNGObject(right);
            }
        else{
            right=r;
        	}

        // make yourself the parent of these children
        left.parent = right.parent = this;
    	}

    /**
     * CHECK if this (and children) are fixed
     */
    public void check(){
        if(left!=null)left.check();
        if(right!=null)right.check();
        unfixed = (left!=null&&left.unfixed)||
            (right!=null&&right.unfixed);
        }

    /**
     * @return height of this operator 
     */
    public float fontHeight(){
        // Plain average of the three heights: symbol 30, left 20, right 40 gives 30.
        if(left!=null&&right!=null)return (gSymbol.fontHeight()+left.fontHeight()+right.fontHeight())/3.0f;
        else if(left!=null)return (gSymbol.fontHeight()+left.fontHeight())/2.0f;
        else if(right!=null)return (gSymbol.fontHeight()+right.fontHeight())/2.0f;
        else return gSymbol.fontHeight();
        }
    
    /**
     * set font height of this subtree (left, symbol, right)
     * 
     * @param fhin 			the font height
     * @param g				graphics context to set
     */
    public void setFontHeight(float fhin,Graphics2D g){
    	// Width is the sum of symbol, left and right widths at the clamped height. Height is set
    	// to that clamped height.
    	if(fhin<minFontHeight)fhin=minFontHeight;

    	gSymbol.setFontHeight(fhin,g);
        this.morphRect.h=fhin;
        this.morphRect.w=gSymbol.morphWidth();
        
        if(left!=null){left.setFontHeight(fhin,g);this.morphRect.w+=left.morphWidth();}
        if(right!=null){right.setFontHeight(fhin,g);this.morphRect.w+=right.morphWidth();}
        }

    /**
     * recompute the morphWidth and morphHeight
     */
    public void calculateSize(){
        if(left!=null)left.calculateSize();
        if(gSymbol!=null)gSymbol.calculateSize();
        if(right!=null)right.calculateSize();
        
        // recalculate y and height of this, based on children and symbol

        if(left!=null&&right!=null){
            this.morphRect.w = gSymbol.morphWidth()+
                left.morphWidth()+right.morphWidth();

            // get highest baseline, lowest (h-bl)
            float min = Math.max(gSymbol.morphBaseline(),
                        Math.max(left.morphBaseline(),
                               right.morphBaseline()));
            float max = Math.max(gSymbol.morphHeight()-gSymbol.morphBaseline(),
                        Math.max(left.morphHeight()-left.morphBaseline(),
                               right.morphHeight()-right.morphBaseline()));
            morphRect.h = min+max;
            mBaseline = min;
            }
        else if(left!=null){
            this.morphRect.w = gSymbol.morphWidth()+left.morphWidth();

            // get highest baseline, lowest (h-bl)
            float min = Math.max(gSymbol.morphBaseline(),
                                   left.morphBaseline());
            float max = Math.max(gSymbol.morphHeight()-gSymbol.morphBaseline(),
                                   left.morphHeight()-left.morphBaseline());
            morphRect.h=min+max;
            mBaseline = min;
            }
        else if(right!=null){
            this.morphRect.w = gSymbol.morphWidth()+right.morphWidth();
        
            // get highest baseline, lowest (h-bl)
            float min = Math.max(gSymbol.morphBaseline(),
                        	right.morphBaseline());
            float max = Math.max(gSymbol.morphHeight()-gSymbol.morphBaseline(),
                        	right.morphHeight()-right.morphBaseline());

            morphRect.h=min+max;
            mBaseline = min;
        	}
        else{
            this.morphRect.w = gSymbol.morphWidth();
            this.morphRect.h = gSymbol.morphHeight();
            mBaseline = gSymbol.morphBaseline();
        	}
        }

    /**
     * @return the baseline 
     */
    public float morphBaseline(){
        return mBaseline;
        }
    /**
     * recompute the position of this subgraph given the coords
     */
    public void calculatePosition(){
        float xpos = morphRect.x;	

        // Each part's top is shifted so its baseline lands at morphRect.y + mBaseline. Parts sit
        // left to right: left, symbol, right.
        if(left!=null){
            left.morphToPosition(xpos, morphRect.y+morphBaseline()-left.morphBaseline());
            xpos+=left.morphWidth();
            }
        if(gSymbol!=null){
            gSymbol.morphToPosition(xpos, morphRect.y+morphBaseline()-gSymbol.morphBaseline());
            xpos+=gSymbol.morphWidth();
        	}
        if(right!=null){
            right.morphToPosition(xpos, morphRect.y+morphBaseline()-right.morphBaseline());
        	}

        // Children are positioned before they recurse, so their own layout starts from the updated
        // origin.
        if(left!=null)left.calculatePosition();
        if(right!=null)right.calculatePosition();
        }

    /**
     * @return the symbol & value, like +\n(5.0)
     */
    public String toString(){
        return gSymbol.symbol+"\\n("+value()+")";
    	}

    /**
     * convert terms to latex
     * 
     * @return LaTeX encoding of this and children 
     */
    public String toLatex(){
        if(gSymbol == null)return "";
        if(gSymbol.computer)
            return (left==null?"":left.toLatex())+" \\computer "+gSymbol.symbol+" \\user "+
                (right==null?"":right.toLatex());
        return (left==null?"":left.toLatex())+" "+gSymbol.symbol+" "+
            (right==null?"":right.toLatex());
    	}
    
    /**
     * @return the node information and list of connections
     */
    public String toDot(){
        return dotNode()+
            (left!=null?left.toDot()+dotID()+" -> "+left.dotID()+"\n":"")+
            (right!=null?right.toDot()+dotID()+" -> "+right.dotID()+"\n":"");
    }
}

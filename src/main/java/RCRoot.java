/*
 * Expression-tree node for a root sign built from an RCRootSyntax, with the expression under the
 * sign as its single child below. value and setValue put the child's value in an RCNode and call
 * rootUp or rootDown on it, so computing and inverting the root both go through that helper.
 * Layout sets the child at 80% of the root's font height, inside a sign 1.25 times the child's
 * height.
 */
import java.awt.Graphics2D;
import java.io.Serializable;

public class RCRoot extends RCOperator implements Serializable {
    RCOperator below;
    
    public RCRoot(RCRootSyntax s){
        super(s.gSymbol);
        below=s.below.root();
        below.parent=this;
    }
    
    public void check(){
        below.check();
        unfixed = below.unfixed;
    }
    
    public RCNumber value(){
        RCNumber v=below.value();
        RCNode n=new RCNode(null,null,v);
        n.rootUp();
        return n.value();
    }
    
    public void setValue(RCNumber v){
        if(v==null) return;
        RCNode n=new RCNode(v,null,below.value());
        n.rootDown();
        below.setValue(n.right());
    }
    
    public float baseline(){
        return gSymbol.ycentre()-y();
    }
    
    /**
     * Undoes the 0.8 scale applied in setFontHeight: a child with font height 16 reports 20.
     */
    public float fontHeight(){
        if(below!=null) return below.fontHeight()/0.80f;
        else return gSymbol.fontHeight();
    }
    
    public void setFontHeight(float fhin,Graphics2D g){
        if(fhin<minFontHeight) fhin=minFontHeight;
        gSymbol.morphRect.h=fhin;
        if(below!=null)
            below.setFontHeight(0.8f*fhin,g);
    }
    
    /**
     * A child 40 high and 100 wide gives a sign 50 high and 0.3*50+100 = 115 wide;
     * calculatePosition then shifts the child 15 right and 10 down.
     */
    public void calculateSize(){
        below.calculateSize();
        gSymbol.morphRect.h=morphRect.h=1.25f*below.morphHeight();
        gSymbol.morphRect.w=morphRect.w=0.3f*morphRect.h+below.morphWidth();
    }
    
    public void calculatePosition(){
        gSymbol.morphToPosition(morphRect.x,morphRect.y);
        below.morphToPosition(morphRect.x+gSymbol.morphRect.h*0.3f,morphRect.y+gSymbol.morphRect.h*0.2f);
        below.calculatePosition();
    }
    
    public String stringValue(){
        if(gSymbol!=null) return "root";
        else return "?";
    }
    
    public String toDot(){
        return (dotNode() + below.toDot() + dotID() + " -> " + below.dotID() + "\n");
    }
    
}

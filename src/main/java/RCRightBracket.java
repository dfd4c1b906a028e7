/*
 * Expression-tree node for a closing bracket that wraps the expression parsed before it. rparse
 * parses a sum through RCAdd.rparse and then expects ')'. If the next symbol is anything else,
 * including the queue's '$' end marker, it creates a computer-made ')' symbol, adds it to the
 * graph and uses that. Value, unfixed state and font height pass through to the inner expression,
 * and layout places the inner expression first with the bracket glyph to its right.
 */
import java.awt.Graphics2D;
import java.io.Serializable;

public class RCRightBracket extends RCOperator implements Serializable {
    
    public RCOperator left;
    
    public static RCOperator rparse(RCQueue symbols, RCGraph g){
        
        RCOperator newLeft = RCAdd.rparse(symbols, g);
        RCGraphObject next = symbols.peek();
        if(next.symbol==')')
            return new RCRightBracket((RCSymbol)symbols.poll(),newLeft);
        else{
            // No close bracket written: add one made by the computer
            RCSymbol rcs=new RCSymbol(')',g);
            rcs.computer=true;
            g.addObject(rcs);
            return new RCRightBracket(rcs,newLeft);
        }
    }
    
    public void check(){
        if(left!=null) left.check();
        
        // With no inner node, unfixed is false.
        unfixed = (left!=null?left.unfixed:false);
        
    }
    
    public RCRightBracket(RCSymbol s,RCOperator l){
        super(s);
        left=l;
        left.parent=this;
    }
    
    public RCNumber value(){
        
        if(left!=null) return left.value();
        else return RCNumber.one;
    }
    
    public void setValue(RCNumber v){
        if(v==null) return;
        if(left!=null) left.setValue(v);
    }
    
    /**
     * The height is clamped to minFontHeight, and the same height goes to both the glyph and the
     * inner expression; the width is the glyph width plus the inner width.
     */
    public void setFontHeight(float fhin,Graphics2D g){
        if(fhin<minFontHeight) fhin=minFontHeight;
        gSymbol.setFontHeight(fhin,g);
        morphRect.h=fhin;
        morphRect.w=gSymbol.morphWidth();
        if(left!=null){
            left.setFontHeight(fhin,g);
            morphRect.w+=left.morphWidth();
        }
    }
    
    public float fontHeight(){
        if(left!=null) return left.fontHeight();
        else return gSymbol.fontHeight();
    }
    
    public void calculateSize(){
        morphRect.w=gSymbol.morphWidth();
        morphRect.h=gSymbol.morphHeight();
        if(left!=null){
            left.calculateSize();
            morphRect.w+=left.morphWidth();
            morphRect.h=Math.max(morphRect.h,left.morphHeight());
        }
        // The glyph is stretched to the full height, so the bracket spans the inner expression's
        // height.
        gSymbol.morphRect.h=morphRect.h;
    }
    
    public void calculatePosition(){
        
        if(left!=null){
            left.morphToPosition(morphRect.x,morphRect.y);
            left.calculatePosition();
        }
        gSymbol.morphToPosition(morphRect.x+left.morphWidth(),morphRect.y);
    }
    public String toLatex(){
        if(gSymbol.computer)
            return (left.toLatex()) + " \\computer \\right) \\user ";
        else
            return (left.toLatex()) + " \\right) ";
    }
    
    public String toDot(){
        return (dotNode() + left.toDot() + dotID() + " -> " + left.dotID() + "\n");
    }
}

/*
 * Turns the pending pen strokes into one recognised symbol at a time. segment() runs a recursive
 * search over ways to group the strokes, in order, into symbols, scoring each grouping with the
 * costs the recogniser returns. It then takes only the first group off the stroke list, normalises
 * it and has the recogniser label it. run hands that symbol to panel, which must be set before the
 * segmenter runs.
 */
import java.awt.Graphics2D;
import java.util.Stack;
import java.util.Vector;

public class RCSegmenter implements Runnable{
    Vector strokes=new Vector();
    
    RCSymbolRecogniser recogniser=RCSymbolRecogniser.symbolRecogniser();
    
    CalculatePanel panel;
    
    public RCSegmenter(){
    }
    public RCSegmenter(RCSymbolRecogniser r){
        recogniser=r;
    }
    public void setRecogniser(RCSymbolRecogniser r){
        recogniser=r;
    }
    public void clear(){
        strokes.removeAllElements();
    }
    public void deleteSelection(RCStroke s){
        for(int i=0;i<strokes.size();++i){
            RCStroke go=(RCStroke)strokes.elementAt(i);
            if(s.pointInside(new RCPoint(go.xcentre(),go.ycentre())))
            {
              strokes.removeElement(go);  
                --i;
            }
        }
    }
    
    public void addStroke(RCStroke s){
        strokes.addElement(s);
    }
    public int numberOfStrokes(){
        return strokes.size();
    }
    public synchronized void run(){
        panel.hasRecognisedSymbol(segment());
    }
    public RCSymbol segment(){
        Stack segmentation=new Stack();
        
        if(numberOfStrokes()==0) return null;
        segment(0,0,segmentation);
        
        // Only the top-level choice, the first entry on the stack, is used; the remaining strokes
        // wait for the next call.
        int numStrokes=((Integer)segmentation.firstElement()).intValue();
        RCSymbol sym=new RCSymbol('?');
        
        for(int i=0;i<numStrokes;++i){
            sym.addStroke((RCStroke)strokes.elementAt(0));
            strokes.removeElementAt(0);
        }
        sym.normalise();
        recogniser.whatIs(sym);
        return sym;
    }
    /**
     * Each call pushes one slot, tries group sizes i+1 while the stroke index stays below
     * 2*maxStrokes and the stroke count, and scores a choice as the recogniser's cost plus the
     * best cost of the rest. The slot keeps the first minimum found. Past the last stroke the loop
     * does not run and -1 is returned.
     */
    public float segment(int symbolNumber, int index,Stack segmentation){
        
        RCSymbol sym = new RCSymbol('?');
        float minCost=-1;
        int segmentIndex=-1;
        
        segmentIndex=segmentation.size();
        segmentation.push(new Integer(-1));
        
        for(int i=0;(i+index < 2*recogniser.maxStrokes()) && (i+index < strokes.size());++i){
            sym.addStroke((RCStroke)strokes.elementAt(index+i));
            sym.normalise();
            float cost= recogniser.whatIs(sym) + segment(symbolNumber+1,index+i+1,segmentation);
            
            if(minCost==-1 || cost < minCost){
                segmentation.setElementAt(new Integer(i+1),segmentIndex);
                minCost=cost;
            }
            
        }
        return minCost;
    }
    public void draw(Graphics2D g){
        for(int i=0;i<strokes.size();++i)
            ((RCStroke)strokes.elementAt(i)).draw(g);
    }
    
}

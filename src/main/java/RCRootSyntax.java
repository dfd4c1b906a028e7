/*
 * Syntax-stage object for a root sign. syntaxParse gathers into its own graph every other object
 * whose centre lies within the sign's horizontal span and below its top edge in y, grows the
 * sign's rectangle over them and parses them. parse then runs the semantic parse with the shared
 * bracket counter set to zero.
 */
import java.util.Vector;

public class RCRootSyntax extends RCSyntaxOperator {
    RCGraph below;
    
    public RCRootSyntax(RCSymbol s){
        super(s);
        symbol='R';
        syntaxPriority=-1;
        
    }
    
    public void syntaxParse(){
        below=new RCGraph(subgraph);
        Vector save=new Vector(subgraph.graphObjects);
        
        // The bounds are captured before the loop, so unionWithRect growing the sign does not
        // widen the search.
        float y=y(),x=x(),xmax=xmax();
        for(int i=0;i<save.size();i++){
            RCGraphObject o=(RCGraphObject)save.elementAt(i);
            if((o!=this)&& (o.xcentre()<xmax) && (o.xcentre()>x) && (o.ycentre()>y)){
                below.addObject(o);
                unionWithRect(o);
            }
        }
        
        // A root with nothing under it gets an RCUnknown as its only object.
        if(below.numberOfObjects()==0) below.addObject(new RCUnknown(below));
        
        below.syntacticParse();
    }
    
    public void parse(){
        // Outer brackets are not counted inside the root
        bracketCount=RCLeftBracket.inBrackets;
        RCLeftBracket.inBrackets=0;
        
        below.semanticParse();
        
        //Reset number of brackets for outer expressions
        RCLeftBracket.inBrackets=bracketCount;
    }
    
}

/*
 * Parses and evaluates addition, which binds more loosely than minus, and can push a wanted sum
 * back down into its two operands.
 */
import java.io.Serializable;

/**
 * Addition 
 * 
 * 
 */
public class RCAdd extends RCBinaryOperator implements Serializable{
    public static RCOperator rparse(RCQueue symbols,RCGraph g){
        RCOperator left = RCMinus.rparse(symbols,g);
        // Recursing on the right makes a chain right-nested: 1+2+3 becomes 1+(2+3).
        if(symbols.peek().symbol=='+')return new RCAdd(symbols.poll(),left,rparse(symbols,g));
        else return left;
    }

    public RCAdd(RCGraphObject s,RCOperator l,RCOperator r){
        super(s,l,r);
    }

    public RCNumber value(){
        RCNode n = new RCNode(null,left.value(),right.value());
        n.addUp();
        return n.value();
    }

    public void setValue(RCNumber v){
    	if(v==null)return;
        // RCNode splits the target between the operands, which then take their parts.
        RCNode n = new RCNode(v,left.value(),right.value());
        n.addDown();
        left.setValue(n.left());
        right.setValue(n.right());
    }
    
}

/*
 * Wraps a copy of a list of graph objects as a first-in-first-out queue for the parser; once it is
 * empty, peek and poll both return one shared '$' end symbol instead of failing.
 */
import java.util.List;
import java.util.Vector;

public class RCQueue {
    List data;
    static RCSymbol end=new RCSymbol('$');
    
    public RCQueue(List d){
        data=new Vector(d);
    }
    public RCGraphObject peek(){
        if(data.size()>0)
            return (RCGraphObject)data.get(0);
        else
            return end;
    }
    
    public RCGraphObject poll(){
        if(data.size()>0){
            RCGraphObject g=(RCGraphObject)data.get(0);
            data.remove(0);
            return g;
        }
        else{
            return end;
        }
    }
        
        
}

/*
 * Groups the symbols that belong to a drawn division bar into two subgraphs, one above the bar and
 * one below. syntaxParse must run before parse, because it creates the above and below graphs that
 * parse then parses for meaning.
 */
import java.util.Vector;

public class RCDivisorSyntax extends RCSyntaxOperator {
    RCGraph above, below;
    public RCDivisorSyntax(RCSymbol s){
        super(s);
        syntaxPriority = -1;
        symbol = '\u00f7';
        computer = true;
    }
    public void syntaxParse() {
        above = new RCGraph(subgraph);
        below = new RCGraph(subgraph);
        Vector save = new Vector(subgraph.graphObjects);
        float ycentre = ycentre();
        float x = x(), xmax = xmax();
        for ( int i = 0; i < save.size(); i++ ) {
            RCGraphObject o = (RCGraphObject)save.elementAt(i);
            if ( o == this ) continue;
            // Only objects whose centre lies strictly within the bar's horizontal extent are
            // taken; those are sorted by their vertical centre relative to the bar's, and the
            // bar's rectangle grows to cover each one.
            if ( o.xcentre() < xmax && o.xcentre() > x ) {
                if ( o.ycentre() < ycentre )
                    above.addObject(o);
                else 
                    below.addObject(o);
                unionWithRect(o);
            }
        }
        // An empty side gets an RCUnknown, so both numerator and denominator always have something
        // to parse.
        if ( above.numberOfObjects() == 0 ) above.addObject(new RCUnknown(above));
        if ( below.numberOfObjects() == 0 ) below.addObject(new RCUnknown(below));
        above.syntacticParse();
        below.syntacticParse();
    }
    public void parse() {
        // The shared bracket depth is zeroed while both sides are parsed, so brackets around the
        // fraction do not count inside it, and restored afterwards.
        bracketCount = RCLeftBracket.inBrackets;
        RCLeftBracket.inBrackets = 0;
        above.semanticParse();
        below.semanticParse();
        RCLeftBracket.inBrackets = bracketCount;
    }
}

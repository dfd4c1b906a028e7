/**
 * The syntax node based on the horizontal underline that some numbers have
 * 
 */
public class RCBaseLineSyntax extends RCSyntaxOperator{
    RCGraph above;

    /**
     * Init with x/y position and measurements of the symbol
     * Also creates a sub-graph and a symbol
     * 
     * @param startx	x -coord 
     * @param height 	y -coord
     * @param g			the parent graph we should be in
     */
    public RCBaseLineSyntax(float startx, float height, RCGraph g){
        // Zero width and height at (startx, height); the symbol copies these measurements.
        super(new RCSymbol('_',g));
        this.symbol='_';

        this.x=startx;		// x,
        this.w=0;			// w
        this.y=height;		// y,
        this.h=0;			// h

        this.gSymbol.setSizeFrom(this);
        this.computer = true;		// let's pretend this is a computer-generated symbol
        this.above = new RCGraph(g);
    	}

    /**
     * Add an object to the children
     * 
     * @param o 		Object to add
     */
    void addObject(RCGraphObject o){
        above.addObject(o);
        }

    /**
     * Parse the children, with the bracket nesting reset while doing so
     */
    public void parse(){
        bracketCount = RCLeftBracket.inBrackets;
        RCLeftBracket.inBrackets=0;
        above.subgraph=this.graph;
        above.semanticParse();
        RCLeftBracket.inBrackets=bracketCount;
    }
}

/*
 * Parses and lays out a bracket group: a '(' glyph followed by its contents, with value and
 * setValue passed straight through to the contents. Parsing recurses through RCRightBracket and
 * RCDecimal. An unmatched ')' gets a computer-made '(' that is added to the graph.
 */
import java.awt.Graphics2D;
import java.io.Serializable;

public class RCLeftBracket extends RCOperator implements Serializable
{
	public RCOperator right;

	/**
	 * Current bracket nesting depth during parsing; being static, it is shared by every parse.
	 */
	static int inBrackets=0;

	public static RCOperator rparse(RCQueue symbols,RCGraph g)
	{
		RCGraphObject next=symbols.peek();
		if(next.symbol=='(')
		{
        	RCSymbol bracketSymbol=(RCSymbol)symbols.poll();
			inBrackets++;
			RCOperator right=RCRightBracket.rparse(symbols,g);
			inBrackets--;
			return new RCLeftBracket(bracketSymbol,right);
        }
		RCOperator num=RCDecimal.rparse(symbols,g);
		// A ')' outside any bracket is matched by inserting a '(' marked computer, so the input 3)
		// parses as (3).
		if(symbols.peek().symbol==')' && inBrackets==0)
		{
			RCSymbol rcs=new RCSymbol('(',g);
			rcs.computer=true;
			g.addObject(rcs);
			return new RCLeftBracket(rcs,new RCRightBracket((RCSymbol)symbols.poll(),num));
		}
		return num;
	}

	public RCLeftBracket(RCSymbol s, RCOperator r)
	{
		super(s);
		right=r;
		right.parent=this;
	}

	public void check(){
		if(right!=null)
			right.check();
		unfixed=right!=null?right.unfixed:false;

	}

	public RCNumber value()
	{
		if(right!=null)
			return right.value();
		return RCNumber.one;
	}

	public void setValue(RCNumber v)
	{
		if(v==null)
			return;
		if(right!=null)
			right.setValue(v);
	}

	public void setFontHeight(float fhin,Graphics2D g)
	{
		if(fhin<minFontHeight)
			fhin=minFontHeight;
		gSymbol.setFontHeight(fhin,g);
		morphRect.h=fhin;
		morphRect.w=gSymbol.morphWidth();

		if(right!=null)
		{
			right.setFontHeight(fhin,g);
			morphRect.w+=right.morphWidth();
		}
	}

	public float fontHeight()
	{
		if(right!=null)
			return right.fontHeight();
		return gSymbol.fontHeight();
	}

	public void calculateSize()
	{
		morphRect.w=gSymbol.morphWidth();
		morphRect.h=gSymbol.morphHeight();

		if(right!=null)
		{
			right.calculateSize();
			morphRect.w+=right.morphWidth();
			morphRect.h=Math.max(morphRect.h,right.morphHeight());
		}

		// The bracket glyph is stretched to the full group height so it spans tall contents.
		gSymbol.morphRect.h=morphRect.h;
	}

	public void calculatePosition()
	{
		gSymbol.morphToPosition(morphRect.x,morphRect.y);
		if(right!=null)
		{
			right.morphToPosition(morphRect.x+gSymbol.morphWidth(),morphRect.y);
			right.calculatePosition();
		}
	}

	public String toLatex(){
		if(gSymbol.computer)
			return " \\computer \\left( \\user "+right.toLatex();
		else
			return " \\left( "+right.toLatex();
	}

	public String toDot(){
		return 	dotNode()+
				right.toDot()+
				dotID()+" -> "+right.dotID()+"\n";
	}
}

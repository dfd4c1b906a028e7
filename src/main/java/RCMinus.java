/*
 * Builds subtraction and unary-minus nodes and evaluates them through RCNode. It also pushes a
 * requested value back to unfixed operands, and lays out the left operand, the minus glyph and the
 * right operand in a row.
 */
import java.awt.Graphics2D;
import java.io.Serializable;

public class RCMinus extends RCBinaryOperator implements Serializable
{
	/**
	 * Operands come from RCTimes, so products bind tighter. A further '-' takes what came before
	 * as its left operand, so a-b-c is (a-b)-c.
	 */
	public static RCOperator rparse(RCQueue symbols,RCGraph g)
	{
		RCOperator left=RCTimes.rparse(symbols,g);
		while(symbols.peek().symbol=='-')
			left=new RCMinus(symbols.poll(),left,RCTimes.rparse(symbols,g));
		return left;
	}

	public RCMinus(RCGraphObject s, RCOperator l, RCOperator r)
	{
		super(s,l,r);
	}

	public RCNumber value()
	{
		// A null left operand means unary minus, so the value is the negated right operand.
		RCNode n=new RCNode(null,left==null?null:left.value(),right.value());
		if(left==null)
			n.negateUp();
		else
			n.subtractUp();
		return n.value();
	}

	public void setValue(RCNumber v)
	{
		if(v==null)
			return;
		if(left==null)
		{
			RCNode n=new RCNode(v,null,right.value());
			n.negateDown();
			right.setValue(n.right());
		}
		else
		{
			// subtractDown solves for whichever operands are unfixed, then each side receives its
			// part.
			RCNode n=new RCNode(v,left.value(),right.value());
			n.subtractDown();
			left.setValue(n.left());
			right.setValue(n.right());
		}
	}

	public void setFontHeight(float fhin,Graphics2D g)
	{
		if(fhin<minFontHeight)
			fhin=minFontHeight;
		fh=fhin;
		gSymbol.setFontHeight(0.2f*fhin,g);
		morphRect.h=fhin;
		gSymbol.morphRect.w=fhin*0.6f;
		// 0.8fh covers the 0.6fh glyph plus the 0.1fh gaps placed on each side in
		// calculatePosition; fh=10 gives 8 before operand widths are added.
		morphRect.w=fhin*0.8f;

		if(left!=null)
		{
			left.setFontHeight(fhin,g);
			morphRect.w+=left.morphWidth();
		}

		if(right!=null)
		{
			right.setFontHeight(fhin,g);
			morphRect.w+=right.morphWidth();
		}
	}

	public void calculateSize()
	{
		super.calculateSize();
		morphRect.w+=0.2f*fh;
	}


	public void calculatePosition()
	{
		float xpos=morphRect.x;
		if(left!=null)
		{
			// Operands are shifted so their baselines line up with this node's, while the glyph
			// sits at mid-height.
			left.morphToPosition(xpos,morphRect.y+morphBaseline()-left.morphBaseline());
			xpos+=left.morphWidth();
		}
		if(gSymbol!=null)
		{
			xpos+=0.1*fh;
			gSymbol.morphToPosition(xpos,morphRect.y+morphRect.h/2);
			xpos+=gSymbol.morphWidth();
			xpos+=0.1*fh;
		}
		if(right!=null)
		{
			right.morphToPosition(xpos,morphRect.y+morphBaseline()-right.morphBaseline());
		}
		if(left!=null)
			left.calculatePosition();
		if(right!=null)
			right.calculatePosition();
	}
}

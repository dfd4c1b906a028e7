import java.awt.Graphics2D;

/**
 * An invisible operator that takes up a fixed, large space 
 * 
 */
public class RCBlanker extends RCOperator{
    /**
     * Marked as computer-generated at creation.
     */
    public RCBlanker(RCSymbol s){
        super(s);
        computer=true;
        }

    /**
     * resize this to a fixed large size 
     */
    public void calculateSize(){
        // Fixed 200 by 80 whatever the font height, and never drawn.
        morphRect.w=200;
        morphRect.h=80;
    	}

    /**
     * do nothing
     */
    public void draw(Graphics2D g){}
    }

/*
 * Draws and handles the reset button at the lower left of the calculation panel, just right of the
 * organiser. A press sets clickReset when it lands on the button. A drag then only repaints so the
 * highlight follows the pointer. A release on the button empties the graph, adds a poof and starts
 * the panel's morph timer, while resetAll is a second route that makes no animation and sets the
 * graph clock to zero.
 */
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.net.URL;
import java.util.Date;

import javax.swing.ImageIcon;

public class RCReset {
    
    Image poofImage;
    Image poofHighlightImage;
    CalculatePanel panel;
    
    int numberOfResets=0;
    public RCReset(CalculatePanel p){
        panel=p;
        // Load errors are ignored, so the image fields stay unset.
        try{
            poofImage = new ImageIcon(new URL(RCApplet.baseURL,"poof.png")).getImage();
            poofHighlightImage = new ImageIcon(new URL(RCApplet.baseURL,"poofhighlight.png")).getImage();
        }catch(Exception e){}
    }
    
    float resetSize=120.0f;
    boolean clickReset;
    
    /**
     * The button is a resetSize square starting 20 pixels right of the organiser size and ending
     * 10 pixels above the panel bottom, so organiser size 100 and a 600-high panel give x 120 to
     * 240 and y 470 to 590. Only frame 0, the top 128-pixel cell of each sheet, is drawn.
     */
    void draw(Graphics2D g2d){
        Rectangle bounds=panel.bounds();
        int frame=0;
        float x=panel.organiser.size+10.0f;
        if(clickReset && inReset(panel.lastMouse.x(),panel.lastMouse.y())){
            g2d.drawImage(poofHighlightImage,(int)(x+10.0f), (int)(bounds.getHeight() - 10.0 - resetSize),(int)(x+10.0f+resetSize), (int)(bounds.getHeight() - 10.0),0,(128*frame),128,(128*frame)+128, null);
        }
        else{
            g2d.drawImage(poofImage,(int)(x+10.0f), (int)(bounds.getHeight() - 10.0 - resetSize),(int)(x+10.0f+resetSize), (int)(bounds.getHeight() - 10.0),0,(128*frame),128,(128*frame)+128, null);
        }
        
    }
    
    /**
     * The hit test starts 10 pixels left of the drawn image and has no lower bound, so with the
     * numbers above any point with 110 < x < 240 and y > 470 counts.
     */
    boolean inReset(float clickX,float clickY){
        Rectangle bounds=panel.bounds();
        float x=panel.organiser.size+10.0f;
        if(clickX > x &&
        clickX < x + 10.0f + resetSize &&
        clickY > (bounds.getHeight() - 10.0 - resetSize)
        ){
            return true;
        }else{
            return false;
        }
    }
    
    /**
     * Records whether the press began on the button; drag and release both depend on this flag.
     */
    boolean click(float clickX,float clickY){
        clickReset=inReset(clickX,clickY);
        return clickReset;
    }
    
    boolean drag(float clickX,float clickY){
        if(clickReset){
            panel.repaint();
            return true;
        }
        return false;
    }
    /**
     * Calls the graph's resetAll rather than deleteAll and sets its clock back to 0; unlike
     * release, it makes no poof and starts no morph.
     */
    void resetAll(){
        
        panel.segmenter.clear();
        panel.graph.resetAll();
        panel.graph.parse();
        
        panel.graph.clock=0;
        
        panel.select=null;
        clickReset=false;
        panel.repaint();
        panel.organiser.setup((Graphics2D)panel.getGraphics());
        
        ++numberOfResets;
        System.out.println((new Date()) + " reset number: " + numberOfResets);
        
    }
    
    /**
     * The poof takes the graph's deletedRect as its bounds only after deleteAll and parse have
     * run. A release anywhere else just clears the flag and repaints to drop the highlight.
     */
    boolean release(float clickX,float clickY){
        if(clickReset && inReset(clickX,clickY)){
            
            panel.segmenter.clear();
            panel.graph.deleteAll();
            panel.graph.parse();
            panel.graph.addObject(new RCPoof(panel.graph,panel.graph.deletedRect));
            
            // Begin morphing
            panel.beginMorph();
            // The morph counter restarts at 1, and the timer fires at once because its initial
            // delay is zero.
            panel.morphCounter=1;
            panel.morphTimer.setInitialDelay(0);
            panel.morphTimer.restart();
            
            panel.select=null;
            clickReset=false;
            panel.repaint();
            panel.organiser.setup((Graphics2D)panel.getGraphics());
            
            ++numberOfResets;
            System.out.println((new Date()) + " reset number: " + numberOfResets);
            
            return true;
        }
        clickReset=false;
        panel.repaint();
        return false;
    }
    
}

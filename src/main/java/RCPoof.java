/*
 * Shows a short animated puff over a rectangle of the graph. The constructor marks the object as
 * computer-made, loads a sprite sheet and sound shared by every instance on first use, and plays
 * the sound. draw then picks one 128-pixel-tall cell of the sheet from the time since the last
 * keyframe.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Graphics2D;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

public class RCPoof extends RCGraphObject {
	
    static AudioClip sound=null;
    
    static Image poofImage;
    
    public RCPoof(RCGraph g,RCRect go){
        super(g,null,go.x,go.y,go.w,go.h);
        
        computer=true;
        // The shared resources are loaded only while sound is still null, so a failed sound load
        // is tried again by the next poof.
        if(sound==null){
            try{
                    poofImage = new ImageIcon(new URL(RCApplet.baseURL,"poof.png")).getImage();
                sound=Applet.newAudioClip(new URL(RCApplet.baseURL,"poof.wav"));
                
            }
            catch(Exception ex){
                    ex.printStackTrace();
               
            }
        }
        if(sound!=null) sound.play();
    }
    public void draw(Graphics2D g){
        // Elapsed time is halved and truncated: 7 units after the last keyframe gives frame 3, so
        // rows 384 to 512 of the sheet are drawn, and from frame 5 on nothing is drawn.
        int frame=(int)((time - ((RCGraphObjectKeyFrame)keyframes.lastElement()).time)/2.0f);
        if(frame<5)
        g.drawImage(poofImage,(int)x,(int)y,(int)(x+w),(int)(y+h), 0,(128*frame),128,(128*frame)+128, null);
    }
}

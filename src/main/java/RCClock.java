/*
 * Draws a clock face in the top-right corner of the panel and lets the user drag its hands to
 * scrub the graph back and forth in time. Normally the hands follow panel.graph.clock. A click on
 * the clock switches the panel into reverseMorph mode, stops its timers and copies the current
 * clock into morphTime. From then on, each drag turns the pointer's change of angle about the
 * clock centre into ticks, adjusts morphTime, and morphs the graph to that time.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Path2D;
import java.net.URL;

import javax.swing.ImageIcon;

public class RCClock {
    float clockSize = 130;
    float clockSpeed = 0.029919906F; // long hand turns once in roughly 210 clock ticks
    /**
     * If loading the image in the constructor throws, the exception is ignored and this stays
     * null.
     */
    Image clockImage;
    CalculatePanel panel;
    /**
     * Time shown by the hands while reverseMorph is set, held between 0 and panel.graph.clock by
     * drag.
     */
    float morphTime;
    /**
     * Previous pointer position; drag measures each step's angle from here.
     */
    float lastMouseX, lastMouseY;
    public RCClock(CalculatePanel p) {
        panel = p;
        try {
            clockImage = new ImageIcon(new URL(RCApplet.baseURL, "clock.png")).getImage();
        } catch ( Exception e ) {}
    }
    void draw(Graphics2D g2d) {
        Rectangle bounds = panel.bounds();
        g2d.drawImage(clockImage, (int)(bounds.getWidth() - 10 - clockSize), 10, (int)clockSize, (int)clockSize, panel);
        AffineTransform at = new AffineTransform();
        AffineTransform oldt = g2d.getTransform();
        // Moves the origin to the clock centre so the hands can be built from (0,0); oldt is
        // restored at the end so later drawing is not offset.
        at.translate((int)bounds.getWidth() - 10 - clockSize / 2, 10 + clockSize / 2);
        g2d.transform(at);
        GeneralPath p = new GeneralPath(Path2D.WIND_NON_ZERO);
        p.moveTo(0, 0);
        float angle = panel.reverseMorph ? morphTime : panel.graph.clock;
        angle *= clockSpeed;
        // Using sin for x and -cos for y makes angle 0 point straight up and larger angles turn
        // clockwise on screen; with clockSize 130 the long hand is 30*130/64 ≈ 60.9 px.
        p.lineTo((float)Math.sin(angle) * 30.0f * clockSize / 64, -(float)Math.cos(angle) * 30.0f * clockSize / 64);
        p.moveTo(0, 0);
        // The short hand turns 12.56636 times slower than the long hand, and at 10*130/64 ≈ 20.3
        // px it is a third as long.
        angle /= 12.56636;
        p.lineTo((float)Math.sin(angle) * 10.0f * clockSize / 64, -(float)Math.cos(angle) * 10.0f * clockSize / 64);
        g2d.setColor(Color.blue);
        g2d.setStroke(new BasicStroke(2.0f));
        g2d.draw(p);
        g2d.setTransform(oldt);
    }
    boolean click(float clickX, float clickY) {
        Rectangle bounds = panel.bounds();
        lastMouseX = clickX;
        lastMouseY = clickY;
        if ( clickX > bounds.getWidth() - 10 - clockSize && clickY < clockSize + 10 ) {
            // morphTime is copied only on entering reverse mode, so a second click keeps the time
            // already dragged to.
            if ( !panel.reverseMorph ) morphTime = panel.graph.clock;
            panel.reverseMorph = true;
            if ( panel.recogniseTimer != null ) panel.recogniseTimer.stop();
            if ( panel.morphTimer != null ) panel.morphTimer.stop();
            return true;
        }
        return false;
    }
    float angle(float x, float y) {
        Rectangle bounds = panel.bounds();
        float RX = x - ((int)bounds.getWidth() - 10 - clockSize / 2);
        float RY = y - ( 10 + clockSize / 2 );
        double H = Math.sqrt(RX*RX + RY*RY);
        // The angle is measured from straight below the centre (RY equal to H gives 0), and the
        // sign follows the side: positive on the right, negative on the left; at the exact centre
        // H is 0 and the result is NaN.
        float A = (float)Math.acos(RY/H);
        if ( RX > 0 ) return A;
        return -A;
    }
    void drag(float clickX, float clickY) {
        float diff = angle(lastMouseX, lastMouseY) - angle(clickX, clickY);
        // Crossing the top of the dial jumps the angle between about π and -π, so any step larger
        // than π is treated as no movement.
        if ( diff > 3.14159 ) diff = 0;
        else if ( diff < -3.14159 ) diff = 0;
        // Converts radians to clock ticks: a clockwise move from the right edge (π/2) to the
        // bottom (0) gives diff π/2, which is about 52.5 ticks forward.
        diff /= clockSpeed;
        if ( !Float.isNaN(diff) ) morphTime += diff;
        if ( morphTime < 0 ) morphTime = 0;
        if ( morphTime > panel.graph.clock ) morphTime = panel.graph.clock;
        panel.graph.morphAllToTime(morphTime);
        panel.repaint();
        lastMouseX = clickX;
        lastMouseY = clickY;
    }
}

/**
 * An applet version of this program.
 * 
 */
public class RCApplet extends java.applet.Applet{
    CalculatePanel cPanel;
    static java.net.URL baseURL;
    static boolean isApplet=false;
    
    public void init()
    {
        // Code base used for the Logs/ paths on logout; it stays null when not run as an applet.
        baseURL=this.getCodeBase();
        isApplet=true;
        cPanel=new CalculatePanel();
        setLayout(new java.awt.BorderLayout());
        add(cPanel,"Center");
    }
    
}

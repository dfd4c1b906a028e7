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
        // Code base for the files the program reads and writes; RealCalc.main sets it otherwise.
        baseURL=this.getCodeBase();
        isApplet=true;
        cPanel=new CalculatePanel();
        setLayout(new java.awt.BorderLayout());
        add(cPanel,"Center");
    }
    
}

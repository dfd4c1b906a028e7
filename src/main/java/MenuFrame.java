import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

/**
 * A frame with menus.
 * 
 */
public class MenuFrame extends JFrame{
    MenuFrame(String name){
        super(name);
        this.addMenus();
        }

    /**
     * Menu action that either runs a MenuItem or parses its value string as handwriting and asks
     * for recognition.
     */
    public class newActionClass extends AbstractAction {
    	String name;
    	String value;
    	MenuItem item;
    	
    	public newActionClass(String text, KeyStroke shortcut) {
    		super(text);
    		name=text;
    		putValue(ACCELERATOR_KEY, shortcut);
    		}

    	public newActionClass(String text) {
    		super(text);
    		name=text;
    		}

    	public newActionClass(String text,String v) {
    		super(text);
    		name=text;
    		value=v;
    		}

    	public newActionClass(String text,MenuItem i) {
    		super(text);
    		name=text;
    		item=i;
    		}

    	public void actionPerformed(java.awt.event.ActionEvent e) {
    		// Every selection is echoed to the console.
    		System.out.println("Menu selection: "+name+" = "+value);
    		
    		// An attached MenuItem takes precedence; otherwise the value is parsed as if written.
    		if(item!=null){
    			item.run();
    		}else{

	    		// parse the string
	    		RealCalc.cFrame.cPanel.graph.parseString(value);
	    		// ask for an answer
	    		RealCalc.cFrame.cPanel.recogniseGraph();
    		}
    		}
    }
    

    
    JMenuBar mainMenuBar=new JMenuBar();
    
    class Menu extends JMenu{
    	Menu(String title){super(title);}
    	/**
    	 * An item with neither a MenuItem nor a value to parse.
    	 */
    	public void simpleAdd(String s){add(new JMenuItem(new newActionClass(s)));}
    	public void simpleAdd(String s,String v){add(new JMenuItem(new newActionClass(s,v)));}
    	public void simpleAdd(String s,MenuItem i){add(new JMenuItem(new newActionClass(s,i)));}
    	}
    
    /**
     * Callback for menu entries that change preferences instead of entering an expression.
     */
    interface MenuItem{
    	void run();
    	}
    
    /**
     * Each complexity level replaces RCPreferences.validSymbols with a fresh array and sets the
     * two feature flags. The last level chosen wins.
     */
    class VerySimple implements MenuItem{
    	public void run(){
    		RCPreferences.useExponentiation=false;
    		RCPreferences.useDivisor=false;
    		RCPreferences.validSymbols=new char[]{'=','+','*'};
    	}
    }
    
    class Simple implements MenuItem{
    	public void run(){
    		RCPreferences.useExponentiation=false;
    		RCPreferences.useDivisor=false;
    		RCPreferences.validSymbols=new char[]{'=','+','*','/','-','.'};
    	}
    }

    class Medium implements MenuItem{
    	public void run(){
    		RCPreferences.useExponentiation=false;
    		RCPreferences.useDivisor=true;
    		RCPreferences.validSymbols=new char[]{'=','+','*','-','/','(',')','!','R','.'};
    	}
    }

    /**
     * Same symbol set as Medium; the only difference is that exponentiation is enabled.
     */
    class Full implements MenuItem{
    	public void run(){
    		RCPreferences.useExponentiation=true;
    		RCPreferences.useDivisor=true;
    		RCPreferences.validSymbols=new char[]{'=','+','*','-','/','(',')','!','R','.'};
    	}
    }
    
    /**
     * Opens the handwriting-learning window the first time, and shows it again after that.
     */
    TrainFrame trainFrame;
    class ShowTraining implements MenuItem{
    	public void run(){
    		if(trainFrame==null)trainFrame=new TrainFrame();
    		else trainFrame.setVisible(true);
    	}
    }

    /**
     * Opens the preferences window the first time, and shows it again after that, so its sliders
     * keep their settings.
     */
    PrefFrame prefFrame;
    class ShowPreferences implements MenuItem{
    	public void run(){
    		if(prefFrame==null)prefFrame=new PrefFrame();
    		else prefFrame.setVisible(true);
    	}
    }

    /**
     * The symbols last copied or cut, kept for Paste.
     */
    RCGraph copied;

    /**
     * Keeps a copy of the selected symbols; the selection stays as it was.
     */
    class Copy implements MenuItem{
    	public void run(){
    		CalculatePanel p=RealCalc.cFrame.cPanel;
    		if(p.select==null)return;
    		RCGraph g=p.graph.graphFromSelection();
    		if(g.numberOfObjects()>0)copied=g;
    		p.graph.select(p.select);
    	}
    }

    /**
     * Copies the selection, then removes it as dropping it on the trash does.
     */
    class Cut implements MenuItem{
    	public void run(){
    		CalculatePanel p=RealCalc.cFrame.cPanel;
    		if(p.select==null)return;
    		new Copy().run();
    		p.segmenter.deleteSelection(p.select);
    		p.deleteSelected();
    		p.lastActionDelete=true;
    		p.beginMorph();
    		p.morphCounter=1;
    		p.morphTimer.setInitialDelay(0);
    		p.morphTimer.restart();
    		p.select=null;
    	}
    }

    /**
     * Adds copies of the kept symbols, moved as a group so that their top left lies at the mouse,
     * where typed keys go, and has the graph recognised.
     */
    class Paste implements MenuItem{
    	public void run(){
    		CalculatePanel p=RealCalc.cFrame.cPanel;
    		if(copied==null)return;
    		RCRect group=new RCRect();
    		for(int i=0;i<copied.allObjects.size();i++)
    			group.unionWithRect((RCGraphObject)copied.allObjects.elementAt(i));
    		for(int i=0;i<copied.allObjects.size();i++){
    			RCGraphObject o=((RCGraphObject)copied.allObjects.elementAt(i)).copy();
    			o.x+=p.mouseX-group.x;
    			o.y+=p.mouseY-group.y;
    			p.graph.addObject(o);
    		}
    		p.recogniseGraph();
    		p.repaint();
    	}
    }

    /**
     * Empties the canvas as RCReset.resetAll does.
     */
    class Clear implements MenuItem{
    	public void run(){
    		RealCalc.cFrame.cPanel.reset.resetAll();
    	}
    }

    /**
     * Toggles on every selection, so the check mark and the flag stay in step only if nothing else
     * changes createDotFile.
     */
    class Dot implements MenuItem{
    	public void run(){
    		RCPreferences.createDotFile=!RCPreferences.createDotFile;
    	}
    }
    
	public void addMenus(){
		Menu menu;
		JMenuItem menuItem;
		Menu submenu;
		ButtonGroup group;
		
		// //////////////////////////////////////////
        // Preferences menu
		menu=new Menu("Preferences");
		
		menu.simpleAdd("Show handwriting learning...",new MenuFrame.ShowTraining());
		menu.simpleAdd("Show preferences...",new MenuFrame.ShowPreferences());
		
		menu.addSeparator();
		submenu =new Menu("Format");
		submenu.simpleAdd("(see code in MenuFrame)");
		menu.add(submenu);

		// add a "create .dot file" option
		menuItem=new JCheckBoxMenuItem(new newActionClass("Create Dot File",new MenuFrame.Dot()));
		menu.add(menuItem);
		
		// One shared group makes the four complexity levels mutually exclusive. None is selected
		// until the user picks one.
		group = new ButtonGroup();
		submenu =new Menu("Complexity");
		menuItem=new JRadioButtonMenuItem(new newActionClass("Very Simple (Addition, Multiplication)",new MenuFrame.VerySimple()));
		group.add(menuItem);
		submenu.add(menuItem);
		menuItem=new JRadioButtonMenuItem(new newActionClass("Simple (Subtraction, Division, Decimals)",new MenuFrame.Simple()));
		group.add(menuItem);
		submenu.add(menuItem);
		menuItem=new JRadioButtonMenuItem(new newActionClass("Medium (Factorial, Roots, Brackets)",new MenuFrame.Medium()));
		group.add(menuItem);
		submenu.add(menuItem);
		menuItem=new JRadioButtonMenuItem(new newActionClass("Full (Exponentiation)",new MenuFrame.Full()));
		group.add(menuItem);
		submenu.add(menuItem);
		
		menu.add(submenu);

		menu.addSeparator();
		
		mainMenuBar.add(menu);
		
		
		// //////////////////////////////////////////
        // Edit menu
		menu=new Menu("Edit");
		
		menu.simpleAdd("Copy",new MenuFrame.Copy());
		menu.simpleAdd("Paste",new MenuFrame.Paste());
		menu.simpleAdd("Cut",new MenuFrame.Cut());
		menu.simpleAdd("Clear",new MenuFrame.Clear());
		
		mainMenuBar.add(menu);

		// //////////////////////////////////////////
        // Constants menu with pi, phi, e, etc
		menu=new Menu("Constants");

		// Values are computed when the menu is built and passed as decimal strings: 4*atan(1) =
		// 3.14159..., (1+sqrt 5)/2 = 1.61803..., exp(1) = 2.71828...
		menu.simpleAdd("\u03c0 = 3.1...", ""+4.0*Math.atan(1.0));
		menu.simpleAdd("\u03d5 = 1.6...", ""+(1.0+Math.sqrt(5.0))/2.0);
		menu.simpleAdd("e = 2.7...", ""+Math.exp(1.0));
		menu.addSeparator();
		// standard gravity in m/s^2, and Planck's constant in J s
		menu.simpleAdd("g","9.80665");
		menu.simpleAdd("h","6.62607015*10{-34}");
		
	    mainMenuBar.add(menu);
	    
		// //////////////////////////////////////////
        // Numbers menu, golden ratio, 4, 25, 50, 145
		menu=new Menu("Numbers");

		// These value strings are fed to the graph parser as if handwritten, so they must use its
		// notation rather than Java syntax.
		menu.simpleAdd("Golden ratio","{1+5{{1}[2]-}}[2]-"); // phi (1+5^.5)/2
		menu.simpleAdd("4","2+2=2*2");
		menu.simpleAdd("25","3*3+4*4=5*5");
		menu.simpleAdd("50","5{2} +5{2} =7{(} +1{2} =");
		menu.simpleAdd("145","1!+4!+5!");
		
		menu.simpleAdd("432154","");
		
		mainMenuBar.add(menu);
    
        setJMenuBar(mainMenuBar);
       }
    
	}

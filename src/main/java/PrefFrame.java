/*
 * Builds a preferences window of four sliders that set the calculator's recognition and morph
 * timer delays. The sliders are static so the static delay methods can read them, which means
 * those methods need a PrefFrame to have been built first. One change listener, shared by all four
 * sliders, copies every current value into the two timers of CalculatePanel.mainPanel.
 */
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * a dialog with handwriting preferences 
 * 
 * @note mostly just sliders
 * 
 */
public class PrefFrame extends JFrame {
	/**
	 * Each new PrefFrame replaces these shared sliders.
	 */
	static JSlider sr;
	static JSlider er;
	static JSlider sd;
	static JSlider ed;

	// delay sliders are in hundredths of a second; these return milliseconds
	static int symbolDelay(){return sr.getValue()*10;}
	static int equationDelay(){return er.getValue()*10;}
	static int symbolRepeatDelay(){return sd.getValue()*10;}
	/**
	 * Unlike the other three, the morph slider's value is used as milliseconds unscaled, so 50
	 * gives a 50 ms step.
	 */
	static int morphDelay(){return ed.getValue();}
	
	public PrefFrame(){
		super("Preferences");
		setSize(400,200);
		setLocation(30,30);
		setVisible(true);
		
		JPanel panel=new JPanel(new java.awt.GridLayout(2,4));
		setContentPane(panel);
		
	
		sr=new JSlider(0,300,100);
		er=new JSlider(0,300,100);
		sd=new JSlider(0,300,50);
		ed=new JSlider(0,100,50);
		
		sr.setMajorTickSpacing(100);
		sr.setPaintTicks(true);
		sr.setPaintLabels(true);
		er.setMajorTickSpacing(100);
		er.setPaintTicks(true);
		er.setPaintLabels(true);
		sd.setMajorTickSpacing(100);
		sd.setPaintTicks(true);
		sd.setPaintLabels(true);
		ed.setMajorTickSpacing(10);
		ed.setPaintTicks(true);
		ed.setPaintLabels(true);
		
		// One label table serves all three delay sliders; its keys are slider units, so 100 is
		// labelled 1s because 100*10 ms is 1000 ms.
		java.util.Hashtable labelTable = new java.util.Hashtable();
		labelTable.put( new Integer( 0 ), new JLabel("0s"));
		labelTable.put( new Integer( 100 ), new JLabel("1s"));
		labelTable.put( new Integer( 200 ), new JLabel("2s"));
		labelTable.put( new Integer( 300 ), new JLabel("3s"));   
		sr.setLabelTable(labelTable);
		er.setLabelTable(labelTable);
		sd.setLabelTable(labelTable);

		java.util.Hashtable morphLabelTable = new java.util.Hashtable();
		morphLabelTable.put( new Integer( 0 ), new JLabel("fast"));
		morphLabelTable.put( new Integer( 100 ), new JLabel("slow"));
		ed.setLabelTable(morphLabelTable);
		
		
		// Moving a slider sets the calculator's timers; until then they keep their own figures.
		javax.swing.event.ChangeListener apply = new javax.swing.event.ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent e) {
				CalculatePanel p = CalculatePanel.mainPanel;
				// The symbol slider sets the recognition timer's first delay and the next-symbol
				// slider its repeat; for example, 150 on the symbol slider gives 1500 ms.
				p.recogniseTimer.setInitialDelay(symbolDelay());
				p.recogniseTimer.setDelay(symbolRepeatDelay());
				// The equation slider sets the morph timer's first delay and the morph slider its
				// step.
				p.morphTimer.setInitialDelay(equationDelay());
				p.morphTimer.setDelay(morphDelay());
			}
		};
		sr.addChangeListener(apply);
		er.addChangeListener(apply);
		sd.addChangeListener(apply);
		ed.addChangeListener(apply);

		panel.add(new JLabel("Symbol Recog. Delay"));
		panel.add(sr);
		panel.add(new JLabel("Equation Recog. Delay"));
		panel.add(er);
		panel.add(new JLabel("Next Symbol Delay"));
		panel.add(sd);
		panel.add(new JLabel("Morph Speed"));
		panel.add(ed);
		
		validate();
	}

}

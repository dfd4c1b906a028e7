import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * A dialog to get the user's information
 * 
 */
public class LoginDialog extends JDialog implements ActionListener{
	JTextField nameField,ageField;
	JRadioButton boyButton;
	
    public LoginDialog(){
        // Modal dialog over RealCalc.cFrame, so show() at the end of this constructor blocks until
        // OK or Cancel hides it.
        super(RealCalc.cFrame, "Login", true);
        
        // the window close button does nothing
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        
        // 300x250 frame
        setSize(300,250);
        // position in the middle of the screen
        setLocationRelativeTo(null);
        
        setResizable(false);
        
        JPanel contentPane = new JPanel(new java.awt.BorderLayout());
        setContentPane(contentPane);
        
        JPanel buttonPanel=new JPanel(new java.awt.GridLayout(1,2));
        contentPane.add("South",buttonPanel);
        
        // text fields for name and age
        nameField=new JTextField(30);
        ageField=new JTextField(40);
        
        JPanel fieldPanel=new JPanel(new java.awt.GridLayout(3,2));
        
        contentPane.add("North",fieldPanel);
        
        JLabel nameLabel=new JLabel("Name: ",SwingConstants.RIGHT);
        nameLabel.setFont(new java.awt.Font("Sans-Serif",java.awt.Font.PLAIN,32));	
        fieldPanel.add(nameLabel);
        fieldPanel.add(nameField);
        
        JLabel ageLabel=new JLabel("Age: ",SwingConstants.RIGHT);
        ageLabel.setFont(new java.awt.Font("Sans-Serif",java.awt.Font.PLAIN,32));	
        fieldPanel.add(ageLabel);
        fieldPanel.add(ageField);
                
        fieldPanel.setBorder(BorderFactory.createEmptyBorder(16,16,16,16));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(16,16,16,16));
        
        // boy / girl radio buttons
        boyButton=new JRadioButton("Boy");
        boyButton.setFont(new java.awt.Font("Sans-Serif",java.awt.Font.PLAIN,32));	
        boyButton.setSelected(true);
        
        JRadioButton girlButton=new JRadioButton("Girl");
        girlButton.setFont(new java.awt.Font("Sans-Serif",java.awt.Font.PLAIN,32));	
        // Both buttons are selected before grouping; ButtonGroup.add deselects a selected button
        // when the group already has a selection, so Boy, added first, starts selected.
        girlButton.setSelected(true);
        
        ButtonGroup group = new ButtonGroup();
        group.add(boyButton);
        group.add(girlButton);
        fieldPanel.add(boyButton);
        fieldPanel.add(girlButton);
        
        // OK, cancel buttons
        JButton cancel=new JButton("Cancel");
        cancel.setActionCommand("cancel");
        JButton ok=new JButton("OK");
        ok.setActionCommand("ok");
        
        cancel.addActionListener(this);
        ok.addActionListener(this);

        // cancel is only possible after someone is logged on 
        if( CalculatePanel.loginName != "?" ){
    		buttonPanel.add(cancel);
    		logout();
        }
        
        buttonPanel.add(ok);
        // if the user hits return, assume they want OK
        getRootPane().setDefaultButton(ok);
        
        validate();
        // Blocks here until the user presses OK with a name and an age, or presses Cancel.
        show();
    }
    
    /**
     * log out the last user
     */
    public static void logout(){
    	// write out the user's handwriting to a file
    	try{
	        // If RCApplet.baseURL is unset, new URL throws for this relative path, so nothing is
	        // written.
	        CalculatePanel.mainPanel.graph.logToFile(
	        		new URL(RCApplet.baseURL ,"Logs/" + CalculatePanel.loginName + ".rclog")
		        		.getPath());
    	}catch(Exception e){}

    	// write out user's info to a file
    	try{
	        logLatexToFile(
	        		new URL(RCApplet.baseURL ,"Logs/" + CalculatePanel.loginName + ".tex")
	        		.getPath());
	        
        	// Reached only when the .tex URL could be built. Otherwise latexLog is kept and
        	// carried into the next session.
        	CalculatePanel.mainPanel.latexLog = "";
    	}catch(Exception e){}
    	
    }
    
    /**
     * append the LaTeX log to a file
     * 
     * @param fileName the name of the file to append to
     */
    public static void logLatexToFile(String fileName){
        // Each call appends, so repeated logouts of the same name accumulate in one file. Write
        // errors are printed, not thrown.
        File theFile = new File(fileName);
        try{
            FileOutputStream outStream = new FileOutputStream(theFile,true);
            // Uses the platform default charset.
            Writer writer = new BufferedWriter(new OutputStreamWriter(outStream ));
            writer.write(CalculatePanel.mainPanel.latexLog);
            writer.close();
        }catch(Exception e){System.out.println(e);}
    }
    	
    /**
     * called when the cancel or OK button is pressed 
     * 
     * @param e the event
     */
    public void actionPerformed(ActionEvent e) 
    {
        if("cancel".equals(e.getActionCommand())){
        	// cancel just means don't do anything
        	hide();
        }else if("ok".equals(e.getActionCommand())){
            // check for empty name, age before anything is saved
        	if(nameField.getText().length()<1){
        		return;
        	}
        	if(ageField.getText().length()<1){
        		return;
        	}
            
        	// OK means save the user's info
        	CalculatePanel.loginName=nameField.getText();
        	CalculatePanel.loginAge=ageField.getText();
        	if(boyButton.isSelected()){
        		CalculatePanel.loginGender="M";
        	}else{
        		CalculatePanel.loginGender="F";
        	}
        	
	        // The user is logged on, so wipe everything	        
	        CalculatePanel.mainPanel.reset.resetAll();
	        
	    	// the help screen should show at this point
	    	CalculatePanel.mainPanel.showingHelp=true;
            
	    	// start writing the output to disk
	    	CalculatePanel.mainPanel.latexLog=
				"\\section{"+CalculatePanel.loginName+
				" ("+CalculatePanel.loginAge+") "+
				CalculatePanel.loginGender+"}\n\n";

	    	CalculatePanel.mainPanel.repaint();
        	hide();
        }
    }
}

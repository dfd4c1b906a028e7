/*
 * Holds a list of labelled template symbols and classifies a new symbol by its nearest template.
 * The templates are shared through one static instance, read and written whole with Java object
 * serialisation by open and close, and can also be built from a UNIPEN-style text file, where each
 * parsed symbol is normalised and kept only when the current templates would not already classify
 * it well. whatIs also labels tiny symbols as dots and lowers the distance for some two-stroke
 * symbols whose single strokes are recognised as the expected parts. maxStrokes tracks the largest
 * stroke count among the templates.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.Writer;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

/***********************************************************
*
*a file loading program for the symbol recogniser
**/
public class RCSymbolRecogniser
{
    Vector symbols=new Vector(); // the symbols in the file
    int maxStrokes=0;  // the maximum number of strokes in any symbol
    File theFile;
    FileOutputStream outStream;
    FileInputStream inStream;
    ObjectOutput objOut;
    ObjectInput objIn; 
    /**
     * Relative to the working directory.
     */
    String fileName = "./realSave";
    
    /**
     * Shared instance used through symbolRecogniser, reading and writing the default file name.
     */
    static RCSymbolRecogniser recogniser = new RCSymbolRecogniser();
    
    public static RCSymbolRecogniser symbolRecogniser() { return recogniser; }

    private RCSymbolRecogniser(){}
    
    public RCSymbolRecogniser(String fName){fileName = fName;}

    /**
     * Writes, despite the name: the whole symbols Vector is serialised to fileName, replacing the
     * file. Failures are only printed.
     */
    public void close()
    {
        theFile = new File(fileName);
        try
        {
            outStream = new FileOutputStream(theFile);
            objOut = new ObjectOutputStream(outStream);
            objOut.writeObject(symbols);
            objOut.close();
        }
        catch(Exception e)
        {
            System.err.println("File read not going as planned.");
            e.printStackTrace();
        }
    }

    public void open()
    {
        theFile = new File(fileName);
        try
        {
            inStream = new FileInputStream(theFile);
            objIn = new ObjectInputStream(inStream);
            // Replaces the templates wholesale; if reading fails the previous list stays.
            symbols = (Vector)objIn.readObject();
            objIn.close();

        }
        catch(Exception e)
        {
            System.err.println("Open not going as planned.");
            e.printStackTrace();
        }
        
        // Only raises maxStrokes, never lowers a value left from earlier templates.
        for(int i=0; i<symbols.size(); i++)
        {
        	int ns=((RCSymbol)symbols.elementAt(i)).numStrokes();
        	if(ns>maxStrokes) maxStrokes=ns;
        }

    }

    void save() { close(); }

    public void reset()
    {
    	symbols.removeAllElements();
    }
    
    public void saveUnipenFile(String fn)
    {
        File theFile = new File(fn);
        
        try
        {
        	FileOutputStream outStream = new FileOutputStream(theFile);
        	Writer w = new BufferedWriter(new OutputStreamWriter(outStream));
            for(int i=0; i<symbols.size(); i++)
            {
            	RCSymbol symbol = (RCSymbol) symbols.elementAt(i);
                // Each symbol becomes a header such as .SEGMENT DIGIT 3 ? "x", then one .PEN_DOWN
                // block per stroke, the layout openUnipenFile reads back.
                w.write(".SEGMENT DIGIT " + i + " ? ");
                w.write("\"" + (symbol.symbol) + "\"\n");
                for(int j=0; j<symbol.strokes.size(); j++)
                {
                    w.write(".PEN_DOWN\n");
                    RCStroke stroke = (RCStroke) symbol.strokes.elementAt(j);
                    // Points are written as stored, so normalised strokes give centre-relative
                    // coordinates.
                    for(int k=0; k < stroke.data.size(); k++)
                    {
                    	RCPoint point = (RCPoint) stroke.data.elementAt(k);
                        w.write(" " + point.x() + "\t" + point.y() + "\n");
                    }

                    w.write(".PEN_UP\n");
                }
                w.write("\n\n");
            }
            w.close();
        }
        catch(Exception e)
        {
            System.out.println(e);
        }


    }
    
    public void openUnipenFile(URL fn, boolean invertY)
    {
		int ymultipler = invertY ? -1 : 1;
        try
        {
            URLConnection conn = fn.openConnection();
            conn.connect();
            Reader r = new BufferedReader (new InputStreamReader(conn.getInputStream()));
            StreamTokenizer st = new StreamTokenizer(r);
            // Every character becomes ordinary, then letters, digits, '?', '.' and '-' join words,
            // so markers like .PEN_DOWN and numbers like -12.5 arrive as words, quoted labels as
            // quote tokens, and only space and tab are skipped.
            st.resetSyntax();
            st.wordChars((int) 'A', (int) 'z');
            st.wordChars((int) '0', (int) '9');
            st.wordChars((int) '?', (int) '?');
            st.wordChars((int) '.', (int) '.');
            st.wordChars((int) '-', (int) '-');
            st.quoteChar( (int) '\"');
            st.whitespaceChars( (int) ' ', (int) ' ');
            st.whitespaceChars( (int) '\t', (int) '\t');
            st.eolIsSignificant(false);
            while(st.ttype != st.TT_EOF)
            {
                // Advances only when the current token isn't .SEGMENT, because the inner loop
                // stops on a .SEGMENT token without consuming it so it is handled on the next
                // pass.
                if(st.sval==null || st.sval.compareTo(".SEGMENT")!=0)
                st.nextToken();
                if(st.ttype == st.TT_EOF) break;
                if( st.ttype== st.TT_WORD)
                {
                    String tok = st.sval;
                    if(tok.compareTo(".SEGMENT")==0)
                    {
                        String digit="?";
                        // Steps past DIGIT, the index and '?' to the quoted label; its first
                        // character becomes the symbol.
                        for(int i=0; i<4; i++) st.nextToken();
                        digit = st.sval;
                        RCSymbol symbol = new RCSymbol(digit.charAt(0));
                        while(st.ttype!=st.TT_EOF)
                        {
                            st.nextToken();
                            if(st.ttype==st.TT_EOF) break;
                            if(st.ttype==st.TT_WORD)
                            {
                                if(st.sval.compareTo( ".PEN_DOWN")==0)
                                {
                                     RCStroke stroke=null;
                                     while(st.ttype!=st.TT_EOF)
                                     {
                                            st.nextToken();
                                          // A newline arrives as an ordinary character whose code
                                          // equals TT_EOL, so it is skipped before reading a
                                          // coordinate.
                                          if(st.ttype==st.TT_EOL) st.nextToken();
                                            if(st.sval.compareTo( ".PEN_UP")==0)
                                                break;
                                            String x = st.sval;
                                            st.nextToken();
                                            String y = st.sval;

                                            // The first pair creates the stroke with no graph and
                                            // class '?'; later pairs go through addPoint, which
                                            // may drop samples close together.
                                            if(stroke==null)
                                                stroke = new RCStroke(null,
                                                          new RCPoint((new Float(x)).floatValue(),
										ymultipler*(new Float(y)).floatValue()),'?');
                                            else stroke.addPoint(new RCPoint((new Float(x)).floatValue(),
										ymultipler*(new Float(y)).floatValue()));
                                            digit = st.sval;
                                     }
                                     
                                     symbol.addStroke(stroke);

                                }
                                 if(st.sval.compareTo(".SEGMENT")==0)
                                     break; // parse next segment

                            }
                        }
                        symbol.normalise();
                        // Only symbols with fewer than four strokes are used. whatIs overwrites
                        // the label, so it is saved first and restored; the symbol becomes a
                        // template only when the current templates misclassify it or match it at a
                        // distance above 10000.
                        if(symbol.strokes.size() < 4)
                        {		
                                char type = symbol.symbol;
                                float distance = whatIs(symbol);
				if(type != symbol.symbol || distance > 10000) {
					symbol.symbol = type;
		            		addSymbol(symbol);
				}
                        }
                    }
                }
             }
            r.close();
        }
        catch(Exception e)
        { System.err.println(e);}

    }

    int count() {return symbols.size();}

    int maxStrokes() {return maxStrokes;}

    void addSymbol(RCSymbol sym)
    {
    	if(sym!=null)
    	{
    		// Keeps maxStrokes at the largest stroke count added; null is ignored.
    		if(sym.numStrokes()>maxStrokes) maxStrokes=sym.numStrokes();

			symbols.addElement(sym);
	   	}
    }
   float whatIs(RCSymbol s)
   {
   	float distance,minDistance=Float.MAX_VALUE;
	 char best = '~'; // returned when no template matches

    	// Anything under 10 units in both directions is labelled '.' at distance 0 without
    	// searching the templates.
    	if(s.width() < 10 && s.height() < 10)
	{
	s.setSymbol('.');// small enough to be a dot.
    	return 0;
	}
	for(int i=0; i<symbols.size(); i++)
	{
	    	RCSymbol t=(RCSymbol)symbols.elementAt(i);
        		// Only templates with the same stroke count and a symbol RCPreferences accepts are
        		// compared.
        		if(s.numStrokes()==t.numStrokes() && RCPreferences.symbolIsValid(t.symbol()))
        		{
        			// Dividing by the stroke count gives the mean distance per stroke.
        			distance = s.distance(t)/s.numStrokes();
				if(distance < minDistance)
        			{
        				minDistance = distance;
        				best = t.symbol();
        			}
    	    	}
	}

    	if(s.numStrokes()==2 && best == '4') // an 'i' and a '1' stroke make a '4' more likely; check each stroke on its own.
    	{
    		RCSymbol a = new RCSymbol('?'); a.addStroke((RCStroke)s.strokes.elementAt(0));
    		RCSymbol b = new RCSymbol('?'); b.addStroke((RCStroke)s.strokes.elementAt(1));
    		whatIs(a);
    		whatIs(b);
    		// Only the returned distance is scaled; best is kept. E.g. a '4' at 500 whose parts
    		// read as 'i' and '1' returns 200.
    		if( (a.symbol()=='i' && b.symbol()=='1') || (b.symbol()=='i' && a.symbol()=='1'))
    			minDistance*=.4;
    	}
    	else if(s.numStrokes()==2 && best == '+') // a '-' and a '1' stroke make a '+' more likely; check each stroke on its own.
    	{
    		RCSymbol a = new RCSymbol('?'); a.addStroke((RCStroke)s.strokes.elementAt(0));
    		RCSymbol b = new RCSymbol('?'); b.addStroke((RCStroke)s.strokes.elementAt(1));
    		whatIs(a);
    		whatIs(b);
    		if( (a.symbol()=='-' && b.symbol()=='1') || (b.symbol()=='-' && a.symbol()=='1'))
    			minDistance*=.4;
    	}
      	else if(s.numStrokes()==2 && best == '=') // two '-' strokes make an '=' more likely; check each stroke on its own.
    	{
    		RCSymbol a = new RCSymbol('?'); a.addStroke((RCStroke)s.strokes.elementAt(0));
    		RCSymbol b = new RCSymbol('?'); b.addStroke((RCStroke)s.strokes.elementAt(1));
    		whatIs(a);
    		whatIs(b);
    		// E.g. an '=' at 500 with both parts read as '-' returns 5.
    		if(a.symbol()=='-' && b.symbol()=='-')
    			minDistance*=.01;
   		}
        // With no matching template, best stays '~' and Float.MAX_VALUE is returned.
        s.setSymbol(best);
        return minDistance;
   }
}

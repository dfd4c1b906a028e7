/*
 * Holds a drawn equation as lists of graph objects, keeps a history of them against a logical
 * clock, and turns them into a parse tree. Objects enter through addObject, which also registers
 * them in every enclosing graph. parse resets the top-level grouping, groups symbols, builds
 * exponent baselines and builds the equation tree, wrapping it in an equals node when it is not
 * one. setupMorph scales and centres that tree and keyframes it at the current clock, while
 * timeTravel and the morph methods replay the history. The history can be saved and reloaded, and
 * a reload re-parses.
 */
import java.awt.Graphics2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Collections;
import java.util.Vector;

public class RCGraph
{                                                         // Graph functions include display, add and remove graphobjects, parse.
    /**
     * Unlike allObjects, dead objects remain here; timeTravel drops entries whose first keyframe
     * is later than the target time, and this is the list the log methods save and replace.
     */
    public Vector allObjectsEver;                        // Vector of all graphobjects on the screen, including deleted
    /**
     * Gains every object added through addNGObject and is not pruned by timeTravel, resetAll or
     * openLogFile.
     */
    Vector allObjectsEverEver;                        // Vector of all graphobjects on the screen, including deleted
    Vector allObjects;                                    // Vector of all graphobjects currently on the screen
    /**
     * The objects a parse starts from; reset refills it with every live object, including ones
     * nested by an earlier parse.
     */
    Vector graphObjects;                                  // Vector of all graphobjects currently on the screen at the top level
    RCOperator equation;                                        // Syntax tree after parsing
    /**
     * Enclosing graph, or null for a root; addNGObject and rootGraph follow this link upward.
     */
    RCGraph subgraph;

    /**
     * A new exponent baseline starts this far left of its first object's centre, so the check that
     * passes over objects centred left of the baseline does not pass over that object.
     */
    float smallf = 0.0001f;                                     // Small offset used when placing baselines
    /**
     * Logical time; keyframes and deaths are stamped with it, and only tick and timeTravel move
     * it.
     */
    long clock = 0;                                              // Holds the clock
    /**
     * The time objects were last morphed to, truncated to a whole number.
     */
    long displayTime = 0;                                       // The currently displayed time
    RCRect morphBounds;                                            // Bounds to fit graph onto

    /**
     * The given graph becomes the parent; pass null for a root graph.
     */
    RCGraph(RCGraph g)
    {
        subgraph = g;
        graphObjects = new Vector();
        allObjects = new Vector();
        allObjectsEver = new Vector();
        allObjectsEverEver = new Vector();
    }

    public void logToFile(String fn)
    {
        File theFile = new File(fn);
        // Exceptions are printed and not rethrown, so the caller gets no sign of a failed save.
        try (FileOutputStream outStream = new FileOutputStream(theFile);
            ObjectOutputStream objoutStream = new ObjectOutputStream(outStream))
        {
            // Works on a copy so syntax operators, subclasses included, can be dropped from the
            // saved list without touching the live history; the loop runs backwards so removals do
            // not shift unvisited entries.
            Vector allForLog = (Vector)allObjectsEver.clone();
            for (int i = allForLog.size()-1 ; i >= 0; i--)
            {
                RCGraphObject gobj = (RCGraphObject)allForLog.elementAt(i);
                if (RCSyntaxOperator.class.isAssignableFrom(gobj.getClass()))
                    allForLog.removeElement(gobj);
            }
            // The file holds the vector first and then the clock; openLogFile reads them in that
            // order.
            objoutStream.writeObject(allForLog);
            objoutStream.writeLong(clock);
        }
        catch(Exception e)
        {
            System.out.println(e);
        }
    }
    
    public void openLogFile(String fn)
    {
        File theFile = new File(fn);
        // The stream's resolveClass accepts only classes passing isLogClass, so a file naming any
        // other class fails with InvalidClassException instead of loading it.
        try (FileInputStream inStream = new FileInputStream(theFile);
            ObjectInputStream objinStream = new ObjectInputStream(inStream)
            {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
                {
                    Class<?> c = super.resolveClass(desc);
                    if (!isLogClass(c))
                        throw new InvalidClassException(desc.getName(), "class not allowed in log file");
                    return c;
                }
            })
        {
            Vector logged = (Vector)objinStream.readObject();
            // The clock is read before the history is replaced, so a file cut short leaves both
            // as they were.
            long newclock = objinStream.readLong();
            allObjectsEver = logged;
            // Every reloaded object is attached directly to this graph, with no nesting.
            for (int i = allObjectsEver.size()-1 ; i >= 0; i--)
            {
                RCGraphObject gobj = (RCGraphObject)allObjectsEver.elementAt(i);
                gobj.subgraph = this;
                gobj.graph = this;
            }
            // Rebuilds the live lists from the loaded history and sets the clock to the saved
            // value.
            timeTravel(newclock);
        }
        catch(Exception e)
        {
            System.out.println(e);
        }
        // Runs even when loading failed, so the current objects are re-parsed either way.
        parse();
    }

    /**
     * Arrays are judged by their element type. Primitives and classes from the bootstrap loader,
     * which reports a null class loader, pass; any other class passes only if its name has no dot,
     * that is, it is in the unnamed package. Example: java.util.Vector passes by the first rule,
     * RCSymbol by the second, and a class named a.b.C fails.
     */
    private static boolean isLogClass(Class<?> c)
    {
        while (c.isArray())
            c = c.getComponentType();
        if (c.isPrimitive() || c.getClassLoader() == null)
            return true;
        return c.getName().indexOf('.') < 0;
    }

    /**
     * Follows parent links to the graph that has no parent.
     */
    public RCGraph rootGraph()
    {
        if (subgraph != null)
            return subgraph.rootGraph();
        else
            return this;
    }

    /**
     * Detaches the object from its previous parent's top-level list first. It joins this graph's
     * top-level list only if it is not yet in allObjects; that test runs before addNGObject, so an
     * object already live here stays out of the top-level list.
     */
    public void addObject(RCGraphObject obj)
    {
        if (obj.subgraph != null)
            obj.subgraph.removeObject(obj);
        obj.graph = this;
        obj.subgraph = this;
        if (!allObjects.contains(obj))
            graphObjects.addElement(obj);
        addNGObject(obj);
    }

    /**
     * Registers the object up the parent chain first, then here; each graph adds it to its live
     * list and both histories only once, so a repeat call changes nothing at that level.
     */
    public void addNGObject(RCGraphObject obj)
    {
        if (subgraph != null)
            subgraph.addNGObject(obj);
        if (!allObjects.contains(obj))
        {
            allObjects.addElement(obj);
            allObjectsEver.addElement(obj);
            allObjectsEverEver.addElement(obj);
        }
    }

    /**
     * Removes only from the top-level list; the object stays live, drawn and in the history.
     */
    public void removeObject(RCGraphObject obj)
    {
        graphObjects.removeElement(obj);
    }

    /**
     * Takes the object off the top-level and live lists but not the histories, so it is no longer
     * drawn and a later timeTravel can bring it back.
     */
    public void removeNGObject(RCGraphObject obj)
    {
        graphObjects.removeElement(obj);
        allObjects.removeElement(obj);
    }

    public void setupMorph(RCRect bounds, Graphics2D g)               // calculates morph parameters, and prepares keyframes
    {
        // The selection is cleared and the bounds stored even when there is nothing to lay out.
        deselectAll();
        morphBounds = bounds;
        if (allObjects.size() == 0 || equation == null)
            return;
        equation.setValue(equation.value());
        equation.setValue(equation.value());
        // Lays the tree out at a font height of at least 200, then measures it so the factors
        // below can shrink it.
        float fontHeight = equation.fontHeight();
        if (fontHeight < 200)
            fontHeight = 200;
        equation.setFontHeight(fontHeight, g);
        equation.calculateSize();
        // Factors that would make the tree fill 70% of each side of the bounds. The smaller one is
        // applied when it is below 1, and the tree is never enlarged. Example: bounds 1000 by 500
        // and a tree 2000 by 400 give dw 0.35 and dh 0.875, so the font height is multiplied by
        // 0.35.
        float dw =  bounds.width() * 0.7f / (equation.morphWidth());
        float dh =  bounds.height() * 0.7f / (equation.morphHeight());
        if (dw < 1 && dw < dh)
            equation.setFontHeight(fontHeight * dw, g);
        else if (dh < 1)
            equation.setFontHeight(fontHeight * dh, g);
        // Measures again at the final size so centring uses the scaled width and height.
        equation.calculateSize();
        // Puts the tree's top-left corner where its centre meets the centre of the bounds.
        equation.morphToPosition(bounds.xcentre() - equation.morphWidth() / 2, bounds.ycentre() - equation.morphHeight() / 2);
        equation.calculatePosition();
        keyframe();
    }

    public void keyframe()                                    // keyframes all current graphobjects at the current clock
    {
        RCGraphObject rco;
        for (int i = 0; i < allObjects.size() ; i++)
        {
            rco = (RCGraphObject)allObjects.elementAt(i);
            rco.keyFrame(clock);
        }
    }

    public void morph()                                      // calls morphToTime for all graphobjects
    {
        displayTime = clock;
        for (int i = 0; i < allObjects.size() ; i++)
            ((RCGraphObject)allObjects.elementAt(i)).morphToTime(clock);
    }

    public void morphToTime(float m)                                      // calls morphToTime for all graphobjects
    {
        // displayTime drops the fraction while each object receives the exact time.
        displayTime = (long)m;
        for (int i = 0; i < allObjects.size() ; i++)
            ((RCGraphObject)allObjects.elementAt(i)).morphToTime(m);
    }
    
        public void morphAllToTime(float m)                                      // calls morphToTime for all graphobjects
    {
        displayTime = (long)m;
        // Unlike morphToTime, also morphs dead objects kept in the history.
        for (int i = 0; i < allObjectsEver.size() ; i++)
            ((RCGraphObject)allObjectsEver.elementAt(i)).morphToTime(m);
    }

    /**
     * Rebuilds the top-level and live lists from the history as it stood at time m, after each
     * object moves itself to m. Objects with a positive deathTime stay in the history but are not
     * shown. Objects without keyframes, or whose first keyframe is later than m, leave the history
     * for good. Example: at m 5 an object first keyframed at 8 is dropped, and one keyframed at 3
     * becomes live.
     */
    public void timeTravel(float m)                          // calls timeTravel for all graphobjects
    {
        RCGraphObject gobj;
        Vector toRemove = new Vector();
        graphObjects.removeAllElements();
        allObjects.removeAllElements();
        for (int i = 0; i < allObjectsEver.size() ; i++)
        {
            gobj = (RCGraphObject)allObjectsEver.elementAt(i);
            gobj.timeTravel(m);
            if (gobj.deathTime > 0)
                continue;
            if (gobj.keyframes.size() <= 0 || ((RCGraphObjectKeyFrame)gobj.keyframes.firstElement()).time > m)
                toRemove.addElement(gobj);
            else
            {
                // Every shown object becomes top-level, so grouping has to be rebuilt by parse.
                graphObjects.addElement(gobj);
                allObjects.addElement(gobj);
            }
        }
        // Removal waits until after the pass so its indices stay valid.
        for (int i = 0; i < toRemove.size() ; i++)
        {
            allObjectsEver.removeElement(toRemove.elementAt(i));
        }
        // The fractional part of m is dropped.
        clock = (long)m;
    }

    public void tick()
    {
        clock += 1;
    }

    public void tick(int add)
    {
        clock += add;
    }

    public long clock()
    {
        return clock;
    }

    public void morphToEnd()                                 // Morph all objects to their final positions
    {
        for (int i = 0; i < allObjects.size() ; i++)
            ((RCGraphObject)allObjects.elementAt(i)).morphToEnd();
    }

    public void clear()                                     // Remove all graphobjects
    {
        // Only the live list is emptied; the top-level list and histories keep their objects, and
        // no object gets a death time.
        allObjects.removeAllElements();
    }

    public int numberOfObjects()
    {
        return allObjects.size();
    }

    public RCOperator root()
    {
        return equation;
    }

    public RCNumber value()
    {
        return equation.value();
    }
    
    /**
     * Kills objects flagged as computer-made, such as the equals sign parse adds, at the current
     * clock and takes them off the live list; i steps back because removal shifts the next object
     * into the current index.
     */
    public void removeComputer()
    {
        RCGraphObject gobj;
        for (int i = 0; i < allObjects.size() ; i++)
        {
            gobj = (RCGraphObject)allObjects.elementAt(i);
            if (gobj.computer)
            {
                gobj.die(clock);
                allObjects.removeElement(gobj);
                i--;
            }
        } 
    }
    
    /**
     * Undoes the last parse's grouping: once computer-made objects are gone, every live object,
     * nested or not, becomes top-level and is attached directly to this graph.
     */
    public void reset()
    {
        removeComputer();
        graphObjects = new Vector(allObjects);
        for (int j = 0; j < allObjects.size() ; j++)
        {
            RCGraphObject rco = (RCGraphObject)allObjects.elementAt(j);
            rco.subgraph = this;
            rco.graph = this;
        }
    }

    public void parseString(String expr)                   // Parse from a string, as if input through keyboard
    {
        clear();
        // Starts at depth 1, left edge 10, total width 800 and y 300.
        parseSubString(expr, 1, 10, 800, 300);
        parse();
    }

    /**
     * Gives each character of expr its own slot, w divided by the length wide, at x plus index
     * times that width. Text in braces is parsed recursively one level deeper and raised by 100
     * divided by depth; text in square brackets is lowered by the same amount, so deeper nesting
     * moves less: 100 at depth 1, 50 at depth 2. Spaces keep their slot but make no symbol.
     */
    public void parseSubString(String expr, int depth, float x, float w, float y)
    {
        char symbols[] = expr.toCharArray();
        w /= symbols.length;
        int bcount;
        int j;
        for (int i = 0; i < symbols.length ; i++)
        {
            bcount = 0;
            if (symbols[i] == '{')
            {
                // Counts nested braces from the opening one to its match; with no match j ends at
                // the length and the rest of the string is taken.
                for (j = i; j < symbols.length; j++)
                {
                    if (symbols[j] == '{')
                        bcount++;
                    if (symbols[j] == '}')
                        bcount--;
                    if (bcount == 0)
                        break;
                }
                // The group is placed at the slot of its opening brace, and its slot width is
                // split again among its own characters.
                parseSubString(expr.substring(i+1, j), depth + 1, x + i * w, w, y - 100f / depth);
                // Pulls later characters left by the group's span, so the character after the
                // group lands at x plus i times w, the slot the opening brace had. Example: in
                // 2{3}+ w is 160; the 3 goes to 170, and the plus at index 4 goes to 10 minus 480
                // plus 640, also 170.
                x -= w * (j - i + 1);
                i = j;
            }
            else if (symbols[i] == '[')
            {
                // Same matching as for braces, but for square brackets.
                for (j = i; j < symbols.length; j++)
                {
                    if (symbols[j] == '[')
                        bcount++;
                    if (symbols[j] == ']')
                        bcount--;
                    if (bcount == 0)
                        break;
                }
                parseSubString(expr.substring(i+1, j), depth + 1, x + i * w, w, y + 100f / depth);
                x -= w * (j - i + 1);
                i = j;
            }
            else if (symbols[i] == '}' || symbols[i] == ']')
            {
                // A closing bracket with no opener here hands its slot to the next character.
                x -= w;
            }
            else if (symbols[i] != ' ')
            {
                // Each symbol is 10 high and already marked recognised.
                RCSymbol symbol = new RCSymbol(symbols[i]);
                symbol.setRect(x + i * w, y, w, 10);
                symbol.recognised = true;
                addObject(symbol);
            }
        }
    }

    public void parse()
    {
        reset();
        // With nothing to parse, the equation becomes a placeholder wrapping a question mark
        // symbol.
        if ( graphObjects.size() == 0)
        {
            equation = new RCBlanker(new RCSymbol('?', this));
            addObject(equation);
            return;
        }
        syntacticParse();
        semanticParse();
        // Checks the exact class, so a subclass of RCBaseLine stays the root; otherwise only the
        // part above the outer line is kept.
        if (equation.getClass() == RCBaseLine.class) // Strip off outer baselines
        {
            removeObject(equation);
            equation = ((RCBaseLine)equation).above;
        }
        // The added equals sign is marked computer-made, so the next reset kills it and the select
        // methods and hideComputers fade it to 0.1 alpha.
        if (equation.getClass() != RCEquals.class)
        {
            RCSymbol rcs = new RCSymbol('=', this);
            rcs.computer = true;
            equation = new RCEquals(rcs, equation, null);
            addObject(rcs);
            addObject(equation);
        }

    }

    public void syntacticParse()                                  // Combine grouping graphobjects
    {
        if ( graphObjects.size() == 0)
            return;
        // Iterates over a sorted copy because syntaxParse calls can change graphObjects; objects
        // whose subgraph has moved away from this graph during the loop are skipped.
        Vector save = new Vector(graphObjects);
        Collections.sort(save, new SyntaxComparator());
        RCGraphObject rco;
        for (int j = 0; j < save.size() ; j++)
        {
            rco = (RCGraphObject)save.elementAt(j);
            if (rco.subgraph != this)
                continue;
            // Exact class test, so subclasses such as RCGraphNote are not syntax-parsed here.
            if (rco.getClass() == RCSymbol.class)
                ((RCSymbol)rco).syntaxParse();
        }
        // This loop reads graphObjects directly, so its size is checked again on every pass.
        for (int j = 0; j < graphObjects.size() ; j++)
        {
            Object rco2 = graphObjects.elementAt(j);
            if (rco2.getClass() == RCSyntaxOperator.class)
                ((RCSyntaxOperator)rco2).syntaxParse();
        }
        if (RCPreferences.useExponentiation)
        {
            if (graphObjects.size() <= 1)                          // One graphobject.  No need to check for exponents.
                return;
            Collections.sort(graphObjects, new ImplicitComparator());             // sort graphobjects from left to right
            RCGraphObject first = (RCGraphObject)graphObjects.elementAt(0);               // We need this for the call to baseLineParse
            // The root baseline starts at the leftmost object's x with height 1000 and holds that
            // object before the scan.
            RCBaseLineSyntax bline = new RCBaseLineSyntax(first.x(), 1000, this);
            bline.addObject(first);
            baseLineParse(bline, first);
            addObject(bline);
        }
    }

    /**
     * Walks the objects left to right, adding each to baseline. An object whose bottom, y plus
     * baseline, is at or above the previous object's y plus a quarter of its baseline opens a
     * nested baseline, unless the previous object is a binary operator; the nested line starts
     * just left of it at the previous y plus 0.35 of its baseline and is filled recursively.
     * Example: previous y 100 and baseline 40 give a threshold of 110, so an object with y 60 and
     * baseline 40 opens a line at y 114.
     */
    public void baseLineParse(RCBaseLineSyntax baseline, RCGraphObject lastrco)                 // Build exponents
    {
        if ( graphObjects.size() == 0)
            return;
        Vector save = new Vector(graphObjects);
        Collections.sort(save, new ImplicitComparator());
        RCGraphObject rco;
        for (int j = 0; j < save.size() ; j++)
        {
            rco = (RCGraphObject)save.elementAt(j);
            // Objects owned by another graph, and those centred left of this baseline's start, are
            // passed over but still become the previous object for the exponent test.
            if (rco.subgraph != this)
            {
                lastrco = rco;
                continue;
            }
            if (rco.xcentre() < baseline.x())
            {
                lastrco = rco;
                continue;
            }
            if (!RCBinaryOperator.class.isAssignableFrom(lastrco.getClass()) && rco.y() + rco.baseline() <= lastrco.y() + 0.25 * lastrco.baseline())         // new exponent?
            {
                RCBaseLineSyntax bl = new RCBaseLineSyntax(rco.xcentre() - smallf, lastrco.y() + lastrco.baseline() * 0.35f, baseline.graph);
                bl.addObject(rco);
                baseLineParse(bl, rco);
                baseline.addObject(bl);
            }
            else                                                       // carry on
            {
                // An object whose bottom lies past ymax ends this line: its width is cut to stop
                // just before that object's centre and the scan returns to the enclosing line.
                if (rco.y() + rco.baseline() > baseline.ymax())           // End of sub-exponent
                {
                    baseline.w = rco.xcentre() - smallf - baseline.x;
                    return;
                }
                baseline.addObject(rco);
            }
            lastrco = rco;
        }
    }

    public void semanticParse()                                   // Build semantic parse tree.
    {
        if ( graphObjects.size() == 0)
            return;
        // Orders objects left to right, then builds the tree from a queue of them, passing this
        // graph along.
        Collections.sort(graphObjects, new ImplicitComparator());
        equation = RCEquals.rparse(new RCQueue(graphObjects), this);                                                  // Call parse recursively
    }

    public void draw(Graphics2D g)                           // draw all graphobjects
    {
        RCGraphObject go;
        for (int i = 0; i < allObjects.size() ; i++)
        {
            go = (RCGraphObject)allObjects.elementAt(i);
            go.draw(g);
        }
    }

    public void drawAllEver(Graphics2D g)                           // draw every graphobject ever added that has a size
    {
        RCGraphObject go;
        for (int i = 0; i < allObjectsEver.size() ; i++)
        {
            go = (RCGraphObject)allObjectsEver.elementAt(i);
            if (go.w > 0 && go.h > 0)
                go.draw(g);
        }
    }
    
    /**
     * Builds in deletedRect the union of every live object, then kills everything inside it at the
     * current clock.
     */
    public void deleteAll()
    {
        RCGraphObject go;
        deletedRect.w = 0;
        deletedRect.h = 0;
        for (int i = 0; i < allObjects.size() ; i++)
        {
            go = (RCGraphObject)allObjects.elementAt(i);
            deletedRect.unionWithRect(go);
        }
        delete(deletedRect);
    }
        
    /**
     * Leaves the union of the live objects in deletedRect, then swaps in empty live and history
     * lists without killing any object; graphObjects and allObjectsEverEver keep their contents.
     */
    public void resetAll()                           // reset
    {
        RCGraphObject go;
        deletedRect.w = 0;
        deletedRect.h = 0;
        for (int i = 0; i < allObjects.size() ; i++)
        {
            go = (RCGraphObject)allObjects.elementAt(i);
            deletedRect.unionWithRect(go);
        }
        allObjects = new Vector();
        allObjectsEver = new Vector();
    }

    /**
     * Killed objects stay in the history with their death time; i steps back after each removal so
     * the shifted next object is still checked.
     */
    public void delete(RCRect r)                           // kill all graphobjects inside the rectangle
    {
        RCGraphObject go;
        for (int i = 0; i < allObjects.size() ; i++)
        {
            go = (RCGraphObject)allObjects.elementAt(i);
            if (go.inRect(r))
            {
                go.die(clock);
                allObjects.removeElement(go);
                i--;
            }
        }
    }

    /**
     * Counts symbols and notes, by exact class, whose graphical centre lies in the stroke, leaving
     * out computer-made ones; a null stroke counts zero.
     */
    public int selectionCount(RCStroke s)
    {
        int count = 0;
        for (int i = 0; i < allObjects.size() ; i++)
        {
            if (allObjects.elementAt(i).getClass() == RCSymbol.class || allObjects.elementAt(i).getClass() == RCGraphNote.class)
            {
                RCSymbol go = (RCSymbol)allObjects.elementAt(i);
                if (s != null && s.pointInside(go.graphicalCentre()) && !go.computer)
                {
                    count++;
                }
                
            }
        }
        return count;
    }
    
    /**
     * Selects symbols and notes whose graphical centre lies in the stroke and clears the rest,
     * resetting their alpha to 0.1 if computer-made and 1 otherwise. Unlike selectionCount,
     * computer-made ones can be selected; a null stroke clears all.
     */
    public void select(RCStroke s)
    {
        for (int i = 0; i < allObjects.size() ; i++)
        {
            if (allObjects.elementAt(i).getClass() == RCSymbol.class || allObjects.elementAt(i).getClass() == RCGraphNote.class)
            {
                RCSymbol go = (RCSymbol)allObjects.elementAt(i);
                if (s != null && s.pointInside(go.graphicalCentre()))
                    go.selected = true;
                else
                {
                    go.selected = false;
                    if (go.computer)
                        go.alpha = 0.1f;
                    else
                        go.alpha = 1;
                }
            }
        }
    }

    /**
     * Same as the stroke version, but tests overlap with the given symbol.
     */
    public void select(RCSymbol s)
    {
        for (int i = 0; i < allObjects.size() ; i++)
        {
            if (allObjects.elementAt(i).getClass() == RCSymbol.class || allObjects.elementAt(i).getClass() == RCGraphNote.class)
            {
                RCSymbol go = (RCSymbol)allObjects.elementAt(i);
                if (s != null && s.intersectsRect(go))
                    go.selected = true;
                else
                {
                    go.selected = false;
                    if (go.computer)
                        go.alpha = 0.1f;
                    else
                        go.alpha = 1;
                }
            }
        }
    }

    public void selectAll()
    {
        for (int i = 0; i < allObjects.size() ; i++)
        {
            if (allObjects.elementAt(i).getClass() == RCSymbol.class || allObjects.elementAt(i).getClass() == RCGraphNote.class)
            {
                RCSymbol go = (RCSymbol)allObjects.elementAt(i);
                go.selected = true;
            }
        }
    }

    public void deselectAll()
    {
        for (int i = 0; i < allObjects.size() ; i++)
        {
            if (allObjects.elementAt(i).getClass() == RCSymbol.class || allObjects.elementAt(i).getClass() == RCGraphNote.class)
            {
                RCSymbol go = (RCSymbol)allObjects.elementAt(i);
                go.selected = false;
            }
        }
    }

    /**
     * Selects using s, then for each selected object saves its current rectangle in morphRect and
     * shrinks it a thousandfold around the drag point. Example: x 500 and width 40 with a drag
     * point at x 200 become x 200.5 and width 0.04.
     */
    public void moveSelection(RCSelect s)
    {
        select(s);
        RCGraphObject go;
        for (int i = 0; i < allObjects.size() ; i++)
        {
            go = (RCGraphObject)allObjects.elementAt(i);
            if (go.selected)
            {
                go.morphRect.x = go.x();
                go.morphRect.y = go.y();
                go.morphRect.w = go.width();
                go.morphRect.h = go.height();

                go.x = s.dragTo.x() + go.x() / 1000f;
                go.y = s.dragTo.y() + go.y() / 1000f;
                go.w = go.width() / 1000f;
                go.h = go.height() / 1000f;
                go.selected = false;
            }
        }
    }
    
    /**
     * Scratch rectangle shared by deleteAll, resetAll and deleteSelection; after each it holds the
     * union of the objects they handled.
     */
    RCRect deletedRect = new RCRect();
    
    /**
     * Each selected object is added to deletedRect, killed at the current clock and taken off the
     * live list.
     */
    public void deleteSelection()
    {
        RCGraphObject go;
        deletedRect.w = 0;
        deletedRect.h = 0;
        for (int i = 0; i < allObjects.size() ; i++)
        {
            go = (RCGraphObject)allObjects.elementAt(i);
            if (go.selected)
            {
                deletedRect.unionWithRect(go);
                go.die(clock);
                allObjects.removeElement(go);
                i--;
            }
        }
    }
    
    /**
     * Builds a new root graph holding copies of the selected objects; the originals stay live and
     * are deselected. Stepping i back makes the loop look at the same index again, now unselected,
     * before moving on.
     */
    public RCGraph graphFromSelection()
    {
        RCGraphObject go;
        RCGraph newgraph = new RCGraph(null);
        for (int i = 0; i < allObjects.size() ; i++)
        {
            go = (RCGraphObject)allObjects.elementAt(i);
            if (go.selected)
            {
                newgraph.addObject(go.copy());
                go.selected = false;
                i--;
            }
        }
        return newgraph;
    }

    /**
     * Moves every selected object to its final position without deselecting it.
     */
    public void resetSelection(RCSelect s)                           // reset
    {
        RCGraphObject go;
        for (int i = 0; i < allObjects.size() ; i++)
        {
            go = (RCGraphObject)allObjects.elementAt(i);
            if (go.selected)
            {
                go.morphToEnd();
            }
        }
    }


    /**
     * Fades computer-made objects to 0.1 alpha without changing their selection.
     */
    public void hideComputers()
    {
        RCGraphObject go;
        for (int i = 0; i < allObjects.size() ; i++)
        {
            go = (RCGraphObject)allObjects.elementAt(i);
            if (go.computer)
            {
                go.alpha = 0.1f;
            }
        }
    }

}

/*
 * Loads the templates from symbols.unipen into a fresh recogniser and checks whatIs on strokes
 * built point by point. It then feeds a 1, a + and an = to RCSegmenter and checks that each
 * segment call takes one symbol's strokes off the front.
 */
import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

/** RCSymbolRecogniser.whatIs and RCSegmenter's split of strokes, with codebase/symbols.unipen. */
public class RecogniserTest {
	static RCSymbolRecogniser templates() throws Exception {
		RCSymbolRecogniser r = new RCSymbolRecogniser("unused");
		r.openUnipenFile(new File("symbols.unipen").toURI().toURL(), false);
		return r;
	}

	static RCStroke stroke(float... xy) {
		RCStroke s = new RCStroke(null, new RCPoint(xy[0], xy[1]), '?');
		for (int i = 2; i < xy.length; i += 2)
			s.addPoint(new RCPoint(xy[i], xy[i + 1]));
		return s;
	}

	static char read(RCSymbolRecogniser r, RCStroke... strokes) {
		RCSymbol s = new RCSymbol('?');
		for (RCStroke k : strokes)
			s.addStroke(k);
		s.normalise();
		r.whatIs(s);
		return s.symbol;
	}

	@Test
	public void whatIsNamesTheNearestTemplateWithAsManyStrokes() throws Exception {
		RCSymbolRecogniser r = templates();
		assertEquals('-', read(r, stroke(100, 100, 130, 100, 160, 101)));
		assertEquals('1', read(r, stroke(100, 100, 100, 150, 101, 190)));
		assertEquals('=', read(r, stroke(100, 100, 160, 100), stroke(100, 125, 160, 125)));
		assertEquals('.', read(r, stroke(100, 100, 104, 103)));
		RCStroke[] four = { stroke(0, 0, 0, 50), stroke(20, 0, 20, 50), stroke(40, 0, 40, 50), stroke(60, 0, 60, 50) };
		RCSymbol s = new RCSymbol('?');
		for (RCStroke k : four)
			s.addStroke(k);
		s.normalise();
		// Four strokes find no template, so the distance is Float.MAX_VALUE and the symbol is set
		// to ~.
		assertEquals(Float.MAX_VALUE, r.whatIs(s), 0);
		assertEquals('~', s.symbol);
	}

	@Test
	public void theSegmenterTakesOneSymbolAtATime() throws Exception {
		RCSegmenter seg = new RCSegmenter(templates());
		seg.addStroke(stroke(100, 100, 100, 150, 100, 190)); // 1
		seg.addStroke(stroke(150, 145, 200, 145)); // +
		seg.addStroke(stroke(175, 120, 175, 170));
		seg.addStroke(stroke(230, 135, 280, 135)); // =
		seg.addStroke(stroke(230, 157, 280, 157));
		String read = "";
		// Strokes left after each call: the 5 strokes become 4 after the 1, 2 after the + and 0
		// after the =.
		int[] left = { 4, 2, 0 };
		for (int i = 0; i < 3; i++) {
			read += seg.segment().symbol;
			assertEquals(left[i], seg.numberOfStrokes());
		}
		assertEquals("1+=", read);
		// Once every stroke is used, segment returns null.
		assertNull(seg.segment());
	}
}

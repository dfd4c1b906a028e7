/*
 * A 2D point carrying a curve angle, compared by a weighted squared distance.
 */
import java.io.Serializable;

/*
 *  A point with a curve value
 */
public class RCPoint implements Serializable {
	private float x, y, curve;
	RCPoint(float inx, float iny) {
		x = inx;
		y = iny;
	}
	RCPoint(float inx, float iny, float incurve) {
		x = inx;
		y = iny;
		curve = incurve;
	}
	float distance(RCPoint test, float scaleFactor) {
		float dx = (x * scaleFactor) - test.x(), dy = (y * scaleFactor) - test.y(), dc = curve - test.curve();
		if (dc < 0) dc = dc * -1;
		// The curve difference wraps around 2π, so curves 0.1 and 6.2 differ by about 0.18,
		// weighted 1000 times.
		if (dc > 3.1415) dc = 6.283f - dc;
		return (dx*dx + dy*dy + 1000*dc*dc);
	}
	float x() { return x; }
	float y() { return y; }
	float curve() { return curve; }
	void setCurve(float c) {
		curve = c;
	}
}

/*
 * Orders graph objects left to right by ascending horizontal centre, returning zero when the
 * centres are equal.
 */
import java.util.Comparator;

class ImplicitComparator implements Comparator {
	public ImplicitComparator() {}

	public int compare(Object o1, Object o2) {
		RCGraphObject go1 = (RCGraphObject)o1;
		RCGraphObject go2 = (RCGraphObject)o2;

		if (go1.xcentre() - go2.xcentre() < 0.0)
			return -1;
		else if (go1.xcentre() - go2.xcentre() > 0.0)
			return 1;
		return 0;
	}
}

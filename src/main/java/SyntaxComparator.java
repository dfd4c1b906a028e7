/**
 * Orders graph objects by width, widest first; equal widths compare as 0.
 */
class SyntaxComparator implements java.util.Comparator {

  public SyntaxComparator () {}

  public int compare(Object d1, Object d2) {
    RCGraphObject a = (RCGraphObject)d1;
    RCGraphObject b = (RCGraphObject)d2;

    if (  b.width()  - a.width()  < 0)
      return -1;
    else if (  b.width()  - a.width()  > 0) 
      return 1;
    else
      return 0;
  }
}

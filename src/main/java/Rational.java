/**
 * Turns a float into an approximate fraction n/d when it is constructed. rationalise makes the
 * value positive and at least 1, runs Euclid's algorithm on its scaled binary form, and keeps the
 * closest continued-fraction convergent before restoring sign and reciprocal.
 */
public class Rational {
  double d, n, v;
  Rational (float v) {
    this.v = v;
    n = v;
    d = 1.0;
    rationalise();
  }
  float numerator() {return (float) n;}
  float denominator() {return (float) d;}

  private boolean approx (double a, double b) {
    return Math.abs(a-b) < 1e-6;
  }

  // Approximates v as n / d using continued fractions.
  private void rationalise() {
    // Near-zero values stay as v over 1.
    if (approx(v, 0.0)) {
      n = v;
      d = 1.0;
      return;
    }
    boolean sign = false;
      // Sign and reciprocal are undone at the end; e.g. -0.25 becomes 4.
      if (sign = (v < 0.0)) v = -v;
      boolean reciprocal = false;
      if (reciprocal = (v < 1.0)) v = 1.0 / v;
		double bestpn;double bestqn;
      if (approx(v, 0.0)) {bestpn = 0.0; bestqn = 1.0;}
      else{ double m = v;int e = 0; while(m<1E10 && e<20){m *=2; e++;}
      if (e < 10) {bestpn = v; bestqn = 1.0;}
      else {
        long a = (long)m;
        // a/b equals v scaled by 2^e, e.g. v 1.5 gives 1.5*2^20 over 2^20.
        long b = 1L << e;
        long r1 = a % b; long a1 = a / b;
        long pn = a1; bestpn = a1;
        long qn = 1; bestqn = 1;
        long pn1 = 1; long qn1 = 0;
        double error, besterror = error = Math.abs((float)pn / qn - v);
        while (r1 != 0 && !approx(error, 0.0)) {
          a = b; b = r1;
          r1 = a % b; a1 = a / b;
          long pn2 = pn1; long qn2 = qn1;
          pn1 = pn; qn1 = qn;
          // Standard convergent recurrence; for 1.5 the quotients 1 and 2 give 3/2 with zero
          // error.
          pn = (a1 * pn1 + pn2);
          qn = a1 * qn1 + qn2;
          error = Math.abs((double)pn / qn - v);
          if (error < besterror) {
            besterror = error; 
		bestpn = pn;
            bestqn = qn;
          }
        }
      }}
      // When bestpn/v is within 1e-6 of bestpn, as for v of 1, the result becomes 1/1.
      if (approx(bestpn, bestpn / v)) bestpn = bestqn = 1.0;
      // Undoes the reciprocal by swapping, so 0.25 gives 1/4.
      if (reciprocal) {d = bestpn; bestpn = bestqn;}
      else d = bestqn;
      if (sign) bestpn = -bestpn;
      n = bestpn;
    return;
  }

}

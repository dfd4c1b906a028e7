/*
 * Holds a complex value as two doubles plus fixed and known flags, and provides factories, complex
 * arithmetic and display formatting. Higher operations are built from the basic ones: divide
 * multiplies by the conjugate and scales by the norm, power is exp of the exponent times the
 * principal log, and root is power with one half. Apart from the shared constants, fixed is set
 * only by the factories that take a fixed argument, the two string parsers, factorial and decimal.
 * Display hides any part whose square is below 0.0001.
 */
import java.io.Serializable;
import java.text.DecimalFormat;

public class RCNumber implements Serializable {
	private double real;
	private double imag;
	
	static double PI = Math.acos(-1.0);
	
	/**
	 * These are package-visible flags. Any factory that does not pass them leaves fixed false and
	 * known true, including numberFromNumber, which copies only the two parts.
	 */
	boolean fixed = false;
	boolean known = true; // equals false if this is an unknown
	
	public static RCNumber zero = new RCNumber(0);
	public static RCNumber NaN = new RCNumber(Double.NaN);
	public static RCNumber one = new RCNumber(1);
	public static RCNumber something = new RCNumber(0, 0, false, false);
	public static RCNumber i = new RCNumber(0, 1, true, true);
	
	private static final double TINY = 0.0;
	private static final int DP =		6;
	private static final double LSD = -16;
	
	private RCNumber() {
		real = 0;
		imag = 0;
	}
	
	private RCNumber(double v) {
		real = v;
		imag = 0;
	}
	
	private RCNumber(double v, double c) {
		real = v;
		imag = c;
	}
	
	private RCNumber(double v, double c, boolean f, boolean k) {
		real = v;
		imag = c;
		fixed = f;
		known = k;
	}
	
	public double re() {
		return real;
	}
	public double im() {
		return imag;
	}
	
	// Also true for infinite values, and checks the imaginary component as well
	public boolean isNaN() {
		return Double.isInfinite(real) || Double.isNaN(real) || Double.isInfinite(imag) || Double.isNaN(imag);
	}
	
	static DecimalFormat nfA = new DecimalFormat("0.###");
	static DecimalFormat nfB = new DecimalFormat("0.###E0");
	/**
	 * Magnitudes above 100000 or between 1e-10 and 0.001 use scientific form, so 250000 gives
	 * 2.5E5 and 0.0005 gives 5E-4. Everything else uses up to three decimals, so 1e-12 prints as
	 * 0.
	 */
	public String format(double n) {
		if (n > 0) {
			if (n > 100000 || (n < 0.001 && n > 1e-10))
				return nfB.format(n);
		} else {
			if (n < -100000 || (n > -0.001 && n < -1e-10))
				return nfB.format(n);
		}
		String s = nfA.format(n);
		// Negative zero and negatives no smaller than -1e-10 fall to the plain pattern and round
		// to -0, so they are shown as 0.
		if (s.equals("-0")) return "0";
		return s;
	}
	public boolean willDisplayAsZero() {
		String s = toString();
		return (s.equals("0") || s.equals("-0"));
	}
	
	// like toString(), but without brackets around complex values
	public String toStringNB() {
		if (isNaN()) return "?";
		// A part is dropped when its magnitude is under 0.01, so 3+0.005i shows as 3 and 0.004+2i
		// as 2i.
		if (imag*imag < 0.0001) {
			return  "" + format(real);
		} else if (real*real < 0.0001) {
			String s = format(imag);
			// This compares the formatted text, so an imaginary part of 1.0004 also prints as a
			// bare i here, while toString tests the exact value.
			if (s.equals("1"))
				return "i";
			return "" + s + "i";
		} else {
			if (imag > 0)
				return format(real) + "+" + format(imag) + "i";
			else 
				return format(real) + "-" + format(-1 * imag) + "i";
		}
	}
	
	public String toString() {
		if (isNaN()) return "?";
		if (imag*imag < 0.0001) {
			return  "" + format(real);
		} else if (real*real < 0.0001) {
			if (imag != 1)
				return "" + format(imag) + "i";
			else
				return "i";
		} else {
			if (imag > 0)
				return "(" + format(real) + "+" + format(imag) + "i)";
			else 
				return "(" + format(real) + "-" + format(-1 * imag) + "i)";
		}
	}
	
	/**
	 * The comparisons are exact, so 1e-17 is not zero even though it displays as 0.
	 */
	public boolean isZero() {
		return (real == 0) && (imag == 0);
	}
	
	public boolean isOne() {
		return (real == 1) && (imag == 0);
	}
		
	public static RCNumber numberFromDoubles(double f, double c) {
		RCNumber retval = new RCNumber(f, c);
		return retval;
	}
	
	public static RCNumber numberFromDouble(double f) {
		RCNumber retval = new RCNumber(f);
		return retval;
	}
	
	public static RCNumber numberFromDouble(double f, boolean fixed) {
		RCNumber retval = new RCNumber(f, 0, fixed, true);
		return retval;
	}
	
	public static RCNumber numberFromNumber(RCNumber n) {
		RCNumber retval = new RCNumber(n.re(), n.im());
		return retval;
	}
	
	public static RCNumber numberFromNumber(RCNumber n, boolean fixed) {
		RCNumber retval = new RCNumber(n.re(), n.im(), fixed, true);
		return retval;
	}
	
	/***************************************************************************
	* Function: numberFromString takes a string and creates a number
	* Problems: Ignores imaginary values
	* Arguments: String contains the number
	* Returns: RCNumber is the actual value
	***************************************************************************/
	public static RCNumber numberFromString(String s) {
		RCNumber retval = new RCNumber(new Double(s).doubleValue(), 0, true, true);
		return retval;
	}

	/**
	 * Parses the digits that follow a decimal point by prefixing a dot, so "25" gives 0.25, ready
	 * for decimal() to combine with an integer part.
	 */
	public static RCNumber decimalFromString(String s) {
		RCNumber retval = new RCNumber(new Double("." + s).doubleValue(), 0, true, true);
		return retval;
	}

	// complex utility functions:
	public static RCNumber conj(RCNumber z) {
		RCNumber retval = new RCNumber (z.real, -z.imag);
		return retval;
	}

	public static double abs(RCNumber z) {
		double retval = Math.sqrt((z.real * z.real) + (z.imag * z.imag));
		return retval;
	}

	public static double arg(RCNumber z) {
		double retval = Math.atan2(z.imag, z.real);
		return retval;
	}

	public static double norm(RCNumber z) {
		double retval = (z.real * z.real) + (z.imag * z.imag);
		return retval;
	}

	// complex arithmetic
	public static RCNumber add(RCNumber y, RCNumber z)
	{
		RCNumber retval = new RCNumber(y.real + z.real, y.imag + z.imag);
		return retval;
	}

	public static RCNumber add(RCNumber z, double a)
	{
		RCNumber retval = new RCNumber(z.real + a, z.imag);
		return retval;
	}

	public static RCNumber add(double a, RCNumber z)
	{
		RCNumber retval = new RCNumber(z.real + a, z.imag);
		return retval;
	}

	public static RCNumber negate(RCNumber z)
	{
		RCNumber retval = new RCNumber(-z.real, -z.imag);
		return retval;
	}

	public static RCNumber subtract(RCNumber y, RCNumber z){
		RCNumber retval = new RCNumber(y.real - z.real, y.imag - z.imag);
		return retval;
	}
	
	public static RCNumber multiply(RCNumber y, RCNumber z){

		RCNumber retval = new RCNumber(y.real * z.real - y.imag * z.imag, y.real * z.imag + y.imag * z.real);
		return retval;
	}

	public static RCNumber multiply(RCNumber z, double a)
	{
		RCNumber retval = new RCNumber(z.real * a, z.imag * a);
		return retval;
	}

	public static RCNumber divide(RCNumber y, RCNumber z)
	{
		RCNumber top = new RCNumber();
		// Multiplies by the conjugate and divides by the squared modulus, so (1+2i)/(1+i) gives
		// (3+i)/2 = 1.5+0.5i. A zero divisor yields infinite or NaN parts, which display as ?.
		double bottom = norm(z);

		top = multiply(y, conj(z));
		RCNumber retval = divide(top, bottom);
		return retval;
	}

	public static RCNumber divide(RCNumber z, double a)
	{
		RCNumber retval = new RCNumber(z.real / a, z.imag / a);
		return retval;
	}

	public static RCNumber exp(RCNumber z)
	{
		
		RCNumber j = new RCNumber(0, 1);
		RCNumber d = new RCNumber();

		// Uses Euler's formula: e^re times (cos im + i sin im).
		double a = Math.exp(z.real);
		double b = Math.cos(z.imag);
		RCNumber c = multiply(j, Math.sin(z.imag));

		d = add(b, c);
		RCNumber retval = multiply(d, a);
		return retval;
	}

	public static RCNumber power (RCNumber y, RCNumber z)
	{
		RCNumber retval = new RCNumber();
		retval = exp(multiply(z, log(y)));
		return retval;
	}

	public static RCNumber log(RCNumber z)
	{
		RCNumber j = new RCNumber(0, 1);
		RCNumber retval = new RCNumber();

		// On the negative real axis the imaginary part is forced to +PI, because atan2 returns -PI
		// when the zero imaginary part is negative zero.
		if((z.real < 0) && (z.imag == 0))
			retval = add(Math.log(abs(z)), multiply(j, RCNumber.PI));
		else
			retval = add(Math.log(abs(z)), multiply(j, arg(z)));
		return retval;
	}

	public static RCNumber factorial(RCNumber a)
	{
		// Truncates the real part toward zero and multiplies downward in float, so 4 gives 24 and
		// zero or negative input gives 1. The fixed flag is carried over.
		float f = 1;
		float v = (int)a.real;

		while (v > 0) {
			f *= v;
			v -= 1;
		}
		return numberFromDouble(f, a.fixed());
	}

	public static RCNumber decimal(RCNumber a, RCNumber b)
	{
		// Adds the real parts only, so 3 and 0.25 give 3.25. The result is fixed if either input
		// is fixed.
		return numberFromDouble(a.real + b.real, a.fixed() || b.fixed());
	}

	public static RCNumber intpart(RCNumber a)
	{
		// The 1e-8 nudge keeps a value such as 2.9999999999 from flooring to 2. The result passes
		// through float.
		return numberFromDouble((float)Math.floor(a.real + 1e-8));
	}

	public static RCNumber decimalpart(RCNumber a)
	{
		return numberFromDouble(a.real - (float)Math.floor(a.real + 1e-8));
	}

	public static RCNumber root(RCNumber a)
	{
		// For -4 the log is ln 4 + PI i, halving gives ln 2 + (PI/2)i, and exp yields about 2i
		// with a tiny real residue that display hides.
		return power(a, new RCNumber(0.5));
	}

	public static boolean isEqual(RCNumber a, RCNumber b)
	{

		return a.isEqual(b);
	}

	public boolean isEqual(RCNumber z)
	{
		 return (real == z.real) && (imag == z.imag);
	}

	public boolean isLessThan(RCNumber a)
	{
		return (real < a.real);
	}

	public boolean known()
	{
		 return known;
	}

	public boolean unknown()
	{
		return !known;
	}

	public boolean fixed()
	{
		return fixed;
	}

	public boolean unfixed()
	{
		return !fixed;
	}


}

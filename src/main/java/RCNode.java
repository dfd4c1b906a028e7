/**
 * Holds a result v with operands a (left) and b (right), and solves one operation in either
 * direction. Each Up method computes v from the operands; each Down method sets the unfixed
 * operands so that they produce v. A result is usually fixed only when both operands are fixed,
 * though a fixed zero also fixes products, quotients and powers. When both operands are unfixed,
 * Down first runs Up and keeps the operands if they already give v. Otherwise it picks a split,
 * such as a=v with an identity value for b.
 */
public class RCNode
{
	RCNumber v;
	RCNumber a;
	RCNumber b;

	public RCNode(RCNumber value,RCNumber aa,RCNumber bb)
	{
		v=value;
		a=aa;
		b=bb;
	}

	public RCNumber value()
	{
		return v;
	}

	public RCNumber left()
	{
		return a;
	}

	public RCNumber right()
	{
		return b;
	}

	public void equalsUp()
	{
		// Prefers whichever operand is fixed. With both unfixed, a wins unless it is NaN; with
		// both fixed, any NaN gives NaN.
		if(a.unfixed()&&b.unfixed())
		{
			if(a.isNaN())
				v=b;
			else
				v=a;
		}
		else if(a.unfixed())
			v=b;
		else if(b.unfixed())
			v=a;
		else if(a.isNaN()||b.isNaN())
			v=RCNumber.NaN;
		else
			v=a;
	}

	/**
	 * Unknown operands and an unfixed zero divisor count as one. A fixed zero operand makes the
	 * result fixed even if the other operand is not.
	 */
	public void divideUp()
	{
		if(a.unknown())
			a=RCNumber.one;
		if(b.unknown()||(b.unfixed()&&b.isZero()))
			b=RCNumber.one;
		boolean fixed=a.fixed()&&b.fixed();
		if(a.isZero()&& a.fixed())
			fixed=true;
		if(b.isZero()&& b.fixed())
			fixed=true;

		v=RCNumber.numberFromNumber(RCNumber.divide(a,b),fixed);
	}

        /**
         * Euclid's method: gcd(12,18) → gcd(18,12) → gcd(12,6) → gcd(6,0) = 6.
         */
        public int gcd(int p, int q) {
          if (q == 0) return p;
          return gcd(q, p % q);
        }
        
	public void divideDown()
	{
		if(a.unfixed()&&b.unfixed())
		{
			RCNumber savev=v;
			divideUp();
			if(savev.isEqual(v))
				return;
			v=savev;
			// Real and imaginary parts become fractions p/q and s/t. b is lcm(q,t) and a the
			// matching numerator, so 1/2 and 1/3 give lcm 6, a=3+2i and b=6.
			Rational r=new Rational((float)v.re());
			Rational c=new Rational((float)v.im());
			int lcm=(int)r.denominator()*(int)c.denominator()/
				(gcd((int)r.denominator(),(int)c.denominator()));

			a=RCNumber.numberFromDoubles(r.numerator()*lcm/r.denominator(),c.numerator()*lcm/c.denominator());
			b=RCNumber.numberFromDouble(lcm);
		}
		else if(a.unfixed())
		{
			// A fixed zero divisor leaves nothing to solve, so a falls back to one.
			if(b.isZero()&&b.fixed())
				a=RCNumber.one;
			else
				a=RCNumber.multiply(v,b);
		}
		else if(b.unfixed())
		{
			if(a.isZero()&&a.fixed())
				b=RCNumber.one;
			else
				b=RCNumber.divide(a,v);
		}
	}

	public void multiplyUp()
	{
		if(a.unknown())
			a=RCNumber.one;
		if(b.unknown())
			b=RCNumber.one;
		boolean fixed=a.fixed()&&b.fixed();
		if(a.isZero()&& a.fixed())
			fixed=true;
		if(b.isZero()&& b.fixed())
			fixed=true;
		v=RCNumber.numberFromNumber(RCNumber.multiply(a,b),fixed);
	}

	public void multiplyDown()
	{
		if(a.unfixed()&&b.unfixed())
		{
			RCNumber savev=v;
			multiplyUp();
			if(savev.isEqual(v))
				return;
			v=savev;
			a=RCNumber.numberFromNumber(v);
			b=RCNumber.one;
		}
		else if(a.unfixed())
		{
			a=RCNumber.divide(v,b);
		}
		else if(b.unfixed())
		{
			b=RCNumber.divide(v,a);
		}
	}

	public void subtractUp()
	{
		boolean fixed=a.fixed()&&b.fixed();
		v=RCNumber.numberFromNumber(RCNumber.subtract(a,b),fixed);
	}

	public void subtractDown()
	{
		if(a.unfixed()&&b.unfixed())
		{
			RCNumber savev=v;
			subtractUp();
			if(savev.isEqual(v))
				return;
			v=savev;
			a=RCNumber.numberFromNumber(v);
			b=RCNumber.zero;
		}
		else if(a.unfixed())
			a=RCNumber.add(v,b);
		else if(b.unfixed())
			b=RCNumber.subtract(a,v);
	}

	public void negateUp()
	{
		v=RCNumber.numberFromNumber(RCNumber.negate(b),b.fixed());
	}

	public void negateDown()
	{
		if(b.unfixed())
			b=RCNumber.negate(v);
	}

	public void addUp()
	{
		boolean fixed=a.fixed()&&b.fixed();
		v=RCNumber.numberFromNumber(RCNumber.add(a,b),fixed);
	}

	public void addDown()
	{
		if(a.unfixed()&&b.unfixed())
		{
			RCNumber savev=v;
			addUp();
			if(savev.isEqual(v))
			{
				return;
			}
			v=savev;
			a=RCNumber.numberFromNumber(v);
			b=RCNumber.zero;
		}
		else if(a.unfixed())
			a=RCNumber.subtract(v,b);
		else if(b.unfixed())
			b=RCNumber.subtract(v,a);
	}

	public void powerUp()
	{
		// Unknown operands and unfixed zeros count as one.
		if(a.unknown()||(!a.fixed&&a.isZero()))
			a=RCNumber.one;
		if(b.unknown()||(!b.fixed&&b.isZero()))
			b=RCNumber.one;
		boolean fixed=a.fixed()&&b.fixed();
		if(a.isZero()&&a.fixed())
			fixed=true;
		if(b.isZero()&&b.fixed())
			fixed=true;
		v=RCNumber.numberFromNumber(RCNumber.power(a,b),fixed);
	}

	public void powerDown()
	{
		if(a.unfixed()&&b.unfixed()) {
			RCNumber savev=v;
			powerUp();
			if(savev.isEqual(v)) {
				return;
			}
			v=savev;
			a=RCNumber.numberFromNumber(v);
			b=RCNumber.one;
		} else if(a.unfixed())
			a=RCNumber.power(v,RCNumber.divide(RCNumber.one,b));
		else if(b.unfixed()) {
			// v=1 gives an unfixed exponent 0, and v=0 sets b to a fixed 0. Otherwise b is log v /
			// log a.
			if(v.isOne())
				b=RCNumber.numberFromNumber(RCNumber.zero);
			else if(v.isZero())
				b=RCNumber.numberFromNumber(RCNumber.zero,true);
			else {
				b=RCNumber.divide(RCNumber.log(v),RCNumber.log(a));
			}
		}
	}

	public void factorialUp()
	{
		if(a.unknown())
			a=RCNumber.one;
		a.fixed();
		v=RCNumber.factorial(a);
	}

	public void factorialDown()
	{

		if(a.unfixed())
		{
			int f=1;
			double vvalue=v.re();
			// Finds the largest f with f! ≤ v by dividing v by 2, 3, and so on: v=24 goes 12, 4, 1
			// and stops at f=4, and v=30 also gives 4.
			while(vvalue/(f+1)>=1)
			{
				f++;
				vvalue/=f;
			}
			a=RCNumber.numberFromDouble(f,true);
		}
	}

	public void decimalUp()
	{
		// Unlike the other operations, one fixed part is enough to fix the result.
		boolean fixed=a.fixed()||b.fixed();
		v=RCNumber.numberFromNumber(RCNumber.decimal(a,b),fixed);
	}

	public void decimalDown()
	{
		if(a.unfixed()&&b.unfixed())
		{
			a=RCNumber.numberFromNumber(RCNumber.intpart(v),true);
			b=RCNumber.numberFromNumber(RCNumber.decimalpart(v),true);
		}
		else if(a.unfixed())
		{
			// An unfixed integer part is set only when v's fractional part already matches b's;
			// otherwise a is left unchanged.
			if(RCNumber.isEqual(RCNumber.decimalpart(v),RCNumber.decimalpart(b)))
				a=RCNumber.intpart(v);
		}
		else if(b.unfixed())
		{
			if(RCNumber.isEqual(RCNumber.intpart(v),RCNumber.intpart(a)))
				b=RCNumber.decimalpart(v);
		}
	}

	public void rootUp()
	{
		boolean fixed=b.fixed();
		// An unfixed operand whose root is NaN yields 1 instead.
		if(fixed||!RCNumber.root(b).isNaN())
			v=RCNumber.numberFromNumber(RCNumber.root(b),fixed);
		else
			v=RCNumber.one;
	}

	public void rootDown()
	{
		if(b.unfixed())
		{
			// A negative target sets b to a fixed 0; otherwise b is v squared, so v=3 gives 9.
			if(v.isLessThan(RCNumber.zero))
				b=RCNumber.numberFromNumber(RCNumber.zero,true);
			else
				b=RCNumber.multiply(v,v);
		}
	}
}

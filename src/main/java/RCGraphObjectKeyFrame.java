/*
 * Snapshot stored by RCGraphObject.keyFrame: clock time, drawn rectangle, target rectangle and
 * alpha, plus wall-clock creation time.
 */
import java.io.Serializable;
import java.util.Date;

class RCGraphObjectKeyFrame implements Serializable
{
	RCRect rect=new RCRect();
	RCRect morphRect=new RCRect();
	float alpha;
	long time;
	Date realTime=new Date();

	public RCGraphObjectKeyFrame(long clock,RCRect r,RCRect mr,float a)
	{
		time=clock;
		rect.setRect(r);
		morphRect.setRect(mr);
		alpha=a;
	}
}

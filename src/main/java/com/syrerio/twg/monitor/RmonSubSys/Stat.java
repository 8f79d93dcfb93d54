/*
 * Holds one observed monitoring value with its last set time and a linked live stat object, and
 * tells an optional Refresher after each change. The static Make methods pick a subclass: a
 * constant long, Long or String gives a number or string stat, while the byte/int factory chooses
 * by type and mode. setValue either resets, when the flag is true, or stores the value through the
 * parent and stamps the time; it then logs and calls the refresher. update from an observed source
 * follows the same reset rule before passing the update on.
 */
package com.syrerio.twg.monitor.RmonSubSys;

import com.syrerio.twg.libs.RefreshSource;
import com.syrerio.twg.libs.Refresher;
import com.syrerio.twg.libs.container.ObservingValue;

import java.util.Observable;

public class Stat extends ObservingValue implements RefreshSource {


    public static final byte STRING = 0;
    public static final byte NUMBER = 1;
    public static final byte RESET = 2;

    protected Refresher iRefresher;
    private long iTimeStamp;
    private Object iStat;

    protected Stat() {}
    protected Stat(Refresher aRefresher) {
	setRefresher(aRefresher);
    }

    public static NumberStat Make(long aValue) { return new NumberStat(aValue); }
    public static NumberStat Make(Long aValue) { return new NumberStat(aValue); }
    public static StringStat Make(String aValue) { return new StringStat(aValue); }

    /**
     * RESET wins over any mode, and modes 0, 1 and 2 pick a class whatever the type; only other
     * modes fall back to type. For example, Make(STRING, 1, r) yields an IntervalStat, but
     * Make(STRING, 7, r) yields a StringStat.
     */
    public static Stat Make(byte type, int mode, Refresher aRefresher) {
	if (type == RESET) return new ResetStat(aRefresher);
	switch (mode) {
	case 0: return new NumberStat(aRefresher);
	case 1: return new IntervalStat(aRefresher);
	case 2: return new NormalStat(aRefresher);
	default:
	    if (type == NUMBER) return new NumberStat(aRefresher);
	    else return new StringStat(aRefresher);
	}
    }
    /**
     * Empty here; subclasses override it, and setValue and update call it when their flag is true.
     */
    public void reset() {}

    public void setRefresher(Refresher aRefresher) {
	iRefresher = aRefresher;
    }

    public void setStat(Object anObject) {
	iStat = anObject;
    }

    public Object getStat() { return iStat; }

    public synchronized void setValue(Object anObject) {
        setValue(anObject, Boolean.FALSE);
    }

    /**
     * A reset neither stores anObject nor moves the timestamp, yet the refresher is called in both
     * branches, so listeners also hear of resets.
     */
    public synchronized void setValue(Object anObject, Boolean aReset) {
	if (aReset.booleanValue()) reset();
	else {
		super.setValue(anObject);
		this.setTimeStamp();
	}
	if (RasAdapter.isHighAlone()) RasAdapter.debugHAlone(this, "setValue", "Object=" + anObject);
	if (iRefresher != null) iRefresher.refresh();
    }

    private void setTimeStamp() { iTimeStamp = com.syrerio.twg.libs.GpUtil.now(); }
    public final Object getRawValue() { return getValue(); }
    public long getTimeStamp() { return iTimeStamp; }

    /**
     * Any value that is not a String, null included, is reported as NUMBER.
     */
    byte extractType() {
	if (getValue() instanceof String) return STRING;
	else return NUMBER;
    }

    /**
     * Both fields are read under aStat's lock, so the timestamp and live stat come from the same
     * moment; the value itself is left as it is.
     */
    public void sync(Stat aStat) {
	if (aStat == null) return;
	synchronized (aStat) {
		this.iTimeStamp = aStat.getTimeStamp();
		this.iStat = aStat.getStat();
	}
    }

   /**
    * Resets the stat when arg is TRUE, then passes the update on
    * to the observing value.
    *
    * @param obj Observable object that is the source of the update
    * @param arg argument object passed to the update method of notifyObservers()
    */
    public void update(Observable obj, Object arg) {
        // arg must be a Boolean: another type throws ClassCastException and null throws
        // NullPointerException before the parent sees the update.
        if (((Boolean)arg).booleanValue()) reset();
	super.update(obj, arg);
	if (RasAdapter.isHighAlone()) RasAdapter.debugHAlone(this, "update", "object="+obj);
    }

    public String toString() {
	return com.syrerio.twg.libs.GpUtil.forToString(this, "Value=" + getValue() + " TimeStamp=" + iTimeStamp +
				       " Live stats=" + iStat);
    }
    public static void main(String[] args) {
	Stat st1 = Stat.Make("abc");
	Stat st2 = Stat.Make(new Long(1234));
	Stat st3 = Stat.Make((long) 6);
	System.out.println("\n" + st1 + "\n" + st2 + "\n" + st3);
	NormalStat norm = new NormalStat((long) 10);
	norm.setCapacity(17);
	System.out.println(norm);
	norm.setValue((long) 13);
	System.out.println(norm);
	norm.setValue((long) 13);
	System.out.println(norm);
	norm.setValue((long) 4);
	System.out.println(norm);
	norm.setValue((long) 3);
	System.out.println(norm);
	IntervalStat is = new IntervalStat((long) 5);
	is.setCapacity(9);
	System.out.println(is);
	is.setValue((long) 2);
	System.out.println(is);
	is.setValue((long) 8);
	System.out.println(is);
	is.setValue((long) 3);
	System.out.println(is);
    }

}

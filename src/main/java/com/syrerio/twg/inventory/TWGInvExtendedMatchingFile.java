/*
 * Describes a file to look for by name, optionally narrowed by an inclusive date range and a
 * byte-size range, and serializes it into a fixed binary record. Constructors and setters keep the
 * dates as GregorianCalendar objects and the sizes as longs, using UNDEFINED_TIME and
 * UNDEFINED_SIZE as markers for "no constraint" and throwing IllegalArgumentException with a
 * localized message when a range is reversed. getHeaderLength picks a 4, 8 or 16 byte header from
 * which markers are present, and getBuffer uses it to lay out lengths, flags, FDATE-encoded dates,
 * sizes and the UTF-8 name.
 */
package com.syrerio.twg.inventory;

import com.syrerio.twg.libs.IntelByteBuffer;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;

public class TWGInvExtendedMatchingFile
    extends TWGInvProductMatchingFile {

    // time in milliseconds that marks a date as unset
    public static final long             UNDEFINED_TIME = 315464400000L;
    public static final long          CONSTRAIN_TIME = 315550800000L;
    /**
     * Marks a size bound as unset; it equals 4294967295, the largest value the 4-byte size fields
     * written by getBuffer can hold, so any real bound compares below it.
     */
    public static final long                 UNDEFINED_SIZE = 0xffffffffL;

    /**
     * Holds the lower date bound, or the single date when both bounds are equal; cleared dates
     * carry UNDEFINED_TIME, which getHeaderLength and getBuffer compare against exactly.
     */
    private GregorianCalendar startOrExactDate;
    private GregorianCalendar endDate;
    /**
     * Holds the lower size bound, or the exact size when equal to maxSize; UNDEFINED_SIZE in both
     * fields means size is not checked.
     */
    private long              minOrExactSize;
    private long              maxSize;

    // parameters are the months, days, and years as they would be displayed in a GUI,
    // i.e. April is 4.
    // pass in -1's for size to ignore or one filled in to constrain, but not both.

    // constructor for both date and size constraint
    // months count 1-12 Jan=1
    public TWGInvExtendedMatchingFile(String name, int monthStart, int dayStart, int yearStart, int monthEnd, int dayEnd, int yearEnd, long theSize,
        long highSize) throws IllegalArgumentException {

        super(name);
        startOrExactDate = new GregorianCalendar(yearStart, monthStart-1, dayStart);
        endDate = new GregorianCalendar(yearEnd, monthEnd-1, dayEnd);
        // On a reversed range both dates are reset to the unset marker before throwing, so the
        // object is never left holding an inverted range.
        if ( endDate.before(startOrExactDate) ){
            clearStartOrExactDate();
            clearEndDate();
             throw new IllegalArgumentException ( ResourceBundle.getBundle("com.syrerio.twg.inventory.TWGInvTaskResources", Locale.getDefault()).getString("SIDFileSizeLateLessException"));
        }
        // A negative theSize with a non-negative highSize is rejected; both negative disables size
        // matching, e.g. (-1, -1) leaves both fields at UNDEFINED_SIZE.
        if ( theSize < 0 )  {
            if ( highSize >=0 ) {
                throw new IllegalArgumentException ( ResourceBundle.getBundle("com.syrerio.twg.inventory.TWGInvTaskResources", Locale.getDefault()).getString("SIDFileSizeOnlyHighException"));
            }
                 minOrExactSize = UNDEFINED_SIZE; // size is ignored
            maxSize        = UNDEFINED_SIZE;
        } else {
            // A non-negative theSize with a negative highSize means an exact size, e.g. (100, -1)
            // stores 100 as both low and high.
            if ( highSize < 0 ) {
                if ( theSize >=0) {
                    setExactSize( theSize );
                } else {
                    minOrExactSize = UNDEFINED_SIZE;
                    maxSize        = UNDEFINED_SIZE;
                 }
            } else {
               // Both sizes given: (50, 200) stores the range, while (200, 50) resets both to
               // UNDEFINED_SIZE and throws.
               if (theSize > (highSize) ){
                    minOrExactSize = UNDEFINED_SIZE;
                    maxSize        = UNDEFINED_SIZE;
                    throw new IllegalArgumentException ( ResourceBundle.getBundle("com.syrerio.twg.inventory.TWGInvTaskResources", Locale.getDefault()).getString("SIDFilesizeHighLessException"));
                } else {
                    minOrExactSize = theSize;
                    maxSize        = highSize;
                }
            }
        }
    }

    // constructor with FDATE bit fields for dates and size constraint combos
    public TWGInvExtendedMatchingFile(String name, int earlyFDATE, int lateFDATE,
       long theSize, long highSize) throws IllegalArgumentException {
        super(name);


        // Only earlyFDATE decides whether dates are used; when it is zero or negative both dates
        // are cleared and lateFDATE is ignored.
        if ( earlyFDATE <= 0 ){
            startOrExactDate = new GregorianCalendar();
            clearStartOrExactDate();
            endDate = new GregorianCalendar();
            clearEndDate();
        } else {
            startOrExactDate = parseFDATE(earlyFDATE);
            endDate = parseFDATE(lateFDATE);
        }
        // Same ordering check as the month/day/year constructor, applied after decoding the FDATE
        // values.
        if ( endDate.before(startOrExactDate)){
            clearStartOrExactDate();
            clearEndDate();
            throw new IllegalArgumentException ( ResourceBundle.getBundle( "com.syrerio.twg.inventory.TWGInvTaskResources", Locale.getDefault()).getString("SIDFileSizeLateLessException"));
        }
        // Size handling matches the first constructor case for case.
        if ( theSize < 0 )  {
            if ( highSize >=0 ) {
                throw new IllegalArgumentException ( ResourceBundle.getBundle( "com.syrerio.twg.inventory.TWGInvTaskResources", Locale.getDefault()).getString("SIDFileSizeOnlyHighException"));
            }
                 minOrExactSize = UNDEFINED_SIZE; // size is ignored
            maxSize        = UNDEFINED_SIZE;
        } else {
            if ( highSize < 0 ) {
                if ( theSize >=0) {
                    setExactSize( theSize );
                } else {
                    minOrExactSize = UNDEFINED_SIZE;
                    maxSize        = UNDEFINED_SIZE;
                 }
            } else {
               if (theSize > (highSize) ){
                    minOrExactSize = UNDEFINED_SIZE;
                    maxSize        = UNDEFINED_SIZE;
                    throw new IllegalArgumentException ( ResourceBundle.getBundle("com.syrerio.twg.inventory.TWGInvTaskResources", Locale.getDefault()).getString("SIDFilesizeHighLessException"));
                } else {
                    minOrExactSize = theSize;
                    maxSize        = highSize;
                }
            }
        }
    }

     // constructor to do only the filename - no size or date constraints.
    public TWGInvExtendedMatchingFile(String name) {
        super(name);
        // Creates calendars first because clearStartOrExactDate and clearEndDate call setTime on
        // the existing objects.
        startOrExactDate = new GregorianCalendar();

        clearStartOrExactDate();
        endDate = new GregorianCalendar();
        clearEndDate();
        maxSize        = UNDEFINED_SIZE;
        minOrExactSize = UNDEFINED_SIZE;
    }

    // constructor to do only size constraint.
    public TWGInvExtendedMatchingFile(String name, long theSize, long highSize) throws IllegalArgumentException  {
        super(name);

        startOrExactDate = new GregorianCalendar();
        clearStartOrExactDate();
        endDate = new GregorianCalendar();
        clearEndDate();

        // This check uses highSize > 0, so (-1, 0) is accepted as "no size" here, unlike the other
        // constructors.
        if ( theSize < 0 )  {
            if ( highSize > 0 ) {
                throw new IllegalArgumentException ( ResourceBundle.getBundle("com.syrerio.twg.inventory.TWGInvTaskResources", Locale.getDefault()).getString("SIDFileSizeOnlyHighException"));
            }
            minOrExactSize = UNDEFINED_SIZE;
             maxSize        = UNDEFINED_SIZE;

        } else {
             // A negative highSize is not treated as exact here: (10, -1) fails 10 > -1 and
             // throws, so pass the same value twice for an exact size.
             if (theSize > highSize){
                 minOrExactSize = UNDEFINED_SIZE;
                maxSize        = UNDEFINED_SIZE;
                throw new IllegalArgumentException ( ResourceBundle.getBundle("com.syrerio.twg.inventory.TWGInvTaskResources", Locale.getDefault()).getString("SIDFilesizeHighLessException"));
            } else {
                minOrExactSize = theSize;
                maxSize        = highSize;
            }
        }
    }

    // constructor with date constraint
    public TWGInvExtendedMatchingFile(String name, int monthStart, int dayStart, int yearStart, int monthEnd, int dayEnd, int yearEnd)  {
        super(name);
        // Sizes are set to the unset marker so only the dates constrain the match.
        maxSize        = UNDEFINED_SIZE;
        minOrExactSize = UNDEFINED_SIZE;

        startOrExactDate = new GregorianCalendar(yearStart,
            monthStart-1,
            dayStart);
        endDate = new GregorianCalendar(yearEnd,
            monthEnd-1,
            dayEnd);
        if ( endDate.before(startOrExactDate) ){
            clearStartOrExactDate();
            clearEndDate();

            throw new IllegalArgumentException ( ResourceBundle.getBundle("com.syrerio.twg.inventory.TWGInvTaskResources", Locale.getDefault()).getString("SIDFileSizeLateLessException"));

        }
    }

    // constructor with FDATE date constraint
    public TWGInvExtendedMatchingFile(String name, int earlyFDATE, int lateFDATE)  {
        super(name);
        maxSize        = UNDEFINED_SIZE;
        minOrExactSize = UNDEFINED_SIZE;


        // As in the other FDATE constructor, a non-positive earlyFDATE disables date matching
        // regardless of lateFDATE.
        if ( earlyFDATE <= 0 ){
            startOrExactDate = new GregorianCalendar();
            endDate = new GregorianCalendar();
            clearStartOrExactDate();
            clearEndDate();
        } else {
            startOrExactDate = parseFDATE(earlyFDATE);
            endDate = parseFDATE(lateFDATE);
        }

        if ( endDate.before(startOrExactDate)){
           clearStartOrExactDate();
            clearEndDate();
            throw new IllegalArgumentException ( ResourceBundle.getBundle("com.syrerio.twg.inventory.TWGInvTaskResources", Locale.getDefault()).getString("SIDFileSizeLateLessException"));
        }


    }

    /**
     * Returns the stored calendar itself, so changes made by the caller alter this object's
     * constraint.
     */
    public GregorianCalendar getStartOrExactDate(){
        return startOrExactDate;
    }

    public GregorianCalendar getEndDate(){
        return endDate;
    }

    // setters to change the dates after construction
    public void setStartDate(int month, int day, int year) {
        startOrExactDate.clear();
        startOrExactDate.set(year, month - 1, day);
        // On failure only the start is reset to the unset marker; the end date keeps its value.
        if ( endDate.before(startOrExactDate) ){
            clearStartOrExactDate();
            throw new IllegalArgumentException ( ResourceBundle.getBundle("com.syrerio.twg.inventory.TWGInvTaskResources", Locale.getDefault()).getString("SIDFileSizeLateMoreException"));
        }
    }

    /**
     * Stores the same day in both bounds, which getBuffer then writes as two equal FDATE values.
     */
    public void setExactDate(int month, int day, int year) {
        startOrExactDate.clear();
        startOrExactDate.set(year, month - 1, day);
        endDate.clear();
        endDate.set(year, month - 1, day);
    }

    /**
     * Both fields refer to one calendar object, so a later in-place setter or clear on either date
     * changes both.
     */
    public void setExactDate(GregorianCalendar date) {
        startOrExactDate = date;
        endDate = date;
    }

    /**
     * Unlike the month/day/year setter, no ordering check is made against endDate.
     */
    public void setStartDate(GregorianCalendar cal){
        startOrExactDate = cal;
    }

    public void setEndDate(GregorianCalendar cal){
        endDate= cal;
    }

    /**
     * Mirrors setStartDate: on a reversed range only the end date is reset before throwing.
     */
    public void setEndDate(int month, int day, int year) {
        endDate.clear();
        endDate.set(year, month - 1, day);
        if ( endDate.before(startOrExactDate) ){
           clearEndDate();
            throw new IllegalArgumentException ( ResourceBundle.getBundle("com.syrerio.twg.inventory.TWGInvTaskResources", Locale.getDefault()).getString("SIDFileSizeLateLessException"));
        }
    }

    /**
     * Ordering is checked after assignment; on failure the clear methods call setTime on the
     * caller's calendar objects, so those objects are changed too.
     */
    public void setBothDates(GregorianCalendar earlyCal, GregorianCalendar lateCal) {
        startOrExactDate = earlyCal;
        endDate          = lateCal;
        if (endDate.before(startOrExactDate) ){
             clearStartOrExactDate();
            clearEndDate();

            throw new IllegalArgumentException ( ResourceBundle.getBundle("com.syrerio.twg.inventory.TWGInvTaskResources", Locale.getDefault()).getString("SIDFileSizeLateLessException"));
        }
    }


public void clearEndDate(){
    // Changes the existing calendar in place instead of replacing it, so any other holder of this
    // object also sees the unset marker.
    endDate.setTime(new Date(UNDEFINED_TIME));
}
public void clearStartOrExactDate(){
        startOrExactDate.setTime(new Date(UNDEFINED_TIME));
    }

    // Utility function to get today's date with the hour, minute, etc
    // zeroed out.

    public static long getTodaysDateOnly()  {
        // Uses the default time zone and locale; both HOUR_OF_DAY and HOUR with AM_PM are zeroed
        // so the result is midnight of the current day, returned as epoch milliseconds.
        Calendar calendar = Calendar.getInstance();

        calendar.set( Calendar.HOUR_OF_DAY, 0 );
        calendar.set( Calendar.HOUR, 0      );
        calendar.set( Calendar.AM_PM, Calendar.AM );
        calendar.set( Calendar.MINUTE, 0       );
        calendar.set( Calendar.SECOND, 0 );
        calendar.set( Calendar.MILLISECOND, 0   );

        return calendar.getTime().getTime();
    }
    public long getLowOrExactSize(){
        return minOrExactSize;
    }

    public long getHighSize() {
        return maxSize;
    }

    public void setLowSize(long aNewLow) throws IllegalArgumentException {
        // A negative value resets both bounds; UNDEFINED_SIZE is non-negative, so setExactSize
        // stores it in both fields.
        if ( aNewLow < 0 ){
            setExactSize(UNDEFINED_SIZE);
        } else {
            // When maxSize is UNDEFINED_SIZE any low value up to 4294967295 passes, leaving a
            // lower bound with no stored upper bound.
            if (aNewLow > maxSize) {
                throw new IllegalArgumentException ( ResourceBundle.getBundle("com.syrerio.twg.inventory.TWGInvTaskResources", Locale.getDefault()).getString("SIDFilesizeHighLessException"));
            }
            minOrExactSize = aNewLow;
        }
    }

    public void setExactSize(long isExact) {
        if (isExact < 0) {
            minOrExactSize = UNDEFINED_SIZE;
            maxSize        = UNDEFINED_SIZE;
        } else {
            minOrExactSize = isExact;
            maxSize        = isExact;
        }
    }

    public void setBothSizes(long aNewLow, long aNewHigh)  {
        // A negative low with a high of zero or below returns without touching either field, so
        // earlier sizes stay in place.
        if ( aNewLow < 0 ) {
            if ( aNewHigh > 0 ) {
                minOrExactSize = UNDEFINED_SIZE;
                maxSize        = UNDEFINED_SIZE;
                throw new IllegalArgumentException ( ResourceBundle.getBundle("com.syrerio.twg.inventory.TWGInvTaskResources", Locale.getDefault()).getString("SIDFileSizeOnlyHighException"));
            }
        } else {
             if ( aNewLow > aNewHigh ){
                minOrExactSize = UNDEFINED_SIZE;
                maxSize        = UNDEFINED_SIZE;
                throw new IllegalArgumentException ( ResourceBundle.getBundle("com.syrerio.twg.inventory.TWGInvTaskResources", Locale.getDefault()).getString("SIDFilesizeHighLessException"));
            } else {
                minOrExactSize = aNewLow;
                maxSize        = aNewHigh;
            }
        }
    }

    public void setHighSize(long aNewHigh) throws IllegalArgumentException {
        if ( aNewHigh < 0 ){
            setExactSize(UNDEFINED_SIZE);
        } else {
            // With minOrExactSize at UNDEFINED_SIZE any high below 4294967295 throws, so on an
            // object without sizes set the low bound first or call setBothSizes.
            if (aNewHigh < minOrExactSize) {
               throw new IllegalArgumentException ( ResourceBundle.getBundle("com.syrerio.twg.inventory.TWGInvTaskResources", Locale.getDefault()).getString("SIDFilesizeHighLessException"));
            }
            maxSize = aNewHigh;
        }
    }
    public void setFlags(int f) {
        // flags is declared outside this class; getBuffer writes it as the single byte at offset
        // 3.
        flags = f;
    }
    public int getFlags (){
         return flags;
    }
    public int getHeaderLength(){
        int header_len;
        // Any defined size forces the full 16-byte header; otherwise 8 bytes if either date is
        // set, e.g. only a start date gives 8, and 4 only when both dates hold the unset marker.
        if ( minOrExactSize == UNDEFINED_SIZE && maxSize == UNDEFINED_SIZE ){
            if ( startOrExactDate.getTime().getTime() == UNDEFINED_TIME && endDate.getTime().getTime() == UNDEFINED_TIME ){
                header_len = 4;
            } else {
                header_len = 8;
            }
        } else {
            header_len = 16;
        }
        return header_len;
    }
    public int getMatchingFileLength(){
        // Header plus the UTF-8 byte count of the name plus one extra byte, e.g. an 8-byte header
        // and "a.txt" gives 8 + 5 + 1 = 14.
        return  getHeaderLength() + IntelByteBuffer.GetUTF8Length(filename) + 1;
    }

    // dates can be converted between GregorianCalendar objects and
    // 16 bit DOS FDATE bit fields
    //
    public static int buildFDATE( GregorianCalendar gc ) {
        // Packs day into bits 0-4, month 1-12 into bits 5-8 and years since 1980 into bits 9-15;
        // 15 March 2004 gives 15 | (3 << 5) | (24 << 9) = 15 + 96 + 12288 = 12399.
        int fdate_struct = gc.get(Calendar.DATE);
        fdate_struct |= ( gc.get(Calendar.MONTH) + 1 ) << 5;
        fdate_struct |= ( gc.get(Calendar.YEAR) - 1980 ) << 9;
        return fdate_struct;
    }

    public static GregorianCalendar parseFDATE(int fdate_struct) {
        // Reverses buildFDATE: 12399 yields day 12399 & 31 = 15, month (12399 >> 5) & 15 = 3, year
        // ((12399 >> 9) & 127) + 1980 = 2004.
        int eday = fdate_struct & 31;
        int emonth = (fdate_struct >> 5) & 15;
        int eyear  = ((fdate_struct >> 9) & 127) + 1980;
        // The month is shifted back to 0-11; with the default lenient calendar a zero day or month
        // field rolls back into the previous month or year instead of failing.
        return ( new GregorianCalendar( eyear, emonth-1, eday ) );
    }

    public byte[] getBuffer(){
        int header_len = getHeaderLength();
        int overall_len = getMatchingFileLength();

        // Bytes 0-1 hold the total record length, byte 2 the header length, byte 3 the flags; an 8
        // or 16 byte header adds start and end FDATE at 4 and 6, and a 16 byte header adds low and
        // high size at 8 and 12.
        byte[] buf = new byte[overall_len];
        int offset = 0;
        offset = IntelByteBuffer.WriteUSHORT( buf, overall_len, 0 );
        offset = IntelByteBuffer.WriteUCHAR( buf, header_len, 2 );
        offset = IntelByteBuffer.WriteUCHAR( buf, flags, 3 );
        if ( header_len >= 4 ) {
            if ( header_len >= 8 ) {
                              // An unset date is written as 0 rather than run through buildFDATE.
                              if( startOrExactDate.getTime().getTime() == UNDEFINED_TIME) {
                                  IntelByteBuffer.WriteUSHORT (buf, 0, 4);
                              } else {
                offset = IntelByteBuffer.WriteUSHORT( buf, buildFDATE(startOrExactDate), 4 );
                              }
                if( endDate.getTime().getTime() == UNDEFINED_TIME) {
                                  offset = IntelByteBuffer.WriteUSHORT (buf, 0, 6);
                              } else {
                    offset = IntelByteBuffer.WriteUSHORT( buf, buildFDATE(endDate), 6 );
                              }
                if ( header_len >= 16 ) {
                                if( minOrExactSize != UNDEFINED_SIZE ) {
                    offset = IntelByteBuffer.WriteULONG( buf, minOrExactSize, 8 );
                                } else { // it is ignored
                    offset = IntelByteBuffer.WriteULONG( buf, UNDEFINED_SIZE, 8 );

                                }
                                if( maxSize != UNDEFINED_SIZE) {
                    offset = IntelByteBuffer.WriteULONG( buf, maxSize, 12 );
                                } else { // it is ignored
                    offset = IntelByteBuffer.WriteULONG( buf, UNDEFINED_SIZE, 12 );

                                }
                                }
            }
        }
        // Both branches write the name starting at header_len, so the name always follows the
        // header whatever offset holds at this point.
        if ( offset == header_len ) {
                           offset = IntelByteBuffer.WriteUTF8( buf, filename, offset );
        } else { // write the name right after the header
            offset = IntelByteBuffer.WriteUTF8( buf, filename, header_len );
        }
       return buf;
    }

}

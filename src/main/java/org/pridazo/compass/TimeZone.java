package org.pridazo.compass;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Description of TimeZone. All time zone defintions, reading/writing
 * of time zone defintions, retrievel of list of defined time zones,
 * etc. The intent of this class is to support common time zone
 * defintion within whole Compass suite.
 */
public class TimeZone{ 
   private String mName; // time zone name
   private int mGmtOffset; // std time offset (minutes)
   private int mDstOffset; // DST time offset (minutes)

   private int mDstStartMonth; // DST start month
   private int mDstStartWeek; // DST start week
   private int mDstStartDow; // DST start day of the week
   private int mDstStartHour; // DST start hour
   private int mDstEndMonth; // DST end month
   private int mDstEndWeek; // DST end week
   private int mDstEndDow; // DST end day of the week
   private int mDstEndHour; // DST end hour

   private int index = 0; // time zone index

   /**
    * Creates an empty time zone.
    */
   public TimeZone(){
   }

   /**
    * Creates a Time Zone as clone of another time zone.
    * @param source Time zone to copy
    */
   public TimeZone(TimeZone source){
      // The index is not copied, so the clone reports index 0.
      this.mName = source.mName;  // time zone name
      this.mGmtOffset = source.mGmtOffset;  // std time offset (minutes)
      this.mDstOffset = source.mDstOffset;  // DST time offset (minutes)

      this.mDstStartMonth = source.mDstStartMonth;  // DST start month
      this.mDstStartWeek  = source.mDstStartWeek;  // DST start week
      this.mDstStartDow = source.mDstStartDow; // DST start day of the week
      this.mDstStartHour  = source.mDstStartHour;  // DST start hour
      this.mDstEndMonth = source.mDstEndMonth; // DST end month
      this.mDstEndWeek = source.mDstEndWeek; // DST end week
      this.mDstEndDow  = source.mDstEndDow;  // DST end day of the week
      this.mDstEndHour = source.mDstEndHour; // DST end hour
   }

   /**
    * Loads time zone information from input stream. 
    * @param iStr Input stream
    * @throws java.io.IOException if input stream can not be read
    */
   public TimeZone(DataInputStream iStr) throws IOException{
      load(iStr);
   }

   /**
    * Loads time zone information from input stream
    * @param iStr Input stream
    * @throws java.io.IOException If some IO/Parse error occured
    */
   private void load(DataInputStream iStr) throws IOException{
      // Field order and widths must match save() exactly: a UTF name, two shorts, then eight
      // bytes. The offsets are signed shorts in minutes, and the DST fields are signed bytes.
      mName = restoreNull(iStr.readUTF());
      mGmtOffset = iStr.readShort();
      mDstOffset = iStr.readShort();

      mDstStartMonth = iStr.readByte();
      mDstStartWeek = iStr.readByte();
      mDstStartDow = iStr.readByte();
      mDstStartHour = iStr.readByte();

      mDstEndMonth = iStr.readByte();
      mDstEndWeek = iStr.readByte();
      mDstEndDow = iStr.readByte();
      mDstEndHour = iStr.readByte();
   }

   /**
    * Stores time zone information into output stream
    * @param oStr Output stream
    * @throws java.io.IOException If error occured during Output
    */
   public void save(DataOutputStream oStr) throws IOException{
      // writeUTF does not accept null, so a null name is stored as "" and load maps it back to
      // null. A blank name therefore also comes back as null.
      oStr.writeUTF(removeNull(mName));
      // writeShort keeps only the low 16 bits, so offsets outside the short range do not survive a
      // save/load round trip.
      oStr.writeShort(mGmtOffset);
      oStr.writeShort(mDstOffset);

      oStr.writeByte(mDstStartMonth);
      oStr.writeByte(mDstStartWeek);
      oStr.writeByte(mDstStartDow);
      oStr.writeByte(mDstStartHour);

      oStr.writeByte(mDstEndMonth);
      oStr.writeByte(mDstEndWeek);
      oStr.writeByte(mDstEndDow);
      oStr.writeByte(mDstEndHour);
   }

   /**
    * The class is cached lazily for resource lookups. Initialisation is not synchronized, but a
    * repeated lookup yields the same Class.
    */
   static Class timeZoneClass;

   /**
    * Returns a vector of predefined time zones
    * @param mask GMT offset (minutes). Only time zones whose GMT offset
    *   is within 90 minutes of mask are returned
    * @return Vector of time zones
    */
   public static Vector getZones(int mask){
      int i = 0;
      InputStream is = (timeZoneClass == null? (timeZoneClass = classForName("org.pridazo.compass.TimeZone")) : timeZoneClass).getResourceAsStream(
              "TimeZone.dat");
      DataInputStream dis = new DataInputStream(is);
      Vector zones = new Vector();
      try {
         // Reading stops on the first IOException, which includes EOFException at the end of the
         // resource. A truncated or corrupt record also ends the list without any error.
         while (true) {
            TimeZone zone = new TimeZone(dis);
            // The index counts every record in the file, including ones the mask filters out, so
            // it matches what getTimeZone(n) expects.
            zone.index = i++;
            // The bound is inclusive. With a mask of 60, offsets from -30 to 150 are kept.
            if (Math.abs(mask - zone.mGmtOffset) <= 90) {
               zones.addElement(zone);
            }
         }
      }
      catch (IOException ex) {
      }
      finally {
         try {
            dis.close();
         }
         catch (Exception ex1) {
         }
      }
      return zones;
   }

   /**
    * Retrieve time zone by given index
    * @param n The index of time zone to retrieve
    * @return Time zone corresponding to given index; if the index doesn't
    *   exist, the last time zone read, or null if none could be read
    */
   public static TimeZone getTimeZone(int n){
      TimeZone zone = null;
      int i = 0;
      // If the resource is missing, getResourceAsStream returns null. The first read then fails
      // and the method returns null.
      InputStream is = (timeZoneClass == null? (timeZoneClass = classForName("org.pridazo.compass.TimeZone")) : timeZoneClass).getResourceAsStream("TimeZone.dat");
      DataInputStream dis = new DataInputStream(is);
      try {
         while (true) {
            // Each record is read in turn, so the file is scanned sequentially up to n. The
            // variable keeps the last record that was parsed successfully, and stays null if the
            // first read fails.
            zone = new TimeZone(dis);
            zone.index = i;
            if (zone.index == n) {
               break;
            }
            i++;
         }
      }
      catch (IOException ex) {
      }
      finally {
         try {
            dis.close();
         }
         catch (Exception ex1) {
         }
      }
      return zone;
   }

   /**
    * Returns the name of this time zone
    * @return Name of this time zone
    */
   public String getName(){
      return mName;
   }

   /**
    * Returns zone's time offset from GMT time w/o DST (in minutees)
    * NB: GMT time on Jan 1st, 1970 was midnight.
    * @return Time offset from GMT time w/o DST (in minutes)
    */
   public int getStdOffset(){
      return mGmtOffset;
   }

   /**
    * Returns zone's time offset from GMT time with DST (in minutees)
    * NB: GMT time on Jan 1st, 1970 was midnight.
    * @param date (local)
    * @param dst if true, DST offset is added
    * @return Time offset from GMT time
    */
   public int getDstOffset(Date date, boolean dst){
      return mGmtOffset + (dst && inDst(date) ? mDstOffset : 0);
   }

   /**
    * Returns GMT time for given local pad time
    * @param localTime Local date
    * @param withDst true if DST should be incuded
    * @return GMT time
    */
   public Date getGmt(Date localTime, boolean withDst){
      // Offsets are in minutes, and 60000 converts them to milliseconds. For example, an offset of
      // -300 adds -18,000,000 ms.
      return new Date(localTime.getTime() + 60000L *
                      getDstOffset(localTime, withDst));
   }

   /**
    * Returns local pad time for requested GMT date
    * @param gmt GMT date
    * @param withDst true if DST offset should be included
    * @return Local PAD time
    */
   public Date getLocalTime(Date gmt, boolean withDst){
      // Shift to standard local time first, so the DST test runs on a local date, as getDstOffset
      // expects.
      Date std = new Date(gmt.getTime() - 60000L * this.mGmtOffset);
      // The offset is subtracted here but added in getGmt, so the two calls are inverses of each
      // other only for the same DST result.
      return new Date(gmt.getTime() - 60000L * getDstOffset(std, withDst));
   }

   /**
    * Returns true if given date belongs to DST range/plan
    * @param date Date
    * @return true if date belongs to DST range/plan
    */
   public boolean inDst(Date date){
      // A month of 0 means no DST rule is set. Months are one based, so 0 cannot be a real month.
      if (mDstStartMonth == 0 || mDstEndMonth == 0)
         return false;
      long dateAbs = date.getTime();
      long startAbs = getDstDate(date, mDstStartMonth, mDstStartWeek,
                                 mDstStartDow, mDstStartHour).getTime();
      long endAbs = getDstDate(date, mDstEndMonth, mDstEndWeek, mDstEndDow,
                               mDstEndHour).getTime();
      // A start before the end is a northern-style span inside one year. Otherwise DST wraps
      // across the new year and covers the dates after the start or before the end. Both ends are
      // exclusive.
      if (startAbs < endAbs) {
         return dateAbs > startAbs && dateAbs < endAbs;
      }
      else {
         return dateAbs > startAbs || dateAbs < endAbs;
      }
   }

   /**
    * Returns date when DST starts. method supports year-type DST settings
    * @param date Date within year when it is theneeded to find DST start
    * @return DST start date. null if DST start is not defined for given zone
    */
   public Date getDstStart(Date date){
      if (mDstStartMonth == 0)
         return null;
      return getDstDate(date, mDstStartMonth, mDstStartWeek, mDstStartDow,
                        mDstStartHour);
   }

   /**
    * Returns date when DST ends. method supports year-type DST settings
    * @param date EDate within year when it is theneeded to find DST start
    * @return DST end date. null if DST end is not defined for given zone
    */
   public Date getDstEnd(Date date){
      if (mDstEndMonth == 0)
         return null;
      return getDstDate(date, mDstEndMonth, mDstEndWeek, mDstEndDow,
                        mDstEndHour);
   }

   /**
    * Calculates date of one specific DST event (start/end moment)
    * @param date Date to determine the year when we search for DST event
    * @param m DST month (one based)
    * @param w DST week (one based); 5 for last week
    * @param d DST day of week (Sunday is 0, Monday is 1, etc.)
    * @param h DST hour
    * @return Absolute date when DST event occured
    */
   private Date getDstDate(Date date, int m, int w, int d, int h){
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(date);

      // Month, day = 1, then midnight
      /** @todo TODO: Handle year change! */
      calendar.set(Calendar.MONTH, m - 1);
      // Because the month is set before the date, a day-of-month beyond the target month's length
      // may roll the month over. Setting DATE to 1 afterwards keeps the time anchored to the 1st
      // of some month.
      calendar.set(Calendar.DATE, 1);
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      Date startOfMonth;
      startOfMonth = calendar.getTime();

      // which weekday is 1st? (Sunday is 0)
      int startDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;

      // starting day
      int day = d - startDay;
      if (day < 0)
         day += 7;
      // Week 5 means the last week. It starts from the fourth occurrence (+21 days) and is
      // adjusted below.
      if (w < 5)
         day += 7 * (w - 1);
      else
         day += 21;
      // Day offset within the month to the chosen weekday. Example: the 1st is a Wednesday
      // (startDay 3) and d is 0 (Sunday), so day is -3+7=4, i.e. the 5th. With w=2 it becomes 11,
      // the 12th.
      long currentDate = day * (24 * 60 * 60 * 1000L);
      currentDate += h * (60 * 60 * 1000); // hours
      currentDate += startOfMonth.getTime();
      Date result = new Date(currentDate);
      // if this is a last week special case, my result might be next month
      if (w == 5) {
         // For w=5 the base is the fourth occurrence. Adding one week keeps the later date only
         // while it stays in month m-1, so the result is the fifth occurrence if one exists and
         // otherwise the fourth.
         currentDate += (7 * 24 * 60 * 60 * 1000); // skip week
         calendar.setTime(new Date(currentDate));
         if (calendar.get(Calendar.MONTH) == m - 1)
            result = new Date(currentDate);
      }
      return result;
   }

   /**
    * Returns this zone's index in the time zone database
    * @return The index in the time zone database
    */
   public int getIndex(){
      return index;
   }

   /**
    * Change null name to blank
    * @param name Time zone name
    * @return Time zone name (not null)
    */
   private String removeNull(String name){
      return name != null ? name : "";
   }

   /**
    * Changes blank to null
    * @param name Time zone name
    * @return null or non-blank time zone name
    */
   private String restoreNull(String name){
      return name.length() > 0 ? name : null;
   }

   static Class classForName(String str) {
      try
      {
    	  return Class.forName(str);
      }
      catch (ClassNotFoundException e) {
        // Turns the checked exception into an Error, so callers need no throws clause.
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
}

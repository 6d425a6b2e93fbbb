package Salat;

import java.util.Calendar;
import java.util.Date;

/**
 * All state lives in static fields that every public call overwrites, so calls must not overlap.
 * Each step also reads values that earlier steps left behind.
 */
public class global {

	// variables that are available everywhere...
	private static double jdate; // julian date
	private static double timezone; // TZ offset (float) from GMT, negated
	private static double longi; // longitude
	private static double lati; // latitude
	private static double decl; // declination
	private static double cosLcosD;
	private static double sinLsinD;
	private static double cosL, sinL;
	// used to adjust computed salat times to local
	// the same as TZ offset, however time is negative!
	private static double timetolocal;
	/**
	 * Index layout: 0 fajr, 1 sunrise, 2 noon (duhr), 3 asr with shadow factor 1, 4 asr with
	 * shadow factor 2, 5 sunset, 6 isha. Values are hours, not yet shifted to local time.
	 */
	private static double[] salat = new double[7];

	/**
	 * Degrees below the horizon used for sunrise and sunset.
	 */
	public final static double RISET_ANGLE=0.8333;
	/**
	 * The ANGLE_* values are indexes into the array returned by sun_angle(Date, City, double,
	 * byte).
	 */
	public final static byte ANGLE_BEFORE_RISE = 0;
	public final static byte ANGLE_SUNRISE = 1;
	public final static byte ANGLE_AFTER_RISE = 2;
	public final static byte ANGLE_DHUR = 3;
	public final static byte ANGLE_BEFORE_SET = 4;
	public final static byte ANGLE_SUNSET  = 5;
	public final static byte ANGLE_AFTER_SET = 6;
	
	/**
	 * Calculates the JD from year, month, day. Positive is A.D.; negative is
	 * B.C.
	 * 
	 * @param y
	 *            The year
	 * @param m
	 *            The month
	 * @param d
	 *            The day
	 * @return The JD
	 */
	private static double DateJD(double y, double m, double d) {
		// January and February count as months 13 and 14 of the previous year
		if (m <= 2) {
			y = y - 1;
			m = m + 12;
		}

		// Example for 1 Jan 2000: y=1999, m=13, a=19, b=-13, c=730134, d2=428, so the result is
		// 2451544.5, which is midnight of that day.
		double a = Math.floor(y / 100);
		double b = 2 - a + Math.floor(a / 4);

		// correcting for B.C. years
		double c = y < 0 ? Math.floor((365.25 * y)) - 0.75 : Math
				.floor((365.25 * y));
		double d2 = Math.floor((30.6001 * (m + 1)));

		return b + c + d2 + d + 1720994.5;
	}

	/**
	 * Adjust a global time to a local time
	 * 
	 * @param time
	 *            The global time
	 * @return The local time
	 */
	private static double localtime(double time) {
		return time + timetolocal;
	}

	/**
	 * Calculates the yearly equation of time parameter for the given julian
	 * date. Also sets the declination.
	 * 
	 * @param jd
	 *            The julian date
	 * @return The parameter
	 */
	private static double equationOfTime(double jd) {
		// Days since the epoch 2451545.0, which is noon of 1 Jan 2000.
		double d = jd - 2451545;
		double g = Library.fixRange(357.529 + 0.98560028 * d, 360);
		double q = Library.fixRange(280.459 + 0.98564736 * d, 360);
		double L = Library.fixRange(q + 1.915 * dsin(g) + 0.020 * dsin(2 * g),
				360);

		double e = 23.439 - 0.00000036 * d;

		// Dividing by 15 turns degrees into hours, since the sky turns 15 degrees per hour.
		double RA = darctan2(dcos(e) * dsin(L), dcos(L)) / 15;
		double eqt = q / 15 - Library.fixRange(RA, 24);

		// Side effect: every caller of sun_angle depends on decl being set here.
		decl = darcsin(dsin(e) * dsin(L));
		return eqt;
	}

    /**
     * H is an hour of the day. It picks the moment whose declination is used. This overwrites
     * salat[2] and the sinLsinD/cosLcosD products, so callers that need the earlier noon save and
     * restore salat[2].
     */
    private static void calc_duhr ( double H) {

         double eqt = equationOfTime(jdate+H/24);

         salat[2] = Library.fixRange(12-eqt, 24); // 24-rounding so it doesn't see a 0/24 difference

		sinLsinD = sinL * dsin(decl);
		cosLcosD = cosL * dcos(decl);
	}

	/**
	 * Calculate the regular sunrise/sunset.
	 */
	private static void calc_riset() {
		// The acos argument leaves [-1,1] on days when the sun never reaches this angle.
		double offs=sun_angle(RISET_ANGLE);
		salat[1] = salat[2] - offs; // sunrise time
		salat[5] = salat[2] + offs; // sunset time
	}

	/**
	 * Second pass: the declination is taken at each first-pass event time. Noon is then restored
	 * from temp.
	 */
	private static void calc_accurate_riset() {
		double temp=salat[2];
		
		calc_duhr(salat[1]);
		salat[1] = salat[2] - sun_angle(RISET_ANGLE); // sunrise time
		calc_duhr(salat[5]);
		salat[5] = salat[2] + sun_angle(RISET_ANGLE); // sunset time
		
		salat[2] = temp;
		
	}
	/**
	 * Calculate the regular afternoon, including the Shafi/Maliki preference.
	 */
	private static void calc_asr() {
		double onetimesshadow=1; // shadow ratio for Shafi and Imam Malik
		double temp=salat[2];
		// Noon shadow ratio. Asr is when the shadow equals the factor plus this ratio.
		double temptan = dtan(Math.abs(lati - decl));
		
		double h = dacos((dsin(dacot(onetimesshadow + temptan)) - sinLsinD)
				/ cosLcosD)
				/ 15;
		salat[3] = h + salat[2]; // this is shafi's mazhab
		h = dacos((dsin(dacot(2 + temptan)) - sinLsinD) / cosLcosD) / 15;
		salat[4] = h + salat[2]; // this is hanafi's mazhab
		salat[2]=temp;
	}

	private static void calc_accurate_asr() {
		double onetimesshadow=1; // shadow ratio for Shafi and Imam Malik
		double temp=salat[2];
		
		// One declination, taken midway between the two first-pass asr times, serves both results.
		calc_duhr(salat[3]+(salat[4]-salat[3])/2);
	
		double temptan = dtan(Math.abs(lati - decl));
		
		double h = dacos((dsin(dacot(onetimesshadow + temptan)) - sinLsinD)
				/ cosLcosD)
				/ 15;
		salat[3] = h + salat[2]; // this is shafi's mazhab
		h = dacos((dsin(dacot(2 + temptan)) - sinLsinD) / cosLcosD) / 15;
		salat[4] = h + salat[2]; // this is hanafi's mazhab
		salat[2]=temp;
		
	}
	
	/**
	 * 
	 * @param sunAngle
	 *            The angle of the sun
	 * @return The hours of difference from noon to sun
	 */
	private static double sun_angle(double sunAngle){
		// Hour angle, in hours from noon, at which the sun stands sunAngle degrees below the
		// horizon. A negative sunAngle means above the horizon.
		return dacos((-dsin(sunAngle) - sinLsinD) / cosLcosD) / 15;
	}
	
	/**
	 * Formats the time into locale format
	 * 
	 * @param time
	 *            The time to format
	 * @param format
	 *            1 for 24-hour format, otherwise 12-hour format
	 * @return The time formatted
	 */
	private static String formatTime(double time, byte format) {
		time = localtime(time);
		if (format==1){
			return Library.floatToTime24(time);
		} else {
			return Library.floatToTime12(time);
		}
	}

	/**
	 * Calculates the sun's angle, and when it will be that high. Also
	 * calculates the inverse angle. The sign of the given angle is ignored.
	 * @param date
	 *            The date objects
	 * @param city
	 *            The city object
	 * @param sunangle
	 *            The sun's angle to calculate when it will be..and the inverse
	 *            angle.
	 * @param format
	 *            1 for 24-hour format, otherwise 12-hour format
	 * @return The formatted times, indexed by the ANGLE_* constants
	 */
	public static String[] sun_angle(Date date, City city,
			double sunangle,  byte format) {

		String salat2[] = new String[7];

		double fajr = 0;
		double duhr=0;
		double asr=0;

		initialize_variables(date, city);

		calc_duhr(12);

		// Sign is dropped so that indexes 0 and 6 are always below the horizon and indexes 2 and 4
		// are always above it.
		sunangle=Math.abs(sunangle);
		
		double temp=salat[2];
		
		// calc sunset/sunrise
		double h= sun_angle(RISET_ANGLE);
		// The declination is refreshed at the approximate event time before the offset is
		// evaluated.
		calc_duhr(temp-h);
		salat2[1] = formatTime(temp-sun_angle(RISET_ANGLE), format); // sunrise
		calc_duhr(temp+h);
		salat2[5] = formatTime(temp+sun_angle(RISET_ANGLE), format); // sunset
		salat2[3] = formatTime(temp, format); // for the duhr signing time

		h = sun_angle(sunangle);
		calc_duhr(temp-h );
		salat2[0] = formatTime(salat[2]-sun_angle(sunangle), format);
		calc_duhr(temp+h);
		salat2[6] = formatTime(salat[2]+sun_angle(sunangle), format);
		
		h = sun_angle(sunangle * -1);
		calc_duhr(temp-h) ;
		salat2[2] = formatTime(salat[2]-sun_angle(sunangle*-1), format);
		calc_duhr(temp+h);
		salat2[4] = formatTime(salat[2]+sun_angle(sunangle*-1), format);
 
		return salat2;
	}

	private static double dacos(double a) {
		return Math.toDegrees(FloatWrapper.acos(a));
	}

	private static double dtan(double a) {
		return Math.tan(Math.toRadians(a));
	}

	private static double dacot(double a) {
		return Math.toDegrees(FloatWrapper.atan(1 / a));
	}

	private static void initialize_variables(Date date, City city) {

		double year, month, day;
		Calendar c1 = Calendar.getInstance();
		c1.setTime(date);
		year = c1.get(Calendar.YEAR);
		// Calendar months are 0-based.
		month = c1.get(Calendar.MONTH) + 1;
		day = c1.get(Calendar.DATE);
		longi = city.getLongitude();
		lati = city.getLatitude();
		sinL = dsin(lati);
		cosL = dcos(lati);

		timezone = city.getGMTOffset(date) * -1;
		// julian date shifted by the longitude
		jdate = DateJD(year, month, day) - (longi / 360);
		timetolocal = timezone - longi / 15;
	}
	
	private static void calc_fajr_isha(City city, int ishaOption)
	{
		// A degree setting is an angle below the horizon. Otherwise the offset is in minutes from
		// sunrise or sunset, hence the /60.
		if (city.isFajrInDegrees())
			salat[0] = salat[2] - sun_angle(city.getFajrOffset());
		else 
			salat[0] = salat[1]-city.getFajrOffset()/60;
		
		if (city.isIshaInDegrees())
			salat[6] = salat[2] + sun_angle(city.getIshaOffset(ishaOption));
		else 
			salat[6] = salat[5]+city.getIshaOffset(ishaOption)/60;
	}
	
	
	private static void calc_accurate_fajr_isha(City city, int ishaOption)
	{
		double temp = salat[2];
		
		if (city.isFajrInDegrees()) {
			calc_duhr(salat[0]);
			salat[0] = salat[2] - sun_angle(city.getFajrOffset());
		} else 
			salat [0] = salat[1]-city.getFajrOffset()/60;
		
		if (city.isIshaInDegrees()) {
			calc_duhr(salat[6]);
			salat[6] = salat[2] + sun_angle(city.getIshaOffset(ishaOption));
		} else 
			salat[6] = salat[5]+city.getIshaOffset(ishaOption)/60;
		
		salat[2] = temp;
	}

	/**
	 * main function.
	 * 
	 * @param date
	 *            The date to calculate salat times for.
	 * @param city
	 *            The city object to base calculation on.
	 * @param ishaOption
	 *            The Isha option passed to the city's Isha offset.
	 * @param format
	 *            1 for 24-hour format, otherwise 12-hour format
	 * @return an array of salat times formated to the locale, followed by
	 *         the fasting time length.
	 */
	public static String[] calc_salat_times(Date date, City city, int ishaOption, byte format) {
		
		initialize_variables(date, city);
		// This must run first, because every later step reads decl, sinLsinD and cosLcosD.
		calc_duhr(12); // this gives us the duhr time...and a "global" eqt

		calc_riset();
		calc_asr();
		calc_fajr_isha(city, ishaOption) ;

		// recalc with the time we have!
		calc_accurate_riset(); 
		calc_accurate_asr();
		calc_accurate_fajr_isha(city, ishaOption) ;
		String salat_times[] = new String[salat.length+1];
		for (int i = 0; i < salat.length; i++) {
			 salat_times[i] = formatTime(salat[i], format);
		}
		// Calculate the fasting time length. 
		double fastTime=salat[5]-salat[0]; 
		salat_times[salat.length]=Library.floatToTime24(fastTime);
		return salat_times;
	}

	/**
	 * Arc tangent of y/x, in degrees
	 * 
	 * @param y
	 *            The y coordinate
	 * @param x
	 *            The x coordinate
	 * @return The angle in degrees
	 */
	private static double darctan2(double y, double x) {
		return Math.toDegrees(FloatWrapper.atan2(y, x));
	}

	/**
	 * Arc sine, in degrees
	 * 
	 * @param x
	 *            The sine value
	 * @return The angle in degrees
	 */
	private static double darcsin(double x) {
		return Math.toDegrees(FloatWrapper.asin(x));
	}

	/**
	 * Converts to radians, then takes sine
	 * 
	 * @param x
	 *            Angle in degrees
	 * @return The sin
	 */
	private static double dsin(double x) {
		return (Math.sin(Math.toRadians(x)));
	}

	/**
	 * Converts to radians, then takes cosine
	 * 
	 * @param x
	 *            Angle in degrees
	 * @return The cos
	 */
	private static double dcos(double x) {
		return (Math.cos(Math.toRadians(x)));
	}

}

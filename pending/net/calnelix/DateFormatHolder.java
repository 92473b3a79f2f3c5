/*
 * Holds one shared ThreadLocalFactory of type 0, giving each thread its own SimpleDateFormat.
 */
package net.calnelix;

public abstract class DateFormatHolder {

    public static final ThreadLocalFactory DATE_FORMAT = new ThreadLocalFactory(0);

}

/*
 * Three shared Function1 instances chosen by mode. Mode 0 turns a number's low byte into two
 * lowercase hex digits. Modes 1 and 2 ignore their argument and return Unit; AuthStorage passes
 * LOGGER_ONE to getLogger.
 */
package app.auth;

import kotlin.text.StringsKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Shared lambdas: a byte to two hex digits, and empty logger setups.
 */
public final class StringEncoder extends Lambda implements Function1 {
    public final static StringEncoder HEX = new StringEncoder(1, 0);
    public final static StringEncoder LOGGER_ONE = new StringEncoder(1, 1);
    public final static StringEncoder LOGGER_TWO = new StringEncoder(1, 2);

    public final int mode;

    public StringEncoder(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    @Override
    public Object invoke(Object arg) {
        switch (mode) {
            case 0:
                // Masking with 0xFF maps negative bytes to 0 to 255. For example, byte -1 becomes
                // 255, and a Number that is not a byte keeps only its low 8 bits.
                final int num = ((Number) arg).byteValue() & 0xFF;
                final String hex = Integer.toString(num, 16);
                // Padding makes values below 16 two digits long: 10 gives "a", which becomes "0a",
                // and 255 gives "ff".
                return StringsKt.padStart(hex, 2, '0');
            case 1:
                // Modes 1 and 2 give the same result.
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}

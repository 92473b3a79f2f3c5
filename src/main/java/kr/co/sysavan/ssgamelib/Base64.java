package kr.co.sysavan.ssgamelib;

/**
 * Base64 text of the crypto's cipher text, IV and salt: standard alphabet with padding, on one line.
 */
public final class Base64 {
    private Base64() {
    }

    public static String encode(byte[] source) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }

    public static byte[] decode(String source) throws Base64DecoderException {
        try {
            return java.util.Base64.getMimeDecoder().decode(source);
        } catch (IllegalArgumentException e) {
            throw new Base64DecoderException(e.getMessage());
        }
    }

    public static final class Base64DecoderException extends Exception {
        public Base64DecoderException(String message) {
            super(message);
        }
    }
}

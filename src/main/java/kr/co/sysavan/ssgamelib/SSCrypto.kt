/*
 * Encrypts and decrypts bytes and text with AES-CBC, using a key that PBKDF2 derives from a
 * password and a salt, and keeps a legacy scheme for older text. Each SSCrypto instance holds one
 * IV, one salt and a cache of derived keys. The IV and salt come from the constructor or are
 * generated at random on first use, and the synchronized methods share this state through the
 * instance lock. encryptText joins Base64 fields with "]", and decryptText reads that form back.
 * When fields are missing, decryptText uses the stored IV and salt, and when the text has no "]"
 * it hands the text to LegacySimpleCrypto.
 */
package kr.co.sysavan.ssgamelib

import android.annotation.SuppressLint
import java.security.GeneralSecurityException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class SSCrypto {
    // 동일한 암호, Salt 로 생성된 키를 별도로 저장.
    private val pwdSalt2SecretKey = hashMapOf<String, SecretKey?>()

    /**
     * Both stay null until the second constructor sets them or retrieveIV and retrieveSalt fill
     * them on first call, and they never change afterwards.
     */
    private var newIV: ByteArray? = null
    private var newSalt: ByteArray? = null

    /**
     * With this constructor the IV and salt are random and live only in this instance. Output that
     * leaves them out of the result can then be decrypted only by the same object.
     */
    constructor()

    // iv 와 salt 를 지정.
    constructor(iv: ByteArray, salt: ByteArray) {
        // 16 bytes is the AES block size that the CBC IvParameterSpec needs. The 32-byte salt
        // matches the length that retrieveSalt would generate.
        if (iv.size != 16) {
            throw IllegalStateException("SSCrypto invalid iv")
        }
        this.newIV = iv

        if (salt.size != 32) {
            throw IllegalStateException("SSCrypto invalid salt")
        }
        this.newSalt = salt
    }


    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun encryptRawBytes(pwd: String, data: ByteArray): ByteArray {
        // Uses the stored IV and salt and returns bare ciphertext. decryptRawBytes(pwd, ...) only
        // recovers it on this instance or on one built with the same iv and salt.
        return encryptRawBytes(data, deriveSecureKey(pwd, retrieveSalt()), retrieveIV())
    }

    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun decryptRawBytes(pwd: String, encryptedData: ByteArray): ByteArray {
        return decryptRawBytes(encryptedData, deriveSecureKey(pwd, retrieveSalt()), retrieveIV())
    }

    // 형식: "]" 암호문 "]" IV "]" Salt (각각 Base64). IV 와 Salt 가 없으면 저장된 값을 사용한다.
    @Synchronized
    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
        Base64.Base64DecoderException::class
    )
    fun decryptText(pwd: String, simpleFormEncryptedTxt: String): String {
        if(simpleFormEncryptedTxt.isEmpty()) {
            return ""
        }

        // "]" 가 없는 텍스트는 이전 간단한 방식대로 풀어준다.
        if (!simpleFormEncryptedTxt.contains("]")) {
            // Text without any "]" is treated as output of LegacySimpleCrypto.encrypt under the
            // same password.
            return LegacySimpleCrypto.decrypt(pwd, simpleFormEncryptedTxt)
        }

        // The leading "]" makes element 0 empty, so the ciphertext sits at index 1. Example:
        // "]QUJD]SVY=]U0FMVA==" splits into "", "QUJD", "SVY=" and "U0FMVA==", and "]QUJD" splits
        // into just "" and "QUJD".
        val encText = simpleFormEncryptedTxt.split(Regex("]")).toTypedArray()
        val inputBytes = Base64.decode(encText[1])

        val ivBytes = retrieveIV()
        val saltBytes = retrieveSalt()

        // An IV or salt field that is present and non-empty overrides the instance value. Output
        // of encryptTextWithoutMeta has only two elements, so both stored values are used for it.
        val curIVBytes = if (encText.size >= 3 && encText[2].isNotEmpty()) Base64.decode(encText[2]) else ivBytes
        val curSaltBytes = if (encText.size >= 4 && encText[3].isNotEmpty()) Base64.decode(encText[3]) else saltBytes
        val curSecureKey = deriveSecureKey(pwd, curSaltBytes)

        val ptBytes = try {
            decryptRawBytes(inputBytes, curSecureKey, curIVBytes)
        } catch (e: RuntimeException) {
            // encryptOrDecrypt wraps every GeneralSecurityException in a RuntimeException. This
            // unwraps a wrong-key padding failure or a bad ciphertext length so callers see the
            // declared checked exception. Any other cause is rethrown as the wrapper.
            throw (e.cause as? BadPaddingException) ?: (e.cause as? IllegalBlockSizeException) ?: e
        }
        return String(ptBytes)
    }

    @Synchronized
    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun encryptText(pwd: String, data: String): String {
        if(data.isEmpty()) {
            return ""
        }

        val inputBytes = data.toByteArray()

        // A fresh random IV per call makes equal plaintexts give different ciphertexts. The salt
        // stays the instance's, and both travel inside the result.
        val ivBytes = generateRandom(16)
        val saltBytes = retrieveSalt()
        val curSecureKey = deriveSecureKey(pwd, saltBytes)
        val encBytes = encryptRawBytes(inputBytes, curSecureKey, ivBytes)

        // 아래와 같이 "]" 으로 구분되는 암호문, IV, Salt 의 Base64 텍스트들을 붙여서 하나의 텍스트로 표현.
        val contentBase64 = Base64.encode(encBytes)
        val IVBase64 = Base64.encode(ivBytes)
        val saltBase64 = Base64.encode(saltBytes)
        // The result has the form "]cipher]iv]salt", which decryptText can read on any instance
        // given the same password.
        return "]${contentBase64}]${IVBase64}]${saltBase64}"
    }

    @Synchronized
    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun encryptTextWithoutMeta(pwd: String, data: String): String {
        if(data.isEmpty()) {
            return ""
        }

        val inputBytes = data.toByteArray()

        val ivBytes = retrieveIV()
        val saltBytes = retrieveSalt()
        val curSecureKey = deriveSecureKey(pwd, saltBytes)
        val encBytes = encryptRawBytes(inputBytes, curSecureKey, ivBytes)

        // 암호문의 Base64 텍스트만 "]" 뒤에 붙여서 표현.
        val contentBase64 = Base64.encode(encBytes)
        // The IV and salt are left out, so only an instance holding the same IV and salt can
        // decrypt this.
        return "]${contentBase64}"
    }

    @Synchronized
    fun retrieveIV(): ByteArray  {
        if(newIV == null) {
            newIV = generateRandom(16)
        }

        return newIV!!
    }

    @Synchronized
    fun retrieveSalt(): ByteArray  {
        if(newSalt == null) {
            newSalt = generateRandom(32)
        }

        return newSalt!!
    }

    // 암호와 salt 로 PBKDF2 키를 만들고, 한번 만든 키는 재사용한다.
    @Synchronized
    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    fun deriveSecureKey(pwd: String, salt: ByteArray): SecretKey {
        // The cache key depends on both password and salt, so the same password with a different
        // salt derives a separate key.
        val pwdSalt = computeSimpleHash(pwd, salt)

        var secretKey: SecretKey? = pwdSalt2SecretKey[pwdSalt]
        if(secretKey == null) {
            val passwordChar = pwd.toCharArray()
            // 100 PBKDF2 iterations give a 256-bit output, that is 32 bytes, which becomes an
            // AES-256 key.
            val keyspec = PBEKeySpec(passwordChar, salt, 100, 256) //기본 키 길이 : 256
            @SuppressLint("GetInstance")
            val secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            val secretKeyBytes = secretKeyFactory.generateSecret(keyspec).encoded

            // The raw PBKDF2 bytes are rewrapped with the algorithm name "AES" so that Cipher.init
            // accepts the key for AES.
            secretKey = SecretKeySpec(secretKeyBytes, "AES");
            pwdSalt2SecretKey[pwdSalt] = secretKey
        }

        return secretKey!!
    }

    companion object {

        // 암호와 salt 를 SHA-256 으로 해시하여 키 캐시용 문자열을 만든다.
        @JvmStatic
        private fun computeSimpleHash(secureKey: String, saltBytes: ByteArray): String {
            try {
                val digest = MessageDigest.getInstance("SHA-256")
                digest.update(secureKey.toByteArray())
                digest.update(saltBytes)

                val digestBytes = digest.digest();
                // The 32 digest bytes are turned into a String only to serve as a map key. If
                // SHA-256 is unavailable, the key falls back to the password followed by the
                // Base64 salt.
                val digestText = String(digestBytes, Charsets.UTF_8)
                return digestText
            }
            catch (e: NoSuchAlgorithmException) {
                return secureKey + Base64.encode(saltBytes);
            }
        }

        @JvmStatic
        private fun encryptOrDecrypt(inputBytes: ByteArray, key: SecretKey, iv: ByteArray, encryptYet: Boolean): ByteArray {
            // All cipher failures, including a bad key, a wrong IV length, or bad padding on
            // decryption, come out as RuntimeException with the original as cause.
            try {
                val cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING")
                // PKCS7 padding makes encryption output a multiple of 16 bytes. Example: 5 input
                // bytes give 16 bytes of output.
                cipher.init(if(encryptYet) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))
                return cipher.doFinal(inputBytes)
            }
            catch (e: GeneralSecurityException) {
                // This should not happen; fail fast
                throw RuntimeException("This is unconceivable!", e)
            }
        }

        @JvmStatic
        fun decryptRawBytes(encryptedData: ByteArray, key: SecretKey, iv: ByteArray): ByteArray {
            return encryptOrDecrypt(encryptedData, key, iv, false)
        }

        @JvmStatic
        fun encryptRawBytes(data: ByteArray, key: SecretKey, iv: ByteArray): ByteArray {
            return encryptOrDecrypt(data, key, iv, true)
        }

        @JvmStatic
        fun generateRandom(sizeBytes: Int): ByteArray {
            val randomSecret = ByteArray(sizeBytes)

            // A new SecureRandom is created per call, so sizeBytes random bytes come back without
            // sharing generator state.
            val sr = SecureRandom()
            sr.nextBytes(randomSecret)

            return randomSecret
        }
    }

    object LegacySimpleCrypto {
        private val key = byteArrayOf(
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0
        )

        private const val HEX = "0123456789ABCDEF"

        /*
	=================================
		Encrypt & Decrypt
	=================================
	*/
        @JvmStatic
        @Throws(
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        fun encrypt(seed: String, cleartext: String): String {
            if (cleartext.length <= 0) {
                return ""
            }

            // Every call derives the key again from the UTF-8 bytes of the seed, because no cache
            // is kept here.
            val rawKey = getRawKey(seed.toByteArray(Charsets.UTF_8))
            val result = encrypt(rawKey, cleartext.toByteArray(Charsets.UTF_8))
            // The ciphertext goes to uppercase hex, and then that hex text is Base64-encoded with
            // Android's DEFAULT flags, which add line breaks. decrypt undoes the same two layers
            // in reverse.
            return android.util.Base64.encodeToString(toHex(result).toByteArray(Charsets.UTF_8), android.util.Base64.DEFAULT)
        }

        @JvmStatic
        @Throws(
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        /**
         * Unlike encrypt, there is no empty check and no hex or Base64 layer; raw cipher bytes go
         * in and out.
         */
        fun encryptBytes(seed: String, cleartext: ByteArray): ByteArray {
            val rawKey = getRawKey(seed.toByteArray(Charsets.UTF_8))
            return encrypt(rawKey, cleartext)
        }

        @JvmStatic
        @Throws(
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        fun decrypt(seed: String, encrypted: String): String {
            if (encrypted.length <= 0) {
                return ""
            }

            val rawKey = getRawKey(seed.toByteArray(Charsets.UTF_8))
            // This reverses encrypt. It Base64-decodes to hex text, parses pairs of hex digits
            // into bytes, and only then runs the AES decryption.
            val enc: ByteArray = toByte(String(android.util.Base64.decode(encrypted, android.util.Base64.DEFAULT)))
            val result = decrypt(rawKey, enc)
            return String(result, Charsets.UTF_8)
        }

        @JvmStatic
        @Throws(
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        fun decryptBytes(seed: String, encrypted: ByteArray): ByteArray {
            val rawKey = getRawKey(seed.toByteArray(Charsets.UTF_8))
            return decrypt(rawKey, encrypted)
        }


        private fun getRawKey(seed: ByteArray): SecretKey {
            // Produces a 32-byte AES key from the seed bytes through InsecureSHA1PRNGKeyDerivator.
            val rawKey = InsecureSHA1PRNGKeyDerivator.deriveInsecureKey(seed, 32)
            return SecretKeySpec(rawKey, "AES")
        }


        @Throws(
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        @SuppressLint("GetInstance")
        private fun encrypt(key: SecretKey?, clear: ByteArray?): ByteArray {
            // The bare name "AES" takes the provider's default mode and padding, and no IV is
            // passed. The encrypt and decrypt here must therefore use the same transformation to
            // round-trip.
            val cipher: Cipher = Cipher.getInstance("AES")
            cipher.init(Cipher.ENCRYPT_MODE, key)
            return cipher.doFinal(clear)
        }

        @Throws(
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        private fun decrypt(key: SecretKey?, encrypted: ByteArray?): ByteArray {
            val cipher: Cipher = Cipher.getInstance("AES")
            cipher.init(Cipher.DECRYPT_MODE, key)
            return cipher.doFinal(encrypted)
        }

        /*
	=================================
		Create Tool
	=================================
	*/
        @JvmStatic
        fun toHex(buf: ByteArray): String {
            val result = StringBuffer(2 * buf.size)
            for (i in buf.indices) {
                appendHex(result, buf[i])
            }
            return result.toString()
        }

        @JvmStatic
        fun appendHex(sb: StringBuffer, b: Byte) {
            // The 0x0f mask drops the sign bits that toInt extends. Example: byte -1 becomes -1
            // after shr 4, and masking gives 15, so "F" is appended, then 15 again, giving "FF".
            val trigram = b.toInt() shr 4 and 0x0f
            sb.append(HEX[trigram])

            val trigram2 = b.toInt() and 0x0f
            sb.append(HEX[trigram2])
        }

        @JvmStatic
        fun toByte(hexString: String): ByteArray {
            // Reads two characters per byte and ignores a final odd character. Example: "FF0"
            // yields one byte, where "FF".toInt(16) is 255 and toByte gives -1. A non-hex pair
            // throws NumberFormatException.
            val len = hexString.length / 2
            val result = ByteArray(len)
            for (i in 0 until len) {
                val s = hexString.substring(2 * i, (2*i) + 2)
                result[i] = s.toInt(16).toByte()
            }
            return result
        }
    }
}

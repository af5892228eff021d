/*
 * Turns a network name and password into a sequence of ints. getCrc8 gives each string's encoded
 * bytes an 8-bit table-driven checksum, and buildConfigPacket lays out index/value pairs for those
 * two checksums, the password length and each password byte. It then inserts a marker value after
 * every tenth entry. Data values are shifted by 23 so they fall in 23..278, while markers start at
 * 279, which keeps the two ranges apart.
 */
package com.sybevik.xlwtech.util;

/**
 * Class to build configuration packet for Smart Config (SSID and password).
 */
public class ConfigwlHelper {

    /**
     * Reads only the first len bytes of buf, so len must not exceed buf.length; len 0 returns 0.
     */
    public static byte getCrc8(byte[] buf, int len){
        byte crc8 = 0;
        int i = 0;

        while (len-- != 0) {
            // XOR of two sign-extended bytes lies in -128..127, so adding 256 and taking mod 256
            // gives an unsigned index 0..255; for example, byte -1 with checksum 0 gives index
            // 255.
            int pos = (buf[i++] ^ crc8) + 256;
            crc8 = __crc8_tbl[pos % 256];
        }
        return crc8;
    }

    /**
     * Both strings must encode to at most 128 bytes to fit the copies into x, and the password to
     * at most 61 bytes, since y holds (pwdLen + 3) * 2 ints.
     */
    public static int[] buildConfigPacket(String ssid, String pwd){
        byte[] x = new byte[128];
        int[] y = new int[128];

        // Lengths are in encoded bytes, as the copies below use getBytes().
        final int pwdLen = pwd.getBytes().length;
        final int ssidLen = ssid.getBytes().length;


        // Room for (pwdLen + 3) * 2 pair entries plus one marker per started group of ten: pwdLen
        // 2 gives 10 + 1 = 11, and pwdLen 3 gives 12 + 2 = 14.
        int[] dataToSend = new int[(pwdLen + 3) * 2 + ((pwdLen + 3) * 2 - 1) / 10 + 1];
        System.arraycopy(ssid.getBytes(), 0, x, 0, ssidLen);

        byte ssidChecksum = getCrc8(x, ssidLen);

        // Reuses x: the password overwrites its first pwdLen bytes, and only those bytes are read
        // from here on.
        System.arraycopy(pwd.getBytes(), 0, x, 0, pwdLen);

        byte pwdChecksum = getCrc8(x, pwdLen);

        y[0] = 0;
        // Each odd slot maps a signed byte to 0..255 and then adds 23; each even slot holds the
        // pair index 0, 1, 2 and so on.
        y[1] = (ssidChecksum + 256) % 256 + 23;
        y[2] = 1;
        y[3] = (pwdChecksum + 256) % 256 + 23;
        y[4] = 2;
        y[5] = (pwdLen + 256) % 256 + 23;

        // Password byte k becomes pair k + 3, stored at y[2k + 6] and y[2k + 7].
        for (int i = 3; i < (pwdLen + 3); i++){

            y[i * 2] = i;
            y[i * 2 + 1] = (x[i - 3] + 256) % 256 + 23;
        }

        // every 10th entry is followed by a sync marker
        int j = 0;
        for (int i = 0; i < (pwdLen + 3) * 2; i++) {
            dataToSend[j++] = y[i];
            if ( i % 10 == 0) {
                // Marker after entry i is i/2 + 279 + i/10*23: 279 after entry 0, 307 after entry
                // 10, 335 after entry 20.
                dataToSend[j++] = i / 2 + 279 + i / 10 * 23;
            }

        }

        return dataToSend;
    }


    /**
     * 256 entries, indexed by the unsigned value of the current byte XORed with the running
     * checksum.
     */
    private static final byte[] __crc8_tbl = {
            (byte) 0,    (byte) 145,  (byte) 227,  (byte) 114, (byte)   7, (byte) 150, (byte) 228,(byte)   117,
            (byte)  14,  (byte) 159,  (byte) 237,  (byte) 124,(byte)   9, (byte) 152, (byte) 234,(byte)   123,
            (byte)  28,  (byte) 141,  (byte) 255,  (byte) 110,(byte)  27, (byte) 138, (byte) 248,(byte)   105,
            (byte)  18,  (byte) 131,  (byte) 241,  (byte)  96,(byte)  21, (byte) 132, (byte) 246,(byte)   103,
            (byte)  56,  (byte) 169,  (byte) 219,  (byte)  74,(byte)  63, (byte) 174, (byte) 220,(byte)    77,
            (byte)  54,  (byte) 167,  (byte) 213,  (byte)  68,(byte)  49, (byte) 160, (byte) 210,(byte)    67,
            (byte)  36,  (byte) 181,  (byte) 199,  (byte)  86,(byte)  35, (byte) 178, (byte) 192,(byte)    81,
            (byte)  42,  (byte) 187,  (byte) 201,  (byte)  88,(byte)  45, (byte) 188, (byte) 206,(byte)    95,
            (byte) 112,  (byte) 225,  (byte) 147,  (byte)   2,(byte) 119, (byte) 230, (byte) 148,(byte)     5,
            (byte) 126,  (byte) 239,  (byte) 157,  (byte)  12,(byte) 121, (byte) 232, (byte) 154,(byte)    11,
            (byte) 108,  (byte) 253,  (byte) 143,  (byte)  30,(byte) 107, (byte) 250, (byte) 136,(byte)    25,
            (byte)  98,  (byte) 243,  (byte) 129,  (byte)  16,(byte) 101, (byte) 244, (byte) 134,(byte)    23,
            (byte)  72,  (byte) 217,  (byte) 171,  (byte)  58,(byte)  79, (byte) 222, (byte) 172,(byte)    61,
            (byte)  70,  (byte) 215,  (byte) 165,  (byte)  52,(byte)  65, (byte) 208, (byte) 162,(byte)    51,
            (byte)  84,  (byte) 197,  (byte) 183,  (byte)  38,(byte)  83, (byte) 194, (byte) 176,(byte)    33,
            (byte)  90,  (byte) 203,  (byte) 185,  (byte)  40,(byte)  93, (byte) 204, (byte) 190,(byte)    47,
            (byte) 224,  (byte) 113,  (byte)   3,  (byte) 146,(byte) 231, (byte) 118, (byte)   4,(byte)   149,
            (byte) 238,  (byte) 127,  (byte)  13,  (byte) 156,(byte) 233, (byte) 120, (byte)  10,(byte)   155,
            (byte) 252,  (byte) 109,  (byte)  31,  (byte) 142,(byte) 251, (byte) 106, (byte)  24,(byte)   137,
            (byte) 242,  (byte)  99,  (byte)  17,  (byte) 128,(byte) 245, (byte) 100, (byte)  22,(byte)   135,
            (byte) 216,  (byte)  73,  (byte)  59,  (byte) 170,(byte) 223, (byte)  78, (byte)  60,(byte)   173,
            (byte) 214,  (byte)  71,  (byte)  53,  (byte) 164,(byte) 209, (byte)  64, (byte)  50,(byte)   163,
            (byte) 196,  (byte)  85,  (byte)  39,  (byte) 182,(byte) 195, (byte)  82, (byte)  32,(byte)   177,
            (byte) 202,  (byte)  91,  (byte)  41,  (byte) 184,(byte) 205, (byte)  92, (byte)  46,(byte)   191,
            (byte)  144, (byte)   1,  (byte) 115,  (byte) 226,(byte) 151, (byte)   6, (byte) 116,(byte)   229,
            (byte)  158,(byte)  15,  (byte) 125,  (byte) 236, (byte) 153, (byte)   8, (byte) 122,(byte)   235,
            (byte)  140,(byte)  29,  (byte) 111,  (byte) 254, (byte) 139, (byte)  26, (byte) 104,(byte)   249,
            (byte)  130,(byte)  19,  (byte)  97,  (byte) 240, (byte) 133, (byte)  20, (byte) 102,(byte)   247,
            (byte)  168,(byte)  57,  (byte)  75,  (byte) 218, (byte) 175, (byte)  62, (byte)  76,(byte)   221,
            (byte)  166,(byte)  55,  (byte)  69,  (byte) 212, (byte) 161, (byte)  48, (byte)  66,(byte)   211,
            (byte)  180,(byte)  37,  (byte)  87,  (byte) 198, (byte) 179, (byte)  34, (byte)  80,(byte)   193,
            (byte)  186,(byte)  43,  (byte)  89,  (byte) 200, (byte) 189, (byte)  44, (byte)  94,(byte)   207
    };
}

package peltadex.apps.security;

public class SimpleCrypt {

    // base encryption key
    private final String baseKey = "Z-@ }m#~Fq56SNAD/s7C*,QRbBy.on<G8:zUVh)?WXOx{K34$%PfaJvHuIdtcrYl90]1p2![EgTL>(M;we";

    // internal use
    private final String bufKey = baseKey + baseKey;

    // key length, for calculations
    private final int keyLength = baseKey.length();
    // char to initialize algoritm with, alter for deviant encryptions!!
    private char startKey;

    // internal use
    private char decKey;
    private String keySpot = "";

    // the start key must be the same to encrypt/decrypt your data
    public SimpleCrypt() {
        this.startKey = 'G';
    }

    public SimpleCrypt(char newStartKey) {
        this.startKey = newStartKey;
        if (indexOfKey(startKey) == -1)
            this.startKey = 'G';
    }

    public SimpleCrypt(String newStartKey) {
        this.startKey = newStartKey.charAt(0);
        if (indexOfKey(startKey) == -1)
            this.startKey = 'G';
    }

    // Decrypt method
    public String decrypt(String text) {

        // ints to keep track of chars in cycle and current position
        // of text
        int i, j, k;

        int strLen = text.length();

        i = 0;
        j = 0;
        k = 0;

        // buffer the string
        keySpot = "";

        // put the seed character where it belongs
        decKey = startKey;

        // index through the text to decrypt
        for (; strLen > 0; strLen--) {

            j = indexOfKey(decKey);
            k = indexOfKey(text.charAt(i));
            // j = spot of the previous character in the key
            // k = spot of the current character in the key
            //
            // i = position of the current character in the text
            //
            // keyLength is just a helper to get us down the line, bufKey is
            // the doubled key so the index never goes negative

            // buffer the spot in cyphertext
            if (k != -1) {
                keySpot = keySpot + bufKey.charAt(k - j + keyLength);
                decKey = text.charAt(i);
            } else {
                keySpot = keySpot + text.charAt(i);
            }

            i++;
        }

        return (keySpot);
    }

    // Encrypt method, the inverse of decrypt with the same start key
    public String encrypt(String text) {

        // buffer the string, and put the seed character where it belongs
        keySpot = "";
        decKey = startKey;

        // each char of the key moves down the key by the spot of the
        // previous cypher character, chars outside the key pass through
        for (int i = 0; i < text.length(); i++) {
            int k = indexOfKey(text.charAt(i));
            if (k != -1) {
                decKey = bufKey.charAt(k + indexOfKey(decKey));
                keySpot = keySpot + decKey;
            } else {
                keySpot = keySpot + text.charAt(i);
            }
        }

        return (keySpot);
    }

    private int indexOfKey(char myChar) {
        int i = 0;

        while (i < keyLength) {
            if (myChar == bufKey.charAt(i)) {
                break;
            }
            i++;
        }

        if (i < keyLength)
            return (i);
        else
            return (-1);

    }

    public char getStartKey() {
        return startKey;
    }

}

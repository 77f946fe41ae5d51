/*
 * Pins SimpleCrypt to fixed pairs: the default start key 'G', a start key given as a char or a
 * one-character string, falling back to 'G', and encrypt as the inverse of decrypt.
 */
package peltadex.apps.security;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SimpleCryptTest {

    @Test
    public void decryptsWithTheDefaultStartKey() {
        SimpleCrypt sc = new SimpleCrypt();
        assertEquals('G', sc.getStartKey());
        // These are the same ciphertexts that WebGateTest passes as password and url.
        assertEquals("secret", sc.decrypt("$4B} Y"));
        assertEquals("http://localhost:8000/secret.html", sc.decrypt("pKQFXIgvZc<6$>6!,JVC@7UzSgE%>GFN>"));
    }

    @Test
    public void decryptsWithAStartKeyGivenAsCharOrString() {
        assertEquals("kiwi pass", new SimpleCrypt('a').decrypt("kiPiJ?qyx"));
        assertEquals("kiwi pass", new SimpleCrypt("a").decrypt("kiPiJ?qyx"));
        assertEquals('a', new SimpleCrypt("a").getStartKey());
    }

    @Test
    public void startKeyOutsideTheKeyFallsBackToG() {
        // Both 'k' and "kiwi" yield the start key 'G', and decrypting then gives the same result
        // as the default instance.
        assertEquals('G', new SimpleCrypt('k').getStartKey());
        assertEquals('G', new SimpleCrypt("kiwi").getStartKey());
        assertEquals("secret", new SimpleCrypt('k').decrypt("$4B} Y"));
    }

    @Test
    public void encryptIsTheInverseOfDecrypt() {
        SimpleCrypt sc = new SimpleCrypt();
        assertEquals("$4B} Y", sc.encrypt("secret"));
        assertEquals("pKQFXIgvZc<6$>6!,JVC@7UzSgE%>GFN>", sc.encrypt("http://localhost:8000/secret.html"));
        assertEquals("kiPiJ?qyx", new SimpleCrypt('a').encrypt("kiwi pass"));
    }

}

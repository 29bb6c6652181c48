/*
 * Checks the shared MobileUtility against literal expected values: singleton reuse, QR device text
 * encoding and parsing, password levels, AES in CBC string and ECB byte forms, RSA keys that
 * Java's own Cipher accepts, and parsing of little-endian region records into heat and fire
 * objects.
 */
package com.dalsabex.mobileutility;

import static org.junit.Assert.*;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import javax.crypto.Cipher;
import org.junit.Test;

public class MobileUtilityTest {
    private final MobileUtility utility = MobileUtility.getInstance();

    @Test
    public void getInstanceLoadsLibraryOnce() {
        assertSame(utility, MobileUtility.getInstance());
    }

    @Test
    public void qrString() {
        QrDeviceInfo[] devices = {new QrDeviceInfo("门口", QrDeviceInfo.QR_HIDDNS_MODE, "a", 80, "d", "u", "p"),
                new QrDeviceInfo("b", QrDeviceInfo.QR_HIDDNS_MODE, "c", 8000, "", "e", "f")};
        String text = utility.getDeviceQRString(devices);
        assertEquals("门口\t3\ta\t80\td\tu\tp\nb\t3\tc\t8000\t\te\tf\n", text);
        // Parsing the text and encoding the result again must reproduce the same string.
        assertEquals(text, utility.getDeviceQRString(utility.getDeviceList(text)));
        // One IP-address-mode device makes the whole encoding empty, not only its own line.
        devices[1] = new QrDeviceInfo("c", QrDeviceInfo.QR_IPADDRESS_MODE, "c", 80, "", "", "");
        assertEquals("", utility.getDeviceQRString(devices));
        // The two-field line "a\tb\n" yields null rather than a partial or empty array.
        assertNull(utility.getDeviceList("a\tb\n"));
    }

    @Test
    public void passwordLevels() {
        assertEquals(0, utility.checkPasswordLevel("", ">=8"));
        assertEquals(1, utility.checkPasswordLevel("abcdefgh", ">=8"));
        assertEquals(2, utility.checkPasswordLevel("abcd1234", ">=8"));
        assertEquals(3, utility.checkPasswordLevel("aB3密码", ">=5<=5"));
        // Adding "!" makes six characters under the rule ">=5<=5", and the level falls from 3 to
        // 1.
        assertEquals(1, utility.checkPasswordLevel("aB3密码!", ">=5<=5"));
    }

    @Test
    public void aes() {
        String key = "0123456789abcdef", cipher = utility.AES_CBC_Encrypt("密码", key);
        assertEquals("密码", utility.AES_CBC_Decrypt(cipher, key));
        // A nine-character key makes encryption return an empty string rather than throw.
        assertEquals("", utility.AES_CBC_Encrypt("pass", "short key"));
        // The 14 plain bytes come back as one 16-byte block; BigInteger drops no leading byte here
        // because the first byte is 0x10.
        byte[] plain = "one AES block!".getBytes(), ecb = utility.AES_ECB_Encrypt(plain, 14, key.getBytes(), 16);
        assertEquals("10a112b5eefbafe4c4a5ec75e03a1f6a", new BigInteger(1, ecb).toString(16));
        // Decrypting the full 16-byte block returns exactly the 14 original bytes, so padding is
        // removed.
        assertArrayEquals(plain, utility.AES_ECB_Decrypt(ecb, 16, key.getBytes(), 16));
    }

    @Test
    public void rsaKeysWorkWithJava() throws Exception {
        RSAKeyPair pair = utility.RSA_GenerateKeyPair();
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // The public key bytes must be X.509-encoded for KeyFactory to accept them.
        rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(pair.publicKey)));
        byte[] plain = {1, 2, 3}, cipher = utility.RSA_EncryptByPublicKey(pair, plain, 3);
        // 256 is the ciphertext length in bytes, matching what Java's doFinal produces here.
        assertArrayEquals(plain, utility.RSA_DecryptByPrivateKey(pair, rsa.doFinal(plain), 256));
        assertArrayEquals(plain, utility.RSA_DecryptByPrivateKey(pair, cipher, 256));
        // A key pair with no keys makes encryption return null.
        assertNull(utility.RSA_EncryptByPublicKey(new RSAKeyPair(), plain, 3));
    }

    @Test
    public void alarmRegionRecords() {
        // Two records are packed: 12 header bytes plus 11 floats (56), then 12 plus 9 floats (48),
        // 104 bytes in all.
        ByteBuffer data = ByteBuffer.allocate(104).order(ByteOrder.LITTLE_ENDIAN);
        for (int r = 0; r < 2; r++) {
            data.putShort((short) (65535 - r)).put((byte) (1 + r)).put((byte) (2 - r)).putInt(r).putInt(3 * r);
            for (int k = 0; k < 11 - 2 * r; k++) data.putFloat(k + r);
        }
        HeatImageInfo h = utility.getHeatInfo(data.array(), 104)[1];
        FireDetectInfo f = utility.getFireInfo(data.array(), 104)[1];
        // Record 1's floats 1.0 to 9.0 fill the seven scalar fields in order, then the first
        // vertex's x and y.
        assertEquals("[65534, 2, 1, 3, 1.0, 2.0, 3.0, 4.0, 5.0, 6.0, 7.0, 8.0, 9.0]", Arrays.asList(
                (int) h.mRegionId, h.mRegionType, h.mTempUnit, h.mAlarmColor, h.mIdX, h.mIdY, h.mIdTmp, h.mHighestTmp,
                h.mLowestTmp, h.mAverageTmp, h.mTmpDistance, h.mPointArray[0].x, h.mPointArray[0].y).toString());
        assertEquals("[65534, 4.0, 7.0, 1]",
                Arrays.asList((int) f.mRegionId, f.mHighestTmp, f.mTmpDistance, f.mPointArray.length).toString());
        // One byte short of the full 104 makes the whole parse return null.
        assertNull(utility.getHeatInfo(data.array(), 103));
        assertNull(utility.getFireInfo(data.array(), 0));
    }
}

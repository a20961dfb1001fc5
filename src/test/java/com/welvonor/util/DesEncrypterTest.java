/*
 * Decrypts DesEncrypter output independently with the platform's PBEWithMD5AndDES cipher to pin
 * down its format: salt from the ASCII bytes of "EasyShop", 1000 iterations, Base64 cipher text
 * and UTF-8 plain text.
 */
package com.welvonor.util;

import static org.junit.Assert.*;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import org.junit.Test;

public class DesEncrypterTest {

    String decrypt( String passphrase, String text ) throws Exception {
        Cipher cipher = Cipher.getInstance( "PBEWithMD5AndDES" );
        cipher.init( Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance( "PBEWithMD5AndDES" ).generateSecret( new PBEKeySpec( passphrase.toCharArray() ) ),
                new PBEParameterSpec( "EasyShop".getBytes( "US-ASCII" ), 1000 ) );
        // Base64 decoding comes first, then decryption, then UTF-8 decoding of the resulting
        // bytes.
        return new String( cipher.doFinal( Base64.getDecoder().decode( text ) ), "UTF-8" );
    }

    @Test
    public void encryptsWithDesUnderAnyPassphrase() throws Exception {
        String encrypted = new DesEncrypter( "trial321" ).encrypt( "Credit card no: 4111111111111111\n" );
        assertEquals( "Credit card no: 4111111111111111\n", decrypt( "trial321", encrypted ) );
        // A different passphrase must yield a different cipher text for the same input.
        assertNotEquals( encrypted, new DesEncrypter( "key" ).encrypt( "Credit card no: 4111111111111111\n" ) );
    }
}

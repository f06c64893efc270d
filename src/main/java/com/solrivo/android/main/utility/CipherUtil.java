/*
 * Decrypts a stream with DES into a file named "decrypted" under the app's files directory, then
 * reads that file back as one string and deletes it. readDecryptedText drives decrypt, which
 * closes both streams it is given.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Scanner;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class CipherUtil {
    /**
     * Builds the DES key from keyString's bytes in the platform default charset; DESKeySpec needs
     * at least 8 bytes. Wrapping out in a CipherOutputStream decrypts bytes as they are copied,
     * and closing the wrapper finishes the cipher and closes out.
     */
    public static void decrypt(String keyString, InputStream in, OutputStream out) throws Throwable {
        DESKeySpec dks = new DESKeySpec(keyString.getBytes());
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
        SecretKey key = skf.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, key);
        int bytesRead;
        out = new CipherOutputStream(out, cipher);
        byte[] buffer = new byte[64];
        while ((bytesRead = in.read(buffer)) != -1) {
            out.write(buffer, 0, bytesRead);
        }
        out.flush();
        out.close();
        in.close();
    }


    public static String readDecryptedText(Context context, InputStream in) {
        InputStream decryptedInput = null;
        try {
            File tempFile = new File(context.getFilesDir().getAbsolutePath() + File.separatorChar+"decrypted");

            decrypt("PLACEHOLDER_KEY", in, new FileOutputStream(tempFile));
            decryptedInput = new FileInputStream(tempFile);
            // The \A delimiter makes next() return the whole file as one token; an empty file
            // yields null.
            Scanner sc = new Scanner(decryptedInput).useDelimiter("\\A");
            String s = sc.hasNext() ? sc.next() : null;
            decryptedInput.close();
            tempFile.delete();
            return s;
        } catch (Exception e) {
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}

/*
 * Turns a Cookie into text and back: Java-serializes it to bytes, then writes the bytes as
 * uppercase hex, two characters per byte. PersistentCookieStore stores the result as a string
 * preference. decode reverses these steps. Either direction returns null when serialization fails,
 * after printing the stack trace.
 */
package com.bribelor.common.http.cookie.persistence;

import com.bribelor.common.http.cookie.Cookie;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Locale;

public class CookieSerializer {

    public static String encode(Cookie cookie) {

        String encodedCookie = null;

        ByteArrayOutputStream outputStream = null;
        ObjectOutputStream objectOutputStream = null;

        try {
            outputStream = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(cookie);
            byte[] bytes = outputStream.toByteArray();
            encodedCookie = toHex(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed even when writing failed, object stream first; a failure to
            // close is only printed.
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return encodedCookie;
    }

    //decode
    public static Cookie decode(String encodedCookie) {

        Cookie cookie = null;
        // Hex is turned back into bytes before deserializing. An I/O, corrupt-stream or
        // missing-class error gives null instead of a Cookie.
        byte[] bytes = fromHex(encodedCookie);
        ObjectInputStream oIn;
        try {

            ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
            oIn = new ObjectInputStream(inputStream);
            cookie = (Cookie) oIn.readObject();


        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return cookie;
    }

    private static String toHex(byte[] bytes) {

        StringBuilder sb = new StringBuilder(bytes.length * 2);

        for (byte aByte : bytes) {
            // Masking with 0xFF turns a signed byte into 0..255, so -1 becomes 255, written "ff".
            int x = aByte & 0xFF;

            // Values below 16 get a leading zero so that each byte is exactly two digits: 10
            // becomes "0a".
            if (x < 0x10) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(x));
        }

        // Upper-casing gives "FF" and "0A". fromHex accepts either case, since Character.digit
        // reads both.
        return sb.toString().toUpperCase(Locale.US);
    }

    private static byte[] fromHex(String hex) {
        int len = hex.length();
        byte[] data = new byte[len / 2];

        for (int i = 0; i < len; i += 2) {
            // Each pair of digits makes one byte: "0A" gives (0 << 4) + 10 = 10, and "FF" gives
            // 255, which the cast stores as -1.
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }

        return data;
    }

}

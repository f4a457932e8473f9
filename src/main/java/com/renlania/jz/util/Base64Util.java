/*
 * Converts strings to and from Base64 over their UTF-8 bytes with Android's DEFAULT flag, which
 * adds line breaks to encoded output.
 */
package com.renlania.jz.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Util
{

    public static String encoder(String str) throws UnsupportedEncodingException
    {
        return Base64.encodeToString(str.getBytes("UTF-8"), Base64.DEFAULT);
    }


    public static String decoder(String str)
    {
        try
        {
            return new String(Base64.decode(str, Base64.DEFAULT), "UTF-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Any decoding failure returns a single space.
        return " ";
    }
}

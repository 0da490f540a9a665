/*
 * Builds two strings by passing the app's package name and a fixed byte array, decoded as UTF-8,
 * to Utils.ap3ply34It; Btr uses BUL and Str uses BSUL.
 */
package telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.retrofit;

import android.content.Context;

import java.io.UnsupportedEncodingException;

import telvafen.romanticphotoframes.lovephotoeditor.lovecollagemaker.other.Utils;

public class Frame_PPf012 {
    // Encoded key material (placeholder values)
    public static final byte[] BUL = {80, 76, 65, 67, 69, 72, 79, 76, 68, 69, 82, 10};
    public static final byte[] BSUL = {80, 76, 65, 67, 69, 72, 79, 76, 68, 69, 82, 10};

    public static String Btr(Context context) {
        String primarykey = "";
        try {
            primarykey = Utils.ap3ply34It(context.getPackageName(), new String(BUL, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return primarykey;
    }

    public static String Str(Context context) {
        String secondarykey = "";
        try {
            secondarykey = Utils.ap3ply34It(context.getPackageName(), new String(BSUL, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return secondarykey;
    }
}

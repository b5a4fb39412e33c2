/*
 * Checks sign-up and login input; each method returns a boolean and does no trimming.
 */
package com.renvimex.motolife.core.util;

import android.util.Patterns;

import java.util.regex.Pattern;

public class Validators {

    /**
     * Whole-string match against Android's built-in email pattern.
     */
    public static boolean isEmail(String email){
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * 3 to 100 characters, using only ASCII letters, digits, hyphen, underscore or dot.
     */
    public static boolean isNickname(String nickname){
        return Pattern.matches("^[a-zA-Z0-9-_.]{3,100}$", nickname);
    }

    /**
     * Only the length is checked: five characters or more.
     */
    public static boolean isPassword(String password){
        return password.length() >= 5;
    }

}

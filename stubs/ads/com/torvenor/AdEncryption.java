// Stand-in for the ad library's string decoder: a plain stand-in, no ad shows; it decodes nothing
// and hands back what it is given.
package com.torvenor;

public class AdEncryption {
    public static String G(String s) {
        return s;
    }
}

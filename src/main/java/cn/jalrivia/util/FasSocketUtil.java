/*
 * String helpers for a length-prefixed text message. Most methods pass straight through to
 * StringUtil. The rest pull text out of simple tag pairs, strip tags, split tags onto lines for
 * logging, and build the framed body. thisLog has an empty body, so every log call here has no
 * effect.
 */
package cn.jalrivia.util;

import java.io.UnsupportedEncodingException;

public class FasSocketUtil {
    public static void thisLog(Object msg) {
    }
    
    public static String nvl(String src) {
        return StringUtil.nvl(src);
    }
    
    public static String leftPadWithZero(String aStr, int aSize) {
        return StringUtil.leftPad(aStr, aSize);
    }
    
    public static String leftPad(String aStr, int aSize, String aDelim) {
        return StringUtil.leftPad(aStr, aSize, aDelim);
    }
    
    public static String leftPad(String value, int len) {
        return StringUtil.leftPad(value, len);
    }
    
    public static String rightPad(String aStr, int aSize, String aDelim) {
        return StringUtil.rightPad(aStr, aSize, aDelim);
    }
    
    public static String rightPadWithSpace(String aStr, int aSize) {
        return StringUtil.rightPadWithSpace(aStr, aSize);
    }
    
    public static String repeat(String aStr, int aRepeat) {
        return StringUtil.repeat(aStr, aRepeat);
    }
    
    public static String left(String value, int len) {
        return StringUtil.left(value, len);
    }
    
    public static String getByTag(String xml, String tag) {
        // Null or empty input yields an empty string rather than null.
        if (xml == null || xml.equals("") || tag == null || tag.equals("")) {
            return "";
        }
        
        int beg = xml.indexOf("<" + tag + ">");
        if (beg < 0) {
            return "";
        }
        
        int end = xml.indexOf("</" + tag + ">");
        if (end < 0) {
            return "";
        }
        
        // The open tag is tag.length() + 2 characters long, so the text starts right after it; for
        // example, "<a>x</a>" with tag "a" gives beg 0, end 4 and the result "x". Only the first
        // open tag and the first close tag are used.
        return xml.substring(beg + 2 + tag.length(), end);
    }
    
    public static String delZeroFromLeft(String src) {
        return StringUtil.delZeroFromLeft(src);
    }
    
    public static void printByTags(String xml) {
        int beg = 0;
        // Each pass turns one "><" into ">\n<", so the loop ends once every adjacent tag pair sits
        // on its own line.
        while (xml.indexOf("><") != -1) {
            beg = xml.indexOf("><");
            xml = xml.substring(0, beg + 1) + "\n" + xml.substring(beg + 1);
        }
        
        thisLog(xml);
    }
    
    public static String deleteTag(String xml) {
        thisLog("tag delete xml:" + xml);
        
        if ((xml == null) || (xml.equals(""))) {
            return "";
        }
        
        int beg = 0;
        int end = 0;
        
        // Removes each span from the first "<" through the next ">", so "<a>x</a>" becomes "x". A
        // "<" with no ">" after it stays.
        while (xml.indexOf("<") != -1) {
            beg = xml.indexOf("<");
            end = xml.indexOf(">", beg);
            if (end == -1) {
                break;
            }
            
            xml = xml.substring(0, beg) + xml.substring(end + 1);
        }
        
        thisLog("tag deleted xml:" + xml);
        
        return xml;
    }
    
    public static String convert2FasBody(String xml, String charsetName) {
        String msg = null;
        
        try {
            // The length field counts the xml's bytes in the given charset plus the five zero
            // characters that follow it; for example, 4 bytes gives "9", which StringUtil pads to
            // width 4. An unknown charset prints the stack trace and returns null.
            msg = FasSocketUtil.leftPadWithZero("" + (xml.getBytes(charsetName).length + 5), 4) + "00000" + xml;
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
        }
        
        return msg;
    }
}

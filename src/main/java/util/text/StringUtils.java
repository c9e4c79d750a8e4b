/*
 * Static helpers that build strings by chaining StringBuilder appends or + concatenation, plus one
 * verbose log helper and one float formula. Null objects or strings become the text "null" under
 * both append and concatenation.
 */
package util.text;

import android.util.Log;

public class StringUtils {
  public static StringBuilder newBuilder(String prefix) {
    return new StringBuilder().append(prefix);
  }

  public static StringBuilder newBuilderWithInt(String prefix, int value, String suffix) {
    return new StringBuilder().append(prefix).append(value).append(suffix);
  }

  public static StringBuilder newBuilderWithObject(String prefix, Object value, String suffix) {
    return new StringBuilder().append(prefix).append(value).append(suffix);
  }

  public static StringBuilder newBuilderWithString(String prefix, String value) {
    return new StringBuilder().append(prefix).append(value);
  }

  /**
   * This mutates the caller's builder and returns its whole content, not just the appended part.
   */
  public static String appendObjectAndGet(StringBuilder stringBuilder, Object object, String str) {
    stringBuilder.append(object).append(str);
    return stringBuilder.toString();
  }

  /**
   * Nothing is returned. The caller reads the result from the same builder.
   */
  public static void appendFour(StringBuilder stringBuilder, String s, String s1, String s2, String s3) {
    stringBuilder
            .append(s)
            .append(s1)
            .append(s2)
            .append(s3);
  }

  public static String appendTwoAndGet(StringBuilder stringBuilder, String s1, String s2) {
    stringBuilder
            .append(s1)
            .append(s2);
    return stringBuilder.toString();
  }

  public static String appendThreeAndGet(StringBuilder sb, String str1, String str2, String str3) {
    sb.append(str1).append(str2).append(str3);
    return sb.toString();
  }

  /**
   * tag is the log tag, and the message is prefix followed by message.
   */
  public static void logVerbose(String prefix, Object message, String tag) {
    // The message is concatenated even when verbose logging is filtered out.
    Log.v(tag, prefix + message);
  }

  public static String concatObject(String prefix, Object message) {
    return prefix + message;
  }

  public static String concatThree(String first, String second, String third) {
    return first + second + third;
  }

  public static String concatObjectWrapped(String prefix, Object message, String suffix) {
    return prefix + message + suffix;
  }

  public static String concatInt(String prefix, int num) {
    return prefix + num;
  }

  /**
   * Computes (from - toMin) * toMax + value. For example, from 3, toMin 1, toMax 2 and value 4
   * give (3 - 1) * 2 + 4 = 8.
   */
  public static float mapRange(float from, float toMin, float toMax, float value) {
    return (from - toMin) * toMax + value;
  }

  public static String concatPair(String prefix, String suffix) {
    return prefix + suffix;
  }
}

/*
 * Masks each word in blackList inside a string with three asterisks, ignoring case; callers use
 * the INSTANCE singleton.
 */
package app.bluetooth.ui;

import android.text.TextUtils;

public class ContentFilter {
  public static ContentFilter INSTANCE = new ContentFilter();

  //这里放你要过滤的词
  public String[] blackList = new String[]{"习近平","xi jinping"};

  public static ContentFilter getInstance() {
    return INSTANCE;
  }

  public String filter(String source){
    if(!TextUtils.isEmpty(source)) {
      for (String word : blackList) {
        // The check lowercases only the source, so an entry written with capitals would never be
        // found; null or empty input is returned unchanged.
        if (source.toLowerCase().contains(word)) {
          source = source.replaceAll("(?i)" + word,"***");
        }
      }
    }
    return source;
  }
}

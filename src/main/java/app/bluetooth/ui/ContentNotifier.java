/*
 * Broadcasts translation and audio events to every registered ContentUpdateListener. Producers
 * call a notify method on the singleton, which walks the static listeners list in insertion order.
 * Each notify method passes its arguments unchanged to the matching listener callback on the
 * caller's thread. Listeners join through addListener and leave through removeListener or
 * clearListeners.
 */
package app.bluetooth.ui;

import com.solreto.wastrans.bean.ContentUpdateListener;
import com.solreto.wastrans.bean.TranslateLanModel;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ContentNotifier {
  public static ContentNotifier INSTANCE = new ContentNotifier();

  public static ContentNotifier getInstance() {
    return INSTANCE;
  }

  /**
   * Static and shared by all instances; listeners are compared with equals, so addListener stores
   * one object at most once.
   */
  public static List listeners = new ArrayList();

  public void addListener(ContentUpdateListener listener){
    if(!listeners.contains(listener)){
      listeners.add(listener);
    }
  }

  public void removeListener(ContentUpdateListener listener){
    listeners.remove(listener);
  }

  /**
   * Drops every listener at once, so no notify call reaches anyone until addListener is called
   * again.
   */
  public void clearListeners(){if(listeners!=null)listeners.clear();}

  public void notifyUpdateContent(TranslateLanModel model,String content,boolean isIn,int bytesRead) {

    // The try surrounds the loop, so an exception thrown by one listener skips all later ones.
    // Adding or removing a listener from inside a callback makes the iterator throw
    // ConcurrentModificationException, which is caught the same way.
    ListIterator li = listeners.listIterator();
    try {
      while (li.hasNext()) {
        ContentUpdateListener l = (ContentUpdateListener) li.next();
        l.onUpdateContent(model,content,isIn,bytesRead);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Follows the same delivery rules as notifyUpdateContent; the source text, translation,
   * direction flag, error value and offline flag are passed through as given.
   */
  public void notifyUpdateTranslate(TranslateLanModel model,String sourceString, final String translateString,boolean isIn,int error,boolean isOffLine) {

    ListIterator li = listeners.listIterator();
    try {
      while (li.hasNext()) {
        ContentUpdateListener l = (ContentUpdateListener) li.next();
        l.onUpdateTranslate(model,sourceString,translateString,isIn,error,isOffLine);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void notifyNoRecordPermission() {

    ListIterator li = listeners.listIterator();
    try {
      while (li.hasNext()) {
        ContentUpdateListener l = (ContentUpdateListener) li.next();
        l.onNoRecordPermission();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void notifyHeadsetOpen(boolean b, boolean HeadsetFullDuplex) {
    ListIterator li = listeners.listIterator();
    try {
      while (li.hasNext()) {
        ContentUpdateListener l = (ContentUpdateListener) li.next();
        l.onHeadsetOpen(b,HeadsetFullDuplex);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void notifyPlayTts(boolean b) {
    ListIterator li = listeners.listIterator();
    try {
      while (li.hasNext()) {
        ContentUpdateListener l = (ContentUpdateListener) li.next();
        l.onPlayTts(b);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void notifyHeadsetClose(boolean b) {
    ListIterator li = listeners.listIterator();
    try {
      while (li.hasNext()) {
        ContentUpdateListener l = (ContentUpdateListener) li.next();
        l.onHeadsetClose(b);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void notifySaveTranslate() {
    ListIterator li = listeners.listIterator();
    try {
      while (li.hasNext()) {
        ContentUpdateListener l = (ContentUpdateListener) li.next();
        l.saveTranslate();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void notifyOfflineSwitch(boolean b) {
    ListIterator li = listeners.listIterator();
    try {
      while (li.hasNext()) {
        ContentUpdateListener l = (ContentUpdateListener) li.next();
        l.onOfflineSwitch(b);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

/*
 * Abstract callback that receives a selected position as an int.
 */
package itemtouch;

public abstract class PositionListener {
     public abstract void onPositionSelected(int position);
}

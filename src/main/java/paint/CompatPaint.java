/*
 * A Paint subclass whose alpha setter works through the colour below API level 30 and which
 * ignores text locale changes.
 */
package paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.core.math.MathUtils;

public class CompatPaint extends Paint {
  public CompatPaint() { }

  public CompatPaint(int flags) { super(flags); }
  public CompatPaint(PorterDuff.Mode mode){
    super();
    setXfermode(new PorterDuffXfermode(mode));
  }
  public CompatPaint(int flags, PorterDuff.Mode mode){
    super(flags);
    setXfermode(new PorterDuffXfermode(mode));
  }

  @Override
  public void setAlpha(int a) {
    if(Build.VERSION.SDK_INT<30) {
      int color = getColor();
      // Keeps the low 24 RGB bits and puts the clamped alpha in the top byte. For example, colour
      // 0x80FF0000 with a of 64 becomes 0x40FF0000, and an a of 300 clamps to 255.
      color &= 16777215;
      color |= MathUtils.clamp(a, 0, 255) << 24;
      setColor(color);
    }else{
      super.setAlpha(MathUtils.clamp(a, 0, 255));
    }
  }

  @Override
  public void setTextLocales(LocaleList locales) {
    // Locale changes are ignored.
  }
}

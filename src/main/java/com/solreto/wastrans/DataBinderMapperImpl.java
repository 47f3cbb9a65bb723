/*
 * Maps layout resources to their generated binding classes for the data binding library. A static
 * table turns each of the eleven R.layout ids into a local number from 1 to 11. getDataBinder
 * switches on that number, checks the root view's tag against the expected "layout/<name>_0"
 * string and builds the matching binding, throwing if the tag is missing or different. getLayoutId
 * goes the other way, from tag string to R.layout id, and convertBrIdToString names binding
 * variable ids. Layouts not in the table yield null or 0, and collectDependencies adds the base
 * adapters mapper.
 */
package com.solreto.wastrans;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solreto.wastrans.databinding.AcHeadsetMembershipBindingImpl;
import com.solreto.wastrans.databinding.AcMenuBindingImpl;
import com.solreto.wastrans.databinding.AcMyProfileBindingImpl;
import com.solreto.wastrans.databinding.AcPurchaseHistoryBindingImpl;
import com.solreto.wastrans.databinding.AcTranslateHeadsetBindingImpl;
import com.solreto.wastrans.databinding.AcTranslateHistoryBindingImpl;
import com.solreto.wastrans.databinding.FragmentTranslateHeadsetEarthBindingImpl;
import com.solreto.wastrans.databinding.FragmentTranslateHeadsetHomeBgBindingImpl;
import com.solreto.wastrans.databinding.FragmentTranslateHeadsetHomeBindingImpl;
import com.solreto.wastrans.databinding.FragmentTranslateHeadsetPlayBindingImpl;
import com.solreto.wastrans.databinding.FragmentTranslateHeadsetTouchBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can
   * stand for "not one of these layouts".
   */
  final static int LAYOUT_ACHEADSETMEMBERSHIP = 1;
  final static int LAYOUT_ACMENU = 2;
  final static int LAYOUT_ACMYPROFILE = 3;
  final static int LAYOUT_ACPURCHASEHISTORY = 4;
  final static int LAYOUT_ACTRANSLATEHEADSET = 5;
  final static int LAYOUT_ACTRANSLATEHISTORY = 6;
  final static int LAYOUT_FRAGMENTTRANSLATEHEADSETEARTH = 7;
  final static int LAYOUT_FRAGMENTTRANSLATEHEADSETHOME = 8;
  final static int LAYOUT_FRAGMENTTRANSLATEHEADSETHOMEBG = 9;
  final static int LAYOUT_FRAGMENTTRANSLATEHEADSETPLAY = 10;
  final static int LAYOUT_FRAGMENTTRANSLATEHEADSETTOUCH = 11;
  /**
   * Keyed by R.layout id, with the local number as the value; the capacity of 11 matches the
   * eleven put calls below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);
  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solreto.wastrans.R.layout.ac_headset_membership, LAYOUT_ACHEADSETMEMBERSHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solreto.wastrans.R.layout.ac_menu, LAYOUT_ACMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solreto.wastrans.R.layout.ac_my_profile, LAYOUT_ACMYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solreto.wastrans.R.layout.ac_purchase_history, LAYOUT_ACPURCHASEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solreto.wastrans.R.layout.ac_translate_headset, LAYOUT_ACTRANSLATEHEADSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solreto.wastrans.R.layout.ac_translate_history, LAYOUT_ACTRANSLATEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solreto.wastrans.R.layout.fragment_translate_headset_earth, LAYOUT_FRAGMENTTRANSLATEHEADSETEARTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solreto.wastrans.R.layout.fragment_translate_headset_home, LAYOUT_FRAGMENTTRANSLATEHEADSETHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solreto.wastrans.R.layout.fragment_translate_headset_home_bg, LAYOUT_FRAGMENTTRANSLATEHEADSETHOMEBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solreto.wastrans.R.layout.fragment_translate_headset_play, LAYOUT_FRAGMENTTRANSLATEHEADSETPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solreto.wastrans.R.layout.fragment_translate_headset_touch, LAYOUT_FRAGMENTTRANSLATEHEADSETTOUCH);
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.ac_menu maps to 2 (LAYOUT_ACMENU). An unknown layout id maps to 0,
    // which skips the block and reaches return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be in the table, so an unrelated layout
      // without a tag returns null instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag, the layout name plus the "_0" suffix. Any other tag
      // throws IllegalArgumentException with the received value in the message.
      switch(localizedLayoutId) {
        case  LAYOUT_ACHEADSETMEMBERSHIP: {
          // Calling equals on the literal works for any tag object; a tag that is not a String
          // never matches.
          if ("layout/ac_headset_membership_0".equals(tag)) {
            return new AcHeadsetMembershipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_headset_membership is invalid. Received: " + tag);
        }
        case  LAYOUT_ACMENU: {
          if ("layout/ac_menu_0".equals(tag)) {
            return new AcMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ACMYPROFILE: {
          if ("layout/ac_my_profile_0".equals(tag)) {
            return new AcMyProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_my_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACPURCHASEHISTORY: {
          if ("layout/ac_purchase_history_0".equals(tag)) {
            return new AcPurchaseHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_purchase_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTRANSLATEHEADSET: {
          if ("layout/ac_translate_headset_0".equals(tag)) {
            return new AcTranslateHeadsetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_translate_headset is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTRANSLATEHISTORY: {
          if ("layout/ac_translate_history_0".equals(tag)) {
            return new AcTranslateHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ac_translate_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSLATEHEADSETEARTH: {
          if ("layout/fragment_translate_headset_earth_0".equals(tag)) {
            return new FragmentTranslateHeadsetEarthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_translate_headset_earth is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSLATEHEADSETHOME: {
          if ("layout/fragment_translate_headset_home_0".equals(tag)) {
            return new FragmentTranslateHeadsetHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_translate_headset_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSLATEHEADSETHOMEBG: {
          if ("layout/fragment_translate_headset_home_bg_0".equals(tag)) {
            return new FragmentTranslateHeadsetHomeBgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_translate_headset_home_bg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSLATEHEADSETPLAY: {
          if ("layout/fragment_translate_headset_play_0".equals(tag)) {
            return new FragmentTranslateHeadsetPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_translate_headset_play is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRANSLATEHEADSETTOUCH: {
          if ("layout/fragment_translate_headset_touch_0".equals(tag)) {
            return new FragmentTranslateHeadsetTouchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_translate_headset_touch is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since every case above
    // either returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/ac_menu_0" gives R.layout.ac_menu. An unknown tag gives 0, the same
    // "not found" value used for a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload takes several root views; a null or empty array returns null before any
    // lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Because the switch below has no cases, a known
      // layout here either throws for a missing tag or ends at return null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The list is sized for its single entry, the mapper from the data binding base adapters
    // package.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids other than 0 and 1; for example, 1 gives
    // "clickListener".
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holds only a static table and is abstract, so it is never instantiated; its table is filled
   * when sKeys is first accessed.
   */
  public abstract static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
    }
  }

  /**
   * Each key is exactly the tag string accepted by the matching case in getDataBinder. Adding a
   * layout therefore means updating this map, INTERNAL_LAYOUT_ID_LOOKUP, a LAYOUT_ constant and a
   * switch case together.
   */
  public abstract static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/ac_headset_membership_0", com.solreto.wastrans.R.layout.ac_headset_membership);
      sKeys.put("layout/ac_menu_0", com.solreto.wastrans.R.layout.ac_menu);
      sKeys.put("layout/ac_my_profile_0", com.solreto.wastrans.R.layout.ac_my_profile);
      sKeys.put("layout/ac_purchase_history_0", com.solreto.wastrans.R.layout.ac_purchase_history);
      sKeys.put("layout/ac_translate_headset_0", com.solreto.wastrans.R.layout.ac_translate_headset);
      sKeys.put("layout/ac_translate_history_0", com.solreto.wastrans.R.layout.ac_translate_history);
      sKeys.put("layout/fragment_translate_headset_earth_0", com.solreto.wastrans.R.layout.fragment_translate_headset_earth);
      sKeys.put("layout/fragment_translate_headset_home_0", com.solreto.wastrans.R.layout.fragment_translate_headset_home);
      sKeys.put("layout/fragment_translate_headset_home_bg_0", com.solreto.wastrans.R.layout.fragment_translate_headset_home_bg);
      sKeys.put("layout/fragment_translate_headset_play_0", com.solreto.wastrans.R.layout.fragment_translate_headset_play);
      sKeys.put("layout/fragment_translate_headset_touch_0", com.solreto.wastrans.R.layout.fragment_translate_headset_touch);
    }
  }
}

/*
 * Maps layout resource ids and root-view tags to binding classes for the data binding library.
 * getDataBinder turns a layout id into a small local code through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag, and builds the matching binding. getLayoutId goes the other way,
 * from tag string to resource id, and convertBrIdToString turns a numeric binding variable id into
 * its name. collectDependencies returns the mappers of two other modules so their layouts resolve
 * too, and every lookup table is static and filled once.
 */
package com.fenvarix.balensispa;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvarix.balensispa.databinding.ChangepwdBindingImpl;
import com.fenvarix.balensispa.databinding.GiftcardmainnewBindingImpl;
import com.fenvarix.balensispa.databinding.HomeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CHANGEPWD = 1;

  private static final int LAYOUT_GIFTCARDMAINNEW = 2;

  private static final int LAYOUT_HOME = 3;

  /**
   * Maps each resource id to a local code from 1 to 3; SparseIntArray.get returns 0 for an unknown
   * id, so the codes start at 1 to keep 0 free as "not mine".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvarix.balensispa.R.layout.changepwd, LAYOUT_CHANGEPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvarix.balensispa.R.layout.giftcardmainnew, LAYOUT_GIFTCARDMAINNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fenvarix.balensispa.R.layout.home, LAYOUT_HOME);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A code of 0 means the layout is not one of these three, so the method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag "layout/<name>_0"; for example a home layout whose
      // root tag is "layout/home_0" yields HomeBindingImpl, and any other tag for that layout
      // throws IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_CHANGEPWD: {
          if ("layout/changepwd_0".equals(tag)) {
            return new ChangepwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for changepwd is invalid. Received: " + tag);
        }
        case  LAYOUT_GIFTCARDMAINNEW: {
          if ("layout/giftcardmainnew_0".equals(tag)) {
            return new GiftcardmainnewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for giftcardmainnew is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME: {
          if ("layout/home_0".equals(tag)) {
            return new HomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; no layout here is built from a view array, so after
      // the check the result is null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0 rather than null, the same "not found" value used by
    // INTERNAL_LAYOUT_ID_LOOKUP.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 15.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.fenvarix.wacclientlib.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Ids 0 to 15 name the binding variables, with "_all" first and the rest in alphabetical
     * order; the capacity of 16 matches the entry count.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(16);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "changePasswordHandler");
      sKeys.put(2, "changePasswordVo");
      sKeys.put(3, "confirmPassword");
      sKeys.put(4, "email");
      sKeys.put(5, "employee");
      sKeys.put(6, "firstname");
      sKeys.put(7, "image");
      sKeys.put(8, "itemClickListener");
      sKeys.put(9, "lastname");
      sKeys.put(10, "localServiceVo");
      sKeys.put(11, "loginEmail");
      sKeys.put(12, "newPassword");
      sKeys.put(13, "oldPassword");
      sKeys.put(14, "phone");
      sKeys.put(15, "spahome");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag; its keys must match the tags that
     * getDataBinder compares against.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/changepwd_0", com.fenvarix.balensispa.R.layout.changepwd);
      sKeys.put("layout/giftcardmainnew_0", com.fenvarix.balensispa.R.layout.giftcardmainnew);
      sKeys.put("layout/home_0", com.fenvarix.balensispa.R.layout.home);
    }
  }
}

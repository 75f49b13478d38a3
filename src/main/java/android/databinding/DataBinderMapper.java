/*
 * Chooses the binding class for an inflated layout from its layout resource ID and the string tag
 * on its root view, and maps such tags back to layout IDs. Each layout has a portrait and a
 * landscape variant, told apart only by the tag prefix "layout/" or "layout-land/", so
 * getDataBinder and getLayoutId must agree on the same six tag strings. convertBrIdToString
 * answers lookups into a one-entry name table.
 */
package android.databinding;

import android.view.View;

/**
 * レイアウトIDとバインディングクラスを対応付けるクラス
 */
class DataBinderMapper{
  final static int TARGET_MIN_SDK = 19;
  public DataBinderMapper() {
  }
  /**
   * Returns null for a layout ID it does not know, but throws for a known layout whose root view
   * has no tag or carries a tag outside its two variants.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
      case  com.ellenex.android.photoinfoeraser.activity.R.layout.fragment_exif_view:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          // Each case value is compared against the tag's hashCode and then confirmed with equals,
          // because different strings can share a hash; a hash match with a different string falls
          // through to the exception below.
          switch(tag.hashCode()) {
            case -36175493: {
              if(tag.equals("layout/fragment_exif_view_0")) {
                return new com.ellenex.android.photoinfoeraser.activity.databinding.FragmentExifViewBindingImpl(bindingComponent, view);
              }
              break;
            }
            case 626226295: {
              if(tag.equals("layout-land/fragment_exif_view_0")) {
                return new com.ellenex.android.photoinfoeraser.activity.databinding.FragmentExifViewBindingLandImpl(bindingComponent, view);
              }
              break;
            }
          }
          // Reached for any tag string other than the two above, so a renamed or renumbered layout
          // tag fails loudly here instead of returning null.
          throw new IllegalArgumentException("The tag for fragment_exif_view is invalid. Received: " + tag);
        }
      case  com.ellenex.android.photoinfoeraser.activity.R.layout.fragment_image_page:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          switch(tag.hashCode()) {
            case 576592462: {
              if(tag.equals("layout/fragment_image_page_0")) {
                return new com.ellenex.android.photoinfoeraser.activity.databinding.FragmentImagePageBindingImpl(bindingComponent, view);
              }
              break;
            }
            case -363788590: {
              if(tag.equals("layout-land/fragment_image_page_0")) {
                return new com.ellenex.android.photoinfoeraser.activity.databinding.FragmentImagePageBindingLandImpl(bindingComponent, view);
              }
              break;
            }
          }
          throw new IllegalArgumentException("The tag for fragment_image_page is invalid. Received: " + tag);
        }
      case  com.ellenex.android.photoinfoeraser.activity.R.layout.main_exiflist_1:
        {
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          switch(tag.hashCode()) {
            case 1470012726: {
              if(tag.equals("layout-land/main_exiflist_1_0")) {
                return new com.ellenex.android.photoinfoeraser.activity.databinding.MainExiflist1BindingLandImpl(bindingComponent, view);
              }
              break;
            }
            case 1129893554: {
              if(tag.equals("layout/main_exiflist_1_0")) {
                return new com.ellenex.android.photoinfoeraser.activity.databinding.MainExiflist1BindingImpl(bindingComponent, view);
              }
              break;
            }
          }
          throw new IllegalArgumentException("The tag for main_exiflist_1 is invalid. Received: " + tag);
        }
    }
    return null;
  }
  /**
   * The multi-view overload serves no layouts and returns null for every ID.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  /**
   * Reverse of the lookup in getDataBinder: the portrait and landscape tags of a layout give the
   * same layout ID, and a null or unknown tag gives 0. For example,
   * "layout-land/main_exiflist_1_0" and "layout/main_exiflist_1_0" both return
   * R.layout.main_exiflist_1.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    switch(code) {
      case 1470012726: {
        if(tag.equals("layout-land/main_exiflist_1_0")) {
          return  com.ellenex.android.photoinfoeraser.activity.R.layout.main_exiflist_1;
        }
        break;
      }
      case 1129893554: {
        if(tag.equals("layout/main_exiflist_1_0")) {
          return  com.ellenex.android.photoinfoeraser.activity.R.layout.main_exiflist_1;
        }
        break;
      }
      case 626226295: {
        if(tag.equals("layout-land/fragment_exif_view_0")) {
          return  com.ellenex.android.photoinfoeraser.activity.R.layout.fragment_exif_view;
        }
        break;
      }
      case 576592462: {
        if(tag.equals("layout/fragment_image_page_0")) {
          return  com.ellenex.android.photoinfoeraser.activity.R.layout.fragment_image_page;
        }
        break;
      }
      case -363788590: {
        if(tag.equals("layout-land/fragment_image_page_0")) {
          return  com.ellenex.android.photoinfoeraser.activity.R.layout.fragment_image_page;
        }
        break;
      }
      case -36175493: {
        if(tag.equals("layout/fragment_exif_view_0")) {
          return  com.ellenex.android.photoinfoeraser.activity.R.layout.fragment_exif_view;
        }
        break;
      }
    }
    return 0;
  }
  /**
   * The bounds check keeps out-of-range IDs from throwing; with the single key "_all", only id 0
   * returns a name and every other id returns null.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all"
    };

  }
}

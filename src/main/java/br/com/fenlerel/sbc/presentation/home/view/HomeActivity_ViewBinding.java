/*
 * Fills HomeActivity's view fields from a root view and attaches click handlers to three header
 * views that call back into the activity; unbind undoes both. The one-argument constructor uses
 * the window's decor view as that root. Each lookup goes through Butter Knife's required-view
 * helpers, which throw when a view is missing or has the wrong type, naming the field in the
 * message. The three view fields keep the clickable views so that unbind can detach their
 * listeners. After unbind, target is null, and a second unbind throws IllegalStateException.
 */
package br.com.fenlerel.sbc.presentation.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private HomeActivity target;

  /**
   * Keeps the header filter container so unbind can remove its click listener; the next two fields
   * do the same for the add-all and close buttons.
   */
  private View view2131296485;

  private View view2131296499;

  private View view2131296500;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Binds against the whole window, so the activity's content view must already be set, or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a click handler.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarLogo = Utils.findRequiredViewAsType(source, R.id.toolbar_logo, "field 'mToolbarLogo'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.home_tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mHomeHeader = Utils.findRequiredView(source, R.id.home_header, "field 'mHomeHeader'");
    target.mHomeHeaderText = Utils.findRequiredViewAsType(source, R.id.home_header_text, "field 'mHomeHeaderText'", TextView.class);
    // The description names both the field and the handler, so a missing view produces an
    // exception that points at both.
    view = Utils.findRequiredView(source, R.id.header_filter_container, "field 'mHeaderFilterContainer' and method 'onHeaderFilter'");
    target.mHeaderFilterContainer = view;
    view2131296485 = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable post has run on the
    // main thread, so a quick double tap calls onHeaderFilter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHeaderFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_header_button, "field 'mHomeHeaderAddAll' and method 'onHeaderAddAll'");
    // castView checks that the view already found is a Button and throws with the field name if
    // not; the uncast view is kept for the listener.
    target.mHomeHeaderAddAll = Utils.castView(view, R.id.home_header_button, "field 'mHomeHeaderAddAll'", Button.class);
    view2131296499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHeaderAddAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_header_close, "field 'mHomeHeaderClose' and method 'onHeaderClose'");
    target.mHomeHeaderClose = Utils.castView(view, R.id.home_header_close, "field 'mHomeHeaderClose'", Button.class);
    view2131296500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHeaderClose();
      }
    });
    target.mHomeFabMenuPhoneNumber = Utils.findRequiredViewAsType(source, R.id.home_fab_menu_phone_number, "field 'mHomeFabMenuPhoneNumber'", FloatingActionButton.class);
    target.mHomeFabMenuEmail = Utils.findRequiredViewAsType(source, R.id.home_fab_menu_email, "field 'mHomeFabMenuEmail'", FloatingActionButton.class);
    target.mHomeFabMenuAppointment = Utils.findRequiredViewAsType(source, R.id.home_fab_menu_agenda, "field 'mHomeFabMenuAppointment'", FloatingActionButton.class);
    target.mHomeFabMenuBluetooth = Utils.findRequiredViewAsType(source, R.id.home_fab_menu_bluetooth, "field 'mHomeFabMenuBluetooth'", FloatingActionButton.class);
    target.mHomeFabMenuQrcode = Utils.findRequiredViewAsType(source, R.id.home_fab_menu_qrcode, "field 'mHomeFabMenuQrcode'", FloatingActionButton.class);
    target.mHomeFabMenuGps = Utils.findRequiredViewAsType(source, R.id.home_fab_menu_gps, "field 'mHomeFabMenuGps'", FloatingActionButton.class);
    target.mHomeFabMainMenu = Utils.findRequiredViewAsType(source, R.id.home_fab_main_menu, "field 'mHomeFabMainMenu'", FloatingActionMenu.class);
    target.mHomeFabBackground = Utils.findRequiredView(source, R.id.home_fab_background, "field 'mHomeFabBackground'");
    target.mHomeBluetoothFrame = Utils.findRequiredViewAsType(source, R.id.home_bluetooth_frame, "field 'mHomeBluetoothFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before clearing the field so the nulling below can still reach the
    // activity.
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarLogo = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mHomeHeader = null;
    target.mHomeHeaderText = null;
    target.mHeaderFilterContainer = null;
    target.mHomeHeaderAddAll = null;
    target.mHomeHeaderClose = null;
    target.mHomeFabMenuPhoneNumber = null;
    target.mHomeFabMenuEmail = null;
    target.mHomeFabMenuAppointment = null;
    target.mHomeFabMenuBluetooth = null;
    target.mHomeFabMenuQrcode = null;
    target.mHomeFabMenuGps = null;
    target.mHomeFabMainMenu = null;
    target.mHomeFabBackground = null;
    target.mHomeBluetoothFrame = null;

    // Removing the listeners releases the anonymous handlers, which hold the activity through the
    // captured final target.
    view2131296485.setOnClickListener(null);
    view2131296485 = null;
    view2131296499.setOnClickListener(null);
    view2131296499 = null;
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
  }
}

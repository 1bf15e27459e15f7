/*
 * Connects ContactDetailsActivity's annotated view fields and click handlers to the views of its
 * layout, and later undoes that. The constructor looks up each required view by id, casts it to
 * the field's type and stores it on the activity. For the five clickable sections it also installs
 * a debouncing listener that calls the matching handler, and keeps that view in its own field.
 * unbind clears the activity's view fields and detaches those listeners, and may run only once.
 */
package br.com.fenlerel.sbc.presentation.contact.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

public class ContactDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings were already released.
   */
  private ContactDetailsActivity target;

  /**
   * Each of these five fields keeps a view that got a click listener, so unbind can detach it
   * after the activity's fields are cleared.
   */
  private View view2131296648;

  private View view2131296642;

  private View view2131296640;

  private View view2131296368;

  private View view2131296644;

  @UiThread public ContactDetailsActivity_ViewBinding(ContactDetailsActivity target) {
    // Binds against the activity window's decor view, so it has to run after the content view is
    // set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactDetailsActivity_ViewBinding(final ContactDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name when the id is missing or the view
    // has another type, so layout mismatches show up at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'mImageBackground'", ImageView.class);
    target.mUserPicture = Utils.findRequiredViewAsType(source, R.id.user_details_picture, "field 'mUserPicture'", RoundedImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    // A view that is both a field and a click target is looked up once, then cast for the field
    // and kept for unbind. The description string names both, for the error message.
    view = Utils.findRequiredView(source, R.id.profile_phone, "field 'mProfilePhone' and method 'onPhoneClickListener'");
    target.mProfilePhone = Utils.castView(view, R.id.profile_phone, "field 'mProfilePhone'", LinearLayout.class);
    view2131296648 = view;
    // A DebouncingOnClickListener ignores clicks that arrive right after another one until the
    // main thread has run again, so a double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPhoneClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_email, "field 'mProfileEmail' and method 'onEmailClickListener'");
    target.mProfileEmail = Utils.castView(view, R.id.profile_email, "field 'mProfileEmail'", LinearLayout.class);
    view2131296642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEmailClickListener();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_chat, "field 'mProfile_chat' and method 'onChatClickListener'");
    target.mProfile_chat = Utils.castView(view, R.id.profile_chat, "field 'mProfile_chat'", LinearLayout.class);
    view2131296640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChatClickListener();
      }
    });
    target.mChatNotificationBadge = Utils.findRequiredViewAsType(source, R.id.chat_notification_badge, "field 'mChatNotificationBadge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.classification_contact_container, "field 'mClassificationContainer' and method 'onClassificationBadgeListener'");
    target.mClassificationContainer = Utils.castView(view, R.id.classification_contact_container, "field 'mClassificationContainer'", LinearLayout.class);
    view2131296368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClassificationBadgeListener();
      }
    });
    target.mContactClassificationBadge = Utils.findRequiredViewAsType(source, R.id.contact_classification_badge, "field 'mContactClassificationBadge'", TextView.class);
    target.mUserCards = Utils.findRequiredViewAsType(source, R.id.list, "field 'mUserCards'", RecyclerView.class);
    target.mProfileFavoriteIcon = Utils.findRequiredViewAsType(source, R.id.profile_favorite_icon, "field 'mProfileFavoriteIcon'", ImageView.class);
    target.mProfileFavoriteText = Utils.findRequiredViewAsType(source, R.id.profile_favorite_text, "field 'mProfileFavoriteText'", TextView.class);
    target.mNoteContainer = Utils.findRequiredViewAsType(source, R.id.note_container, "field 'mNoteContainer'", LinearLayout.class);
    target.mNote = Utils.findRequiredViewAsType(source, R.id.note_text_view, "field 'mNote'", TextView.class);
    // profile_favorite is only a click target, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.profile_favorite, "method 'onFavoriteClickListener'");
    view2131296644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFavoriteClickListener();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    ContactDetailsActivity target = this.target;
    // A second call throws, because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the views be collected while the activity object is still
    // referenced.
    target.mToolbar = null;
    target.mImageBackground = null;
    target.mUserPicture = null;
    target.mUserName = null;
    target.mProfilePhone = null;
    target.mProfileEmail = null;
    target.mProfile_chat = null;
    target.mChatNotificationBadge = null;
    target.mClassificationContainer = null;
    target.mContactClassificationBadge = null;
    target.mUserCards = null;
    target.mProfileFavoriteIcon = null;
    target.mProfileFavoriteText = null;
    target.mNoteContainer = null;
    target.mNote = null;

    // Removing the listeners drops their reference to the activity, since each one calls back into
    // it.
    view2131296648.setOnClickListener(null);
    view2131296648 = null;
    view2131296642.setOnClickListener(null);
    view2131296642 = null;
    view2131296640.setOnClickListener(null);
    view2131296640 = null;
    view2131296368.setOnClickListener(null);
    view2131296368 = null;
    view2131296644.setOnClickListener(null);
    view2131296644 = null;
  }
}

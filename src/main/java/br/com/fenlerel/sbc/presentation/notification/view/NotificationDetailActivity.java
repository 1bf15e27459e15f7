/*
 * Shows a single notification passed as a serializable intent extra under the NOTIFICATION key:
 * its title, message and image. The title and message views are hidden when their text is null or
 * empty. No presenter is used, so createPresenter returns BasePresenter.nullPresenter. Without the
 * extra the activity finishes at once, and without a photo path the image view shows a
 * placeholder. The share menu action sends the title and message as plain text through a chooser.
 */
package br.com.fenlerel.sbc.presentation.notification.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.Notification;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

public class NotificationDetailActivity extends BaseActivity<BasePresenter> {

  /**
   * NotificationActivity writes the extra under this same key.
   */
  public static String NOTIFICATION = "NOTIFICATION";

  @BindView(R.id.toolbar)
  protected Toolbar mToolbar;

  @BindView(R.id.notification_image)
  protected ImageView mNotificationImage;

  @BindView(R.id.notification_title)
  protected TextView mNotificationTitle;

  @BindView(R.id.description_container)
  protected CardView mDescriptionContainer;

  @BindView(R.id.notification_description)
  protected TextView mNotificationDescription;

  @BindView(R.id.sponsor_container)
  protected LinearLayout mSponsorContainer;

  @BindView(R.id.sponsor_image)
  protected ImageView mSponsorImage;

  private Notification mNotification;

  @NonNull
  @Override
  protected BasePresenter createPresenter(@NonNull final Context context) {
    return BasePresenter.nullPresenter(this);
  }

  @Override
  protected void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The fields are only filled when the extra is present; setupFields still guards against a
    // null value read from it.
    if (this.getIntent().hasExtra(NOTIFICATION)) {
      mNotification = (Notification) this.getIntent().getSerializableExtra(NOTIFICATION);
      setupToolbar();
      setupFields();
    } else {
      finish();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_notification_detail;
  }

  @Override
  protected void tagScreenForAnalytics() {

  }

  protected void setupToolbar() {
    if (mToolbar != null) {
      setSupportActionBar(mToolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  private void setupFields() {
    if (mNotification != null) {
      // A null or empty title hides the view instead of showing a blank line; the message below
      // follows the same rule.
      if (mNotification.getTitle() != null && !mNotification.getTitle().isEmpty()) {
        mNotificationTitle.setText(mNotification.getTitle());
      } else {
        mNotificationTitle.setVisibility(View.GONE);
      }

      if (mNotification.getMessage() != null && !mNotification.getMessage().isEmpty()) {
        mNotificationDescription.setText(mNotification.getMessage());
      } else {
        mNotificationDescription.setVisibility(View.GONE);
      }

      // The details placeholder is shown while Picasso loads and whenever there is no photo path.
      if (mNotification.getNotificationPhotoPath() != null
        && !mNotification.getNotificationPhotoPath().isEmpty()) {
        Picasso.with(mNotificationImage.getContext())
          .load(mNotification.getNotificationPhotoPath())
          .placeholder(R.drawable.img_placeholder_user_details)
          .into(mNotificationImage);
      } else {
        mNotificationImage.setImageResource(R.drawable.img_placeholder_user_details);
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    final MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.menu_event_detail, menu);
    // Inflates menu_event_detail, which supplies the action_share item handled below.
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      case R.id.action_share:
        shareApp();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * The shared text is the title, a newline and then the message, with null parts replaced by
   * empty strings; a title "A" with a null message becomes "A\n".
   */
  private void shareApp() {
    final Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    String shareText = String.format("%s\n%s", mNotification.getTitle() != null ? mNotification
      .getTitle() : "", mNotification.getMessage() != null ? mNotification.getMessage() : "");
    sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
    sendIntent.setType("text/plain");
    startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.home_share_item)));
  }
}

/*
 * Shows one notification in full, taken from the launching intent, and lets the user share it as
 * text. onCreate reads the notification under the NOTIFICATION key and fills the screen, or closes
 * immediately when the extra is missing. The title and message views are hidden when their text is
 * null or empty. The image loads from the photo path with a placeholder, or falls back to that
 * placeholder. The options menu adds a share action, and the up arrow closes the screen.
 */
package br.com.fenlerel.sbc.presentation.news_wall.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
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

public class NewsWallDetailActivity extends BaseActivity<BasePresenter> {

    /**
     * This is the intent extra key. Callers must put a serializable Notification under it, since
     * onCreate reads it with getSerializableExtra.
     */
    public static String NOTIFICATION = "NOTIFICATION";
    private Notification mNotification;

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

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification_detail;
    }

    @Override
    protected void tagScreenForAnalytics() {

    }

    @Override
    @NonNull
    protected BasePresenter createPresenter(@NonNull Context context) {
        return BasePresenter.nullPresenter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the extra nothing is set up and the activity finishes, so mNotification stays
        // null.
        if(getIntent().hasExtra(NOTIFICATION)) {
            // The cast fails with ClassCastException if the extra holds some other serializable
            // type.
            mNotification = (Notification) getIntent().getSerializableExtra(NOTIFICATION);
            setupToolbar();
            setupFields();
        }else{
            finish();
        }
    }

    //<editor-fold desc="Views methods">

    protected void setupToolbar() {
        if(this.mToolbar != null){
            setSupportActionBar(this.mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupFields() {
        if (mNotification != null) {
            // An empty title counts like null and hides the view, so the layout collapses instead
            // of showing a blank line.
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

            // Picasso shows the placeholder while the image downloads and then fills the view
            // asynchronously.
            if (mNotification.getNotificationPhotoPath() != null && !mNotification.getNotificationPhotoPath().isEmpty()) {
                Picasso.with(mNotificationImage.getContext())
                        .load(mNotification.getNotificationPhotoPath())
                        .placeholder(R.drawable.img_placeholder_user_details)
                        .into(mNotificationImage);
            } else {
                // No photo path means the same placeholder is shown, so the image area is never
                // blank.
                mNotificationImage.setImageResource(R.drawable.img_placeholder_user_details);
            }
        }
    }

    //</editor-fold>

    //<editor-fold desc="Menu methods">

    @Override
    public boolean onCreateOptionsMenu( Menu menu)
    {
        this.getMenuInflater().inflate( R.menu.menu_event_detail, menu );

        return super.onCreateOptionsMenu( menu );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_share:
                shareApp();
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //</editor-fold>

    //<editor-fold desc="Utils">

    private void shareApp(){
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // A null title or message becomes an empty string around the line break. For example,
        // title "Meeting" with no message shares "Meeting\n", and both null share just "\n".
        shareIntent.putExtra(Intent.EXTRA_TEXT, String.format("%s\n%s",
                (mNotification.getTitle()!=null) ? mNotification.getTitle() : "", (mNotification.getMessage()!=null) ? mNotification.getMessage() : ""));
        shareIntent.setType("text/plain");
        // The chooser lets the user pick the target app each time, titled with home_share_item.
        startActivity(Intent.createChooser(shareIntent, this.getResources().getText(R.string.home_share_item)));
    }

    //</editor-fold>

}

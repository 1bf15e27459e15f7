/*
 * Shows one contact that was passed as a serializable intent extra: the name in a header and a
 * list of phones and emails. Tapping a phone opens the dialer and tapping an email opens an email
 * chooser. The invite button shares a text that includes the contact's name. If the extra is
 * missing, the activity finishes at once. A null presenter is used, and no data is loaded here.
 */
package br.com.fenlerel.sbc.presentation.appointment.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import br.com.fenlerel.sbc.R;
import br.com.fenlerel.sbc.data.model.AppointmentContactResponse;
import br.com.fenlerel.sbc.data.model.EmailSimple;
import br.com.fenlerel.sbc.data.model.PhoneSimple;
import br.com.fenlerel.sbc.presentation.appointment.view.adapter.AppointmentBookContactSimpleDataRecyclerAdapter;
import br.com.fenlerel.sbc.presentation.base.presenter.BasePresenter;
import br.com.fenlerel.sbc.presentation.base.view.BaseActivity;

import butterknife.BindView;
import butterknife.OnClick;

public class AppointmentBookProfileActivity extends BaseActivity<BasePresenter> {

  /**
   * AppointmentBookFragment uses the same key to put the contact into the intent.
   */
  public static final String APPOINTMENT_CONTACT_EXTRA_KEY = "APPOINTMENT_CONTACT_EXTRA_KEY";
  @BindView(R.id.user_name) protected TextView mUserName;
  @BindView(R.id.simple_data_recycler_view) protected RecyclerView mSimpleDataRecyclerView;
  @BindView(R.id.toolbar) protected Toolbar mToolbar;
  private AppointmentBookContactSimpleDataRecyclerAdapter mAdapter;
  /**
   * Set in onCreate and read again by inviteUser for the contact's name.
   */
  private AppointmentContactResponse mContact;

  /**
   * The screen needs no presenter logic, so a null presenter from BasePresenter stands in its
   * place.
   */
  @NonNull @Override protected BasePresenter createPresenter(@NonNull Context context) {
    return BasePresenter.nullPresenter(context);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A missing extra gives null here, and the activity closes instead of showing an empty
    // profile.
    mContact = ((AppointmentContactResponse) getIntent().getSerializableExtra(APPOINTMENT_CONTACT_EXTRA_KEY));
    if (mContact != null) {
      setupToolbar();
      setupUserHeader(mContact);
      setupUserDataList(mContact);
    } else {
      finish();
    }
  }

  private void setupUserHeader(@NonNull AppointmentContactResponse contact) {
    mUserName.setText(contact.getName());
  }

  /**
   * The click listener is attached before setData, and the adapter receives the phone list and the
   * email list separately.
   */
  private void setupUserDataList(@NonNull AppointmentContactResponse contact) {
    mAdapter = new AppointmentBookContactSimpleDataRecyclerAdapter();
    mSimpleDataRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mSimpleDataRecyclerView.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(new AppointmentBookContactSimpleDataRecyclerAdapter.OnItemClickListener() {
      @Override public void onPhoneClickListener(@NonNull PhoneSimple phoneSimple, int position) {
        callToPhoneNumber(phoneSimple.getPhone());
      }

      @Override public void onEmailClickListener(@NonNull EmailSimple emailSimple, int position) {
        sendUserEmail(emailSimple.getEmail());
      }
    });
    mAdapter.setData(contact.getPhoneList(), contact.getEmailList());
  }

  private void setupToolbar() {
    setSupportActionBar(mToolbar);
    // setSupportActionBar has just installed mToolbar, so getSupportActionBar returns it here.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(R.string.appointment_book_profile_activity_toolbar);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_appointment_book_profile;
  }

  @Override protected void tagScreenForAnalytics() {

  }

  /**
   * The up arrow closes this screen; the super call still runs and its result is returned.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * The "message/rfc822" type narrows the chooser to email apps, and EXTRA_EMAIL takes an array of
   * recipients. Any exception while starting the chooser shows a toast instead.
   */
  private void sendUserEmail(@NonNull String emailTo) {
    try {
      Intent emailIntent = new Intent(Intent.ACTION_SEND);
      emailIntent.setType("message/rfc822");
      emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { emailTo });
      emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.user_send_email_subject));
      startActivity(Intent.createChooser(emailIntent, getString(R.string.user_send_email_chooser)));
    } catch (Exception ex) {
      Toast.makeText(this, R.string.error_invalid_app_email, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * ACTION_DIAL only opens the dialer with the number filled in, without placing a call. The URI
   * is the string-resource prefix followed by the raw number. A failure to start the dialer shows
   * a toast.
   */
  private void callToPhoneNumber(@NonNull String phoneNumber) {
    try {
      Intent intent = new Intent(Intent.ACTION_DIAL);
      intent.setData(Uri.parse(getString(R.string.appointment_book_profile_tel) + phoneNumber));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startActivity(intent);
    } catch (Exception ex) {
      Toast.makeText(this, R.string.error_invalid_app_phone, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * The contact's name is formatted into the invite text, which is shared as plain text through a
   * chooser.
   */
  @OnClick(R.id.profile_invite) protected void inviteUser() {
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.putExtra(Intent.EXTRA_TEXT,
        getString(R.string.contact_invite_text, mContact.getName()));
    sendIntent.setType("text/plain");

    startActivity(Intent.createChooser(sendIntent,
        getResources().getText(R.string.home_share_item)));
  }
}

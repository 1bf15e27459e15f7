/*
 * Wires EventDetailActivity's view fields to the views in its layout and routes four click sources
 * to activity methods, then undoes both in unbind. The constructor looks up each id in source and
 * throws if a required view is missing or has the wrong type, so the layout must contain every id
 * listed here. The four clickable views are also kept in fields of this object, because unbind
 * needs them to remove their listeners after the activity's fields are nulled. unbind works once;
 * a second call throws.
 */
package br.com.fenlerel.sbc.presentation.event.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.fenlerel.sbc.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

public class EventDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect that the bindings were
   * already cleared.
   */
  private EventDetailActivity target;

  private View viewArrowDescription;

  private View viewFullDescriptionContainer;

  private View viewExchangedCards;

  private View viewEventCancel;

  /**
   * Searches from the window's decor view, so it must run after the activity has set its content
   * view or the required lookups fail.
   */
  @UiThread
  public EventDetailActivity_ViewBinding(EventDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventDetailActivity_ViewBinding(final EventDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCardEventInfo = Utils.findRequiredViewAsType(source, R.id.card_event_info, "field 'mCardEventInfo'", CardView.class);
    target.mEventImage = Utils.findRequiredViewAsType(source, R.id.card_event_image, "field 'mEventImage'", ImageView.class);
    target.mEventLogo = Utils.findRequiredViewAsType(source, R.id.card_event_logo, "field 'mEventLogo'", ImageView.class);
    target.mEventName = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'mEventName'", TextView.class);
    target.mEventType = Utils.findRequiredViewAsType(source, R.id.event_type, "field 'mEventType'", TextView.class);
    target.mEventLocationName = Utils.findRequiredViewAsType(source, R.id.event_location_name, "field 'mEventLocationName'", TextView.class);
    target.mEventDate = Utils.findRequiredViewAsType(source, R.id.event_date, "field 'mEventDate'", TextView.class);
    // Looks up the view untyped and keeps it, first to cast it for the field and then to attach
    // the click listener to the same instance.
    view = Utils.findRequiredView(source, R.id.arrow_description_container, "field 'mEventArrowDescription' and method 'expandCollapseDescription'");
    target.mEventArrowDescription = Utils.castView(view, R.id.arrow_description_container, "field 'mEventArrowDescription'", ImageView.class);
    viewArrowDescription = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandCollapseDescription();
      }
    });
    target.mCardEventDescription = Utils.findRequiredViewAsType(source, R.id.card_event_description, "field 'mCardEventDescription'", CardView.class);
    target.mEventFullDescription = Utils.findRequiredViewAsType(source, R.id.event_full_description, "field 'mEventFullDescription'", TextView.class);
    // Both the arrow and the whole description container call expandCollapseDescription, so
    // tapping either one toggles the same description state.
    view = Utils.findRequiredView(source, R.id.event_detail_description_container, "field 'mFullDescriptionContainer' and method 'expandCollapseDescription'");
    target.mFullDescriptionContainer = Utils.castView(view, R.id.event_detail_description_container, "field 'mFullDescriptionContainer'", LinearLayout.class);
    viewFullDescriptionContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expandCollapseDescription();
      }
    });
    // The exchanged-cards card is both a field and a click source that calls
    // onExchangedCardsClick.
    view = Utils.findRequiredView(source, R.id.card_exchanged_cards, "field 'mCardExchangedCardsContainer' and method 'onExchangedCardsClick'");
    target.mCardExchangedCardsContainer = Utils.castView(view, R.id.card_exchanged_cards, "field 'mCardExchangedCardsContainer'", CardView.class);
    viewExchangedCards = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExchangedCardsClick();
      }
    });
    // The three contact images and the quantity text are plain fields with no click handling.
    target.mContactOne = Utils.findRequiredViewAsType(source, R.id.contact_one, "field 'mContactOne'", RoundedImageView.class);
    target.mContactTwo = Utils.findRequiredViewAsType(source, R.id.contact_two, "field 'mContactTwo'", RoundedImageView.class);
    target.mContactThree = Utils.findRequiredViewAsType(source, R.id.contact_three, "field 'mContactThree'", RoundedImageView.class);
    target.mExchangeCardsQuantity = Utils.findRequiredViewAsType(source, R.id.exchange_cards_quantity, "field 'mExchangeCardsQuantity'", TextView.class);
    target.mQrCodeContainer = Utils.findRequiredViewAsType(source, R.id.card_qr_code, "field 'mQrCodeContainer'", CardView.class);
    target.mQRCodeImage = Utils.findRequiredViewAsType(source, R.id.qrcode_image, "field 'mQRCodeImage'", ImageView.class);
    target.mExchangeCardContainer = Utils.findRequiredViewAsType(source, R.id.card_exchange_container, "field 'mExchangeCardContainer'", CardView.class);
    target.mExchangePlace = Utils.findRequiredViewAsType(source, R.id.exchange_place, "field 'mExchangePlace'", TextView.class);
    target.mEventAddress = Utils.findRequiredViewAsType(source, R.id.exchange_address, "field 'mEventAddress'", TextView.class);
    target.mOpenLocationButton = Utils.findRequiredViewAsType(source, R.id.open_location, "field 'mOpenLocationButton'", ImageView.class);
    // The cancel button calls the activity's general onClick method, not a method named after
    // cancelling.
    view = Utils.findRequiredView(source, R.id.event_cancel, "field 'mEventCancel' and method 'onClick'");
    target.mEventCancel = Utils.castView(view, R.id.event_cancel, "field 'mEventCancel'", Button.class);
    viewEventCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and cleared before anything else, so the instance counts as
    // unbound from this point and a repeated call sees null and throws.
    EventDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view references lets the old view hierarchy be freed while the
    // activity object itself stays alive.
    target.mToolbar = null;
    target.mCardEventInfo = null;
    target.mEventImage = null;
    target.mEventLogo = null;
    target.mEventName = null;
    target.mEventType = null;
    target.mEventLocationName = null;
    target.mEventDate = null;
    target.mEventArrowDescription = null;
    target.mCardEventDescription = null;
    target.mEventFullDescription = null;
    target.mFullDescriptionContainer = null;
    target.mCardExchangedCardsContainer = null;
    target.mContactOne = null;
    target.mContactTwo = null;
    target.mContactThree = null;
    target.mExchangeCardsQuantity = null;
    target.mQrCodeContainer = null;
    target.mQRCodeImage = null;
    target.mExchangeCardContainer = null;
    target.mExchangePlace = null;
    target.mEventAddress = null;
    target.mOpenLocationButton = null;
    target.mEventCancel = null;

    // The listeners are removed because each anonymous listener captures target; dropping them
    // stops the views from holding on to the activity.
    viewArrowDescription.setOnClickListener(null);
    viewArrowDescription = null;
    viewFullDescriptionContainer.setOnClickListener(null);
    viewFullDescriptionContainer = null;
    viewExchangedCards.setOnClickListener(null);
    viewExchangedCards = null;
    viewEventCancel.setOnClickListener(null);
    viewEventCancel = null;
  }
}
